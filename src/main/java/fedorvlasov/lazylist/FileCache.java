package fedorvlasov.lazylist;

import android.content.Context;

import java.io.File;

/**
 * The folder in the app's cache where ImageLoader's files are kept; clear empties it.
 */
public class FileCache {

    private File cacheDir;

    public FileCache(Context context){
        cacheDir=new File(context.getCacheDir(), "LazyList");
        cacheDir.mkdirs();
    }

    public void clear(){
        File[] files=cacheDir.listFiles();
        if(files==null)
            return;
        for(File f:files)
            f.delete();
    }
}
