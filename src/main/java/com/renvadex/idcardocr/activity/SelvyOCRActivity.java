/*
 * Runs a camera screen for capturing an identity card and turning it into recognition results. A
 * guide box is computed over the camera preview. Each preview frame is checked for blur and, in
 * real-time mode, handed to a background HandlerThread that compares the card area across frames.
 * After enough matching frames, or a capture click, it focuses and shoots, then rotates,
 * blur-checks, crops and perspective-corrects the picture on the background thread before
 * recognition. Four main-thread Handlers keyed by message codes (6 focus/shoot, 7/8 overlay, 1/2
 * recognition start or error, 3/4 recognition outcome) join the threads, and the atomic flags
 * touchPending, captureInProgress and processingFrame gate which step may run. On success the
 * images are encrypted, masked and stored in IdCardOcrResultHolder, and the activity finishes with
 * RESULT_OK.
 */
package com.renvadex.idcardocr.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.activity.SystemBarStyle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.renvadex.idcardocr.LayoutIds;
import com.renvadex.idcardocr.StringIds;
import com.renvadex.idcardocr.ViewIds;
import com.renvadex.idcardocr.camera.CameraView;
import com.renvadex.idcardocr.result.IdCardOcrResultData;
import com.renvadex.idcardocr.result.IdCardOcrResultHolder;
import com.renvadex.idcardocr.util.UiHelper;
import com.rallelix.selvyocr.idcard.ImageProcessor;
import com.rallelix.selvyocr.idcard.ImageRecognizer;
import com.rallelix.selvyocr.idcard.util.LicenseChecker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * @brief : 신분증 OCR Activity
 */
public class SelvyOCRActivity extends AppCompatActivity {

    public static final int DEFAULT_VALUE = 0;

    /* 카메라 방향 */
    public int cameraOrientation;

    /* 라이선스 키  */
    public String licenseKey;

    /* onCreate 초기화 완료 플래그 */
    public boolean firstLaunch = false;

    /* 가이드 사각형 */
    public Rect guideRect = new Rect();

    /* 블러 값 */
    public double blurValue = 1;

    /* 초점 위치 순환 카운트 */
    public int focusCycle = 0;

    /* 카드 영역 좌표 (실시간 검사용) */
    public int [] cardCorners;

    /* 마지막 자동 초점 완료 시간 */
    public long lastFocusTime = 0;

    /* 카메라를 사용할 수 없거나 권한 요청 중인지 여부 */
    public boolean cameraUnavailable = false;

    /**
     * @brief 실시간 인식여부 플래그
     */
    public boolean frameAnalysisEnabled = false;

    /**
     *  @brief 백그라운드 스레드, 핸들러
     */
    public HandlerThread backgroundThread;
    /**
     * Non-null only between startBackgroundThread and stopBackgroundThread; startBackgroundThread
     * uses a null handler as its signal to create a new thread.
     */
    public Handler backgroundHandler;

    /* 연속으로 유사한 영역이 검출된 프레임 수 */
    public int similarFrameCount = 0;

    /* 레이아웃 크기가 정해질 때까지 대기하는 Listener */
    public View.OnLayoutChangeListener layoutChangeListener;

    /**
     * @brief 자동 캡처를 위한 변수 관련
     */
    // 터치 포커스 진행 여부
    public AtomicBoolean touchPending = new AtomicBoolean(false);
    /**
     * Set by onCaptureBtnClick; while set, message 6 and autoFocusCallback take a picture instead
     * of only focusing. Cleared by errorProcessing, onConfigurationChanged and onResume.
     */
    public AtomicBoolean captureInProgress = new AtomicBoolean(false);
    /**
     * Set when a frame is handed to analysis and cleared by overlay messages 7 and 8, so in
     * real-time mode at most one frame is analyzed at a time.
     */
    public AtomicBoolean processingFrame = new AtomicBoolean(false);
    /**
     * When true, the next preview frame schedules a focus 300 ms later and clears this flag, so
     * the focus runs once; errorProcessing and onConfigurationChanged set it again to re-arm it
     * after a restart.
     */
    public boolean autoCaptureEnabled = true;

    /* 촬영 비트맵 */
    public Bitmap capturedBitmap;

    /**
     * @brief 인식관련
     */
    public ImageRecognizer imageRecognizer;
    /**
     * Filled by recognitionListener.onFinish and passed unchanged into IdCardOcrResultData.
     */
    public ArrayList recognitionResults = null;

    // 마스크 영역 체크 관련
    public Rect leftMaskRect;
    /**
     * Set together with leftMaskRect by onFinish; moveToResultActivity paints both black on
     * capturedBitmap and then halves their coordinates.
     */
    public Rect rightMaskRect;

    // 인식 영역 관련
    public Rect cardRect;

    /**
     * @brief UI 관련 객체들
     */
    public CameraView cameraView;
    public AlertDialog errorDialog;
    public TextView topTextView;
    public TextView bottomTextView;
    public View bottomTextContainer;
    public View expandMoreView;
    public View expandLessView;
    public View extraTextView;

    /**
     * Flipped by each click on bottom_guide to show or hide the extra guide text.
     */
    public boolean guideExpanded = false;

    /**
     * @brief : 카메라 콜백
     */
    public final CameraView.ViewCallback cameraViewCallback = new CameraView.ViewCallback() {

        // Attaches the preview callback here, once the view exists, so frames start reaching
        // onPreviewFrame.
        @Override
        public void viewCreated() {
            if (cameraView != null) {
                cameraView.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);

                // Camera Preview Callback 설정
                cameraView.setPreviewCallback(previewCallback);
            }
        }

