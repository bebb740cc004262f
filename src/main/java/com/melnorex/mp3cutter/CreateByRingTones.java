/*
 * Lists audio files from the external and internal MediaStore volumes whose type flag, fixed at
 * construction, is set, and offers edit, delete, set-default, contact and share actions on each
 * row. createCursor builds one SQL selection with bound arguments, runs it on both volumes and
 * merges the two results; showListByCursor copies the kept rows into entries and installs a fresh
 * adapter. Each edit in the search box reruns that pair. onContextItemSelected stores the
 * long-pressed row index in position, and the helper actions, which take no index, read their row
 * from entries through it.
 */
package com.melnorex.mp3cutter;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MergeCursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.Toast;

import com.melnorex.mp3cutter.Adapter.Entry;
import com.melnorex.mp3cutter.Adapter.MusicAdapter;
import com.melnorex.mp3cutter.soundfile.CheapSoundFile;

import java.io.File;
import java.util.ArrayList;

/**
 * TextWatcher is implemented so the search box can report edits to this activity; only
 * afterTextChanged does any work.
 */
public class CreateByRingTones extends ListActivity implements TextWatcher{
	
	private SimpleCursorAdapter mAdapter;
	
	private EditText mFilter;
	/**
	 * Request code of the editor launch in onRecord; onActivityResult acts only on this code
	 * together with RESULT_OK.
	 */
	private static final int REQUEST_CODE_EDIT = 1;
	/**
	 * Set to false in onCreate and not changed in this class, so createCursor takes the
	 * extension-filter branch.
	 */
	private boolean mShowAll;
	/**
	 * Not assigned in this class, so it stays false when sent to the editor as the
	 * was_get_content_intent extra.
	 */
	private boolean mWasGetContentIntent;
	/**
	 * Menu ids need to be unique only within one menu: CMD_ABOUT, RATE_US, FEEDBACK and
	 * REFRESH_LIST go in the options menu and the rest in the row menu, and request codes are a
	 * separate space, so CMD_ABOUT and REQUEST_CODE_EDIT both being 1 do not meet.
	 */
	private static final int CMD_SHARE = 9;
	private static final int CMD_ABOUT = 1;
	private static final int CMD_DELETE = 4;
	private static final int CMD_EDIT = 3;
	private static final int RATE_US = 2;
	private static final int REFRESH_LIST = 5;
	private static final int CHOOSE_CONTACT = 8;
	/**
	 * onActivityResult checks only REQUEST_CODE_EDIT, so the contact picker's result is not acted
	 * on here.
	 */
	private static final int REQUEST_CODE_CHOOSE_CONTACT = 2;
	private static final int DEFAULT = 6;
	private static final int FEEDBACK = 7;
	/**
	 * Holds the URIs attached to a share; it is cleared before each share, so it carries one file
	 * at a time.
	 */
	ArrayList<Uri> ringtone;
	/**
	 * Per-row scratch values overwritten for each kept row in showListByCursor; being static, they
	 * are shared by every instance of this class.
	 */
	private static String ALBUM;
	private static String ARTIST;
	private static String TITLE;
	private static String FILENAME;
	public String DATA;
	/**
	 * Not assigned in this class, so every Entry receives null for duration and file size.
	 */
	public String DURATION;
	public String FILESIZE;
	private static String ID;
	/**
	 * Row index of the last long-pressed item; set in onContextItemSelected before any action
	 * reads entries.get(position).
	 */
	int position;
	ArrayAdapter<Entry> adapter;
	
	/**
	 * The rows on screen; every showListByCursor call clears and refills it, and position indexes
	 * into it.
	 */
	ArrayList<Entry> entries=new ArrayList<Entry>();
	ArrayList<String> titles=new ArrayList<String>();
	InputMethodManager imm;
	  /**
	   * Passed unchanged as the last argument of the MusicAdapter built in newAdapter.
	   */
	  int IconVal=1;
	  
	/**
	 * What this tab lists and sets: the MediaStore flag its rows keep, their icon, the label of Set
	 * default and the RingtoneManager type that it sets. The other tabs give their own.
	 */
	final String typeColumn;
	final int typeIcon;
	final int defaultLabel;
	final int ringtoneType;

