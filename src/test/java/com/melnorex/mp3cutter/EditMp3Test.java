/*
 * Tests of the editor as a user reaches it. Most launch the app with a 40-frame Bell.mp3 in the
 * Ringtones folder, open the RingTones tab and choose Edit; the last opens EditMp3 directly with a
 * path. They check the fields filled on load, the bytes and MediaStore row that Save writes, and
 * the toasts for an empty range and a failed write. They also check the alert that closes the
 * editor for an unsupported or unreadable file.
 */
package com.melnorex.mp3cutter;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The editor, opened from a list's Edit, cuts whole frames into a new ringtone. */
public class EditMp3Test extends AppTest {

	/** Edit on the first RingTones row; the editor that it starts. */
	EditMp3 edit(CreateByRingTones list) {
		// Row 0 is Bell, and Edit must start an ACTION_EDIT intent, which is then opened the way
		// Android would open it.
		choose(list, 0, "Edit");
		Intent intent = started();
		assertEquals(Intent.ACTION_EDIT, intent.getAction());
		return (EditMp3) Start.open(intent);
	}

	static void type(Activity editor, int id, String text) {
		((EditText) editor.findViewById(id)).setText(text);
	}

	@Test
	public void savingAPartWritesItsFramesAndTheListShowsIt() throws Exception {
		CreateByRingTones list = tab(launch("Ringtones/Bell.mp3"), 1);
		EditMp3 editor = edit(list);
		// 40 frames × 1152 / 44100 Hz = 1.0449 s, shown to two places; the name field drops the
		// .mp3.
		assertEquals("Bell.mp3  1.04 s", ((TextView) editor.findViewById(R.id.info)).getText().toString());
		assertEquals("0.00", ((TextView) editor.findViewById(R.id.starttext)).getText().toString());
		assertEquals("1.04", ((TextView) editor.findViewById(R.id.endtext)).getText().toString());
		assertEquals("Bell", ((TextView) editor.findViewById(R.id.filename)).getText().toString());

		// 0.5 s and 0.9 s are frames 19 and 34 at 1152 samples a frame and 44100 Hz.
		type(editor, R.id.starttext, "0.5");
		type(editor, R.id.endtext, "0.9");
		type(editor, R.id.filename, "Bell cut");
		editor.findViewById(R.id.save).performClick();

		File saved = new File(Environment.getExternalStorageDirectory(), "media/audio/ringtones/Bell cut.mp3");
		// frames(40) puts each frame's index in its body. So bytes 19×417 to 34×417 prove that
		// exactly frames 19 to 33 were written, in order.
		assertArrayEquals(Arrays.copyOfRange(frames(40), 19 * 417, 34 * 417), Files.readAllBytes(saved.toPath()));
		assertEquals("Ringtone saved.", ShadowToast.getTextOfLatestToast());
		assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
		Uri row = shadowOf(editor).getResultIntent().getData();
		assertEquals(saved.getAbsolutePath(), RingTonesTest.dataOf(row));
		assertTrue(editor.isFinishing());

		// The list reads MediaStore again, so the row that Save inserted shows after Bell.
		option(list, "Refresh list");
		assertEquals(Arrays.asList("Bell", "Bell cut"), titles(list));
	}

	@Test
	public void anEndNotAfterTheStartOrAFailedWriteSavesNothingAndSaysWhy() throws Exception {
		EditMp3 editor = edit(tab(launch("Ringtones/Bell.mp3"), 1));
		type(editor, R.id.starttext, "0.8");
		type(editor, R.id.endtext, "0.3");
		editor.findViewById(R.id.save).performClick();
		assertEquals("The end must come after the start.", ShadowToast.getTextOfLatestToast());
		// Bell.mp3 would be the output name, since the filename field still holds Bell.
		assertFalse(new File(Environment.getExternalStorageDirectory(), "media/audio/ringtones/Bell.mp3").exists());

		type(editor, R.id.endtext, "1");
		// The slash makes the output path a subfolder that Save does not create, so the write
		// throws and the editor stays open.
		type(editor, R.id.filename, "no such folder/Bell");
		editor.findViewById(R.id.save).performClick();
		assertEquals("The new file could not be written.", ShadowToast.getTextOfLatestToast());
		assertFalse(editor.isFinishing());
	}

	@Test
	public void anUnsupportedOrUnreadableFileShowsItsErrorAndOkCloses() throws Exception {
		host();
		// The files are written after host, so neither is scanned; they are opened by path alone.
		File wave = write("Ringtones/Bell.wav", frames(3));
		// 2000 zero bytes hold no frame header, so the file loads with zero frames.
		File noise = write("Ringtones/Noise.mp3", new byte[2000]);
		String[][] cases = { { wave.getPath(), "This file type is not supported." },
				{ noise.getPath(), "The file could not be read." } };
		for (String[] c : cases) {
			// The path is the intent's data, which the editor reads back with toString.
			Activity editor = Start.open(new Intent(Intent.ACTION_EDIT, Uri.parse(c[0])).setClass(RuntimeEnvironment.getApplication(), EditMp3.class));
			assertEquals(c[1], shadowOf(latestAlert()).getMessage().toString());
			latestAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			idle();
			assertTrue(editor.isFinishing());
		}
	}
}
