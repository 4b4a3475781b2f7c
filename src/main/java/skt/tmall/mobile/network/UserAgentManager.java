/*
 * Builds one app User-Agent string (the platform's default WebView User-Agent plus an app suffix),
 * caches it, and applies it to a WebView, a URLConnection, an Apache HttpUriRequest or an
 * HttpClient. On API 17 and later the default comes from WebSettings.getDefaultUserAgent. Below
 * that, only generateUserAgentForApp can obtain it, through reflection or a temporary WebView, so
 * it must run before the URLConnection, request and HttpClient setters, which otherwise throw
 * IllegalAccessException. Once built, the string is reused until resetUserAgent clears it.
 */
package skt.tmall.mobile.network;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.renvadex.Mobile11stApplication;
import com.renvadex.global.util.Md5;

import java.lang.reflect.Constructor;
import java.net.URLConnection;

import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.params.HttpParams;

import skt.tmall.mobile.util.Trace;

public class UserAgentManager {

	public static final String TAG = UserAgentManager.class.getSimpleName();
	
	public final static String APP_NAME = "CP_RENVADEX";

	public final static String APP_ID = "01";

	public final static String STORE_NAME_TSTORE = "tstore";

	public final static String STORE_NAME_PLAYSTORE = "playstore";

	/**
	 * Not final and read each time the string is built, so a change shows only after
	 * resetUserAgent.
	 */
	public static String STORE_NAME = STORE_NAME_PLAYSTORE;
	
	private static UserAgentManager instance = null;
	
	/**
	 * The cached default survives resetUserAgent, so a rebuild by the URLConnection, request or
	 * HttpClient setter reuses it.
	 */
	private String mDefaultUserAgent = null;
	
	private String mUserAgent = null;

	private UserAgentManager() {}
	
	/**
	 * Return singleton instance of UserAgentManager.
	 * @return singleton instance
	 */
	public static UserAgentManager getInstance() {
		if (instance == null) {
			instance = new UserAgentManager();
		}
		return instance;
	}
	
