package fedorvlasov.lazylist;

import android.graphics.Bitmap;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Bitmaps by key for ImageLoader. Its worker threads put while the UI thread gets, so the map is
 * synchronized.
 */
public class MemoryCache {

    private Map<String, Bitmap> cache=Collections.synchronizedMap(new HashMap<String, Bitmap>());

    public Bitmap get(String id){
        return cache.get(id);
    }

    public void put(String id, Bitmap bitmap){
        cache.put(id, bitmap);
    }

    public void clear() {
        cache.clear();
    }
}
