/*
 * Builds absolute URLs for the OTP settings-info page and the OTP activation page by joining
 * static path constants with query parameters.
 */
package com.renvadex.otp;

import android.content.Context;

import com.renvadex.preferences.Defines;

import skt.tmall.mobile.manager.HBConfigManager;

public class OTPURLDefines {
	public static String URL_OTP_SETTING_INFO = "/MW/App/loginInfo.tmall";	// OTP설정정보
	public static String URL_OTP_AUTH_INFO = "http://dev-m.shop.example/MW/otp/auth.tmall";	//OTP 설정 페이지
	public static String URL_OTP_ACTIVE = "http://dev-m.shop.example/MW/otp/active.tmall"; // OTP 등록 페이지
	
	/* OTP설정정보 URL */
	public static String getOTPSettingInfo(Context context){
		HBConfigManager configManager = HBConfigManager.getInstance();
		StringBuilder sb = new StringBuilder();
		sb.append("http://");
		sb.append(Defines.getDomain());
		sb.append( URL_OTP_SETTING_INFO );
		sb.append( "?appId=");
		sb.append( "01" );
		sb.append( "&deviceId=");
		sb.append( configManager.getDeviceID(context) );
		return sb.toString();
		
	}
	
	/* OTPActive URL */
	public static String getOTPActiveURL( String authNo ){
		StringBuilder sb = new StringBuilder();

		// Unlike the settings URL, the host here is fixed inside URL_OTP_ACTIVE, and authNo is
		// appended as given.
		sb.append( URL_OTP_ACTIVE );
		sb.append( "?otpAuthNo=");
		sb.append( authNo );
		
		return sb.toString();
		
	}	
}
