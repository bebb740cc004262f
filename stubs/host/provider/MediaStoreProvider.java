/*
 * Stand-in for the MediaStore of the Android 4 era, for the start and the tests (never built with
 * the app): Robolectric's own refuses an insert that sets _data, as Android 10 does. It serves
 * content://media/internal/audio/media and content://media/external/audio/media, takes the
 * caller's projection, selection, arguments and sort as given. A row of an album shares the album's
 * album_id, and content://media/external/audio/albumart/<album_id> opens the album's art: an
 * AlbumArt.jpg in the folder of one of its files (without one, FileNotFoundException, as
 * ContentProvider's openFile throws).
 */
package provider;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;

public class MediaStoreProvider extends SqliteProvider {
	private static final String COLUMNS = "(_id INTEGER PRIMARY KEY, _data TEXT, title TEXT,"
			+ " title_key TEXT, artist TEXT, album TEXT, album_id INTEGER, mime_type TEXT,"
			+ " is_ringtone INTEGER DEFAULT 0, is_alarm INTEGER DEFAULT 0,"
			+ " is_notification INTEGER DEFAULT 0, is_music INTEGER DEFAULT 0)";

	public MediaStoreProvider() {
		super("CREATE TABLE internal_audio_media " + COLUMNS,
				"CREATE TABLE external_audio_media " + COLUMNS);
	}

	/**
	 * Like the real one, it keys the title for sorting when the caller gives no key, and gives an
	 * album without an album_id the id of its album's rows, or a new one.
	 */
	@Override
	public Uri insert(Uri uri, ContentValues values) {
		if (!values.containsKey(MediaStore.Audio.Media.TITLE_KEY))
			values.put(MediaStore.Audio.Media.TITLE_KEY, MediaStore.Audio.keyFor(values.getAsString(MediaStore.MediaColumns.TITLE)));
		String album = values.getAsString(MediaStore.Audio.Media.ALBUM);
		if (album != null && !values.containsKey(MediaStore.Audio.Media.ALBUM_ID))
			values.put(MediaStore.Audio.Media.ALBUM_ID, DatabaseUtils.longForQuery(db, "SELECT IFNULL((SELECT album_id FROM "
					+ table(uri) + " WHERE album = ? LIMIT 1), (SELECT IFNULL(MAX(album_id), 0) + 1 FROM " + table(uri) + "))",
					new String[] { album }));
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

	/** An album's art, read-only: the AlbumArt.jpg beside one of the album's files. */
	@Override
	public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
		if (table(uri).equals("external_audio_albumart")) {
			Cursor c = query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, new String[] { MediaStore.MediaColumns.DATA },
					"album_id = ?", new String[] { rowId(uri) }, null);
			try {
				while (c.moveToNext()) {
					File art = new File(new File(c.getString(0)).getParentFile(), "AlbumArt.jpg");
					if (art.isFile())
						return ParcelFileDescriptor.open(art, ParcelFileDescriptor.MODE_READ_ONLY);
				}
			} finally {
				c.close();
			}
		}
		return super.openFile(uri, mode);
	}
}
