/*
 * Bound Android service that holds shared drawing and native-buffer state for image filtering, and
 * on creation derives its picture size limits from the camera. onCreate configures the shared
 * Paint and may raise the two static size caps from the camera's supported picture sizes. The
 * static helpers take the service instance so they reuse its Paint and native buffer. onDestroy
 * releases the art filter GL state when a manager has been set, and clients reach the service
 * through the binder returned by onBind.
 */
package com.obrara.imageframework.filter;

import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Build;
import android.os.IBinder;

import com.obrara.imageframework.gpuimage.ArtFilterManager;
import com.obrara.imageframework.util.SmartLog;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public class FilterServiceStreet extends Service{
	
	final static String TAG = FilterServiceStreet.class.getSimpleName();

	/**
	 * Starts at 1280; onCreate may raise it to the longer side of the widest camera picture size.
	 * It is a mutable static, so the value is shared by every instance.
	 */
	public static int PICTURE_SIZE_MAX = 1280;
	/**
	 * Starts at 800; onCreate may raise it to the longer side of the middle camera picture size.
	 */
	public static int PICTURE_SIZE_ARTFILTER_MAX = 800;
	
	Paint paint = new Paint();
	ArrayList<String> entries = new ArrayList<String>();
	ByteBuffer nativeBuffer;
	ByteBuffer auxBuffer;
	ArtFilterManager artFilterManager;
	
	private IBinder binder = new FilterBinder(this);
	
	// Requests a garbage collection before working on large images.
	static void gcIfLarge(int width, int height)
	{
		if(width >= 1600 || height >= 1600)
		{
			System.gc();
		}
	}
	
	// Draws the overlay scaled onto the whole target bitmap, then recycles the overlay.
	static void drawOverlay(FilterServiceStreet service, Bitmap target, Bitmap overlay, int alpha, PorterDuff.Mode mode)
	{
		int width = target.getWidth();
		int height = target.getHeight();
		
		new BitmapFactory.Options().inPreferredConfig = Bitmap.Config.ARGB_8888;
		
		Canvas canvas = new Canvas(target);
		// The Paint is shared by the service, so the alpha and transfer mode set here stay in
		// effect after this call.
		service.paint.setAlpha(alpha);
		
		if(mode != null)
		{
			service.paint.setXfermode(new PorterDuffXfermode(mode));
		}
		else
		{
			// Clearing the mode matters because a mode left by an earlier call would otherwise
			// still apply.
			service.paint.setXfermode(null);
		}
		
		// The whole overlay is stretched to the full target, so its aspect ratio is not kept.
		canvas.drawBitmap(overlay, new Rect(0, 0, overlay.getWidth(), overlay.getHeight()),
				new Rect(0, 0, width, height), service.paint);
		// The overlay cannot be used after this call.
		overlay.recycle();
	}
	
	// Flattens the filter's curve points into x,y pairs; without points an identity curve is returned.
	static short[] getCurvesArray(Filter filter, String channel)
	{
		ArrayList<CurvesPoint> curvesPoints = filter.getCurvesPoints(channel);
		short[] points;
		
		if(curvesPoints != null && curvesPoints.size() != 0)
		{
			int size = curvesPoints.size();
			points = new short[size * 2];
			int index = 0;
			for(int i = 0; i < size; i++)
			{
				CurvesPoint point = curvesPoints.get(i);
				// Points (0,10) and (128,140) become {0,10,128,140}.
				points[index++] = point.mX;
				points[index++] = point.mY;
			}
			return points;
		}
		
		// {0,0,255,255} is a straight line from (0,0) to (255,255).
		points = new short[4];
		points[2] = 255;
		points[3] = 255;
		return points;
	}
	
	static void freeNativeBuffer(FilterServiceStreet service)
	{
		if(service.nativeBuffer != null)
		{
			NativeImageFilter.freeByteBuffer(service.nativeBuffer);
			// Setting the field to null lets repeated calls skip the free.
			service.nativeBuffer = null;
		}
	}
	
	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		
		paint.setAntiAlias(true);
		paint.setFilterBitmap(true);
		paint.setDither(true);
		
		try
		{
			// Below API 14 the default limits are kept.
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
			{
				 Camera cam = Camera.open();
				 List<Camera.Size> pIntervalPoint = cam.getParameters().getSupportedPictureSizes();
				 
				 // The camera is released right after its parameters are read.
				 cam.release();
				 
				 if(pIntervalPoint != null)
				 {
					 if(pIntervalPoint.size() > 0)
					 {
						 // With six sizes this reads index 2; with one size the index is -1, and
						 // the exception goes to the catch below.
						 int artWidth = pIntervalPoint.get((pIntervalPoint.size()/2)-1).width;
						 int artHeight = pIntervalPoint.get((pIntervalPoint.size()/2)-1).height;
						 
						 // The limit is only ever raised: for example, 1024x768 sets it to 1024.
						 if( artWidth > 800 || artHeight > 800 )
						 {
							 if( artWidth > artHeight )
								 PICTURE_SIZE_ARTFILTER_MAX = artWidth;
							 else
								 PICTURE_SIZE_ARTFILTER_MAX = artHeight;
						 }
						 
						 int maxWidth;
						 int maxHeight;
						 
						 // The first and last entries are compared by width, and the wider one is
						 // taken as the maximum size.
						 if( pIntervalPoint.get(0).width < pIntervalPoint.get(pIntervalPoint.size()-1).width )
						 {
							 maxWidth = pIntervalPoint.get(pIntervalPoint.size()-1).width;
							 maxHeight = pIntervalPoint.get(pIntervalPoint.size()-1).height;
						 }
						 else
						 {
							 maxWidth = pIntervalPoint.get(0).width;
							 maxHeight = pIntervalPoint.get(0).height;
						 }
						 
						 if( maxWidth > 1280 || maxHeight > 1280 )
						 {
							 if( maxWidth > maxHeight )
								 PICTURE_SIZE_MAX = maxWidth;
							 else
								 PICTURE_SIZE_MAX = maxHeight;
						 }
					 }
				 }
			}
		}
		catch (Exception e)
		{
			// Any failure, such as the camera being unavailable, keeps whatever values were
			// assigned before it.
			SmartLog.getInstance().i(TAG, "Set image size fail.");
		}
	}

	@Override
	public void onDestroy()
	{
		if(artFilterManager != null)
		{
			artFilterManager.deinitGL();
		}

		SmartLog.getInstance().i(TAG, "Filter Service is destoryed.");
		
		super.onDestroy();
	}
}
