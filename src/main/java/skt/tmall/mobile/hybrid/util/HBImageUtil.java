/*
 * Collects static image helpers: caching and loading bitmaps from URLs in the app files directory,
 * building per-state drawables from drawables or hex colors, setting view backgrounds across API
 * levels, and decoding, scaling, overlaying and copying bitmaps. getBitmapFromUrl maps a URL to a
 * local file by its last path segment and decodes a cached copy when there is one. It downloads
 * only on older API levels. The only shared state is the cached files-directory path and the
 * API-16 flag, each set once and reused.
 */
package skt.tmall.mobile.hybrid.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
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

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.Buffer;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;

import skt.tmall.mobile.util.Trace;

public class HBImageUtil
{
	public static final String TAG = "11st-HBImageUtil";
	
	/**
	 * Evaluated once at class load; View.setBackground exists from API 16, which setBackground
	 * relies on.
	 */
	public static final boolean isJellyBean = Build.VERSION.SDK_INT >= 16;
	
	/**
	 * Filled from the first Context passed to getImageLocalPath and reused for every later call.
	 */
	private static String pathRoot = null;
	
	public static void makeDirectoryIfNeeded(String filePath)
	{
		// skip last file name
		int index = filePath.lastIndexOf('/');
		// With no slash there is no directory part, so nothing is created; mkdirs also creates any
		// missing parent directories.
		if (index >= 0) {
			String dir = filePath.substring(0, index);
			
			File fileDir = new File(dir);
			if (! fileDir.exists()) {
				fileDir.mkdirs();
			}
		}
	}
	
	/**
	 * Synchronized on the class, so only one caller at a time can check or fill the cache. Returns
	 * null when no cached copy decodes and no download happens, or on any exception, which is
	 * logged.
	 */
	public synchronized static Bitmap getBitmapFromUrl(Context context, String url)
	{
		Bitmap bitmap = null;
		
		try 
		{
			String localPath = getImageLocalPath(context, url);

			File file = new File(localPath);
			
			// An empty file counts as missing, and a file that exists but fails to decode falls
			// through to the download branch.
			if (file.exists() && (file.length() > 0)) {
				bitmap = BitmapFactory.decodeFile(localPath);
				
				if (bitmap != null) {
					return bitmap;
				}
			}
			
			// Downloads happen only below API 14; from 14 up, an uncached image is logged and null
			// is returned.
			if (Build.VERSION.SDK_INT < 14) {
				makeDirectoryIfNeeded(localPath);

				URL urlObj = new URL(url);
				
				HttpURLConnection connection = (HttpURLConnection) urlObj.openConnection();
				connection.setReadTimeout(4000);
				connection.setConnectTimeout(4000);
				InputStream instream = connection.getInputStream();
				
				FileOutputStream outstream = new FileOutputStream(file);
				
				int read;
				byte buf[] = new byte[1024];
				
				// Copies in 1024-byte chunks until read returns -1 at end of stream, then decodes
				// the saved file so the cache and the result match.
				while(true) {
					read = instream.read(buf);
					if (read == -1) { break; }
					outstream.write(buf, 0, read);
				}
				
				instream.close();
				outstream.close();
				
				bitmap = BitmapFactory.decodeFile(localPath);
				
				if (bitmap == null) {
					Trace.e(TAG, "Fail to decodeFile. localPath:" + localPath + " url:" + url);
				}
			}
			else {
				Trace.e(TAG, "Can't download at UI thread. url:" + url);
			}
		}
		catch(Exception e) {
			Trace.e(TAG, "Fail to getDrawableFromUrl:" + url + " error: " + e.getMessage(), e);
		}

		
		return bitmap;
	}
	
	public static BitmapDrawable getDrawableFromUrl(Context context, String url)
	{
		Bitmap bitmap = getBitmapFromUrl(context, url);
		
		// Wraps the bitmap even when it is null, so callers always get a drawable object.
		BitmapDrawable drawable = new BitmapDrawable(bitmap);
		
		return drawable;
	}
	
	public static String getImageURLByHorizentalResolution(String url, String hRes)
	{
		// ex : .../abc/test.png -> .../abc/test@300.png
		int index = url.lastIndexOf('.');
		// The suffix goes before the last dot anywhere in the string; with no dot the URL comes
		// back unchanged.
		if (index != -1) {
			String newURL = url.substring(0, index) + "@" + hRes + url.substring(index);
			return newURL;
		}
		
		return url;
	}

	public static String getImageLocalPath(Context context, String url)
	{
		if (pathRoot == null) {
			pathRoot = context.getFilesDir().getAbsolutePath();
		}
		
		// The substring starts at the last slash and keeps it, so different URLs that end in the
		// same file name share one cache file.
		String fileName = url.substring(url.lastIndexOf("/"));
		String path = pathRoot + "/" + fileName;
		
		return path;
	}
    
