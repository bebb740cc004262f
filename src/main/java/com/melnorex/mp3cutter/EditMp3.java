/*
 * Loads the MP3 named by the intent's data once, in onCreate, and fills the fields with its length
 * in seconds and its name without the extension. On Save, the typed seconds become frame indexes,
 * and that run of frames is written to the external ringtones folder. The new file is then
 * inserted into MediaStore as a ringtone, and its row URI goes back as the activity result.
 * Seconds and frames are converted with the first frame's sample rate and samples per frame. A bad
 * extension or unreadable file shows an alert instead of filling the fields.
 */
package com.melnorex.mp3cutter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.melnorex.mp3cutter.soundfile.CheapSoundFile;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Locale;

/**
 * Cuts part of an MP3 into a new ringtone. Started with ACTION_EDIT and the file's path as its
 * data; start and end are given in seconds, and Save writes the whole frames between them.
 */
public class EditMp3 extends Activity {

	private CheapSoundFile mSoundFile;
	private TextView mInfo;
	private EditText mStartText;
	private EditText mEndText;
	private EditText mFilename;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.editor);
		mInfo = (TextView) findViewById(R.id.info);
		mStartText = (EditText) findViewById(R.id.starttext);
		mEndText = (EditText) findViewById(R.id.endtext);
		mFilename = (EditText) findViewById(R.id.filename);
		findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				onSave();
			}
		});
		// The data is used as a plain file path, not resolved through a content resolver.
		loadFromFile(getIntent().getData().toString());
	}

	private void loadFromFile(String path) {
		String name = new File(path).getName();
		int dot = name.lastIndexOf('.');
		// A name without a dot gives an empty extension, which the supported list rejects, so dot
		// is a valid index once this check passes.
		String extension = dot < 0 ? "" : name.substring(dot + 1).toLowerCase(Locale.US);
		if (!Arrays.asList(CheapSoundFile.getSupportedExtensions()).contains(extension)) {
			showFinalAlert(getResources().getText(R.string.bad_extension_error));
			return;
		}
		try {
			mSoundFile = CheapSoundFile.create(path);
		} catch (IOException e) {
			mSoundFile = null;
		}
		// A file with no frames counts as unreadable, since its sample rate and samples per frame
		// would both be 0.
		if (mSoundFile == null || mSoundFile.getNumFrames() == 0) {
			showFinalAlert(getResources().getText(R.string.read_error));
			return;
		}
		// The length is the whole frame count in seconds: 40 frames × 1152 / 44100 = 1.0449, shown
		// as 1.04.
		String length = formatSeconds(mSoundFile.getNumFrames());
		mInfo.setText(name + "  " + length + " s");
		mStartText.setText(formatSeconds(0));
		mEndText.setText(length);
		mFilename.setText(name.substring(0, dot));
	}

	private String formatSeconds(int frames) {
		// The cast to double comes first, so frames × samples cannot overflow int and the fraction
		// is kept.
		double seconds = (double) frames * mSoundFile.getSamplesPerFrame() / mSoundFile.getSampleRate();
		return String.format(Locale.US, "%.2f", seconds);
	}

	/** The frame nearest to the seconds typed in the field; 0 when it holds no number. */
	private int secondsToFrames(EditText field) {
		try {
			double seconds = Double.parseDouble(field.getText().toString());
			// Adding 0.5 before truncating rounds to the nearest frame for non-negative input: 0.5
			// s × 44100 / 1152 = 19.14 gives 19, and 0.9 s gives 34.45, so 34.
			return (int) (seconds * mSoundFile.getSampleRate() / mSoundFile.getSamplesPerFrame() + 0.5);
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	private void onSave() {
		int startFrame = secondsToFrames(mStartText);
		// The end is capped at the frame count, so an end typed past the file's length writes up
		// to the last frame.
		int endFrame = Math.min(secondsToFrames(mEndText), mSoundFile.getNumFrames());
		// An empty or reversed range stops here with a toast and nothing written. An unparsable
		// end has already become 0, so it stops here too.
		if (endFrame <= startFrame) {
			Toast.makeText(this, R.string.too_small_error, Toast.LENGTH_SHORT).show();
			return;
		}
		String title = mFilename.getText().toString();
		// The title is used as typed. A slash in it names a subfolder that mkdirs does not create,
		// so the write throws IOException.
		File dir = new File(Environment.getExternalStorageDirectory(), "media/audio/ringtones");
		File outFile = new File(dir, title + ".mp3");
		try {
			dir.mkdirs();
			mSoundFile.WriteFile(outFile, startFrame, endFrame - startFrame);
		} catch (IOException e) {
			Toast.makeText(this, R.string.write_error, Toast.LENGTH_SHORT).show();
			return;
		}

		// The row is inserted only after the write succeeded. DATA points it at the new file, and
		// IS_RINGTONE flags it as a ringtone.
		ContentValues values = new ContentValues();
		values.put(MediaStore.MediaColumns.DATA, outFile.getAbsolutePath());
		values.put(MediaStore.MediaColumns.TITLE, title);
		values.put(MediaStore.Audio.Media.ARTIST, getResources().getString(R.string.artist_name));
		values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mpeg");
		values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
		// getContentUriForPath chooses the internal or external audio table from where the path
		// lies.
		Uri uri = MediaStore.Audio.Media.getContentUriForPath(outFile.getAbsolutePath());
		Uri newUri = getContentResolver().insert(uri, values);

		Toast.makeText(this, R.string.save_success_message, Toast.LENGTH_SHORT).show();
		// The caller receives the new row's URI as the result data.
		setResult(RESULT_OK, new Intent().setData(newUri));
		finish();
	}

	/** Shows the error; its only button closes the editor. */
	private void showFinalAlert(CharSequence message) {
		// The dialog is not cancelable, so only OK, which finishes the activity, can dismiss it.
		// Back cannot leave the editor open with no file loaded.
		new AlertDialog.Builder(this)
			.setTitle(getResources().getText(R.string.alert_title_failure))
			.setMessage(message)
			.setPositiveButton(R.string.alert_ok_button,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						finish();
					}
				})
			.setCancelable(false)
			.show();
	}

	public static void onAbout(final Activity activity) {
		new AlertDialog.Builder(activity)
			.setTitle(R.string.about_title)
			.setMessage(R.string.about_text)
			.setPositiveButton(R.string.alert_ok_button, null)
			.show();
	}
}
