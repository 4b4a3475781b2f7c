/*
 * Wraps a legacy android.hardware.Camera for a preview screen, in the order setTarget, open,
 * setSize, then preview, with close releasing the device. The instance keeps its shared state in a
 * few fields: the open camera, the previewing flag, the rotated choice between the back and front
 * camera, and whether flash is supported. Device-specific work such as opening the front camera,
 * orientation and focus is passed to CameraR. Failures while opening or previewing close the
 * camera and report one of the ERROR_ codes through the registered listener.
 */
package com.renvadex.review.movie;

import android.annotation.TargetApi;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Build;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.List;

public class CameraManager {

    private static final String TAG = CameraManager.class.getSimpleName();

    /**
     * Called from sendState with ERROR_CONNECT_FAIL or ERROR_TARGET_INVALID; no other codes are
     * sent.
     */
    public static interface OnCameraStateListener {

        public void onState(CameraManager target, int code);
    }

    /**
     * Sent when opening, reading parameters or starting the preview throws a RuntimeException, or
     * when getParameters returns null.
     */
    public static final int ERROR_CONNECT_FAIL = 1;
    /**
     * Sent when setPreviewDisplay throws IOException for the given surface.
     */
    public static final int ERROR_TARGET_INVALID = 2;

    private int width;
    private int height;
    private int displayOrientation;
    /**
     * Stored even while no camera is open; flash() applies it after each successful startPreview.
     */
    private String flashMode = Camera.Parameters.FLASH_MODE_OFF;
    /**
     * Set only by open, true just when both torch and auto are listed. close resets it, so it
     * reads false before the first open.
     */
    private boolean flashModeSupporting;

    private SurfaceHolder target;
    private Camera camera;

    /**
     * True after startPreview succeeds and false after close; setSize, setFlash and rotate act on
     * the running preview only while this is set.
     */
    private boolean previewing;
    /**
     * Kept across close so that the next open picks the front camera and getProperOrientation uses
     * the front formula.
     */
    private boolean rotated;

    private CameraManager.OnCameraStateListener listener;

    /**
     * The surface is bound to the camera inside open, so a change of target is refused once a
     * camera exists.
     */
    @SuppressWarnings("deprecation")
    public void setTarget(SurfaceHolder target) {

        SLog.i(TAG, "Set target");
        if (camera != null) {
            SLog.e(TAG, "Can't change target : already opened");
            return;
        }

        this.target = target;
    }

    /**
     * Does nothing when all three values match the stored ones. While previewing, it stores them
     * and calls preview() again so the new size takes effect at once. Otherwise the values wait
     * for the next preview call.
     */
    public void setSize(int width, int height, int displayOrientation) {

        SLog.i(TAG, "Set size : width=" + width + ", height=" + height + ", orientation=" + displayOrientation);
        if ((this.width == width) && (this.height == height) && (this.displayOrientation == displayOrientation)) {
            SLog.w(TAG, "Already set same value");
            return;
        }

        if ((camera != null) && previewing) {
            SLog.i(TAG, "Size value changed during previewing. Will re-preview");
            this.width = width;
            this.height = height;
            this.displayOrientation = displayOrientation;
            preview();
        } else {
            this.width = width;
            this.height = height;
            this.displayOrientation = displayOrientation;
        }
    }

    /**
     * Because flashModeSupporting is only set by open, a call made before open returns early and
     * leaves flashMode unchanged.
     */
    public void setFlash(String value) {

        SLog.i(TAG, "Set flash : value=" + value);

        if (!flashModeSupporting) {
            SLog.e(TAG, "Flash mode is not supported");
            return;
        }

        if (this.flashMode == value) {
            SLog.w(TAG, "Already set same value");
        } else if ((camera != null) && previewing) {
            this.flashMode = value;
            flash();
        } else {
            this.flashMode = value;
        }
    }

    /**
     * Example: xPer=0.5 and yPer=0.5 give loc (0,0) and a rect of -100,-100,100,100.
     */
    public void setFocusPoint(float xPer, float yPer) {

        SLog.i(TAG, "Set focus point : " + xPer + ", " + yPer);
        if (camera == null) {
            SLog.e(TAG, "Can't change focus point : Camera is not opened");
            return;
        }

        // Map the 0..1 position to the camera's -1000..1000 area coordinates
        int loc[] = {0, 0};
        loc[0] = Math.round((xPer * 2000.0f) - 1000);
        loc[1] = Math.round((yPer * 2000.0f) - 1000);

        // Half-width of the focus square, so the unclamped area is 200 units on a side.
        final int SLOP = 100;
        Rect mFocusRect = new Rect(loc[0] - SLOP, loc[1] - SLOP, loc[0] + SLOP, loc[1]
                + SLOP);
        // Clamping keeps the rect inside the camera range. Example: xPer=0.02 gives loc[0]=-960,
        // so left starts at -1060 and becomes -1000.
        if (mFocusRect.left < -1000) {
            mFocusRect.left = -1000;
        }
        if (mFocusRect.top < -1000) {
            mFocusRect.top = -1000;
        }
        if (mFocusRect.right > 1000) {
            mFocusRect.right = 1000;
        }
        if (mFocusRect.bottom > 1000) {
            mFocusRect.bottom = 1000;
        }

        SLog.i(TAG, "Regulated focus rect : " + mFocusRect.left + ", " + mFocusRect.top + ", " + mFocusRect.right
                + ", " + mFocusRect.bottom);
        CameraR.setInstantFocus(camera, mFocusRect);
    }