	public static StateListDrawable getStateListDrawable(Drawable normal, Drawable pressed, Drawable selected, Drawable disable)
	{
		StateListDrawable stateListDrawable = new StateListDrawable();
		
		// StateListDrawable uses the first entry whose states match, so order matters. This entry
		// requires enabled and not selected, pressed or focused, so it never hides the entries
		// added after it.
		if (normal != null) {
			stateListDrawable.addState(new int[]
			{
				-android.R.attr.state_selected, -android.R.attr.state_pressed,-android.R.attr.state_focused, android.R.attr.state_enabled
			}
			, normal);
		}
		
		if (selected != null) {
			stateListDrawable.addState(new int[]{android.R.attr.state_selected}, selected);
			
			// With no pressed drawable, the selected one is reused for the pressed and focused
			// states.
			if (pressed != null) {
				stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, pressed);
				stateListDrawable.addState(new int[]{android.R.attr.state_focused}, pressed);
			}
			else {
				stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, selected);
				stateListDrawable.addState(new int[]{android.R.attr.state_focused}, selected);
			}
		}		
		else if (pressed != null) {
			// Without a selected drawable, the pressed one also covers the focused state.
			stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, pressed);
			stateListDrawable.addState(new int[]{android.R.attr.state_focused}, pressed);
		}	
		
		if (disable != null) {
			// Added last; because the normal entry requires enabled, disabled views skip it and
			// reach this entry.
			stateListDrawable.addState(new int[]{-android.R.attr.state_enabled}, disable);
		}
		
		return stateListDrawable;
	}
	
	public static StateListDrawable getStateListDrawableWithColor(String normalColor, String pressedColor, String selectedColor, String disabledColor)
	{
		Drawable normalDraw = null;
		Drawable pressedDraw = null;
		Drawable selectedDraw = null;
		Drawable disabledDraw = null;
		
		if (normalColor != null) {
			// Colors are hex strings without the leading #, e.g. FF0000 or 80FF0000.
			// Color.parseColor throws IllegalArgumentException on bad input, and a null color
			// leaves that state out.
			normalDraw = new ColorDrawable(Color.parseColor("#"+normalColor));
		}
		
		if (pressedColor != null) {
			pressedDraw = new ColorDrawable(Color.parseColor("#"+pressedColor));
		}
		
		if (selectedColor != null) {
			selectedDraw = new ColorDrawable(Color.parseColor("#"+selectedColor));
		}
		
		if (disabledColor != null) {
			disabledDraw = new ColorDrawable(Color.parseColor("#"+disabledColor));
		}
		
		return HBImageUtil.getStateListDrawable(normalDraw, pressedDraw, selectedDraw, disabledDraw);
	}
	
	@SuppressLint("NewApi")
	@SuppressWarnings("deprecation")
	public static void setBackground(View view, Drawable drawable) {
		// Picks the API 16 method when available and the deprecated one on older versions.
		if(isJellyBean) {
			view.setBackground(drawable);
		}
		else {
			view.setBackgroundDrawable(drawable);
		}
	}
	
	//이미지를 대상 크기 기준으로 샘플링해서 읽음
	public static Bitmap readImageWithSampling(String imgPath, int destWidth, int destHeight, Bitmap.Config bmConfig)
	{
		BitmapFactory.Options bmOptions = new BitmapFactory.Options();
		// This first decode only fills outWidth and outHeight, without allocating pixels.
		bmOptions.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(imgPath, bmOptions);
		int photoWidth = bmOptions.outWidth;
		// Integer division gives the sample size. A 1000x800 image for a 300x300 target gives
		// min(3, 2) = 2, so both sides stay at or above the target. A source smaller than the
		// target gives 0, which the decoder treats as 1. destWidth and destHeight must be nonzero.
		int photoHeight = bmOptions.outHeight;
		
		// Determine how much to scale down the image
		int scaleFactor = Math.min(photoWidth/destWidth, photoHeight/destHeight);
		
		// Decode the image file into a Bitmap sized to fill the view
	    bmOptions.inPreferredConfig = bmConfig;
	    bmOptions.inJustDecodeBounds = false;
	    bmOptions.inSampleSize = scaleFactor;
	    bmOptions.inPurgeable = true;
	 
		Bitmap orgImage = BitmapFactory.decodeFile(imgPath, bmOptions);
		return orgImage;
	}
	
	public static Bitmap overlayBitmap(Bitmap bmp1, Bitmap bmp2)
	{
	    Bitmap bmOverlay = null; 
	    
	    // A null base gives a null result, and bmp2 must be non-null otherwise. The output takes
	    // bmp1's size and config, and bmp2 is stretched to cover it: a 200x100 base over a 50x50
	    // image gives scales 4 and 2.
	    if(bmp1 != null) {
		    bmOverlay = Bitmap.createBitmap(bmp1.getWidth(), bmp1.getHeight(), bmp1.getConfig());
		    Canvas canvas = new Canvas(bmOverlay);
		    Matrix m1 = new Matrix();
	        canvas.drawBitmap(bmp1, m1, null);
	
	        float sx = (float)bmp1.getWidth()/bmp2.getWidth();
	        float sy = (float)bmp1.getHeight()/bmp2.getHeight();
	        Matrix m2 = new Matrix();
	        m2.postScale(sx, sy);
	
	        canvas.drawBitmap(bmp2, m2, null);
	    }
	    
	    return bmOverlay; 
	}
	
	/**
	 * 높이, 넓이중 작은 쪽이 langLength가 되도록 스케일한 비트맵을 만든다.
	 * 
	 * @param bitmap
	 * @param langLength
	 * @return
	 */
	public static Bitmap changeScaleBitmap(Bitmap bitmap, int langLength)
	{
		float scale = 1.0f;
		//이미지를 먼저 width, height중에 작은 쪽 기준으로 스케일을 잡는다.
		if (bitmap.getWidth() < bitmap.getHeight())
		{
			scale = (float) langLength / (float) bitmap.getWidth();
		}
		else
		{
			scale = (float) langLength / (float) bitmap.getHeight();
		}
		
		// For a 400x200 bitmap and langLength 100, the height is the smaller side, so scale is 0.5
		// and the output is 200x100. Equal sides use the height branch, and the int cast drops
		// fractions.
		int wantedWidth = (int) (bitmap.getWidth() * scale);
		int wantedHeight = (int) (bitmap.getHeight() * scale);
		
		Bitmap output = Bitmap.createBitmap(wantedWidth, wantedHeight, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		
		Matrix m = new Matrix();
		m.setScale(scale,  scale);
		canvas.drawBitmap(bitmap, m, new Paint());
		
		return output;
	}
	
	public static Bitmap changeScaleBitmap(Bitmap bitmap, int wantedWidth, int wantedHeight)
	{
		float scaleWidth = 1.0f;
		float scaleHeight = 1.0f;
		
		// Each axis scales on its own, so the aspect ratio can change: 200x100 to 100x100 gives
		// 0.5 and 1.0. The output is always ARGB_8888 whatever the input config.
		scaleWidth = (float) wantedWidth/ (float) bitmap.getWidth();
		scaleHeight = (float) wantedHeight/ (float) bitmap.getHeight();
		
		Bitmap output = Bitmap.createBitmap(wantedWidth, wantedHeight, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		
		Matrix m = new Matrix();
		m.setScale(scaleWidth, scaleHeight);
		canvas.drawBitmap(bitmap, m, new Paint());
		
		return output;
	}
	
	public static Bitmap convertToMutable(Bitmap imgIn)
	{           
		try {
	 
			// Pixel bytes, rowBytes times height, are parked in a memory-mapped temp file so the
			// source can be dropped before the new bitmap is allocated. createBitmap returns a
			// mutable bitmap, which is then refilled from the mapped buffer.
			File file = File.createTempFile("temp_review_img", ".tmp");
	 
			//this is the file going to use temporally to save the bytes. 
			// This file will not be a image, it will store the raw image data.
			//Open an RandomAccessFile
			RandomAccessFile randomAccessFile = new RandomAccessFile(file, "rw");
	 
			// get the width and height of the source bitmap.
			int width = imgIn.getWidth();
			int height = imgIn.getHeight();
			Bitmap.Config type = imgIn.getConfig(); 
	 
			//Copy the byte to the file
			FileChannel channel = randomAccessFile.getChannel();
			MappedByteBuffer map = channel.map(FileChannel.MapMode.READ_WRITE, 0, imgIn.getRowBytes()*height);
			imgIn.copyPixelsToBuffer(map);
			//drop the reference to the source bitmap, this will be no longer used.
			imgIn = null;
			System.gc();// try to force the bytes from the imgIn to be released
	 
			//Create a new bitmap to load the bitmap again. 
			//Probably the memory will be available. 
			imgIn = Bitmap.createBitmap(width, height, type);
			((Buffer) map).position(0);
			//load it back from temporary 
			imgIn.copyPixelsFromBuffer(map);
			//close the temporary file and channel , then delete that also
			channel.close();
			randomAccessFile.close();
	 
			// delete the temp file
			file.delete();
	 
		}catch (FileNotFoundException e) {
			// On an IO error the stack trace is printed, and whatever imgIn holds at that point is
			// returned.
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}       
	 
		//return mutable bitmap
		return imgIn;
	}
}
