package com.norrodor.android;

import android.content.Context;
import android.media.MediaPlayer;

public class SingletonMediaPlayer {
	private static SingletonMediaPlayer uniqueInstance = null;
	private MediaPlayer mediaPlayer;
	private Context context;
	
	private SingletonMediaPlayer() {
		
	}
	
	public static SingletonMediaPlayer getInstance(Context c) {
		if(uniqueInstance == null) {
			uniqueInstance = new SingletonMediaPlayer();
			// Only the first caller's context is kept; later calls ignore their argument.
			uniqueInstance.context = c;
		}
		return uniqueInstance;
	}
	
	public void play(int rawSoundId) {
		// Release the previous player first so only one sound plays at a time.
		stopAndCleanMediaPlayer();
		//Create new MediaPlayer with new music
		uniqueInstance.mediaPlayer = MediaPlayer.create(uniqueInstance.context, rawSoundId);
		uniqueInstance.mediaPlayer.start();
	}
	
	public void stopAndCleanMediaPlayer(){
		//Check if there is a mediaPlayer
		if (uniqueInstance.mediaPlayer == null)
		    return;

		//Check if there is playing music
		if(uniqueInstance.mediaPlayer.isPlaying())
		{
			uniqueInstance.mediaPlayer.stop();
		}

		//Release all linked resources
		uniqueInstance.mediaPlayer.release();
		// Clearing the field makes a repeated call return early instead of touching a released
		// player.
		uniqueInstance.mediaPlayer = null;
	}
}