    /**
     * Cancels any running focus and starts one plain autofocus pass, through CameraR.setFocus.
     */
    public void setFocus() {

        SLog.i(TAG, "Set focus");

        if (camera == null) {
            SLog.e(TAG, "Can't focus : Camera is not opened");
            return;
        }

        CameraR.setFocus(camera);
    }

    /**
     * Returns early when a camera is already open or no target is set. On any exception the
     * half-opened camera is released through close, so isOpened reads false afterwards.
     */
    public void open() {

        SLog.i(TAG, "Start opening");

        if (camera != null) {
            SLog.i(TAG, "Camera is already opened");
            return;
        }
        if (target == null) {
            SLog.e(TAG, "Can't open : target not set");
            return;
        }

        try {
            if (!rotated) {
                SLog.i(TAG, "Open back");
                camera = android.hardware.Camera.open();
            } else {
                SLog.i(TAG, "Open front");
                // openFront can return null; setPreviewDisplay on null then throws a
                // NullPointerException, which the RuntimeException branch reports as
                // ERROR_CONNECT_FAIL.
                camera = CameraR.openFront();
            }

            SLog.i(TAG, "Set preview display");
            camera.setPreviewDisplay(target);
            SLog.i(TAG, "Success open");
        } catch (IOException e) {
            e.printStackTrace();
            sendState(ERROR_TARGET_INVALID);
            close();
            return;
        } catch (RuntimeException e) {
            e.printStackTrace();
            sendState(ERROR_CONNECT_FAIL);
            close();
            return;
        }

        // When getParameters returns null, the error is reported but the camera stays open, and
        // flash support keeps the false value set by close.
        Camera.Parameters param = camera.getParameters();
        if (param == null) {
            sendState(ERROR_CONNECT_FAIL);
        } else {
            List<String> spfList = param.getSupportedFlashModes();
            SLog.i(TAG, "Supported flash mode : " + spfList);
            if (spfList == null) {
                SLog.i(TAG, "Flash mode is not supported");
                flashModeSupporting = false;
            } else if (spfList.contains(Camera.Parameters.FLASH_MODE_TORCH) && spfList.contains(Camera.Parameters.FLASH_MODE_AUTO)) {
                SLog.i(TAG, "Flash mode is supported");
                flashModeSupporting = true;
            } else {
                SLog.i(TAG, "Flash mode is not supported");
                flashModeSupporting = false;
            }
        }
    }

    /**
     * Needs a running preview and a usable front camera. The camera is then closed, the facing is
     * flipped, and it is reopened and previewed in that order. If the reopen fails, camera is null
     * and preview() returns early.
     */
    public void rotate() {

        SLog.i(TAG, "Rotate");

        if ((camera == null) || !previewing) {
            SLog.e(TAG, "Can't rotate : camera is not previewing");
            return;
        }
        if (!CameraR.isFrontCameraAvailable()) {
            SLog.e(TAG, "Can't rotate : front camera doesn't exist");
            return;
        }

        close();
        rotated = !rotated;
        open();
        preview();
    }

    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    public void preview() {

        SLog.i(TAG, "Start preview");

        if (camera == null) {
            SLog.e(TAG, "Can't preview : Camera not opened");
            return;
        }
        if ((width == 0) || (height == 0)) {
            SLog.e(TAG, "Can't preview : size value not set");
            return;
        }

        try {
            camera.stopPreview();

            Camera.Parameters p = camera.getParameters();
            p.setPreviewSize(width, height);
            camera.setParameters(p);
            // forPreview=true selects the preview formula when the front camera is in use.
            camera.setDisplayOrientation(CameraR.getProperOrientation(displayOrientation, rotated, true));

            camera.startPreview();
            SLog.i(TAG, "Success preview");
            previewing = true;

            // Flash is applied only after startPreview, so every preview restart applies the
            // stored flashMode again.
            flash();
        } catch (RuntimeException e) {
            e.printStackTrace();
            sendState(ERROR_CONNECT_FAIL);
            close();
        }

        // Continuous focus is turned on after each preview start, including the restarts made by
        // setSize and rotate.
        if (CameraR.isContinuousFocusAvailable(camera)) {
            CameraR.setContinuousFocus(camera, null);
        }
    }

    /**
     * Reads the current parameters, sets the mode and writes them back. Callers reach it only
     * while a camera is open.
     */
    private void flash() {

        SLog.i(TAG, "Flash mode : " + flashMode);

        if (!flashModeSupporting) {
            SLog.i(TAG, "Flash mode is not supported so this has no effect");
        } else {
            Camera.Parameters param = camera.getParameters();
            param.setFlashMode(flashMode);
            camera.setParameters(param);
        }
    }

    /**
     * Safe to call repeatedly. It keeps rotated, the size, flashMode and target, so a later open
     * and preview reuse them.
     */
    public void close() {

        SLog.i(TAG, "Close");

        if (camera != null) {
            camera.stopPreview();
            previewing = false;
            camera.release();
            camera = null;
            flashModeSupporting = false;
        }
    }

    /**
     * instanceof is false for a null listener, so the codes are dropped when none is registered.
     */
    private void sendState(int code) {

        if (listener instanceof CameraManager.OnCameraStateListener) {
            listener.onState(this, code);
        }
    }

    public void setOnCameraStateListener(CameraManager.OnCameraStateListener listener) {

        this.listener = listener;
    }

    public Camera getCamera() {
        return camera;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public boolean isOpened() {
        return camera != null;
    }

    public String getFlashMode() {
        return flashMode;
    }

    public boolean isFlashModeSupporting() {
        return flashModeSupporting;
    }

    public boolean isRotated() {
        return rotated;
    }
}
