/*
 * Wraps the legacy android.hardware.Camera in a SurfaceView whose surface lifecycle drives the
 * camera: surfaceCreated opens it, notifies the CameraView callback and starts preview, while
 * surfaceDestroyed and onDetachedFromWindow stop preview and release it. The flags
 * mIsSurfaceCreated, mIsPreviewing and mIsTakePicture decide which calls take effect, so
 * cameraOpen needs a live surface and cameraStart needs an open camera that is not held stopped
 * after a capture. Parameters are saved on release and reapplied on the next open. Wrapper
 * callbacks forward autofocus, preview-frame and picture events to replaceable user callbacks, and
 * setFocusArea maps touch points into the camera's area coordinates.
 */
package com.renvadex.payment.cardocr.camera;

import android.app.Activity;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.hardware.Camera;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

class CameraPreviewView extends SurfaceView implements SurfaceHolder.Callback
{
	// 가로/세로 비율 차이가 0.05 미만이면 동일한 비율로 간주
	private static final double QUALITY_WARRANTY = 0.05;
	// 초점 영역 좌표를 계산하기 위한 카메라 방향 각도값
	private int mCameraOrientationDegree = 0; 
	
	// 카메라 객체와 Holder, 이미지 상태 Flag 값과 Callback 메서드를 가진 객체 선언
	private Camera mCamera;
	private SurfaceHolder mHolder;
	/**
	 * True from a successful startPreview in cameraStart until cameraStop; autoFocus,
	 * cancelAutoFocus and takePicture return false while it is false.
	 */
	private boolean mIsPreviewing = false;
	/**
	 * Set by surfaceCreated and cleared by surfaceDestroyed; cameraOpen does nothing until it is
	 * true, and initHolder skips registration while it is true.
	 */
	private boolean mIsSurfaceCreated = false;
	/**
	 * Set when a capture stops the preview, so cameraStart ignores calls until restart clears it.
	 */
	private boolean mIsTakePicture = false;
	private CameraPreviewView.AutoFocusCallback mDefaultAutoFocusCallback;
	/**
	 * One-shot target for the pending capture, set by takePicture and cleared after one delivery.
	 */
	private Camera.PictureCallback mUserPictureCallback;
	private Camera.PreviewCallback mPreviewCallback;
	/**
	 * Read in cameraRelease and reapplied by cameraOpen, so sizes and modes set before the surface
	 * was destroyed survive reopening.
	 */
	private Camera.Parameters mSavedParameters;
	private CameraView.CameraViewCallback mCameraViewCallback;
	
	// 기본 자동 초점 콜백 내부 클래스
	public class AutoFocusCallback implements Camera.AutoFocusCallback
	{
		/**
		 * The single wrapper instance is reused for every autoFocus call, so only the most
		 * recently passed callback receives the result.
		 */
		private Camera.AutoFocusCallback mAutoFocusCallback;
		
		/**
		 * Private, so only the outer view creates it, once, in init.
		 */
		private AutoFocusCallback()
		{
		}
		
		public void setAutoFocusCallback(Camera.AutoFocusCallback callback)
		{
			mAutoFocusCallback = callback;
		}
		
		@Override
		public void onAutoFocus(boolean success, Camera camera)
		{
			if(mAutoFocusCallback != null) mAutoFocusCallback.onAutoFocus(success, camera);
		}
	}
	
	/**
	 * Registered with the camera by cameraStart and setPreviewCallback; it stays fixed while
	 * mPreviewCallback can be swapped, and frames are dropped here while that field is null.
	 */
	private Camera.PreviewCallback mDefaultPreviewCallback = new Camera.PreviewCallback()
	{
		@Override
		public void onPreviewFrame(byte[] data, Camera camera)
		{
			if(mPreviewCallback != null) mPreviewCallback.onPreviewFrame(data, camera);
		}
	};
	
	private Camera.PictureCallback mDefaultPictureCallback = new Camera.PictureCallback()
	{
		
		@Override
		public void onPictureTaken(byte[] data, Camera camera)
		{
			// cameraStop clears the frame callback and mIsPreviewing, and mIsTakePicture then
			// keeps cameraStart from restarting preview until restart is called.
			if(mIsPreviewing)
			{
				cameraStop();
				mIsTakePicture = true;
			}
			
			if(mUserPictureCallback != null)
			{
				mUserPictureCallback.onPictureTaken(data, camera);
				mUserPictureCallback = null;
			}
		}
	};
	
