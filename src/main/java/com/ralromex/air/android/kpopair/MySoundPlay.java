package com.ralromex.air.android.kpopair;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * Plays one sound resource from its start each time play() is called.
 */
public class MySoundPlay {

	private Context mContext;
	private int mResId;

	public MySoundPlay(Context context, int resId) {
		mContext = context.getApplicationContext();
		mResId = resId;
	}

	/**
	 * Each call plays on its own player, which is released when the sound ends. A sound that
	 * cannot be opened is skipped.
	 */
	public void play() {
		MediaPlayer player = MediaPlayer.create(mContext, mResId);
		if (player == null)
			return;
		player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				mp.release();
			}
		});
		player.start();
	}
}
