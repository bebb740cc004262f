/*
 * Robolectric tests that drive CheckBoxAdapter, RingtoneAdapter and the package's DataSource
 * directly, with no app screen. entries builds Entry lists whose paths are registered with
 * ShadowMediaPlayer as one second long, so playback can start and can complete when the main
 * looper advances. text reads one label of a row. A bare Activity and a detached ListView serve as
 * the context and parent for every getView call.
 */
package com.melnorex.mp3cutter.Adapter;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.database.MatrixCursor;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.melnorex.mp3cutter.AndroidTabLayoutActivity;
import com.melnorex.mp3cutter.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** The adapters and the data source that no screen of the app uses. */
@RunWith(RobolectricTestRunner.class)
public class AdaptersTest {
	/**
	 * A bare Activity is enough to inflate rows. JUnit makes a new instance for each test, so each
	 * test gets its own.
	 */
	Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
	ListView listView = new ListView(activity);

	static List<Entry> entries(String... titles) {
		List<Entry> entries = new ArrayList<Entry>();
		for (String title : titles) {
			Entry entry = new Entry();
			entry.setTITLE(title);
			entry.setARTIST(title + " artist");
			entry.setALBUM(title + " album");
			entry.setFILENAME("/sdcard/" + title + ".mp3");
			// The URI ends in the title's length, so Chime gives .../5 and Bell .../4. The
			// checked-row test uses this to tell which entry was recorded.
			entry.setITEM_URI("content://media/external/audio/media/" + title.length());
			entry.setIcon(R.drawable.ringtone_icon_now);
			// Each path is registered with a 1000 ms length, so the shadow player accepts it and
			// reports completion once a second has passed.
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(entry.getFILENAME()), new ShadowMediaPlayer.MediaInfo(1000, 0));
			entries.add(entry);
		}
		return entries;
	}

	static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void checkBoxAdapterShowsTheEntryAndRecordsTheCheckedRow() {
		CheckBoxAdapter adapter = new CheckBoxAdapter(activity, R.layout.checked_row, entries("Bell", "Chime"));
		// Position 1 is Chime, and a fresh row is inflated because convertView is null.
		View row = adapter.getView(1, null, listView);
		assertEquals(Arrays.asList("Chime", "Chime artist", "Chime album"),
				Arrays.asList(text(row, R.id.row_title), text(row, R.id.row_artist), text(row, R.id.row_album)));
		// Clicking the box, rather than setting it, goes through the adapter's listener, which
		// adds the entry to checkedList.
		row.findViewById(R.id.checkBox1).performClick();
		assertEquals(1, adapter.checkedList.size());
		assertEquals("content://media/external/audio/media/5", adapter.checkedList.get(0).getITEM_URI());
		// The row's view, recycled for Bell, shows Bell unchecked, and Chime's box unchecks it.
		assertFalse(((CheckBox) adapter.getView(0, row, listView).findViewById(R.id.checkBox1)).isChecked());
		CheckBox box = (CheckBox) adapter.getView(1, row, listView).findViewById(R.id.checkBox1);
		assertTrue(box.isChecked());
		box.performClick();
		assertEquals(0, adapter.checkedList.size());
	}

	@Test
	public void ringtoneAdapterPlaysATappedRowMovesToAnotherAndStops() {
		// The tab screen sets these before any list; its ImageLoader scales to a sixth of the width.
		AndroidTabLayoutActivity.mediaPlayer = new MediaPlayer();
		AndroidTabLayoutActivity.width = 320;
		List<Entry> entries = entries("Bell", "Chime");
		RingtoneAdapter adapter = new RingtoneAdapter(activity, R.layout.media_select_row, entries, listView, 1);
		// The row is rebuilt before each tap, so every tap hits a fresh view. row_album is the
		// view that acts as the play button.
		adapter.getView(0, null, listView).findViewById(R.id.row_album).performClick();
		assertTrue(AndroidTabLayoutActivity.mediaPlayer.isPlaying());
		assertEquals(1, entries.get(0).getFlag());
		// The rebuilt row shows the pause drawable, so the icon follows the entry's flag rather
		// than the clicked view.
		assertEquals(R.drawable.ic_media_pause, shadowOf(adapter.getView(0, null, listView).findViewById(R.id.row_album).getBackground()).getCreatedFromResId());

		// Tapping a second row switches the player's source to Chime and moves the flag: Bell goes
		// back to 0, Chime to 1.
		adapter.getView(1, null, listView).findViewById(R.id.row_album).performClick();
		assertEquals(DataSource.toDataSource("/sdcard/Chime.mp3"), shadowOf(AndroidTabLayoutActivity.mediaPlayer).getDataSource());
		assertEquals(Arrays.asList(0, 1), Arrays.asList(entries.get(0).getFlag(), entries.get(1).getFlag()));

		// Chime plays to its end; a tap on Bell then marks only Bell, and a second tap stops it.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		adapter.getView(0, null, listView).findViewById(R.id.row_album).performClick();
		assertEquals(Arrays.asList(1, 0), Arrays.asList(entries.get(0).getFlag(), entries.get(1).getFlag()));
		// A second tap on the playing row stops playback and clears its flag.
		adapter.getView(0, null, listView).findViewById(R.id.row_album).performClick();
		assertFalse(AndroidTabLayoutActivity.mediaPlayer.isPlaying());
		assertEquals(0, entries.get(0).getFlag());
	}

	@Test
	public void dataSourceTurnsRowsIntoEntries() {
		// changeToEntry reads these lowercase column names; the integer _id 9 comes back as the
		// string "9".
		MatrixCursor cursor = new MatrixCursor(new String[] { "_id", "title", "artist", "album" });
		cursor.addRow(new Object[] { 7, "Bell", "Ann", "Sounds" });
		cursor.addRow(new Object[] { 9, "Chime", "Bob", "More" });
		List<Entry> entries = new com.melnorex.mp3cutter.Adapter.DataSource().changeToEntry(cursor);
		assertEquals(2, entries.size());
		Entry chime = entries.get(1);
		assertEquals(Arrays.asList("9", "Chime", "Bob", "More"), Arrays.asList(chime.getID(), chime.getTITLE(), chime.getARTIST(), chime.getALBUM()));
	}
}
