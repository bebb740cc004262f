/*
 * Stand-in for the MediaStore of the Android 4 era, for the start and the tests (never built with
 * the app): Robolectric's own refuses an insert that sets _data, as Android 10 does. It serves
 * content://media/internal/audio/media and content://media/external/audio/media, takes the
 * caller's projection, selection, arguments and sort as given, and has no album art (openFile
 * throws FileNotFoundException, as ContentProvider's does).
 */
package provider;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

public class MediaStoreProvider extends SqliteProvider {
	private static final String COLUMNS = "(_id INTEGER PRIMARY KEY, _data TEXT, title TEXT,"
			+ " title_key TEXT, artist TEXT, album TEXT, album_id INTEGER, mime_type TEXT,"
			+ " is_ringtone INTEGER DEFAULT 0, is_alarm INTEGER DEFAULT 0,"
			+ " is_notification INTEGER DEFAULT 0, is_music INTEGER DEFAULT 0)";

	public MediaStoreProvider() {
		super("CREATE TABLE internal_audio_media " + COLUMNS,
				"CREATE TABLE external_audio_media " + COLUMNS);
	}

	/** Like the real one, it keys the title for sorting when the caller gives no key. */
	@Override
	public Uri insert(Uri uri, ContentValues values) {
		if (!values.containsKey(MediaStore.Audio.Media.TITLE_KEY))
			values.put(MediaStore.Audio.Media.TITLE_KEY, MediaStore.Audio.keyFor(values.getAsString(MediaStore.MediaColumns.TITLE)));
		return super.insert(uri, values);
	}

	/** A row's type is its mime_type. */
	@Override
	public String getType(Uri uri) {
		if (rowId(uri) == null)
			return null;
		Cursor c = query(uri, new String[] { MediaStore.MediaColumns.MIME_TYPE }, null, null, null);
		try {
			return c.moveToFirst() ? c.getString(0) : null;
		} finally {
			c.close();
		}
	}
}
