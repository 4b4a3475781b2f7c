/*
 * Uploads a photo file to a URL on a new thread with MultipartUtil. The listener hears onStart on
 * the calling thread and onFinish on the main thread through a main-looper Handler.
 */
package skt.tmall.mobile.photo;

import android.os.Handler;
import android.os.Looper;

import java.io.File;

import skt.tmall.mobile.network.MultipartUtil;
import skt.tmall.mobile.util.Trace;

/**
 * Uploads the edited photo as the multipart field "file" off the main thread; the listener hears on the main thread.
 */
public class ImageUploader {
	private static final String TAG = "ImageUploader";

	public interface ImageUploaderListener {
		void onStart();
		void onFinish(boolean isSuccess, String message, String resultXml);
	}

	private String mUrl;
	private ImageUploaderListener mListener;
	private final Handler mHandler = new Handler(Looper.getMainLooper());

	public void setUrl(String url) {
		mUrl = url;
	}

	public void setListener(ImageUploaderListener listener) {
		mListener = listener;
	}

	public void uploadImage(final String url, final String filePath) {
		mUrl = url;
		// onStart runs on the calling thread, before the upload thread starts.
		if (mListener != null) mListener.onStart();
		new Thread(() -> {
			boolean success = false;
			String message = "", result = null;
			try {
				MultipartUtil multipart = new MultipartUtil(null, mUrl, null);
				multipart.addFile("file", new File(filePath));
				result = multipart.request();
				// A null result counts as failure with an empty message. An exception gives its
				// message instead, or the text "null" when it has none.
				success = result != null;
			} catch (Exception e) {
				Trace.e(TAG, "Fail to upload image: " + filePath, e);
				message = String.valueOf(e.getMessage());
			}
			final boolean isSuccess = success;
			final String msg = message, xml = result;
			// The listener is read when the post runs, so one set after the upload starts still
			// hears the result.
			mHandler.post(() -> {
				if (mListener != null) mListener.onFinish(isSuccess, msg, xml);
			});
		}).start();
	}
}
