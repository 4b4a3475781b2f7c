/*
 * Runs a camera screen that reads a payment card's number and expiry through the ImageRecognizer
 * library and returns them, with a JPEG of the card, to the calling activity. Preview frames flow
 * from mPreviewCallback, which also drives autofocus from a blur score, to CreditCardRTRRunnable
 * on a background HandlerThread; in manual mode a taken picture instead passes through
 * ImageProcessingRunnable and then OCRRunnable. The recognizer's listener reports back through
 * main-thread Handlers, which update the guide overlay, retry, or finish with a result. Three
 * AtomicBooleans coordinate focusing, picture taking and in-flight recognition across these
 * threads, and mGuideRect, rebuilt in viewChanged, is shared by the overlay, focus points,
 * recognition and cropping. Every exit sets a result, with a CANCEL_REASON extra when the user,
 * the timeout, the camera or the license ends the screen.
 */
package com.renvadex.payment.cardocr;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.activity.OnBackPressedCallback;
import androidx.activity.SystemBarStyle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.renvadex.payment.cardocr.camera.CameraView;
import com.renvadex.payment.cardocr.util.Utils;
import com.rallelix.selvyocr.creditcard.recognizer.ImageRecognizer;
import com.rallelix.selvyocr.creditcard.util.LicenseChecker;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.Calendar;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Meant to be started for a result: each exit path calls setResult before finish, and a 30 second
 * timer started in initView cancels the screen unless it finishes first.
 */
public class CardOcrActivity extends AppCompatActivity {
    /**
     * Alias for Activity.RESULT_CANCELED used by every cancel path; the CANCEL_REASON extra tells
     * the cases apart (1 cancel button or license, 2 onUserInput, 3 timeout, 4 camera error, -1
     * back press).
     */
    public static final int RESULT_CANCEL_CODE = Activity.RESULT_CANCELED;

    /**
     * Created in onCreate only after the license check passes, so it stays null when the screen
     * closes early; onDestroy checks for that before calling release.
     */
    private ImageRecognizer mImageRecognizer;

    /**
     * AUTO_MODE sends preview frames to recognition; MANUAL_MODE recognizes a taken picture after
     * rotating and cropping it.
     */
    public enum CAPTURE_MODE {
        MANUAL_MODE, AUTO_MODE
    }

    private CAPTURE_MODE mCaptureMode;

    private CameraView mCameraView;

    private ImageButton mFlashButton;
    private CountDownTimer countDownTimer;

    /**
     * Guide height divided by width, since the guide calculations multiply the width by this
     * value; 0.6353 is the horizontal card shape, 1.5718 the vertical one, and the layout code
     * treats any value above 1 as the vertical case.
     */
    float mGuide_ratio = 0.6353f;

    /**
     * Set while an autofocus request is queued or running; the preview callback, the touch handler
     * and the focusing handler check it so a new request is not stacked on a pending one.
     */
    private AtomicBoolean mIsAutoFocusStart = new AtomicBoolean(false);
    /**
     * When set, a focus result leads to takePicture instead of another plain focus cycle.
     */
    private AtomicBoolean mIsTakePictureStart = new AtomicBoolean(false);
    /**
     * Set when a frame is handed to recognition and cleared by the recognizer handler, the overlay
     * clear message or an early return in CreditCardRTRRunnable; while it is set in auto mode,
     * preview frames are skipped entirely.
     */
    private AtomicBoolean mIsAutoRecognizeRunning = new AtomicBoolean(false);

    /**
     * True only after the license check passed in onCreate; onResume resets the state flags only
     * then.
     */
    private boolean mIsInit = false;

    /**
     * Makes the next preview frame start autofocus after 300 ms without the usual one second
     * spacing; errorProcessing sets it again after restarting the preview.
     */
    private boolean mIsFirstFrame = true;

    /**
     * Rotation in degrees from getCameraOrientation, refreshed in viewChanged and
     * onConfigurationChanged; the background runnables read it to rotate the picture and to orient
     * preview recognition.
     */
    private int mCameraOrientation;

    /**
     * Guide area in preview buffer pixels, not screen pixels: CreditCardRTRRunnable checks it
     * against the frame size, and callers multiply it by the overlay scale to get screen
     * positions.
     */
    private Rect mGuideRect = new Rect();

    /**
     * Both stay 0 until viewChanged measures the views; the margin helpers then fall back to fixed
     * minimum gaps.
     */
    private int mMeasuredTopGuideHeightDp = 0;     // lo_top_guide 측정 높이 (dp)
    private int mMeasuredRotationHeightDp = 0;     // lo_rotation 측정 높이 (dp)

    /**
     * Last overlay size given to viewChanged, reused when the card type is toggled and to cap the
     * guide height.
     */
    private int mScreenWidth = 0;
    private int mScreenHeight = 0;

    /**
     * Blur score of the latest measured frame; needFocusing treats values above 0.5, or NaN, as
     * out of focus, so the starting 1.0 asks for focus.
     */
    private double mBlurValue = 1.0;
    private int mFocusRetryCount = 0;

    /**
     * Time in ms of the last autofocus result; the preview callback waits more than 1000 ms after
     * it before starting another focus cycle.
     */
    private long mLastFocusTime = 0L;
    /**
     * Counts consecutive auto-mode readings of the same number; with SAME_CARDNUM_COUNT at 1, a
     * first reading leaves the count at 0 and only fills the guide, and a second matching reading
     * reaches 1 and returns the result.
     */
    private int mSameCardNumberCount = 0;
    final int SAME_CARDNUM_COUNT = 1;


    /**
     * Read from the intent extras and passed to the recognizer; when exactly 32 and 16 bytes long
     * they are also used to decrypt each recognized number, otherwise the number is taken as
     * returned.
     */
    private byte[] mEncryptKey;
    private byte[] mEncryptIV;

    /**
     * The cropped picture in manual mode or the recognizer's image in auto mode; compressed into
     * the result intent and recycled on most errors and in onDestroy.
     */
    private Bitmap mCapturedImage;
    private String mCardNumber, mValidMonth, mValidYear;
    private boolean mIsValidCardNumber;

    /**
     * Records which card shape mGuide_ratio holds, so the toggle button knows which way to switch.
     */
    private boolean mIsVerticalCard = false;

