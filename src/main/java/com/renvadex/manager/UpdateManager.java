package com.renvadex.manager;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Process;

import com.renvadex.Mobile11stApplication;
import com.renvadex.intro.Intro;
import com.renvadex.network.HttpClientUtil;
import com.renvadex.network.RequestException;
import com.renvadex.preferences.UrlRouter;
import com.renvadex.util.AppLog;
import com.renvadex.util.SharedPreferencesUtil;
import com.renvadex.util.StringUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 앱 업데이트 관련 동작을 수행하는 매니저 클래스
 * 
 *
 */
public class UpdateManager {
	
	public static UpdateManager instance;
	
	public JSONObject updateInfo;
	
	/**
	 * UpdateManager 정보를 콜백으로 전달하기 위한 intreface
	 * 
	 *
	 */
	public interface UpdateCallback {
		public void onUpdateRequired(Context context, String updateWy, String notice);
	}
	
	/**
	 * 기본 생성자
	 */
	public UpdateManager() {
	}
	
	static public UpdateManager getInstance() {
		if (instance == null) {
			instance = new UpdateManager();
		}
		
		return instance;
	}
	
	/**
	 * 업데이트 정보를 이용하여 업데이트를 진행한다.
	 * 
	 * @param context
	 * @param jsonObj 업데이트 정보를 담은 {@link JSONObject} 객체
	 * @param callback 업데이트 정보를 전달받을 {@link UpdateCallback} 객체
	 * @return 업데이트를 진행하면 <code>true</code>, 진행하지 않으면 <code>false</code>
	 */
	public boolean checkUpdate(Context context, JSONObject jsonObj, UpdateCallback callback) {
		try {
			String updateWy = jsonObj.optString("updateWy");
			String updateYn = jsonObj.optString("updateYn");
			int recentVersion = 0;

			if (StringUtil.isEmpty(jsonObj.optString("recentVersion"))) {
				return false;
			} else {
				recentVersion = Integer.parseInt(jsonObj.optString("recentVersion"));
			}

			String notice = jsonObj.optString("notice");
			

			// 업데이트 방식이 없는 경우
			if ("none".equals(updateWy)) {
				return false;
			}

			// 업데이트 설정값이 아닌 경우
			if ("N".equals(updateYn)) {
				return false;
			}

			// 현재 App Version과 서버 Version 을 비교 
			if (Mobile11stApplication.shortVersionCode < recentVersion) {
				// 수동 선택 업데이트 또는 강제 업데이트인 경우
				if ("choice".equals(updateWy) || "force".equals(updateWy)) {
					// 다이얼로그는 이미 띄웠던 버전이 아닌 경우 또는 강제 업데이트인 경우에 띄운다.
					if (SharedPreferencesUtil.getInt(context, "INT_UPDATE_POPUP_VERSION", 0) < recentVersion || "force".equals(updateWy)) {
						SharedPreferencesUtil.putInt(context, "INT_UPDATE_POPUP_VERSION", recentVersion);
						if (callback != null) {
							callback.onUpdateRequired(context, updateWy, notice);
						}
						return true;
					}
				} else if ("dailychoice".equals(updateWy)) {
					SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
					Date date = new Date(System.currentTimeMillis());
					long today = Long.parseLong(simpleDateFormat.format(date));
					long updatePopupDay = SharedPreferencesUtil.getLong(Intro.instance, "LONG_UPDATE_DAILY_POPUP_DATE", 0L);

					// 오늘 날짜와 updatePopupDay가 다른 경우에만 다이얼로그 띄운다
					if (updatePopupDay != today) {
						SharedPreferencesUtil.putLong(context, "LONG_UPDATE_DAILY_POPUP_DATE", today);
						if (callback != null) {
							callback.onUpdateRequired(context, updateWy, notice);
						}
						return true;
					}
				} else {
					AppLog.logError("shop-"
									+ UpdateManager.class.getSimpleName(),
									"Unknown updateWy="
											+ updateWy);
				}
			}
		} catch (Exception e) {
			AppLog.logException("shop-"
					+ UpdateManager.class.getSimpleName(), e);
		}
		return false;
	}
	
	public synchronized JSONObject getUpdateInfo() {
		return updateInfo;
	}
	
	/**
	 * 구글 마켓 또는 삼성 앱스토어를 실행한다.
	 * 
	 * @param context
	 */
	public void openStore(Context context) {
		if (UrlRouter.DEBUG_ENABLED) {
			openSamsungStore(context);
		} else {
			openMarketStore(context);
		}
	}

	/**
	 * Update Information을 서버에서 가져온다.
	 * 
	 * @param context
	 * @return 업데이트 정보를 담고있는 {@link JSONObject} 인스턴스
	 * @throws RequestException
	 * @throws JSONException
	 */
	public JSONObject fetchUpdateInfo(Context context) throws RequestException, JSONException {
		String updateUrl = UrlRouter.getLocalizedUrl("URL_APP_VERSION", context);
		if (null == updateUrl) {
			return new JSONObject();
		}

		// Getting Update Information
		String body = HttpClientUtil.request(updateUrl, null, "EUC-KR", false);
		return new JSONObject(body);
	}

	public synchronized void setUpdateInfo(JSONObject updateInfoJson) {
		
		updateInfo = updateInfoJson;
	}

	public synchronized void shutdownApp(Context context) {
		AppLog.logError("shop-UpdateManager", "shutdown()");
		
		if ( context instanceof Activity ) {
			((Activity)context).finish();
		}

		if( Integer.parseInt(Build.VERSION.SDK) < 8 ) {
			ActivityManager am = ((ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE));
			am.restartPackage(context.getPackageName());
			
		} else {
			Process.killProcess(Process.myPid());
		}
	}
	
	/**
	 * 구글 마켓을 실행한다.
	 * 
	 * @param context
	 */
	public void openMarketStore(Context context) {
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse("market://details?id=com.renvadex"));
			context.startActivity(intent);
			
		} catch (Exception e) {
			AppLog.logThrowable(e);
			try {
				if (e instanceof ActivityNotFoundException) {
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(Uri
							.parse("http://play.google.com/store/apps/details?id=com.renvadex"));
					context.startActivity(intent);
				}
			} catch (Exception exception) {
				// 오류 처리 
				AppLog.logThrowable(exception);
			}
		}
	}
	
	/**
	 * 삼성 앱스토어를 실행한다.
	 * 
	 * @param context
	 */
	public void openSamsungStore(Context context) {
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse("samsungapps://ProductDetail/com.renvadex"));
			context.startActivity(intent);
		} catch (Exception exception) {
			// 오류 처리 
			AppLog.logThrowable(exception);
			try {
				if (exception instanceof ActivityNotFoundException) {
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(Uri.parse("http://apps.samsung.com/appquery/appDetail.as?appId=com.renvadex"));
					context.startActivity(intent);
				}
			} catch (Exception e) {
				// 오류 처리 
				AppLog.logThrowable(e);
			}
		}
	}
}
