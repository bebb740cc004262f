/*
 * Tests the RingTones tab, which is tab index 1 of the tab screen: its search filter, the play
 * button on each row, the row context menu and the options menu. The results are checked against
 * the MediaStore, RingtoneManager, toasts, alerts and started intents. Each test writes or
 * launches with files under storage paths and picks the tab as a CreateByRingTones. It then acts
 * through helpers inherited from AppTest. dataOf turns a content URI back into the file path that
 * defaults are compared with.
 */
package com.melnorex.mp3cutter;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.TabActivity;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The RingTones tab, whose list, search and menus the other tabs inherit. */
public class RingTonesTest extends AppTest {

	/**
	 * Reads the _data column of the row that the URI names. If the URI matches no row, the
	 * moveToFirst assertion fails the test instead of letting it read an empty cursor.
	 */
	static String dataOf(Uri row) {
		Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(row, null, null, null, null);
		assertTrue(c.moveToFirst());
		return c.getString(c.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
	}

	@Test
	public void searchNarrowsTheListByTitleOrAlbum() throws Exception {
		// No title contains "Ringtones", so when the later search for that word keeps all three
		// rows, it can only be matching their album.
		CreateByRingTones list = tab(launch("Ringtones/Bell.mp3", "Ringtones/Chime.mp3", "Classic/Ringtones/Harp.mp3"), 1);
		assertEquals(Arrays.asList("Bell", "Chime", "Harp"), titles(list));
		EditText search = (EditText) list.findViewById(R.id.search_filter);
		// "hi" occurs in Chime but in neither Bell nor Harp, so one row is left.
		search.setText("hi");
		assertEquals(Arrays.asList("Chime"), titles(list));
		search.setText("Ringtones");
		assertEquals(3, titles(list).size());
		search.setText("nothing");
		assertEquals(0, titles(list).size());
		// Each query's cursors are read into the list and closed, not kept until the list closes.
		assertEquals(0, shadowOf(list).getManagedCursors().size());
	}

	@Test
	public void playButtonPlaysTheRowAndASecondTapStops() throws Exception {
		// Bell is written before launching and sorts ahead of Chime, so it becomes row 0, as the
		// path check below confirms.
		File bell = write("Ringtones/Bell.mp3", frames(40));
		CreateByRingTones list = tab(launch("Ringtones/Chime.mp3"), 1);
		playButton(list, 0).performClick();
		// mediaPlayer and filename are static fields, so the test reads the shared player and
		// current path straight off AndroidTabLayoutActivity.
		assertTrue(AndroidTabLayoutActivity.mediaPlayer.isPlaying());
		assertEquals(bell.getAbsolutePath(), AndroidTabLayoutActivity.filename);
		// A list built anew from the MediaStore still knows the playing row.
		option(list, "Refresh list");
		Button button = playButton(list, 0);
		// getCreatedFromResId gives the drawable resource that the background was built from. That
		// is how the test tells the pause icon from the play icon.
		assertEquals(R.drawable.ic_media_pause, shadowOf(button.getBackground()).getCreatedFromResId());
		button.performClick();
		assertFalse(AndroidTabLayoutActivity.mediaPlayer.isPlaying());
		assertEquals(R.drawable.ic_media_play, shadowOf(playButton(list, 0).getBackground()).getCreatedFromResId());
	}

	@Test
	public void tappingARowOpensItsContextMenu() throws Exception {
		CreateByRingTones list = tab(launch("Ringtones/Bell.mp3"), 1);
		// The row's context menu shows as a dialog, and its list adapter yields the items in the
		// order the test expects.
		ListAdapter menu = contextMenu(list, 0).getListView().getAdapter();
		ArrayList<String> items = new ArrayList<String>();
		for (int i = 0; i < menu.getCount(); i++)
			items.add(menu.getItem(i).toString());
		assertEquals(Arrays.asList("Edit", "Delete", "Set as default ringtone", "Assign to contact", "Share"), items);
	}

	@Test
	public void deleteRemovesTheRowFromTheMediaStoreAndTheList() throws Exception {
		CreateByRingTones list = tab(launch("Ringtones/Bell.mp3", "Ringtones/Chime.mp3"), 1);
		choose(list, 0, "Delete");
		assertEquals(Arrays.asList("Chime"), titles(list));
		// The toast puts four spaces between the phrase and the title, and the text must match
		// exactly.
		assertEquals("Successfully deleted    Bell", ShadowToast.getTextOfLatestToast());
		// Only one external audio row remains, which shows that the delete reached the MediaStore
		// and did not just drop the list row.
		Cursor c = list.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, null, null, null);
		assertEquals(1, c.getCount());
	}

	@Test
	public void setDefaultMakesTheFileTheDefaultRingtone() throws Exception {
		File bell = write("Ringtones/Bell.mp3", frames(40));
		// Launching with no paths leaves Bell as the only row, so row 0 is Bell.
		CreateByRingTones list = tab(launch(), 1);
		choose(list, 0, "Set as default ringtone");
		// The default holds a MediaStore row URI rather than a path, so dataOf maps it back to
		// Bell's file.
		Uri ringtone = RingtoneManager.getActualDefaultRingtoneUri(list, RingtoneManager.TYPE_RINGTONE);
		assertEquals(bell.getAbsolutePath(), dataOf(ringtone));
		// Removing the id must leave the external audio collection, so the default points at the
		// external volume's row.
		assertEquals(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, ContentUris.removeId(ringtone));
	}

	@Test
	public void shareStartsAChooserWithTheFile() throws Exception {
		File bell = write("Ringtones/Bell.mp3", frames(40));
		CreateByRingTones list = tab(launch(), 1);
		choose(list, 0, "Share");
		// The share goes out wrapped in a chooser, and the send intent itself is the chooser's
		// EXTRA_INTENT.
		Intent chooser = started();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		// Even a single file is sent with SEND_MULTIPLE, as a list of file URIs under
		// EXTRA_STREAM.
		assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
		assertEquals(Arrays.asList(Uri.fromFile(bell)), send.getParcelableArrayListExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void optionsMenuAboutRateFeedbackAndRefresh() throws Exception {
		CreateByRingTones list = tab(launch("Ringtones/Bell.mp3"), 1);
		option(list, "About");
		assertEquals("MP3 Cutter cuts part of an MP3 into a new ringtone.", shadowOf(latestAlert()).getMessage().toString());

		option(list, "Rate us");
		assertEquals("market://details?id=com.melnorex.mp3cutter", started().getDataString());

		option(list, "Feedback");
		// Feedback also goes through a chooser; the intent it wraps has the mail type
		// message/rfc822.
		Intent mail = started().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("message/rfc822", mail.getType());

		// Chime enters the MediaStore after the list was built. The list stays at Bell until
		// Refresh list queries the store again.
		Start.scanFile(write("Ringtones/Chime.mp3", frames(10)), MediaStore.Audio.Media.EXTERNAL_CONTENT_URI);
		assertEquals(Arrays.asList("Bell"), titles(list));
		option(list, "Refresh list");
		assertEquals(Arrays.asList("Bell", "Chime"), titles(list));
	}
}
