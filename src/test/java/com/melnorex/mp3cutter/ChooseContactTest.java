/*
 * One Robolectric test of the contact chooser, reached through the RingTones tab's context menu in
 * the launched app. It adds Chime beside Bell, picks Assign to contact on row 1, and opens the
 * chooser that starts. After tapping Bob, it reads the contacts table back and checks the stored
 * ringtone URI, the toast, the result code and that the chooser finishes.
 */
package com.melnorex.mp3cutter;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.ContactsContract.Contacts;

import java.io.File;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ChooseContactTest extends AppTest {

	/** The contact's ringtone is the row that Assign to contact inserts, not the volume's table. */
	@Test
	public void assignToContactGivesTheChosenContactTheNewRingtoneRow() throws Exception {
		// Chime is written before launch, so the host's scan puts it into the volume as a second
		// ringtone row.
		File chime = write("Ringtones/Chime.mp3", frames(40));
		CreateByRingTones list = tab(launch("Ringtones/Bell.mp3"), 1);
		choose(list, 1, "Assign to contact");
		ChooseContactActivity contacts = (ChooseContactActivity) Start.open(started());
		idle();
		// Row 0 is Ann although Bob was inserted first, because the chooser sorts by display name.
		// So position 1 is Bob.
		Cursor names = (Cursor) contacts.getListAdapter().getItem(0);
		assertEquals("Ann", names.getString(names.getColumnIndexOrThrow(Contacts.DISPLAY_NAME)));
		shadowOf(contacts.getListView()).performItemClick(1);

		Cursor bob = contacts.getContentResolver().query(Contacts.CONTENT_URI, null, Contacts.DISPLAY_NAME + " = ?", new String[] { "Bob" }, null);
		assertTrue(bob.moveToFirst());
		// The stored value is a URI string; it must lead back to Chime's file path and to a row of
		// the external audio table.
		Uri ringtone = Uri.parse(bob.getString(bob.getColumnIndexOrThrow(Contacts.CUSTOM_RINGTONE)));
		assertEquals(chime.getAbsolutePath(), RingTonesTest.dataOf(ringtone));
		assertEquals(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, ContentUris.removeId(ringtone));
		assertEquals("Ringtone assigned to the contact.", ShadowToast.getTextOfLatestToast());
		assertEquals(Activity.RESULT_OK, shadowOf(contacts).getResultCode());
		assertTrue(contacts.isFinishing());
	}
}