	/**
	 * The system instantiates activities through this public no-argument constructor, so it gives
	 * the ringtone setup.
	 */
	public CreateByRingTones() {
		this(MediaStore.Audio.Media.IS_RINGTONE, R.drawable.ringtone_icon_now, R.string.default_ringtone, RingtoneManager.TYPE_RINGTONE);
	}

	/**
	 * Package-private, so code in this package can choose another flag column, icon, menu label
	 * and RingtoneManager type; all four fields are final.
	 */
	CreateByRingTones(String typeColumn, int typeIcon, int defaultLabel, int ringtoneType) {
		this.typeColumn = typeColumn;
		this.typeIcon = typeIcon;
		this.defaultLabel = defaultLabel;
		this.ringtoneType = ringtoneType;
	}
	
	// The last column holds the content URI, so each row knows which volume it came from
	private static final String[] INTERNAL_COLUMNS = new String[] {
        MediaStore.Audio.Media._ID,
        MediaStore.Audio.Media.DATA,
        MediaStore.Audio.Media.TITLE,
        MediaStore.Audio.Media.ARTIST,
        MediaStore.Audio.Media.ALBUM,
        MediaStore.Audio.Media.IS_RINGTONE,
        MediaStore.Audio.Media.IS_ALARM,
        MediaStore.Audio.Media.IS_NOTIFICATION,
        MediaStore.Audio.Media.IS_MUSIC,
        MediaStore.Audio.Media.ALBUM_ID,
        "\"" + MediaStore.Audio.Media.INTERNAL_CONTENT_URI + "\""
	};
    