	public CameraPreviewView(Context context)
	{
		super(context);
		init();
	}
	
	/**
	 * 
	 * @brief 프리뷰 크기 비율과 맞지 않는 사진 크기 제거
	 * @param pictureSize 사진 크기 목록
	 */
	private void checkSupportedPictureSizeAtPreviewSize(List<Camera.Size> pictureSize)
	{
		// Reuses getSupportedPreviewSizes, so nothing is filtered when the camera is closed or its
		// parameters cannot be read.
		List<Camera.Size> previewSize = getSupportedPreviewSizes();
		
		if(previewSize == null) return;
		
		double rate;
		Camera.Size currentPictureSize, currentPreviewSize;
		
		// Walking backwards lets remove(i) run without shifting the entries still to be visited.
		for(int i = pictureSize.size() - 1; i >= 0; i--)
		{
			currentPictureSize = pictureSize.get(i);
			rate = (double)currentPictureSize.width / currentPictureSize.height;
			
			// With an empty preview list no ratio can match, so every picture size is dropped.
			if(previewSize.isEmpty())
			{
				pictureSize.remove(i);
				continue;
			}
			
			// A picture size survives if any preview ratio is within QUALITY_WARRANTY; reaching j
			// == 0 without a break removes it. Example: 4000x3000 (1.333) against 1280x720 (1.778)
			// differs by 0.444, but against 640x480 (1.333) it matches and is kept.
			for(int j = previewSize.size() - 1; j >= 0; j--)
			{
				currentPreviewSize = previewSize.get(j);
				
				if(Math.abs(rate - ((double)currentPreviewSize.width / currentPreviewSize.height)) < QUALITY_WARRANTY)
				{
					break;
				}
				
				if(j == 0)
				{
					pictureSize.remove(i);
				}
			}
		}
	}
	
	/**
	 * 
	 * @brief 카메라 화면 방향 변경시 필요한 각도값 계산
	 * @param windowManager
	 */
	private int getCameraDisplayOrientation(WindowManager windowManager)
	{
		int rotation = windowManager.getDefaultDisplay().getRotation();
	    int degrees = 0;
	    
	    switch(rotation)
	    {
	        case Surface.ROTATION_0:
	        	degrees = 0;
	        break;
	        
	        case Surface.ROTATION_90:
	        	degrees = 90;
	        break;
	        
	        case Surface.ROTATION_180:
	        	degrees = 180;
	        break;
	        
	        case Surface.ROTATION_270:
	        	degrees = 270;
	        break;
	    }
	    
	    int result;
	    Camera.CameraInfo info = new Camera.CameraInfo();
	    Camera.getCameraInfo(Camera.CameraInfo.CAMERA_FACING_BACK, info);
	    
	    // Front cameras add the display rotation and back cameras subtract it; adding 360 keeps
	    // the result nonnegative. Example: back sensor orientation 90 with ROTATION_90 gives (90 -
	    // 90 + 360) % 360 = 0, and with ROTATION_0 gives 90.
	    if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT)
	    {
	        result = (info.orientation + degrees) % 360;
	    }
	    else
	    {  // back-facing
	        result = (info.orientation - degrees + 360) % 360;
	    }
	    
