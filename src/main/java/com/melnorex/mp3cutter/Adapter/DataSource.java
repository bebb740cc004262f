/*
 * Turns each row of a MediaStore audio cursor into an Entry holding its album, artist, id and
 * title; an empty cursor adds nothing.
 */
package com.melnorex.mp3cutter.Adapter;

import android.database.Cursor;

import java.util.ArrayList;

public class DataSource {

	/**
	 * Kept as a field, so a second call on the same DataSource appends to the first call's rows
	 * and returns the same list.
	 */
	ArrayList<Entry> arrayList=new ArrayList<Entry>();
	public ArrayList<Entry> changeToEntry(Cursor cursor)
	{
		
		if(cursor.moveToFirst())
		{
			do
			{
				Entry entry=new Entry();
				entry.setALBUM(cursor.getString(cursor.getColumnIndexOrThrow(android.provider.MediaStore.Audio.Media.ALBUM)));
				entry.setARTIST(cursor.getString(cursor.getColumnIndexOrThrow(android.provider.MediaStore.Audio.Media.ARTIST)));
				entry.setID(cursor.getString(cursor.getColumnIndex(android.provider.MediaStore.Audio.Media._ID)));
				entry.setTITLE(cursor.getString(cursor.getColumnIndexOrThrow(android.provider.MediaStore.Audio.Media.TITLE)));
				arrayList.add(entry);
			}while(cursor.moveToNext());
		}
		return arrayList;
	}
}
