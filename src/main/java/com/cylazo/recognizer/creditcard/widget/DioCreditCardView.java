/*
 * Hosts a camera preview and a card-guide overlay, and turns camera frames into credit-card data
 * delivered to a RecognitionListener. In continuous mode, previewCallback screens each preview
 * frame for sharpness, packs it into a RecognizeUnit and hands it to a RecognizeTask. In capture
 * mode, captureImage focuses and takes a still picture, and pictureCallback feeds the decoded JPEG
 * to the same task. The task rotates the frame into a bitmap, crops it to the overlay's guide
 * rectangle, upscales it and runs the recognizer, and deliverResult merges the outcome into the
 * shared result field. The recognizing, capturing, retryCount and maxBlur fields are shared by the
 * camera callbacks, the background work and the main-thread delivery, and decide whether a frame
 * is processed, when the listener is told and when auto focus restarts.
 */
package com.cylazo.recognizer.creditcard.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.RelativeLayout;

import com.cylazo.recognizer.creditcard.DioCreditCardInfo;
import com.cylazo.recognizer.creditcard.DioCreditCardRecognizer;
import com.cylazo.recognizer.creditcard.util.Utils;
import com.rallelix.selvycipher.CipherAES;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * View layout for credit-card OCR library.
 */
public final class DioCreditCardView extends RelativeLayout
{
    /**
     * Error the library occurs.
     */
    public enum ERROR_CODE
    {
        /** Result is ready to use */
        SUCCESS,
        /** Can't detect a credit card. */
        FAIL,
        /** OCR data files not found */
        FILE_NOT_FOUND,
        /** License check failed */
        LICENSE_CHECK_FAILED,
        /** OCR not initialized */
        NOT_INITIALIZED,
        /** Invalid image */
        INVALID_IMAGE,
        /** Camera error */
        CAMERA_ERROR,
    }

    /**
     * Callback interface returns call-backs while the library recognizes a credit-card.
     */
    public interface RecognitionListener
    {
        /**
         * Called before recognition begins.
         * This is only called in Capture mode. @see #setCaptureMode(boolean)
         */
        void onStartRecognition();

        /**
         * Receives a recognizing error.
         * @param error Error code.
         */
        void onError(ERROR_CODE error);

        /**
         * Receives the recognized credit-card information.
         * @param bitmap The recognized bitmap.
         * @param info {@link DioCreditCardInfo} includes recognized credit-card information.
         */
        void onCreditCardDetected(Bitmap bitmap, DioCreditCardInfo info);
    }

    private AbstractOverlayView overlayView;
    private RecognitionListener listener;
    private DioCreditCardTextureView textureView;

    /**
     * Accumulates card fields across successful recognitions; deliverResult merges each new result
     * into this object, and this object, not the per-task result, is what the listener receives.
     */
    private RecognizeResult result;
    /**
     * Handed to CipherAES.encryptString to encrypt the card number before delivery; both stay null
     * until setAES256Key is called.
     */
    private byte[] aesKey, aesIv;
    /**
     * True from a task's onPreExecute until its deliverResult ends; previewCallback drops frames
     * while it is set, so at most one preview-driven task runs at a time.
     */
    private AtomicBoolean recognizing = new AtomicBoolean(false);
    private final Object lock = new Object();

    private boolean captureMode = false;
    /**
     * Set by captureImage and cleared after delivery, so repeated captureImage calls during one
     * picture-and-recognize cycle are ignored.
     */
    private boolean capturing = false;
    /**
     * Set in init when the manufacturer string equals "LGE"; on such devices captureImage shoots
     * without focusing first, and recognize skips the first-pass blur threshold.
     */
    private boolean lgeDevice = false;