	/**
	 * 앱에서 사용할 User-Agent 를 생성한다.
	 *
	 * @param activity
	 */
	public void generateUserAgentForApp(Context activity) {
		// Android API 레벨에 따라 UserAgent Property를 생성할 수 있는 방법이 달라진다
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			Log.v(TAG, "Generate User-Agent with new API above Android verion 16.");

			mDefaultUserAgent = getDefaultUserAgentFromNewAPI(activity);
			mUserAgent = getUserAgentForApp(activity, mDefaultUserAgent, APP_NAME, APP_ID, STORE_NAME);
		} else {
			try {
				// return using reflection
				Constructor<WebSettings> constructor = WebSettings.class.getDeclaredConstructor(Context.class, WebView.class);
				// Below API 17 the WebSettings(Context, WebView) constructor is called through
				// reflection; the finally block restores its accessibility.
				constructor.setAccessible(true);
				try {
					WebSettings settings = constructor.newInstance(activity, null);
					mDefaultUserAgent = settings.getUserAgentString();
					Log.v(TAG, "Generate User-Agent using reflection.");
				} finally {
					constructor.setAccessible(false);
				}
			} catch (RuntimeException e) {
				// If reflection fails, a WebView is created just to read its settings; the outer
				// finally then builds mUserAgent from whichever default was obtained.
				Log.v(TAG, "Generate User-Agent with WebView. RuntimeException occured.");
				mDefaultUserAgent = new WebView(activity).getSettings().getUserAgentString();
			} catch (Exception e) {
				Log.v(TAG, "Generate User-Agent with WebView. Exception occured.");
				mDefaultUserAgent = new WebView(activity).getSettings().getUserAgentString();
			} finally {
				mUserAgent = getUserAgentForApp(activity, mDefaultUserAgent, APP_NAME, APP_ID, STORE_NAME);
			}
		}
	}

	/**
	 * WebView에 User-Agent를 설정한다.
	 * @param webView
	 */
	public void setUserAgentForApp(WebView webView) {
		WebSettings settings = webView.getSettings();
		if (mUserAgent == null) {
			// The WebView variant takes the default from the WebView's own settings, so it works
			// at any API level without generateUserAgentForApp.
			mDefaultUserAgent = settings.getUserAgentString();
			mUserAgent = getUserAgentForApp(webView.getContext(), mDefaultUserAgent, APP_NAME, APP_ID, STORE_NAME);
		}
		settings.setUserAgentString(mUserAgent);
	}

	/**
	 * HttpURLConnection에 User-Agent를 설정한다.
	 * @param context
	 * @param conn
	 */
	public void setUserAgentForApp(Context context, URLConnection conn) throws IllegalAccessException {
		if (mUserAgent == null) {
			// Below API 17 this throws unless generateUserAgentForApp already stored a default.
			mDefaultUserAgent = getDefaultUserAgent(context);
			mUserAgent = getUserAgentForApp(context, mDefaultUserAgent, APP_NAME, APP_ID, STORE_NAME);
		}
		conn.setRequestProperty("User-Agent", mUserAgent);
	}

	/**
	 * HttpRequest에 User-Agent를 설정한다.
	 * @param context
	 * @param request
	 */
	public void setUserAgentForApp(Context context, HttpUriRequest request) throws IllegalAccessException {
		if (mUserAgent == null) {
			mDefaultUserAgent = getDefaultUserAgent(context);
			mUserAgent = getUserAgentForApp(context, mDefaultUserAgent, APP_NAME, APP_ID, STORE_NAME);
		}
		request.setHeader("User-Agent", mUserAgent);	
	}
	

	/**
	 * HttpClient에 User-Agent를 설정한다.
	 * @param context
	 * @param httpClient
	 */
	public void setUserAgentForApp(Context context, HttpClient httpClient) throws IllegalAccessException {
		if (mUserAgent == null) {
			mDefaultUserAgent = getDefaultUserAgent(context);
			mUserAgent = getUserAgentForApp(context, mDefaultUserAgent, APP_NAME, APP_ID, STORE_NAME);
		}
		HttpParams params = httpClient.getParams();
		params.setParameter(CoreProtocolPNames.USER_AGENT, mUserAgent);
	}

	/**
	 * 전달받은 DefaultUserAgent에 Application에서 필요로하는 CPID와 애플리케이션버전, 
	 * 이통사 store(tstore, playstore)등을 추가하여 반환한다
	 * @param context
	 * @param defautUserAgent
	 * @param appName
	 * @param appID
	 * @param store
	 * @return
	 */
	private String getUserAgentForApp(Context context, String defautUserAgent, String appName, String appID, String store) {
		// The string is built only when nothing is cached; otherwise the arguments are ignored and
		// the cached string is returned.
		if (mUserAgent == null){
			
			// APP_NAME 문자열이 포함되어 있고 UserAgent의 맨 끝이 ")"인 경우에 한하여 APP_NAME을 추가하지 않음.
			if(defautUserAgent.contains(appName) && defautUserAgent.endsWith(")")) {
				// A default that already contains appName and ends with ")", for example a WebView
				// string set earlier by setUserAgentForApp, is treated as already carrying the
				// suffix, so the suffix is not appended twice.
				mUserAgent = defautUserAgent;
			} else {
				// "1.0.0" stays when context is null or the package lookup fails.
				String versionName = "1.0.0";
		
				if (context != null) {
					try {
						PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			
						versionName = packageInfo.versionName;
		
					} catch (PackageManager.NameNotFoundException e) {
						Trace.e(TAG, "Fail to getVersionName.", e);
					}
				}
		
				// The result looks like "<default> CP_RENVADEX (01; <versionName>; playstore;
				// 480)". A sixth field is added when adid is set.
				String dpi = String.valueOf(context.getResources().getDisplayMetrics().densityDpi);
				// The raw adid never appears in the string; only the value from
				// Md5.Companion.md5Hex does, and only when adid is non-null and non-empty.
				if (Mobile11stApplication.adid != null && !"".equals(Mobile11stApplication.adid)) {
					mUserAgent = String.format("%s %s (%s; %s; %s; %s; %s)", defautUserAgent, appName, appID, versionName, store,
							dpi, Md5.Companion.md5Hex(Mobile11stApplication.adid));
				} else {
					mUserAgent = String.format("%s %s (%s; %s; %s; %s)", defautUserAgent, appName, appID, versionName, store, dpi);
				}
			}
		}
		return mUserAgent;	
	}
	
	public String getUserAgent() {
		return mUserAgent;
	}

	/**
	 * Only the app string is cleared; the next setter call rebuilds it from the cached default,
	 * the current STORE_NAME and the adid.
	 */
	public void resetUserAgent() {
		mUserAgent = null;
	}

	private String getDefaultUserAgent(Context context) throws IllegalAccessException {
		
		// The first successful lookup is cached. For example, on API 16 with
		// generateUserAgentForApp never called, every call reaches the throw below.
		if (mDefaultUserAgent == null) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
				mDefaultUserAgent = getDefaultUserAgentFromNewAPI(context);
			} else {
				throw new IllegalAccessException("Must call generateUserAgentForApp function before use.");
			}
		}
		
		return mDefaultUserAgent;
	}

	
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
	 private String getDefaultUserAgentFromNewAPI(Context context) {
		return WebSettings.getDefaultUserAgent(context);
	}
}
