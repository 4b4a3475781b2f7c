/*
 * Helpers for images and view backgrounds. A file-backed cache downloads an image by URL into app
 * storage and decodes it. Builders make a StateListDrawable from drawables or hex colors. Bitmap
 * operations cover sampled decoding, overlaying, scaling and copying into a new bitmap.
 * getBitmapFromUrl maps each URL to a local file through getImageLocalPath, whose root directory
 * is kept in a static field after the first call.
 */
package com.renvadex.review.photo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.os.Environment;
import android.view.View;

import com.renvadex.review.Trace;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.channels.FileChannel.MapMode;

public class HBImageUtil {
	public static final String TAG = "11st-HBImageUtil";
	/**
	 * Evaluated once when the class loads; setBackground uses it to choose between setBackground
	 * and the older setBackgroundDrawable.
	 */
	@SuppressLint("InlinedApi")
	public static final boolean isJellyBean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;

	/**
	 * Set from the first Context passed to getImageLocalPath and reused by every later call.
	 */
	private static String pathRoot = null;

	/**
	 * Creates the part before the last '/', e.g. /data/x/img/a.png creates /data/x/img; a path
	 * without '/' creates nothing.
	 */
	public static void makeDirectoryIfNeeded(String filePath) {
		int pos = filePath.lastIndexOf('/');
		if (pos >= 0) {
			String dir = filePath.substring(0, pos);
			File fileDir = new File(dir);
			if (!fileDir.exists())
				fileDir.mkdirs();
		}
	}

