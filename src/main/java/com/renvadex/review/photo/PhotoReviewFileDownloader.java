/*
 * Manages sticker files in a local sticker directory and an index file, sticker_info.json, that
 * lists name, size and update date for each sticker. loadStickerInfo reads that index into the
 * static stickers map and keeps only entries whose files exist. startDownload runs a DownloadTask
 * that fetches each item in PhotoReviewJson.downloadedStickers, saves it in the directory, appends
 * an index entry and rewrites the index. Progress and completion go to one static
 * DownloadListener. Each sticker name is checked with isInsideStickerDirectory before its path is
 * used, and errors are logged through ReviewLogger rather than thrown.
 */
package com.renvadex.review.photo;

import android.os.AsyncTask;

import com.renvadex.review.ReviewLogger;
import com.renvadex.review.data.CachedSticker;
import com.renvadex.review.data.DownloadItem;
import com.renvadex.review.util.PhotoReviewUtils;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

import org.json.JSONArray;
import org.json.JSONObject;

public final class PhotoReviewFileDownloader {
    public static final PhotoReviewFileDownloader INSTANCE = new PhotoReviewFileDownloader();
    /**
     * The task started last, which is the only one cancelDownload can reach.
     */
    public static DownloadTask downloadTask = null;
    /**
     * Set only by markDownloaded, and nothing shown here resets it.
     */
    public static boolean downloaded = false;
    public static DownloadListener listener = null;
    /**
     * Keyed by sticker name in insertion order, so a repeated name replaces the earlier entry.
     */
    public static final Map<String, CachedSticker> stickers = new LinkedHashMap();

    public interface DownloadListener {
        void onComplete();

        void onProgress(int index);
    }

    /**
     * Returns false as soon as the name, size or update date differ by compareTo. If a comparison
     * throws, for example on a null field, the error is logged and the method still returns true.
     */
    public static final boolean isSameFile(DownloadItem item, CachedSticker stickerInfo) {
        Intrinsics.checkNotNullParameter(item, "item");
        Intrinsics.checkNotNullParameter(stickerInfo, "stickerInfo");
        try {
            if (item.getName().compareTo(stickerInfo.getName()) != 0) {
                return false;
            }
            if (item.getSize().compareTo(stickerInfo.getSize()) != 0) {
                return false;
            }
            if (item.getUpdateDate().compareTo(stickerInfo.getUpdateDate()) != 0) {
                return false;
            }
        } catch (Exception e) {
            ReviewLogger.INSTANCE.requireError("examplemall-PhotoReviewFileDownloadManager", e);
        }
        return true;
    }

    public static final Map<String, CachedSticker> getStickers() {
        return stickers;
    }

    /**
     * Both paths are resolved canonically, so .. segments and symbolic links are followed before
     * the prefix test. Example: with directory /d/s/, the name a.png gives /d/s/a.png and passes,
     * while ../x.png gives /d/x.png and fails. An empty name resolves to the directory itself and
     * fails because the trailing separator is required. getCanonicalFile may throw IOException to
     * the caller.
     */
    private static boolean isInsideStickerDirectory(String name) throws IOException {
        String directory = PhotoReviewUtils.Companion.getStickerDirectory();
        File base = new File(directory).getCanonicalFile();
        File target = new File(directory + name).getCanonicalFile();
        return target.getPath().startsWith(base.getPath() + File.separator);
    }

    public static final boolean isDownloaded() {
        return downloaded;
    }

