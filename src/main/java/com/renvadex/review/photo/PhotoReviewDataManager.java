/*
 * Holds state for the photo review screen in static fields: the current bitmap, a shared photo
 * list, a loading flag and a single blocking progress dialog. showDialog builds the dialog lazily
 * and shows it, and dismissDialog dismisses and discards it, so a later showDialog builds a fresh
 * one. Failures in these calls are logged through ReviewLogger instead of being thrown.
 */
package com.renvadex.review.photo;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.renvadex.photoreviewlibrary.PhotoReviewViewIds;
import com.renvadex.review.ReviewLogger;

import java.util.ArrayList;

public final class PhotoReviewDataManager {
    public static final PhotoReviewDataManager INSTANCE = new PhotoReviewDataManager();
    public static Bitmap bitmap = null;
    public static Dialog dialog = null;
    public static boolean loading = false;
    public static final Bitmap placeholder = null;
    /**
     * The same list instance is returned by getPhotos, so every caller reads and changes shared
     * contents.
     */
    public static final ArrayList photos = new ArrayList<>();

    public static final Bitmap getPlaceholder() {
        return placeholder;
    }

    public static final Bitmap getBitmap() {
        return bitmap;
    }

    /**
     * Only the reference is replaced, and the old bitmap is released just by dropping it.
     */
    public static final void setBitmap(Bitmap newBitmap) {
        try {
            if (bitmap != null) {
                bitmap = null;
            }
            bitmap = newBitmap;
        } catch (Exception e) {
            ReviewLogger.INSTANCE.requireError("PhotoReviewDataManager", e);
        }
    }

    public static final void showDialog(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        try {
            if (dialog == null) {
                // Built once and reused while it exists, so a call with another context still
                // shows the dialog made from the first context.
                dialog = new Dialog(context, PhotoReviewViewIds.photoreview_trans_dialog);
                ProgressBar progressBar = new ProgressBar(context);
                // -2 is WRAP_CONTENT for both width and height, so the spinner keeps its natural
                // size.
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(-2, -2);
                Dialog contentDialog = dialog;
                if (contentDialog != null) {
                    contentDialog.addContentView(progressBar, layoutParams);
                }
                Dialog cancelDialog = dialog;
                if (cancelDialog != null) {
                    // Not cancelable, so the back key cannot close it and dismissDialog has to be
                    // called.
                    cancelDialog.setCancelable(false);
                }
            }
            Dialog shownDialog = dialog;
            if (shownDialog != null) {
                shownDialog.show();
            }
        } catch (Exception e) {
            ReviewLogger.INSTANCE.requireError("PhotoReviewDataManager", e);
        }
    }

    public static final void dismissDialog() {
        try {
            // A dialog that exists but is not showing is kept and reused by the next showDialog.
            if (dialog != null && dialog != null && dialog.isShowing()) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                dialog = null;
            }
        } catch (Exception e) {
            ReviewLogger.INSTANCE.requireError("PhotoReviewDataManager", e);
        }
    }

    public static final ArrayList getPhotos() {
        return photos;
    }

    public static final boolean isLoading() {
        return loading;
    }

    public static final void setLoading(boolean value) {
        loading = value;
    }

    private static final class Intrinsics {
        static void checkNotNullParameter(Object value, String name) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(value, name);
        }
    }
}
