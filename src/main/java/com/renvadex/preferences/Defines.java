/*
 * Holds app-wide constants (intent keys, URL property keys, hosts) and the mutable current domain,
 * and builds server URLs from property keys. Each URL getter looks the key up in
 * UrlPropertiesManager and may add hybrid parameters through URLUtil. Only when TEST_MODE is true
 * does it pass the result to getTestModeURL, which swaps the production host for the one set by
 * setDomain. The domain is static shared state, so setDomain affects every later URL built here
 * and in OTPURLDefines, and the two is* helpers classify page URLs by substring.
 */
package com.renvadex.preferences;

import android.content.Context;

import com.renvadex.manager.UrlPropertiesManager;

import skt.tmall.mobile.network.UserAgentManager;
import skt.tmall.mobile.util.URLUtil;

public class Defines {
	/**
	 * Static and mutable, and read on every URL call, so changing it affects only URLs built
	 * afterwards.
	 */
	public static boolean TEST_MODE = false;

	public static final String HTTP_SCHEME = "http://";
	public static final String HTTPS_SCHEME = "https://";

	public static final String DOMAIN_REAL = "m.shop.example";
	public static final String DOMAIN_VERIFY = "verify-m.shop.example";
	public static final String DOMAIN_STAGE = "stage-m.shop.example";
	public static final String DOMAIN_TEST = "test-m.shop.example";
	public static final String DOMAIN_DEV = "dev-m.shop.example";
	public static final String DOMAIN_DEV1 = "dev1-m.shop.example";
	public static final String DOMAIN_DEVO = "devo-m.shop.example";
	public static final String DOMAIN_DEV4 = "dev4-m.shop.example";

	public static final boolean isTStore = false;

	public static final String UPDATE_DATE = "2015.06.18";

	public static final String START_OPTION = "start_option";
	public static final String START_OPTION_PUSH = "push";
	public static final String START_OPTION_COMMAND = "command";
	public static final String START_OPTION_SEARCH= "search";
	public static final String START_OPTION_ADS= "ads";

	public static final String INTENT_SEARCH_MODE = "mode";
	public static final String INTENT_SEARCH_VALUE= "searchValue";
	public static final String INTENT_SEARCH_TYPE= "searchType";
	public static final String INTENT_COMMAND_LOADURL = "loadurl";

	public static final int SDK_HONEYCOMB = 11;
	public static final int SDK_ICE_CREAM_SANDWICH = 14;

	public static final String KEY_SHORT_CUT = "short_cut";

	static { UserAgentManager.STORE_NAME = "playstore"; }

	// PropertiesManager 에 사용되는 키 값을 상수로 관리 , URL or path
	public static final String URL_PRIVATE					= "URL_PRIVATE";
	public static final String URL_APP_VERSION 				= "URL_APP_VERSION";
	public static final String URL_NOTICE 					= "URL_NOTICE";
	public static final String URL_PRELOAD_JSP 				= "URL_PRELOAD_JSP";
	public static final String URL_PRELOAD_HTML 			= "URL_PRELOAD_HTML";
	public static final String URL_SEARCH_POPULAR 			= "URL_SEARCH_POPULAR";
	public static final String URL_AUTO_COMPLETE			= "URL_AUTO_COMPLETE";
	public static final String URL_AUTO_COMPLETE_MART		= "URL_AUTO_COMPLETE_MART";
	public static final String URL_SEARCH_RISING 			= "URL_SEARCH_RISING";

	// Hybrid App 전용 URL
	public static final String URL_ALL_MENU = "allMenu";
	public static final String URL_APP_LOGIN = "appLogin";
	public static final String URL_CUSTOMER_MAIN = "customerMain";
	public static final String URL_INTEREST_LIST = "interestList";
	public static final String URL_TODAY_PRODUCT_LIST = "todayProductList";
	public static final String URL_SNS_MAIN = "snsMain";
	public static final String URL_SNS_POST = "snsPost";
	public static final String URL_ORDER_PAYPIN = "orderPayPin";
	public static final String URL_ORDER_BANK_TRANSFER = "orderBankTransfer";
	public static final String URL_ORDER_ISP = "orderISP";
	public static final String URL_ORDER_MPI = "orderMPI";
	public static final String URL_CHECK_AGENCY = "checkAgency";
	public static final String URL_SNS_CHECK = "snsCheck";
	public static final String URL_UPLOAD_IMAGE = "uploadImage";

	// PUSH 관련 URL
	public static final String URL_PUSH_SET					= "set";
	public static final String URL_PUSH_KEY					= "key";
	public static final String URL_PUSH_NOTICE_DEVICE		= "noticeDevice";
	public static final String URL_PUSH_NOTICE_INFO			= "noticeInfo";
	public static final String URL_PUSH_DEVICE				= "device";
	public static final String URL_PUSH_POINTPLUS_SET		= "pointplus_set";
	public static final String URL_PUSH_POINTPLUS_FIRST_JOIN= "pointplus_first_join";
	public static final String URL_PUSH_LOGIN_INFO			= "loginInfo";
	public static final String URL_PUSH_UPDATE_AGENT        = "updateUserAgentDt";
	public static final String URL_PUSH_CONTENTS_COUNT_INFO = "contentsCountInfo";
	public static final String URL_PUSH_IN_APP_POPUP		= "inAppPop";
	
