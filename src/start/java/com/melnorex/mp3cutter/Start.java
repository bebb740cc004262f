/*
 * The start (README's second command): runs the app under Robolectric from the manifest's launcher
 * activity and does only the host's part. Storage is mounted, with the folder given as -Dfolder
 * as the SD card, the MediaStore and contacts stand-ins of stubs/host are registered, the folder's
 * MP3 files go into the external volume as Android's media scanner would put them, the contacts
 * given as -Dcontacts=Ann,Bob go into the contacts, and the player is told of the files. Once the
 * splash's two seconds have passed it prints each tab's label and rows. It is no test: surefire
 * runs it only when named, as in mvn -q test -Dtest=Start -Dfolder=DIR.
 */
package com.melnorex.mp3cutter;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.ListActivity;
import android.app.TabActivity;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.widget.ListAdapter;
import android.widget.TabHost;
import android.widget.TextView;

import com.melnorex.mp3cutter.Adapter.Entry;
import com.melnorex.mp3cutter.soundfile.CheapSoundFile;

import java.io.File;
import java.io.IOException;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import provider.ContactsProvider;
import provider.MediaStoreProvider;

@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void run() throws IOException {
		String contacts = System.getProperty("contacts", "");
		host(new File(System.getProperty("folder", ".")), contacts.isEmpty() ? new String[0] : contacts.split(","));
		TabActivity tabs = (TabActivity) launch();
		TabHost tabHost = tabs.getTabHost();
		for (int i = 0; i < tabHost.getTabWidget().getTabCount(); i++) {
			tabHost.setCurrentTab(i);
			TextView label = (TextView) tabHost.getTabWidget().getChildTabViewAt(i).findViewById(android.R.id.title);
			System.out.println("[" + label.getText() + "]");
			ListAdapter rows = ((ListActivity) tabs.getCurrentActivity()).getListAdapter();
			for (int row = 0; rows != null && row < rows.getCount(); row++) {
				Entry entry = (Entry) rows.getItem(row);
				System.out.println("  " + entry.getTITLE() + " - " + entry.getARTIST());
			}
		}
	}

	/** The host's part, done before the app starts. */
	public static void host(File folder, String... contacts) throws IOException {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowEnvironment.setExternalStorageDirectory(folder.getAbsoluteFile().toPath());
		Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
		Robolectric.setupContentProvider(ContactsProvider.class, ContactsContract.AUTHORITY);
		for (String name : contacts) {
			ContentValues values = new ContentValues();
			values.put(ContactsContract.Contacts.DISPLAY_NAME, name);
			RuntimeEnvironment.getApplication().getContentResolver().insert(ContactsContract.Contacts.CONTENT_URI, values);
		}
		scan(folder, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI);
	}

	/** Puts the folder's MP3 files, at any depth, into the volume. */
	public static void scan(File folder, Uri volume) throws IOException {
		File[] files = folder.listFiles();
		for (int i = 0; files != null && i < files.length; i++) {
			if (files[i].isDirectory())
				scan(files[i], volume);
			else if (files[i].getName().toLowerCase().endsWith(".mp3"))
				scanFile(files[i], volume);
		}
	}

	/**
	 * Puts one file into the volume as the media scanner would: its name is the title, and the
	 * folders above it give its flags. The player is told of it, with its length.
	 */
	public static Uri scanFile(File file, Uri volume) throws IOException {
		String path = file.getAbsolutePath();
		String name = file.getName();
		ContentValues values = new ContentValues();
		values.put(MediaStore.MediaColumns.DATA, path);
		values.put(MediaStore.MediaColumns.TITLE, name.substring(0, name.lastIndexOf('.')));
		values.put(MediaStore.Audio.Media.ARTIST, MediaStore.UNKNOWN_STRING);
		values.put(MediaStore.Audio.Media.ALBUM, file.getParentFile().getName());
		values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mpeg");
		values.put(MediaStore.Audio.Media.IS_MUSIC, path.contains("/Music/"));
		values.put(MediaStore.Audio.Media.IS_RINGTONE, path.contains("/Ringtones/"));
		values.put(MediaStore.Audio.Media.IS_ALARM, path.contains("/Alarms/"));
		values.put(MediaStore.Audio.Media.IS_NOTIFICATION, path.contains("/Notifications/"));
		CheapSoundFile sound = CheapSoundFile.create(path);
		long samples = (long) sound.getNumFrames() * sound.getSamplesPerFrame();
		int millis = sound.getNumFrames() == 0 ? 0 : (int) (samples * 1000 / sound.getSampleRate());
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(millis, 0));
		return RuntimeEnvironment.getApplication().getContentResolver().insert(volume, values);
	}

	/**
	 * Opens the manifest's launcher activity, lets the splash's two seconds pass and opens the
	 * activity that it starts: the tab screen.
	 */
	public static Activity launch() {
		Application app = RuntimeEnvironment.getApplication();
		Activity splash = open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		return open(shadowOf(splash).getNextStartedActivity());
	}

	/** Creates, starts and resumes the activity that the intent names, as Android would. */
	public static Activity open(Intent intent) {
		try {
			Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
			return Robolectric.buildActivity(type, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}
}
