/*
 * Static UI helpers: one shared progress dialog that each call replaces or closes, and a bitmap
 * release that accepts null.
 */
package com.renvadex.idcardocr.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;

public abstract class UiHelper {

    public static ProgressDialog progressDialog;

    /**
     * progressDialog
     *
     * @param bShow   open, close
     * @param message message
     * @param context context
     */
    public static void showProgress(Context context, boolean bShow, String message) {

        // Dismisses a showing dialog first, so at most one is visible at a time. A dialog that
        // exists but is not showing is left in the field.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }

        if (bShow && context != null) {
            // The dialog is indeterminate and not cancelable, so the user cannot dismiss it with
            // Back; a later call with bShow false closes it.
            progressDialog = ProgressDialog.show(context, null, message, true, false);
        }
    }

    /**
     * Bitmap  release
     *
     * @param bitmap Bitmap
     */
    public static void recycleBitmap(Bitmap bitmap) {
        // Skipping a bitmap that is already recycled means repeated calls do nothing.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }
}
