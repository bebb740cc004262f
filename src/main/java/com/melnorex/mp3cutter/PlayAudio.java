/*
 * Plays the audio at the URI string passed in the "Path" extra while showing the "Bitmap" extra in
 * an image view. onCreate finds the views, creates one MediaPlayer and calls playAudio, which
 * resets it, sets the source, prepares it and then registers listeners; the pause button and
 * onDestroy act on that same player.
 */
package com.melnorex.mp3cutter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

public class PlayAudio extends Activity{
	
	MediaPlayer mp;
	String path;
	boolean isPrepared = false;
	ImageView imageView;
	Bitmap bitmapVal;
    Button pause;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.player);
        
        imageView=(ImageView)findViewById(R.id.imageView1);
        pause=(Button)findViewById(R.id.button2);
		mp = new MediaPlayer();
		
		path =  getIntent().getStringExtra("Path");
		bitmapVal=getIntent().getParcelableExtra("Bitmap");
		imageView.setImageBitmap(bitmapVal);
		playAudio();
		
		pause.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Checking isPlaying first means a tap before playback starts, or while already
				// paused, does nothing.
				if(mp.isPlaying())
				{
					mp.pause();
				}
			}
		});
		
	}
	public void playAudio()
	{
		try
		{
			// reset returns the player to the idle state that setDataSource needs; any failure up
			// to prepare is only printed, so the screen stays open with no sound.
			mp.reset();
			mp.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mp.setDataSource(getApplicationContext(), Uri.parse(path));
			mp.prepare();
		}
		
		catch (Exception e) {
			e.printStackTrace();
		}
		
			try{
		
				mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

					public void onPrepared(MediaPlayer mp) {
						if (!isPrepared) {
							mp.start();
						}

					}
				});

				mp.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {

					public void onBufferingUpdate(MediaPlayer mp, int percent) {
										
					}
				});

				mp.setOnErrorListener(new MediaPlayer.OnErrorListener() {

					// Returning true marks the error as handled, so MediaPlayer does not go on to
					// call a completion listener.
					public boolean onError(MediaPlayer mp, int what, int extra) {
						return true;
					}
			});
		}
		
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
		// Frees the player's native resources, so mp must not be used after this call.
		mp.release();
		super.onDestroy();
	}

}
