/*
 * Drives a camera preview through the legacy android.hardware.Camera API on this surface. Surface
 * callbacks run the lifecycle: surfaceCreated, when startPending is set, opens the camera, sets
 * its orientation, notifies the listener and starts the preview; surfaceDestroyed and
 * onDetachedFromWindow stop it and release the camera. releaseCamera saves the parameters and
 * openCamera applies them again, so settings survive a reopen. Preview frames, picture data and
 * focus results pass through internal forwarders to replaceable caller callbacks. The previewing
 * and takingPicture flags gate the calls: a picture can only be taken while previewing, and
 * afterwards the preview stays stopped until resume clears takingPicture.
 */
package com.renvadex.idcardocr.camera;

import android.app.Activity;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

class CameraPreviewView extends SurfaceView implements SurfaceHolder.Callback {
    public SurfaceHolder surfaceHolder;
    /**
     * True only between a successful startPreview and the next stopPreview.
     */
    public boolean previewing = false;
    public Camera camera;
    public Camera.PreviewCallback previewCallback;
    /**
     * Parameters saved when the camera is released and applied again by openCamera.
     */
    public Camera.Parameters cachedParameters;
    public Camera.PictureCallback pictureCallback;
    public AutoFocusHandler autoFocusHandler;
    public boolean surfaceReady = false;
    /**
     * Set once a picture arrives during a preview; while set, startPreview does nothing until
     * resume clears it.
     */
    public boolean takingPicture = false;
    public CameraView.ViewCallback viewListener;
    /**
     * Rotation last applied by updateDisplayOrientation; focusOnPoint uses it to map touch points.
     */
    public int displayOrientation = 0;
    /**
     * surfaceCreated opens the camera only when this is true.
     */
    public boolean startPending = false;
    /**
     * The camera is always given this fixed forwarder, so the caller's previewCallback can be
     * swapped without registering again; while previewCallback is null, frames are dropped.
     */
    public Camera.PreviewCallback internalPreviewCallback = new Camera.PreviewCallback() {
        @Override
        public void onPreviewFrame(byte[] data, Camera previewCamera) {
            if (CameraPreviewView.this.previewCallback != null) {
                CameraPreviewView.this.previewCallback.onPreviewFrame(data, previewCamera);
            }

        }
    };
    /**
     * Stops the preview and raises takingPicture, then delivers the data once and clears the
     * caller's callback, so each takePicture result reaches only its own callback.
     */
    public Camera.PictureCallback internalPictureCallback = new Camera.PictureCallback() {
        @Override
        public void onPictureTaken(byte[] data, Camera pictureCamera) {
            if(CameraPreviewView.this.previewing) {
                CameraPreviewView.this.stopPreview();
                CameraPreviewView.this.takingPicture = true;
            }

            if(CameraPreviewView.this.pictureCallback != null) {
                CameraPreviewView.this.pictureCallback.onPictureTaken(data, pictureCamera);
                CameraPreviewView.this.pictureCallback = null;
            }

        }
    };

    public CameraPreviewView(Context context) {
        super(context);
        this.init();
    }

