/*
 * Shows Entry rows with a title, artist, fixed icon and a play/pause button, and plays the tapped
 * row's file on the MediaPlayer kept in a static field of AndroidTabLayoutActivity, which the
 * other adapters use too. Play state lives in each Entry's flag. NotificationAdapter's own static
 * positionNow holds the row started last, separate from the one in AlarmAdapter. A button tap
 * clears the last row's flag, starts or stops playback through playMusic, marks the tapped row
 * from isPlaying and stores it in positionNow; notifyDataSetChanged then redraws every button from
 * the flags.
 */
package com.melnorex.mp3cutter.Adapter;

import android.app.Activity;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.melnorex.mp3cutter.AndroidTabLayoutActivity;
import com.melnorex.mp3cutter.R;

import fedorvlasov.lazylist.ImageLoader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class NotificationAdapter extends ArrayAdapter<Entry> implements Filterable{
	
	Activity context;
	int myPosition;
	int textViewResourceId;
	Entry entry=new Entry(); 
	List<Entry> entries=new ArrayList<Entry>();
	public static final String NOTIFICATION="com.melnorex.mp3cutter.CreateByMusic";
	EntryHolder holder=null;
	ListView listView;
	int other=0;
	public static int positionNow=0;
	int iconVal;
	ImageLoader imageLoader;

	public NotificationAdapter(Activity context,int textViewResourceId,List<Entry> entries,ListView listView,int iconVal)
	{
		super(context, textViewResourceId,entries);
		this.context=context;
		this.textViewResourceId=textViewResourceId;
		this.entries=entries;
		this.listView=listView;
		this.iconVal=iconVal;
		// Made only when no adapter has built one yet, so stopping or starting it here affects
		// playback begun from any list.
		if(AndroidTabLayoutActivity.mediaPlayer==null)
			AndroidTabLayoutActivity.mediaPlayer=new MediaPlayer();
		
		imageLoader=new ImageLoader(context);
		
	}
	@Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View row;
        row= convertView;
        // Only a list with no recycled view to offer inflates a new row; recycled rows carry their
        // holder in the tag, which saves the findViewById lookups.
        if (row == null) {
            LayoutInflater inflater = (LayoutInflater) this.getContext().getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
            row = inflater.inflate(R.layout.media_select_row, parent,false);
            holder = new EntryHolder();
            holder.album = (Button)row.findViewById(R.id.row_album);
            holder.title=(TextView)row.findViewById(R.id.row_title);
            holder.artist=(TextView)row.findViewById(R.id.row_artist);
            holder.dotted=(TextView)row.findViewById(R.id.textView1);
            holder.imageView=(ImageView)row.findViewById(R.id.row_icon);
           	row.setTag(holder);
            holder.album.setTag(position);
        }
        else
        {
        	holder=(EntryHolder)row.getTag();
        }
        
        	holder.imageView.setBackgroundResource(entries.get(position).getIcon());
        
        holder.title.setText(entries.get(position).getTITLE()+"");
        holder.artist.setText(entries.get(position).getARTIST()+"");
        
        holder.title.setEllipsize(TextUtils.TruncateAt.END);

        		// A title longer than 25 characters gets a " .." marker; the title must be
        		// non-null, since its length is read.
        		if(entries.get(position).getTITLE().length()>25)
        			holder.dotted.setText(" ..");
        		else
        			holder.dotted.setText("");
        
        holder.album.setFocusable(true);
        row.setFocusable(true);
        
        // flag 0: not playing, 1: playing
        if(entries.get(position).getFlag()==0)
        	holder.album.setBackgroundResource(R.drawable.ic_media_play);        		       		
        else	
        	holder.album.setBackgroundResource(R.drawable.ic_media_pause);
        
        holder.album.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// The previously started row's flag is reset whichever branch follows, as its
				// track may have ended; a list rebuilt by a search may no longer hold it. Only a
				// row still marked here is this list's own playback.
				int lastPosition=getPositionNow();
				myPosition=position;
				// Taken before any flag is cleared, since tapping the last-started row would
				// otherwise read 0 and replay the track rather than stop it.
				boolean own=entries.get(myPosition).getFlag()==1;
				if(lastPosition<entries.size())
				entries.get(lastPosition).setFlag(0);
				if(AndroidTabLayoutActivity.mediaPlayer.isPlaying()){
					// Tapping the playing row stops playback. Tapping a different row hands playback
					// to it and marks it as playing if it plays.
					if(own)
						AndroidTabLayoutActivity.mediaPlayer.stop();				
					else
					{
						playMusic(position); 
						// Set from isPlaying, so a file that failed to load leaves the row at 0
						// with the play icon.
						entries.get(myPosition).setFlag(AndroidTabLayoutActivity.mediaPlayer.isPlaying()?1:0);
					}
				}
				
				else
				{
					Toast.makeText(context, "play"+position, Toast.LENGTH_SHORT).show();
					playMusic(position);					 
					entries.get(position).setFlag(AndroidTabLayoutActivity.mediaPlayer.isPlaying()?1:0);
				}
							
					notifyDataSetChanged();
					// Example: row 0 is playing and row 2 is tapped; row 0 is reset to 0, row 2
					// gets 1 if it plays, and positionNow becomes 2.
					setPositionNow(myPosition);
					
			}
        });
        
        row.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				listView.showContextMenuForChild(v);
			}
        });
        return row;
   }
	public static class EntryHolder {
		TextView title;
		TextView dotted;
		TextView artist;		
		Button album;
		ImageView imageView;
	}
	
	public void playMusic(int position)
	{
	try {
		// reset returns the shared player to idle from whatever state another list left it in, as
		// setDataSource needs.
		AndroidTabLayoutActivity.mediaPlayer.reset();
			AndroidTabLayoutActivity.mediaPlayer.setDataSource(entries.get(position).getFILENAME());
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException e) {			
				e.printStackTrace();
			}
	try {
		
			// Tried even after a failed setDataSource; the resulting IllegalStateException is
			// caught and printed, and nothing plays. prepare blocks until the file is ready.
			AndroidTabLayoutActivity.mediaPlayer.prepare();
			AndroidTabLayoutActivity.mediaPlayer.start();		
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	
	}
	
	public int getPositionNow() {
		return positionNow;
	}
	public void setPositionNow(int positionNow) {
		NotificationAdapter.positionNow=positionNow;
	}
}
