/*
 * start cancels any earlier download, then runs the fetch on a new named thread and records that
 * thread in current. When the fetch ends, its result is posted to the main looper. There it
 * reaches the listener only if the same thread is still current. The field current is the only
 * token: cancel clears it and a later start replaces it, and either one makes the old result be
 * dropped.
 */
package tj;

import android.os.Handler;
import android.os.Looper;

import com.skplanet.ec2sdk.util.ChatLog;
import com.skplanet.ec2sdk.util.UrlHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Keeps a chat picture on the device: one download at a time, off the main thread, into the
 * picture folder under the picture's path with "/" made "_" (UrlHelper). The listener hears on the
 * main thread whether it worked, with the picture's path; a cancelled or replaced download is not
 * heard of.
 */
public final class ImageDownloader {
    public interface DownloadCallback {
        void onComplete(boolean success, String filePath);
    }

    /**
     * Created when the class loads, so every caller shares one listener and one current download.
     */
    private static final ImageDownloader INSTANCE = new ImageDownloader();

    /**
     * Posting through this handler makes onComplete run on the main thread, whatever thread called
     * start.
     */
    private final Handler main = new Handler(Looper.getMainLooper());
    private DownloadCallback listener;
    /**
     * The thread whose result may still be delivered; it is read and written only while holding
     * this object's lock.
     */
    private Thread current;

    private ImageDownloader() {
    }

    public static ImageDownloader getInstance() {
        return INSTANCE;
    }

    public synchronized void setListener(DownloadCallback listener) {
        this.listener = listener;
    }

    public synchronized void start(String uuid, final String url, final String filePath) {
        // Clearing current first means an earlier thread's result no longer matches and is
        // dropped.
        cancel();
        // A one-element array lets the runnable refer to its own thread, which is only created
        // after the runnable is built.
        final Thread[] self = new Thread[1];
        self[0] = new Thread(new Runnable() {
            @Override
            public void run() {
                // The kept name is the picture path with "/" made "_", e.g. "a/b.jpg" becomes
                // "a_b.jpg", placed by UrlHelper.toLocalPath.
                final boolean success = download(url, new File(UrlHelper.toLocalPath(filePath.replace("/", "_"))));
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        DownloadCallback callback;
                        synchronized (ImageDownloader.this) {
                            // Comparing identity with this thread's own entry drops the results of
                            // cancelled or replaced downloads.
                            if (current != self[0]) {
                                return;
                            }
                            current = null;
                            // The listener is read under the lock but called outside it, so a
                            // callback can call start or setListener again.
                            callback = listener;
                        }
                        if (callback != null) {
                            callback.onComplete(success, filePath);
                        }
                    }
                });
            }
        }, "ImageDownloader-" + uuid);
        // current is set before the thread starts, so its posted result always finds itself
        // current unless cancel or start ran since.
        current = self[0];
        self[0].start();
    }

    /** The download under way is no longer heard of. */
    public synchronized void cancel() {
        // The thread is not interrupted; it runs to the end and writes its file, and only its
        // result is dropped.
        current = null;
    }

    private boolean download(String url, File target) {
        // The temporary name holds the thread id, so two overlapping downloads of the same picture
        // write different files.
        File part = new File(target.getPath() + "." + Thread.currentThread().getId() + ".part");
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            // Any status outside 200–299 fails, e.g. 404 / 100 = 4.
            if (conn.getResponseCode() / 100 != 2) {
                return false;
            }
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            }
            // Renaming only after the streams are closed means the kept name only ever holds a
            // whole picture.
            return part.renameTo(target);
        } catch (Exception e) {
            ChatLog.log("image download failed: " + e);
            return false;
        } finally {
            // After a successful rename the temporary file is gone and this does nothing; after a
            // failure it removes the partial file.
            part.delete();
        }
    }
}
