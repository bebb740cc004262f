/*
 * Tests AndroidTabLayoutActivity as a whole: its four labelled tabs and which kind of audio each
 * tab lists from both MediaStore volumes. It also covers album art in music rows, playing and
 * stopping across rows and searches, and setting the default alarm and notification. The remaining
 * tests cover the exit dialog on Back, the alert when storage is removed, pausing on phone calls
 * and the interstitial ad. Tests either launch with paths or place files with write and host and
 * then call Start.launch. tab(tabs, index) gives the CreateByRingTones list in that tab: 0 is
 * Musics, 1 RingTones, 2 Alarms and 3 Notifications.
 */
package com.melnorex.mp3cutter;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.TabActivity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.media.RingtoneManager;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TabWidget;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

/** The tab screen: its start, the four tabs, Back, the storage alert, calls and the ad. */
public class TabsTest extends AppTest {

	@Test
	public void launchShowsTheSplashThenFourTabs() throws Exception {
		TabActivity tabs = launch();
		assertTrue(tabs instanceof AndroidTabLayoutActivity);
		TabWidget widget = tabs.getTabWidget();
		List<String> labels = new ArrayList<String>();
		for (int i = 0; i < widget.getTabCount(); i++)
			labels.add(((TextView) widget.getChildTabViewAt(i).findViewById(android.R.id.title)).getText().toString());
		assertEquals(Arrays.asList("Musics", "RingTones", "Alarms", "Notifications"), labels);
		// Only the fourth tab's background is checked against the tabset drawable.
		assertEquals(R.drawable.tabset, shadowOf(widget.getChildTabViewAt(3).getBackground()).getCreatedFromResId());
	}