	public static final int REQUEST_CODE_SEARCHACTIVITY = 78;
	public static final String SHOCKING_DEAL_SCHEME = "intent://maintab/home#Intent;scheme=elevenstdeal;package=com.renvadex.deals;end";
	
	/**
	 * Current host, defaulting to the production one; getDomain returns it and getTestModeURL
	 * substitutes it into URLs.
	 */
	private static String DOMAIN = Defines.DOMAIN_REAL;
	public static float BROWSER_TOP_BUTTON_MARGIN_RIGHT = 13;

	public static int EXPIRE_DAY = 1;

	public static String getDomain() {
		return DOMAIN;
	}

	/**
	 * Accepts any string without checking; getTestModeURL also rewrites the town and book
	 * sub-hosts only for the verify, stage and dev hosts.
	 */
	public static void setDomain(String domain) {
		DOMAIN = domain;
	}

	public static String getPreloadURLHtml(Context context) {
		// Steps run in a fixed order: key lookup, then hybrid parameters, then the test-mode host
		// rewrite on the finished URL.
		String preloadUrl = UrlPropertiesManager.getInstance().getUrl(Defines.URL_PRELOAD_HTML);
		preloadUrl = URLUtil.addHybridParameters(context, preloadUrl);
		
		if (TEST_MODE) {
			preloadUrl = getTestModeURL(preloadUrl);
		}
		
		return preloadUrl;
	}

	public static String getPreloadURLJsp(Context context) {
		String preloadUrl = UrlPropertiesManager.getInstance().getUrl(Defines.URL_PRELOAD_JSP);
		preloadUrl = URLUtil.addHybridParameters(context, preloadUrl);
		
		if (TEST_MODE) {
			preloadUrl = getTestModeURL(preloadUrl);
		}
		
		return preloadUrl;
	}
	
	/**
	 * 웹뷰 내 호출하는 일부 URL에 Hybrid Parameters 추가
	 */
	public static String getURLWithCommonParameter(String str_URL_Key, Context context) {
		// Same pipeline as the preload getters, but for any property key from the constants above.
		String ret_Url = UrlPropertiesManager.getInstance().getUrl(str_URL_Key);
		ret_Url = URLUtil.addHybridParameters(context, ret_Url);
		
		if(TEST_MODE) {
			ret_Url = getTestModeURL(ret_Url);
		}
		return ret_Url;
	}
	
	/**
	 * getURLWithCommonParameter 와 동일하나 context 가 필요 없는 경우 (Hybrid Parameters 미추가)
	 */
	public static String getURL(String str_URL_Key) {
		// Returns what UrlPropertiesManager gives for the key, rewritten only when TEST_MODE is
		// true.
		String ret_Url = UrlPropertiesManager.getInstance().getUrl(str_URL_Key);
		
		if(TEST_MODE) {
			ret_Url = getTestModeURL(ret_Url);
		}
		
		return ret_Url;
	}
	
	/**
	 * url must be non-null, since replaceAll is called on it directly.
	 */
	public static String getTestModeURL(String url) {
		// Example: after setDomain(DOMAIN_STAGE), a URL whose host is DOMAIN_REAL gets
		// DOMAIN_STAGE as its host; the town and book hosts do not match this pattern and are
		// rewritten below.
		String testModeURL = url.replaceAll("://m.shop.example", "://" +  Defines.getDomain());
		// Only verify, stage and dev have sub-host mappings; with test, dev1, devo or dev4 only
		// the main host changes, and with the real domain the URL comes back unchanged.
		if (Defines.DOMAIN_VERIFY.equals(Defines.getDomain())) {
			testModeURL = testModeURL.replaceAll("://m.town.shop.example", "://verify-m.town.shop.example");
			testModeURL = testModeURL.replaceAll("://m.book.shop.example", "://verify-m.book.shop.example");
		} else if (Defines.DOMAIN_STAGE.equals(Defines.getDomain())) {
			testModeURL = testModeURL.replaceAll("://m.town.shop.example", "://stage-m.town.shop.example");
			testModeURL = testModeURL.replaceAll("://m.book.shop.example", "://stage-m.book.shop.example");
		} else if (Defines.DOMAIN_DEV.equals(Defines.getDomain())) {
			testModeURL = testModeURL.replaceAll("://m.town.shop.example", "://dev-m.town.shop.example");
			testModeURL = testModeURL.replaceAll("://m.book.shop.example", "://dev-m.book.shop.example");
		}
		return testModeURL;
	}
	
	/**
	 * Substring test anywhere in the URL; null returns false, as does any URL without this path.
	 */
	public static boolean isProductUrl(String url){
		if (url != null && url.contains("MW/Product/productBasicInfo.tmall")) {
			return true;	
		}
		return false;
	}
	
	/**
	 * Same test as isProductUrl but for the point-plus page path; here the leading slash is part
	 * of the match.
	 */
	public static boolean isPointPlusMain(String url){
		if (url != null && url.contains("/MW/Advert/pointplusMain.tmall")) {
			return true;	
		}
		return false;
	}
	
	public static String MODEL_GALAXY_S = "SHW-M110";
	
	public static String MODEL_GALAXY_NEXUS = "Galaxy Nexus";

	public static String MODEL_NEXUS_7 = "Nexus 7";

	public final static int DELAY_TO_SUBBROWSER_MS = 250;
}
