package com.melnorex.mp3cutter;

import android.app.TabActivity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.Display;
import android.widget.TabHost;

import com.melnorex.mp3cutter.services.CallHelper;

/**
 * Hosts four tabs, each running its own activity. The player, file name and screen width are
 * static, so they outlive this activity instance; the player is released when it is destroyed.
 */
public class AndroidTabLayoutActivity extends TabActivity {
    
	public static MediaPlayer mediaPlayer;
	public static String filename;
	public static int width;
	CallHelper callHelper;
   
    
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        Display mDisplay = getWindowManager().getDefaultDisplay();
        width = mDisplay.getWidth();
        TabHost tabHost = getTabHost();

        // A new player replaces the static one each time this activity is created; onDestroy
        // releases it.
        mediaPlayer=new MediaPlayer();
        // Tab for Musics
        TabHost.TabSpec musicSpec = tabHost.newTabSpec("Photos");
        // setting Title and Icon for the Tab
        musicSpec.setIndicator("Musics", getResources().getDrawable(R.drawable.music_note));
        // Tab tags ("Photos", "Songs", "Videos", "Notification") differ from the visible labels;
        // anything that selects a tab by tag must use the tag.
        Intent musicIntent = new Intent(this, CreateByMusic.class);
 
        musicSpec.setContent(musicIntent);
 
        // Tab for Ringtones
        TabHost.TabSpec ringtoneSpec = tabHost.newTabSpec("Songs");
        ringtoneSpec.setIndicator("RingTones", getResources().getDrawable(R.drawable.ringtone_icon_now));
        Intent ringtoneIntent = new Intent(this, CreateByRingTones.class);
        ringtoneSpec.setContent(ringtoneIntent);
 
        // Tab for Alarms
        TabHost.TabSpec alarmSpec = tabHost.newTabSpec("Videos");
        alarmSpec.setIndicator("Alarms", getResources().getDrawable(R.drawable.alarms_now));
        Intent alarmIntent = new Intent(this, CreateByAlarms.class);
        alarmSpec.setContent(alarmIntent);
 
        // Tab for Notifications
        TabHost.TabSpec notificationSpec = tabHost.newTabSpec("Notification");
        notificationSpec.setIndicator("Notifications", getResources().getDrawable(R.drawable.type_notification));
        Intent notificationIntent = new Intent(this, CreateByNotifications.class);
        notificationSpec.setContent(notificationIntent);
 
        // Adding all TabSpec to TabHost
        tabHost.addTab(musicSpec); 
        tabHost.addTab(ringtoneSpec); 
        tabHost.addTab(alarmSpec); 
        tabHost.addTab(notificationSpec); 
        setTabColor(tabHost);
        callHelper=new CallHelper(this);
        callHelper.start();
        new InterstitialAdd(this).showAdd();
    }

    @Override
    protected void onDestroy() {
        callHelper.stop();
        mediaPlayer.release();
        super.onDestroy();
    }

    /**
     * Only affects tab views already in the widget, so call it after all tabs are added.
     */
    public static void setTabColor(TabHost tabhost) {
        for(int i=0;i<tabhost.getTabWidget().getChildCount();i++)
        {
            tabhost.getTabWidget().getChildAt(i).setBackgroundResource(R.drawable.tabset);
        }
    }
}
