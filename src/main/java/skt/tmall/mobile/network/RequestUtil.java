package skt.tmall.mobile.network;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import skt.tmall.mobile.push.PushCommonUtil;

/**
 * Builds request URLs with client info and forwards requests to HttpClientUtil.
 */
public class RequestUtil {
	private static final String TAG = "11st-" + RequestUtil.class.getSimpleName();

	public static final int TIMEOUT_CONNECTION = 4000;
	public static final int TIMEOUT_READ = 20000;
	
	public static final String CHARSET_DEFAULT = "UTF-8";
	public static final String CHARSET_UTF_8 = "UTF-8";
	public static final String CHARSET_EUC_KR = "EUC-KR";

	/**
	 * host and path 와 파라미터를 client info 가 포함된 URL 문자열로 리턴한다.
	 */
	public static String getUrlwithDefaultParams(Context context, String url) throws RequestException {
		Map<String, String> params = createDefaultParams(context);
		String urlWithData = combineURLwithParams(url, params);
		
		return urlWithData;
	}
	
	/**
	 * Return combined URL string
	 * @param endpoint URL
	 * @param params key/value pair of parameters
	 * @return combined URL string
	 */
	public static String combineURLwithParams(String endpoint, Map<String, String> params) {
		StringBuilder sb = new StringBuilder(endpoint);
		
		if (params != null) {
			// An endpoint that already has a query string gets "&", otherwise "?".
			if (endpoint.contains("?")) { // 파라미터 영역이 있으면
				sb.append("&");
			} else {
				sb.append("?");
			}
			
			// "&" goes only between pairs. For example, {a=1, b=2} on "/p" gives "/p?a=1&b=2" in
			// HashMap order, with keys and values URL-encoded. An empty map leaves a
			// trailing "?" or "&".
			int nCount = 0;
			Iterator<String> iter = params.keySet().iterator();
			while (iter.hasNext()) {
				String key = iter.next();
				sb.append(Uri.encode(key) + "=" + Uri.encode(params.get(key)));

				if (++nCount < params.size()) {
					sb.append("&");
				}
			}
		}
		
		String combined = sb.toString();
		
		return combined;
	}
	
	/**
	 * client 정보를 parameter 로 추가한다.
	 * @param context context
	 * @return default parameter
	 * @throws RequestException
	 */
	public static Map<String, String> createDefaultParams(Context context) throws RequestException {
		// A null context is reported as RequestException rather than failing later inside the
		// calls below.
		if ( context == null ) {
			throw new RequestException("Context is null.");
		}
		Map<String, String> params = new HashMap<String, String>();

		params.put("osName", "Android");
		params.put("osTypCd", "02");
		params.put("osVersion", Build.VERSION.RELEASE);
		params.put("deviceId", PushCommonUtil.getDeviceId(context));
		params.put("modelNm", Build.MODEL);
		// modelNm and deviceNm both carry Build.MODEL.
		params.put("deviceNm", Build.MODEL);
		params.put("appId", "01");
		params.put("appVersion", PushCommonUtil.getVersionCode(context));
		// deviceType is "04" for a tablet and "02" otherwise.
		params.put("deviceType", isTablet(context) ? "04" : "02");
		
		return params;
	}

	// Tablet 여부
	@SuppressLint("InlinedApi")
	public static boolean isTablet(Context context) {
		// Verify that the device is a tablet. 
		boolean isTablet = false;

		// FROYO 이하에서는 xlarge 여부를 비교하지 않는다.
		Configuration config = context.getResources().getConfiguration();
		// Only the xlarge screen class counts as a tablet, and only above FROYO. On FROYO and
		// below the result is always false.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO) {
		    isTablet = (config.screenLayout
		            & Configuration.SCREENLAYOUT_SIZE_MASK) ==  Configuration.SCREENLAYOUT_SIZE_XLARGE;
		}

		return isTablet;
	}

	/**
	 * 쿠키를 사용하여 요청한다.
	 * @param context
	 * @param endpoint
	 * @param params
	 * @param charset
	 * @return
	 * @throws RequestException
	 * @throws NetworkException
	 */
	public static String requestWithCookies(Context context, String endpoint, Map<String, String> params, String charset)
			throws RequestException, NetworkException {
		// Same as request() with cookie sync always on.
		return request(context, endpoint, params, charset, true);
	}
	
	public static String request(Context context, String endpoint, Map<String, String> params, String charset,
			boolean isCookieSync) throws RequestException, NetworkException {
		return HttpClientUtil.request(context, endpoint, params, charset, isCookieSync);
	}
}
