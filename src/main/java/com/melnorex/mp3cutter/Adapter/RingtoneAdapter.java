/*
 * A list adapter showing one row per audio entry (icon, title, artist and a play/pause button)
 * that plays tracks through the static MediaPlayer held by AndroidTabLayoutActivity. Each entry's
 * flag chooses the button icon, and the static positionNow keeps the last tapped row so the next
 * tap can clear that row's flag. A button tap updates playback through playMusic, sets the flags
 * from the player's real state and calls notifyDataSetChanged so every visible row redraws.
 * Tapping elsewhere on a row opens the list's context menu for it.
 */
package com.melnorex.mp3cutter.Adapter;

import android.app.Activity;
import android.content.Context;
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

@SuppressWarnings("unused")


public class RingtoneAdapter extends ArrayAdapter<Entry> implements Filterable
{
    int textViewResourceId;
    Activity context;
    List<Entry> entries = new ArrayList<Entry>();
    /**
     * Static, so every adapter instance shares it; an adapter built over a new or shorter list
     * still sees the last tapped index, which is why the click handler checks it against
     * entries.size() first.
     */
    public static int positionNow = 0;
    int myPosition;
    Entry entry = new Entry();
    EntryHolder holder = null;
    int other=0;
    ListView listView;
    ImageLoader imageLoader;
    int iconVal;
    public static final String NOTIFICATION = "com.melnorex.mp3cutter.CreateByMusic";
    public RingtoneAdapter(Activity context, int textViewResourceId, List<Entry> valuesLists, ListView listView,int iconVal)
    {
        super(context, textViewResourceId, valuesLists);
        this.context = context;
        this.textViewResourceId = textViewResourceId;

        // This is the list getView and the click handler read and whose flags they change.
        this.entries = valuesLists;
        this.listView = listView;
        this.iconVal = iconVal;

        // Creates the shared player only if none exists yet, so the isPlaying() calls in the click
        // handler never run on a null player.
        if(AndroidTabLayoutActivity.mediaPlayer == null)
            AndroidTabLayoutActivity.mediaPlayer = new MediaPlayer();
        imageLoader=new ImageLoader(context);
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        View row = convertView;
        // A new row view is inflated only when there is nothing to recycle; its child views are
        // looked up once and stored as the row's tag, so a recycled row skips findViewById.
        if (row == null)
        {
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = inflater.inflate(R.layout.media_select_row, parent, false);
            holder = new EntryHolder();
            holder.album = (Button) row.findViewById(R.id.row_album);
            holder.title = (TextView) row.findViewById(R.id.row_title);
            holder.artist = (TextView) row.findViewById(R.id.row_artist);
            holder.dotted=(TextView)row.findViewById(R.id.textView1);
            holder.imageView = (ImageView) row.findViewById(R.id.row_icon);
            row.setTag(holder);
            holder.album.setTag(position);
        }

        else
            holder = (EntryHolder) row.getTag();

        holder.imageView.setBackgroundResource(entries.get(position).getIcon());
        holder.title.setText("" + entries.get(position).getTITLE());
        holder.artist.setText("" + entries.get(position).getARTIST());
        holder.title.setEllipsize(TextUtils.TruncateAt.END);

        // A title of 30 characters gets the " .." marker, while one of 10 characters gets an empty
        // marker.
        if(entries.get(position).getTITLE().length()>25){
            holder.dotted.setText(" ..");
        }
        else{
            // recycled rows must not keep the marker of a previous long title
            holder.dotted.setText("");
        }


        holder.album.setFocusable(true);
        row.setFocusable(true);

        // Flag 0 shows the play icon; any other value shows pause.
        if (entries.get(position).getFlag() == 0) {
            holder.album.setBackgroundResource(R.drawable.ic_media_play);
        }
        else {
            holder.album.setBackgroundResource(R.drawable.ic_media_pause);
        }
        holder.album.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {


                // Clear the flag of the row that started last, also when its track has ended; a
                // list rebuilt by a search may no longer hold it. If this list's marked row is
                // playing, tapping it stops playback. Tapping another row switches playback to it.
                // If nothing is playing, this row starts. A row is marked only if it plays.
                int lastPosition =getPositionNow();
                myPosition = position;
                // Read before the clear on the next lines, because when this row is also the last
                // tapped one the clear would reset its flag and hide that it was playing. Example:
                // row 2 is playing (flag 1, positionNow 2) and row 5 is tapped, so own is false,
                // row 2 is cleared, playMusic(5) runs and positionNow becomes 5; tapping row 5
                // again gives own true and stops playback.
                boolean own = entries.get(myPosition).getFlag() == 1;
                if (lastPosition < entries.size())
                    entries.get(lastPosition).setFlag(0);
                if (AndroidTabLayoutActivity.mediaPlayer.isPlaying())
                {

                    if(own){
                        AndroidTabLayoutActivity.mediaPlayer.stop();
                    }
                    else{

                        playMusic(position);
                        // The flag comes from isPlaying() rather than being set to 1, because
                        // playMusic only prints its errors; a file that fails to load leaves the
                        // row at 0 and on the play icon.
                        entries.get(myPosition).setFlag(AndroidTabLayoutActivity.mediaPlayer.isPlaying() ? 1 : 0);
                    }

                }
                else{
                    Toast.makeText(context,"play"+position,Toast.LENGTH_SHORT).show();
                    playMusic(position);
                    entries.get(position).setFlag(AndroidTabLayoutActivity.mediaPlayer.isPlaying() ? 1 : 0);
                }

                // Redraws every visible row, so the previously playing row's button returns to the
                // play icon.
                notifyDataSetChanged();
                // Records the tapped row even when the tap only stopped playback; that row's flag
                // is then 0, so clearing it again later changes nothing.
                setPositionNow(myPosition);
            }
        });

        row.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                listView.showContextMenuForChild(v);
            }
        });

        return row;
    }

    /**
     * reset() returns the player to its idle state whatever it was doing, so a new data source can
     * be set. Every exception is printed, not thrown: if setDataSource fails, prepare() then
     * throws IllegalStateException, which is caught, and the player stays stopped. prepare() is
     * synchronous and blocks the calling thread until the file is ready.
     */
    public void playMusic(int position){

        try
        {
            AndroidTabLayoutActivity.mediaPlayer.reset();
            AndroidTabLayoutActivity.mediaPlayer.setDataSource(entries.get(position).getFILENAME());
        }
        catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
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
        // Writes the static field, so the value is shared by all adapter instances.
        RingtoneAdapter.positionNow = positionNow;
    }
    /**
     * Holds a row's child views so a recycled row is filled without looking them up again.
     */
    public static class EntryHolder
    {
        Button album;
        TextView artist;
        TextView title;
        TextView dotted;
        ImageView imageView;
    }
}
