package com.melnorex.mp3cutter;

import android.media.RingtoneManager;
import android.provider.MediaStore;
import android.widget.ArrayAdapter;

import com.melnorex.mp3cutter.Adapter.AlarmAdapter;
import com.melnorex.mp3cutter.Adapter.Entry;

/**
 * The Alarms tab: rows flagged IS_ALARM. Set default makes the file the default alarm.
 */
public class CreateByAlarms extends CreateByRingTones {

	public CreateByAlarms() {
		super(MediaStore.Audio.Media.IS_ALARM, R.drawable.alarms_now, R.string.default_alarm, RingtoneManager.TYPE_ALARM);
	}

	@Override
	ArrayAdapter<Entry> newAdapter() {
		return new AlarmAdapter(this, R.layout.media_select_row, entries, getListView(), IconVal);
	}
}
