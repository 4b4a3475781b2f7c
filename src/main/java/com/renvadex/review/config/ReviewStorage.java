/*
 * Supplies storage paths and the host name for the review module. Cache paths come from a weakly
 * held context set by setContext; when it was never set, has been collected, or yields no
 * directory, they fall back to the external storage root.
 */
package com.renvadex.review.config;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.lang.ref.WeakReference;

public final class ReviewStorage {
    /**
     * Weak so this holder doesn't keep a context alive; setContext has to be called before the
     * cache-path getters for them to return app-specific paths.
     */
    public static WeakReference<Context> contextRef;
    public static final ReviewStorage INSTANCE = new ReviewStorage();

    public static final String getCacheDirPath() {
        WeakReference<Context> weakReference = contextRef;
        if (weakReference != null) {
            Context context = weakReference.get();
            File cacheDir = context != null ? context.getCacheDir() : null;
            String absolutePath = cacheDir != null ? cacheDir.getAbsolutePath() : null;
            if (absolutePath != null) {
                return absolutePath;
            }
        }
        // Falls back to the external storage root when no context is set
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    /**
     * Same lookup as getCacheDirPath but using the external cache directory, which can be null
     * when external storage isn't available.
     */
    public static final String getExternalCacheDirPath() {
        WeakReference<Context> weakReference = contextRef;
        if (weakReference != null) {
            Context context = weakReference.get();
            File externalCacheDir = context != null ? context.getExternalCacheDir() : null;
            String absolutePath = externalCacheDir != null ? externalCacheDir.getAbsolutePath() : null;
            if (absolutePath != null) {
                return absolutePath;
            }
        }
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    public static final String getHostName() {
        return "m.shop.example";
    }

    public static final String getPicturesDirPath() {
        File externalStoragePublicDirectory;
        String str = Environment.DIRECTORY_PICTURES;
        if (str != null) {
            externalStoragePublicDirectory = Environment.getExternalStoragePublicDirectory(str);
        } else {
            externalStoragePublicDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        }
        // Creates the directory if missing; the returned path always ends with a slash, so callers
        // can append a file name directly.
        if (!externalStoragePublicDirectory.exists()) {
            externalStoragePublicDirectory.mkdirs();
        }
        return externalStoragePublicDirectory.getAbsolutePath() + "/";
    }

    public static final void setContext(Context context) {
        contextRef = new WeakReference<>(context);
    }
}
