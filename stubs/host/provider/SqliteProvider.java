/*
 * Part of the host's stand-ins for the start and the tests (never built with the app): a
 * ContentProvider on an in-memory SQLite database. A URI's path names its table, its segments
 * joined by '_' ("internal/audio/media" is table internal_audio_media), and a number at its end
 * names the row with that _id. MediaStoreProvider and ContactsProvider are its two hosts.
 */
package provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SqliteProvider extends ContentProvider {
	private final String[] schema;
	SQLiteDatabase db;

	SqliteProvider(String... schema) {
		this.schema = schema;
	}

	@Override
	public boolean onCreate() {
		db = SQLiteDatabase.create(null);
		for (String sql : schema)
			db.execSQL(sql);
		return true;
	}

	static String table(Uri uri) {
		List<String> segments = new ArrayList<String>(uri.getPathSegments());
		if (rowId(uri) != null)
			segments.remove(segments.size() - 1);
		return TextUtils.join("_", segments);
	}

	static String rowId(Uri uri) {
		String last = uri.getLastPathSegment();
		return last != null && TextUtils.isDigitsOnly(last) ? last : null;
	}

	/** The selection, narrowed to the URI's row where it names one; args() gives its values. */
	private static String where(Uri uri, String selection) {
		if (rowId(uri) == null)
			return selection;
		return TextUtils.isEmpty(selection) ? "_id = ?" : "(" + selection + ") AND _id = ?";
	}

	private static String[] args(Uri uri, String[] selectionArgs) {
		if (rowId(uri) == null)
			return selectionArgs;
		List<String> args = new ArrayList<String>();
		if (selectionArgs != null)
			args.addAll(Arrays.asList(selectionArgs));
		args.add(rowId(uri));
		return args.toArray(new String[args.size()]);
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		return db.query(table(uri), projection, where(uri, selection), args(uri, selectionArgs), null, null, sortOrder);
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		long id = db.insert(table(uri), null, values);
		return id < 0 ? null : ContentUris.withAppendedId(uri, id);
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return db.update(table(uri), values, where(uri, selection), args(uri, selectionArgs));
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return db.delete(table(uri), where(uri, selection), args(uri, selectionArgs));
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}
}
