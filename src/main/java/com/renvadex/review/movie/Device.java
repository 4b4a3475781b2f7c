/*
 * Answers device questions from Build.MODEL and the SDK level. Each list is matched by substring,
 * so an entry also matches any longer model name that contains it. Each list is checked by a loop
 * that stops at the first match.
 */
package com.renvadex.review.movie;

import android.os.Build;

public class Device {

	private static String[] NOT_SUPPORT_FRONT_CAMERA_DEVICES = { "SHW-M110", 
		"SHW-M190", "IM-A730", "Nexus S", "IM-A600" };

	private static String[] MIRRORED_FRONT_CAMERA_DEVICES = { "Z710e" };

	private static String[] PLAY_ON_2_X_MODE_DEVICES = { "LG-SU880", "LG-SU660" };

	private static String[] NOT_SUPPORT_GRAPHICBUFFER_DEVICES = { "SHV-E300", 
		"SHW-M380" };
	
	private static String[] RUN_ON_OMX_CODEC = { "LG-F300", "LG-F320" };

	public static boolean isVideoOrientationSupported() {

		return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH);
	}

	/**
	 * True unless the model contains an entry of NOT_SUPPORT_FRONT_CAMERA_DEVICES;
	 * CameraR.isFrontCameraAvailable checks this before enumerating cameras.
	 */
	public static boolean isFrontCameraSupported() {
		boolean supported = true;

		for (String model : NOT_SUPPORT_FRONT_CAMERA_DEVICES) {
			if (Build.MODEL.contains(model)) {
				supported = false;
				break;
			}
		}

		return supported;
	}

	/**
	 * True for models in MIRRORED_FRONT_CAMERA_DEVICES; getProperOrientation then uses the preview
	 * formula for front still images too.
	 */
	public static boolean isMirrorCamera() {
		boolean supported = false;

		for (String model : MIRRORED_FRONT_CAMERA_DEVICES) {
			if (Build.MODEL.contains(model)) {
				supported = true;
				break;
			}
		}

		return supported;
	}

	public static boolean playOn2XMode() {
		boolean supported = false;

		for (String model : PLAY_ON_2_X_MODE_DEVICES) {
			if (Build.MODEL.contains(model)) {
				supported = true;
				break;
			}
		}

		return supported;
	}

	/**
	 * True only when both the model match and the pre-ICS SDK level hold.
	 */
	public static boolean needDelayOnActivityOrientationChanged() {
		
		return Build.MODEL.contains("MZ601") && (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH);
	}
}
