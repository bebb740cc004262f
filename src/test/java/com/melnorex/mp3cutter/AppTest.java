package com.melnorex.mp3cutter;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ListActivity;
import android.app.TabActivity;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.ListAdapter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;

/** What the tests share: MP3 files they build, the start's host and launch, and the tabs. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/** MPEG-1 Layer III, 128 kbit/s, 44100 Hz: 417 bytes a frame, 1152 samples. */
	static final byte[] HEADER = { (byte) 0xff, (byte) 0xfb, (byte) 0x90, 0 };

	/** Frames whose bytes after the header are each the frame's index. */
	static byte[] frames(int count) {
		byte[] bytes = new byte[count * 417];
		for (int i = 0; i < bytes.length; i++)
			bytes[i] = i % 417 < 4 ? HEADER[i % 417] : (byte) (i / 417);
		return bytes;
	}

	/** A file of the SD card's folder, which the start scans; other roots are not scanned. */
	File write(String path, byte[] bytes) throws IOException {
		File file = new File(folder.getRoot(), path.startsWith("/") ? path.substring(1) : "sd/" + path);
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		out.write(bytes);
		out.close();
		return file;
	}

	/** The host with the given files on the SD card, then the app from its launcher. */
	TabActivity launch(String... paths) throws IOException {
		host(paths);
		return (TabActivity) Start.launch();
	}

	void host(String... paths) throws IOException {
		for (String path : paths)
			write(path, frames(40));
		Start.host(new File(folder.getRoot(), "sd"), "Bob", "Ann");
	}

	static CreateByRingTones tab(TabActivity tabs, int index) {
		tabs.getTabHost().setCurrentTab(index);
		return (CreateByRingTones) tabs.getCurrentActivity();
	}

	static List<String> titles(ListActivity list) {
		List<String> titles = new ArrayList<String>();
		ListAdapter adapter = list.getListAdapter();
		for (int i = 0; i < adapter.getCount(); i++)
			titles.add(((com.melnorex.mp3cutter.Adapter.Entry) adapter.getItem(i)).getTITLE());
		return titles;
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static AlertDialog latestAlert() {
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	/** The row's tap opens its context menu. */
	static AlertDialog contextMenu(ListActivity list, int position) {
		idle();
		list.getListView().getChildAt(position).performClick();
		idle();
		return latestAlert();
	}

	/** The item with this title is chosen in the row's context menu. */
	static void choose(ListActivity list, int position, String title) {
		AlertDialog menu = contextMenu(list, position);
		ListAdapter items = menu.getListView().getAdapter();
		for (int i = 0; i < items.getCount(); i++)
			if (((MenuItem) items.getItem(i)).getTitle().toString().equals(title))
				shadowOf(menu).clickOnItem(i);
		idle();
	}

	/** The options menu as the activity makes and prepares it; the item with this title is chosen. */
	static void option(Activity activity, String title) {
		Menu menu = new RoboMenu(activity);
		activity.onCreateOptionsMenu(menu);
		activity.onPrepareOptionsMenu(menu);
		for (int i = 0; i < menu.size(); i++)
			if (menu.getItem(i).getTitle().toString().equals(title))
				activity.onOptionsItemSelected(menu.getItem(i));
		idle();
	}

	static Intent started() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** The button of the row at this position, as the list shows it now. */
	static Button playButton(ListActivity list, int position) {
		idle();
		return (Button) list.getListView().getChildAt(position).findViewById(R.id.row_album);
	}
}
