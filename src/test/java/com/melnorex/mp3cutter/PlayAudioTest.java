package com.melnorex.mp3cutter;

import static org.junit.Assert.*;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class PlayAudioTest extends AppTest {

	@Test
	public void playsThePathShowsTheBitmapAndPausePauses() throws Exception {
		File song = write("Music/Song.mp3", frames(40));
		host();
		Bitmap cover = Bitmap.createBitmap(12, 12, Bitmap.Config.ARGB_8888);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayAudio.class)
				.putExtra("Path", song.getAbsolutePath()).putExtra("Bitmap", cover);
		PlayAudio player = Robolectric.buildActivity(PlayAudio.class, intent).setup().get();
		idle();
		assertTrue(player.mp.isPlaying());
		Bitmap shown = ((BitmapDrawable) ((ImageView) player.findViewById(R.id.imageView1)).getDrawable()).getBitmap();
		assertTrue(cover.sameAs(shown));
		player.findViewById(R.id.button2).performClick();
		assertFalse(player.mp.isPlaying());
	}
}
