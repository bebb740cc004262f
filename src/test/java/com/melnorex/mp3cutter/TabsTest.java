package com.melnorex.mp3cutter;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.TabActivity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.RingtoneManager;
import android.os.Environment;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TabWidget;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;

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
		assertEquals(R.drawable.tabset, ((ColorDrawable) widget.getChildTabViewAt(3).getBackground()).getColor());
	}

	@Test
	public void eachTabListsOnlyItsOwnKindFromBothVolumes() throws Exception {
		host("Music/Song.mp3", "Ringtones/Bell.mp3", "Alarms/Wake.mp3", "Notifications/Ping.mp3");
		Start.scanFile(write("/system/Ringtones/Old Ring.mp3", frames(5)), MediaStore.Audio.Media.INTERNAL_CONTENT_URI);
		Start.scanFile(write("/system/Alarms/Old Alarm.mp3", frames(5)), MediaStore.Audio.Media.INTERNAL_CONTENT_URI);
		TabActivity tabs = (TabActivity) Start.launch();
		assertEquals(Arrays.asList("Song"), titles(tab(tabs, 0)));
		assertEquals(Arrays.asList("Bell", "Old Ring"), titles(tab(tabs, 1)));
		assertEquals(Arrays.asList("Wake", "Old Alarm"), titles(tab(tabs, 2)));
		assertEquals(Arrays.asList("Ping"), titles(tab(tabs, 3)));
	}

	@Test
	public void musicRowsShowTheStubArtAndPlay() throws Exception {
		File song = write("Music/Song.mp3", frames(40));
		CreateByRingTones list = tab(launch(), 0);
		Button play = playButton(list, 0);
		ImageView art = (ImageView) list.getListView().getChildAt(0).findViewById(R.id.row_icon);
		assertEquals(AndroidTabLayoutActivity.width / 6, ((BitmapDrawable) art.getDrawable()).getBitmap().getWidth());
		play.performClick();
		assertTrue(AndroidTabLayoutActivity.mediaPlayer.isPlaying());
		assertEquals(song.getAbsolutePath(), AndroidTabLayoutActivity.filename);
	}

	@Test
	public void alarmAndNotificationRowsPlayAndASecondTapStops() throws Exception {
		TabActivity tabs = launch("Alarms/Wake.mp3", "Notifications/Ping.mp3");
		for (int index = 2; index <= 3; index++) {
			CreateByRingTones list = tab(tabs, index);
			playButton(list, 0).performClick();
			assertTrue(AndroidTabLayoutActivity.mediaPlayer.isPlaying());
			assertEquals(R.drawable.ic_media_pause, shadowOf(playButton(list, 0).getBackground()).getCreatedFromResId());
			playButton(list, 0).performClick();
			assertFalse(AndroidTabLayoutActivity.mediaPlayer.isPlaying());
		}
	}

	@Test
	public void setDefaultOnAlarmsAndNotificationsSetsThatKind() throws Exception {
		File wake = write("Alarms/Wake.mp3", frames(40));
		File ping = write("Notifications/Ping.mp3", frames(40));
		TabActivity tabs = launch();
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
		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING);
		idle();
		assertFalse(AndroidTabLayoutActivity.mediaPlayer.isPlaying());
		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE);
		idle();
		assertTrue(AndroidTabLayoutActivity.mediaPlayer.isPlaying());
		tabs.sendBroadcast(new Intent("android.intent.action.NEW_OUTGOING_CALL"));
		idle();
		assertFalse(AndroidTabLayoutActivity.mediaPlayer.isPlaying());
	}

	@Test
	public void theInterstitialIsRequestedAndShown() throws Exception {
		launch();
		idle();
		assertEquals("showing interstitial YOUR_AD_UNIT_ID", ShadowLog.getLogsForTag("InterstitialAd").get(0).msg);
	}
}
