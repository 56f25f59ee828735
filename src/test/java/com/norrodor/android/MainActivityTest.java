/*
 * Drives MainActivity under Robolectric and checks what a user sees and triggers: the sound grid,
 * tapping and long-pressing buttons, and the menu's settings, share, about and rate items. setUp
 * gives every media source a 1000 ms duration with no preparation delay and records each shadow
 * player in creation order, so tests read players by the order their clicks made them. Before each
 * test the activity is taken through its start-up lifecycle. The helpers button, menu and setAs
 * wrap the repeated steps: fetching a grid cell, opening a menu dialog, and running the long-press
 * "set as" flow.
 */
package com.norrodor.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.ads.AdView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	/**
	 * Filled by the create listener in creation order, so get(0) is the first player the activity
	 * made in this test.
	 */
	private final List<ShadowMediaPlayer> players = new ArrayList<ShadowMediaPlayer>();
	private ActivityController<MainActivity> controller;
	private MainActivity activity;
	private GridView grid;
	private SharedPreferences preferences;

	@Before
	public void setUp() {
		// The host knows every sound and reports each player that is made
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
		// setup() runs create through resume, so the launch toast and the ad load have already
		// happened when a test starts.
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		grid = activity.findViewById(R.id.grid_view);
		preferences = PreferenceManager.getDefaultSharedPreferences(activity);
	}

	/**
	 * Builds a fresh view from the adapter with no view to recycle, so the result carries the
	 * adapter's listeners for that position, not an on-screen child.
	 */
	private Button button(int position) {
		return (Button) grid.getAdapter().getView(position, null, grid);
	}

	/**
	 * The assertion fails unless the activity reports the item as handled; idling lets the dialog
	 * show before the latest dialog is read.
	 */
	private AlertDialog menu(int itemId) {
		assertTrue(shadowOf(activity).clickMenuItem(itemId));
		ShadowLooper.idleMainLooper();
		return (AlertDialog) ShadowAlertDialog.getLatestDialog();
	}

	@Test
	public void launchShowsSixtyTitledButtonsTheAdAndTheHint() {
		String[] titles = activity.getResources().getStringArray(R.array.button_title);
		assertEquals(60, grid.getAdapter().getCount());
		assertEquals(titles[59], button(59).getText().toString());
		assertNotNull(((AdView) activity.findViewById(R.id.adView)).getBackground());
		// The hint toast is matched only by its opening words.
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Press Long"));
		// Hardware volume keys then adjust media volume, the stream the sounds play on.
		assertEquals(AudioManager.STREAM_MUSIC, activity.getVolumeControlStream());
	}

	@Test
	public void tapPlaysTheSoundAndASecondTapReleasesTheFirst() {
		button(5).performClick();
		assertEquals(R.raw.christmascheer, players.get(0).getSourceResId());
		assertEquals(State.STARTED, players.get(0).getState());
		// Position 5 maps to christmascheer and 20 to hegotmadatme; the second tap must release
		// the first player, which leaves it in END.
		button(20).performClick();
		assertEquals(State.END, players.get(0).getState());
		assertEquals(R.raw.hegotmadatme, players.get(1).getSourceResId());
		assertEquals(State.STARTED, players.get(1).getState());
	}

	@Test
	public void leavingTheScreenStopsThePlayingSound() {
		button(0).performClick();
		// onPause must stop playback; only isReallyPlaying is checked, not release.
		controller.pause();
		assertFalse(players.get(0).isReallyPlaying());
	}

	/**
	 * which is the item index in the three-entry tone dialog: 0 ringtone and 2 alarm, matching the
	 * order ResourcesTest checks in tone_type.
	 */
	private ContentValues setAs(int position, int which, String folder, int type) {
		button(position).performLongClick();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals(3, dialog.getListView().getCount());
		shadowOf(dialog).clickOnItem(which);
		// The path is built from the grid position, e.g. position 3 into "ringtone" gives
		// media/audio/ringtone/3Elf.mp3 under external storage.
		File file = new File(Environment.getExternalStorageDirectory(),
				"media/audio/" + folder + "/" + position + "Elf.mp3");
		assertEquals(216, file.length());
		Intent scan = shadowOf(activity.getApplication()).getBroadcastIntents().get(0);
		assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
		assertEquals("file://" + file, scan.getDataString());

		ShadowContentResolver resolver = shadowOf(activity.getContentResolver());
		// Any earlier MediaStore row for the same path is deleted before the new insert, so
		// repeating the action leaves no duplicate.
		assertEquals(MediaStore.MediaColumns.DATA + "=\"" + file + "\"",
				resolver.getDeleteStatements().get(0).getWhere());
		ShadowContentResolver.InsertStatement insert = resolver.getInsertStatements().get(0);
		ContentValues values = insert.getContentValues();
		assertEquals(file.getPath(), values.getAsString(MediaStore.MediaColumns.DATA));
		// The expected default is the insert URI with row id 1 appended, the id the test expects
		// for the inserted row.
		Uri row = Uri.withAppendedPath(insert.getUri(), "1");
		assertEquals(row, RingtoneManager.getActualDefaultRingtoneUri(activity, type));
		// The dialog is dismissed on a delay; 500 ms of main-looper time must be enough for it.
		ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
		assertFalse(dialog.isShowing());
		return values;
	}

	@Test
	public void longPressSetsTheSoundAsRingtone() {
		ContentValues values = setAs(3, 0, "ringtone", RingtoneManager.TYPE_RINGTONE);
		assertTrue(values.getAsBoolean(MediaStore.Audio.Media.IS_RINGTONE));
		assertFalse(values.getAsBoolean(MediaStore.Audio.Media.IS_ALARM));
	}

	@Test
	public void longPressSetsTheSoundAsAlarm() {
		ContentValues values = setAs(7, 2, "alarm", RingtoneManager.TYPE_ALARM);
		assertTrue(values.getAsBoolean(MediaStore.Audio.Media.IS_ALARM));
		assertFalse(values.getAsBoolean(MediaStore.Audio.Media.IS_RINGTONE));
	}

	@Test
	public void settingsShowsTheSavedChoiceAndCancelSavesTheNewOne() {
		String key = activity.getString(R.string.PREF_SELECTED_SOUNDS);
		// "3" is a saved selection of one position; the dialog must show it checked.
		preferences.edit().putString(key, "3").commit();
		AlertDialog dialog = menu(R.id.settings);
		ListView list = dialog.getListView();
		assertEquals(60, list.getCount());
		assertEquals(activity.getResources().getStringArray(R.array.button_title)[7],
				list.getItemAtPosition(7));
		assertTrue(list.isItemChecked(3));
		shadowOf(dialog).clickOnItem(7);
		// The choice is saved on cancel, joined with commas: 3 then 7 gives "3,7".
		dialog.cancel();
		ShadowLooper.idleMainLooper();
		assertEquals("3,7", preferences.getString(key, null));

		dialog = menu(R.id.settings);
		assertTrue(dialog.getListView().isItemChecked(7));
		shadowOf(dialog).clickOnItem(3);
		shadowOf(dialog).clickOnItem(7);
		dialog.cancel();
		ShadowLooper.idleMainLooper();
		// Unchecking every item removes the key rather than saving an empty string.
		assertFalse(preferences.contains(key));
	}

	@Test
	public void shareOpensAChooserWithTheMessage() {
		// Share starts a chooser directly, with no dialog.
		assertTrue(shadowOf(activity).clickMenuItem(R.id.share));
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals(activity.getString(R.string.share_title),
				chooser.getStringExtra(Intent.EXTRA_TITLE));
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals(activity.getString(R.string.share_message),
				send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void aboutShowsTheContentWithAnOkButton() {
		AlertDialog dialog = menu(R.id.about);
		assertEquals(activity.getString(R.string.about_content), shadowOf(dialog).getMessage());
		assertEquals("OK", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText());
	}

	@Test
	public void rateShowsTheMessageAndAClickableLink() {
		AlertDialog dialog = menu(R.id.rate);
		assertEquals(activity.getString(R.string.rate_message), shadowOf(dialog).getMessage());
		// The dialog's custom view is a TextView with exactly one URL span and a link movement
		// method, so the link can be tapped.
		TextView link = (TextView) shadowOf(dialog).getView();
		Spanned text = (Spanned) link.getText();
		assertEquals(1, text.getSpans(0, text.length(), URLSpan.class).length);
		assertTrue(link.getMovementMethod() instanceof LinkMovementMethod);
		assertEquals("Cancel", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText());
	}
}
