package com.melnorex.mp3cutter;

import android.media.RingtoneManager;
import android.provider.MediaStore;

/**
 * The Musics tab: rows flagged IS_MUSIC, shown with their album art. Set default makes the file
 * the default ringtone.
 */
public class CreateByMusic extends CreateByRingTones {

	public CreateByMusic() {
		super(MediaStore.Audio.Media.IS_MUSIC, R.drawable.ringtone_icon_now, R.string.default_ringtone, RingtoneManager.TYPE_RINGTONE);
		IconVal=0;
	}
}