    /**
     * Successful recognitions still needed before a preview-mode result is reported. At zero,
     * previewCallback starts no more tasks; deliverResult may set it back to one.
     */
    private AtomicInteger retryCount = new AtomicInteger(1);
    /**
     * Lets the first frame that passes every check start auto focus instead of being recognized.
     */
    private boolean firstFrame = true;
    /**
     * Highest blur score seen on a preview frame while auto focus was pending. It is reset to zero
     * when a frame is rejected or a preview recognition fails, and it is the reference for the 0.8
     * ratio test in recognize.
     */
    private double maxBlur = 0;
    /**
     * Holds an initialization error code (an ERROR_CODE ordinal) so that every later recognize
     * call can return it instead of running OCR.
     */
    private int initError = ERROR_CODE.SUCCESS.ordinal();

    /**
     * Post-back handler for auto-focus.
     */
    static Handler autoFocusHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg)
        {
            // Message 10001 carries the texture view in obj; recognize sends it whenever it
            // discards a frame, so the camera refocuses before the next attempt.
            if (msg.what == 10001) {
                DioCreditCardTextureView obj = (DioCreditCardTextureView)msg.obj;
                if (obj != null) {
                    obj.startAutoFocus();
                }
            }
        }
    };

    /**
     * Constructor of {@link DioCreditCardView}.
     * @param context {@link Context}.
     */
    public DioCreditCardView(Context context)
    {
        super(context);
        init(context);
    }

    /**
     * Constructor of {@link DioCreditCardView}.
     * @param context {@link Context}.
     * @param attrs Attribute set.
     */
    public DioCreditCardView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(context);
    }

    /**
     * Constructor of {@link DioCreditCardView}.
     * @param context {@link Context}.
     * @param attrs Attribute set.
     * @param defStyle Style.
     */
    public DioCreditCardView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Initializes all the elements for OCR.
     * @param context {@link Context}.
     */
    private void init(Context context)
    {
        // Logs the recognizer version once per view construction.
        String messageText = "Selvy OCR For CreditCard " + DioCreditCardRecognizer.getInstance().getVersion();
        Log.i("RalleLix", messageText);

        // Initialize the containers.
        result = new RecognizeResult();
        result.mDioCreditCardInfo = new DioCreditCardInfo();

        // Initialize camera preview view.
        textureView = new DioCreditCardTextureView(context);
        textureView.setPreviewCallback(previewCallback);
        textureView.setRecognitionListener(internalListener);
        addView(textureView);

        // Initialize overlay view.
        overlayView = new DioCreditCardOverlayView(context);
        addView(overlayView);

        // Set background color.
        setBackgroundColor(Color.BLACK);

        // Initialize OCR.
        int errorCode = DioCreditCardRecognizer.getInstance().initialize(context);
        // The recognizer returns an ERROR_CODE ordinal. No listener can be set yet during
        // construction, so a failure is normally kept in initError and surfaces later through
        // recognize.
        if (errorCode != ERROR_CODE.SUCCESS.ordinal()) {
            if (listener != null) {
                listener.onError(ERROR_CODE.values()[errorCode]);
            } else {
                initError = errorCode;
            }
        }

        if (Build.MANUFACTURER.equals("LGE")) {
            lgeDevice = true;
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom)
    {
        // Both children fill the whole view; they are only re-laid out when this view's bounds
        // change.
        if (changed) {
            if (textureView != null) {
                textureView.layout(0, 0, right - left, bottom - top);
            }
            if (overlayView != null) {
                overlayView.layout(0, 0, right - left, bottom - top);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();

        // remove callback and finalize recognizer.
        textureView.setPreviewCallback(null);
        textureView.setRecognitionListener(null);

        // finalize recognizer
        DioCreditCardRecognizer.getInstance().finalizeEngine();

        removeView(textureView);
        removeView(overlayView);

        textureView = null;
        overlayView = null;

        setDrawingCacheEnabled(false);
    }

    /**
     * Sets the capture mode.
     * @param mode Capture mode.
     */
    public void setCaptureMode(boolean mode)
    {
        captureMode = mode;
    }

	/**
	 * Captures an image for recognition.
	 */
	public void captureImage() 
	{
		// Only acts in capture mode and when no capture is already running; capturing stays true
		// until deliverResult restarts the preview.
		if (!capturing && captureMode) {
			capturing = true;
			if (textureView != null) {
				// Without focusing, the picture is taken at once; otherwise autoFocusCallback
				// takes it after a successful focus.
				if (lgeDevice || !textureView.isSupportAutoFocus()) {
					textureView.takePicture(pictureCallback);
				} else
					textureView.startAutoFocus(autoFocusCallback);
			}
		}
	}

    /**
     * Sets the type of view's card image: horizontal or vertical.
     * @param etc Card direction.
     */
    public void setCardDirection(boolean etc)
    {
        if (null != overlayView){
            overlayView.setCardDirection(etc);
        }
    }

    /**
     * Sets the view showing the credit-card guide/frame.
     * @param overlay Custom overlay for the preview of the camera.
     */
    public void setOverlayView(AbstractOverlayView overlay)
    {
        // A replacement overlay is only accepted while a current one exists, so after detaching
        // this does nothing; the card direction of the old overlay carries over to the new one.
        if (null != overlayView) {
            boolean etc = overlayView.getCardDirection();
            removeView(overlayView);
            overlayView = overlay;
            addView(overlayView);
            overlayView.setCardDirection(etc);
        }
    }

    /**
     * Sets the draw callback of the overlay view.
     * @param callback The draw callback.
     */
    public void setOverlayDrawCallback(AbstractOverlayView.OverlayDrawCallback callback)
    {
        if (null != overlayView) {
            overlayView.setDrawCallback(callback);
        }
    }

    /**
     * Sets the camera facing.
     * @param cameraId Camera id.
     * @return TRUE if succeeded.
     */
    public boolean setCameraFacing(int cameraId)
    {
        boolean res;

        // The texture view may not switch to the requested camera, so the result is read back and
        // compared with the request.
        textureView.setCameraId(cameraId);

        // check
        if (textureView.getCameraId() == cameraId) {
            res = true;
        } else {
            res = false;
        }

        return res;
    }

    /**
     * Sets the encryption key.
     * @param aesKey aes key.
     * @param aesIv aes initial vector.
     */
    public void setAES256Key(byte[] aesKey, byte[] aesIv)
    {
        this.aesKey = aesKey;
        this.aesIv = aesIv;
    }

    /**
     * Sets a flash on/off.
     * @param enable Flash.
     */
    public void setFlash(boolean enable)
    {
        if (null != textureView) {
            textureView.setFlash(enable);
        }
    }

    /**
     * Sets a number of retries (default is 1).
     * @param count Number of retries.
     */
    public void setRetryCount(int count)
    {
        // Zero or negative counts are ignored, keeping the current value (one by default).
        if (count > 0) {
            retryCount.set(count);
        }
    }

    /**
     * Sets a interface object.
     * @param listener The listener object.
     */
    public void setRecognitionListener(RecognitionListener listener)
    {
        this.listener = listener;
    }

    /**
     * Starts a credit-card recognition.
     */
    public void startCapture()
    {
        // if the SurfaceTexture is already available.
        if (textureView.isAvailable()) {
            // An available surface lets the camera open now; otherwise the texture view registers
            // itself as the surface listener. A RuntimeException from opening is reported as
            // CAMERA_ERROR.
            try {
                // camera open
                textureView.cameraOpen(textureView.getWidth(), textureView.getHeight());
            } catch (RuntimeException e) {
                e.printStackTrace();
                if (listener != null) {
                    listener.onError(ERROR_CODE.CAMERA_ERROR);
                }
            }
        } else {
            // set surface texture listener
            textureView.setSurfaceTextureListener(textureView);
        }
    }

    /**
     * Stops the recognition.
     */
    public void stopCapture()
    {
        // camera close
        textureView.cameraClose();
    }

    /**
     * @brief The recognition result containers.
     */
    public class RecognizeResult
    {
        public Bitmap mRecognizedBitmap;
        public DioCreditCardInfo mDioCreditCardInfo;
        public ERROR_CODE mErrorCode;
        public long mRecognizeTime;
    }

    /**
     * @brief Recognizing information containers.
     */
    public class RecognizeUnit
    {
        public byte[] mData;
        public Bitmap mBitmap;
        public int mPreviewFormat;
        public int mPreviewDegree;
        public int mPreviewWidth;
        public int mPreviewHeight;
        public int mCameraViewWidth;
        public int mCameraViewHeight;
        public RectF mGuideRect;

        /**
         * Invalid input (null data or an empty guide rectangle) leaves mData null and an empty
         * guide rectangle, which recognize rejects as INVALID_IMAGE.
         */
        public RecognizeUnit(byte[] data, int format, int degree,
                             int previewWidth, int previewHeight,
                             int cameraWidth, int cameraHeight, RectF guideRect)
        {
            if (data != null && !guideRect.isEmpty()) {
                mData = data;
                mPreviewFormat = format;
                mPreviewDegree = degree;
                mPreviewWidth = previewWidth;
                mPreviewHeight = previewHeight;
                mCameraViewWidth = cameraWidth;
                mCameraViewHeight = cameraHeight;
                mGuideRect = guideRect;
            } else {
                mData = null;
                mPreviewFormat = 0;
                mGuideRect = new RectF(0,0,0,0);
            }
        }

        public RecognizeUnit(Bitmap data, int format, int degree,
                             int previewWidth, int previewHeight,
                             int cameraWidth, int cameraHeight, RectF guideRect)
        {
            // Used for still pictures: mBitmap stays null when the bitmap is missing, recycled or
            // the guide is empty.
            if (data != null && !data.isRecycled() && !guideRect.isEmpty()) {
                mBitmap = data;
                mPreviewFormat = format;
                mPreviewDegree = degree;
                mPreviewWidth = previewWidth;
                mPreviewHeight = previewHeight;
                mCameraViewWidth = cameraWidth;
                mCameraViewHeight = cameraHeight;
                mGuideRect = guideRect;
            } else {
                mData = null;
                mPreviewFormat = 0;
                mGuideRect = new RectF(0,0,0,0);
            }
        }

        /**
         * Drops the frame bytes and guide once recognition has used them.
         */
        public void release()
        {
            mData = null;
            mGuideRect = null;
        }
    }

    // internal listener.
    private final RecognitionListener internalListener = new RecognitionListener() {
        @Override
        public void onStartRecognition()
        {
        }

        @Override
        public void onError(ERROR_CODE error)
        {
            // Only errors reported by the texture view are forwarded to the client listener; its
            // other callbacks are ignored.
            if (listener != null) {
                listener.onError(error);
            }
        }

        @Override
        public void onCreditCardDetected(Bitmap dioBitmap, DioCreditCardInfo info)
        {
        }
    };

    /**
     * Recognizes the still picture taken by the camera with the {@link android.os.AsyncTask}.
     */
    private Camera.PictureCallback pictureCallback = new Camera.PictureCallback() {
        @Override
        public void onPictureTaken(byte[] data, Camera camera)
        {
            if (textureView == null) {
                return;
            }

            // The picture arrives as JPEG bytes, so the decoded bitmap's own size serves as the
            // preview size for cropping.
            Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
            // create recognize parameter
            int cameraWidth = textureView.getWidth();
            int cameraHeight = textureView.getHeight();
            RectF guideArea = overlayView.getGuideRect();
            int degree = textureView.getCameraOrientationDegree();
            // The current blur state is not checked here: recognize uses maxBlur as this picture's
            // blur score, so the ratio test cannot reject it.
            RecognizeUnit unit = new RecognizeUnit(bitmap, ImageFormat.JPEG, degree,
                                                   bitmap.getWidth(), bitmap.getHeight(), cameraWidth, cameraHeight, guideArea);

            // run async
            new RecognizeTask().execute(unit);
        }
    };

    /**
     * Takes a picture once focused in capture mode, otherwise retries the auto focus when it failed.
     */
    private Camera.AutoFocusCallback autoFocusCallback = new Camera.AutoFocusCallback() {
        @Override
        public void onAutoFocus(boolean success, Camera camera)
        {
			// A successful focus during a pending capture takes the picture. A failed focus starts
			// focusing again with this same callback, whatever the mode, until it succeeds.
			if (captureMode && capturing && success) {
				if (textureView != null) {
					textureView.takePicture(pictureCallback);
				}
			} else if (!success) {
				if (textureView != null) {
					textureView.startAutoFocus(autoFocusCallback);
				}
			}
        }
    };

    /**
     * Checks the preview frames for blur, and runs the {@link android.os.AsyncTask}.
     */
    private Camera.PreviewCallback previewCallback = new Camera.PreviewCallback() {
        @Override
        public void onPreviewFrame(byte[] data, Camera camera)
        {
            if (textureView == null) {
                return;
            }
            Camera.Size size = textureView.getPreviewSize();
            if (size == null) {
                return;
            }
            // Measures sharpness only while auto focus is still pending and records the best score
            // seen, so recognize can later compare frames against it.
            if (textureView.isSupportAutoFocus() && textureView.isAutoFocusPending()) {
                // The centre third of the luma plane is sampled. For a 1920x1080 frame, blurWidth
                // is 640 and blurHeight 360, and copying starts at 360*1920+640 = 691840, the
                // top-left of the centre block, advancing one full row (1920 bytes) per line.
                int blurWidth = size.width / 3;
                int blurHeight = size.height / 3;
                byte[] bluarray = new byte[blurHeight * blurWidth];
                int offset = blurHeight * size.width + blurWidth;
                for (int i = 0; i < blurHeight; i ++) {
                    System.arraycopy(data, offset, bluarray, i * blurWidth, blurWidth);
                    offset += size.width;
                }
                double blur = Utils.getBlurValue(bluarray, blurWidth, blurHeight);
                if (maxBlur < blur) {
                    maxBlur = blur;
                }
                // In preview mode, a frame scoring 12 or less is dropped; capture mode never drops
                // here.
                if (blur > 12 || captureMode ) {
                } else {
                    return;
                }
            }

            // Capture mode recognizes only still pictures from pictureCallback, so preview frames
            // stop here once the blur score has been recorded.
            if (captureMode) {
                return;
            }
            if (data == null || textureView == null || overlayView == null) {
                return;
            }
            // Skips frames while a task is running and after retryCount reaches zero, which stops
            // recognition once a result has been reported.
            if (recognizing.get()) {
                return;
            }
            if (retryCount.get() <= 0) {
                return;
            }

            int format = textureView.getPreviewFormat();
            int degree = textureView.getCameraOrientationDegree();
            int cameraWidth  = textureView.getWidth();
            int cameraHeight = textureView.getHeight();
            RectF guideArea  = overlayView.getGuideRect();

            // The first frame that gets this far is not recognized; it only starts auto focus when
            // supported.
            if (firstFrame) {
                if (textureView.isSupportAutoFocus()) {
                    textureView.startAutoFocus();
                }

                firstFrame = false;
                return;
            }

            // create recognize parameter
            RecognizeUnit unit = new RecognizeUnit(data, format, degree,
                                                   size.width, size.height,
                                                   cameraWidth, cameraHeight, guideArea);

            // run async
            new RecognizeTask().execute(unit);
        }
    };

    /**
     * @brief {@link AsyncTask} runs a credit-card recognizing process.
     */
    private class RecognizeTask extends AsyncTask
    {
        @Override
        protected void onPreExecute()
        {
            // Set on the main thread before the background work, so previewCallback sees the flag
            // before the next frame arrives.
            recognizing.set(true);

            if (listener != null && captureMode) {
                listener.onStartRecognition();
            }
        }

        @Override
        protected Object doInBackground(Object[] params)
        {
            // Runs the whole pipeline off the main thread; onPostExecute then passes its result to
            // deliverResult on the main thread.
            return recognize((RecognizeUnit)params[0]);
        }

        @Override
        protected void onPostExecute(Object obj)
        {
            RecognizeResult result = (RecognizeResult)obj;
            deliverResult(result);
        }

        protected RecognizeResult recognize(RecognizeUnit params)
        {
            int errorCode = ERROR_CODE.FAIL.ordinal();
            long start_time = System.currentTimeMillis();
            RecognizeResult context = new RecognizeResult();

            // error check
            if (initError != ERROR_CODE.SUCCESS.ordinal()) {
                // An error kept from init ends every attempt before any image work.
                context.mErrorCode = ERROR_CODE.values()[initError];
                return context;
            }

            double blurValue = 0;
            if (params != null && params.mData != null) {
                // check blur
                int blurWidth = params.mPreviewWidth / 3;
                int blurHeight = params.mPreviewHeight / 3;
                byte[] bluarray = new byte[blurHeight * blurWidth];
                int offset = blurHeight * params.mPreviewWidth + blurWidth;
                for (int i = 0; i < blurHeight; i ++) {
                    System.arraycopy(params.mData, offset, bluarray, i * blurWidth, blurWidth);
                    offset += params.mPreviewWidth;
                }
                blurValue = Utils.getBlurValue(bluarray, blurWidth, blurHeight);

            } else if (params != null && params.mBitmap != null && !params.mBitmap.isRecycled()) {
                blurValue = maxBlur;
            }
            // With auto focus, no LGE device and no recorded maxBlur, a frame needs a score of at
            // least 3.2. Otherwise it must score at least 0.8 times maxBlur: with maxBlur 20, a
            // score of 15 is below 16 and is rejected.
            if (textureView != null && textureView.isSupportAutoFocus() && !lgeDevice && maxBlur == 0) {
                if (blurValue < 3.2f || params.mGuideRect.isEmpty()) {
                    context.mErrorCode = ERROR_CODE.INVALID_IMAGE;
                    maxBlur = 0;
                    autoFocusHandler.sendMessage(autoFocusHandler.obtainMessage(10001, textureView));

                    return context;
                }
            } else if (params.mGuideRect.isEmpty() || maxBlur != 0 && maxBlur * 0.8 > blurValue) {
                // Each rejection clears maxBlur and posts a refocus, so the next frames build a
                // fresh reference.
                context.mErrorCode = ERROR_CODE.INVALID_IMAGE;
                maxBlur = 0;
                autoFocusHandler.sendMessage(autoFocusHandler.obtainMessage(10001, textureView));

                return context;
            }
            // Camera id 1 is passed to rotateImage as the front-camera case.
            boolean isFrontCamera = (textureView != null && (textureView.getCameraId() == 1));
            // convert to bitmap
            Bitmap bitmap = null;
            if (params.mData != null) {
                // Preview bytes are read as NV21 and converted to a bitmap by a full-quality JPEG
                // round trip; the lock serializes this conversion between tasks.
                synchronized(lock) {
                    YuvImage image = new YuvImage(params.mData, ImageFormat.NV21,
                                                  params.mPreviewWidth, params.mPreviewHeight, null);
                    ByteArrayOutputStream os = new ByteArrayOutputStream();
                    image.compressToJpeg(new Rect(0, 0, params.mPreviewWidth, params.mPreviewHeight), 100, os);
                    byte[] bytes = os.toByteArray();
                    bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                    bitmap = Utils.rotateImage(bitmap, params.mPreviewDegree, isFrontCamera);
                }
            } else if (params != null && params.mBitmap != null && !params.mBitmap.isRecycled()) {
                bitmap = Utils.rotateImage(params.mBitmap, params.mPreviewDegree, isFrontCamera);
            }
            if (bitmap == null) {
                context.mErrorCode = ERROR_CODE.INVALID_IMAGE;
                return context;
            }

            // clip and scale
            float scale = (float)params.mCameraViewWidth / bitmap.getWidth();
            // The guide rectangle is in view coordinates. The image is scaled to the view's width
            // and centred vertically: for a 1080x1920 view and a 1080x1440 bitmap, scale is 1 and
            // offset is 240, so a guide top of 700 becomes y1 = 460.
            float offset = (params.mCameraViewHeight - bitmap.getHeight() * scale) / 2f;
            float x1 = params.mGuideRect.left / scale;
            float y1 = (params.mGuideRect.top - offset) / scale;
            float x2 = params.mGuideRect.right / scale;
            float y2 = (params.mGuideRect.bottom - offset) / scale;

            // The full bitmap is recycled whether or not cropping succeeds; a null crop ends the
            // attempt as INVALID_IMAGE.
            Bitmap tmp_bitmap = Utils.cropImage(bitmap, new RectF(x1, y1, x2, y2));
            // release
            bitmap.recycle();
            if (tmp_bitmap != null) {
                bitmap = tmp_bitmap;
            } else {
                context.mErrorCode = ERROR_CODE.INVALID_IMAGE;
                return context;
            }

            // scaling
            if (bitmap.getWidth() < 872) {
                // Crops narrower than 872 pixels are enlarged to that width with the aspect kept:
                // a 600x380 crop gives a ratio of about 1.453 and becomes 872x552.
                float ratio = 872.0f / bitmap.getWidth();
                int scaleX = 872;
                int scaleY = (int)(bitmap.getHeight() * ratio);
                tmp_bitmap = Bitmap.createScaledBitmap(bitmap, scaleX, scaleY, true);
                if (tmp_bitmap != null) {
                    // release
                    bitmap.recycle();
                    bitmap = tmp_bitmap;
                }
            }

            // run OCR  
            start_time = System.currentTimeMillis();         
            try {
                // An UnsupportedEncodingException leaves errorCode as FAIL.
                errorCode = DioCreditCardRecognizer.getInstance().recognize(bitmap);
            } catch (UnsupportedEncodingException e) {
            }
            context.mErrorCode = ERROR_CODE.values()[errorCode];
            // A failed preview recognition clears maxBlur and refocuses; in capture mode the
            // failure is only reported.
            if (errorCode != ERROR_CODE.SUCCESS.ordinal()) {
                bitmap.recycle();
                if (!captureMode) {
                    maxBlur = 0;
                    if (textureView != null && textureView.isSupportAutoFocus())
                        autoFocusHandler.sendMessage(autoFocusHandler.obtainMessage(10001, textureView));
                }
                return context;
            }

            // save recognized result.
            if (context.mRecognizedBitmap != null && !context.mRecognizedBitmap.isRecycled()) {
                context.mRecognizedBitmap.recycle();
            }
            // The cropped, scaled bitmap becomes the result image, and deliverResult recycles it
            // after the listener has been called.
            context.mRecognizedBitmap = bitmap;
            context.mDioCreditCardInfo = DioCreditCardRecognizer.getInstance().getResult();
            context.mDioCreditCardInfo.mRecognizeTime = context.mRecognizeTime;
            // release
            params.release();

            return context;
        }

        protected void deliverResult(RecognizeResult result)
        {
            // Results arriving after the listener is cleared are discarded, but the flags below
            // are still reset.
            if (listener != null && result != null) {
                if (result.mErrorCode == ERROR_CODE.SUCCESS && result.mDioCreditCardInfo != null) {
                    // Each success consumes one retry; a card number is only copied into the
                    // accumulated result when its validation info is 1.
                    retryCount.getAndDecrement();
                    if (result.mDioCreditCardInfo.getNumberValidationInfo() == 1) {
                        if (!DioCreditCardView.this.result.mDioCreditCardInfo.getNumber().equalsIgnoreCase(result.mDioCreditCardInfo.getNumber())){
                            DioCreditCardView.this.result.mDioCreditCardInfo.setExpiryDate("","");
                        }
                        DioCreditCardView.this.result.mDioCreditCardInfo.setNumber(result.mDioCreditCardInfo.getNumber());
                    }
                    // The expiry is always taken from the newest result, even when its number
                    // failed validation.
                    DioCreditCardView.this.result.mDioCreditCardInfo.setExpiryDate(result.mDioCreditCardInfo.getExpiryMonth(),
                                                                                   result.mDioCreditCardInfo.getExpiryYear());
                    // A valid number and a valid expiry end the retries at once. If the retries
                    // are used up without a valid number, one more attempt is allowed.
                    if (DioCreditCardView.this.result.mDioCreditCardInfo.getNumberValidationInfo() == 1 &&
                            DioCreditCardView.this.result.mDioCreditCardInfo.getExpiryValidataionInfo() == 1) {
                        retryCount.set(0);
                    } else if (retryCount.get() <= 0  &&
                               DioCreditCardView.this.result.mDioCreditCardInfo.getNumberValidationInfo() != 1) {
                        retryCount.set(1);
                    }

                    // Capture mode reports on every success: the accumulated info with its number
                    // encrypted when valid, or FAIL when the number is not valid.
                    if (captureMode) {
                        if (DioCreditCardView.this.result.mDioCreditCardInfo.getNumberValidationInfo() == 1) {
                            String encrypted = CipherAES.encryptString(DioCreditCardView.this.result.mDioCreditCardInfo.
                                                    getNumber(), aesKey, aesIv);
                            if (encrypted != null) {
                                DioCreditCardView.this.result.mDioCreditCardInfo.setNumber(encrypted);
                            }
                            listener.onCreditCardDetected(result.mRecognizedBitmap,
                                                          DioCreditCardView.this.result.mDioCreditCardInfo);
                            if (!result.mRecognizedBitmap.isRecycled()) {
                                result.mRecognizedBitmap.recycle();
                            }
                        } else {
                            listener.onError(ERROR_CODE.FAIL);
                        }
                    } else if (retryCount.get() == 0) {
                        // Preview mode reports only when retryCount has just reached zero. If
                        // encryption returns null, the number is delivered unchanged.
                        String encrypted = CipherAES.encryptString(DioCreditCardView.this.result.mDioCreditCardInfo.
                                                getNumber(), aesKey, aesIv);
                        if (encrypted != null) {
                            DioCreditCardView.this.result.mDioCreditCardInfo.setNumber(encrypted);
                        }
                        listener.onCreditCardDetected(result.mRecognizedBitmap,
                                                      DioCreditCardView.this.result.mDioCreditCardInfo);
                        if (!result.mRecognizedBitmap.isRecycled()) {
                            result.mRecognizedBitmap.recycle();
                        }
                    }
                } else {
                    // Licence, initialization and missing-file errors cannot be fixed by another
                    // frame, so they stop further preview recognition; every error is passed on to
                    // the listener.
                    if (result.mErrorCode == ERROR_CODE.LICENSE_CHECK_FAILED ||
                        result.mErrorCode == ERROR_CODE.NOT_INITIALIZED ||
                        result.mErrorCode == ERROR_CODE.FILE_NOT_FOUND) {
                        retryCount.set(0);
                    }

                    listener.onError(result.mErrorCode);
                }
            }

            // Cleared after delivery so the next preview frame may start a new task.
            recognizing.set(false);

            // start preview
            if (captureMode) {
                // The preview is restarted here, after a still picture has been taken, and
                // capturing is cleared so captureImage works again.
                capturing = false;
                if (textureView != null) {
                    textureView.startPreview();
                }
            }
        }
    }
}