    /**
     * Creates the sticker directories first so later reads and downloads have somewhere to go. A
     * missing key comes back from optString as an empty string, so requireNonNull does not fail on
     * it. A non-object array element makes optJSONObject return null, and the exception that
     * follows stops the loop, keeping the entries cached so far.
     */
    public static final void loadStickerInfo() {
        try {
            PhotoReviewUtils.Companion companion = PhotoReviewUtils.Companion;
            companion.createStickerDirectories();
            File file = new File(companion.getStickerDirectory() + "sticker_info.json");
            if (file.exists()) {
                String path = companion.getStickerDirectory() + "sticker_info.json";
                PhotoReviewJson photoReviewJson = PhotoReviewJson.INSTANCE;
                JSONArray stickerInfo = photoReviewJson.readJsonFile(path);
                if (stickerInfo != null) {
                    for (int i = 0; i < stickerInfo.length(); i++) {
                        String name = stickerInfo.optJSONObject(i).optString("name");
                        String size = stickerInfo.optJSONObject(i).optString("size");
                        String updateDate = stickerInfo.optJSONObject(i).optString("updateDate");
                        // only stickers whose file is still on disk are cached
                        if (isInsideStickerDirectory(name) && new File(PhotoReviewUtils.Companion.getStickerDirectory() + name).exists()) {
                            // Note the CachedSticker argument order: name, then update date, then
                            // size.
                            stickers.put(name, new CachedSticker(Objects.requireNonNull(name), Objects.requireNonNull(updateDate), Objects.requireNonNull(size)));
                        }
                    }
                }
            }
        } catch (Exception e) {
            ReviewLogger.INSTANCE.requireError("examplemall-PhotoReviewFileDownloadManager", e);
        }
    }

    public static final void markDownloaded() {
        downloaded = true;
    }

    /**
     * Replaces the listener and starts a new task. onComplete is called on the calling thread
     * right after the task starts, while per-file onProgress calls come later from the background
     * thread.
     */
    public static final void startDownload(DownloadListener newListener) {
        try {
            listener = newListener;
            downloadTask = new DownloadTask();
            DownloadTask task = downloadTask;
            if (task != null) {
                // The single empty argument is ignored by doInBackground.
                task.execute(new String[]{""});
            }
            DownloadListener downloadListener = listener;
            if (downloadListener != null) {
                downloadListener.onComplete();
            }
        } catch (Exception e) {
            ReviewLogger.INSTANCE.requireError("examplemall-PhotoReviewFileDownloadManager", e);
        }
    }

    /**
     * Requests cancellation with interruption allowed, and does nothing if no task was ever
     * started.
     */
    public static final void cancelDownload() {
        try {
            if (downloadTask != null) {
                DownloadTask task = downloadTask;
                if (task != null) {
                    task.cancel(true);
                }
            }
        } catch (Exception e) {
            ReviewLogger.INSTANCE.requireError("examplemall-PhotoReviewFileDownloadManager", e);
        }
    }

    /**
     * Runs downloadStickers off the main thread and always returns null. onProgressUpdate only
     * checks its argument.
     */
    public static final class DownloadTask extends AsyncTask<String, String, String> {

        @Override
        public String doInBackground(String... params) {
            Intrinsics.checkNotNullParameter(params, "params");
            try {
                downloadStickers();
                return null;
            } catch (Exception e) {
                ReviewLogger.INSTANCE.requireError("examplemall-PhotoReviewFileDownloadManager", e);
                return null;
            }
        }

        @Override
        public void onProgressUpdate(String... progress) {
            Intrinsics.checkNotNullParameter(progress, "progress");
        }

