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
        TabHost.TabSpec photospec = tabHost.newTabSpec("Photos");
        // setting Title and Icon for the Tab
        photospec.setIndicator("Musics", getResources().getDrawable(R.drawable.music_note));
        // Tab tags ("Photos", "Songs", "Videos", "Notification") differ from the visible labels;
        // anything that selects a tab by tag must use the tag.
        Intent photosIntent = new Intent(this, CreateByMusic.class);
 
        photospec.setContent(photosIntent);
 
        // Tab for Ringtones
        TabHost.TabSpec songspec = tabHost.newTabSpec("Songs");
        songspec.setIndicator("RingTones", getResources().getDrawable(R.drawable.ringtone_icon_now));
        Intent songsIntent = new Intent(this, CreateByRingTones.class);
        songspec.setContent(songsIntent);
 
        // Tab for Alarms
        TabHost.TabSpec videospec = tabHost.newTabSpec("Videos");
        videospec.setIndicator("Alarms", getResources().getDrawable(R.drawable.alarms_now));
        Intent videosIntent = new Intent(this, CreateByAlarms.class);
        videospec.setContent(videosIntent);
 
        // Tab for Notifications
        TabHost.TabSpec notispec = tabHost.newTabSpec("Notification");
        notispec.setIndicator("Notifications", getResources().getDrawable(R.drawable.type_notification));
        Intent notiIntent = new Intent(this, CreateByNotifications.class);
        notispec.setContent(notiIntent);
 
        // Adding all TabSpec to TabHost
        tabHost.addTab(photospec); 
        tabHost.addTab(songspec); 
        tabHost.addTab(videospec); 
        tabHost.addTab(notispec); 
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
