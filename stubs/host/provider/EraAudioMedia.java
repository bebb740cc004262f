/*
 * Part of the host for the start and the tests (never built with the app): Android 10 and later
 * find a path's volume through the StorageManager, which knows no volume here, so every path gave
 * the internal one. This shadow, named in robolectric.properties, gives the rule of the Android 4
 * era that the app was written for: a path on the SD card is in the external volume, any other
 * path in the internal one.
 */
package provider;

import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(MediaStore.Audio.Media.class)
public class EraAudioMedia {

	@Implementation
	protected static Uri getContentUriForPath(String path) {
		return path.startsWith(Environment.getExternalStorageDirectory().getPath())
				? MediaStore.Audio.Media.EXTERNAL_CONTENT_URI : MediaStore.Audio.Media.INTERNAL_CONTENT_URI;
	}
}
