/*
 * Home-screen widget that plays a random sound chosen in MainActivity. onUpdate makes a tap on the
 * sound view send a broadcast with a custom action back to this provider. onReceive reloads the
 * saved positions from default preferences and, for that action, plays one through
 * SingletonMediaPlayer or shows a toast when none are saved. A deletion broadcast carrying a valid
 * id is handed to onDeleted.
 */
package com.norrodor.android;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.RemoteViews;
import android.widget.Toast;

import java.util.HashSet;
import java.util.Random;
import java.util.Set;

public class MyWidgetProvider extends AppWidgetProvider {
	/**
	 * The same action string is set on the click intent in onUpdate and compared in onReceive.
	 */
	private static String ACTION_WIDGET_RECEIVER = "ActionReceiverWidget";

	public RemoteViews remoteViews;
	/**
	 * Kept by onUpdate and onReceive for loadSelectedSounds and onPause, which take no context of
	 * their own.
	 */
	private Context context;
	private Random random;
	private Set<Integer> selectedSounds;

	public MyWidgetProvider() {
		super();
		random = new Random();
		selectedSounds = new HashSet<Integer>();
	}

	/**
	 * Called when the widget is updated to set up the layout and its click event
	 */
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,
			int[] appWidgetIds) {
		this.context = context;
		// Gets RemoteView
		remoteViews = new RemoteViews(
				context.getPackageName(), R.layout.widget_layout);
		// Register an onClickListener
		Intent intent = new Intent(context, MyWidgetProvider.class);

		intent.setAction(ACTION_WIDGET_RECEIVER);

		// FLAG_CANCEL_CURRENT replaces any earlier pending intent with request code 0 for this
		// intent.
		PendingIntent actionPendingIntent = PendingIntent.getBroadcast(context,
				0, intent, PendingIntent.FLAG_CANCEL_CURRENT);

		// Attach an on-click listener to the sound view
		remoteViews.setOnClickPendingIntent(R.id.soundView,
				actionPendingIntent);

		remoteViews.setTextViewText(R.id.textView, context.getString(R.string.she_said));

		appWidgetManager.updateAppWidget(appWidgetIds, remoteViews);
	}

	/**
	 * Called on widget broadcasts; plays a random selected sound when the widget is clicked
	 */
	public void onReceive(Context context, Intent intent) {
		super.onReceive(context, intent);
		this.context = context;
		// Preferences are read on every broadcast, before the action is checked.
		loadSelectedSounds();
		final String action = intent.getAction();
		if (AppWidgetManager.ACTION_APPWIDGET_DELETED.equals(action)) {
			final int appWidgetId = intent.getExtras().getInt(
					AppWidgetManager.EXTRA_APPWIDGET_ID,
					AppWidgetManager.INVALID_APPWIDGET_ID);
			if (appWidgetId != AppWidgetManager.INVALID_APPWIDGET_ID) {
				this.onDeleted(context, new int[] { appWidgetId });
			}
		} else if (intent.getAction().equals(ACTION_WIDGET_RECEIVER)) {

			// Get a random resource here
			int size = selectedSounds.size();
			if (size != 0) {
				// Picks one of the chosen sounds: a position into MainActivity.RAW_SOUND_IDS.
				int soundIndex = selectedSounds.toArray(new Integer[size])[random.nextInt(size)];
				SingletonMediaPlayer mp = SingletonMediaPlayer.getInstance(context);
				mp.play(MainActivity.RAW_SOUND_IDS[soundIndex]);
			} else {
				Toast.makeText(context, context.getString(R.string.message_select_sounds), Toast.LENGTH_SHORT).show();
			}
		}
	}

	public void onPause() {
		// Uses whichever context the last onUpdate or onReceive stored.
		SingletonMediaPlayer.getInstance(context).stopAndCleanMediaPlayer();
	}

	/**
	 * Parses the comma-separated positions written by MainActivity, for example "3,17" adds 3 and
	 * 17, into the set without clearing it first.
	 */
	private void loadSelectedSounds() {

		SharedPreferences sharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(context);

		String rawKeys = sharedPreferences.getString(
				context.getString(R.string.PREF_SELECTED_SOUNDS), null);
		if (rawKeys != null) {
			String[] keys = rawKeys.split(",");
			for (String index : keys) {
				selectedSounds.add(Integer.parseInt(index));
			}
		}
	}

}
