/*
 * Holds a compile-time log switch that RalleLixLog reads, and builds a version string from the SDK
 * version plus the recognizer and image-processing library versions.
 */
package com.rallelix.selvyocr.idcard.util;

import com.rallelix.selvyimageprocessing.SelvyImageProcessing;
import com.rallelix.selvyocr.idcard.recognizer.SelvyIDCardRecognizer;

public class BuildInfo {

	/**
	 * 로그 출력 여부
	 */
	static final boolean ENABLE_LOG = false;
	
	/**
	 * SelvyOCR SDK 버전
	 */
	private static final String SDK_VERSION = "v9.0.1";
	
	public static String getVersion(){
		return "Selvy OCR For IDCard " + SDK_VERSION
				+ " (SelvyIDCardRecognizer " + SelvyIDCardRecognizer.getVersion()
				+ " / SelvyImageProcessing " + SelvyImageProcessing.getVersion() + ")";
	}
	
}
