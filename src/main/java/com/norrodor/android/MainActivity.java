/*
 * Shows a grid of sound buttons built from string-array resources. A tap plays that sound in a
 * fresh MediaPlayer. A long press opens a single-choice dialog whose pick goes to setAsTone, which
 * copies the raw resource to external storage, registers it with MediaStore and makes it the
 * system default of the chosen kind. The settings menu edits selectedSounds, a set of grid
 * positions stored in default shared preferences as a comma-separated string; the same position
 * indexes SOUNDS, SOUND_TITLE and RAW_SOUND_IDS, so those three must stay in the same order.
 */
package com.norrodor.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.content.res.XmlResourceParser;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.ads.AdRequest;
import com.google.ads.AdView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class MainActivity extends Activity {
	/**
	 * Doubles as the log tag and as the suffix of written tone files and their MediaStore title
	 * and artist, so changing it renames files written afterwards.
	 */
	private static final String TAG = "Elf";
	private GridView gridView;
	/**
	 * Target directory picked by the last setAsTone call; it is written and read only there.
	 */
	private String path;
	/**
	 * Player for the last tapped sound; each tap resets and releases the previous one before
	 * replacing it.
	 */
	private MediaPlayer mp;
	/**
	 * Set by setAsTone to the RingtoneManager type matching the chosen label and passed on to
	 * setActualDefaultRingtoneUri.
	 */
	private static int type = -1;
	/**
	 * Raw resource names resolved by name when a button is tapped; its length sets the number of
	 * grid items.
	 */
	private String SOUNDS[];
	private String SOUND_TITLE[];
	private String TONE_TYPE[];
	/**
	 * Grid positions chosen for the widget; it is created in onCreate and must exist before the
	 * menu or the save and load helpers use it.
	 */
	private Set<Integer> selectedSounds;
	/**
	 * Public so the widget can turn a stored position into a resource id by indexing this array
	 * the same way the grid does.
	 */
	public static final int RAW_SOUND_IDS[] = { R.raw.babyitscold,
			R.raw.babyitscold2, R.raw.belching, R.raw.byebuddy,
			R.raw.calledyou, R.raw.christmascheer, R.raw.christmaself,
			R.raw.christmasgram, R.raw.clausometer, R.raw.codeoftheelves,
			R.raw.dontbelieve, R.raw.evilbox, R.raw.favoritecolor,
			R.raw.foodgroups, R.raw.forthestory, R.raw.francisco,
			R.raw.freecandy, R.raw.fruitspray, R.raw.ginormous,
			R.raw.heartbeat, R.raw.hegotmadatme, R.raw.hesaliar,
			R.raw.iminlove, R.raw.imsinging, R.raw.itsverysucky,
			R.raw.liketowhisper, R.raw.lincolntunnel, R.raw.lovesthesnow,
			R.raw.maplesyrup, R.raw.myfavorite, R.raw.mynamesbuddy,
			R.raw.nameonthedesk, R.raw.needahug, R.raw.ninnymuggins,
			R.raw.noitsnotyesitis, R.raw.onemoretime, R.raw.onlyanelf,
			R.raw.peepshow, R.raw.santascoming, R.raw.singasong,
			R.raw.sleepokay, R.raw.snowberries, R.raw.sonofanut,
			R.raw.thirtyrayspizzas, R.raw.threejobs, R.raw.throwneoflies,
			R.raw.toooldforthis, R.raw.tuckedin, R.raw.upanddown,
			R.raw.wearebuddies, R.raw.wellsnuggle, R.raw.whatinthename,
			R.raw.whosentyou, R.raw.workclothes, R.raw.workshop,
			R.raw.yellowsnow, R.raw.youdidit, R.raw.yourefast, R.raw.youstink,
			R.raw.youwerefrom, };

	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		// Volume keys control the media volume
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		// -- Sets up our type resources --
		SOUNDS = getResources().getStringArray(R.array.sound_array);
		SOUND_TITLE = getResources().getStringArray(R.array.button_title);
		TONE_TYPE = getResources().getStringArray(R.array.tone_type);

		// -- Sets up our ad view --
		AdView adView = (AdView) this.findViewById(R.id.adView);
		adView.loadAd(new AdRequest());

		// -- Setup GridView & Toast --
		gridView = (GridView) findViewById(R.id.grid_view);
		gridView.setAdapter(new ButtonAdapter(this));
		Toast toast = Toast
				.makeText(
						MainActivity.this,
						"Press Long to set as Ringtone, Notification and Alarm tone",
						Toast.LENGTH_SHORT);
		toast.show();
		// Starts empty on every creation; the settings menu merges the saved positions into it
		// before showing its dialog.
		selectedSounds = new HashSet<Integer>();
	}

	/**
	 * Stops and resets only a player that is still playing. The instance is kept until the next
	 * click or onDestroy releases it.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		// When onPause is called we need to stop and clean the mediaplayer
		if (mp != null && mp.isPlaying()) {
			mp.stop();
			mp.reset();
		}

	}

	@Override
	protected void onDestroy() {
		// Frees the player's native resources before the activity is torn down.
		cleanMediaPlayer();
		super.onDestroy();
	}

	// Cleans the MediaPlayer
	private void cleanMediaPlayer() {
		// Resets and then releases the player, but mp still refers to it, so the tap handler
		// replaces it right away and onDestroy does nothing with it afterwards.
		if (mp != null) {
			mp.reset();
			mp.release();
		}
	}

	/**
	 * Our Adapter Class
	 * 
	 */
	private class ButtonAdapter extends BaseAdapter {

		/**
		 * Used both to build new buttons and as the owner of the long-press dialog.
		 */
		private Context mContext;

		public ButtonAdapter(Context c) {
			mContext = c;
		}

		public int getCount() {
			// The count follows SOUNDS, so SOUND_TITLE and RAW_SOUND_IDS must hold at least as
			// many entries.
			return SOUNDS.length;
		}

		public Object getItem(int position) {
			return SOUNDS[position];
		}

		public long getItemId(int position) {
			return 0;
		}

		// Reuses the recycled button when one is given
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			Button button;

			// Only a fresh button gets layout, background and padding; a recycled one keeps what
			// it was given when first built.
			if (convertView == null) { // if it's not recycled, initialize some
										// attributes
				button = new Button(mContext);
				button.setLayoutParams(new GridView.LayoutParams(
						LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
				button.setGravity(Gravity.CENTER);
				button.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.button_selector));
				button.setPadding(5, 5, 5, 5);
			} else {
				button = (Button) convertView;
			}
			// The text colour list is parsed from XML on every bind; any failure is swallowed and
			// the button keeps its current colour.
			try {
				XmlResourceParser xmlResourceParser = MainActivity.this
						.getResources().getXml(R.color.button_text);
				ColorStateList colorStateList = ColorStateList
						.createFromXml(MainActivity.this.getResources(),
								xmlResourceParser);
				xmlResourceParser.close();
				button.setTextColor(colorStateList);
			} catch (Exception e) {
			}
			button.setText(SOUND_TITLE[position]);
			// Listeners are attached again on each bind so that a recycled button captures its new
			// position rather than the old one.
			button.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					cleanMediaPlayer();
					String name = SOUNDS[position];
					// The id is looked up from the name in SOUNDS rather than taken from
					// RAW_SOUND_IDS, which the long press uses.
					int resid = getResources().getIdentifier(name, "raw",
							getPackageName());
					// create returns an already prepared player, so start can follow without a
					// prepare call.
					mp = MediaPlayer.create(MainActivity.this, resid);
					mp.start();
				}

			});
			// Here we implement the setOnLongClickListener
			final Button finalbutton = button;
			button.setOnLongClickListener(new OnLongClickListener() {
				
				@Override
				public boolean onLongClick(View v) {
					if (v.equals(finalbutton))
						showDialogButtonClick();
					return true;
				}
				
				private void showDialogButtonClick() {
					Log.i(TAG, "show Dialog ButtonClick");
					AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
					builder.setTitle(R.string.set_as);
							
							
					// Passing -1 starts the dialog with no item checked.
					builder.setSingleChoiceItems(TONE_TYPE, -1,
							new DialogInterface.OnClickListener() {

								public void onClick(
										final DialogInterface dialog, int which) {

									// The position as a decimal string becomes the file name, for
									// example position 5 gives "5", which setAsTone parses as a
									// number.
									setAsTone(
											RAW_SOUND_IDS[position], String
													.valueOf(position), TONE_TYPE[which]);

									// The Handler belongs to the main thread here, so the dialog
									// is closed on that thread 500 ms after setAsTone returns.
									Handler handler = new Handler();
									handler.postDelayed(new Runnable() {
											public void run() {
												dialog.cancel();
												dialog.dismiss();													
											}
									}, 500);
								}

							});

					AlertDialog alert = builder.create();
					alert.show();
				}
			});
			return button;
		}

	}

	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater menuInflater = getMenuInflater();
		menuInflater.inflate(R.menu.menu, menu);
		return true;
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled = false;
		switch (item.getItemId()) {
		case R.id.settings:
			// Loading adds to the set without clearing it, so positions already in memory stay
			// checked.
			loadSelectedSounds();
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(R.string.select_sounds);
			// Checked states are sized by RAW_SOUND_IDS while the labels come from SOUND_TITLE, so
			// both arrays need the same length.
			final int SIZE = RAW_SOUND_IDS.length;
			boolean[] checkedItems = new boolean[SIZE];
			for (int i = 0; i < SIZE; i++) {
				if (selectedSounds.contains(i))
					checkedItems[i] = true;
				else
					checkedItems[i] = false;
			}
			Log.d(TAG, Arrays.toString(checkedItems));
			// Each tick or untick changes selectedSounds at once; nothing is written until the
			// dialog is cancelled.
			builder.setMultiChoiceItems(SOUND_TITLE, checkedItems,
					new DialogInterface.OnMultiChoiceClickListener() {

						public void onClick(DialogInterface dialog,
								int whichButton, boolean isChecked) {
							if (isChecked) {
								selectedSounds.add(whichButton);
								Log.d(TAG, String.valueOf(whichButton));
							} else
								selectedSounds.remove(whichButton);
						}
					});
			// Saving happens only in the cancel path, that is back or an outside touch.
			builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
				public void onCancel(DialogInterface dialog) {
					saveSelectedSounds();
				}

			});
			builder.show();
			handled = true;
			break;
		case R.id.share:
			share();
			handled = true;
			break;
		case R.id.about:
			AlertDialog alertDialog = new AlertDialog.Builder(this).create();
			alertDialog.setTitle(getString(R.string.about));
			alertDialog.setMessage(getString(R.string.about_content));
			// A null listener means the button just closes the dialog.
			alertDialog.setButton("OK", (DialogInterface.OnClickListener) null);
			alertDialog.show();
			handled = true;
			break;
		case R.id.rate:
			AlertDialog rateDialog = new AlertDialog.Builder(this)
					.create();
			rateDialog.setTitle(R.string.rate);
			rateDialog.setMessage(getString(R.string.rate_message));
			TextView tv = new TextView(this);
			// LinkMovementMethod lets the link in rate_link respond to taps inside the dialog.
			tv.setMovementMethod(LinkMovementMethod.getInstance());
			tv.setText(R.string.rate_link);
			tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
			tv.setGravity(Gravity.CENTER);
			tv.setPadding(0, 0, 0, 20);
			rateDialog.setView(tv);
			rateDialog.setButton("Cancel",
					(DialogInterface.OnClickListener) null);
			rateDialog.show();
			handled = true;
			break;
		default:
			handled = super.onOptionsItemSelected(item);
		}
		return handled;
	}

	private void share() {
		// Sends plain text through the system chooser so the user picks the target app.
		Intent i = new Intent(android.content.Intent.ACTION_SEND);
		i.setType("text/plain");
		i.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_message));
		startActivity(Intent.createChooser(i, getString(R.string.share_title)));
	}

	/**
	 * Writes the set as indices joined by commas in the set's iteration order, for example {3, 17}
	 * becomes "3,17", under the PREF_SELECTED_SOUNDS key that both readers use.
	 */
	private void saveSelectedSounds() {
		SharedPreferences sharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(this);

		SharedPreferences.Editor editor = sharedPreferences.edit();

		// Save selected integers as comma delimited string
		StringBuffer keys = new StringBuffer();
		if (selectedSounds.size() > 0) {
			for (Integer index : selectedSounds) {
				if (index != null)
					keys.append(index + ",");
			}
			// Drops the trailing comma added after the last index, turning "3,17," into "3,17".
			keys.deleteCharAt(keys.length() - 1);

			editor.putString(getString(R.string.PREF_SELECTED_SOUNDS),
					keys.toString());
			Log.d(TAG, "Saving to preferences: " + keys.toString());
			editor.commit();
		} else {
			// Storing null removes the key, so both readers get their null default and treat the
			// selection as empty.
			editor.putString(getString(R.string.PREF_SELECTED_SOUNDS), null);
			editor.commit();
		}
	}

	/**
	 * Reverses saveSelectedSounds: "3,17" splits into "3" and "17", and 3 and 17 are added to
	 * selectedSounds.
	 */
	private void loadSelectedSounds() {

		SharedPreferences sharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(this);

		String rawKeys = sharedPreferences.getString(
				getString(R.string.PREF_SELECTED_SOUNDS), null);
		Log.d(TAG, "Loading from preferences: " + rawKeys);
		if (rawKeys != null) {
			String[] keys = rawKeys.split(",");
			if (keys.length > 0) {
				for (String index : keys) {
					if (index != null) {
						selectedSounds.add(Integer.parseInt(index));
					}
				}
			}
		}
	}

	// setting up ringtone
	public boolean setAsTone(int ressound, String fName, String toneType) {
		// Copies the raw resource into a file named after fName, for example "5Elf.mp3", registers
		// it with MediaStore and sets it as the default of the kind named by toneType; returns
		// false when reading or writing the file fails.
		Log.v("File Name", "" + fName +TAG+".mp3");
		Log.v("Tone Type", "" + toneType);
		InputStream fIn;
		byte[] buffer;
		int size = 0;
		// file output stream
		FileOutputStream save;

		fIn = getBaseContext().getResources().openRawResource(ressound);

		try {
			// available() is taken as the whole length of the resource, and one read fills the
			// buffer.
			size = fIn.available();
			buffer = new byte[size];
			fIn.read(buffer);
			fIn.close();

		} catch (IOException e) {
			return false;
		}

		// file name must be numeric
		Integer.parseInt(fName);
		// create complete path for ringtone
		if (toneType.contains(getString(R.string.ringtone))) {
			// Labels are tested in the order ringtone, notification, alarm, so a label containing
			// more than one word takes the first match.
			path = Environment.getExternalStorageDirectory() + "/media/audio/"
					+ getString(R.string.ringtone).toLowerCase() + "/";
			Log.v("Path", "" + path);
		} else if (toneType.contains(getString(R.string.notification))) {
			path = Environment.getExternalStorageDirectory() + "/media/audio/"
					+ getString(R.string.notification).toLowerCase() + "/";
			Log.v("Path", "" + path);
		} else if (toneType.contains(getString(R.string.alarm))) {
			path = Environment.getExternalStorageDirectory() + "/media/audio/"
					+ getString(R.string.alarm).toLowerCase() + "/";
			Log.v("Path", "" + path);
		}

		// if directory(path) not exist create path and save
		boolean exists = (new File(path)).exists();
		if (!exists) {
			new File(path).mkdirs();
		}
		try {
			// file name to be create and store in sdcard
			save = new FileOutputStream(path + fName + TAG+".mp3");
			try {
				save.write(buffer);
				save.flush();
			} finally {
				save.close();
			}
		} catch (FileNotFoundException e) {
			return false;
		} catch (IOException e) {

			return false;
		}

		// Asks the media scanner to index the new file.
		sendBroadcast(new Intent(
				Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
				Uri.parse("file://" + path + fName + TAG+".mp3")));

		// Set the flag in the database to mark this as a ringtone
		File toneFile = new File(path, "" + fName + TAG + ".mp3");
		ContentValues values = new ContentValues();
		values.put(MediaStore.MediaColumns.DATA, toneFile.getAbsolutePath());
		values.put(MediaStore.MediaColumns.TITLE, fName+TAG);
		values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
		values.put(MediaStore.Audio.Media.ARTIST, TAG);
		Log.v("getAbsolute Path", "" + toneFile.getAbsolutePath());

		// Exactly one of the three flags is set true, matching the branch that also sets type.
		if (toneType.contains(getString(R.string.ringtone))) {
			values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
			values.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
			values.put(MediaStore.Audio.Media.IS_ALARM, false);
			type = RingtoneManager.TYPE_RINGTONE;
			Log.v("Ring Type", "" + type);
		} else if (toneType.contains(getString(R.string.notification))) {
			values.put(MediaStore.Audio.Media.IS_RINGTONE, false);
			values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
			values.put(MediaStore.Audio.Media.IS_ALARM, false);
			type = RingtoneManager.TYPE_NOTIFICATION;
			Log.v("Ring Type", "" + type);
		} else if (toneType.contains(getString(R.string.alarm))) {
			values.put(MediaStore.Audio.Media.IS_RINGTONE, false);
			values.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
			values.put(MediaStore.Audio.Media.IS_ALARM, true);
			type = RingtoneManager.TYPE_ALARM;
			Log.v("Ring Type", "" + type);
		}
		values.put(MediaStore.Audio.Media.IS_MUSIC, true);

		// Insert it into the database
		Uri uri = MediaStore.Audio.Media.getContentUriForPath(toneFile
				.getAbsolutePath());
		Log.v("Uri Path", "" + uri);
		// Any row for the same path is deleted before inserting, so choosing the same sound again
		// replaces its row instead of adding another.
		this.getContentResolver().delete(
				uri,
				MediaStore.MediaColumns.DATA + "=\"" + toneFile.getAbsolutePath()
						+ "\"", null);
		Uri newUri = this.getContentResolver().insert(uri, values);
		Log.v("Ringtone Uri", "" + newUri);

		Log.v("Final Ring Type", "" + type);
		RingtoneManager.setActualDefaultRingtoneUri(getApplicationContext(),
				type, newUri);

		RingtoneManager.getActualDefaultRingtoneUri(
				getApplicationContext(), type);
		return true;
	}

}
