/*
 * Holds one shared table that maps string keys to endpoint URLs. The table is filled in the
 * constructor and read with getUrl by key. setUrl can replace an entry or add a new one at run
 * time, and that change is seen by every user of the same instance. Some entries carry {{...}}
 * placeholders, which getUrl returns unchanged.
 */
package com.renvadex.manager;

import com.renvadex.util.AppLog;

import java.util.HashMap;
import java.util.Map;

public class UrlPropertiesManager {
	static public UrlPropertiesManager instance;
	/**
	 * Raw Map: entries are stored untyped, and getUrl casts each value back to String.
	 */
	public Map urls;

	public UrlPropertiesManager() {
		try {
			// If a put throws, the catch below only logs it, and the map keeps the entries added
			// up to that point.
			urls = new HashMap();
			urls.put("URL_PRELOAD_HTML",		"http://m.shop.example/MW/App/preload/app_preload_v2022.js");
			urls.put("URL_PRELOAD_JSP",		"http://m.shop.example/MW/Hybrid/app_preload_v9.jsp");
			urls.put("URL_APP_VERSION",			"http://m.shop.example/MW/api/app/version/getAppVersionInfo.tmall");
			urls.put("customerMain", "http://m.shop.example/MW/Customer/customerMain.tmall");
            urls.put("key",	"https://m.shop.example/MW/App/key.tmall");
            urls.put("set",	"https://m.shop.example/MW/App/set.tmall");
            urls.put("autologin", "https://login.shop.example/auth/api/autologin/keepautologin.tmall");
            urls.put("noticeDevice", "http://m.shop.example/MW/App/noticeDevice.tmall");
            urls.put("loginInfo", "https://m.shop.example/MW/App/loginInfo.tmall");
            urls.put("inAppPop", "http://m.shop.example/MW/App/inAppPop.tmall");
            urls.put("exitAppPop", "https://m.shop.example/MW/App/exitAppPop.tmall");
            urls.put("appLogin", "https://m.shop.example/MW/Login/appLogin.tmall");
            urls.put("interestList", "http://m.shop.example/MW/MyPage/interestList.tmall");
			urls.put("URL_SEARCH_RISING",		"http://m.shop.example/MW/Common/getRealtimeShoppingSearchAjax.tmall?type=rise");
			// {{searchText}}, {{key}} and {{keyword}} are left as literal text, and nothing in
			// this class fills them in.
			urls.put("URL_SEARCH_TICKET",		"http://ticket.m.shop.example/Search/List?searchText={{searchText}}");
			urls.put("URL_AUTO_COMPLETE",		"http://m.shop.example/MW/Common/getSearchAutoCompleteAjax.tmall");
			urls.put("URL_AUTO_COMPLETE_TICKET",		"http://ticket.m.shop.example/Search/Index/GetAutoComplete?pSearchStr={{key}}");
			urls.put("URL_NOTICE",		"http://m.shop.example/MW/notice.json");
			urls.put("URL_SEARCH_ROADSHOP",		"http://m.shop.example/MW/RoadShop/searchProduct.tmall?searchKwd={{keyword}}&preKwd={{keyword}}&pageNo=&mallType=roadShop");
			urls.put("URL_SEARCH_SHOCKINGDEAL",		"http://m.shop.example/MW/Shockingdeal/v3/searchProduct.tmall?searchKwd={{keyword}}&mallType=deal");
			urls.put("URL_SEARCH_OUTLET",		"http://m.shop.example/MW/display/outlet/categoryAll?callId=keyword&searchKeyword={{keyword}}&mallType=outlet");
			urls.put("URL_SEARCH_PHONESHOP",		"http://mobile.m.shop.example/tLounge/search.tmall?keyword={{keyword}}&searchKeyword={{keyword}}&mallType=phoneshop");
			urls.put("URL_SEARCH_KKUK",		"http://m.shop.example/MW/CMS/MobilePage.tmall?pageId=MOVREVIEWSEARCH&searchKeyword={{keyword}}&mallType=kkuk");
			urls.put("URL_RECENT_VIEW",		"http://m.shop.example/MW/CMS/PageDataAjax.tmall?pageId=RECENT_VIEW");
            urls.put("URL_COMMON_AUTH",		"https://m.shop.example/MW/Auth/commonAuth.tmall");
            urls.put("URL_SEARCH_WEB",		"http://search.shop.example/MW/search?searchKeyword={{keyword}}");
            urls.put("privacy_policy", "http://privacy.shop.example/");

		} catch (Exception e) {
			AppLog.logException("PropertiesManager", e);
		}
	}

	/**
	 * The first call builds and fills the table, and later calls return that same object.
	 */
	static public UrlPropertiesManager getInstance() {
		if (instance == null) {
			instance = new UrlPropertiesManager();
		}

		return instance;
	}

	public String getUrl(String key) {
		// An unknown key returns null.
		return (String) urls.get(key);
	}

	public void setUrl(String key, String value) {
		// Only empty strings are refused. A null key or value passes this test, and a null value
		// makes later getUrl calls for that key return null. A repeated key replaces the old URL.
		if (!"".equals(key) && !"".equals(value)) {
			urls.put(key, value);
		}
	}
}
