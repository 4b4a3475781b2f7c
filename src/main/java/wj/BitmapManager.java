package wj;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

/**
 * The pictures that the edit screen's pages have decoded, so that they can all be let go at once:
 * when a new edit screen starts (clear) or when memory runs out (releaseAll).
 */
public final class BitmapManager {
    private static BitmapManager instance;

    private final List<Bitmap> bitmaps = new ArrayList<>();

    private BitmapManager() {
    }

    public static synchronized BitmapManager getInstance() {
        return instance;
    }

    public static synchronized void createInstance() {
        if (instance == null) {
            instance = new BitmapManager();
        }
    }

    /** Keeps a decoded picture until clear or releaseAll. */
    public synchronized void add(Bitmap bitmap) {
        if (bitmap != null) {
            bitmaps.add(bitmap);
        }
    }

    /** Recycles every kept picture. */
    public synchronized void clear() {
        for (Bitmap bitmap : bitmaps) {
            if (!bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
        bitmaps.clear();
    }

    public static synchronized void releaseAll() {
        if (instance != null) {
            instance.clear();
        }
    }
}
