/*
 * Binds Entry rows to play/pause rows, finding the playing row by comparing each Entry's FILENAME
 * with the static AndroidTabLayoutActivity.filename rather than by a per-row flag. A button tap
 * either stops the player and clears that filename, or hands the tapped row's file to playMusic,
 * which loads it into the shared MediaPlayer and records its filename. notifyDataSetChanged then
 * rebinds every visible row, so each button's icon is worked out again from the filename. Icons
 * come either from album art loaded by ImageLoader or from each Entry's fixed icon, chosen by
 * iconVal.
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

import com.melnorex.mp3cutter.AndroidTabLayoutActivity;
import com.melnorex.mp3cutter.R;

import fedorvlasov.lazylist.ImageLoader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class MusicAdapter extends ArrayAdapter<Entry> implements Filterable{
	
	Activity context;
	int myPosition;
	int textViewResourceId;
	Entry entry=new Entry(); 
	List<Entry> entries=new ArrayList<Entry>();
	public static final String NOTIFICATION="com.melnorex.mp3cutter.CreateByMusic";
	EntryHolder holder=null;
	ListView listView;
	int other=0;
	public static int positionNow=9000;
	int iconVal;
	int changeTab=0;
	ImageLoader imageLoader;

	public MusicAdapter(Activity context,int textViewResourceId,List<Entry> entries,ListView listView,int iconVal)
	{
		super(context, textViewResourceId,entries);
		this.context=context;
		this.textViewResourceId=textViewResourceId;
		this.entries=entries;
		this.listView=listView;
		this.iconVal=iconVal;
		// Created only when no adapter has built it yet; the player and the filename it plays are
		// shared by every list.
		if(AndroidTabLayoutActivity.mediaPlayer==null)
			AndroidTabLayoutActivity.mediaPlayer=new MediaPlayer();
		imageLoader=new ImageLoader(context);
		
	}
	
@Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View row;
        row= convertView;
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
        
        // iconVal 0 loads the album art, otherwise a fixed icon is shown
        if(iconVal==0)
        	imageLoader.DisplayImage(holder.imageView,entries.get(position).getALBUM_ID());
        else
        	holder.imageView.setBackgroundResource(entries.get(position).getIcon());
        
        holder.title.setText(entries.get(position).getTITLE()+"");
        holder.artist.setText(entries.get(position).getARTIST()+"");
        
          holder.title.setEllipsize(TextUtils.TruncateAt.END);

        // Titles longer than 25 characters get " .." beside the ellipsized text. The title must be
        // non-null here, since its length is read.
        if(entries.get(position).getTITLE().length()>25)
        	holder.dotted.setText(" ..");
        else
        	holder.dotted.setText("");
        		
        
        holder.album.setFocusable(true);
        row.setFocusable(true);
        
        // Compared by content, so a list rebuilt from a new query still finds the playing row.
        if(TextUtils.equals(entries.get(position).getFILENAME(), AndroidTabLayoutActivity.filename))
        	holder.album.setBackgroundResource(R.drawable.ic_media_pause);        		
        else	
        	holder.album.setBackgroundResource(R.drawable.ic_media_play);       
        
        holder.album.setOnClickListener(new View.OnClickListener(){

		@Override
			public void onClick(View v) {
			if(AndroidTabLayoutActivity.mediaPlayer.isPlaying())
			{
				// Stops only when the tapped row holds the file now loaded; clearing filename then
				// leaves no row matching, so every row shows play on the redraw.
				if(TextUtils.equals(entries.get(position).getFILENAME(), AndroidTabLayoutActivity.filename))
				{
					AndroidTabLayoutActivity.mediaPlayer.stop();
					AndroidTabLayoutActivity.filename="";
					holder.album.setBackgroundResource(R.drawable.ic_media_play);
				}
				else
				{
					holder.album.setBackgroundResource(R.drawable.ic_media_pause);
					// The previous row loses its pause icon on the redraw below, because playMusic
					// replaces filename. Example: a.mp3 is playing and the b.mp3 row is tapped;
					// filename becomes b.mp3, so only that row matches.
					playMusic(position);
				}
			}
			else
			{
				holder.album.setBackgroundResource(R.drawable.ic_media_pause);
				playMusic(position);
			}
			// Rebinds all visible rows, so the icon set just above is overwritten by the filename
			// check in getView.
			notifyDataSetChanged();
				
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
	TextView artist;
	TextView dotted;
	Button album;
	ImageView imageView;

}

/**
 * filename is cleared by the reset and assigned only after setDataSource returns normally. A failed
 * load therefore leaves no row marked as playing, while prepare and start are still attempted.
 */
public void playMusic(int position)
{
	try {
		
		// reset returns the shared player to idle from any state, which setDataSource requires,
		// and so ends whatever another list was playing.
		AndroidTabLayoutActivity.mediaPlayer.reset();
		AndroidTabLayoutActivity.filename="";
			AndroidTabLayoutActivity.mediaPlayer.setDataSource(entries.get(position).getFILENAME());
			AndroidTabLayoutActivity.filename=entries.get(position).getFILENAME();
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
			// Attempted even if loading failed; prepare then throws IllegalStateException, which
			// is caught and printed, and nothing plays. prepare is synchronous, so the tap waits
			// until the file is ready.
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
	MusicAdapter.positionNow=positionNow;
}

}
