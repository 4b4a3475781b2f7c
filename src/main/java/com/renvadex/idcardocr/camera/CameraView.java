package com.renvadex.idcardocr.camera;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.List;

/**
 * 카메라로 부터 수집한 영상을 미리보기로 보여줍니다.
 * 사진 촬영시 미리보기를 캡쳐하여 사진으로 만듭니다.
 */
public class CameraView extends RelativeLayout {	

	/**
	 * 이 인터페이스는 전달된 {@link Bitmap} 이미지가 {@code Bitmap.Config.ARGB_8888} 설정에 의해 디코딩된 사진이 됨을 제외하고는 {@link Camera.PictureCallback} 과 유사합니다.
	 */
	public interface PictureCallback {
		/**
		 * 카메라 사진촬영 콜백 입니다.
		 * 
		 * @param bitmap 사진 촬영시 Bitmap
		 * @param camera 카메라 클래스
		 */
		public void onPictureTaken(Bitmap bitmap, Camera camera);
	}

	/**
	 * 뷰가 생성되면 확인되는 Callback입니다.
	 * 
	 */
	public interface ViewCallback {

		/**
		 * 카메라 오류가 발생한 경우 호출됩니다.
		 */
		public void cameraError();

		/**
		 * 뷰가 변경될 경우 호출됩니다.
		 * @param width 뷰의 너비
		 * @param height 뷰의 높이
		 */
		public void viewChanged(int width, int height);

		/**
		 * 뷰가 생성되면 콜백됩니다.
		 */
		public void viewCreated();

		/**
		 * 뷰가 삭제되면 호출됩니다.
		 */
		public void viewDestroyed();
	}

	/**
	 * Camera Preview 등의 역할의 레이아웃 이벤트를 처리하는 역할을 합니다.
	 */
	public final ViewCallback viewCallback = new ViewCallback() {

		/**{@inheritDoc}*/
		@Override
		public void cameraError() {
			if (cameraCallback != null) {
				cameraCallback.cameraError();
			}
		}

		/**{@inheritDoc}*/
		public void viewChanged(int width, int height) {
			if (cameraCallback != null) {
				cameraCallback.viewChanged(width, height);
			}
		}

		/**{@inheritDoc}*/
		public void viewCreated() {

			final int rotation = getCameraDisplayOrientation();
			// Only portrait versus landscape matters here, so 90 and 270 both become 90, and 0 and
			// 180 both become 0.
			final int currentRotation = (rotation == 90 || rotation == 270) ? 90 : 0;
			int w = getWidth();
			int h = getHeight();
			boolean change = false;

			if (!isLayoutReady) {
				// 레이아웃이 아직 준비되지 않으면 변경됩니다.
				change = true;
			} else if (displayOrientation != -1) {
				// We already selected the camera preview size, check whether
				// the current rotation is same as the one used when
				// selecting.
				final int orientation = (displayOrientation == 90 || displayOrientation == 270) ? 90 : 0;
				change = (orientation != currentRotation);
			}

			// The selection is also redone when the view's aspect flips between landscape and
			// portrait, but only once both the old and the new sizes are positive.
			if (!change && layoutWidth > 0 && layoutHeight > 0 && w > 0 && h > 0) {
				// 너비와 높이가 변경되었는지 확인해야 합니다.
				if ((layoutWidth > layoutHeight) != (w > h)) {
					// 변경된 후에 너비와 높이를 확인합니다.
					change = true;
				}
			}

			if (change) {
				// The layout fields are stored only on success, so a failed selection is tried
				// again on the next viewCreated.
				isLayoutReady = selectPreviewSize();
				if (isLayoutReady) {
					displayOrientation = rotation;
					layoutWidth = w;
					layoutHeight = h;
				}
			}

			if (cameraCallback != null) {
				cameraCallback.viewCreated();
			}
		}

		/**{@inheritDoc}*/
		@Override
		public void viewDestroyed() {
			if (cameraCallback != null) {
				cameraCallback.viewDestroyed();
			}
		}
	};

	public CameraPreviewView previewView;
	public CameraOverlayView overlayView;
	public ViewCallback cameraCallback;
	public PictureCallback pictureCallback;
	public boolean isLayoutReady = false;
	/**
	 * -1 means no preview size has been selected yet.
	 */
	public int displayOrientation = -1;
	public int layoutWidth = -1;
	public int layoutHeight = -1;

