/*
 * Loads album-art bitmaps for ImageViews on worker threads and caches them. DisplayImage records
 * which album each view last asked for, then either shows a cached bitmap at once or shows a
 * square placeholder and queues a PhotoToLoader on a pool of five threads. The loader reads the
 * art from the MediaStore album-art content URI, scales it, stores it in the memory cache and
 * posts a BitmapDisplayer through the Handler. The displayer drops its result when the view has
 * since been asked to show another album.
 */
package fedorvlasov.lazylist;

import android.content.ContentUris;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.ImageView;

import com.melnorex.mp3cutter.AndroidTabLayoutActivity;
import com.melnorex.mp3cutter.R;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImageLoader {
    
    MemoryCache memoryCache=new MemoryCache();
    /**
     * Maps each view to the album id it was last asked to show; weak keys let views that are no
     * longer used drop out, and the synchronized wrapper is needed because worker threads read it
     * while DisplayImage writes it.
     */
    private Map<ImageView, String> imageviews=Collections.synchronizedMap(new WeakHashMap<ImageView, String>());
    ExecutorService executorService; 
    FileCache fileCache;
    /**
     * Created with no Looper argument, so it posts to the thread that built this loader.
     */
    Handler handler=new Handler();
    Context context;
    Bitmap stub;
    int width;
    public ImageLoader(Context context){
        fileCache=new FileCache(context);
        executorService=Executors.newFixedThreadPool(5);
        this.context=context;
        // Side length of every square bitmap; for example a width of 720 gives 120-pixel art and
        // placeholder.
        width=AndroidTabLayoutActivity.width/6;
        stub=BitmapFactory.decodeResource(context.getResources(), R.drawable.default_music_now,null);
        stub=Bitmap.createScaledBitmap(stub,width,width,false);
    }
    
    public void DisplayImage(ImageView img, Long albumId )
    {
        // Recorded before the cache lookup, so the latest request for a view always wins, even
        // when an earlier request for it is still loading.
        imageviews.put(img, albumId.toString());
        Bitmap bitmap=memoryCache.get(albumId.toString());
        if(bitmap!=null)
            img.setImageBitmap(bitmap);
        else
        {
            PhotoToLoad p=new PhotoToLoad( img,albumId);
            executorService.submit(new PhotoToLoader(p));
            img.setImageBitmap(stub);
        }
    }

    
    //Task for the queue
    private class PhotoToLoad
    {
        public Long albumId;
        public ImageView imageView;
        
        public PhotoToLoad(ImageView i, Long u){ 
            albumId=u; 
            imageView=i;
        }
    }

    class PhotoToLoader implements Runnable {
        PhotoToLoad photoToLoad;
        
        public PhotoToLoader(PhotoToLoad p){
            photoToLoad=p;
        }
        
        @Override
        public void run() {
            try{
                Bitmap bitmap=getBitmap(photoToLoad.albumId);
                memoryCache.put(photoToLoad.albumId.toString(), bitmap);
                BitmapDisplayer bd=new BitmapDisplayer(bitmap, photoToLoad);
                handler.post(bd);
            }catch(Exception e){
                e.printStackTrace();
            }
        }

        /**
         * When the file is not found, for example an album with no art, the placeholder is
         * returned; other failures return null, which BitmapDisplayer also turns into the
         * placeholder.
         */
        private Bitmap getBitmap(Long album_id) 
        {
        	Bitmap bitmap=null;
    		try {
    			Uri sArtworkUri = Uri.parse("content://media/external/audio/albumart");
    			Uri uri = ContentUris.withAppendedId(sArtworkUri, album_id);
    			Log.d("AlbumArtUri",uri.toString());
    			bitmap= MediaStore.Images.Media.getBitmap(context.getContentResolver(), uri);
    			bitmap=Bitmap.createScaledBitmap(bitmap, width, width, false);
    			} catch (FileNotFoundException exception) {
    				exception.printStackTrace();
    				bitmap=stub;
    				} 
    		catch (IOException e) {
    			e.printStackTrace();
    			}
    		catch(Exception e){
    				e.printStackTrace();
    		}
    			return bitmap;
        }
        
    		/**
    		 * True when the view's latest recorded album differs from this task's album or is
    		 * absent, meaning the view has been recycled for another row and this result must not
    		 * be shown.
    		 */
    		boolean imageViewsReused(PhotoToLoad photoToLoad){
    			String tag=imageviews.get(photoToLoad.imageView);
    			if(tag==null || !tag.equals(photoToLoad.albumId.toString()))
    				return true;
    			return false;
    		}
        
    		//Used to display bitmap in the UI thread
    		private class BitmapDisplayer implements Runnable {
		        Bitmap bitmap;
		        PhotoToLoad photoToLoad;
		        public BitmapDisplayer(Bitmap bmp, PhotoToLoad photo){bitmap=bmp;photoToLoad=photo;}
		        public void run()
		        {
		            if(imageViewsReused(photoToLoad))
		                return;
		            if(bitmap!=null)
		                photoToLoad.imageView.setImageBitmap(bitmap);
		            else
		                photoToLoad.imageView.setImageBitmap(stub);
		        }
    		}
    }

    /**
     * Empties both the memory cache and the file cache, so every later DisplayImage call reloads
     * its art.
     */
    public void clearCache() {
        memoryCache.clear();
        fileCache.clear();
    }

}
