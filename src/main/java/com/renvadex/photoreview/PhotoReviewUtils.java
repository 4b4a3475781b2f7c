/*
 * Static helpers for the photo review screens: they decode camera bytes or image files into
 * downsampled bitmaps, turn them upright, build derived bitmaps, convert between dp and px, build
 * the review page URL and lay out storage folders. Decoding runs in two passes, reading only the
 * bounds first and then decoding with a sample size. Results from the camera then go through
 * fixOrientation, and results from files go through convertRotatedBitmap with the degree from
 * GetExifOrientation. The getFolderFor methods only build path strings, so the matching
 * makeFolderFor method must run before anything is written there. No mutable state is shared; only
 * constants are.
 */
package com.renvadex.photoreview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.media.ExifInterface;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;
import android.widget.ImageView;

import com.renvadex.review.config.PhotoMovieReviewConfig;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class PhotoReviewUtils {
	public static final String TAG  = "11st-PhotoReviewUtils";
	public static final String RESULT_SELECTED_OK 		= "photo_selector_ok";
	public static final String RESULT_SELECTED_CANCEL 	= "photo_selector_cancel";
	public static final String STATE_CALLED_FROM_SCHEME = "state_called_from_scheme";
	public static final String PREF_COUCH_MARK_TAKE 		= "pref_couch_mark_take";
	public static final String PREF_COUCH_MARK_ONE_EDIT 	= "pref_couch_mark_one_edit";
	public static final String PREF_COUCH_MARK_PART_EDIT 	= "pref_couch_mark_part_edit";
	public static final String PREF_COUCH_MARK_TAKE_VALUE 		= "pref_couch_mark_take_value";
	public static final String PREF_COUCH_MARK_ONE_EDIT_VALUE 	= "pref_couch_mark_one_edit_value";
	public static final String PREF_COUCH_MARK_PART_EDIT_VALUE 	= "pref_couch_mark_part_edit_value";
	/**
	 * Screen width buckets in ascending order; getScreenSize picks the nearest one and
	 * getDownloadUrl uses the first entry as its minimum width.
	 */
	public static final int[] DEVICE_SCREEN_VALUE = {480, 720, 1080};
	public static final int PICTURE_IMAGE_SIZE = 640;
	public static final int PICTURE_IMAGE_SIZE_SMALL = 480;
	public static final String PREF_PHOTOREVIEW_PREV_URL = "pref_photoreview_prev_url";
	public static final String PREF_PHOTOREVIEW_PREV_URL_VALUE = "pref_photoreview_prev_url_value";
	public static final int LAUNCHED_PHOTOSELECTOR = 11;
	/**
	 * Sticker scale starts at 0.5 and is meant to stay between the min 0.4 and the max 2.0; the
	 * text scale constants below follow the same init/max/min pattern.
	 */
	public static final float SCALE_INIT_STICKER_VALUE = 0.5f;
	public static final float SCALE_MAX_STICKER_VALUE = 2.0f;
	public static final float SCALE_MIN_STICKER_VALUE = 0.4f;
	public static final float SCALE_INIT_TEXT_VALUE = 1.0f;
	public static final float SCALE_MAX_TEXT_VALUE = 2.0f;
	public static final float SCALE_MIN_TEXT_VALUE = 0.5f;
	public static final int SIZE_STICKER_TEXT_INPUT = 25;
	public static final int LENTH_STICKER_TEXT_LIMIT = 50;
	public static final String COLOR_COLLAGE_SELECTION = "#C0CEE4";
	public static final float WIDTH_COLLAGE_SELECTION = 2.0f;
	public static final String COLOR_NORMAL_TEXTVIEW = "#C1CFD9";
	public static final String COLOR_SELECTED_TEXTVIEW = "#26AAE0";
	/**
	 * The leading dot makes the folder hidden on Unix-like filesystems; it is the common parent of
	 * the sticker and template folders.
	 */
	public static final String FOLDER_NAME_DEFAULT = ".Hybrid11st";
	public static final String FOLDER_NAME_FOR_STICKER_DATA = "pr_sticker";
	public static final String FOLDER_NAME_FOR_TEMPLATE_DATA = "pr_template";
	public static final String FILE_NAME_FOR_STICKER_DOWN_DATA = "sticker_info.json";
	public static final String FILE_NAME_FOR_TEMPLATE_JSON_DOWN_DATA = "template_json_info.json";
	public static final String FILE_NAME_FOR_TEMPLATE_THUMB_DOWN_DATA = "template_thumb_info.json";
	public static final String FILE_NAME_FOR_TEMPLATE_SVG_DOWN_DATA = "template_svg_info.json";
	public static final String FILE_NAME_FOR_TEMPLATE_JSON = "templates.json";

	/**
	 * Checks whether the device has a camera.
	 *
	 * @param Context
	 * @return
	 */
	private boolean checkCameraHardware(Context context) {
	    // Reports only whether the package manager declares the camera feature, without opening a
	    // camera.
	    if (context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)){
	        // this device has a camera
	        return true;
	    } else {
	        // no camera on this device
	        return false;
	    }
	}
	
	/**
	 * Getting the number of camera
	 * 
	 * @return number of camera
	 */
	@SuppressLint("NewApi")
	private int getNumberOfCameras() {
		// Starts at one so that platforms without Camera.getNumberOfCameras still report a single
		// camera.
		int numberOfCameras = 1;
	    if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.FROYO) {
	        numberOfCameras = Camera.getNumberOfCameras();
	    }
	    return numberOfCameras;
	}
	
	/**
	 * Scale the bitmap
	 *
	 * @param context Context
	 * @param data byte array
	 * @param int destWidth
	 * @param int destHeight
	 * @return Bitmap
	 */
	public static Bitmap scaleBitmap(Context context, byte[] data, int destWidth, int destHeight, int cameraState) {
		// Get the dimensions of the bitmap
		BitmapFactory.Options bmOptions = new BitmapFactory.Options();
		// With inJustDecodeBounds set, this decode allocates no pixels and only fills outWidth and
		// outHeight for computing the sample size.
		bmOptions.inJustDecodeBounds = true;
		BitmapFactory.decodeByteArray(data, 0, data.length, bmOptions);
		int photoWidth = bmOptions.outWidth;
		int photoHeight = bmOptions.outHeight;

		// Determine how much to scale down the image
		int scaleFactor = 1;
		if (destWidth > 0 && destHeight > 0) {
			// Integer division picks the smaller whole ratio, so neither side drops below the
			// target; for example 3264x2448 into 640x480 gives min(5, 5) = 5.
			scaleFactor = Math.min(photoWidth/destWidth, photoHeight/destHeight);
		}

		// Decode the image data into a Bitmap
		bmOptions.inJustDecodeBounds = false;
		// The image is decoded subsampled by scaleFactor. Rotation and mirroring are left to fixOrientation.
		bmOptions.inSampleSize = scaleFactor; // int
		bmOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
		bmOptions.inPurgeable = true; // boolean
		bmOptions.inDither = false; // boolean
		// This second pass reuses the same options object, so inJustDecodeBounds must be false by
		// now or no pixels would be returned.
		Bitmap bmpTemp = BitmapFactory.decodeByteArray(data, 0, data.length, bmOptions);
		return  fixOrientation(context, bmpTemp, cameraState);
	}

	/**
	 * File-based variant: it computes the sample size like the byte version, clamps it to at least
	 * 1, and rotates by the image's EXIF orientation instead of by camera state.
	 */
	public static Bitmap scaleBitmap(Context context, String filePath, int destWidth, int destHeight) {
		// Get the dimensions of the bitmap
		BitmapFactory.Options bmOptions = new BitmapFactory.Options();
		bmOptions.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(filePath, bmOptions);
		int photoWidth = bmOptions.outWidth;
		int photoHeight = bmOptions.outHeight;

		// Determine how much to scale down the image
		int scaleFactor = 1;
		if (destWidth > 0 && destHeight > 0) {
			scaleFactor = Math.min(photoWidth/destWidth, photoHeight/destHeight);
			if(photoWidth>photoHeight) {
				// A landscape photo is measured with its sides swapped, because it is expected to
				// end up rotated upright; for example 4000x3000 into 640x480 first gives min(6, 6)
				// = 6, then min(3000/640, 4000/480) = min(4, 8) = 4.
				scaleFactor = Math.min(photoHeight/destWidth, photoWidth/destHeight);
			}
		}

		// A photo smaller than the target makes the ratio 0, so it is raised to 1 and the image is
		// decoded at full size.
		if(scaleFactor < 1) {
			scaleFactor = 1;
		}

		// Decode the image file into a Bitmap sized to fill the view
		bmOptions.inJustDecodeBounds = false;
		bmOptions.inSampleSize = scaleFactor; // int
		bmOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
		bmOptions.inPurgeable = true; // boolean
		bmOptions.inDither = false; // boolean
		Bitmap bmpTemp = BitmapFactory.decodeFile(filePath, bmOptions);
		// The rotation is applied only if the decoded bitmap is wider than it is high, as decided
		// inside convertRotatedBitmap.
		return  convertRotatedBitmap(bmpTemp, GetExifOrientation(filePath));
	}

	/**
	 * Scale the bitmap
	 *
	 * @param Context
	 * @param byte array
	 * @return thumbnail bitmap
	 */
	public static Bitmap getThumbnailBitmap(Context context, byte[] data) {
		BitmapFactory.Options bmOptions = new BitmapFactory.Options();
		bmOptions.inPurgeable = true; // boolean
		bmOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
		// A fixed sample size of 8 shrinks each side about eightfold without a bounds pass; for
		// example 3264x2448 becomes about 408x306.
		bmOptions.inSampleSize = 8; // int
		Bitmap bmpTemp = BitmapFactory.decodeByteArray(data, 0, data.length, bmOptions);
		// A landscape thumbnail is always turned 90 degrees here, giving about 306x408 in the
		// example above; a portrait-shaped one is returned as decoded.
		return  convertRotatedBitmap(bmpTemp, 90);
	}

	/**
	 * Scale the bitmap
	 *
	 * @param Context
	 * @param file path
	 * @return thumbnail bitmap
	 */
	public static Bitmap getThumbnailBitmap(Context context, String filePath) {
		BitmapFactory.Options bmOptions = new BitmapFactory.Options();
		bmOptions.inPurgeable = true; // boolean
		bmOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
		bmOptions.inSampleSize = 8; // int
		Bitmap bmpTemp = BitmapFactory.decodeFile(filePath, bmOptions);
		return  convertRotatedBitmap(bmpTemp, GetExifOrientation(filePath));
	}
	
	/**
	 * function for fixing picture rotate issue. 
	 * 
	 * @param Context
	 * @param Bitmap object
	 * @param camera state
	 * 				default camera state  : Camera.CameraInfo.CAMERA_FACING_BACK(0) ,
	 * 				front facing camera   : Camera.CameraInfo.CAMERA_FACING_FRONT(1) ,
	 * @return bitmap
	 */
	@SuppressLint("NewApi")
	public static Bitmap fixOrientation(Context context, Bitmap orgBitmap, int cameraState) {
		// When no transform applies, the decoded bitmap itself is returned rather than a copy.
		Bitmap retBitmap = orgBitmap;
		int orientation = context.getResources().getConfiguration().orientation;
		if(orgBitmap == null) {
			return null;
		}
		// The fix runs only when a landscape-shaped bitmap is shown in a portrait configuration;
		// in landscape, or with a portrait-shaped bitmap, the input is returned unchanged.
		if(orgBitmap.getWidth() > orgBitmap.getHeight() && orientation == Configuration.ORIENTATION_PORTRAIT) {
			Matrix matRotate = new Matrix();
			if(cameraState == 1) {
				Matrix matrixMirrorY = new Matrix();
				// Scaling x by -1 mirrors the image left to right before the 90 degree rotation.
				float[] values = {
		                -1,0,0,
		                0,1,0,
		                0,0,1
		        };
				matrixMirrorY.setValues(values);
				matRotate.postConcat(matrixMirrorY);//前置摄像头镜像翻转Y轴
			}
			matRotate.postRotate(90);
			Camera.CameraInfo ci = new Camera.CameraInfo();
			// Only the camera with id 0 is inspected, regardless of which camera produced the
			// data.
			Camera.getCameraInfo(0, ci);
			if (Build.VERSION.SDK_INT >= 9) {
				if(ci.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {//前置摄像头镜像翻转X轴,而不是Y轴
					// On API 9 and above, the extra vertical flip applies only when camera 0 faces
					// front and it is the only camera.
					if(Camera.getNumberOfCameras() == 1) {
						matRotate.postScale(1,-1);
					}
				}
			} else {
				if(ci.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
					matRotate.postScale(1,-1);
				}
			}
			// Builds a new filtered bitmap; a 90 degree rotation swaps width and height, so for
			// example 640x480 becomes 480x640.
			retBitmap = Bitmap.createBitmap(orgBitmap, 0, 0, orgBitmap.getWidth(), orgBitmap.getHeight(), matRotate, true);
		}
		return retBitmap;
	}

	/**
	 * function for fixing picture rotate issue.
	 *
	 * @param Bitmap object
	 * @param rotation degree applied when the bitmap is wider than it is high
	 * @return bitmap
	 */
	public static Bitmap convertRotatedBitmap(Bitmap orgBitmap, int rotateDegree) {
		Bitmap retBitmap = orgBitmap;
		if(orgBitmap == null) {
			return retBitmap;
		}
		// Portrait-shaped bitmaps are never rotated, even when a degree such as 90 or 180 is
		// passed in.
		if(orgBitmap.getWidth() > orgBitmap.getHeight() ) {
			Matrix matRotate = new Matrix();
			matRotate.postRotate(rotateDegree);

			retBitmap = Bitmap.createBitmap(orgBitmap, 0, 0, orgBitmap.getWidth(), orgBitmap.getHeight(), matRotate, true);
		}
		return retBitmap;
	}


	public static int GetExifOrientation(String filepath) {
		int degree = 0;
		ExifInterface exif = null;

		// An unreadable file leaves exif null, so the method falls back to a degree of 0.
		try {
			exif = new ExifInterface(filepath);
		} catch (IOException ex) {

		}

		if (exif != null) {
			int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, -1);
			if (orientation != -1) {
				// We only recognize a subset of orientation tag values.
				switch (orientation) {
					case ExifInterface.ORIENTATION_ROTATE_90:
						degree = 90;
						break;

					case ExifInterface.ORIENTATION_ROTATE_180:
						degree = 180;
						break;

					case ExifInterface.ORIENTATION_ROTATE_270:
						degree = 270;
						break;
				}
			}
		}

		return degree;
	}

	/**
	 * Function for getting the rounded corner bitmap image.
	 * 
	 * @param bitmap Bitmap
	 * @param pixels radious
	 * @return Bitmap with rounded corner
	 */
	public static Bitmap createRoundedCornerBitmap(Bitmap bitmap, int pixels) { 

		// Starts out null so that the OutOfMemoryError path can hand back the input instead.
		Bitmap output = null;
		if(bitmap == null) {
			return null;
		}
		try {
			// Create a bitmap that has the same width and height as the source bitmap.
		    output = Bitmap.createBitmap(bitmap.getWidth(),bitmap.getHeight(), Bitmap.Config.ARGB_8888); 
		    
		    // initialize canvas with the new Bitmap.
		    Canvas canvas = new Canvas(output); 

		    // Draws the rounded corner screen with transparent background
		    final int color = 0xff424242; 
		    final Paint paint = new Paint(); 
		    final Rect rect = new Rect(0, 0, bitmap.getWidth(),bitmap.getHeight()); 
		    final RectF rectF = new RectF(rect); 
		    final float roundPx = pixels; 

		    paint.setAntiAlias(true); 
		    canvas.drawARGB(0, 0, 0, 0); 
		    paint.setColor(color); 
		    // The opaque rounded rectangle acts as a mask; only its alpha matters for the SRC_IN
		    // draw that follows.
		    canvas.drawRoundRect(rectF, roundPx, roundPx, paint); 

		    // Draws the image into the rounded corner which area filled with colored background.
		    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN)); 
		    // SRC_IN keeps source pixels only where the mask is opaque, so the corners outside the
		    // radius stay transparent.
		    canvas.drawBitmap(bitmap, rect, rect, paint); 
		} catch (OutOfMemoryError e) {
			Log.e(TAG, "Fail to getRoundedCornerBitmap.", e);	    
		    // If allocation fails, the original square-cornered bitmap is returned instead of
		    // null.
		    return bitmap;
		}
	    
	    return output;
	} 
	
	
	/**
	 * Returns a bitmap of the given size with every pixel set to the color, or null when
	 * allocation runs out of memory.
	 */
	public static Bitmap createColorBitmap(int color, int iWidth, int iHeight){
		Bitmap output = null;
		try {
			output = Bitmap.createBitmap(iWidth, iHeight, Bitmap.Config.ARGB_8888); 
			Canvas c = new Canvas(output); 
			Paint p = new Paint(); 
			p.setAntiAlias(true); 
			p.setDither(true); 
			p.setFilterBitmap(true); 
			c.drawColor(color);
		} catch (OutOfMemoryError e) {
			Log.e(TAG, "Fail to getFilledColorBitmap.", e);
			 
		}
		return output;
	}

	
	/**
	 * This method converts device independent pixels to device specific pixels.
	 *
	 * @param context : Context
	 * @param dp : float
	 * @return float
	 */
	public static float convertDpToPixel(Context context, float dp) {
	    Resources resources = context.getResources();
	    DisplayMetrics metrics = resources.getDisplayMetrics();
	    // 160 dpi is the baseline where 1 dp equals 1 px; at 480 dpi, 10 dp gives 10 * 3 = 30 px.
	    float px = dp * (metrics.densityDpi / 160f);
	    return px;
	}
	
	/**
	 * This method converts device specific pixels into device independent pixels.
	 * 
	 * @param context : Context
	 * @param px : float
	 * @return float
	 */
	public static float convertPixelsToDp(Context context, float px) {
	    Resources resources = context.getResources();
	    DisplayMetrics metrics = resources.getDisplayMetrics();
	    // This is the inverse of convertDpToPixel; at 480 dpi, 30 px gives 10 dp.
	    float dp = px / (metrics.densityDpi / 160f);
	    return dp;
	}
	
	/**
	 * Combine two images.
	 * 
	 * @param Bitmap background
	 * @param Bitmap top image
	 */
	public static void mergeImage(Bitmap src, Bitmap dst, Rect dstRect) {
		// The canvas draws into src in place, so src must be a mutable bitmap or the Canvas
		// constructor throws.
		Canvas c = new Canvas(src);
		Paint p = new Paint();
		p.setAntiAlias(true);
		p.setDither(true);
		p.setFilterBitmap(true);
		// The dstRect region of dst is stretched over the whole of src, whatever aspect ratio the
		// two have.
		c.drawBitmap(dst, dstRect, new Rect(0,0, src.getWidth(),src.getHeight()), p);
	}

	/**
	 * Caps the longer side at maxResolution and keeps the aspect ratio; images already within the
	 * limit keep their size.
	 */
	public static Bitmap resizeBitmapImage(Bitmap source, int maxResolution) {
	    int width = source.getWidth();
	    int height = source.getHeight();
	    int newWidth = width;
	    int newHeight = height;
	    float rate = 0.0f;

	    if (width > height) {
	        if (maxResolution < width) {
	            // For example, 4000x3000 with a maximum of 640 gives a rate of 0.16, which yields
	            // 640x480.
	            rate = maxResolution / (float) width;
	            newHeight = (int) (height * rate);
	            newWidth = maxResolution;
	        } 
	    } else {
	        if (maxResolution < height) {
	            rate = maxResolution / (float) height;
	            newWidth = (int) (width * rate);
	            newHeight = maxResolution;
	        } 
	    }

	   return Bitmap.createScaledBitmap(source, newWidth, newHeight, true);
	}
	
	public static String getDownloadUrl(Context context){
		// "02" is sent for phones and "04" for devices that isTablet reports as tablets.
		String sDeviceType = "02";
		
		if(true == PhotoReviewUtils.isTablet(context)){
			sDeviceType = "04";
		}
		
		Display dis = ((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		
		int iWidth = dis.getWidth();
		int iHeight = dis.getHeight();
		
		// Widths below the smallest bucket are replaced by getScreenSize, which always returns 480
		// for them, since 480 is the nearest bucket.
		if(iWidth < PhotoReviewUtils.DEVICE_SCREEN_VALUE[0]){
			iWidth = PhotoReviewUtils.getScreenSize(context);
		}
		
		// A fixed locale keeps the %d numbers in ASCII digits whatever the device locale is.
		String sUrl = String.format(Locale.KOREAN,"http://%s/MW/Hybrid/app_photoreview.jsp?deviceType=%s&screenWidth=%d&screenHeight=%d", 
				PhotoMovieReviewConfig.getDomain(), sDeviceType, iWidth, iHeight);
		return sUrl;
	}
	
	public static int getScreenSize(Context context){
		int iValue = -1;
		int iDiff = Integer.MAX_VALUE;
		
		Display dis = ((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		int iWidth = dis.getWidth();
		
		// select the most appropriate value.
		for(int i = 0; i < PhotoReviewUtils.DEVICE_SCREEN_VALUE.length; i++){
			int iLen = Math.abs(PhotoReviewUtils.DEVICE_SCREEN_VALUE[i] - iWidth);
			
			// The strict comparison lets the earlier, smaller bucket win ties; a width of 600 is
			// 120 away from both 480 and 720 and gives 480, while a width of 900 gives 720.
			if(iDiff > iLen){
				iDiff = iLen;
				iValue = PhotoReviewUtils.DEVICE_SCREEN_VALUE[i];
			}
		}
		
		// This is a fallback so that the method never returns -1 when no bucket was chosen.
		if(iValue == -1){
			iValue = PhotoReviewUtils.DEVICE_SCREEN_VALUE[0];
		}
		
		return iValue;
	}
	
	public static void makeFolderForStickerData(){
		// The parent folder is created first because mkdir creates only one directory level and
		// fails if the parent is missing.
		String pathMain = PhotoMovieReviewConfig.getSharedPhotoReviewDir()+ "/" + PhotoReviewUtils.FOLDER_NAME_DEFAULT;
		File pFileMain = new File(pathMain);
		
		if(false == pFileMain.exists()){
			pFileMain.mkdir();
		}
		
		String path = PhotoMovieReviewConfig.getSharedPhotoReviewDir()+ "/" + PhotoReviewUtils.FOLDER_NAME_DEFAULT
				+"/"+PhotoReviewUtils.FOLDER_NAME_FOR_STICKER_DATA;
		File pFile = new File(path);
		
		if(false == pFile.exists()){
			pFile.mkdir();
		}
	}
	
	/**
	 * The trailing slash lets callers append a file name such as FILE_NAME_FOR_STICKER_DOWN_DATA
	 * directly.
	 */
	public static String getFolderForStickerData(){
		return PhotoMovieReviewConfig.getSharedPhotoReviewDir()+"/"+PhotoReviewUtils.FOLDER_NAME_DEFAULT
				+"/"+PhotoReviewUtils.FOLDER_NAME_FOR_STICKER_DATA+"/";
	}
	
	public static void makeFolderForTemplateData(){
		String pathMain = PhotoMovieReviewConfig.getSharedPhotoReviewDir()+ "/" + PhotoReviewUtils.FOLDER_NAME_DEFAULT;
		File pFileMain = new File(pathMain);
		
		if(false == pFileMain.exists()){
			pFileMain.mkdir();
		}
		
		String path = PhotoMovieReviewConfig.getSharedPhotoReviewDir()+ "/" + PhotoReviewUtils.FOLDER_NAME_DEFAULT
				+"/"+PhotoReviewUtils.FOLDER_NAME_FOR_TEMPLATE_DATA;
		File pFile = new File(path);
		
		if(false == pFile.exists()){
			pFile.mkdir();
		}
	}
	
	public static String getFolderForTemplateData(){
		return PhotoMovieReviewConfig.getSharedPhotoReviewDir()+"/"+PhotoReviewUtils.FOLDER_NAME_DEFAULT
				+"/"+PhotoReviewUtils.FOLDER_NAME_FOR_TEMPLATE_DATA+"/";
	}
	
	public static String getFileExtension(String fileStr){
		// Takes the text after the last dot, so "a.b.jpg" gives "jpg"; a name with no dot is
		// returned whole, because lastIndexOf gives -1 and the substring starts at 0.
		return fileStr.substring(fileStr.lastIndexOf(".")+1, fileStr.length());
	}
	
	public static long getFileSize(String fileStr){
		File pFile = new File(fileStr);
		
		if(true == pFile.exists()){
			return pFile.length();
		}else{
			// A missing file is reported as -1, which callers can tell apart from an empty file of
			// length 0.
			return -1;
		}
	}
	
	public static boolean isTablet(Context context){
		int xlargeBit = 4;
		boolean retVal = false;

        Configuration config = context.getResources().getConfiguration();

        // The screen size field of screenLayout holds 4 for extra-large screens, so only those
        // count as tablets on this test.
        if((config.screenLayout & xlargeBit) == xlargeBit){
            retVal = true;
        }else{
            retVal = false;
        }
        
        // A device or model name containing this string is always treated as a tablet, whatever
        // its screen layout.
        if(android.os.Build.DEVICE.contains("SHW-M180")||android.os.Build.MODEL.contains("SHW-M180")){
			retVal = true;
		}
        
        return retVal;
	}
	
	public static long getDate2Long(String date){
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// Starts as the current time, so an unparseable string returns the moment of the call
		// instead of throwing.
		Date convertDate = new Date();

		try {
			convertDate = dateFormat.parse(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		
		return convertDate.getTime();
	}
	
	/**
	 * Keeps only the digit characters in order, so "010-1234" gives "0101234"; null gives an empty
	 * string.
	 */
	public static String getOnlyNum(String str) {
		if (str == null) {
			return "";
		}
		StringBuffer strBuff = new StringBuffer();
		char c = 0;
		for (int i = 0; i < str.length(); i++) {
			c = str.charAt(i);
			// 0부터 9값만 읽는다.
			if (Character.isDigit(c)) {
				strBuff.append(c);
			}
		}
		return strBuff.toString();
	}
	
	public static void recycleImageView(ImageView iv) {
		Drawable d = iv.getDrawable();
		Bitmap b = null;
		// Views that show something other than a bitmap drawable, or nothing at all, return right
		// away.
		if (!(d instanceof BitmapDrawable)) {
			return;
		} else {
			b = ((BitmapDrawable) d).getBitmap();
		}

		if (b != null && !b.isRecycled()) {
		}
	}
}
