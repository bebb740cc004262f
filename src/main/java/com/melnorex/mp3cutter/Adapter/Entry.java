/*
 * Holds the metadata of one audio item as public fields with getters and setters, read by the list
 * adapters and filled in by DataSource and the checkbox adapter.
 */
package com.melnorex.mp3cutter.Adapter;

import android.graphics.Bitmap;

public class Entry  {
public String ITEM_URI;
public String TITLE;
public String ID;
public String ARTIST;
public String ALBUM;
/**
 * The path the adapters hand to MediaPlayer.setDataSource; MusicAdapter also compares it with the
 * playing filename to choose each row's icon.
 */
public String FILENAME;
public Bitmap BITMAPVAL;
/**
 * Passed to ImageLoader.DisplayImage by MusicAdapter when it shows album art.
 */
public long ALBUM_ID;
public String DATA;
public String FILESIZE;
public String DURATION;
public int URI_INDEX;
/**
 * A drawable resource id, passed to setBackgroundResource by the adapters.
 */
public int icon;
/**
 * Package-private and 0 by default, so a new Entry's row starts with the play icon; the Alarm and
 * Notification adapters set it from isPlaying.
 */
int flag=0;

public String getITEM_URI() {
	return ITEM_URI;
}

public String getDATA() {
	return DATA;
}

public void setDATA(String dATA) {
	DATA = dATA;
}

public String getFILESIZE() {
	return FILESIZE;
}

public void setFILESIZE(String fILESIZE) {
	FILESIZE = fILESIZE;
}

public String getDURATION() {
	return DURATION;
}

public void setDURATION(String dURATION) {
	DURATION = dURATION;
}

public void setITEM_URI(String iTEM_URI) {
	ITEM_URI = iTEM_URI;
}
public int getURI_INDEX() {
	return URI_INDEX;
}
public void setURI_INDEX(int uRI_INDEX) {
	URI_INDEX = uRI_INDEX;
}
public int getIcon() {
	return icon;
}

public void setIcon(int icon) {
	this.icon = icon;
}

public String getARTIST() {
	return ARTIST;
}
public void setARTIST(String aRTIST) {
	ARTIST = aRTIST;
}
public String getALBUM() {
	return ALBUM;
}
public void setALBUM(String aLBUM) {
	ALBUM = aLBUM;
}

public String getTITLE() {
	return TITLE;
}
public void setTITLE(String tITLE) {
	TITLE = tITLE;
}

public String getID() {
	return ID;
}
public void setID(String iD) {
	ID = iD;
}
public String getFILENAME() {
	return FILENAME;
}
public void setFILENAME(String fILENAME) {
	FILENAME = fILENAME;
}
public Bitmap getBITMAPVAL() {
	return BITMAPVAL;
}
public void setBITMAPVAL(Bitmap bITMAPVAL) {
	BITMAPVAL = bITMAPVAL;
}
public int getFlag() {
	return flag;
}
public void setFlag(int flag) {
	this.flag = flag;
}
public long getALBUM_ID() {
	return ALBUM_ID;
}

public void setALBUM_ID(long aLBUM_ID) {
	ALBUM_ID = aLBUM_ID;
}



}
