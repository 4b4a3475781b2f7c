package skt.tmall.mobile.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Downloads push and ad images, keeps them in memory by url, and shows them in an ImageView.
 */
public class ImageDownloader {
    private static final String TAG = "ImageDownloader";

    public enum Mode { CORRECT }

    private Mode mode = Mode.CORRECT;
    private final Map<String, Bitmap> cache = new ConcurrentHashMap<>();
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    /** Blocking: the cached image, or the downloaded one; null when the download fails. */
    public Bitmap downloadBitmap(String url) {
        Bitmap cached = url == null ? null : cache.get(url);
        if (cached != null) return cached;
        try (InputStream in = new URL(url).openStream()) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            if (bitmap != null) cache.put(url, bitmap);
            return bitmap;
        } catch (Exception e) {
            Trace.e(TAG, "Fail to download image. url: " + url, e);
            return null;
        }
    }

    /** Fetches the image in the background so that a later call finds it cached. */
    public void download(String url) {
        download(url, null);
    }

    public void download(String url, ImageView imageView) {
        executor.execute(() -> {
            Bitmap bitmap = downloadBitmap(url);
            if (imageView != null && bitmap != null) imageView.post(() -> imageView.setImageBitmap(bitmap));
        });
    }
}