        /**
         * Starts from the existing index, or from an empty array when the file is missing, and
         * appends one entry per fetched sticker. Earlier entries are kept, so a sticker downloaded
         * again gets a second entry, and loadStickerInfo keeps the last one for each name.
         */
        public final void downloadStickers() {
            try {
                PhotoReviewUtils.Companion companion = PhotoReviewUtils.Companion;
                File file = new File(companion.getStickerDirectory() + "sticker_info.json");
                JSONArray stickerInfo = file.exists() ? PhotoReviewJson.INSTANCE.readJsonFile(companion.getStickerDirectory() + "sticker_info.json") : new JSONArray();
                Iterator it = PhotoReviewJson.downloadedStickers.iterator();
                Intrinsics.checkNotNullExpressionValue(it, "iterator(...)");
                // Counts finished files from 1, so onProgress receives the number completed so
                // far, such as 1, 2, 3 for three items. Names rejected by the directory check do
                // not advance it.
                int i = 1;
                while (it.hasNext()) {
                    Object next = it.next();
                    Intrinsics.checkNotNullExpressionValue(next, "next(...)");
                    DownloadItem downloadItem = (DownloadItem) next;
                    // component1 to component4 are the name, update date, size and URL, in the
                    // order used below.
                    String name = downloadItem.component1();
                    String updateDate = downloadItem.component2();
                    String size = downloadItem.component3();
                    if (!isInsideStickerDirectory(name)) {
                        ReviewLogger.INSTANCE.requireError("examplemall-PhotoReviewFileDownloadManager", new IOException("Invalid sticker name: " + name));
                        continue;
                    }
                    URL url = new URL(downloadItem.component4());
                    // The connection is wrapped for Firebase Performance monitoring, and both
                    // connecting and reading time out after 4000 ms.
                    URLConnection connection = (URLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
                    connection.setConnectTimeout(4000);
                    connection.setReadTimeout(4000);
                    connection.connect();
                    int contentLength = connection.getContentLength();
                    InputStream inputStream = new BufferedInputStream(connection.getInputStream(), 8192);
                    // Writes straight to the final file name, overwriting any earlier copy.
                    OutputStream outputStream = new FileOutputStream(PhotoReviewUtils.Companion.getStickerDirectory() + name);
                    byte[] buffer = new byte[1024];
                    long downloadedBytes = 0;
                    boolean completed = false;
                    while (true) {
                        int read = inputStream.read(buffer);
                        if (read == -1) {
                            break;
                        }
                        downloadedBytes += read;
                        // percentage of the content length downloaded so far
                        long scaledBytes = 100 * downloadedBytes;
                        long totalBytes = contentLength;
                        // Integer division: with a content length of 2048, the value is 50 after
                        // 1024 bytes, so completed is false, and 100 after 2048 bytes, so it is
                        // true. An unknown length of -1 gives a negative value, so completed stays
                        // false. A length of 0 throws ArithmeticException, which ends the whole
                        // loop in the outer catch and skips rewriting the index. Above 100,
                        // completed keeps its previous value.
                        if (((int) (scaledBytes / totalBytes)) == 100) {
                            completed = true;
                        } else if ((scaledBytes / totalBytes) < 100) {
                            completed = false;
                        }
                        outputStream.write(buffer, 0, read);
                    }
                    JSONObject entry = new JSONObject();
                    entry.put("name", name);
                    entry.put("size", size);
                    entry.put("updateDate", updateDate);
                    // Records the flag from the last chunk, and loadStickerInfo does not read this
                    // key.
                    entry.put("down_completed", completed);
                    if (stickerInfo != null) {
                        stickerInfo.put(entry);
                    }
                    outputStream.flush();
                    outputStream.close();
                    inputStream.close();
                    i++;
                    DownloadListener downloadListener = PhotoReviewFileDownloader.listener;
                    if (downloadListener != null) {
                        downloadListener.onProgress(i - 1);
                    }
                }
                // If stickerInfo is null, no entries were collected and the text null is written;
                // otherwise the whole array replaces the index file.
                String content = String.valueOf(stickerInfo);
                try {
                    // A failure while writing the index is logged separately, after the sticker
                    // files themselves are already saved.
                    FileOutputStream infoOutputStream = new FileOutputStream(file);
                    byte[] bytes = content.getBytes(Charsets.UTF_8);
                    Intrinsics.checkNotNullExpressionValue(bytes, "this as java.lang.String).getBytes(charset)");
                    infoOutputStream.write(bytes);
                    infoOutputStream.close();
                } catch (Exception e) {
                    ReviewLogger.INSTANCE.requireError("examplemall-PhotoReviewFileDownloadManager", e);
                }
            } catch (Exception e) {
                ReviewLogger.INSTANCE.requireError("examplemall-PhotoReviewFileDownloadManager", e);
            }
        }
    }
}
