/*
 * Gives static camera helpers that work across SDK levels. At class load, a static block looks up
 * by reflection the Camera methods, the CameraInfo and Area classes, and the focus constants. Any
 * lookup that fails leaves its field null, and each helper checks those fields before use, falling
 * back or returning false. The focus helpers pair up: setInstantFocus focuses on one area, then
 * its callback switches back to continuous video focus through isContinuousFocusAvailable and
 * setContinuousFocus.
 */
package com.renvadex.review.movie;

import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Build;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class CameraR {

    @SuppressWarnings("unused")
    private static final String TAG = CameraR.class.getSimpleName();

    private static final int SDK_VERSION = Build.VERSION.SDK_INT;

    /**
     * Camera-selection handles from the first lookup block. If a lookup throws, that field and the
     * later ones in the block stay null.
     */
    private static Method OPEN;
    private static Class<?> CAMERA_INFO;
    private static Field CAMERA_FACING_BACK;
    private static Field CAMERA_FACING_FRONT;
    private static Method GET_NUMBER_OF_CAMERAS;
    private static Method GET_CAMERA_INFO;
    private static Field FACING;
    private static Field ORIENTATION;

    /**
     * Focus handles. FOCUS_MODE_CONTINUOUS_VIDEO comes from the first block and the other three
     * from the second.
     */
    private static Field FOCUS_MODE_CONTINUOUS_VIDEO;
    private static Method GET_MAX_NUM_FOCUS_AREAS;
    private static Class<?> CAMERA_AREA;
    private static Method SET_FOCUS_AREAS;

    // Camera APIs newer than the minimum SDK are resolved by reflection
    static {
        try {
            OPEN = Camera.class.getMethod("open", int.class);

            CAMERA_INFO = Class.forName("android.hardware.Camera$CameraInfo");
            CAMERA_FACING_BACK = CAMERA_INFO.getField("CAMERA_FACING_BACK");
            CAMERA_FACING_FRONT = CAMERA_INFO.getField("CAMERA_FACING_FRONT");
            GET_NUMBER_OF_CAMERAS = Camera.class.getMethod("getNumberOfCameras");
            GET_CAMERA_INFO = Camera.class.getMethod("getCameraInfo", int.class, CAMERA_INFO);
            FACING = CAMERA_INFO.getField("facing");
            ORIENTATION = CAMERA_INFO.getField("orientation");

            FOCUS_MODE_CONTINUOUS_VIDEO = Camera.Parameters.class.getField("FOCUS_MODE_CONTINUOUS_VIDEO");
        } catch (Exception e) {
            // The stack trace is printed only on SDK levels where these members are expected to
            // exist; below them a failure is silent.
            if (SDK_VERSION >= Build.VERSION_CODES.GINGERBREAD) {
                e.printStackTrace();
            }
        }
        // A separate try, so that missing focus-area APIs do not wipe out the camera-info lookups
        // already done.
        try {
            GET_MAX_NUM_FOCUS_AREAS = Camera.Parameters.class.getMethod("getMaxNumFocusAreas");
            CAMERA_AREA = Class.forName("android.hardware.Camera$Area");
            SET_FOCUS_AREAS = Camera.Parameters.class.getMethod("setFocusAreas", List.class);
        } catch (Exception e) {
            if (SDK_VERSION >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Calls Camera.open(int) with the value of CAMERA_FACING_FRONT as the camera id. It returns
     * null when OPEN was not found or the call throws a checked reflection exception.
     */
    public static Camera openFront() {

        Camera camera = null;

        try {
            if (OPEN != null) {
                camera = (Camera) OPEN.invoke(null, CAMERA_FACING_FRONT.getInt(null));
            }
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        return camera;
    }

    /**
     * The Device model list is checked first. Then each camera id is queried into one reused
     * CameraInfo object, and the method returns true at the first one whose facing equals the
     * front constant. It returns false when any needed handle is null.
     */
    public static boolean isFrontCameraAvailable() {

        boolean result = false;

        if (!Device.isFrontCameraSupported()) {
            result = false;
        } else {
            try {
                if ((GET_NUMBER_OF_CAMERAS != null) && (GET_CAMERA_INFO != null) && (CAMERA_INFO != null) && (FACING != null)) {
                    Object cameraInfo = CAMERA_INFO.newInstance();
                    int numberOfCameras = (Integer) GET_NUMBER_OF_CAMERAS.invoke(null);
                    for (int i = 0; i < numberOfCameras; i++) {
                        GET_CAMERA_INFO.invoke(null, i, cameraInfo);
                        int facing = FACING.getInt(cameraInfo);
                        if (facing == CAMERA_FACING_FRONT.getInt(null)) {
                            result = true;
                            break;
                        }
                    }
                }
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }

        return result;
    }

    /**
     * Starts from a sensor orientation of 90 and replaces it with CameraInfo.orientation when the
     * lookups exist. It then combines that with displayOrientation in degrees. The 720 and 360
     * offsets keep the sum positive for inputs in 0..359 before the modulo.
     */
    public static int getProperOrientation(int displayOrientation, boolean rotated, boolean forPreview) {

        int rotation = 0;
        int orientation = 90;
        String buildModel = Build.MODEL;

        if ((GET_CAMERA_INFO != null) && (CAMERA_INFO != null) && (ORIENTATION != null)) {
            try {
                Object cameraInfo = CAMERA_INFO.newInstance();
                if (rotated) {
                    // The facing constant is passed as the camera id, as in openFront.
                    GET_CAMERA_INFO.invoke(null, CAMERA_FACING_FRONT.getInt(null), cameraInfo);
                } else {
                    GET_CAMERA_INFO.invoke(null, CAMERA_FACING_BACK.getInt(null), cameraInfo);
                }
                orientation = ORIENTATION.getInt(cameraInfo);
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }

        if (rotated) {
            if (forPreview) {
                // Example: a front sensor at 270 with displayOrientation 90 gives (720-90-270)%360
                // = 0.
                rotation = (720 - displayOrientation - orientation) % 360;

            } else if (Device.isMirrorCamera()) {
                rotation = (720 - displayOrientation - orientation) % 360;

            } else {
                // The still-image path for a front camera that is not in the mirrored list adds
                // the two angles instead; 270 and 90 give 0 here too.
                rotation = (orientation + displayOrientation) % 360;

            }
        } else if (buildModel.contains("LG-SU370")) {
            rotation = 0;
        } else {
            // Back camera example: sensor 90 with displayOrientation 0 gives (360-0+90)%360 = 90.
            rotation = (360 - displayOrientation + orientation) % 360;
        }

        return rotation;
    }

    /**
     * True only when the focus-area count is non-zero and the supported focus modes include
     * continuous video. Any exception during the check yields false.
     */
    public static boolean isContinuousFocusAvailable(Camera camera) {

        boolean result = false;

        if ((GET_MAX_NUM_FOCUS_AREAS != null) && (FOCUS_MODE_CONTINUOUS_VIDEO != null)) {
            try {
                Camera.Parameters param = camera.getParameters();

                if (((Integer) GET_MAX_NUM_FOCUS_AREAS.invoke(param, (Object[]) null)) != 0) {
                    List<String> focusModes = param.getSupportedFocusModes();

                    for (String focusMode : focusModes) {
                        if (focusMode.equals(FOCUS_MODE_CONTINUOUS_VIDEO.get(null))) {
                            result = true;
                            break;
                        }
                    }
                }
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return result;
    }

    /**
     * Returns without change when any needed handle is missing. Otherwise it sets continuous video
     * mode, passes null as the focus area list and writes the parameters back.
     */
    public static void setContinuousFocus(Camera camera, Rect rect) {

        if ((FOCUS_MODE_CONTINUOUS_VIDEO == null) || (CAMERA_AREA == null) || (SET_FOCUS_AREAS == null)) {

        } else {
            try {
                Camera.Parameters param = camera.getParameters();
                param.setFocusMode((String) FOCUS_MODE_CONTINUOUS_VIDEO.get(null));
                SET_FOCUS_AREAS.invoke(param, (Object) null);
                camera.setParameters(param);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Without area support it falls back to a plain autofocus pass. Otherwise it builds one
     * Camera.Area with weight 1000, the top of its 1 to 1000 range, and starts autofocus with
     * RectFocusCallback, which later restores continuous focus.
     */
    public static void setInstantFocus(Camera camera, Rect rect) {

        if ((CAMERA_AREA == null) || (SET_FOCUS_AREAS == null)) {
            camera.cancelAutoFocus();
            camera.autoFocus(new EmptyFocusCallback());
        } else {
            try {
                camera.cancelAutoFocus();
                Camera.Parameters param = camera.getParameters();
                // The literal matches Camera.Parameters.FOCUS_MODE_AUTO.
                param.setFocusMode("auto");
                ArrayList<Object> setAreaList = new ArrayList<Object>();
                setAreaList.add(CAMERA_AREA.getConstructor(Rect.class, int.class).newInstance(rect, 1000));
                SET_FOCUS_AREAS.invoke(param, setAreaList);
                // A camera without focus areas or auto mode refuses these; it still focuses as before.
                try {
                    camera.setParameters(param);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
                camera.autoFocus(new RectFocusCallback(rect));
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Each call has its own try, so a failed cancel still lets the new autofocus start.
     */
    @SuppressWarnings("deprecation")
    public static void setFocus(Camera camera) {

        try {
            camera.cancelAutoFocus();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            camera.autoFocus(new EmptyFocusCallback());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Cancels autofocus once a pass completes, whether or not it succeeded, so the focus is not
     * held locked.
     */
    private static class EmptyFocusCallback implements Camera.AutoFocusCallback {

        @SuppressWarnings("deprecation")
        @Override
        public void onAutoFocus(boolean success, Camera camera) {

            try {
                camera.cancelAutoFocus();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * After the focus pass it cancels autofocus, then goes back to continuous video focus when
     * available, carrying the rect along.
     */
    private static class RectFocusCallback implements Camera.AutoFocusCallback {

        private Rect rect;

        public RectFocusCallback(Rect rect) {

            this.rect = rect;
        }

        @SuppressWarnings("deprecation")
        @Override
        public void onAutoFocus(boolean success, Camera camera) {

            try {
                camera.cancelAutoFocus();
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (isContinuousFocusAvailable(camera)) {
                setContinuousFocus(camera, rect);
            }
        }
    }
}