    /**
     * Shows the message as a centred toast and restores scanning; for most errors it recycles the
     * captured image, shows the camera view and after 2.5 s restarts preview and focusing, while
     * for error_not_focus it only clears the three state flags.
     */
    private void errorProcessing(int messageId) {
        Utils.progressDialog(null, false, null);
        Toast toast;

        LayoutInflater inflater = (LayoutInflater) getApplicationContext().getSystemService(getApplicationContext().LAYOUT_INFLATER_SERVICE);
        if (inflater == null) {
            toast = Toast.makeText(getApplicationContext(), messageId, Toast.LENGTH_SHORT);
        } else {
            toast = new Toast(getApplicationContext());
            toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setText(messageId);
        }
        toast.show();

        if (messageId != R.string.error_not_focus) {
            Utils.recycleBitmap(mCapturedImage);
            if (mCameraView != null) {
                mCameraView.setVisibility(View.VISIBLE);
            }

            // The delay leaves the toast visible before scanning resumes; the preview callback and
            // focus mode are set again after startPreview, and mIsFirstFrame makes the first new
            // frame trigger focusing.
            mOverlayUIHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mIsTakePictureStart.set(false);
                    mIsAutoFocusStart.set(false);
                    mIsAutoRecognizeRunning.set(false);

                    if (mCameraView != null) {
                        mCameraView.startPreview();
                        mCameraView.setPreviewCallback(mPreviewCallback);
                        mCameraView.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
                    }

                    // 첫 프레임 재진입 시 카메라 AF(포커스) 작동되도록 초기화
                    mIsFirstFrame = true;
                }
            }, 2500);
        } else {
            mIsTakePictureStart.set(false);
            mIsAutoFocusStart.set(false);
            mIsAutoRecognizeRunning.set(false);
        }
    }

    /**
     * Shorthand for the generic error text.
     */
    private void errorProcessing() {
        errorProcessing(R.string.error_text);
    }

    /**
     * Called for each preview frame; a frame is measured for blur and possibly sent to recognition
     * only in manual mode or when no auto-mode recognition is in flight.
     */
    private final Camera.PreviewCallback mPreviewCallback = new Camera.PreviewCallback() {
        @Override
        public void onPreviewFrame(byte[] data, Camera camera) {
            if (mCaptureMode == CAPTURE_MODE.MANUAL_MODE || !mIsAutoRecognizeRunning.get()) {
                if (data != null) {
                    Camera.Size size = mCameraView.getPreviewSize();
                    // Blur is measured on the raw frame at the preview size; a null frame counts
                    // as 1.0, which needFocusing treats as blurry.
                    mBlurValue = mImageRecognizer.getBlurValue(data, size.width, size.height);
                } else
                    mBlurValue = 1.f;

                // 첫 프레임일 경우 자동초점 시작
                if (mIsFirstFrame) {
                    // The flag is set before the delayed message so frames arriving during the 300
                    // ms wait do not start a second request.
                    mIsAutoFocusStart.set(true);
                    mFocusingUIHandler.sendEmptyMessageDelayed(MSG_FOCUSING, 300);
                    mIsFirstFrame = false;
                } else {
                    // 직전 초점 시간 및 초점상태 체크 후 초점 시작
                    if (Calendar.getInstance().getTimeInMillis() - mLastFocusTime > 1000 &&
                            !mIsAutoFocusStart.get() && needFocusing() && !mIsTakePictureStart.get()) {
                        // Reached only when more than one second passed since the last focus
                        // result, no focus is pending, the frame looks blurry and no picture is
                        // being taken; e.g. last focus at 10,000 ms and a frame at 10,800 ms gives
                        // 800 and waits, a frame at 11,200 ms may refocus.
                        mIsAutoFocusStart.set(true);
                        mFocusingUIHandler.sendEmptyMessage(MSG_FOCUSING);
                    }
                }

                if (mCaptureMode == CAPTURE_MODE.AUTO_MODE && !mIsAutoRecognizeRunning.get()) {
                    // The flag is set before posting so later frames are skipped until this one
                    // finishes; the runnable copies the buffer so it keeps its own bytes after
                    // this callback returns.
                    mIsAutoRecognizeRunning.set(true);
                    Camera.Size size = camera.getParameters().getPreviewSize();
                    mBackgroundHandler.post(new CreditCardRTRRunnable(data, size.width, size.height));
                }
            }
        }
    };

    /**
     * A null bitmap becomes a capture-fail error message on the processing handler; otherwise a
     * progress dialog is shown and rotation and cropping run on the background thread.
     */
    private final CameraView.PictureCallback mPictureCallback = new CameraView.PictureCallback() {
        @Override
        public void onPictureTaken(Bitmap bitmap, Camera camera) {
            if (bitmap == null) {
                Message msg = mImageProcessingHandler.obtainMessage(MSG_ERROR, MSG_ERROR_CAPTURE_FAIL, 0);
                mImageProcessingHandler.sendMessage(msg);
            } else {
                Utils.progressDialog(CardOcrActivity.this, true, getString(R.string.imageprocessing));
                mBackgroundHandler.post(new ImageProcessingRunnable(bitmap));
            }
        }
    };

    /**
     * Connects CameraView events to this screen: preview callback setup when the camera is ready,
     * the camera error exit, and the guide layout on each size change.
     */
    private final CameraView.CameraViewCallback mCameraViewCallback = new CameraView.CameraViewCallback() {
        /**
         * Called when both the view and the camera are set up.
         */
        @Override
        public void viewCreated() {
            // Focus mode and preview callback are set once the view and camera exist, which
            // connects frames to mPreviewCallback.
            if (mCameraView != null) {
                mCameraView.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
                mCameraView.setPreviewCallback(mPreviewCallback);
            }
        }

        @Override
        public void viewDestroyed() {
        }

        @Override
        public void cameraError() {
            // A camera failure closes the screen with cancel reason 4.
            Intent intent = new Intent();
            intent.putExtra("CANCEL_REASON", 4);
            setResult(RESULT_CANCEL_CODE, intent);
            finish();
        }

        /**
         * Called whenever the camera view changes, e.g. with orientation.
         *
         * @param width     width of overlay view
         * @param height    height of overlay view
         */
        @Override
        public void viewChanged(int width, int height) {
            // Nothing is laid out until the view is visible with an overlay canvas and a preview
            // size; each early return leaves mGuideRect and the stored view size unchanged.
            if (mCameraView == null || mCameraView.getVisibility() != View.VISIBLE)
                return;

            if (mCameraView.getOverlayCanvas() == null)
                return;

            mCameraView.clearOverlayCanvas();

            Camera.Size preview_size = mCameraView.getPreviewSize();
            if (preview_size == null) return;

            // Stored for onChangeCardTypeBtnClick, which replays this method, and for
            // computeMaxGuideHeightPreviewPx.
            mScreenWidth = width;
            mScreenHeight = height;

            int displayRotation = getDisplayRotation(CardOcrActivity.this);
            int angle = getCameraOrientation(displayRotation);
            Camera.Size ps = mCameraView.getPictureSize();
            dlog("viewChanged: view=" + width + "x" + height
                    + ", preview=" + preview_size.width + "x" + preview_size.height
                    + ", picture=" + (ps != null ? (ps.width + "x" + ps.height) : "null")
                    + ", containerSize=" + mCameraView.getWidth() + "x" + mCameraView.getHeight()
                    + ", displayRotation=" + displayRotation
                    + ", cameraOrientation=" + angle
                    + ", mGuide_ratio=" + mGuide_ratio
                    + ", mIsVerticalCard=" + mIsVerticalCard);

            // lo_top_guide / lo_rotation 의 실제 높이(dp) 측정: 가이드 영역 배치와 두 뷰의 위치 조정에 사용
            mMeasuredTopGuideHeightDp = measureViewHeightDp(R.id.lo_top_guide);
            mMeasuredRotationHeightDp = measureViewHeightDp(R.id.lo_rotation);
            dlog("measured: lo_top_guide.height=" + mMeasuredTopGuideHeightDp + "dp, lo_rotation.height=" + mMeasuredRotationHeightDp + "dp");

            // 90/270도 회전 시 preview 버퍼의 가로/세로가 화면과 뒤바뀜
            boolean rotated = angle == 90 || angle == 270;
            // At 0 or 180 degrees the preview width runs across the screen; at 90 or 270 the
            // portrait variant swaps the axes.
            if (!rotated) {
                calcGuideRectLandscape(preview_size);
            } else {
                calcGuideRectPortrait(preview_size, width, height);
            }

            dlog("final mGuideRect=" + String.valueOf(mGuideRect)
                    + " (w=" + mGuideRect.width() + ", h=" + mGuideRect.height() + ")");

            // The second argument is true only in manual mode.
            mCameraView.setGuideRect(mGuideRect, mCaptureMode == CAPTURE_MODE.MANUAL_MODE, true);

            // Recomputed here so the background runnables use the orientation matching this
            // layout.
            mCameraOrientation = getCameraOrientation(getDisplayRotation(CardOcrActivity.this));

            // The scale converts preview pixels to screen pixels; without it the two helper views
            // keep their last margins.
            PointF guideScaleValue = mCameraView.getOverlayCanvasScaleValue();
            if (guideScaleValue == null) {
                dwarn("scaleValue null - skip top/rotation guide positioning");
                return;
            }
            // Guide height in screen pixels; e.g. a 600 px guide with scale.y 1.5 is 900 px on
            // screen.
            float guideHeightDisplay = mGuideRect.height() * guideScaleValue.y;
            float density = getResources().getDisplayMetrics().density;
            // 화면 세로 방향의 preview 길이 (90/270 회전에서는 preview.width 가 세로 길이)
            float vLongSide = rotated ? preview_size.width : preview_size.height;
            // 가이드 rect 중심이 preview 중앙에서 벗어난 양 (화면 픽셀)
            float guideRectTopDisplay = (mGuideRect.exactCenterY() - vLongSide / 2f) * guideScaleValue.y;
            // 가이드 높이와 중심 이동량으로 lo_rotation / lo_top_guide 의 top margin(dp) 계산
            int rotationTopMarginDp = pxToDp(guideHeightDisplay / 2f + 12f * density + guideRectTopDisplay, density);
            // lo_rotation is placed 12 dp past half the guide height and lo_top_guide 72 dp beyond
            // the other half, both moved by the guide's offset from the preview centre; e.g. a 900
            // px guide at density 3 with no offset gives (450 + 36) / 3 = 162 dp and (-450 - 216)
            // / 3 = -222, which the cast turns into -221 dp.
            int guideTopTopMarginDp = pxToDp(-guideHeightDisplay / 2f - 72f * density + guideRectTopDisplay, density);
            dlog("guideRectHeight(screen-px)=" + guideHeightDisplay
                    + ", rectShift(screen-px)=" + guideRectTopDisplay
                    + ", lo_rotation.topMargin=" + rotationTopMarginDp + "dp"
                    + ", lo_top_guide.topMargin=" + guideTopTopMarginDp + "dp");

            setRotationGuideViewPosition(rotationTopMarginDp);
            setTopGuideViewPosition(guideTopTopMarginDp);
        }

    };

    /**
     * With a picture pending it shoots once focus succeeds or the frame is sharp enough, else
     * retries after 200 ms; otherwise each failure raises mFocusRetryCount, which moves the next
     * focus point, and retries after 300 ms, while success resets the count.
     */
    private Camera.AutoFocusCallback mAutoFocusCallback = new Camera.AutoFocusCallback() {
        @Override
        public void onAutoFocus(boolean b, Camera camera) {
            // Recorded on every result, success or not, so the preview callback's one second
            // spacing counts from here.
            mLastFocusTime = Calendar.getInstance().getTimeInMillis();

            if (mIsTakePictureStart.get()) {
                if (b || !needFocusing()) {
                    mIsAutoFocusStart.set(false);

                    if (mCameraView != null) {
                        mCameraView.takePicture(mPictureCallback);
                    }

                } else {
                    mIsAutoFocusStart.set(true);
                    mFocusingUIHandler.sendEmptyMessageDelayed(MSG_FOCUSING, 200);
                }
            } else {
                if (!b) {
                    mFocusRetryCount++;

                    mIsAutoFocusStart.set(true);
                    mFocusingUIHandler.sendEmptyMessageDelayed(MSG_FOCUSING, 300);
                } else {
                    mFocusRetryCount = 0;
                    mIsAutoFocusStart.set(false);
                }
            }
        }
    };

    /**
     * Built in the activity's field initializers, so it runs on the main thread; a pending shot
     * with no focus in progress takes the picture, otherwise a touch point from the message, or a
     * guide point from getFocusingPoint scaled to screen pixels, becomes the focus area.
     */
    private Handler mFocusingUIHandler = new Handler(new Handler.Callback() {
        public boolean handleMessage(Message msg) {

            switch (msg.what) {
                case MSG_FOCUSING:
                    // 촬영 대기중이고 초점 맞추는 상태가 아니면 촬영 수행
                    if (mIsTakePictureStart.get() && !mIsAutoFocusStart.get()) {
                        if (mCameraView != null) {
                            mCameraView.takePicture(mPictureCallback);
                        }
                    } else {
                        if (mCameraView != null) {
                            // -1 marks a missing touch point; any negative coordinate falls back
                            // to the guide point.
                            float x = -1.f, y = -1.f;

                            Bundle data = msg.getData();
                            if (data != null) {
                                float[] point = data.getFloatArray("touchevent");
                                if (point != null) {
                                    x = point[0];
                                    y = point[1];
                                }

                            }

                            // 터치 좌표가 없으면 가이드 영역 안의 초점 지점을 사용
                            if (x < 0 || y < 0) {
                                // getFocusingPoint works in preview pixels, so the point is
                                // multiplied by the overlay scale to match touch coordinates.
                                PointF focusPoint = getFocusingPoint(mGuideRect);
                                PointF scaleValue = mCameraView.getOverlayCanvasScaleValue();
                                x = focusPoint.x * scaleValue.x;
                                y = focusPoint.y * scaleValue.y;
                            }

                            // Any running focus is cancelled before the new area is set and a new
                            // cycle begins, whose result arrives in mAutoFocusCallback.
                            mCameraView.cancelAutoFocus();
                            mCameraView.setFocusArea(x, y);
                            mCameraView.autoFocus(mAutoFocusCallback);
                        }
                    }
                    break;
            }
            return false;
        }
    });

    /**
     * Code 7 fills the guide and MSG_CLEAR_VIEW empties it, and both clear the recognition flag so
     * the next frame can be analysed; other codes clear the overlay but leave the flag alone, and
     * every message is ignored once onDestroy drops mCameraView.
     */
    private Handler mOverlayUIHandler = new Handler(new Handler.Callback() {
        public boolean handleMessage(Message msg) {
            if (mCameraView != null) {
                switch (msg.what) {
                    case 7: // 유효한 번호 감지: 가이드 채움 표시
                        mCameraView.setGuideFillMode(true);
                        mCameraView.invalidateOverlay();
                        mIsAutoRecognizeRunning.set(false);
                        break;
                    case MSG_CLEAR_VIEW:
                        mCameraView.setGuideFillMode(false);
                        mCameraView.clearOverlayCanvas();
                        mCameraView.invalidateOverlay();
                        mIsAutoRecognizeRunning.set(false);
                        break;
                    default:
                        mCameraView.setGuideFillMode(false);
                        mCameraView.clearOverlayCanvas();
                        mCameraView.invalidateOverlay();
                        break;
                }

            }

            return false;
        }
    });

    /**
     * MSG_ERROR picks the error text from arg1; code 1 comes from ImageProcessingRunnable and
     * starts recognition on the crop, or shows the generic error if there is no usable crop.
     */
    private Handler mImageProcessingHandler = new Handler(new Handler.Callback() {
        public boolean handleMessage(Message msg) {

            switch (msg.what) {
                case MSG_ERROR:
                    if (msg.arg1 == MSG_ERROR_NOT_FOCUS2) {
                        errorProcessing(R.string.error_not_focus2);
                    } else if (msg.arg1 == MSG_ERROR_CAPTURE_FAIL) {
                        errorProcessing(R.string.error_capture_fail);
                    } else {
                        errorProcessing();
                    }
                    break;

                case 1: // 촬영 이미지 처리 완료
                    if (mCapturedImage != null && !mCapturedImage.isRecycled()) {
                        startRecognition(mCapturedImage);
                    } else {
                        errorProcessing();
                    }

                    break;
            }

            return false;
        }
    });

    /**
     * Receives recognizer outcomes from mRecognitionListener: 4 is a failure, 3 finishes with a
     * result, 9 marks a first valid reading in auto mode.
     */
    private Handler mImageRecognizerHandler = new Handler(new Handler.Callback() {
        public boolean handleMessage(Message msg) {

            switch (msg.what) {
                case 4: // 인식 실패
                    // Resetting the count means a later number must again be read twice in a row.
                    mSameCardNumberCount = 0;
                    // In manual mode a failure ends in an error toast and a preview restart; in
                    // auto mode it only clears the stored number and the guide fill so scanning
                    // continues.
                    if (mCaptureMode != CAPTURE_MODE.AUTO_MODE) {
                        mCardNumber = "";
                        Utils.progressDialog(CardOcrActivity.this, false, null);
                        errorProcessing();
                        Log.e("RALLELIX", "Recognition Error, Code : " + msg.arg1);
                    } else {
                        mCardNumber = "";

                        if (mCameraView != null) {
                            mCameraView.setGuideFillMode(false);
                            mCameraView.invalidateOverlay();
                        }
                    }

                    // Clearing the flag lets the next preview frame start another recognition.
                    mIsAutoRecognizeRunning.set(false);

                    break;
                case 3: // 인식 완료

                    moveToResultActivity();
                    break;

                // The guide is filled while recognition continues to confirm the number with
                // another reading.
                case 9: // 유효한 번호 감지
                    mCameraView.setGuideFillMode(true);
                    mCameraView.invalidateOverlay();
                    mIsAutoRecognizeRunning.set(false);

                    break;
            }

            return false;
        }
    });

    /**
     * Runs recognition of the captured image on the background thread while a progress dialog is shown.
     *
     * @param bitmap captured image
     */

    private void startRecognition(Bitmap bitmap) {
        Utils.progressDialog(CardOcrActivity.this, true, getString(R.string.recognize));
        if (mBackgroundHandler != null) {
            mBackgroundHandler.post(new OCRRunnable(bitmap));
        }
    }


    /**
     * Closes with RESULT_OK, putting number, expiry, validity flag and the captured image in the
     * intent; the base64 image extra is always empty and the image travels as JPEG bytes instead.
     */
    private void moveToResultActivity() {
        Utils.progressDialog(null, false, null);

        Intent intent = new Intent();
        intent.putExtra("DATA_RECOGNIZED_CARD_NUMBER", mCardNumber);
        intent.putExtra("DATA_RECOGNIZED_CARD_EXPIRY_YEAR", mValidYear);
        intent.putExtra("DATA_RECOGNIZED_CARD_EXPIRY_MONTH", mValidMonth);
        intent.putExtra("DATA_RECOGNIZED_CARD_IMAGE_BASE64", "");
        intent.putExtra("resultisvalidcardnumber", mIsValidCardNumber);
        // 카드 이미지를 JPEG byte array 로 전달
        ByteArrayOutputStream eatsByteArrayOutputStream = new ByteArrayOutputStream();
        // Quality 50 keeps the byte array small; mCapturedImage must be non-null and not recycled
        // here.
        mCapturedImage.compress(Bitmap.CompressFormat.JPEG, 50, eatsByteArrayOutputStream);
        byte[] eatsByteArray = eatsByteArrayOutputStream.toByteArray();
        intent.putExtra("imagebytearray", eatsByteArray);

        setResult(RESULT_OK, intent);
        finish();
    }


    /**
     * Auto-mode recognition of one preview frame on the background thread: it checks the buffer
     * size and that the guide fits inside the frame, clearing the overlay and the running flag
     * when a check fails, then hands frame, guide and orientation to the recognizer, whose
     * listener reports the outcome.
     */
    public class CreditCardRTRRunnable implements Runnable {
        byte[] previewData;
        int previewWidth;
        int previewHeight;

        /**
         * The copy gives this runnable its own bytes, independent of the buffer the preview
         * callback received.
         */
        public CreditCardRTRRunnable(byte[] data, int width, int height) {
            // 프리뷰 버퍼 복사
            if (data == null) previewData = null;
            else previewData = Arrays.copyOf(data, data.length);

            previewWidth = width;
            previewHeight = height;
        }

        @Override
        public void run() {
            // This path relies on the MSG_CLEAR_VIEW message alone to clear the running flag.
            if (previewData == null) {
                clearOverlayView();
                return;
            }

            if (previewWidth <= 0 || previewHeight <= 0) {
                clearOverlayView();
                mIsAutoRecognizeRunning.set(false);
                return;
            }

            // A YUV 4:2:0 frame such as the default NV21 format takes 12 bits per pixel; for
            // 1920x1080 that is 3,110,400 bytes, and a shorter buffer is rejected.
            int requiredSize = previewWidth * previewHeight * 3 / 2;
            if (previewData.length < requiredSize) {
                clearOverlayView();
                mIsAutoRecognizeRunning.set(false);
                return;
            }

            // 화면이 회전된 상태에서는 하드웨어 버퍼의 세로/가로 해상도가 스왑됨
            int hardwareWidth = (mCameraOrientation == 90 || mCameraOrientation == 270) ? previewHeight : previewWidth;
            // E.g. a 1920x1080 preview at orientation 90 gives a frame 1080 wide and 1920 high,
            // matching the portrait guide that spans preview height across and preview width down.
            int hardwareHeight = (mCameraOrientation == 90 || mCameraOrientation == 270) ? previewWidth : previewHeight;

            // The guide must lie fully inside the rotated frame and have a positive size,
            // otherwise the frame is skipped.
            if (mGuideRect.left < 0 || mGuideRect.top < 0 ||
                    mGuideRect.right > hardwareWidth || mGuideRect.bottom > hardwareHeight ||
                    mGuideRect.width() <= 0 || mGuideRect.height() <= 0) {
                clearOverlayView();
                mIsAutoRecognizeRunning.set(false);
                return;
            }

            // The same listener serves preview and still-image recognition; its capture-mode
            // checks tell the two apart.
            mImageRecognizer.startRecognitionPreview(
                    previewData,
                    previewWidth,
                    previewHeight,
                    mGuideRect,
                    mCameraOrientation,
                    0.6f,
                    mRecognitionListener);
        }
    }

    /**
     * Manual-mode step that turns the full picture into a guide-sized crop on the background
     * thread.
     */
    public class ImageProcessingRunnable implements Runnable {
        private Bitmap inputImage;

        private ImageProcessingRunnable(Bitmap input) {
            inputImage = input;
        }

        /**
         * Rotates the captured image and crops it to the guide rect.
         */
        @Override
        public void run() {

            // 1. 회전 처리
            Matrix matrix = new Matrix();
            // Rotating by mCameraOrientation brings the picture into the orientation the guide
            // coordinates use.
            matrix.postRotate(mCameraOrientation);

            inputImage = Bitmap.createBitmap(inputImage,
                    0, 0,
                    inputImage.getWidth(),
                    inputImage.getHeight(),
                    matrix, true);

            // 2. 해상도 비율 계산
            Camera.Size previewSize = mCameraView.getPreviewSize();
            Camera.Size pictureSize = mCameraView.getPictureSize();
            // Picture and preview sizes differ, so guide coordinates are scaled by the ratio of
            // their heights; e.g. a 1920x1080 preview and 4000x3000 picture give 3000 / 1080,
            // about 2.78.
            float resolutionRatio = (float) pictureSize.height / previewSize.height;

            // 3. 프리뷰(mGuideRect) 가이드를 사진(pictureSize) 해상도로 스케일링
            Rect cropRect = new Rect(
                    (int) (mGuideRect.left * resolutionRatio),
                    (int) (mGuideRect.top * resolutionRatio),
                    (int) (mGuideRect.right * resolutionRatio),
                    (int) (mGuideRect.bottom * resolutionRatio)
            );

            // 4. 프리뷰 상의 가이드 중심 위치 비율을 사진 크기에 대입해 crop 영역을 재정렬
            int pictureWidth = pictureSize.width;
            // Scaling by the height ratio alone can place the crop off along the long axis when
            // the aspect ratios differ, so the crop is moved to where the guide centre sits as a
            // fraction of preview width; e.g. a centre at 960 of 1920 is 0.5, putting the crop
            // centre at 2000 of 4000.
            int previewWidth = previewSize.width;

            // At 90 or 270 degrees the long side runs vertically after rotation, so the shift is
            // along y; otherwise it is along x.
            if (mCameraOrientation != 0 && mCameraOrientation != 180) {
                float previewCenterRatio = (float) mGuideRect.centerY() / previewWidth;
                cropRect.offset(0, (int) (pictureWidth * previewCenterRatio - cropRect.centerY()));
            } else {
                float previewCenterRatio = (float) mGuideRect.centerX() / previewWidth;
                cropRect.offset((int) (pictureWidth * previewCenterRatio - cropRect.centerX()), 0);
            }

            // With an empty crop mCapturedImage keeps its earlier value and message 1 is still
            // sent; the handler falls back to an error only when that value is null or recycled.
            if (inputImage != null && !cropRect.isEmpty()) {
                mCapturedImage = Bitmap.createBitmap(inputImage,
                        cropRect.left,
                        cropRect.top,
                        cropRect.width(),
                        cropRect.height());
            }

            // Message 1 hands control back to the main thread, where mImageProcessingHandler
            // starts OCR on the crop.
            Utils.recycleBitmap(inputImage);
            mImageProcessingHandler.sendEmptyMessage(1);
        }
    }

    /**
     * Manual-mode recognition of the cropped still image on the background thread.
     */
    public class OCRRunnable implements Runnable {

        private Bitmap inputImage;

        public OCRRunnable(Bitmap bitmap) {
            inputImage = bitmap;
        }

        @Override
        public void run() {

            int width = inputImage.getWidth();
            int height = inputImage.getHeight();
            // One ARGB int per pixel; a 1000x600 crop needs 600,000 ints.
            int[] intData = new int[width * height];

            inputImage.getPixels(intData, 0, width, 0, 0, width, height);
            mImageRecognizer.startRecognition(intData, width, height, 0.6f, mRecognitionListener);
        }
    }

    /**
     * Turns recognizer outcomes from both paths into handler messages, so screen changes happen on
     * the main thread.
     */
    private ImageRecognizer.RecognitionListener mRecognitionListener = new ImageRecognizer.RecognitionListener() {
        /**
         * @param result credit card recognition result
         */
        @Override
        public void onFinish(ImageRecognizer.Result result) {
            String cardNumber;
            if (mCaptureMode == CAPTURE_MODE.AUTO_MODE) {
                // Decryption applies only with a 32-byte key and a 16-byte IV; nulls or other
                // lengths leave the number as returned.
                if (mEncryptKey != null && mEncryptIV != null && mEncryptKey.length == 32 && mEncryptIV.length == 16)
                    cardNumber = ImageRecognizer.decrypt(result.cardNumber, mEncryptKey, mEncryptIV);
                else
                    cardNumber = result.cardNumber;


                // This logic decides if recognition is succeed.
                if (mCardNumber == null || mCardNumber == "" || !mCardNumber.equalsIgnoreCase(cardNumber))
                    mSameCardNumberCount = 0;
                else
                    mSameCardNumberCount++;

                // Every auto-mode reading replaces the stored fields, the image included, even
                // when it is only the first of the two needed.
                mCardNumber = cardNumber;

                mValidYear = result.validYear;
                mValidMonth = result.validMonth;
                mCapturedImage = result.image;
                mIsValidCardNumber = result.isValidCardNumber;

                // E.g. number A read first gives count 0 and sends 9; A again gives 1 and sends 3,
                // which returns the result; a different number B in between resets the count to 0.
                if (mSameCardNumberCount >= SAME_CARDNUM_COUNT)
                    mImageRecognizerHandler.sendEmptyMessage(3);
                else
                    mImageRecognizerHandler.sendEmptyMessage(9);
            } else {
                // Manual mode takes a single reading as final; mCapturedImage keeps the crop made
                // from the picture.
                if (mEncryptKey != null && mEncryptIV != null && mEncryptKey.length == 32 && mEncryptIV.length == 16)
                    mCardNumber = ImageRecognizer.decrypt(result.cardNumber, mEncryptKey, mEncryptIV);
                else
                    mCardNumber = result.cardNumber;

                mValidYear = result.validYear;
                mValidMonth = result.validMonth;
                mIsValidCardNumber = result.isValidCardNumber;
                mImageRecognizerHandler.sendEmptyMessage(3);
            }
        }

        /**
         * If recognition is failed, onError() will be called with error code.
         *
         * @param errorCode recognition error code
         */
        @Override
        public void onError(int errorCode) {
            // Auto mode always sends failure 4 so scanning continues; in manual mode error code 4
            // becomes the not-focused message and any other code the generic one, with the code in
            // arg1 for the log.
            if (mCaptureMode == CAPTURE_MODE.AUTO_MODE)    // keep auto recognition in auto-capture mode
                mImageRecognizerHandler.sendEmptyMessage(4);
            else {
                if (errorCode == 4) {
                    Message msg = mImageProcessingHandler.obtainMessage(MSG_ERROR, MSG_ERROR_NOT_FOCUS2, 0);
                    mImageProcessingHandler.sendMessage(msg);
                } else {
                    Message msg = mImageRecognizerHandler.obtainMessage(4, errorCode, 0);
                    mImageRecognizerHandler.sendMessage(msg);
                }
            }
        }
    };

    /**
     * One background thread for frame and image work, created in onResume and stopped in onPause;
     * posted runnables queue and run one at a time.
     */
    private HandlerThread mBackgroundThread;
    private Handler mBackgroundHandler;

    /**
     * Message codes are scoped per handler; MSG_ERROR_NOT_FOCUS2 and MSG_ERROR_CAPTURE_FAIL travel
     * in arg1 of MSG_ERROR.
     */
    private static final int MSG_FOCUSING = 6;
    private static final int MSG_CLEAR_VIEW = 8;
    private static final int MSG_ERROR = 2;
    private static final int MSG_ERROR_NOT_FOCUS2 = 16;

    private static final int MSG_ERROR_CAPTURE_FAIL = 32;

    /**
     * Pixels → dp 변환 (반올림).
     */
    private static int pxToDp(float px, float density) {
        // Adding 0.5 before the cast rounds positive values to nearest; negative values truncate
        // toward zero, e.g. -30 px at density 2 gives -14.5 and then -14.
        return (int) (px / density + 0.5f);
    }

    /**
     * Measure the actual rendered height (dp) of a specific view.
     * Returns 0 if view is not found or not measured yet.
     */
    private int measureViewHeightDp(int viewId) {
        // Falls back to the measured height when layout has not run yet; e.g. 181 px at density 3
        // becomes 60 dp.
        View v = findViewById(viewId);
        if (v == null) return 0;
        int px = v.getHeight();
        if (px <= 0) px = v.getMeasuredHeight();
        if (px <= 0) return 0;
        float density = getResources().getDisplayMetrics().density;
        return (int) (px / density + 0.5f);
    }

    // 디버그 로그용 자리 (아무 동작도 하지 않음)
    private static void dlog(String msg) {
    }
    private static void dwarn(String msg) {
    }

    /**
     * Dp spacing for the helper views, used as floors or when no measured height exists; the 0.60
     * ratio caps a vertical card's guide at 60% of the view height.
     */
    private static final int LANDSCAPE_ROT_LO_HEIGHT_DP = 84;
    private static final int LANDSCAPE_ROT_TO_GUIDE_MARGIN_DP = 8;
    private static final int LANDSCAPE_GUIDE_TO_TOP_GAP_MIN_DP = 150;
    private static final int LANDSCAPE_GUIDE_TO_BOTTOM_GAP_MIN_DP = 130;
    private static final float LANDSCAPE_GUIDE_HEIGHT_MAX_RATIO = 0.60f;

    /**
     * Minimum top margin (preview-px) kept free for lo_top_guide.
     */
    private float computeMinTopMarginPreviewPx(PointF scale) {
        // Reserves space above the guide for lo_top_guide: half its measured height plus 96 dp, at
        // least 150 dp, then screen pixels divided by scale.y; e.g. 60 dp measured, density 3,
        // scale 1.5 gives max(126, 150) = 150 dp, 450 px, 300 preview px.
        if (scale == null || scale.y <= 0) return 0;
        float density = getResources().getDisplayMetrics().density;
        float estTopGuideHeightDp = (mMeasuredTopGuideHeightDp > 0)
                ? (mMeasuredTopGuideHeightDp / 2f + 88f + 8f)
                : LANDSCAPE_GUIDE_TO_TOP_GAP_MIN_DP;
        return Math.max(estTopGuideHeightDp, LANDSCAPE_GUIDE_TO_TOP_GAP_MIN_DP) * density / scale.y;
    }

    /**
     * Minimum bottom margin (preview-px) kept free for lo_rotation.
     */
    private float computeMinBottomMarginPreviewPx(PointF scale) {
        // Same idea below the guide for lo_rotation: half its height plus 84 + 8 dp, at least 130
        // dp; with no usable scale both helpers reserve nothing.
        if (scale == null || scale.y <= 0) return 0;
        float density = getResources().getDisplayMetrics().density;
        float estRotationGuideHeightDp = (mMeasuredRotationHeightDp > 0)
                ? (mMeasuredRotationHeightDp / 2f + LANDSCAPE_ROT_LO_HEIGHT_DP + LANDSCAPE_ROT_TO_GUIDE_MARGIN_DP)
                : LANDSCAPE_GUIDE_TO_BOTTOM_GAP_MIN_DP;
        return Math.max(estRotationGuideHeightDp, LANDSCAPE_GUIDE_TO_BOTTOM_GAP_MIN_DP) * density / scale.y;
    }

    /**
     * Max guide height in preview-px. Returns Float.MAX_VALUE if the overlay scale or the screen height is unknown.
     */
    private float computeMaxGuideHeightPreviewPx(PointF scale) {
        if (scale == null || scale.y <= 0 || mScreenHeight <= 0) return Float.MAX_VALUE;
        // A vertical card may take at most 60% of the view height, a horizontal one 75%; e.g. a
        // 2000 px view at scale 1.5 with a horizontal card allows 1500 / 1.5 = 1000 preview px.
        float ratio = (mGuide_ratio > 1f) ? LANDSCAPE_GUIDE_HEIGHT_MAX_RATIO : 0.75f;
        return (ratio * mScreenHeight) / scale.y;
    }

    /**
     * Top position (preview-px) of a rect of height rectH inside previewH:
     * centered when both minimum margins allow it, otherwise pushed below minTop or above minBottom.
     */
    private static float positionRectVertically(float rectH, float previewH, float minTop, float minBottom) {
        // Space left outside the rect along the vertical extent.
        float remaining = previewH - rectH;
        // When both margins cannot fit they are ignored and the rect is centred, clamped to 0 if
        // taller than the preview.
        if (minTop + minBottom > previewH) {
            return Math.max(0f, remaining / 2f);
        }
        float offsetStart = remaining / 2f;
        // E.g. previewH 1080, rectH 600, minTop 300, minBottom 100: remaining 480, centred offset
        // 240 is below minTop, so 300 is returned, leaving 180 below.
        if (offsetStart >= minTop && offsetStart >= minBottom) return offsetStart;
        if (offsetStart < minTop) return minTop;
        // Only the bottom margin failed, so the rect is pushed up until exactly minBottom remains
        // beneath it.
        return remaining - minBottom;
    }

    /**
     * Guide rect for the unrotated preview: initial size from the ratio, max-height cap,
     * vertical margin guard, then vertical placement. Only mGuideRect is updated.
     */
    private void calcGuideRectLandscape(Camera.Size previewSize) {
        float previewW = previewSize.width;
        // The default guide spans the middle three quarters of the preview width; e.g. 1920 gives
        // margin 240, width 1440 and height 1440 × 0.6353 ≈ 914.8.
        float marginW = previewW / 8f;
        float guideWidth = previewW - 2f * marginW;
        float guideHeight = guideWidth * mGuide_ratio;

        PointF scale = mCameraView.getOverlayCanvasScaleValue();

        float defaultMarginPx = previewSize.height / 8f;

        // For a vertical card on a view taller than wide, only the 1/8 default margins apply, not
        // the helper-view reservations.
        boolean useDisplayCap = (mGuide_ratio > 1.0f) && (mScreenHeight > mScreenWidth);

        float minTopPx;
        float minBottomPx;
        if (useDisplayCap) {
            minTopPx = defaultMarginPx;
            minBottomPx = defaultMarginPx;
        } else {
            minTopPx = Math.max(defaultMarginPx, computeMinTopMarginPreviewPx(scale));
            minBottomPx = Math.max(defaultMarginPx, computeMinBottomMarginPreviewPx(scale));
        }
        float maxGuideHeightPx = computeMaxGuideHeightPreviewPx(scale);

        dlog("[landscape] init: marginW=" + marginW + ", rectW=" + guideWidth
                + ", rectH=" + guideHeight
                + ", minTop=" + minTopPx + ", minBottom=" + minBottomPx
                + ", maxRectH=" + (maxGuideHeightPx == Float.MAX_VALUE ? "none" : Float.valueOf(maxGuideHeightPx)));

        // 1) 최대 높이 제한: 높이를 고정하고 비율에 맞춰 너비를 줄임
        if (guideHeight > maxGuideHeightPx) {
            // Width follows the capped height through the ratio, and marginW centres the narrower
            // rect horizontally.
            guideWidth = maxGuideHeightPx / this.mGuide_ratio;
            marginW = (previewSize.width - guideWidth) / 2f;
            dlog("[landscape] max-ratio cap applied: rectW=" + guideWidth + ", rectH=" + maxGuideHeightPx);
            guideHeight = maxGuideHeightPx;
        }

        // 2) 상/하 최소 여백 보장
        float previewH = previewSize.height;
        float remainingH = previewH - minTopPx - minBottomPx;
        // Shrinks the guide to fit between both reserved margins; when they already overlap, the
        // size is kept and positionRectVertically centres it.
        if (guideHeight > remainingH && remainingH > 0) {
            guideWidth = remainingH / this.mGuide_ratio;
            marginW = (previewSize.width - guideWidth) / 2f;
            dlog("[landscape] vertical guard applied: rectW=" + guideWidth + ", rectH=" + remainingH);
            guideHeight = remainingH;
        } else if (remainingH <= 0) {
            dwarn("[landscape] guard skipped: minTop+minBottom > previewHeight");
        }

        // 3) 세로 위치 결정
        float guideTop = positionRectVertically(guideHeight, previewH, minTopPx, minBottomPx);

        dlog("[landscape] final: marginW=" + marginW + ", rectW=" + guideWidth
                + ", rectH=" + guideHeight + ", marginTop=" + guideTop);

        // Float values are truncated to ints, so each edge can land up to one pixel short of the
        // computed value.
        mGuideRect.set((int) marginW,
                (int) guideTop,
                (int) (marginW + guideWidth),
                (int) (guideTop + guideHeight));
    }

    /**
     * Guide rect for the 90/270-rotated preview, where preview height is the horizontal extent
     * and preview width the vertical one. Only mGuideRect is updated.
     */
    private void calcGuideRectPortrait(Camera.Size previewSize, int viewWidth, int viewHeight) {
        // View height over width, used only to pick the vertical-card margin factor.
        float screenRatio = (float) viewHeight / viewWidth;

        // 세로 카드(mGuide_ratio > 1)는 화면 비율에 따라 좌우 여백 배수를 달리 적용
        float ratio = 1.0f;
        if (mGuide_ratio > 1f) {
            // Views below a 1.2 height-to-width ratio get the larger side margins for a vertical
            // card.
            ratio = screenRatio < 1.2f ? 4.8f : 4.3f;
        }

        // Each side margin is 5% of the horizontal extent times the factor; e.g. preview height
        // 1080 with a horizontal card gives margin 54, width 972 and height ≈ 617.5, while a
        // vertical card on a tall view gives margin 232.2 and width 615.6.
        float margin_fixedWidth = previewSize.height / 20f * ratio;
        float guideW = previewSize.height - margin_fixedWidth * 2f;
        float guideH = mGuide_ratio * guideW;

        PointF scale = mCameraView.getOverlayCanvasScaleValue();

        // Unlike the landscape variant, the helper-view margins apply here directly, without the
        // 1/8 floor.
        float minTopPx = computeMinTopMarginPreviewPx(scale);
        float minBottomPx = computeMinBottomMarginPreviewPx(scale);
        float maxGuideHeightPx = computeMaxGuideHeightPreviewPx(scale);

        dlog("[portrait] init: screenRatio=" + screenRatio + ", ratio=" + ratio
                + ", marginW=" + margin_fixedWidth
                + ", rectW=" + guideW + ", rectH=" + guideH
                + ", minTop=" + minTopPx + ", minBottom=" + minBottomPx
                + ", maxRectH=" + (maxGuideHeightPx == Float.MAX_VALUE ? "none" : Float.valueOf(maxGuideHeightPx)));

        // 최대 높이 제한: 높이를 고정하고 비율에 맞춰 너비를 줄임
        if (guideH > maxGuideHeightPx) {
            // As in the landscape case, width follows the capped height and the margin centres the
            // rect across the preview height.
            guideW = maxGuideHeightPx / this.mGuide_ratio;
            margin_fixedWidth = (previewSize.height - guideW) / 2f;
            dlog("[portrait] max-ratio cap applied: rectW=" + guideW + ", rectH=" + maxGuideHeightPx);
            guideH = maxGuideHeightPx;
        }


        // 상/하 최소 여백 보장: 가이드가 lo_top_guide / lo_rotation 영역을 침범하지 않도록 크기를 줄임
        float remainingVerticalH = previewSize.width - minTopPx - minBottomPx;
        // The vertical extent here is preview width, since at 90 or 270 degrees it runs down the
        // screen.
        if (guideH > remainingVerticalH && remainingVerticalH > 0) {
            guideW = remainingVerticalH / this.mGuide_ratio;
            margin_fixedWidth = (previewSize.height - guideW) / 2f;
            dlog("[portrait] vertical guard applied: rectW=" + guideW
                    + ", rectH=" + remainingVerticalH);
            guideH = remainingVerticalH;
        } else if (remainingVerticalH <= 0) {
            dwarn("[portrait] guard skipped: minTop+minBottom > verticalExtent");
        }

        float marginTop = positionRectVertically(guideH, previewSize.width, minTopPx, minBottomPx);

        dlog("[portrait] final: marginW=" + margin_fixedWidth + ", rectW=" + guideW
                + ", rectH=" + guideH + ", marginTop=" + marginTop);

        // Horizontal values lie along preview height and vertical ones along preview width,
        // matching the swapped frame CreditCardRTRRunnable checks against.
        mGuideRect.set((int) margin_fixedWidth, (int) marginTop, (int) (margin_fixedWidth + guideW), (int) (marginTop + guideH));
    }

    /**
     * Switches between horizontal and vertical card shapes, updates the rotation icon and label,
     * then lays out the guide again.
     */
    public void onChangeCardTypeBtnClick(View view) {
        // mIsVerticalCard 값을 토글(toggle)
        if (mIsVerticalCard) {
            // 가로 카드 스캔으로 변경하기 위한 설정
            mGuide_ratio = 0.6353f;
            mIsVerticalCard = false;
            // 회전표시 in 이미지변경
            ImageView image = findViewById(R.id.iv_rotation);
            image.setImageResource(R.drawable.ep_camera_rotation_v);
            // 회전표시 in 보조텍스트 변경
            TextView textView = findViewById(R.id.tv_rotation);
            // The label names the shape the next click switches to.
            textView.setText("세로 카드 스캔으로 변경");
        } else {
            // 세로 카드 스캔으로 변경하기 위한 설정
            mGuide_ratio = 1.5718f;
            mIsVerticalCard = true;
            // 회전표시 in 이미지변경
            ImageView image = findViewById(R.id.iv_rotation);
            image.setImageResource(R.drawable.ep_camera_rotation);
            // 회전표시 in 보조텍스트 변경
            TextView textView = findViewById(R.id.tv_rotation);
            textView.setText("가로 카드 스캔으로 변경");
        }

        dlog("onChangeCardTypeBtnClick: mIsVerticalCard=" + mIsVerticalCard
                + ", mGuide_ratio=" + mGuide_ratio);

        // viewChanged recomputes the guide rect from mGuide_ratio using the last view size.
        mCameraViewCallback.viewChanged(mScreenWidth, mScreenHeight);
        mCameraView.invalidate();
    }

    /**
     * Cancel button closes with cancel reason 1.
     */
    public void onCancelBtnClick(View view) {
        Intent intent = new Intent();
        intent.putExtra("CANCEL_REASON", 1);
        setResult(RESULT_CANCEL_CODE, intent);
        finish();
    }

    /**
     * Closes with cancel reason 2.
     */
    public void onUserInput(View view) {
        Intent intent = new Intent();
        intent.putExtra("CANCEL_REASON", 2);
        setResult(RESULT_CANCEL_CODE, intent);
        finish();
    }

    // 초점 재시도 횟수에 따라 가이드의 중앙 / 왼쪽 / 오른쪽을 번갈아 초점 지점으로 사용
    private PointF getFocusingPoint(Rect guideRect) {
        // E.g. after four failed focus attempts the count is 4 and 4 % 3 = 1, so the point moves a
        // quarter of the guide width in from the left edge.
        float x = -1, y = -1;
        switch (mFocusRetryCount % 3) {
            case 0:
                x = guideRect.centerX();
                y = guideRect.centerY();

                // Returning to the centre also resets the count, keeping it small.
                mFocusRetryCount = 0;
                break;
            case 1:
                x = guideRect.left + guideRect.width() / 4;
                y = guideRect.centerY();
                break;
            case 2:
                x = guideRect.right - guideRect.width() / 4;
                y = guideRect.centerY();
                break;
        }

        return new PointF(x, y);
    }

    private void initView() {
        mFlashButton = findViewById(R.id.flash_btn);
        mCameraView = findViewById(R.id.camera_view);
        // Registering the callback connects camera setup, errors and size changes to this
        // activity.
        mCameraView.setCameraViewCallback(mCameraViewCallback);

        // 예: "홍길동님의 신용/체크카드만 등록 가능합니다."
        String userName = getIntent().getStringExtra("user_name");
        // The greeting line is set only when the caller supplied a non-empty user_name extra.
        if (!TextUtils.isEmpty(userName)) {
            TextView tvUserName = findViewById(R.id.tv_user_name);
            tvUserName.setText(userName + "님의 신용/체크카드만 등록 가능합니다.");
        }
        // The timeout starts with the view rather than on resume, and onPause does not stop it.
        startTimeOutCount();
    }

    /**
     * Sets the torch through CameraView and swaps the button icon to match.
     */
    private void setFlash(boolean flashOn) {
        mCameraView.setFlash(flashOn);

        if (flashOn) {
            mFlashButton.setImageResource(R.drawable.ep_ic_flash_on);
        } else {
            mFlashButton.setImageResource(R.drawable.ep_ic_flash_off);
        }
    }

    /**
     * Current torch state; onPause forces it back to false.
     */
    public boolean flashOn = false;

    public void onFlashBtnClick(View view) {
        flashOn = !flashOn;

        setFlash(flashOn);

    }

    private void startBackgroundThread() {
        // The handler doubles as the created flag, so repeated resumes reuse a running thread.
        if (mBackgroundHandler == null) {
            mBackgroundThread = new HandlerThread("Background");
            mBackgroundThread.start();
            mBackgroundHandler = new Handler(mBackgroundThread.getLooper());
        }
    }

    private void stopBackgroundThread() {
        if (mBackgroundThread != null) {
            // quit drops messages still queued, so pending frame or image work is discarded; join
            // waits for a running task to end before the fields are cleared.
            mBackgroundThread.quit();
            try {
                // If the join is interrupted the fields keep their values, and
                // startBackgroundThread then creates no new thread.
                mBackgroundThread.join();
                mBackgroundThread = null;
                mBackgroundHandler = null;
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Every exit passes through here, so the timeout is cancelled whichever path ends the
        // screen.
        cancelTimeOutCount();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is added, so this comes ahead of
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera);

        try {
            this.getWindow().getDecorView().setBackgroundColor(ContextCompat.getColor(this, R.color.white));
        } catch (Exception e) {
            e.printStackTrace();
        }

        getWindow().setStatusBarColor(Color.WHITE);
        getWindow().setNavigationBarColor(Color.WHITE);
        // Replaces the white background set above, so black is what remains.
        getWindow().getDecorView().setBackgroundColor(Color.BLACK);
        // Content draws behind transparent system bars; the insets listener below moves it out
        // from under them.
        EdgeToEdge.enable(this, SystemBarStyle.light(Color.TRANSPARENT, Color.TRANSPARENT),
                SystemBarStyle.light(Color.TRANSPARENT, Color.TRANSPARENT));
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            getWindow().setNavigationBarContrastEnforced(false);
        }
        WindowInsetsControllerCompat insetsController = new WindowInsetsControllerCompat(getWindow(), getWindow().getDecorView());
        insetsController.setAppearanceLightStatusBars(false);
        insetsController.setAppearanceLightNavigationBars(false);
        final View rootContainer = findViewById(R.id.root_container);
        // 시스템 바 영역만큼 root_container 에 margin 적용
        ViewCompat.setOnApplyWindowInsetsListener(rootContainer, (v, windowInsets) -> {
            // Margins equal the system bar insets on each side; returning the insets unconsumed
            // lets child views see them as well.
            Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());
            ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            mlp.leftMargin = insets.left;
            mlp.topMargin = insets.top;
            mlp.bottomMargin = insets.bottom;
            mlp.rightMargin = insets.right;
            v.setLayoutParams(mlp);
            return windowInsets;
        });
        // Asks for a fresh insets pass so the margins apply at the first layout.
        rootContainer.requestApplyInsets();

        // Without a valid license the screen shows a toast and closes with cancel reason 1 before
        // any recognizer or view setup, so mIsInit stays false.
        if (!LicenseChecker.isValidLicense(getApplicationContext())) {
            Toast.makeText(getApplicationContext(), "카드 인식 기능을 사용할 수 없습니다. (License expired)", Toast.LENGTH_SHORT).show();
            Intent intent = new Intent();
            intent.putExtra("CANCEL_REASON", 1);
            setResult(RESULT_CANCEL_CODE, intent);
            finish();
            return;
        }

        // Auto mode means preview frames are recognized directly, with no picture taken.
        mIsInit = true;
        mCaptureMode = CAPTURE_MODE.AUTO_MODE;

        // Either extra may be null when the caller sends none; the length checks in
        // mRecognitionListener cover that.
        mEncryptKey = getIntent().getByteArrayExtra("encryptkey");
        mEncryptIV = getIntent().getByteArrayExtra("encryptiv");

        mImageRecognizer = new ImageRecognizer(getApplicationContext(), mEncryptKey, mEncryptIV);

        initView();

        // Back press closes with cancel reason -1.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                Intent _intent = new Intent();
                _intent.putExtra("CANCEL_REASON", -1);
                setResult(RESULT_CANCEL_CODE, _intent);
                finish();
            }
        });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (mCameraView != null) {
            // The camera display orientation follows the new window rotation, and
            // mCameraOrientation is refreshed for later frames and pictures.
            mCameraView.setCameraDisplayOrientationByWindow(getWindowManager());
        }

        if (mCaptureMode == CAPTURE_MODE.MANUAL_MODE) {
            int orientation = newConfig.orientation;
        }

        mCameraOrientation = getCameraOrientation(getDisplayRotation(CardOcrActivity.this));
    }

    @Override
    public void onDestroy() {
        Utils.progressDialog(null, false, null);
        if (mCameraView != null) {
            // The preview callback is detached before the view reference is dropped; the captured
            // bitmap and the recognizer are released afterwards.
            mCameraView.setPreviewCallback(null);
            mCameraView.setDrawingCacheEnabled(false);
            mCameraView = null;
        }
        Utils.recycleBitmap(mCapturedImage);

        if (mImageRecognizer != null)
            mImageRecognizer.release();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        // The background thread comes up before the camera resumes, so frames have a handler to
        // post to.
        startBackgroundThread();

        // Resetting the flags and the same-number count lets scanning start afresh after an error
        // or an interrupted capture.
        if (mIsInit) {
            mIsAutoFocusStart.set(false);
            mIsTakePictureStart.set(false);
            mIsAutoRecognizeRunning.set(false);
            mSameCardNumberCount = 0;
        }

        if (mCameraView != null) {
            mCameraView.onResume();
        }

        super.onResume();
    }

    @Override
    public void onPause() {
        // Stopping the thread first discards queued work; the flash is switched off before the
        // camera pauses.
        stopBackgroundThread();
        flashOn = false;
        setFlash(flashOn);
        if (mCameraView != null) {
            mCameraView.onPause();
        }

        super.onPause();
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // Only a finger lift with nothing pending starts touch focus; the flag is set at once so
        // further taps during the 100 ms delay are ignored.
        if (!mIsTakePictureStart.get() && !mIsAutoFocusStart.get() &&
                motionEvent.getAction() == MotionEvent.ACTION_UP) {
            mIsAutoFocusStart.set(true);

            Message msg = new Message();
            msg.what = MSG_FOCUSING;

            Bundle bundle = new Bundle();
            // Touch coordinates go unscaled because setFocusArea takes the same screen positions
            // as the scaled guide point.
            bundle.putFloatArray("touchevent", new float[]{motionEvent.getX(), motionEvent.getY()});

            msg.setData(bundle);

            mFocusingUIHandler.sendMessageDelayed(msg, 100);
        }
        return super.onTouchEvent(motionEvent);
    }

    /**
     * Going through the overlay handler lets the background thread call this; the handler also
     * clears the recognition flag.
     */
    private void clearOverlayView() {
        Message msg = mOverlayUIHandler.obtainMessage(MSG_CLEAR_VIEW);
        mOverlayUIHandler.sendMessage(msg);
    }

    private void startTimeOutCount() {
        // 30 seconds with one second ticks; only onFinish acts, closing with cancel reason 3.
        countDownTimer = new CountDownTimer(30000L, 1000) {
            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                Intent intent = new Intent();
                intent.putExtra("CANCEL_REASON", 3);
                setResult(RESULT_CANCEL_CODE, intent);
                finish();
            }
        };
        countDownTimer.start();
    }

    private void cancelTimeOutCount() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * Maps Surface rotation constants to degrees; any other value counts as 0.
     */
    public static int getDisplayRotation(Activity activity) {
        int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
        switch (rotation) {
            case Surface.ROTATION_0:
                return 0;
            case Surface.ROTATION_90:
                return 90;
            case Surface.ROTATION_180:
                return 180;
            case Surface.ROTATION_270:
                return 270;
        }
        return 0;
    }

    public static int getCameraOrientation(int displayRotation) {
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        // Always reads camera id 0.
        Camera.getCameraInfo(0, cameraInfo);

        int result;
        if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            result = (cameraInfo.orientation + displayRotation) % 360;
        } else {  // back-facing
            // Front cameras add the display rotation, back cameras subtract it; e.g. a back sensor
            // at 90 gives 90 at display 0 and 0 at display 90.
            result = (cameraInfo.orientation - displayRotation + 360) % 360;
        }
        return result;
    }

    /**
     * True for blur above 0.5 or NaN, so an unreadable score still asks for focus.
     */
    private boolean needFocusing() {
        return Double.isNaN(mBlurValue) || mBlurValue > 0.5;
    }

    public void setRotationGuideViewPosition(int topMarginDp) {
        LinearLayout lo_rotation = findViewById(R.id.lo_rotation);
        // The parent must be a FrameLayout, as the params are cast to FrameLayout.LayoutParams;
        // only the top margin changes.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) lo_rotation.getLayoutParams();
        float density = getResources().getDisplayMetrics().density;
        // Dp to px with rounding, e.g. 162 dp at density 3 is 486 px.
        int topMarginPx = (int) (topMarginDp * density + 0.5f);
        params.setMargins(params.leftMargin, topMarginPx, params.rightMargin, params.bottomMargin);
        lo_rotation.setLayoutParams(params);
    }

    /**
     * Same as setRotationGuideViewPosition for lo_top_guide; the negative margins from viewChanged
     * move it up past its zero-margin position.
     */
    public void setTopGuideViewPosition(int topMarginDp) {
        LinearLayout lo_top_guide = findViewById(R.id.lo_top_guide);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) lo_top_guide.getLayoutParams();
        float density = getResources().getDisplayMetrics().density;
        int topMarginPx = (int) (topMarginDp * density + 0.5f);
        params.setMargins(params.leftMargin, topMarginPx, params.rightMargin, params.bottomMargin);
        lo_top_guide.setLayoutParams(params);
    }
}