	/**
	 * Synchronized on the class, so cache reads and downloads run one at a time. A non-empty
	 * cached file is decoded first; if that decode fails, the file is fetched again. Downloads
	 * happen only below API 14, so on newer versions an uncached URL yields null, as does any
	 * exception.
	 */
	public static synchronized Bitmap getBitmapFromUrl(Context context, String url) {
		Bitmap bitmap = null;
		try {
			String localPath = getImageLocalPath(context, url);
			File file = new File(localPath);
			if (file.exists() && file.length() > 0) {
				bitmap = BitmapFactory.decodeFile(localPath);
				if (bitmap != null)
					return bitmap;
			}

			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
				makeDirectoryIfNeeded(localPath);
				URL imageUrl = new URL(url);
				HttpURLConnection conn = (HttpURLConnection) imageUrl.openConnection();
				// Read and connect timeouts are 4000 ms each; a timeout throws, and the catch
				// below returns null.
				conn.setReadTimeout(4000);
				conn.setConnectTimeout(4000);
				InputStream instream = conn.getInputStream();
				FileOutputStream outstream = new FileOutputStream(file);
				byte[] buf = new byte[1024];
				int readCount = 0;
				// Copies the response in 1024-byte chunks until read returns -1 at the end of the
				// stream.
				while (true) {
					readCount = instream.read(buf);
					if (readCount == -1)
						break;

					outstream.write(buf, 0, readCount);
				}

				instream.close();
				outstream.close();

				bitmap = BitmapFactory.decodeFile(localPath);
				if (bitmap == null) {
					Trace.e(TAG, "Fail to decodeFile. localPath:" + localPath + " url:" + url);
				}
			} else {
				Trace.e(TAG, "Can't download at UI thread. url:" + url);
			}

		} catch (Exception e) {
			Trace.e(TAG, "Fail to getDrawableFromUrl:" + url + " error: " + e.getMessage(), e);
			bitmap = null;
		}
		return bitmap;
	}

	public static BitmapDrawable getDrawableFromUrl(Context context, String url) {
		Bitmap bitmap = getBitmapFromUrl(context, url);
		// The drawable is built even when the bitmap is null.
		BitmapDrawable drawable = new BitmapDrawable(bitmap);
		return drawable;
	}

	public static String getImageURLByHorizentalResolution(String url, String resolution) {
		int pos = url.lastIndexOf('.');
		if (pos != -1) {
			return url.substring(0, pos) + "@" + resolution + url.substring(pos);
		} else
			return url;
	}

	public static String getImageLocalPath(Context context, String url) {
		if (pathRoot == null) {
			pathRoot = context.getFilesDir().getAbsolutePath();
		}

		int pos = url.lastIndexOf("/");
		String fileName = url.substring(pos);
		String path = pathRoot + "/" + fileName;
		return path;
	}

	/**
	 * StateListDrawable picks the first added entry whose state set matches, so the order of
	 * entries decides priority. Normal only matches an enabled view that is not selected, pressed
	 * or focused. Selected is added before pressed, and when pressed is null the selected drawable
	 * also serves pressed and focused. Disabled is added last, so a disabled but selected view
	 * still shows the selected drawable.
	 */
	public static StateListDrawable getStateListDrawable(Drawable normal, Drawable pressed, Drawable selected,
			Drawable disable) {
		StateListDrawable stateListDrawable = new StateListDrawable();

		if (normal != null) {
			stateListDrawable.addState(new int[] { -android.R.attr.state_selected, -android.R.attr.state_pressed,
					-android.R.attr.state_focused, android.R.attr.state_enabled }, normal);
		}

		if (selected != null) {
			stateListDrawable.addState(new int[] { android.R.attr.state_selected }, selected);
			if (pressed != null) {
				stateListDrawable.addState(new int[] { android.R.attr.state_pressed }, pressed);
				stateListDrawable.addState(new int[] { android.R.attr.state_focused }, pressed);
			} else {
				stateListDrawable.addState(new int[] { android.R.attr.state_pressed }, selected);
				stateListDrawable.addState(new int[] { android.R.attr.state_focused }, selected);
			}
		} else {
			if (pressed != null) {
				stateListDrawable.addState(new int[] { android.R.attr.state_pressed }, pressed);
				stateListDrawable.addState(new int[] { android.R.attr.state_focused }, pressed);
			}
		}

		if (disable != null) {
			stateListDrawable.addState(new int[] { -android.R.attr.state_enabled }, disable);
		}

		return stateListDrawable;
	}

	/**
	 * Each color is hex digits with or without a leading '#', e.g. FF0000 or #80FF0000, and null
	 * skips that state. A bad value makes parseColor throw IllegalArgumentException.
	 */
	public static StateListDrawable getStateListDrawableWithColor(String normalColor, String pressedColor,
			String selectedColor, String disabledColor) {

		Drawable normalDraw = null;
		Drawable pressedDraw = null;
		Drawable selectedDraw = null;
		Drawable disabledDraw = null;
		if (normalColor != null) {
			normalDraw = new ColorDrawable(Color.parseColor(normalColor.startsWith("#") ? normalColor : "#" + normalColor));
		}
		if (pressedColor != null) {
			pressedDraw = new ColorDrawable(Color.parseColor(pressedColor.startsWith("#") ? pressedColor : "#" + pressedColor));
		}
		if (selectedColor != null) {
			selectedDraw = new ColorDrawable(Color.parseColor(selectedColor.startsWith("#") ? selectedColor : "#" + selectedColor));
		}
		if (disabledColor != null) {
			disabledDraw = new ColorDrawable(Color.parseColor(disabledColor.startsWith("#") ? disabledColor : "#" + disabledColor));
		}

		return getStateListDrawable(normalDraw, pressedDraw, selectedDraw, disabledDraw);
	}

	@SuppressLint("NewApi")
	public static void setBackground(View view, Drawable drawable) {		
		if (isJellyBean)
			view.setBackground(drawable);
		else
			view.setBackgroundDrawable(drawable);
	}

	/**
	 * Decodes twice: first with inJustDecodeBounds to read only the size, then with a sample size
	 * of min(width / targetWidth, height / targetHeight) using integer division. For example,
	 * 4000x3000 to 1000x1000 gives min(4, 3) = 3. BitmapFactory rounds this down to a power of
	 * two, so the image decodes at half size. A target of 0 throws ArithmeticException.
	 */
	public static Bitmap readImageWithSampling(String imagePath, int targetWidth, int targetHeight, Bitmap.Config bmConfig) {
		BitmapFactory.Options bmOptions = new BitmapFactory.Options();
		bmOptions.inJustDecodeBounds = true;

		BitmapFactory.decodeFile(imagePath, bmOptions);
		
		int photoWidth = bmOptions.outWidth;
		int photoHeight = bmOptions.outHeight;

		int scaleFactor = Math.min(photoWidth / targetWidth, photoHeight / targetHeight);

		bmOptions.inPreferredConfig = bmConfig;
		bmOptions.inJustDecodeBounds = false;
		bmOptions.inSampleSize = scaleFactor;
		bmOptions.inPurgeable = true;

		Bitmap orgImage = BitmapFactory.decodeFile(imagePath, bmOptions);

		return orgImage;
	}

	/**
	 * Draws base unscaled into a new bitmap of base's size and config, then stretches over to that
	 * size on each axis, e.g. base 200x100 and over 50x50 scale by 4 and 2. A null base returns
	 * null.
	 */
	public static Bitmap overlayBitmap(Bitmap base, Bitmap over) {
		Bitmap bmOverlay = null;
		if (base == null) {
			bmOverlay = null;
		} else {
			bmOverlay = Bitmap.createBitmap(base.getWidth(), base.getHeight(), base.getConfig());
			Canvas canvas = new Canvas(bmOverlay);
			Matrix matrix = new Matrix();
			canvas.drawBitmap(base, matrix, null);
			float scaleImgX = (float) base.getWidth() / (float) over.getWidth();
			float scaleImgY = (float) base.getHeight() / (float) over.getHeight();
			matrix.postScale(scaleImgX, scaleImgY);
			canvas.drawBitmap(over, matrix, null);
		}
		return bmOverlay;
	}

	/**
	 * Scales so the shorter side equals minLength and keeps the aspect ratio, e.g. 400x300 with
	 * 150 gives scale 0.5 and a 200x150 ARGB_8888 result; sizes are truncated by the int cast.
	 */
	public static Bitmap changeScaleBitmap(Bitmap bitmap, int minLength) {

		float scale = 1.0f;

		if (bitmap.getWidth() < bitmap.getHeight())
			scale = (float) minLength / (float) bitmap.getWidth();
		else
			scale = (float) minLength / (float) bitmap.getHeight();

		int wantedWidth = (int) (bitmap.getWidth() * scale);
		int wantedHeight = (int) (bitmap.getHeight() * scale);

		Bitmap output = Bitmap.createBitmap(wantedWidth, wantedHeight, Config.ARGB_8888);
		Canvas canvas = new Canvas(output);

		Matrix m = new Matrix();
		m.setScale(scale, scale);
		canvas.drawBitmap(bitmap, m, new Paint());

		return output;
	}

	/**
	 * Stretches to exactly wantedWidth by wantedHeight, scaling each axis on its own, so the
	 * aspect ratio is not kept.
	 */
	public static Bitmap changeScaleBitmap(Bitmap bitmap, int wantedWidth, int wantedHeight) {

		Bitmap output = Bitmap.createBitmap(wantedWidth, wantedHeight, Config.ARGB_8888);
		Canvas canvas = new Canvas(output);

		float scaleX = (float) wantedWidth / (float) bitmap.getWidth();
		float scaleY = (float) wantedHeight / (float) bitmap.getHeight();
		Matrix m = new Matrix();
		m.setScale(scaleX, scaleY);
		canvas.drawBitmap(bitmap, m, new Paint());

		return output;
	}

	/**
	 * Copies the pixels out to a memory-mapped temp file of rowBytes times height bytes, then into
	 * a new bitmap of the same size and config made by createBitmap, which is mutable. If an
	 * IOException occurs before the source reference is dropped, the original bitmap is returned.
	 */
	public static Bitmap convertToMutable(Bitmap imgIn) {
		try {
			// this is the file going to use temporally to save the bytes.
			// This file will not be a image, it will store the raw image data.
			File file = File.createTempFile("temp_review_img", ".tmp");

			// Open an RandomAccessFile
			RandomAccessFile randomAccessFile = new RandomAccessFile(file, "rw");

			// get the width and height of the source bitmap.
			int width = imgIn.getWidth();
			int height = imgIn.getHeight();
			Config type = imgIn.getConfig();

			// Copy the byte to the file
			FileChannel channel = randomAccessFile.getChannel();
			MappedByteBuffer map = channel.map(MapMode.READ_WRITE, 0, imgIn.getRowBytes() * height);
			imgIn.copyPixelsToBuffer(map);
			// drop the reference to the source bitmap, it will be no longer used.
			imgIn = null;

			System.gc();// suggest java to run GC
			// create a new bitmap to load the bitmap again. Probably the memory
			// will be available.
			imgIn = Bitmap.createBitmap(width, height, type);
			// copyPixelsToBuffer advanced the buffer position, so it is rewound to read the pixels
			// back from the start.
			map.position(0);
			// load it back from temporary
			imgIn.copyPixelsFromBuffer(map);
			// close the temporary file and channel , then delete that also
			channel.close();
			randomAccessFile.close();

			// delete the temp file
			file.delete();

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return imgIn;
	}
}
