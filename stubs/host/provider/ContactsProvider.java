/*
 * Stand-in for Android's contacts provider, for the start and the tests (never built with the
 * app); Robolectric has none. It serves ContactsContract.Contacts (content://com.android.contacts/contacts)
 * with _id, display_name and custom_ringtone.
 */
package provider;

public class ContactsProvider extends SqliteProvider {

	public ContactsProvider() {
		super("CREATE TABLE contacts (_id INTEGER PRIMARY KEY, display_name TEXT, custom_ringtone TEXT)");
	}
}
