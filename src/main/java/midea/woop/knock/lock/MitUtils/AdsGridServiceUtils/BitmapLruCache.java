/*
 * Volley image cache held in an LruCache whose size is counted in kilobytes. By default the budget
 * is one eighth of the VM's maximum heap.
 */
package midea.woop.knock.lock.MitUtils.AdsGridServiceUtils;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader.ImageCache;

public class BitmapLruCache extends LruCache<String, Bitmap> implements ImageCache {

    public BitmapLruCache() {

        this(getDefaultCacheSize());
    }

    public BitmapLruCache(int max_size) {

        super(max_size);
    }

    public static int getDefaultCacheSize() {

        // Example: a 256 MB max heap is 262144 KB, which gives a 32768 KB cache budget.
        final int max_memory = (int) (Runtime.getRuntime().maxMemory() / 1024);

        return max_memory / 8;
    }

    @Override
    protected int sizeOf(String key, Bitmap bitmap) {

        // Gives the entry size in KB (row bytes times height), the same unit as max_size; a bitmap
        // under 1 KB counts as 0.
        return bitmap.getRowBytes() * bitmap.getHeight() / 1024;
    }

    @Override
    public Bitmap getBitmap(String url) {

        return get(url);
    }

    @Override
    public void putBitmap(String url, Bitmap bitmap) {
        put(url, bitmap);
    }
}