	@Test
	public void eachTabListsOnlyItsOwnKindFromBothVolumes() throws Exception {
		host("Music/Song.mp3", "Ringtones/Bell.mp3", "Alarms/Wake.mp3", "Notifications/Ping.mp3");
		// A path outside external storage goes into the internal volume, so Old Ring and Old Alarm
		// are internal rows while the others are external.
		Start.scanFile(write("/system/Ringtones/Old Ring.mp3", frames(5)), MediaStore.Audio.Media.INTERNAL_CONTENT_URI);
		Start.scanFile(write("/system/Alarms/Old Alarm.mp3", frames(5)), MediaStore.Audio.Media.INTERNAL_CONTENT_URI);
		TabActivity tabs = (TabActivity) Start.launch();
		assertEquals(Arrays.asList("Song"), titles(tab(tabs, 0)));
		// External rows come before internal ones within a tab. Wake is listed before Old Alarm
		// even though Old Alarm sorts first by title.
		assertEquals(Arrays.asList("Bell", "Old Ring"), titles(tab(tabs, 1)));
		assertEquals(Arrays.asList("Wake", "Old Alarm"), titles(tab(tabs, 2)));
		assertEquals(Arrays.asList("Ping"), titles(tab(tabs, 3)));
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void musicRowsShowTheirAlbumArtOrTheStubAndPlay() throws Exception {
		File song = write("Music/Hits/Song.mp3", frames(40));
		Bitmap picture = Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888);
		picture.eraseColor(Color.RED);
		// A black rectangle on a quarter of the red picture keeps the image from being uniform, so
		// it cannot match a wrong bitmap by chance.
		new Canvas(picture).drawRect(0, 0, 15, 10, new Paint());
		ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
		picture.compress(Bitmap.CompressFormat.JPEG, 100, jpeg);
		// Album art is the AlbumArt.jpg beside a file of the album. Hits gets this picture, while
		// Demo has none, so Tune must show the stub.
		write("Music/Hits/AlbumArt.jpg", jpeg.toByteArray());
		write("Music/Demo/Tune.mp3", frames(40));
		CreateByRingTones list = tab(launch(), 0);
		// The image loader decodes on its own executor. Shutting it down and waiting lets every
		// pending load finish before idle runs the main looper.
		ExecutorService loads = ReflectionHelpers.getField(ReflectionHelpers.getField(list.getListAdapter(), "imageLoader"), "executorService");
		loads.shutdown();
		assertTrue(loads.awaitTermination(10, TimeUnit.SECONDS));
		idle();
		// Both expected pictures are scaled, unfiltered, to a square one sixth of the screen wide.
		// For example, a width of 480 gives 80 by 80, so the 30 by 20 art is stretched to fit.
		int width = AndroidTabLayoutActivity.width / 6;
		Bitmap art = Bitmap.createScaledBitmap(BitmapFactory.decodeByteArray(jpeg.toByteArray(), 0, jpeg.size()), width, width, false);
		Bitmap stub = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(list.getResources(), R.drawable.default_music_now), width, width, false);
		// Song sorts before Tune, so row 0 has the art and row 1 the stub.
		assertTrue(art.sameAs(shown(list, 0)));
		assertTrue(stub.sameAs(shown(list, 1)));
		playButton(list, 0).performClick();
		assertTrue(AndroidTabLayoutActivity.mediaPlayer.isPlaying());
		assertEquals(song.getAbsolutePath(), AndroidTabLayoutActivity.filename);
	}

	/** The picture that the row's icon shows. */
	static Bitmap shown(CreateByRingTones list, int position) {
		// getChildAt indexes the list's child views, so a position here must be a row that is on
		// screen.
		ImageView icon = (ImageView) list.getListView().getChildAt(position).findViewById(R.id.row_icon);
		return ((BitmapDrawable) icon.getDrawable()).getBitmap();
	}

	@Test
	public void alarmAndNotificationRowsPlayAndASecondTapStops() throws Exception {
		TabActivity tabs = launch("Alarms/Rise.mp3", "Alarms/Wake.mp3", "Notifications/Beep.mp3", "Notifications/Ping.mp3");
		// Indices 2 and 3 are the Alarms and Notifications tabs, each running the same steps.
		for (int index = 2; index <= 3; index++) {
			CreateByRingTones list = tab(tabs, index);
			playButton(list, 0).performClick();
			assertTrue(AndroidTabLayoutActivity.mediaPlayer.isPlaying());
			assertEquals(R.drawable.ic_media_pause, shadowOf(playButton(list, 0).getBackground()).getCreatedFromResId());
			// Once row 0 has played to its end, a tap on row 1 leaves row 0 shown as not playing.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
			playButton(list, 1).performClick();
			assertEquals(R.drawable.ic_media_play, shadowOf(playButton(list, 0).getBackground()).getCreatedFromResId());
			// While row 1 plays, a search leaves only the other row; its tap plays it.
			((EditText) list.findViewById(R.id.search_filter)).setText(titles(list).get(0));
			playButton(list, 0).performClick();
			assertEquals(R.drawable.ic_media_pause, shadowOf(playButton(list, 0).getBackground()).getCreatedFromResId());
			playButton(list, 0).performClick();
			// A second tap on the playing row stops it.
			assertFalse(AndroidTabLayoutActivity.mediaPlayer.isPlaying());
		}
	}

	@Test
	public void setDefaultOnAlarmsAndNotificationsSetsThatKind() throws Exception {
		File wake = write("Alarms/Wake.mp3", frames(40));
		File ping = write("Notifications/Ping.mp3", frames(40));
		TabActivity tabs = launch();
		// Each of these tabs has its own set-default item, and each writes its own RingtoneManager
		// type, which is checked below.
		choose(tab(tabs, 2), 0, "Set as default alarm");
		choose(tab(tabs, 3), 0, "Set as default notification");
		assertEquals(wake.getAbsolutePath(), RingTonesTest.dataOf(RingtoneManager.getActualDefaultRingtoneUri(tabs, RingtoneManager.TYPE_ALARM)));
		assertEquals(ping.getAbsolutePath(), RingTonesTest.dataOf(RingtoneManager.getActualDefaultRingtoneUri(tabs, RingtoneManager.TYPE_NOTIFICATION)));
	}

	@Test
	public void backAsksWhetherToExitAndYesCloses() throws Exception {
		TabActivity tabs = launch();
		CreateByRingTones list = tab(tabs, 1);
		list.onBackPressed();
		assertEquals("would you want to exit !", shadowOf(latestAlert()).getMessage().toString());
		// The negative button keeps the app open, and the positive one finishes it. isFinishing is
		// checked on the tab screen, not on the list, so Yes must end the whole screen.
		latestAlert().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertFalse(tabs.isFinishing());
		list.onBackPressed();
		latestAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(tabs.isFinishing());
	}

	@Test
	public void withoutStorageTheAlertShowsAndOkCloses() throws Exception {
		host();
		// Storage is marked removed before launch, so the alert comes up at start.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		TabActivity tabs = (TabActivity) Start.launch();
		assertEquals("No SD card is mounted.", shadowOf(latestAlert()).getMessage().toString());
		latestAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(tabs.isFinishing());
	}

	@Test
	public void aCallPausesWhatPlaysAndIdleResumesIt() throws Exception {
		TabActivity tabs = launch("Ringtones/Bell.mp3");
		playButton(tab(tabs, 1), 0).performClick();
		TelephonyManager phone = (TelephonyManager) tabs.getSystemService(TabActivity.TELEPHONY_SERVICE);
		// The call state is changed through the shadowed TelephonyManager. After idle, ringing
		// must pause the player, and returning to idle must resume it.
		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING);
		idle();
		assertFalse(AndroidTabLayoutActivity.mediaPlayer.isPlaying());
		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE);
		idle();
		assertTrue(AndroidTabLayoutActivity.mediaPlayer.isPlaying());
		// An outgoing call arrives as a broadcast rather than as a call state, and it must pause
		// playback too.
		tabs.sendBroadcast(new Intent("android.intent.action.NEW_OUTGOING_CALL"));
		idle();
		assertFalse(AndroidTabLayoutActivity.mediaPlayer.isPlaying());
	}

	@Test
	public void theInterstitialIsRequestedAndShown() throws Exception {
		launch();
		// loadAd answers with onReceiveAd only on a later turn of the main looper, so idle has to
		// run before the log holds the show line with the unit id.
		idle();
		assertEquals("showing interstitial YOUR_AD_UNIT_ID", ShadowLog.getLogsForTag("InterstitialAd").get(0).msg);
	}
}
