package com.melnorex.mp3cutter;

import android.media.RingtoneManager;
import android.provider.MediaStore;
import android.widget.ArrayAdapter;

import com.melnorex.mp3cutter.Adapter.Entry;
import com.melnorex.mp3cutter.Adapter.NotificationAdapter;

/**
 * The Notifications tab: rows flagged IS_NOTIFICATION. Set default makes the file the default
 * notification sound.
 */
public class CreateByNotifications extends CreateByRingTones {

	public CreateByNotifications() {
		super(MediaStore.Audio.Media.IS_NOTIFICATION, R.drawable.type_notification, R.string.default_notification, RingtoneManager.TYPE_NOTIFICATION);
	}

	@Override
	ArrayAdapter<Entry> newAdapter() {
		return new NotificationAdapter(this, R.layout.media_select_row, entries, getListView(), IconVal);
	}
}
