/*
 * Context-based license queries that forward directly to the credit-card recognizer's static
 * validity check and expiry-date lookup, returning their results unchanged.
 */
package com.rallelix.selvyocr.creditcard.util;

import android.content.Context;

import com.rallelix.selvyocr.creditcard.recognizer.ImageRecognizer;

import java.util.Date;

public class LicenseChecker {
	public static boolean isValidLicense(Context context) {
		return ImageRecognizer.isLicenseValid(context);
	}
	public static Date getExpiredDate(Context context) {
		return ImageRecognizer.getExpiryDate(context);
	}

}
