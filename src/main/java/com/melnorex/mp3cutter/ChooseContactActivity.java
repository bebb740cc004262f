/*
 * Lists every contact in a name-sorted cursor that the activity manages, and keeps the ringtone
 * URI from the starting intent's data until a row is tapped. The tap stores that URI's string as
 * the tapped contact's custom ringtone, shows a toast, reports RESULT_OK and closes.
 */
package com.melnorex.mp3cutter;

import android.app.ListActivity;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract.Contacts;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.Toast;

/**
 * Lists the contacts by name. Tapping one makes the ringtone given as this activity's data that
 * contact's ringtone.
 */
public class ChooseContactActivity extends ListActivity {

	private Uri mRingtoneUri;

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.choose_contact);
		mRingtoneUri = getIntent().getData();
		// _ID is projected because SimpleCursorAdapter needs it, and it is what arrives as the id
		// of a clicked row.
		Cursor c = managedQuery(Contacts.CONTENT_URI,
				new String[] { Contacts._ID, Contacts.DISPLAY_NAME },
				null, null, Contacts.DISPLAY_NAME);
		setListAdapter(new SimpleCursorAdapter(this, R.layout.contact_row, c,
				new String[] { Contacts.DISPLAY_NAME },
				new int[] { R.id.row_display_name }));
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		ContentValues values = new ContentValues();
		values.put(Contacts.CUSTOM_RINGTONE, mRingtoneUri.toString());
		// The clicked row's _ID names the contact, so id 7 updates the contact at
		// Contacts.CONTENT_URI/7.
		getContentResolver().update(ContentUris.withAppendedId(Contacts.CONTENT_URI, id), values, null, null);
		Toast.makeText(this, R.string.success_contact_ringtone, Toast.LENGTH_SHORT).show();
		setResult(RESULT_OK);
		finish();
	}
}