        @Override
        public void viewChanged(int w, int h) {

            // Recomputes the orientation and guideRect, in preview pixels, every time the visible
            // view changes size, then redraws the guide and moves the texts to match.
            if (cameraView != null && cameraView.getVisibility() == View.VISIBLE) {
                cameraOrientation = getCameraOrientation(getDisplayRotation(SelvyOCRActivity.this));

                if (cameraView.getOvelayCanvas() != null) {
                    cameraView.clearOverlay();

                    // Preview 기준의 Width, Height
                    Camera.Size previewSize = cameraView.getPreviewSize();
                    if (previewSize != null) {
                        // 카메라 방향이 0 또는 180 일때 가이드 영역 설정
                        if (cameraOrientation == 0 || cameraOrientation == 180) {
                            int width = previewSize.width;
                            int height = previewSize.height;
                            float fx = width / 8f;
                            float fw = width - fx * 2f;
                            float fh = fw * 0.6353f;
                            float fy = height / 2 - fh / 2f;
                            // If the box at 0.6353 height-to-width ratio would come within
                            // height/8 of the edges, it is rebuilt from the height. Example
                            // 1920x1080: fx 240, fw 1440, fh 914.8, fy 82.6 < 135, so fy 135, fh
                            // 810, fw 1275, fx 322.5, giving (322,135,1597,945).
                            if (fy < height / 8f) {
                                fy = height / 8f;
                                fh = height - fy * 2f;
                                fw = fh / 0.6353f;
                                fx = width / 2 - fw / 2f;
                            }
                            guideRect.set((int) fx, (int) fy, (int) (fx + fw), (int) (fy + fh));
                        } else { // 카메라 방향이 90 또는 270 일때 가이드 영역 설정
                            int height = previewSize.height;
                            // In the rotated case the box spans the preview height minus height/20
                            // per side and is centred on the preview width. Example 1920x1080: fx
                            // 54, fw 972, fh 617.5, fy 960 - 308.75, giving (54,651,1026,1268).
                            float fx = (float) height / 20;
                            float fw = height - fx * 2f;
                            float fh = 0.6353f * fw; // 비율 적용
                            float fy = previewSize.width / 2 - fh / 2f;
                            guideRect.set((int) fx, (int) fy, (int) (fx + fw), (int) (fy + fh));
                        }

                        cameraView.setGuideRect(guideRect, !frameAnalysisEnabled); // 가이드 라인 표시
                        layoutOverlayViews();
                    }

                }

            }
        }

        @Override
        public void cameraError() {
            // The popup is not cancelable; its confirm button finishes the activity with
            // RESULT_CANCELED.
            showPopupDialog("카메라를 사용할 수 없습니다. (EC)");
        }

