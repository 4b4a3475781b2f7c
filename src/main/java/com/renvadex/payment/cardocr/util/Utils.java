package com.renvadex.payment.cardocr.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;

/**
 * Helpers of the card camera screen: one shared progress dialog, and bitmap recycling.
 */
public final class Utils {

	private static ProgressDialog progressDialog;

	private Utils() {
	}

	/**
	 * show true opens the dialog with message on context, replacing one already open; show false
	 * closes it (context and message are then unused).
	 */
	public static void progressDialog(Context context, boolean show, String message) {
		if (progressDialog != null) {
			try {
				progressDialog.dismiss();
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
			progressDialog = null;
		}
		if (show && context != null) {
			progressDialog = new ProgressDialog(context);
			progressDialog.setMessage(message);
			progressDialog.setCancelable(false);
			progressDialog.show();
		}
	}

	public static void recycleBitmap(Bitmap bitmap) {
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
		}
	}
}
