/*
 * Places MyWidgetProvider's widget on the Robolectric widget host and checks its text, the
 * broadcast its click sends, playback from the saved sound selection, and that a widget deletion
 * is handled. Each shadow player is recorded in creation order, as in the activity tests, and
 * click() taps soundView then idles the main looper so the broadcast reaches the provider before
 * any assertion.
 */
package com.norrodor.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MyWidgetProviderTest {
	private final List<ShadowMediaPlayer> players = new ArrayList<ShadowMediaPlayer>();
	private Application context;
	private View widget;

	@Before
	public void setUp() {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
		context = RuntimeEnvironment.getApplication();
		ShadowAppWidgetManager host = shadowOf(AppWidgetManager.getInstance(context));
		// createWidget runs the provider's update for the layout; getViewFor returns the inflated
		// view a tap can be sent to.
		widget = host.getViewFor(host.createWidget(MyWidgetProvider.class, R.layout.widget_layout));
	}

	private void click() {
		widget.findViewById(R.id.soundView).performClick();
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void placedWidgetShowsTheTextAndItsClickReachesTheProvider() {
		assertEquals(context.getString(R.string.she_said),
				((TextView) widget.findViewById(R.id.textView)).getText().toString());
		click();
		Intent sent = shadowOf(context).getBroadcastIntents().get(0);
		// The click goes out as an explicit broadcast to the provider itself with this action
		// string.
		assertEquals("ActionReceiverWidget", sent.getAction());
		assertEquals(new ComponentName(context, MyWidgetProvider.class), sent.getComponent());
	}

	@Test
	public void clickPlaysOneChosenSoundAtATime() {
		PreferenceManager.getDefaultSharedPreferences(context).edit()
				.putString(context.getString(R.string.PREF_SELECTED_SOUNDS), "5,20").commit();
		click();
		click();
		assertEquals(2, players.size());
		for (ShadowMediaPlayer player : players) {
			int id = player.getSourceResId();
			assertTrue(id == R.raw.christmascheer || id == R.raw.hegotmadatme);
		}
		// A second click must release the first player before starting the next, so only one sound
		// plays.
		assertEquals(State.END, players.get(0).getState());
		assertEquals(State.STARTED, players.get(1).getState());
	}

	@Test
	public void clickWithNoSoundChosenAsksToChooseSome() {
		// With no selection saved, a click only shows a toast and creates no player.
		click();
		assertEquals(context.getString(R.string.message_select_sounds),
				ShadowToast.getTextOfLatestToast());
		assertTrue(players.isEmpty());
	}

	@Test
	public void removedWidgetIsHandled() {
		// Deletes widget id 1; the test passes when the broadcast raises no error and shows no
		// toast.
		Intent deleted = new Intent(AppWidgetManager.ACTION_APPWIDGET_DELETED)
				.setClass(context, MyWidgetProvider.class)
				.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 1);
		context.sendBroadcast(deleted);
		ShadowLooper.idleMainLooper();
		assertNull(ShadowToast.getLatestToast());
	}
}
