/*
 * Starts PlayAudio with the file's path under "Path" and a bitmap under "Bitmap". It then checks
 * four things: the screen plays that file, shows that bitmap in imageView1, stops playing when
 * button2 is clicked, and leaves its player in the END state once destroyed.
 */
package com.melnorex.mp3cutter;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

public class PlayAudioTest extends AppTest {

	@Test
	public void playsThePathShowsTheBitmapAndPausePauses() throws Exception {
		File song = write("Music/Song.mp3", frames(40));
		host();
		Bitmap cover = Bitmap.createBitmap(12, 12, Bitmap.Config.ARGB_8888);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayAudio.class)
				.putExtra("Path", song.getAbsolutePath()).putExtra("Bitmap", cover);
		ActivityController<PlayAudio> screen = Robolectric.buildActivity(PlayAudio.class, intent).setup();
		PlayAudio player = screen.get();
		// Queued main-looper work runs here, before the playing check. Without it, work still
		// waiting to start playback would make isPlaying false.
		idle();
		assertTrue(player.mp.isPlaying());
		Bitmap shown = ((BitmapDrawable) ((ImageView) player.findViewById(R.id.imageView1)).getDrawable()).getBitmap();
		assertTrue(cover.sameAs(shown));
		player.findViewById(R.id.button2).performClick();
		assertFalse(player.mp.isPlaying());
		screen.destroy();
		// A MediaPlayer reaches END only through release(), so this proves that destroying the
		// screen releases its player.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(player.mp).getState());
	}
}