        @Override
        public void viewDestroyed() {

        }

    };

    /**
     * @brief : 카메라 미리보기 콜백
     */
    public final Camera.PreviewCallback previewCallback = new Camera.PreviewCallback() {
        public boolean frameBusy = false;

        @Override
        public void onPreviewFrame(byte[] data, Camera camera) {

            // In real-time mode a frame is skipped while an earlier one is still under analysis;
            // in normal mode every frame is processed.
            if (!frameAnalysisEnabled || !processingFrame.get()) {
                // 가이드 영역의 블러값 계산
                if (data != null) {
                    Camera.Size previewSize = cameraView.getPreviewSize();
                    // The blur value is a shared field that needFocusing reads; a null frame sets
                    // it to 1, which counts as blurry.
                    blurValue = ImageProcessor.getBlurValue(data, previewSize.width, previewSize.height, guideRect, cameraOrientation);
                } else {
                    blurValue = 1;
                }

                // 최초 프레임에서 초점 잡기 예약
                if (autoCaptureEnabled) {
                    // Setting touchPending before the delayed focus blocks taps and auto-capture
                    // until the focus callback clears it.
                    touchPending.set(true);
                    touchFocusHandler.sendEmptyMessageDelayed(6, 300);
                    autoCaptureEnabled = false;
                } else if ((Calendar.getInstance().getTimeInMillis() - lastFocusTime) > 1000
                        && !touchPending.get() && needFocusing() && !captureInProgress.get()) {
                    // 초점이 맞지 않으면 다시 초점 잡기
                    touchPending.set(true);
                    // A refocus fires at most once per second after the last focus completed, and
                    // only while blurry, no focus is pending and no capture is running.
                    touchFocusHandler.sendEmptyMessage(6);
                }

                // 실시간 영역 인식
                if (frameAnalysisEnabled) {
                    // Stays set until message 7 or 8 clears it; clearOverlayView below sends 8, so
                    // skipped frames also release the gate.
                    processingFrame.set(true);

                    // Frames taken while focusing or blurry are not compared; the similar-frame
                    // streak restarts from zero.
                    if (touchPending.get() || needFocusing() || data == null) {
                        similarFrameCount = 0;
                        clearOverlayView();
                    } else {
                        Camera.Size previewSize = camera.getParameters().getPreviewSize();
                        // The comparison runs on the background thread; the task copies the frame
                        // before the buffer goes back to the camera.
                        backgroundHandler.post(new PreviewFrameTask(data, previewSize.width, previewSize.height));
                    }
                }

            }

        }

    };
    /**
     * @brief 카메라 Preview 이미지 분석을 위한 백그라운드 작업
     */
    public class PreviewFrameTask implements Runnable {

        public byte[] frameData;
        public int frameWidth;
        public int frameHeight;

        public PreviewFrameTask(byte[] data, int w, int h) {
            if (data == null)
                frameData = null;
            else
                frameData = Arrays.copyOf(data,data.length); // data는 call by reference이기 때문에 복사본 생성

            frameWidth = w;
            frameHeight = h;
        }

        @Override
        public void run() {
            if(frameData != null) {
                // Allocated once as eight -1 values; the same array goes to every call, so
                // whatever checkAreaSimilar keeps in it carries across frames until
                // onConfigurationChanged nulls it.
                if (cardCorners == null) {
                    cardCorners = new int[8];
                    Arrays.fill(cardCorners, -1);
                }

                int result = ImageProcessor.checkAreaSimilar(
                        frameData,
                        frameWidth,
                        frameHeight,
                        cardCorners,
                        guideRect,
                        cameraOrientation
                );

                // Result 0 clears the overlay, result 1 extends the streak, and any other value
                // resets the streak but still draws the filled guide.
                if (result == 0) {
                    similarFrameCount = 0;
                    clearOverlayView();
                } else {
                    if (result == 1) {
                        similarFrameCount++;
                    } else {
                        similarFrameCount = 0;
                    }

                    // 연속으로 유사한 영역이 검출되면 자동 촬영
                    if (similarFrameCount > 3 && !touchPending.get()) {
                        similarFrameCount = 0;
                        // onCaptureBtnClick touches Handlers and flags meant for the UI thread, so
                        // it is posted there.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                onCaptureBtnClick(null);
                            }
                        });
                    } else {
                        // Message 7 fills the guide and releases processingFrame so the next frame
                        // can be analyzed.
                        overlayHandler.sendEmptyMessage(7);
                    }
                }
            } else {
                similarFrameCount = 0;
                clearOverlayView();
            }
        }
    }

    /**
     * @brief : 카메라 촬영 콜백
     */
    public final CameraView.PictureCallback pictureCallback = new CameraView.PictureCallback() {

        @Override
        public void onPictureTaken(Bitmap bitmap, Camera camera) {
            if (bitmap == null) {
                // 이미지 촬영 에러
                Message msg = errorHandler.obtainMessage(2, 32, 0);
                errorHandler.sendMessage(msg);
            } else {
                // The progress dialog is shown on the calling thread, and the heavy
                // post-processing is queued on the background thread.
                UiHelper.showProgress(SelvyOCRActivity.this, true, getString(StringIds.skpay_idcardocr_imageprocessing));
                backgroundHandler.post(new PictureProcessTask(bitmap));
            }
        }

    };

    /**
     * @brief 촬영된 이미지를 후처리하는 작업
     * - 이미지 회전
     * - 블러값 체크
     * - 카드 영역 검출 및 보정 이미지 생성
     */
    public class PictureProcessTask implements Runnable {

        public Bitmap pictureBitmap;

        public PictureProcessTask(Bitmap bitmap) {
            this.pictureBitmap = bitmap;
        }

        @Override
        public void run() {
            // 정방향으로 이미지 회전
            pictureBitmap = ImageProcessor.rotateImage(pictureBitmap, cameraOrientation, true);

            // 가이드 영역을 촬영 이미지 크기에 맞게 재계산 (프리뷰, 촬영 이미지 비율계산)
            Camera.Size previewSize = cameraView.getPreviewSize();
            Camera.Size pictureSize = cameraView.getPictureSize();
            // Maps guideRect from preview to picture pixels by the height ratio, then moves it
            // along the long axis so its relative centre matches. Example: preview 1920x1080,
            // picture 4032x3024, scale 2.8; guide centreY 960/1920 is 0.5, so the target centre is
            // 2016 and a scaled centre near 2687 shifts by about -671.
            float scale = (float) pictureSize.height / previewSize.height;
            Rect rect = new Rect(
                    (int)(guideRect.left * scale),
                    (int)(guideRect.top * scale),
                    (int)(guideRect.right * scale),
                    (int)(guideRect.bottom * scale)
            );
            if (cameraOrientation == 0 || cameraOrientation == 180) { // X 축 이동
                float pos = (float) guideRect.centerX() / previewSize.width;
                rect.offset((int)(pictureSize.width * pos - rect.centerX()), 0);
            } else { // Y 축 이동
                // In the rotated case the preview width runs along the image's vertical axis,
                // hence the division by width.
                float pos = (float) guideRect.centerY() / previewSize.width;
                rect.offset(0, (int)(pictureSize.width * pos - rect.centerY()));
            }

            // Overwrites the shared blurValue with a measurement on the full-size picture, which
            // the needFocusing check below then reads; a blurry shot reports arg1 16.
            blurValue = ImageProcessor.getBlurValue(pictureBitmap, rect);

            // 블러값 체크
            if (needFocusing()) {
                UiHelper.recycleBitmap(pictureBitmap);
                Message msg = errorHandler.obtainMessage(2, 16, 0);
                errorHandler.sendMessage(msg);
                return;
            }

            // 영역 검출로 영역 자르기
            int[] corner =  ImageProcessor.getCardArea(pictureBitmap, rect, null);

            /* 영역 검출 실패 또는 면적이 너무 작은 경우 사용자에게 알림 */
            int checkArea = ImageProcessor.isValidArea(corner, rect);
            if (checkArea == 1) {
                UiHelper.recycleBitmap(pictureBitmap);
                Message msg = errorHandler.obtainMessage(2, 48, 0);
                errorHandler.sendMessage(msg);
                return;
            } else if (checkArea == 2) {
                UiHelper.recycleBitmap(pictureBitmap);
                Message msg = errorHandler.obtainMessage(2, checkArea, 0);
                errorHandler.sendMessage(msg);
                return;
            }

            // capturedBitmap is only assigned here; message 1 then validates it and starts
            // recognition on the UI thread.
            capturedBitmap = ImageProcessor.getPerspectiveImage(pictureBitmap, corner, true);

            errorHandler.sendEmptyMessage(1);
        }

    }

    // 터치 포커스 및 촬영 처리 핸들러
    public Handler touchFocusHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            // Message 6 shoots directly when a capture is running and no focus is pending,
            // reporting not-focused if blurry. Otherwise it focuses on the touch point from the
            // bundle or, without one, on a point picked from guideRect.
            switch (msg.what) {
                case 6: { // 카메라 touch focus
                    if (captureInProgress.get() && !touchPending.get()) {
                        if (needFocusing()) {
                            errorProcessing(StringIds.skpay_idcardocr_error_not_focus);
                        } else if (cameraView != null){
                            cameraView.takePicture(pictureCallback); // 이미지 촬영
                        }
                    } else {
                        if (cameraView != null) {

                            float x = -1;
                            float y = -1;
                            Bundle bundle = msg.getData();
                            float [] touchPoint;
                            if (bundle != null && (touchPoint = bundle.getFloatArray("touchevent")) != null) {
                                x = touchPoint[0];
                                y = touchPoint[1];
                            }

                            if (x < 0 || y < 0) { // 가이드 영역 초점 잡기
                                // The guide point is in preview coordinates and is multiplied by
                                // the overlay canvas scale so it matches the view coordinates a
                                // touch would give.
                                PointF pt = getFocusingPoint(guideRect);
                                PointF zoomValue = cameraView.getOverlayCanvasScaleValue();
                                x = pt.x * zoomValue.x;
                                y = pt.y * zoomValue.y;
                            }

                            cameraView.cancelAutoFocus(); // 이전 포커스 작업 취소
                            cameraView.setFocusPoint(x, y);
                            cameraView.autoFocus(autoFocusCallback); // Auto Focus
                        }
                    }

                    break;
                }
            }
            return false;
        }

    });

    // 오버레이 화면 핸들러
    public Handler overlayHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {

            if (cameraView != null) {
                switch (msg.what) {
                    case 7: {
                        // Message 7 shows the filled guide for a detected card; 8 clears it. Both
                        // release processingFrame, while the default case only redraws.
                        cameraView.setGuideFillMode(true);
                        cameraView.refreshOverlay();
                        processingFrame.set(false);
                        break;
                    }
                    case 8: {
                        cameraView.setGuideFillMode(false);
                        cameraView.clearOverlay();
                        cameraView.refreshOverlay();
                        processingFrame.set(false); // 분석 중지

                        break;
                    }
                    default: {
                        // 가이드 그리기
                        cameraView.setGuideFillMode(false);
                        cameraView.clearOverlay();
                        cameraView.refreshOverlay();
                        break;
                    }

                }
            }

            return false;
        }

    });

    // 인식 시작 요청 및 촬영 오류 처리 핸들러
    public Handler errorHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1: { // 인식 시작 요청
                    // Rejects a missing or recycled image, or one taller than wide, with the
                    // default error before any recognition starts.
                    if (capturedBitmap == null || capturedBitmap.isRecycled() || capturedBitmap.getWidth() < capturedBitmap.getHeight()) {
                        errorProcessing();
                        return false;
                    }

                    startRecognition(capturedBitmap);
                    break;
                }
                case 2: {
                    // arg1 codes are set by the picture callback and PictureProcessTask: 32
                    // capture failed, 48 area not detected, 16 blurry, 2 area too small.
                    if (msg.arg1 == 32) {
                        errorProcessing(StringIds.skpay_idcardocr_error_capture_fail);
                    } else if (msg.arg1 == 48) {
                        errorProcessing(StringIds.skpay_idcardocr_error_area_detect_fail);
                    } else if (msg.arg1 == 16) {
                        errorProcessing(StringIds.skpay_idcardocr_error_not_focus2);
                    } else if (msg.arg1 == 2) {
                        errorProcessing(StringIds.skpay_idcardocr_error_small_area);
                    }else {
                        errorProcessing();
                    }
                    break;
                }
            }

            return false;
        }

    });


    /**
     * Callable from the background thread; the overlay work itself runs on the thread that owns
     * overlayHandler.
     */
    public final void clearOverlayView() {
        Message msgOuter = overlayHandler.obtainMessage(8);
        overlayHandler.sendMessage(msgOuter);
    }

    /**
     * @return getFocusingPoint 초점을 잡을 영역을 계산하는 함수
     */
    public final PointF getFocusingPoint(Rect rect) {
        float pointX = -1;
        float pointY = -1;

        // Cycles focus points along the guide's vertical centre: centre, quarter from left,
        // quarter from right. Case 0 resets the counter so it stays small. Example
        // (54,651,1026,1268): width 972, so x is 540, 297 or 783 with y 959.
        switch (focusCycle % 3) {
            case 0: {
                pointX = rect.centerX();
                pointY = rect.centerY();
                focusCycle = 0;
                break;
            }
            case 1: {
                pointX = rect.left + (rect.width() / 4);
                pointY = rect.centerY();
                break;
            }
            case 2: {
                pointX = rect.right - (rect.width() / 4);
                pointY = rect.centerY();
                break;
            }
        }

        PointF point = new PointF(pointX, pointY);

        return point;
    }

    public final void startRecognition(final Bitmap bitmap) {
        UiHelper.showProgress(SelvyOCRActivity.this, true, getString(StringIds.skpay_idcardocr_recognize));

        // Nothing is posted while the background thread is stopped.
        if (backgroundHandler != null) {
            backgroundHandler.post(new RecognitionTask(bitmap));
        }
    }

    /**
     * @brief 인식 작업
     */
    public class RecognitionTask implements Runnable {

        public Bitmap bitmap;

        public RecognitionTask(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        @Override
        public void run() {
            // Recognition runs on the background thread; the listener forwards its outcome to
            // resultHandler as message 3 or 4.
            imageRecognizer.startRecognition(bitmap, recognitionListener);
        }
    }

    /**
     * @brief 인식 콜백
     */
    public ImageRecognizer.RecognitionListener recognitionListener = new ImageRecognizer.RecognitionListener() {

        @Override
        public void onError(int errorcode) {
            // The error code rides in arg1 and is logged by message 4.
            Message msg = resultHandler.obtainMessage(4, errorcode, 0);
            resultHandler.sendMessage(msg);
        }

        @Override
        public void onFinish(ArrayList results, Rect leftMaskRect, Rect rightMaskRect, Rect cardRect) {
            // The rects are stored before message 3 is sent, so moveToResultActivity sees them.
            SelvyOCRActivity.this.recognitionResults = results;
            SelvyOCRActivity.this.leftMaskRect = leftMaskRect;
            SelvyOCRActivity.this.rightMaskRect = rightMaskRect;
            SelvyOCRActivity.this.cardRect = cardRect;

            resultHandler.sendEmptyMessage(3);
        }
    };

    public Handler resultHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 3: { // 인식이 성공한 경우
                    moveToResultActivity();
                    break;
                }
                case 4: { // 인식이 실패한 경우
                    UiHelper.showProgress(SelvyOCRActivity.this, false, null);
                    errorProcessing();
                    Log.e("RALLELIX", "Recognition Error, Code : " + msg.arg1);

                    break;
                }
            }

            return false;
        }

    });

    public Camera.AutoFocusCallback autoFocusCallback = new Camera.AutoFocusCallback() {

        @Override
        public void onAutoFocus(boolean success, Camera camera) {
            // This timestamp restarts the one-second gap that onPreviewFrame waits before
            // refocusing.
            lastFocusTime = Calendar.getInstance().getTimeInMillis();

            if (captureInProgress.get()) { // 촬영 시작
                // During a capture it shoots if focus succeeded or blur is acceptable; otherwise
                // touchPending stays true, so the retry 200 ms later goes through the focusing
                // branch of message 6 again.
                if (success || !needFocusing()){
                    touchPending.set(false);
                    if (cameraView != null) {
                        cameraView.takePicture(pictureCallback); // 이미지 촬영
                    }
                } else {
                    touchPending.set(true);
                    touchFocusHandler.sendEmptyMessageDelayed(6, 200);
                }

            } else {
                // Without a capture, success resets the cycle to the centre point; failure moves
                // to the next point of getFocusingPoint and retries after 300 ms.
                if(success) {
                    focusCycle = 0;
                    touchPending.set(false);
                } else {
                    // 다음 위치로 초점 다시 잡기
                    focusCycle++;
                    touchPending.set(true);
                    touchFocusHandler.sendEmptyMessageDelayed(6, 300);
                }
            }
        }

    };


    /**
     * @return needFocusing 포커싱이 필요한 상태인지 체크하는 함수
     */
    public final boolean needFocusing() {
        // NaN counts as blurry. Example: 0.8 needs focus, 0.5 does not; the initial value 1 needs
        // focus until a frame is measured.
        return Double.isNaN(blurValue) || blurValue > 0.75;
    }

    /**
     * @brief : Camera Orientation 을 반환하는 함수
     * @param displayRotation 디바이스 회전 각도
     * @return 미리보기 프레임 회전 각도
     */
    public static int getCameraOrientation(int displayRotation) {

        Camera.CameraInfo camInfo = new Camera.CameraInfo();

        // 0번 카메라 정보
        int cameraFacing = 0;
        // Only camera id 0 is inspected, whatever camera the view opened.
        Camera.getCameraInfo(cameraFacing, camInfo);

        int cameraRotationOffset = camInfo.orientation;
        if (camInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            displayRotation = (cameraRotationOffset + displayRotation) % 360;
        } else {
            // Example: a back camera with orientation 90 and display rotation 0 gives (90 - 0 +
            // 360) % 360 = 90; a front camera with 270 and rotation 90 gives (270 + 90) % 360 = 0.
            displayRotation = (cameraRotationOffset - displayRotation + 360) % 360;
        }

        return displayRotation;
    }

    /**
     * @brief 인식 결과를 저장하고 화면을 종료하는 함수
     */
    public final void moveToResultActivity() {
        UiHelper.showProgress(null, false, null);

        // The intent carries no extras; the result is handed over through IdCardOcrResultHolder.
        Intent resultIntent = new Intent();

        // The full image is encrypted before the masks are drawn, and each encrypted image over
        // 200000 bytes is dropped to null.
        byte [] ocrImage = ImageRecognizer.getEncryptImage(capturedBitmap, licenseKey);
        if (ocrImage != null && ocrImage.length > 200_000) {
            ocrImage = null;
        }

        byte [] ocrCardImage = null;
        if (cardRect != null && cardRect.width() > 20 && cardRect.height() > 20) { // 가로, 세로 길이가 20 pixel 초과인 경우에만 카드 이미지 생성
            // The card crop is cut from the still unmasked bitmap and only when both sides exceed
            // 20 px.
            Bitmap targetImage = Bitmap.createBitmap(capturedBitmap, cardRect.left, cardRect.top, cardRect.width(), cardRect.height());
            ocrCardImage = ImageRecognizer.getEncryptImage(targetImage, licenseKey);
            if (ocrCardImage != null && ocrCardImage.length > 200_000) {
                ocrCardImage = null;
            }

            UiHelper.recycleBitmap(targetImage);
        }

        // 마스크 처리된 이미지 저장
        Canvas canvas = new Canvas(capturedBitmap);
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.BLACK);
        // Draws in place on capturedBitmap, so leftMaskRect and rightMaskRect must both be
        // non-null from onFinish.
        canvas.drawRect(leftMaskRect, paint);
        canvas.drawRect(rightMaskRect, paint);

        byte [] maskImage = ImageRecognizer.getEncryptImage(capturedBitmap, licenseKey);
        if (maskImage != null && maskImage.length > 200_000) {
            maskImage = null;
        }

        // 마스킹 영역 좌표를 1/2 로 변환
        leftMaskRect.left = leftMaskRect.left / 2;
        leftMaskRect.right = leftMaskRect.right / 2;
        leftMaskRect.top = leftMaskRect.top / 2;
        leftMaskRect.bottom = leftMaskRect.bottom / 2;

        rightMaskRect.left = rightMaskRect.left / 2;
        rightMaskRect.right = rightMaskRect.right / 2;
        rightMaskRect.top = rightMaskRect.top / 2;
        rightMaskRect.bottom = rightMaskRect.bottom / 2;

        // 카드 영역 좌표도 1/2 로 변환
        if (cardRect != null) {
            cardRect.left = cardRect.left / 2;
            cardRect.right = cardRect.right / 2;
            cardRect.top = cardRect.top / 2;
            cardRect.bottom = cardRect.bottom / 2;
        }

        IdCardOcrResultData data = new IdCardOcrResultData(recognitionResults, ocrImage, maskImage, ocrCardImage, leftMaskRect, rightMaskRect, cardRect);
        data.resolveType(licenseKey);
        IdCardOcrResultHolder.setCurrent(data);

        // Recycled only after all three encodings have read it.
        UiHelper.recycleBitmap(capturedBitmap);
        capturedBitmap = null;

        setResult(Activity.RESULT_OK, resultIntent);
        finish();
    }

    /**
     * @brief 에러 메시지를 UI 에 표시하는 함수
     */
    public final void errorProcessing(int resId) {
        // Shows resId in the top text, then resets the screen. The not-focus error only clears the
        // flags so the live preview carries on; any other error recycles capturedBitmap (left
        // non-null but recycled, which message 1 detects) and restarts the preview after one
        // second.
        UiHelper.showProgress(null, false, null);

        topTextView.setText(resId);

        if (resId != StringIds.skpay_idcardocr_error_not_focus) {
            // 비트맵 release
            UiHelper.recycleBitmap(capturedBitmap);

            // 카메라 화면 표시
            if (cameraView != null) {
                cameraView.setVisibility(View.VISIBLE);
            }

            overlayHandler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    captureInProgress.set(false);
                    touchPending.set(false);
                    processingFrame.set(false);

                    // 카메라 미리보기 재시작
                    if (cameraView != null) {
                        cameraView.restartPreview();
                        cameraView.setPreviewCallback(previewCallback); // Preview Callback 재설정
                        cameraView.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO); // Camera Focus Mode 설정
                    }

                    // Re-arms the one-time initial focus for the restarted preview.
                    autoCaptureEnabled = true;
                }

            }, 1000);
        } else {
            captureInProgress.set(false);
            touchPending.set(false);
            processingFrame.set(false);
        }

        // In both cases the guide texts return two seconds later.
        overlayHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                // 원래 안내 텍스트로 복귀
                topTextView.setText(getString(StringIds.skpay_idcardocr_noti_focus_01));
                bottomTextView.setText(getString(StringIds.skpay_idcardocr_noti_focus_02));

                topTextView.setVisibility(View.VISIBLE);
                bottomTextContainer.setVisibility(View.VISIBLE);
            }
        }, 2000);
    }

    /**
     * @brief 디폴트 에러를 처리하는 함수
     */
    public final void errorProcessing() {
        errorProcessing(StringIds.skpay_idcardocr_error_text);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (cameraView != null) {
            // Restarts the camera and clears flags, streak and cardCorners so no state from the
            // old orientation survives.
            cameraView.stopCamera();
            cameraView.resetCamera();

            autoCaptureEnabled = true;
            touchPending.set(false);
            captureInProgress.set(false);
            processingFrame.set(false);
            similarFrameCount = 0;

            cardCorners = null;
            // Posted to the view's queue; orientation is recomputed after the restart.
            cameraView.post(() -> {
                if (cameraView != null) {
                    cameraView.startCamera();
                }

                cameraOrientation = getCameraOrientation(getDisplayRotation(SelvyOCRActivity.this));
            });
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.skpay_idcard_ocr_activity_camera);
        try {
            // Forces portrait; any exception is ignored and setup continues.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } catch (Exception ignore) {}

        int black = 0xFF000000;
        getWindow().getDecorView().setBackgroundColor(black);

        EdgeToEdge.enable(this,
                SystemBarStyle.light(Color.TRANSPARENT, Color.TRANSPARENT),
                SystemBarStyle.light(Color.TRANSPARENT, Color.TRANSPARENT));

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            getWindow().setNavigationBarContrastEnforced(false);
        }

        WindowInsetsControllerCompat windowInsetsController = new WindowInsetsControllerCompat(getWindow(), getWindow().getDecorView());
        windowInsetsController.setAppearanceLightStatusBars(false);
        windowInsetsController.setAppearanceLightNavigationBars(false);

        View rootView = findViewById(ViewIds.root_container);

        // The window draws edge to edge, so system bar insets become margins on the root to keep
        // content clear of the bars.
        ViewCompat.setOnApplyWindowInsetsListener(rootView, (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) v.getLayoutParams();

            mlp.leftMargin = systemBars.left;
            mlp.topMargin = systemBars.top;
            mlp.bottomMargin = systemBars.bottom;
            mlp.rightMargin = systemBars.right;
            v.setLayoutParams(mlp);

            return insets;
        });
        rootView.requestApplyInsets();

        // Cancelled is the default result; only moveToResultActivity replaces it with RESULT_OK.
        setResult(Activity.RESULT_CANCELED);

        // Returning here skips initViews, so cameraView stays null and onResume only starts the
        // background thread.
        if (!LicenseChecker.isValidLicense(getApplicationContext())) {
            showPopupDialog("신분증 인식 기능을 사용할 수 없습니다. (EL)");
            return;
        }

        cameraUnavailable = false;

        firstLaunch = true;

        Intent cameraIntent = getIntent();
        // The string extra becomes licenseKey, which the recognizer and every image encryption
        // use.
        licenseKey = cameraIntent.getStringExtra("hdj2eks4th");

        /* 인식 클래스 초기화 */
        imageRecognizer = new ImageRecognizer(getApplicationContext(), licenseKey);

        /* 실시간 인식 모드로 반드시 설정 */
        frameAnalysisEnabled = true;  // true : 실시간 모드, false : 일반 모드

        // Must run after frameAnalysisEnabled is set, since the view callback reads it.
        initViews();

        try {
            // 카메라 사용 가능 여부 판단
            if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
                // Marking the camera unavailable stops onResume from starting the thread and
                // camera.
                Toast.makeText(this, getString(StringIds.skpay_idcardocr_camera_error), Toast.LENGTH_LONG).show();
                cameraUnavailable = true;
                showPopupDialog("카메라를 사용할 수 없습니다. (EC)");
            }
        } catch (Exception e) {

        }

        if (!cameraUnavailable) {
            // True means a permission request was launched, so the camera stays off until
            // onRequestPermissionsResult grants it.
            cameraUnavailable = requestCameraPermission();
        }

    }

    public final void initViews() {
        cameraView = findViewById(ViewIds.camera_view);
        /* 카메라 뷰 Callback */
        cameraView.setCameraViewCallback(cameraViewCallback);

        topTextView = findViewById(ViewIds.tv_camera_text_top);
        bottomTextView = findViewById(ViewIds.tv_camera_text_bottom);
        bottomTextContainer = findViewById(ViewIds.bottom_text_container);
        expandMoreView = findViewById(ViewIds.expand_more);
        expandLessView = findViewById(ViewIds.expand_less);
        extraTextView = findViewById(ViewIds.tv_camera_text_bottom2);

        findViewById(ViewIds.exit).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Clears any stored result before cancelling.
                IdCardOcrResultHolder.clear();
                setResult(Activity.RESULT_CANCELED);
                finish();
            }
        });

        findViewById(ViewIds.bottom_guide).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                guideExpanded = !guideExpanded;
                if (guideExpanded) {
                    expandMoreView.setVisibility(View.GONE);
                    expandLessView.setVisibility(View.VISIBLE);
                    extraTextView.setVisibility(View.VISIBLE);
                } else {
                    expandMoreView.setVisibility(View.VISIBLE);
                    expandLessView.setVisibility(View.GONE);
                    extraTextView.setVisibility(View.GONE);
                }
            }
        });
    }

    public static int getDisplayRotation(Activity activity) {
        // Maps Surface rotation constants to degrees; any other value yields 0.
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

    @Override
    public void onResume() {
        if (!cameraUnavailable) {
            // The thread starts before the camera so backgroundHandler exists when frames arrive.
            startBackgroundThread();

            // firstLaunch is never cleared after onCreate sets it, so this reset runs on every
            // resume.
            if (firstLaunch) {
                touchPending.set(false);
                captureInProgress.set(false);
                processingFrame.set(false);
                similarFrameCount = 0;
            }

            if (cameraView != null) {
                cameraView.startCamera();
            }
        }

        super.onResume();
    }

    public final void startBackgroundThread() {
        // Repeated calls keep the existing thread.
        if (backgroundHandler == null) {
            backgroundThread = new HandlerThread("Background");
            backgroundThread.start();
            backgroundHandler = new Handler(backgroundThread.getLooper());
        }
    }

    @Override
    public void onPause() {
        // The thread stops before the camera; quit drops queued tasks and join waits for a running
        // one.
        stopBackgroundThread();

        if (cameraView != null) {
            cameraView.stopCamera();
        }

        super.onPause();
    }

    public final boolean requestCameraPermission() {
        ArrayList<String> requirePermission = new ArrayList<String>();

        if (ContextCompat.checkSelfPermission(this.getApplicationContext(),
                Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            requirePermission.add(Manifest.permission.CAMERA);
        }

        if (requirePermission.size() > 0) {
            String[] entry = new String[requirePermission.size()];
            requirePermission.toArray(entry);
            // Request code 3009 is the one matched in onRequestPermissionsResult.
            ActivityCompat.requestPermissions(this, entry, 3009);

            return true;
        }

        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 3009: {
                if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    cameraUnavailable = false;
                    // onResume is called directly so the thread and camera start without a
                    // lifecycle change.
                    onResume();
                } else {
                    showPopupDialog(getString(StringIds.skpay_idcardocr_request_permission));
                }

                break;
            }
        }
    }

    /**
     * @brief Handles a request to stop the background thread.
     */
    public final void stopBackgroundThread() {
        if (backgroundThread != null) {
            backgroundThread.quit();

            try {
                backgroundThread.join();
                // Fields are cleared only after a successful join; if interrupted they keep their
                // values and startBackgroundThread will not make a new thread.
                backgroundThread = null;
                backgroundHandler = null;
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * @brief dp 를 픽셀로 변환하기 위한 함수
     * @param dp
     * @return int
     */
    public final int dpToPx(Context context, int dp) {
        // Example: 48 dp at density 2.75 is 132 px.
        float pixel = dp * context.getResources().getDisplayMetrics().density;
        return Math.round(pixel);
    }

    /**
     * @brief 가이드 영역 위치에 맞게 상단 텍스트와 하단 텍스트 영역의 layout 을 다시 설정하는 함수
     */
    public final void layoutOverlayViews() {
        if (cameraView != null && topTextView != null && bottomTextContainer != null) {
            if (guideRect == null || guideRect.isEmpty()) return;

            PointF zoomValue = cameraView.getOverlayCanvasScaleValue();
            if (zoomValue != null) {

                View parent = (View) topTextView.getParent();
                int parentHeight = parent.getHeight();
                int parentWidth = parent.getWidth();
                // Before the parent has a size the layout cannot be computed, so one listener is
                // registered, replacing any earlier one, and it reruns this method on the first
                // non-zero layout.
                if (parentHeight == 0 || parentWidth == 0) {

                    if (layoutChangeListener != null) {// 리스너 중복 등록 방지
                        parent.removeOnLayoutChangeListener(layoutChangeListener);
                    }

                    layoutChangeListener = new View.OnLayoutChangeListener() {
                        @Override
                        public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                                   int oldLeft, int oldTop, int oldRight, int oldBottom) {
                            if (right - left > 0 && bottom - top > 0) { // 레이아웃 크기가 정해지면 다시 설정
                                v.removeOnLayoutChangeListener(this);
                                layoutChangeListener = null;
                                layoutOverlayViews();
                            }
                        }
                    };

                    parent.addOnLayoutChangeListener(layoutChangeListener);

                    return;
                } else {

                    if (layoutChangeListener != null) {// 이미 등록되어 있는 리스너 삭제
                        parent.removeOnLayoutChangeListener(layoutChangeListener);
                        layoutChangeListener = null;
                    }
                }


                int textAreaHeight = cameraView.getOverlayTop();
                float startY = cameraView.getTop() + textAreaHeight;
                // The guide's edges in parent pixels are the view's top plus the overlay offset
                // plus the guide edge times the overlay scale. Example: top 0, overlay 100, guide
                // 651 to 1268, scale 1 gives startY 751 and endY 1368.
                startY += (guideRect.top * zoomValue.y);
                float endY = cameraView.getTop() + textAreaHeight + guideRect.bottom * zoomValue.y;

                int toMargin = dpToPx(this, 48);
                int bottomMargin = dpToPx(this, 62);
                int minSpace = dpToPx(this, 100);

                // 상단 텍스트 위치 설정
                topTextView.setTranslationY(0);
                topTextView.measure(
                        View.MeasureSpec.makeMeasureSpec(parentWidth, View.MeasureSpec.AT_MOST),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                );

                int topTextHeight = (topTextView.getMeasuredHeight() > 0) ? topTextView.getMeasuredHeight() : dpToPx(this, 48);


                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) topTextView.getLayoutParams();
                lp.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;

                // 가이드 영역 위 공간이 100dp 미만이면 그 공간의 가운데에 배치
                if (startY < minSpace) {

                    // With little room the text centres in that space. Example: startY 250, text
                    // height 60 gives topMargin 95.
                    lp.topMargin = (int) ((startY - topTextHeight) / 2);

                } else {// 그 외에는 가이드 영역 위 48dp 위치에 배치

                    // Example: startY 751, 48 dp is 144 px at density 3, text height 60 gives
                    // topMargin 547.
                    lp.topMargin = (int) (startY - toMargin - topTextHeight);
                }

                topTextView.setLayoutParams(lp);

                /** ------------------------------------------------------ **/

                // 하단 텍스트 영역 위치 설정
                bottomTextContainer.setTranslationY(0);
                bottomTextContainer.measure(
                        View.MeasureSpec.makeMeasureSpec(parentWidth, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                );

                int bottomContainerHeight = bottomTextContainer.getMeasuredHeight();

                float bottomSpace = parentHeight - endY;

                FrameLayout.LayoutParams bottomParams = (FrameLayout.LayoutParams) bottomTextContainer.getLayoutParams();

                // 가이드 영역 아래 공간이 100dp 이하인 경우
                if (bottomSpace <= minSpace) {
                    bottomParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;

                    // Example: parent 2000, endY 1900, space 100, container 80 gives centre 1910
                    // and topMargin 1910; a container taller than the space is pinned to endY
                    // instead.
                    float centerY = endY + (bottomSpace - bottomContainerHeight) / 2f;

                    bottomParams.topMargin = (int) Math.max(endY, centerY);
                    bottomParams.bottomMargin = 0;

                } else { // 100dp 초과인 경우
                    bottomParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                    bottomParams.topMargin = 0;
                    // With enough room the container is anchored 62 dp above the parent's bottom.
                    bottomParams.bottomMargin = bottomMargin;
                }

                bottomTextContainer.setLayoutParams(bottomParams);
            }

            // Both texts are shown even when no scale value was available.
            topTextView.setVisibility(View.VISIBLE);
            bottomTextContainer.setVisibility(View.VISIBLE);
        }

    }

    public final void showPopupDialog(String msg) {
        // No dialog is built once the activity is finishing.
        if (isFinishing()) {
            return;
        }

        LayoutInflater inflater = getLayoutInflater();
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View layout = inflater.inflate(LayoutIds.skpay_idcard_ocr_popup, null);
        builder.setView(layout).setCancelable(false);

        errorDialog = builder.create();
        errorDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window popupWindow = errorDialog.getWindow();
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        layout.findViewById(ViewIds.popup_confirm).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                errorDialog.dismiss();

                // The finish is posted so it runs after the dialog's dismissal is handled.
                new Handler().post(new Runnable() {

                    @Override
                    public void run() {
                        IdCardOcrResultHolder.clear();
                        setResult(Activity.RESULT_CANCELED);
                        finish();
                    }
                });
            }
        });

        TextView textView = layout.findViewById(ViewIds.popup_content_title);
        textView.setText(msg);
        errorDialog.show();
    }

    @Override
    public void onDestroy() {
        UiHelper.showProgress(null, false, null);

        if (cameraView != null) {
            cameraView.setResume(false);
            cameraView.setPreviewCallback(null);
            cameraView.setDrawingCacheEnabled(false);
            // Nulling cameraView makes the pending Handler messages, which check for null, do
            // nothing.
            cameraView = null;
        }

        UiHelper.recycleBitmap(capturedBitmap);

        // The recognizer is released last, after the camera stops delivering frames.
        if (imageRecognizer != null) {
            imageRecognizer.release();
        }

        super.onDestroy();
    }

    @Override
    public void onStop() {
        if (cameraView != null) {
            cameraView.setResume(false);
        }

        super.onStop();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Taps are ignored during a capture or while a focus is pending. Setting touchPending at
        // once blocks further taps and auto-capture until the delayed message 6, 100 ms later,
        // focuses on the tapped point.
        if (!captureInProgress.get() && !touchPending.get()) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                touchPending.set(true);

                Message msg = new Message();
                msg.what = 6;

                Bundle bundle = new Bundle();
                bundle.putFloatArray("touchevent", new float[]{event.getX(), event.getY()});
                msg.setData(bundle);
                touchFocusHandler.sendMessageDelayed(msg, 100);
            }
        }

        return super.onTouchEvent(event);
    }


    public void onCaptureBtnClick(View v) {
        // Ignores repeated clicks while a capture is running.
        if (captureInProgress.get()) return;

        touchFocusHandler.sendEmptyMessage(5);

        captureInProgress.set(true);
        // Drops queued focus requests first. With no focus pending, message 6 shoots right away;
        // with one pending, it refocuses and autoFocusCallback then shoots.
        touchFocusHandler.removeMessages(6);
        touchFocusHandler.sendEmptyMessage(6);
    }
}
