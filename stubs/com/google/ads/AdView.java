// Stand-in for the old ad SDK's AdView, which no registry serves: a plain banner area that layout
// inflation creates. Ads are a service that is not rebuilt here: loading an ad shows a grey
// placeholder banner instead.
package com.google.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Only paints the view grey; the SDK's loadAd fetches and shows an ad.
	 */
	public void loadAd(AdRequest request) {
		setBackgroundColor(Color.GRAY);
	}
}
