package com.rallelix.selvyocr.idcard.util;

import android.content.Context;

import com.rallelix.selvyocr.idcard.recognizer.SelvyIDCardRecognizer;

import java.util.Date;

/**
 * 인식엔진 라이센스 확인 클래스
 */
public class LicenseChecker {

	/**
	 * 라이센스 만료 날짜 조회
	 * 
	 * @return Date 객체
	 */
	public static Date getExpiredDate(Context context){
		// Delegates entirely to the recognizer engine.
		return SelvyIDCardRecognizer.getExpiredDate(context);
	}
	
	/**
	 * 라이센스를 확인한다,
	 *
	 * @return true - 정상 라이센스, false - 만료된 라이센스 
	 */
	public static boolean isValidLicense(Context context) {
		return SelvyIDCardRecognizer.isValidLicense(context);
	}
	
}
