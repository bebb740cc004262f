package com.melnorex.mp3cutter.Adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.melnorex.mp3cutter.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for rows with a checkbox. Checking a row's box records its ITEM_URI in checkedList, and
 * unchecking it takes it out.
 */
public class CheckBoxAdapter extends ArrayAdapter<Entry> implements Filterable {
	Context context;
	int textViewResourceId;
	Entry entry=new Entry(); 
	List<Entry> entries=new ArrayList<Entry>();
	List<Entry> checkedList=new ArrayList<Entry>();
	
	public CheckBoxAdapter(Context context,int textViewResourceId,List<Entry> entries)
	{
		super(context, textViewResourceId,entries);
		this.context=context;
		this.textViewResourceId=textViewResourceId;
		this.entries=entries;
	}
	@Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View row;
        EntryHolder holder;
       
            row= convertView;
        if (row == null) {
            LayoutInflater inflater = (LayoutInflater) this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			 row = inflater.inflate(R.layout.checked_row, parent,false);
            holder = new EntryHolder();
            // row_album is read as a TextView here. The other adapters cast the same id to Button,
            // which works because Button extends TextView.
            holder.album = (TextView)row.findViewById(R.id.row_album);
            holder.title=(TextView)row.findViewById(R.id.row_title);
            holder.artist=(TextView)row.findViewById(R.id.row_artist);
            holder.imageView=(ImageView)row.findViewById(R.id.row_icon);
            holder.checkBox=(CheckBox)row.findViewById(R.id.checkBox1);
            row.setTag(holder);
        }
        else
        {
        	holder=(EntryHolder)row.getTag();
        }

        holder.album.setText(entries.get(position).getALBUM()+"");
        holder.title.setText(entries.get(position).getTITLE()+"");
        holder.artist.setText(entries.get(position).getARTIST()+"");
        
        holder.imageView.setBackgroundResource(entries.get(position).getIcon());
        
        // A recycled row's box shows whether the row it now shows is checked.
        holder.checkBox.setChecked(checkedIndex(entries.get(position).getITEM_URI())!=-1);
        // The listener is replaced on every bind, so a recycled row's checkbox reports the row it
        // now shows.
        holder.checkBox.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				// Only ITEM_URI is copied into a new Entry. Checking the box adds one, and
				// unchecking it removes it.
				Entry entry=new Entry();
				entry.setITEM_URI(entries.get(position).getITEM_URI());
				if(((CheckBox)v).isChecked())
					checkedList.add(entry);
				else
					checkedList.remove(checkedIndex(entry.getITEM_URI()));
					
			}
        });
        return row;
   }

	/** The index in checkedList of the entry with this ITEM_URI, or -1. */
	int checkedIndex(String itemUri) {
		for(int i=0;i<checkedList.size();i++)
			if(TextUtils.equals(checkedList.get(i).getITEM_URI(), itemUri))
				return i;
		return -1;
	}
public static class EntryHolder {
	TextView title;
	TextView artist;		
	TextView album;
	CheckBox checkBox;
	ImageView imageView;
}
}