    /**
     * Same columns in the same order as INTERNAL_COLUMNS except the last; SQLite reads a
     * double-quoted name that matches no column as a string literal, so that column's name is the
     * quoted URI text and its value the URI itself.
     */
    private static final String[] EXTERNAL_COLUMNS = new String[] {
        MediaStore.Audio.Media._ID,
        MediaStore.Audio.Media.DATA,
        MediaStore.Audio.Media.TITLE,
        MediaStore.Audio.Media.ARTIST,
        MediaStore.Audio.Media.ALBUM,
        MediaStore.Audio.Media.IS_RINGTONE,
        MediaStore.Audio.Media.IS_ALARM,
        MediaStore.Audio.Media.IS_NOTIFICATION,
        MediaStore.Audio.Media.IS_MUSIC,
        MediaStore.Audio.Media.ALBUM_ID,
        "\"" + MediaStore.Audio.Media.EXTERNAL_CONTENT_URI + "\""
    };

       
    /**
     * Any storage state other than mounted read-write shows a blocking alert and returns before
     * setContentView, leaving the list, mFilter and ringtone unset.
     */
    @Override
    public void onCreate(Bundle icicle) {
    	 super.onCreate(icicle);
       
        mShowAll = false;
        String status = Environment.getExternalStorageState();
        // Read-only is tested before the general not-mounted case so it gets its own message:
        // MEDIA_MOUNTED_READ_ONLY yields sdcard_readonly rather than no_sdcard.
        if (status.equals(Environment.MEDIA_MOUNTED_READ_ONLY)) {
            showFinalAlert(getResources().getText(R.string.sdcard_readonly));
            return;
        }
        if (status.equals(Environment.MEDIA_SHARED)) {
            showFinalAlert(getResources().getText(R.string.sdcard_shared));
            return;
        }
        if (!status.equals(Environment.MEDIA_MOUNTED)) {
            showFinalAlert(getResources().getText(R.string.no_sdcard));
            return;
        }
 
            setContentView(R.layout.media_select);
           imm= (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
            // Input type TYPE_NULL makes tapping the search box raise no keyboard until its click
            // listener switches it to text input.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
			// Hides a keyboard shown implicitly, so with SOFT_INPUT_STATE_ALWAYS_HIDDEN the tab
			// opens with no keyboard.
			imm.toggleSoftInput(InputMethodManager.HIDE_IMPLICIT_ONLY, 0);

            // An empty search text adds no title, artist or album clause, so the first list holds
            // every supported file of this tab's type.
            Cursor c = createCursor("");
            showListByCursor(c);
            
            mFilter = (EditText) findViewById(R.id.search_filter);
            imm.hideSoftInputFromWindow(mFilter.getWindowToken(), 0);
			mFilter.setInputType(InputType.TYPE_NULL);
			
            if (mFilter != null) {
                // Every edit of the box reaches afterTextChanged, which queries both volumes
                // again.
                mFilter.addTextChangedListener(this);
                 mFilter.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// enable text input only once the search box is tapped
						mFilter.setInputType(InputType.TYPE_CLASS_TEXT);
						InputMethodManager mgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        // Shows the keyboard now that the box accepts text; the box keeps
                        // TYPE_CLASS_TEXT from then on.
                        mgr.toggleSoftInput(0, InputMethodManager.HIDE_IMPLICIT_ONLY);
						
					}
				});

            }
            
        // Created only on the mounted path; shareOnWhatsApp clears and fills it.
        ringtone=new ArrayList<Uri>();
                
    }
    
    
    @Override
    public void onBackPressed() {
    		 // Back opens a CustomDialog in EXIT mode instead of calling super, so this method
    		 // does not finish the activity itself.
    		 CustomDialog dialog =new CustomDialog(CreateByRingTones.this);
    		dialog.showDialogWithoutTitle(CustomDialog.EXIT,"would you want to exit !");
    		}


	/**
	 * Keeps only rows whose typeColumn (IS_RINGTONE here) is nonzero. An empty cursor gives an
	 * empty list. A new adapter is built on every call.
	 */
	private void showListByCursor(Cursor c)
	{
		// Clearing first makes a refresh replace the rows rather than append to them.
		entries.clear();
		 
        if (c.moveToFirst()) {
            do {
            	// getColumnIndexOrThrow throws IllegalArgumentException if the flag column is
            	// absent; IS_RINGTONE, IS_ALARM and IS_NOTIFICATION are all in both projections.
            	int typeFlag=c.getInt(c.getColumnIndexOrThrow(typeColumn));
            	// For example, a file with IS_RINGTONE 1 and IS_MUSIC 0 is kept, while one with
            	// IS_RINGTONE 0 is skipped even when it matched the search.
            	if(typeFlag!=0)
            	{
            	Entry e=new Entry();
            	ARTIST=c.getString(c.getColumnIndex(MediaStore.Audio.Media.ARTIST));
        		ALBUM=c.getString(c.getColumnIndex(MediaStore.Audio.Media.ALBUM));
            	TITLE=c.getString(c.getColumnIndex(MediaStore.Audio.Media.TITLE));
            	FILENAME=c.getString(c.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA));
            	int URI_INDEX;
                // Tries the internal URI column first; a row from the external cursor has no such
                // column, so getColumnIndex returns -1 and the external name is looked up instead.
                URI_INDEX=c.getColumnIndex(
                    "\"" + MediaStore.Audio.Media.INTERNAL_CONTENT_URI + "\"");
                if (URI_INDEX == -1) {
                    URI_INDEX=c.getColumnIndex(
                        "\"" + MediaStore.Audio.Media.EXTERNAL_CONTENT_URI + "\"");
                }
                String item_uriS = c.getString(URI_INDEX) +
                        "/" + c.getString(c.getColumnIndexOrThrow(MediaStore.Audio.Media._ID));
                
            	// The album label is the fixed text Ringtone, whatever the file's real album or
            	// this tab's type.
            	e.setALBUM("Ringtone");
            	e.setTITLE(TITLE);
            	e.setFILENAME(FILENAME);
            	e.setARTIST(ARTIST);
            	e.setIcon(typeIcon);
            	e.setALBUM_ID(c.getLong(c.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM_ID)));
            	e.setURI_INDEX(URI_INDEX);
            	e.setITEM_URI(item_uriS);
            	e.setDURATION(DURATION);
            	e.setFILESIZE(FILESIZE);
            	entries.add(e);
            	titles.add(TITLE);
            	}
                } while (c.moveToNext());
                
            
        }
        // Read into entries, so the cursor is released now rather than when the activity ends.
        c.close();
            
        	// A new adapter on each call binds the list to the refilled entries.
        	adapter=newAdapter();
           
           setListAdapter(adapter);
           getListView().setFastScrollEnabled(true);
           ListView lv=getListView();
           // Registering again on each refresh only sets the same activity as the list's context
           // menu listener once more.
           registerForContextMenu(lv);
	}

	ArrayAdapter<Entry> newAdapter() {
		// Package-private factory, so code in this package can supply another adapter for the same
		// entries.
		return new MusicAdapter(CreateByRingTones.this, R.layout.media_select_row, entries,getListView(),IconVal);
	}

    @Override
    protected void onActivityResult(
            int requestCode, int resultCode, final Intent dataIntent) {
        // Only the editor request with RESULT_OK is handled; cancels and every other request code
        // fall through untouched.
        if (requestCode == REQUEST_CODE_EDIT && resultCode == RESULT_OK) {
            // Pass the editor's result along to the caller.
            setResult(RESULT_OK, dataIntent);
            // Finishing after setResult delivers the editor's data to whatever started this
            // activity.
            finish();
        }
    }

	@Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        menu.add(0, CMD_ABOUT, 0, R.string.menu_about).setIcon(
                R.drawable.menu_about);
        menu.add(0, RATE_US, 0, R.string.rate_us).setIcon(
                R.drawable.staricon);
        menu.add(0, FEEDBACK, 0, R.string.feedback).setIcon(
                R.drawable.email);
        menu.add(0, REFRESH_LIST, 0, R.string.refresh_list).setIcon(
                R.drawable.menu_show_all_audio);

        return true;
    }
    
	@Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // All four items are made visible each time the menu is about to open.
        menu.findItem(CMD_ABOUT).setVisible(true);
        menu.findItem(REFRESH_LIST).setVisible(true);
        menu.findItem(RATE_US).setVisible(true);
        menu.findItem(FEEDBACK).setVisible(true);
        

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
            switch (item.getItemId()) {
                case CMD_ABOUT:
                	EditMp3.onAbout(this);
                    return true;
                    
                case RATE_US:
                	Intent i = new Intent(Intent.ACTION_VIEW);
                	// The market: scheme with this package name opens the app's store page;
                	// startActivity throws ActivityNotFoundException if no app handles it.
                	i.setData(Uri.parse("market://details?id=" + getPackageName()));
                	startActivity(i);
                	return true;
                case FEEDBACK:
                	Intent intent = new Intent(Intent.ACTION_SEND);
					intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@ringtone-app.example"});
					intent.putExtra(Intent.EXTRA_SUBJECT,"Ringtone Maker feedback");
					intent.putExtra(Intent.EXTRA_TEXT, "");
					// The message/rfc822 type steers the chooser toward mail apps.
					intent.setType("message/rfc822");
					startActivity(Intent.createChooser(intent,"Choose an Email client :"));
                	return true;	
                // Queries again with an empty filter, whatever the search box holds, then attaches
                // this activity to the box as a watcher once more.
                case REFRESH_LIST: {
                	Cursor c = createCursor("");
                    showListByCursor(c);
                    
                    mFilter = (EditText) findViewById(R.id.search_filter);
        				
                     if (mFilter != null) {
                         mFilter.addTextChangedListener(this);
                        
                     }
                   
                    return false;
                }
                
                 
            }
        return false;
    }
    
    
    @Override
	public void onCreateContextMenu(android.view.ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) 
    {
		menu.setHeaderTitle("Select Option");
		menu.add(0, CMD_EDIT, 0, R.string.context_menu_edit);
		menu.add(0, CMD_DELETE, 0, R.string.context_menu_delete);
		// The label comes from the constructor, so each tab's menu names its own kind of default.
		menu.add(0, DEFAULT, 0, defaultLabel);
		menu.add(0, CHOOSE_CONTACT, 0, R.string.choose_contact_ringtone_button);
		menu.add(0, CMD_SHARE, 0, R.string.context_menu_share);
	}



   
     @Override
     public boolean onContextItemSelected(MenuItem item) {
     	// The cast holds because the menu was registered on the ListView, whose context menu info
     	// is an AdapterContextMenuInfo.
     	AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo)item.getMenuInfo();
 		// Stored in the field so setDefault, setChooseConatct and shareOnWhatsApp act on this same
 		// row.
 		position=info.position;
     	
         switch (item.getItemId()) {
             case CMD_EDIT:{
            	 // Hands the file path, not the content URI, to the editor as the intent's data.
            	 startRingdroidEditor(entries.get(position).getFILENAME());
                  return true;
             }
             case DEFAULT:
            	 setDefault();
            	   return true;
             
             case CMD_DELETE:
            	 // Deletes by the content URI built in showListByCursor, so a row of either volume
            	 // reaches its own table; the null where clause adds no extra condition.
            	 int rowsDeleted = getContentResolver().delete(Uri.parse(entries.get(position).getITEM_URI()), 
            			   null, 
            			   null);                          
            	 // A count of exactly 1 is reported as success; 0 rows deleted shows Error.
            	 if (rowsDeleted == 1) {
            		 Toast.makeText(getApplicationContext(), "Successfully deleted    "+entries.get(position).getTITLE(), Toast.LENGTH_LONG).show();
            	 }
            	 else {
            		 Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_SHORT).show();
            	 }
            	 // The list is rebuilt with an empty filter so the deleted row disappears;
            	 // position may now refer to a different row.
            	 Cursor c = createCursor("");
                 showListByCursor(c);
                 
                 mFilter = (EditText) findViewById(R.id.search_filter);
    				
                 if (mFilter != null) {
                     mFilter.addTextChangedListener(this);
                    
                 }
                  return true;
                  
             case CHOOSE_CONTACT:
            	 setChooseConatct();
            	   return true;
            	   
             case CMD_SHARE:
	             	shareOnWhatsApp();
            	    return true;
             
         }
         return super.onContextItemSelected(item);
     }
     
     /**
      * Inserts a new MediaStore row for the selected file, flagged as a ringtone, then opens the
      * contact picker on the new row's URI.
      */
     private void setChooseConatct() {
    		String mimeType="audio/mpeg";
    		Entry rt_detail = entries.get(position);
    		ContentValues values=new ContentValues();
    		values.put(MediaStore.MediaColumns.DATA, rt_detail.getFILENAME());
    		values.put(MediaStore.MediaColumns.TITLE, rt_detail.getTITLE());
    		values.put(MediaStore.MediaColumns.MIME_TYPE, mimeType);
    		values.put(MediaStore.Audio.Media.ARTIST,rt_detail.getARTIST());
    		// IS_RINGTONE is set here whatever typeColumn is.
    		values.put(MediaStore.Audio.Media.IS_RINGTONE, true);

    		//Insert it
    		Uri uri1 = MediaStore.Audio.Media.getContentUriForPath(rt_detail.getFILENAME());
    		// getContentUriForPath picks the internal or external audio table from the file path,
    		// so the row goes to the volume that holds the file.
    		Uri newUri = getContentResolver().insert(uri1, values);
    		// The result is only delivered if this activity later finishes.
    		setResult(RESULT_OK, new Intent().setData(newUri));
    		
    		try {
    			 Intent intent = new Intent(Intent.ACTION_EDIT, newUri);
    			// Targets the picker by explicit class name; any failure to start it is caught and
    			// dropped.
    			intent.setClassName("com.melnorex.mp3cutter", "com.melnorex.mp3cutter.ChooseContactActivity");
           	 startActivityForResult(intent, REQUEST_CODE_CHOOSE_CONTACT);
    	} catch (Exception e) {

    	}	
    		
    }
     
 

	/**
	 * Same insert as setChooseConatct, but flagged with this tab's typeColumn, after which the new
	 * URI becomes the system default for ringtoneType.
	 */
	private void setDefault() {
    	String mimeType="audio/mpeg";
    		Entry rt_detail = entries.get(position);
    		ContentValues values = new ContentValues();
    		values.put(MediaStore.MediaColumns.DATA, rt_detail.getFILENAME());
    		values.put(MediaStore.MediaColumns.TITLE, rt_detail.getTITLE());
    		values.put(MediaStore.MediaColumns.MIME_TYPE, mimeType);
    		values.put(MediaStore.Audio.Media.ARTIST,rt_detail.getARTIST());
    		values.put(typeColumn, true);

    		//Insert it
    		Uri uri1 = MediaStore.Audio.Media.getContentUriForPath(rt_detail.getFILENAME());
    		Uri newUri = getContentResolver().insert(uri1, values);
    		
    		setResult(RESULT_OK, new Intent().setData(newUri));		

    		// Writes the system default for ringtoneType, TYPE_RINGTONE for this tab, as the URI
    		// just inserted.
    		RingtoneManager.setActualDefaultRingtoneUri(this,ringtoneType, newUri);
    		
    }
    
    /**
     * Not cancelable, so the only way out is OK, which finishes the activity.
     */
    private void showFinalAlert(CharSequence message) {
        new AlertDialog.Builder(this)
            .setTitle(getResources().getText(R.string.alert_title_failure))
            .setMessage(message)
            .setPositiveButton(
                R.string.alert_ok_button,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        finish();
                    }
                })
            .setCancelable(false)
            .show();
    }
    private void onRecord() {
        try {
            Intent intent = new Intent(Intent.ACTION_EDIT, Uri.parse("record"));
            intent.putExtra("was_get_content_intent", mWasGetContentIntent);
            intent.setClassName(
                    "com.melnorex.mp3cutter",
                    "com.melnorex.mp3cutter.EditMp3");
            startActivityForResult(intent, REQUEST_CODE_EDIT);
        } catch (Exception e) {
            Log.e("Ringdroid", "Couldn't start editor");
        }
    }


   
    /**
     * Starts the editor without asking for a result, so onActivityResult never sees this edit; a
     * failure to start is only logged.
     */
    private void startRingdroidEditor(String fileedit) {
       
       
		try {
            Intent intent = new Intent(Intent.ACTION_EDIT, Uri.parse(fileedit));
            intent.putExtra("was_get_content_intent", mWasGetContentIntent);
            intent.setClassName(
                    "com.melnorex.mp3cutter",
                    "com.melnorex.mp3cutter.EditMp3");
            startActivity(intent);
            
            
        } catch (Exception e) {
            Log.e("Ringdroid", "Couldn't start editor");
        }
        }
    
    /**
     * The sort is by title key. The caller closes the cursor.
     */
    private Cursor getInternalAudioCursor(String filter, String[] filterArgs) {
        return getContentResolver().query(MediaStore.Audio.Media.INTERNAL_CONTENT_URI,
                            INTERNAL_COLUMNS,
                            filter,
                            filterArgs,
                            MediaStore.Audio.Media.TITLE_KEY);
    }
    
    /**
     * Same query on the external volume; it is listed first in the MergeCursor, so external rows
     * come before internal ones.
     */
    private Cursor getExternalAudioCursor(String filter, String[] filterArgs) {
        return getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                            EXTERNAL_COLUMNS,
                            filter,
                            filterArgs,
                            MediaStore.Audio.Media.TITLE_KEY);
    }
    
	
	/**
	 * Builds a selection with ? placeholders and a matching argument list in the same order, so
	 * the search text is bound as an argument rather than pasted into the SQL.
	 */
	Cursor createCursor(String string) {
	        String filter = "";
	        ArrayList<String> cursorArgs = new ArrayList<String>();
	        if (!mShowAll) {
	        	
	        		String soundTypeFilter = "(";
	        		
			            for (String ext : CheapSoundFile.getSupportedExtensions()) {
			                cursorArgs.add("%." + ext);
			                // A length above 1 means a clause already follows the opening
			                // parenthesis, so OR goes only between clauses.
			                if (soundTypeFilter.length() > 1) {
			                    soundTypeFilter += " OR ";
			                }
			                
			                soundTypeFilter += "(_DATA LIKE ?)";
			        	
			        }
			      soundTypeFilter+=")";  
			      // With extensions mp3 and wav this gives (((_DATA LIKE ?) OR (_DATA LIKE ?)))
			      // AND (_DATA NOT LIKE ?), with arguments %.mp3 and %.wav first.
			      filter="("+ filter+soundTypeFilter+ ")"+" AND (_DATA NOT LIKE ?)" ;
			      
			      // Argument for the NOT LIKE mark, added after the extension arguments to match
			      // the order of the marks.
			      cursorArgs.add("%espeak-data/scratch%");
			      
			        } else {
	        	
	        	// This branch matches every path, since the bound argument is the bare wildcard %.
	        	filter=filter+"(_DATA LIKE ?)";
	        	cursorArgs.add("%"); 
	        }
	        // Null or empty text adds no clause; for text bell, the selection is wrapped as
	        // (previous AND ((TITLE LIKE ?) OR (ARTIST LIKE ?) OR (ALBUM LIKE ?))).
	        if (string != null && string.length() > 0) {
	            string = "%" + string + "%";
	            filter =
	                "(" + filter + " AND " +
	                "((TITLE LIKE ?) OR " +
	                "(ARTIST LIKE ?) OR " +
	                "(ALBUM LIKE ?)))";
	            // One %text% argument per LIKE mark in the added clause, in title, artist, album
	            // order.
	            cursorArgs.add(string);
	            cursorArgs.add(string);
	            cursorArgs.add(string);
	        }
	        String[] cursorArgsArray =
	                cursorArgs.toArray(new String[cursorArgs.size()]);
	         // Both queries share one selection and one argument array.
	         MergeCursor mergeCursor = new MergeCursor(new Cursor [] {
	         getExternalAudioCursor(filter, cursorArgsArray),
	         getInternalAudioCursor(filter, cursorArgsArray),
	        });
	         return mergeCursor;
	    }

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
	}

	@Override
	public void afterTextChanged(Editable s) {
         // Each keystroke queries both volumes again and rebuilds the adapter.
         refreshListView();
		
	}
	
	 private void refreshListView() {
	  // Uses the whole current text, so clearing the box brings back the unfiltered list.
	  String mFilterText=mFilter.getText().toString();
	  Cursor c=createCursor(mFilterText);
	  showListByCursor(c);
    }



	
	/**
	 * Shares the file at position as a file URI through a chooser of apps that accept several
	 * attachments.
	 */
	public void shareOnWhatsApp() { 

			Intent waIntent = new Intent(Intent.ACTION_SEND);
			waIntent.setType("audio/mp3");
			
			if (waIntent != null) 
			{
				// Cleared so only the selected file is attached.
				ringtone.clear();
				Intent email = new Intent(Intent.ACTION_SEND_MULTIPLE);
				email.putExtra(Intent.EXTRA_EMAIL, new String[]{""});
				email.putExtra(Intent.EXTRA_SUBJECT,"Ringtone by Ringtone Maker");
				email.putExtra(Intent.EXTRA_TEXT, "");
				try {
					email.setType("audio/mp3");
					String filePath=entries.get(position).getFILENAME();
					File fileIn = new File(filePath);
					Uri u = Uri.fromFile(fileIn);
					ringtone.add(u);
					email.putParcelableArrayListExtra(Intent.EXTRA_STREAM, ringtone);
					startActivity(Intent.createChooser(email,"Send your recording using :"));
					}
				 catch (Exception e) {
					// Any failure here is only printed to the log.
					e.printStackTrace();
				}
			} 
			else {
				Toast.makeText(getApplicationContext(),"App not Installed", Toast.LENGTH_SHORT).show();
			}
		} 
	
	@Override
	   protected void onResume() {
	       super.onResume();	   
	       // the list is not built when the storage is unavailable
	       if (adapter != null) {
	           // Redraws from the current entries without querying again, so files added elsewhere
	           // show only after a refresh or a search edit.
	           adapter.notifyDataSetChanged();
	       }
	   }	
	   
  
}
