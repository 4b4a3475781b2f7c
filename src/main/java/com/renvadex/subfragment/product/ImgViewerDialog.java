/*
 * Shows a full-screen image viewer in a dialog on a white, untitled window, passing viewer events
 * to the caller's listener and logging image clicks and page shows. The constructor builds and
 * wires the viewer. setData loads the images and logs a page show. show opens the dialog only once
 * the viewer reports at least one image, so setData has to run before show.
 */
package com.renvadex.subfragment.product;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

import androidx.annotation.NonNull;

import com.renvadex.StyleResources;
import com.renvadex.productDetail.view.ProductDetailImgViewer;
import com.renvadex.tracker.Log20Tracker;
import com.renvadex.tracker.TrackingLog;
import com.renvadex.util.SystemBarCompat;

import org.json.JSONObject;

public final class ImgViewerDialog extends Dialog {

	public final ProductDetailImgViewer.Listener listener;
	public final ProductDetailImgViewer imgViewer;

	public ImgViewerDialog(@NonNull Context context, @NonNull ProductDetailImgViewer.Listener listener) {
		super(context, StyleResources.CustomFullDialogTheme);
		this.listener = listener;
		imgViewer = new ProductDetailImgViewer(context);

		super.requestWindowFeature(Window.FEATURE_NO_TITLE);
		Window w = super.getWindow();
		if (w != null) {
			w.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
		}

		imgViewer.setListener(listener);
		// The wrapper calls the caller's listener first. It then logs the click, or dismisses the
		// dialog on close.
		imgViewer.setListener(new ProductDetailImgViewer.Listener() {
			@Override
			public void onImageClick(int i) {
				listener.onImageClick(i);
				TrackingLog trackingLog = new TrackingLog("click.product_image.image");
				trackingLog.sourceId = Log20Tracker.lastPageId + "/product_image";
				Log20Tracker.trackCellSimple(trackingLog);
			}

			@Override
			public void onClose() {
				listener.onClose();
				// This keeps dismiss from running when the dialog is not on screen.
				if (isShowing()) {
					dismiss();
				}
			}
		});
		super.setContentView(imgViewer);
		super.setCancelable(true);

		SystemBarCompat.Companion.installInsetsListener(imgViewer);
	}

	public final void setData(@NonNull JSONObject data) {
		imgViewer.setData(data);

		TrackingLog trackingLog = new TrackingLog("page_show");
		trackingLog.sourceId = Log20Tracker.lastPageId + "/product_image";
		Log20Tracker.trackCellSimple(trackingLog);
	}

	@Override
	public void show() {
		// With no images loaded, show does nothing and the dialog stays hidden.
		if (imgViewer.getImageCount() > 0) {
			super.show();
		}
	}
}