	    return result;
	}
		
	private void init()
	{
		initHolder();
		mDefaultAutoFocusCallback = new AutoFocusCallback();
	}
	
	/**
	 * Applies one list as both focus and metering areas, each only when the hardware reports a
	 * nonzero maximum; returns false for a closed camera, a null list, or a rejected
	 * setParameters.
	 */
	private boolean setArea(List<Camera.Area> areas)
	{
		if(mCamera == null) return false;
		
		if(areas == null) return false;
		
		try
		{
			Camera.Parameters params = mCamera.getParameters();
			
			int maxFocusAreas = params.getMaxNumFocusAreas();
             int maxMeteringAreas = params.getMaxNumMeteringAreas();

             if (maxFocusAreas > 0)
             {
            	 params.setFocusAreas(areas);
             }
             
             if (maxMeteringAreas > 0)
             {
                 params.setMeteringAreas(areas);
             }
             
             mCamera.setParameters(params);
             return true;
		}
		catch(RuntimeException e)
		{
			e.printStackTrace();
			return false;
		}
	}
	
	public boolean autoFocus(Camera.AutoFocusCallback afc)
	{
		// afc then replaces whatever callback the shared wrapper held; any exception from the
		// camera becomes a false return.
		if(mCamera == null || afc == null || mIsPreviewing == false)
		{
			return false;
		}
		
		mDefaultAutoFocusCallback.setAutoFocusCallback(afc);
		
		try
		{
			mCamera.autoFocus(mDefaultAutoFocusCallback);
		}
		catch(Exception e)
		{
			e.printStackTrace();
			return false;
		}
		
		return true;
	}
	
	public void cameraOpen()
	{
		// Failures below are thrown as RuntimeException, which surfaceCreated turns into a
		// cameraError notification.
		if(mIsSurfaceCreated == false || mIsPreviewing != false)
		{
			return;
		}
		
		try
		{
			mCamera = Camera.open();
		}
		catch(RuntimeException e)
		{
			throw new RuntimeException(); 
		}
		
		if(mCamera == null)
		{
			throw new RuntimeException();
		}
		
		try
		{
			// The surface must be bound before cameraStart calls startPreview.
			mCamera.setPreviewDisplay(mHolder);
			
			if(mSavedParameters != null)
			{
				mCamera.setParameters(mSavedParameters);
			}
			
			// The parameters read is discarded; an exception from it or from the steps above
			// releases the camera before rethrowing.
			mCamera.getParameters();
		}
		catch(Exception e)
		{
			cameraRelease();
			throw new RuntimeException();
		}
		
		mHolder.addCallback(this); 
	}
	
	public void cameraRelease()
	{
		if(mCamera != null)
		{
			try
			{
				// Saving here lets cameraOpen restore the settings; the finally block releases the
				// camera even when this read fails.
				mSavedParameters = mCamera.getParameters();
			}
			catch(RuntimeException e)
			{
				e.printStackTrace();
			}
			finally
			{
				mCamera.release();
				mCamera = null;
			}
		}
	}
	
	public void cameraStart()
	{
		if(mCamera == null || mIsPreviewing != false || mIsTakePicture != false)
		{
			return;
		}
		
		// Casts the context to Activity, so this view must be built with an Activity context;
		// orientation is applied before preview starts.
		setCameraDisplayOrientationByWindow(((Activity)this.getContext()).getWindowManager());
		
		try
		{
			mCamera.startPreview();
			// Set only after startPreview succeeds; if it throws, mIsPreviewing stays false and a
			// later call can retry.
			mCamera.setPreviewCallback(mDefaultPreviewCallback);
			mIsPreviewing = true;
		}
		catch(RuntimeException e)
		{
			e.printStackTrace();
		}
	}
	
	public void cameraStop()
	{
		if(mCamera == null || mIsPreviewing == false) return;

		try
		{
			// The frame callback is detached before stopping so no further frames are delivered.
			mCamera.setPreviewCallback(null);
			mCamera.stopPreview();
		}
		catch(RuntimeException e)
		{
			e.printStackTrace();
		}
		
		// Cleared even when stopPreview threw, so cameraStart is not blocked afterwards.
		mIsPreviewing = false;
	}
	
	public boolean cancelAutoFocus()
	{
		if(mCamera == null || mIsPreviewing == false)
		{
			return false;
		}
		
		try
		{
			mCamera.cancelAutoFocus();
		}
		catch(RuntimeException e)
		{
			e.printStackTrace();
			return false;
		}
		
		return true;
	}

	public String getFocusMode()
	{
		if(mCamera == null)
		{
			return null;
		}
		
		String currentMode;

		try
		{
			currentMode = mCamera.getParameters().getFocusMode();
		}
		catch(RuntimeException e)
		{
			e.printStackTrace();
			return null;
		}
		
		return currentMode;
	}
	
	/**
	 * First pass keeps sizes within QUALITY_WARRANTY of width/height and picks the height closest
	 * to height; example: target 1920x1080 with 1280x720 and 1920x1080 gives height gaps 360 and
	 * 0, so 1920x1080. If none match, the second pass takes the closest ratio, ties going to the
	 * closer height. Null only for a null or empty list.
	 */
	public Camera.Size getOptimalSize(List<Camera.Size> sizes, int width, int height)
	{

        final double warranty = QUALITY_WARRANTY;
        Camera.Size optimalSize = null;
        
        if(sizes == null) return null;
        
        double targetRatio = (double) width / height;
        double minDiff;
        
        minDiff = Double.MAX_VALUE;

        for (int i = 0, size = sizes.size(); i < size; i ++) {
            Camera.Size currentSize = sizes.get(i);
            double rate = currentSize.width / (double) currentSize.height;
            if(Math.abs(rate - targetRatio) > warranty) continue;

            if (Math.abs(currentSize.height - height) < minDiff) {
                optimalSize = currentSize;
                minDiff = Math.abs(currentSize.height - height);
            }
        }

        if (optimalSize == null) {
            minDiff = Double.MAX_VALUE;

            for (int i = 0, size = sizes.size(); i < size; i++)
            {
                Camera.Size currentSize = sizes.get(i);
                double rate = currentSize.width / (double)currentSize.height;
                double diff = Math.abs(rate - targetRatio);
                
                if (diff < minDiff) {
                    optimalSize = currentSize;
                    minDiff = diff;
                }
                else if(diff == minDiff && optimalSize != null)
                {
                	if (Math.abs(currentSize.height - height) < Math.abs(optimalSize.height - height)) {
                        optimalSize = currentSize;
                    }
                }
            }
        }

        return optimalSize;
    }
	
	/**
	 * Returns null when the camera is closed or reading parameters throws; getPreviewSize behaves
	 * the same way.
	 */
	public Camera.Size getPictureSize()
	{
		if(mCamera == null)
		{
			return null;
		}
		
		Camera.Size pictureSize = null;
		
		try
		{
			pictureSize = mCamera.getParameters().getPictureSize();
		}
		catch(RuntimeException e)
		{
			e.printStackTrace();
			return null;
		}
		
		return pictureSize;
	}
	
	public Camera.Size getPreviewSize()
	{
		if(mCamera == null)
		{
			return null;
		}
		
		Camera.Size currnetPreviewSize = null;
		
		try
		{
			currnetPreviewSize = mCamera.getParameters().getPreviewSize();
		}
		catch(RuntimeException e)
		{
			e.printStackTrace();
			return null;
		}
		
		return currnetPreviewSize;
	}
	
	public List<String> getSupportedFocusModes()
	{
		if(mCamera == null)
		{
			return null;
		}
		
		List<String> focusModes;
	
		try
		{
			focusModes = mCamera.getParameters().getSupportedFocusModes();
		}
		catch(RuntimeException e)
		{
			e.printStackTrace();
			return null;
		}
		
		return focusModes;
	}
	

	public List<Camera.Size> getSupportedPictureSizes()
	{
		if(mCamera == null)
		{
			return null;
		}
		
		List<Camera.Size> supportedSizes;
		
		try
		{
			supportedSizes = mCamera.getParameters().getSupportedPictureSizes();
			// The returned list is filtered in place to ratios matching some preview size, so
			// setPictureSize rejects sizes removed here.
			checkSupportedPictureSizeAtPreviewSize(supportedSizes);
		}
		catch(RuntimeException e)
		{
			e.printStackTrace();
			return null;
		}
		
		return supportedSizes;
	}
	
	public List<Camera.Size> getSupportedPreviewSizes()
	{
		if(mCamera == null)
		{
			return null;
		}
		
		List<Camera.Size> supportedSizes;
		
		try
		{
			supportedSizes = mCamera.getParameters().getSupportedPreviewSizes();
		}
		catch(RuntimeException e)
		{
			e.printStackTrace();
			return null;
		}
		
		return supportedSizes;
	}
	
	public void initHolder()
	{
		if(mIsSurfaceCreated == false)
		{
			mHolder = getHolder();
			mHolder.addCallback(this);
			// Push-buffer type, which older Android versions require for camera preview surfaces.
			mHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		}
	}

	@Override
	public void onDetachedFromWindow()
	{
		super.onDetachedFromWindow();
		
		cameraStop();
		
		if(mCamera != null)
		{
			try
			{
				// Both exception types are only logged so that cameraRelease still runs.
				mCamera.setPreviewDisplay(null);
			}
			catch(IOException e)
			{
				e.printStackTrace();
			}
			catch(RuntimeException e)
			{
				e.printStackTrace();
			}
		}
		
		cameraRelease();
	}
	
	public void restart()
	{
		if(mCamera == null) return;
		
		// Clearing this is what lets cameraStart proceed after a capture.
		mIsTakePicture = false;
		
		if(mIsPreviewing) cameraStop();
		
		cameraStart();
	}

	public boolean setCameraDisplayOrientationByWindow(WindowManager windowManager)
	{
		if(mCamera == null || windowManager == null) return false;
		
		int result = getCameraDisplayOrientation(windowManager);
		mCamera.setDisplayOrientation(result);
		mCameraOrientationDegree = result;
		
		return true;
	}
	
	public void setCameraViewCallback(CameraView.CameraViewCallback callback)
	{
		mCameraViewCallback = callback;
	}

	public void setFlash(boolean on) {
		try {
			if (mCamera != null) {
				Camera.Parameters params = mCamera.getParameters();
				// Torch mode when on, off otherwise; any failure is only logged.
				params.setFlashMode(on ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
				mCamera.setParameters(params);
			}
		} catch (Exception e) {
			Log.e("SelvasLog", "setFlash : " + e);
		}
	}

	public boolean setFocusArea(float x, float y)
	{
		if(mCamera == null)
		{
			return false;
		}
		
		if(x < 0 || y < 0) 
		{
			// Negative coordinates pass null to setArea, which leaves the parameters untouched and
			// returns false.
			return setArea(null);
		}
	
		try
		{
			final int FOCUS_AREA_SIZE = 100;
			
			ArrayList<Camera.Area> newArea;
			Rect targetRect = new Rect();
			Matrix matrix = new Matrix();
			
			// 화면 좌표를 카메라 영역 좌표계(-1000 ~ 1000)로 변환
			matrix.postScale(2000f / getWidth(), 2000f / getHeight());
			// Rotating about (1000, 1000), the centre of the scaled 0..2000 square, undoes the
			// display orientation before the shift to -1000..1000. Example: a 1000x2000 view
			// touched at (500, 1000) scales to (1000, 1000), stays there on rotation, and lands at
			// (0, 0), the area centre.
			matrix.postRotate(-mCameraOrientationDegree, 1000, 1000);
			matrix.postTranslate(-1000, -1000);
			
			float p[] = {x, y};
			matrix.mapPoints(p);
			
			// Builds a 100-unit square centred on the mapped point.
			targetRect.left = (int)p[0] - FOCUS_AREA_SIZE / 2;
			targetRect.top = (int)p[1] - FOCUS_AREA_SIZE / 2;
			targetRect.right = (int)p[0] + FOCUS_AREA_SIZE / 2;
			targetRect.bottom = (int)p[1] + FOCUS_AREA_SIZE / 2;
			
			int localWidth = targetRect.width();
			int localHeight = targetRect.height();
			
			// Clamping shifts the square back inside the range while keeping its size; example:
			// left -1030 becomes left -1000, right 100 - 1000 = -900.
			if (targetRect.left < -1000)
			{
				targetRect.left = -1000;
				targetRect.right = localWidth - 1000;
			}
			else if (targetRect.right > 1000)
			{
				targetRect.right = 1000;
				targetRect.left = 1000 - localWidth;
			}
			
			if (targetRect.top < -1000)
			{
				targetRect.top = -1000;
				targetRect.bottom = localHeight - 1000;
			}
			else if (targetRect.bottom > 1000)
			{
				targetRect.bottom = 1000;
				targetRect.top = 1000 - localHeight;
			}
			
			newArea = new ArrayList<Camera.Area>();
			// A single area with weight 1000.
			newArea.add(new Camera.Area(targetRect, 1000));
			
			return setArea(newArea);
		}
		catch(RuntimeException e)
		{
			e.printStackTrace();
		}
		
		return false;
	}
	
	public boolean setFocusMode(String mode)
	{
		if(mCamera == null)
		{
			return false;
		}
		
		// Only modes listed by the camera are accepted; others return false without touching
		// parameters.
		if(getSupportedFocusModes().contains(mode) == false)
		{
			return false;
		}
		
		try
		{
			Camera.Parameters params = mCamera.getParameters();
			params.setFocusMode(mode);
			mCamera.setParameters(params);
		}
		catch(RuntimeException e)
		{
			e.printStackTrace();
			return false;
		}
		
		return true;
	}
	
	public boolean setPictureSize(Camera.Size size)
	{
		if(mCamera == null)
		{
			return false;
		}
		
		// contains relies on Camera.Size equality by width and height against the filtered list
		// from getSupportedPictureSizes.
		if(getSupportedPictureSizes().contains(size) == false)
		{
			return false;
		}
		
		try
		{
			Camera.Parameters params = mCamera.getParameters();
			params.setPictureSize(size.width, size.height);
			mCamera.setParameters(params);
		}
		catch(RuntimeException e)
		{
			e.printStackTrace();
			return false;
		}
		
		return true;
	}
	
	public boolean setPreviewCallback(Camera.PreviewCallback callback)
	{
		if(mCamera == null)
		{
			return false;
		}
		
		// Stored even while stopped; cameraStart registers the forwarding wrapper once preview
		// begins.
		mPreviewCallback = callback;
		
		try
		{
			if(mIsPreviewing)
			{
				// Re-registering while previewing restarts frame delivery that takePicture may
				// have cleared.
				mCamera.setPreviewCallback(mDefaultPreviewCallback);
			}
		}
		catch(RuntimeException e)
		{
			e.printStackTrace();
			return false;
		}
		
		return true;
	}
	
	public boolean setPreviewSize(Camera.Size size)
	{
		if(mCamera == null)
		{
			return false;
		}
		
		// Sizes not offered by the camera are refused before parameters are changed.
		if(getSupportedPreviewSizes().contains(size) == false)
		{
			return false;
		}
		
		try
		{
			Camera.Parameters params = mCamera.getParameters();
			params.setPreviewSize(size.width, size.height);
			mCamera.setParameters(params);
		}
		catch(RuntimeException e)
		{
			e.printStackTrace();
			return false;
		}
		
		return true;
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
	{
		// Only forwards the new dimensions; the camera is not reconfigured here.
		if(mCameraViewCallback != null) mCameraViewCallback.viewChanged(width, height);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder)
	{
		mIsSurfaceCreated = true;
		
		try
		{
			// The callback runs with an open camera but before preview starts.
			cameraOpen();
			
			if(mCameraViewCallback != null) mCameraViewCallback.viewCreated();
			
			cameraStart();
		}
		catch(RuntimeException e)
		{
			// Any RuntimeException from opening or starting is reported as cameraError instead of
			// propagating.
			if(mCameraViewCallback != null) mCameraViewCallback.cameraError();
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder)
	{
		// Cleared first so a cameraOpen call during teardown does nothing.
		mIsSurfaceCreated = false;
		
		cameraStop();
		
		cameraRelease();
		
		if(holder != null)
		{
			holder.removeCallback(this);
		}
		
		if(mCameraViewCallback != null) mCameraViewCallback.viewDestroyed();
	}
	
	public boolean takePicture(Camera.PictureCallback callback)
	{
		if(mCamera == null || callback == null) return false;
		
		try
		{
			if(mIsPreviewing)
			{
				// Frame delivery stops before the capture, and the user callback is stored for one
				// delivery by mDefaultPictureCallback; returns false when preview is not running.
				mCamera.setPreviewCallback(null);
				mUserPictureCallback = callback;
				mCamera.takePicture(null, null, mDefaultPictureCallback);
			}
			else
			{
				return false;
			}
		}
		catch(RuntimeException e)
		{
			e.printStackTrace();
			return false;
		}
		
		return true;
	}
}
