// Stand-in for the old ad SDK's AdRequest, which no registry serves: a plain request with no
// targeting. Ads are a service that is not rebuilt here.
package com.google.ads;

public class AdRequest {

	public AdRequest() {
	}
}