	/**
	 * 픽쳐 콜백입니다.
	 */
	public Camera.PictureCallback cameraPictureCallback = new Camera.PictureCallback() {
		public void onPictureTaken(byte[] data, Camera camera) {
			if (pictureCallback != null) {
				BitmapFactory.Options opt = new BitmapFactory.Options();
				opt.inPreferredConfig = Bitmap.Config.ARGB_8888;

				Bitmap bitmap = null;
				try {
					bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, opt);
				} catch (OutOfMemoryError e) {
					e.printStackTrace();
				}
				// The callback is still invoked when decoding fails or runs out of memory; it then
				// receives a null bitmap.
				pictureCallback.onPictureTaken(bitmap, camera);
			}
		}
	};

	public CameraView(Context context) {
		super(context);
		initViews(context);
	}

	public CameraView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	public CameraView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews(context);
	}

	public boolean setPreviewCallback(Camera.PreviewCallback previewCallback) {
		if (previewView == null)
			return false;
		previewView.setPreviewCallback(previewCallback);
		return true;
	}

	public boolean setPreviewSize(Camera.Size previewSize) {
		if (previewView == null)
			return false;
		layoutPreview(getWidth(), getHeight(), previewSize.width, previewSize.height);
		return previewView.setPreviewSize(previewSize);
	}

	public void restartPreview() {
		if (previewView != null) {
			previewView.resume();
		}
	}

	public boolean takePicture(PictureCallback pictureCallback) {
		if (previewView == null)
			return false;
		this.pictureCallback = pictureCallback;
		return previewView.takePicture(cameraPictureCallback);
	}

	public int getCameraDisplayOrientation() {
		if (previewView == null)
			return 0;
		return previewView.getDisplayOrientation();
	}

	public String getFocusMode() {
		if (previewView == null)
			return null;
		return previewView.getFocusMode2();
	}

	public Canvas getOvelayCanvas() {
		if (overlayView == null)
			return null;
		return overlayView.getCanvas();
	}

	public PointF getOverlayCanvasScaleValue() {
		Matrix matrix = overlayView.getOverlayMatrix();
		if (matrix != null) {
			float[] matrixValues = new float[9];
			matrix.getValues(matrixValues);
			return new PointF(matrixValues[Matrix.MSCALE_X], matrixValues[Matrix.MSCALE_Y]);
		}
		return null;
	}

	public int getOverlayTop() {
		if (overlayView != null)
			return overlayView.getTop();
		else
			return 0;
	}

	public Camera.Size getPictureSize() {
		if (previewView == null)
			return null;
		return previewView.getPictureSize2();
	}

	public Camera.Size getPreviewSize() {
		if (previewView == null)
			return null;
		return previewView.getPreviewSize2();
	}

	public List<String> getSupportedFocusModes() {
		if (previewView == null)
			return null;
		return previewView.getSupportedFocusModes2();
	}

	public List<Camera.Size> getSupportedPictureSizes() {
		if (previewView == null)
			return null;
		return previewView.getSupportedPictureSizes2();
	}

	public List<Camera.Size> getSupportedPreviewSizes() {
		if (previewView == null)
			return null;
		return previewView.getSupportedPreviewSizes2();
	}

	public boolean autoFocus(Camera.AutoFocusCallback callback) {
		if (previewView == null)
			return false;
		return previewView.autoFocus(callback);
	}

	/**
	 * 화면 비율에 가장 가까운 미리보기 크기와 그 비율에 맞는 사진 크기를 골라 설정합니다.
	 * 
	 * @return 사진 크기와 미리보기 크기 설정에 모두 성공하면 true
	 */
	public final boolean selectPreviewSize() {

		int w = getWidth();
		int h = getHeight();

		// Before the first layout the view has no size, so the display size is used instead; this
		// cast requires the context to be an Activity.
		if (w <= 0 || h <= 0) {
			DisplayMetrics metrics = new DisplayMetrics();
			((Activity) this.getContext()).getWindowManager().getDefaultDisplay().getMetrics(metrics);

			w = metrics.widthPixels;
			h = metrics.heightPixels;
		}

		List<Camera.Size> previewSizes = getSupportedPreviewSizes();
		List<Camera.Size> pictureSizes = getSupportedPictureSizes();

		if (previewSizes == null || pictureSizes == null)
			return false;

		if (previewSizes.isEmpty() || pictureSizes.isEmpty())
			return false;

		Camera.Size bestPreviewSize = null;
		Camera.Size bestPictureSize = null;
		float bestRatio = Float.MAX_VALUE;
		int bestArea = 0;

		int rotation = getCameraDisplayOrientation();
		boolean upright = (rotation == 90 || rotation == 270);
		boolean landscape = (w > h);
		float ratio;

		// 가로/세로 비율 계산만 수행합니다.
		if ((upright && landscape) || (!upright && !landscape) || w == h)
			ratio = 1.0f;
		else
			ratio = (float) Math.max(w, h) / Math.min(w, h);

		for (int i = 0; i < previewSizes.size(); i++) {
			Camera.Size previewSize = previewSizes.get(i);
			float previewRatio = (float) previewSize.width / previewSize.height;
			float r = Math.abs(ratio - previewRatio);

			Camera.Size pictureSize = findPictureSize(pictureSizes, previewRatio);
			if (pictureSize == null)
				continue;

			int area = previewSize.width * previewSize.height;

			// 미리보기의 가로 세로 비율과 카메라가 제공하는 비율이 일치한 미리보기 크기를 찾습니다.
			// 0.01의 임계 값 안에서 비율이 같다면 해상도가 더 높은 미리보기 크기를 선택합니다.
			if (r < bestRatio - 0.01f) {
				// 비율이 임계 값 이상으로 더 가깝다.
			} else if (Math.abs(r - bestRatio) <= 0.01f && area > bestArea) {
				// 응용 프로그램 화면과 가로 세로 비율이 일치하면 더 큰 해상도를 선택합니다.
			} else if (bestPreviewSize != null) {
				// A size is rejected here unless nothing has been picked yet, so the first size
				// that has a matching picture size is always taken as the starting candidate.
				continue;
			}

			// bestRatio becomes the chosen size's own distance, so the 0.01 tolerance is measured
			// from the latest pick rather than from the closest distance seen.
			bestRatio = r;
			bestArea = area;
			bestPreviewSize = previewSize;
			bestPictureSize = pictureSize;
		}

		if (bestPreviewSize == null || bestPictureSize == null)
			return false;

		// The picture size is set before the preview size, and the preview size is applied only if
		// the picture size was accepted.
		boolean result = setPictureSize(bestPictureSize);
		if (result) {
			result = setPreviewSize(bestPreviewSize);
		}

		return result;
	}

	public boolean isDisplayRotated() {
		if (previewView == null)
			return false;
		final int rotation = getCameraDisplayOrientation();
		return (rotation == 90 || rotation == 270);
	}

	public void clearOverlay() {
		if (overlayView != null)
			overlayView.drawOverlay();
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();

		// After detach both child views are null, so the null-guarded methods return their
		// defaults.
		previewView.setViewListener(null);
		previewView.setPreviewCallback(null);
		removeView(previewView);
		removeView(overlayView);
		previewView = null;
		overlayView = null;
	}

	@Override
	public void onLayout(boolean changed, int l, int t, int r, int b) {
		if (changed) {
			Camera.Size previewSize = previewView.getPreviewSize2();
			if (previewSize != null) {
				layoutPreview(r - l, b - t, previewSize.width, previewSize.height);
			} else {
				layoutPreview(r - l, b - t, 0, 0);
			}
		}
	}

	/**
	 * 응용 프로그램 크기와 카메라가 제공하는 크기에 따라 작성된 크기를 설정합니다.
	 * 
	 */
	public final void layoutPreview(int w, int h, int previewWidth, int previewHeight) {

		// 카메라 방향에 맞도록 미리보기의 가로/세로 크기를 바꿉니다.
		final int rotation = getCameraDisplayOrientation();
		final boolean upright = (rotation == 90 || rotation == 270);

		// The preview dimensions are oriented to match the display: when rotation is 90 or 270,
		// the width becomes the shorter side.
		if ((upright && previewWidth > previewHeight) || (!upright && previewWidth < previewHeight)) {
			int tmp = previewWidth;
			previewWidth = previewHeight;
			previewHeight = tmp;
		}

		// With no preview size yet (0x0), the view's own size is used, so the overlay and preview
		// fill the view.
		float visibleW = (previewWidth == 0) ? w : previewWidth;
		float visibleH = (previewHeight == 0) ? h : previewHeight;

		// 미리보기 비율을 유지하면서 뷰 안에 맞춥니다.
		float visibleRatio = visibleW / visibleH;
		int namW;
		int namH;
		// The preview is fitted inside the view keeping its ratio. For a 1080x2220 view and a
		// 720x1280 preview, 0.5625 > 0.486, so the area is 1080x1920 with top = (2220-1920)/2 =
		// 150.
		if (visibleRatio > (float) w / (float) h) {
			namH = (int) ((float) w / visibleRatio);
			namW = w;
		} else {
			namW = (int) ((float) h * visibleRatio);
			namH = h;
		}

		int left = (w - namW) / 2;
		int top = (h - namH) / 2;

		// 오버레이 크기에 맞는 스케일 matrix를 설정합니다.
		overlayView.layout(left, top, left + namW, top + namH);
		Matrix mat = new Matrix(overlayView.getMatrix());
		// setScale replaces the copied values with a pure scale from preview pixels to laid-out
		// pixels; for example, 720 to 1080 gives 1.5.
		mat.setScale(namW / visibleW, namH / visibleH);
		overlayView.setMatrix(mat);

		previewView.layout(left, top, left + namW, top + namH);
	}

	public final Camera.Size findPictureSize(List<Camera.Size> pictureSizes, float ratio) {
		if (pictureSizes == null)
			return null;
		Camera.Size bestPictureSize = null;
		int bestPictureArea = Integer.MAX_VALUE;
		for (int j = 0; j < pictureSizes.size(); j++) {
			// 2백만 화소 이상이면서 미리보기와 비율이 비슷한 사진 크기 중 가장 작은 것을 찾습니다.
			Camera.Size pictureSize = pictureSizes.get(j);
			int pw = pictureSize.width;
			int ph = pictureSize.height;

			// Sizes under two million pixels are skipped: 1600x1200 (1,920,000) is dropped, and
			// 1920x1080 (2,073,600) is kept. Among the rest within 0.05 of the ratio, the smallest
			// area wins; the result is null if none match.
			if (pw * ph < 2000000)
				continue;

			float pictureRatio = (float) pw / ph;
			float pR = Math.abs(ratio - pictureRatio);

			if (pR < 0.05f && (bestPictureSize == null || pw * ph < bestPictureArea)) {
				bestPictureSize = pictureSize;
				bestPictureArea = pw * ph;
			}
		}
		return bestPictureSize;
	}

	/**
	 * Initializes the views.
	 */
	public final void initViews(Context context) {
		previewView = new CameraPreviewView(context);
		addView(previewView);
		previewView.setViewListener(viewCallback);
		overlayView = new CameraOverlayView(context);
		addView(overlayView);
		// Opaque black fills the bars left around the fitted preview.
		setBackgroundColor(0xff000000);
	}

	public void refreshOverlay() {
		if (overlayView != null)
			overlayView.refresh();
	}

	public void stopCamera() {
		if (previewView != null) {
			previewView.setStartPending(false);
			previewView.stopPreview();
			previewView.releaseCamera();
			previewView.setVisibility(View.GONE);

		}
	}

	public void setCameraViewCallback(ViewCallback cameraCallback) {
		this.cameraCallback = cameraCallback;
	}

	public void setGuideFillMode(boolean fillMode) {
		if (overlayView != null)
			overlayView.setShowFocusRect(fillMode);
	}

	public void setResume(boolean resume) {
		previewView.setStartPending(resume);
	}

	public void startCamera() {
		if (previewView != null) {

			previewView.setStartPending(true);
			previewView.setupHolder();
			previewView.setVisibility(View.VISIBLE);
			// Failures to open or start the camera are reported through cameraError instead of
			// being thrown.
			try {
				previewView.openCamera();
				previewView.startPreview();
				setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
			} catch (RuntimeException e) {
				if (cameraCallback != null) {
					cameraCallback.cameraError();
				}
			}
		}
	}

	/**
	 * This returns to the "nothing selected" state, so the next viewCreated selects sizes again.
	 */
	public void resetCamera() {
		isLayoutReady = false;
		displayOrientation = -1;
		layoutWidth = -1;
		layoutHeight = -1;
	}

	/**
	 * 특정 좌표에 자동 초점을 맞춥니다.
	 * 
	 * @param x 가로 좌표
	 * @param y 세로 좌표
	 * @return 초점 요청 결과
	 */
	public boolean setFocusPoint(float x, float y) {
		if (previewView == null)
			return false;
		return previewView.focusOnPoint(x, y);
	}

	public boolean cancelAutoFocus() {
		return previewView != null && previewView.cancelAutoFocus();
	}

	/**
	 * 카메라 초점 설정
	 * 
	 * @param focusMode 
	 *            초점에 대한 문자열 값
	 * @return 초점 모드 설정 결과
	 */
	public boolean setFocusMode(String focusMode) {
		if (previewView == null)
			return false;
		return previewView.setFocusMode(focusMode);
	}

	public void setGuideRect(Rect guideRect, boolean fillMode) {
		if (overlayView != null)
			overlayView.setFocusRect(guideRect, fillMode);
	}

	/**
	 * 카메라의 사진 크기를 직접 설정합니다.
	 * 
	 * @param size
	 *            설정할 사진 크기
	 * @return 사진 크기 설정 결과
	 */
	public boolean setPictureSize(Camera.Size size) {
		if (previewView == null)
			return false;
		return previewView.setPictureSize(size);
	}

}