    public CameraPreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init();
    }

    public CameraPreviewView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.init();
    }

    public final void init() {
        this.setupHolder();
        this.autoFocusHandler = new CameraPreviewView.AutoFocusHandler();
    }

    public void setupHolder() {
        if (!this.surfaceReady) {
            this.surfaceHolder = this.getHolder();
            this.surfaceHolder.addCallback(this);
            this.surfaceHolder.setType(3);
        }
    }

    /**
     * The same list is used for focus and metering, each applied only when the device allows at
     * least one area of that kind. Returns false with no camera, a null list, or when the camera
     * rejects the parameters.
     */
    public final boolean applyFocusAreas(List<Camera.Area> areas) {
        if (null == this.camera) {
            return false;
        } else if (null == areas) {
            return false;
        } else {
            try {
                Camera.Parameters parameters = this.camera.getParameters();
                int maxFocusAreas = parameters.getMaxNumFocusAreas();
                int maxMeteringAreas = parameters.getMaxNumMeteringAreas();
                if (maxFocusAreas > 0) {
                    parameters.setFocusAreas(areas);
                }

                if (maxMeteringAreas > 0) {
                    parameters.setMeteringAreas(areas);
                }

                this.camera.setParameters(parameters);
                return true;
            } catch(RuntimeException e) {
                e.printStackTrace();
                return false;
            }
        }
    }

    /**
     * Display rotation values 0 to 3 are turned into degrees and combined with the sensor
     * orientation of camera 0. Example: a back camera at 90 degrees on a display rotated 90 gives
     * (90 - 90 + 360) % 360 = 0; a front camera at 270 gives (270 + 90) % 360 = 0.
     */
    public final int computeDisplayRotation(WindowManager windowManager) {
        int degrees;
        switch(windowManager.getDefaultDisplay().getRotation()) {
            case 0:
                degrees = 0;
                break;
            case 1:
                degrees = 90;
                break;
            case 2:
                degrees = 180;
                break;
            case 3:
                degrees = 270;
                break;
            default:
                degrees = 0;
        }

        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(0, info);
        int facing = info.facing;
        int orientation = info.orientation;
        return facing == Camera.CameraInfo.CAMERA_FACING_FRONT?(orientation + degrees) % 360:(orientation - degrees + 360) % 360;
    }

    // Drops picture sizes whose aspect ratio matches none of the supported preview sizes
    public final void filterPictureSizes(List<Camera.Size> pictureSizes) {
        // When the preview sizes can't be read (null), the list is left as it is. The list is
        // changed in place.
        List<Camera.Size> previewSizes = this.getSupportedPreviewSizes2();
        if (null != previewSizes) {
            // The loop walks backwards so that remove(index) does not shift the elements still to
            // be checked.
            for(int pictureIndex = pictureSizes.size() - 1; pictureIndex >= 0; --pictureIndex) {
                Camera.Size pictureSize = pictureSizes.get(pictureIndex);
                double pictureRatio = (double)pictureSize.width / (double)pictureSize.height;
                boolean matched = false;

                for(int previewIndex = previewSizes.size() - 1; previewIndex >= 0; --previewIndex) {
                    Camera.Size previewSize = previewSizes.get(previewIndex);
                    double previewRatio = (double)previewSize.width / (double)previewSize.height;
                    // Example: 4000x3000 (1.333) matches 640x480 (1.333) but not 1920x1080
                    // (1.778).
                    if(Math.abs(pictureRatio - previewRatio) < 0.05D) {
                        matched = true;
                        break;
                    }
                }

                if(!matched) {
                    pictureSizes.remove(pictureIndex);
                }
            }
        }

    }

    /**
     * All requests share one AutoFocusHandler whose callback is replaced each call, so a result
     * still pending from an earlier request goes to the newest callback. Returns false with no
     * camera, a null callback, no preview running, or when the camera throws.
     */
    public boolean autoFocus(Camera.AutoFocusCallback callback) {
        boolean result = true;
        if(this.camera != null && callback != null) {
            if(this.previewing) {
                this.autoFocusHandler.setCallback(callback);

                try {
                    this.camera.autoFocus(this.autoFocusHandler);
                } catch(Exception e) {
                    e.printStackTrace();
                    result = false;
                }
            } else {
                result = false;
            }
        } else {
            result = false;
        }

        return result;
    }

    /**
     * Works only while the preview runs; otherwise it returns false.
     */
    public boolean cancelAutoFocus() {
        boolean result = true;
        if(this.camera != null && this.previewing) {
            try {
                this.camera.cancelAutoFocus();
            } catch(RuntimeException e) {
                e.printStackTrace();
                result = false;
            }
        } else {
            result = false;
        }

        return result;
    }

    /**
     * Example: on a 1000x2000 view at orientation 0, point (500, 1000) scales to (1000, 1000),
     * translates to (0, 0) and gives area (-50, -50, 50, 50). A negative coordinate passes null to
     * applyFocusAreas, which returns false and leaves the parameters untouched.
     */
    public boolean focusOnPoint(float x, float y) {
        if(this.camera == null) {
            return false;
        } else if(x >= 0.0F && y >= 0.0F) {
            ArrayList<Camera.Area> areas = null;

            try {
                // Map view coordinates into the camera area space (-1000..1000)
                Rect area = new Rect();
                Matrix matrix = new Matrix();
                matrix.postScale(2000.0F / (float)this.getWidth(), 2000.0F / (float)this.getHeight());
                // Rotation is done about the centre (1000, 1000) of the scaled space, before it is
                // shifted to be centred on zero.
                matrix.postRotate((float)(-this.displayOrientation), 1000.0F, 1000.0F);
                matrix.postTranslate(-1000.0F, -1000.0F);
                float[] point = new float[]{x, y};
                matrix.mapPoints(point);
                area.left = (int)point[0] - 50;
                area.top = (int)point[1] - 50;
                area.right = (int)point[0] + 50;
                area.bottom = (int)point[1] + 50;
                int width = area.width();
                int height = area.height();
                // A 100-unit area crossing an edge is shifted back inside, not shrunk: point (0,
                // 0) maps to (-1000, -1000), and the area (-1050, -1050, -950, -950) becomes
                // (-1000, -1000, -900, -900).
                if(area.left < -1000) {
                    area.left = -1000;
                    area.right = width - 1000;
                } else if(area.right > 1000) {
                    area.right = 1000;
                    area.left = 1000 - width;
                }

                if(area.top < -1000) {
                    area.top = -1000;
                    area.bottom = height + -1000;
                } else if(area.bottom > 1000) {
                    area.bottom = 1000;
                    area.top = 1000 - height;
                }

                areas = new ArrayList<>();
                // A weight of 1000 is the highest the camera API accepts for an area.
                areas.add(new Camera.Area(area, 1000));
            } catch(RuntimeException e) {
                e.printStackTrace();
                return false;
            }

            return this.applyFocusAreas(areas);
        } else {
            return this.applyFocusAreas(null);
        }
    }

    /**
     * This getter and the ones below return null when there is no camera or reading the parameters
     * throws.
     */
    public List<String> getSupportedFocusModes2() {
        if (this.camera == null) {
            return null;
        }
        try {
            return this.camera.getParameters().getSupportedFocusModes();
        } catch (RuntimeException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Only sizes whose aspect ratio matches some preview size are returned, because the list is
     * filtered.
     */
    public List<Camera.Size> getSupportedPictureSizes2() {
        if (null == this.camera) {
            return null;
        } else {
            try {
                List<Camera.Size> pictureSizes = this.camera.getParameters().getSupportedPictureSizes();
                this.filterPictureSizes(pictureSizes);
                return pictureSizes;
            } catch (RuntimeException e) {
                e.printStackTrace();
                return null;
            }
        }
    }

    public List<Camera.Size> getSupportedPreviewSizes2() {
        if (this.camera == null) {
            return null;
        }
        try {
            return this.camera.getParameters().getSupportedPreviewSizes();
        } catch (RuntimeException e) {
            e.printStackTrace();
            return null;
        }
    }

    public Camera.Size getPictureSize2() {
        if (this.camera == null) {
            return null;
        }
        try {
            return this.camera.getParameters().getPictureSize();
        } catch (RuntimeException e) {
            e.printStackTrace();
            return null;
        }
    }

    public Camera.Size getPreviewSize2() {
        if (this.camera == null) {
            return null;
        }
        try {
            return this.camera.getParameters().getPreviewSize();
        } catch (RuntimeException e) {
            e.printStackTrace();
            return null;
        }
    }

    public String getFocusMode2() {
        if (this.camera == null) {
            return null;
        }
        try {
            return this.camera.getParameters().getFocusMode();
        } catch (RuntimeException e) {
            e.printStackTrace();
            return null;
        }
    }

    public boolean updateDisplayOrientation(WindowManager windowManager) {
        if (this.camera != null && windowManager != null) {
            int rotation = this.computeDisplayRotation(windowManager);
            this.camera.setDisplayOrientation(rotation);
            this.displayOrientation = rotation;
            return true;
        } else {
            return false;
        }
    }

    public int getDisplayOrientation() {
        return this.displayOrientation;
    }

    /**
     * A mode not in the supported list is rejected without touching the camera.
     */
    public boolean setFocusMode(String focusMode) {
        if (null == this.camera) {
            return false;
        } else if (!this.getSupportedFocusModes2().contains(focusMode)) {
            return false;
        } else {
            try {
                Camera.Parameters parameters = this.camera.getParameters();
                parameters.setFocusMode(focusMode);
                this.camera.setParameters(parameters);
                return true;
            } catch(RuntimeException e) {
                e.printStackTrace();
                return false;
            }
        }
    }

    /**
     * Camera.Size equality compares width and height, and the check is against the filtered list,
     * so a size whose ratio matches no preview size is rejected.
     */
    public boolean setPictureSize(Camera.Size size) {
        if (null == this.camera) {
            return false;
        } else if (!this.getSupportedPictureSizes2().contains(size)) {
            return false;
        } else {
            try {
                Camera.Parameters parameters = this.camera.getParameters();
                parameters.setPictureSize(size.width, size.height);
                this.camera.setParameters(parameters);
                return true;
            } catch(RuntimeException e) {
                e.printStackTrace();
                return false;
            }
        }
    }

    /**
     * The callback is stored only when a camera exists. While previewing, the forwarder is
     * registered again here, since takePicture clears it; otherwise startPreview registers it.
     */
    public boolean setPreviewCallback(Camera.PreviewCallback callback) {
        boolean result = true;
        if (this.camera == null) {
            result = false;
        } else {
            this.previewCallback = callback;

            try {
                if (this.previewing) {
                    this.camera.setPreviewCallback(this.internalPreviewCallback);
                }
            } catch (RuntimeException e) {
                e.printStackTrace();
                result = false;
            }
        }

        return result;
    }

    public boolean setPreviewSize(Camera.Size size) {
        if(this.camera == null) {
            return false;
        } else if(!this.getSupportedPreviewSizes2().contains(size)) {
            return false;
        } else {
            try {
                Camera.Parameters parameters = this.camera.getParameters();
                parameters.setPreviewSize(size.width, size.height);
                this.camera.setParameters(parameters);
                return true;
            } catch(RuntimeException e) {
                e.printStackTrace();
                return false;
            }
        }
    }

    /**
     * Clearing takingPicture is what lets startPreview run after a capture; a preview that is
     * still running is stopped and started again.
     */
    public void resume() {
        if(this.camera == null) {
            return;
        }

        this.takingPicture = false;
        if (this.previewing) {
            this.stopPreview();
        }

        this.startPreview();
    }

    public void setStartPending(boolean pending) {
        this.startPending = pending;
    }

    public boolean takePicture(Camera.PictureCallback callback) {
        boolean result = true;
        if(this.camera != null && callback != null) {
            try {
                if(this.previewing) {
                    // Frames stop during capture; the shutter and raw callbacks are null, so only
                    // the JPEG callback is used. Returns false when no preview is running.
                    this.camera.setPreviewCallback(null);
                    this.pictureCallback = callback;
                    this.camera.takePicture(null, null, this.internalPictureCallback);
                } else {
                    result = false;
                }
            } catch(RuntimeException e) {
                e.printStackTrace();
                result = false;
            }
        } else {
            result = false;
        }

        return result;
    }

    /**
     * Does nothing unless the surface exists and no preview runs. Any failure becomes a
     * RuntimeException without a message, and the camera is released first if setup failed after
     * opening.
     */
    public void openCamera() {
        if (this.surfaceReady && !this.previewing) {
            try {
                this.releaseCamera();
                this.camera = Camera.open();
            } catch (RuntimeException e) {
                throw new RuntimeException();
            }

            if(this.camera == null) {
                throw new RuntimeException();
            } else {
                try {
                    this.camera.setPreviewDisplay(this.surfaceHolder);
                    if(this.cachedParameters != null) {
                        this.camera.setParameters(this.cachedParameters);
                    }

                    // Reading the parameters inside the try means a camera that fails here is
                    // released and reported like any other setup failure.
                    this.camera.getParameters();
                } catch(Exception e) {
                    this.releaseCamera();
                    throw new RuntimeException();
                }

                // surfaceDestroyed removes this callback, so it is added again here.
                this.surfaceHolder.addCallback(this);
            }
        }
    }

    public void releaseCamera() {
        this.stopPreview();
        if (this.camera == null) {
            return;
        }

        try {
            // Parameters are saved before release so openCamera can restore them; if reading
            // fails, the earlier saved copy stays. The finally block releases the camera either
            // way.
            this.cachedParameters = this.camera.getParameters();
        } catch(RuntimeException e) {
            e.printStackTrace();
        } finally {
            this.camera.release();
            this.camera = null;
        }

    }

    public void startPreview() {
        if (this.camera != null && !this.previewing && !this.takingPicture) {
            // The context is cast to Activity, so this view must live in an Activity. previewing
            // becomes true only when starting succeeds; errors are swallowed and leave it false.
            this.updateDisplayOrientation(((Activity)this.getContext()).getWindowManager());

            try {
                this.camera.startPreview();
                this.camera.setPreviewCallback(this.internalPreviewCallback);
                this.previewing = true;
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        } else {
            return;
        }
    }

    public void stopPreview() {
        // With no camera the flag is reset and nothing else is done; otherwise previewing is
        // cleared even when stopping throws.
        if (this.camera == null) {
            this.previewing = false;
        }

        if (this.camera != null && this.previewing) {
            try {
                this.camera.setPreviewCallback(null);
                this.camera.stopPreview();
            } catch(RuntimeException e) {
                e.printStackTrace();
            }

            this.previewing = false;
        }
    }


    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.stopPreview();
        if (this.camera != null) {
            try {
                // The preview display is detached before releaseCamera frees the camera.
                this.camera.setPreviewDisplay(null);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }

        this.releaseCamera();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // Only the new size is passed on; the preview is not restarted here.
        if(this.viewListener != null) {
            this.viewListener.viewChanged(width, height);
        }

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        this.surfaceReady = true;
        // Orientation is set before viewCreated and set again by startPreview. A RuntimeException
        // from any step, including the listener, is reported through cameraError.
        if(this.startPending) {
            try {
                this.openCamera();
                this.updateDisplayOrientation(((Activity)this.getContext()).getWindowManager());
                if(this.viewListener != null) {
                    this.viewListener.viewCreated();
                }

                this.startPreview();
            } catch(RuntimeException e) {
                if(this.viewListener != null) {
                    this.viewListener.cameraError();
                }
            }
        }

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        this.surfaceReady = false;
        this.stopPreview();
        this.releaseCamera();
        if(holder != null) {
            holder.removeCallback(this);
        }

        if(this.viewListener != null) {
            this.viewListener.viewDestroyed();
        }

    }

    public void setViewListener(CameraView.ViewCallback listener) {
        this.viewListener = listener;
    }

    /**
     * Forwards focus results to whichever callback autoFocus set last; the one instance is created
     * in init.
     */
    public class AutoFocusHandler implements Camera.AutoFocusCallback {
        public Camera.AutoFocusCallback callback = null;

        public AutoFocusHandler() {
        }

        @Override
        public void onAutoFocus(boolean success, Camera focusCamera) {
            if(this.callback != null) {
                this.callback.onAutoFocus(success, focusCamera);
            }

        }

        public void setCallback(Camera.AutoFocusCallback focusCallback) {
            this.callback = focusCallback;
        }
    }
}
