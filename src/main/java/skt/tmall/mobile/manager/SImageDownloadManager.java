package skt.tmall.mobile.manager;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.widget.ImageView;

import skt.tmall.mobile.util.ImageDownloader;

/**
 * Sets the remote images of the hybrid components: downloads off the main thread, applies on it.
 */
public class SImageDownloadManager {
	private static final SImageDownloadManager instance = new SImageDownloadManager();
	private final ImageDownloader downloader = new ImageDownloader();

	public static SImageDownloadManager getInstance() {
		return instance;
	}

	public void setImageBitmap(Activity activity, String url, ImageView view) {
		downloader.download(url, view);
	}

	public void setViewBacground(final Activity activity, final String url, final View view) {
		new Thread(() -> {
			final Bitmap bitmap = downloader.downloadBitmap(url);
			if (bitmap != null) activity.runOnUiThread(() -> view.setBackground(new BitmapDrawable(activity.getResources(), bitmap)));
		}).start();
	}

	/** off is the normal image, over the pressed one and out the disabled one; a missing image is left out. */
	public void setButtonImage(final Activity activity, final String off, final String over, final String out, final View view) {
		new Thread(() -> {
			final StateListDrawable states = new StateListDrawable();
			addState(activity, states, new int[] {android.R.attr.state_pressed}, over);
			addState(activity, states, new int[] {-android.R.attr.state_enabled}, out);
			addState(activity, states, new int[] {}, off);
			activity.runOnUiThread(() -> view.setBackground(states));
		}).start();
	}

	private void addState(Activity activity, StateListDrawable states, int[] state, String url) {
		Bitmap bitmap = url == null || url.length() == 0 ? null : downloader.downloadBitmap(url);
		if (bitmap != null) states.addState(state, new BitmapDrawable(activity.getResources(), bitmap));
	}
}
