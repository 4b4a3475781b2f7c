/*
 * Holds one shared JSON configuration object and answers app questions from it: URL matching, tab
 * and pager layouts, image URL building and feature flags. setPreloadJson stores the object and
 * rebuilds two derived arrays, tabs and pagers, from the page-info list. Most getters then read
 * either the raw object or those arrays, so they rely on data having been set. Tabs keep one entry
 * per top-level page, while pagers flatten "multiple" pages into their web and native children;
 * the two position-mapping methods translate between these index spaces. Several test methods
 * overwrite parts of the stored object in place with fixed values.
 */
package com.renvadex.data;

import com.renvadex.preferences.Defines;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PreloadData {

	/**
	 * Created lazily by getInstance; every caller shares this instance and so the same data, tabs
	 * and pagers.
	 */
	static PreloadData instance = null;

	/**
	 * Root preload object; null until setPreloadJson receives a non-null value.
	 */
	JSONObject data = null;

	public static PreloadData getInstance() {

		if (instance == null) {
			instance = new PreloadData();
		}

		return instance;

	}

	/**
	 * Flattened list of view-pager pages, built by constructTabAndPaser.
	 */
	JSONArray pagers;
	JSONArray tabs;

	/**
	 * Replaces the "intro" entry with a fixed two-element array; does nothing while data is null.
	 */
	public void testIntro() {
		if (data != null) {
			String json = "[{\"startDate\":\"2014-06-09 00:00:00\",\"image\":\"http://m.shop.example/MW/Hybrid/images/android/480/2014worldcup.png\",\"endDate\":\"2015-07-14 23:59:59\",\"name\":\"2014worldcup\"},"
					+ "{\"startDate\":\"2014-09-15 00:00:00\",\"image\":\"http://m.shop.example/MW/Hybrid/images/android/480/splash_asiangame.png\",\"endDate\":\"2015-10-04 23:59:59\",\"name\":\"incheon\"}]";
			try {
				data.put("intro", new JSONArray(json));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Replaces "versionInfo" with a fixed object; does nothing while data is null.
	 */
	public void testUpdate() {
		if (data != null) {
			String json = "{\"updateWy\":\"force\",\"notice\":\"고객님의 소중한 의견을 반영하여 서비스를 업그레이드 했습니다. 지금 업데이트 하시고 확인해 보세요.\",\"recentVersion\":\"607\" , \"updateYN\":\"N\"  }";
			try {
				data.put("versionInfo", new JSONObject(json));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * The derived arrays are rebuilt only here and in constructTabAndPaser. A page list replaced
	 * later, as testPageInfoArray does, is not reflected in tabs or pagers until
	 * constructTabAndPaser runs again.
	 */
	public void setPreloadJson(JSONObject data) {
		this.data = data;

		if (this.data == null) {

			tabs = null;
			pagers = null;

		} else {

			constructTabAndPaser();

		}

	}

	public JSONObject getPreloadJson() {
		return data;
	}

	public String getHomeUrl() {

		String homeUrl = null;
		try {
			// optString gives an empty string for a missing key; the catch covers a null data,
			// which leaves the result null.
			homeUrl = data.optString("homeUrl");
		} catch (Exception e) {
		}

		return homeUrl;
	}

	public JSONObject getSubToolBarJson() {

		try {
			JSONObject jsonObject;
			// A missing properties or view object makes this chain throw, which, like finding no
			// match, yields null.
			JSONArray view = data.optJSONObject("properties").optJSONArray("view");
			for (int i = 0; i < view.length(); i++) {
				jsonObject = view.getJSONObject(i);
				if ("subToolBar".equals(jsonObject.optString("name"))) {
					return jsonObject;
				}
			}
		} catch (Exception e) {
		}

		return null;
	}

	public boolean isMainUrl(String url) {

		if (url == null || "".equals(url.trim())) {
			return false;
		}
		try {
			JSONObject json;
			// Each entry's compare mode picks the test: "start" checks the prefix, "equal" checks
			// an exact match, and any other value checks for a substring. For example, a url "abc"
			// matches "abcd" under "start" and "xabcx" under any other mode. An entry lacking
			// compare or url throws, which ends the search with false and skips later entries.
			JSONArray exceptionallist = data.optJSONArray("mainUrls");
			for (int i = 0; i < exceptionallist.length(); i++) {
				json = exceptionallist.getJSONObject(i);
				String compare = json.getString("compare");
				String subUrl = json.getString("url");
				boolean match;
				if ("start".equals(compare)) {
					match = url.startsWith(subUrl);
				} else if ("equal".equals(compare)) {
					match = url.equals(subUrl);
				} else {
					match = url.contains(subUrl);
				}
				if (match) {
					return true;
				}
			}
		} catch (Exception e) {
		}
		return false;
	}

	public boolean isExceptionalUrl(String url) {
		if (url == null || "".equals(url.trim())) {
			return false;
		}
		try {
			JSONObject json;
			// Same matching rules as isMainUrl, applied to the exceptionUrls list.
			JSONArray exceptionallist = data.optJSONArray("exceptionUrls");
			for (int i = 0; i < exceptionallist.length(); i++) {
				json = exceptionallist.getJSONObject(i);
				String compare = json.getString("compare");
				String exceptionalUrl = json.getString("url");
				boolean match;
				if ("start".equals(compare)) {
					match = url.startsWith(exceptionalUrl);
				} else if ("equal".equals(compare)) {
					match = url.equals(exceptionalUrl);
				} else {
					match = url.contains(exceptionalUrl);
				}
				if (match) {
					return true;
				}
			}
		} catch (Exception e) {
		}
		return false;
	}

	public String getPageInfoTitleOf(int pagerIndex) {
		// Indexes the flattened pagers; an index past its end makes optJSONObject return null, and
		// the chained call then throws.
		return pagers.optJSONObject(pagerIndex).optString("title");
	}

	public String getPageInfoUrlOf(int pagerIndex) {
		return pagers.optJSONObject(pagerIndex).optString("url");
	}

	public JSONArray getPager() {
		return pagers;
	}

	public JSONArray getTab() {
		return tabs;
	}

	public void constructTabAndPaser() {
		// A missing page list yields empty tabs and pagers rather than null.
		JSONArray pageInfos = getPageInfoArray();
		if (pageInfos == null) {
			pageInfos = new JSONArray();
		}
		String type;

		// Pages whose type is not one of the five listed are left out of tabs. A "multiple" page
		// takes one tab slot here but contributes its children to pagers. For example, types
		// [multiple with two web children, native, web] give 3 tabs and 4 pagers.
		tabs = new JSONArray();
		for (int i = 0; i < pageInfos.length(); i++) {
			type = pageInfos.optJSONObject(i).optString("type");

			if ("web".equals(type)) {
				tabs.put(pageInfos.optJSONObject(i));
			} else if ("native".equals(type)) {
				tabs.put(pageInfos.optJSONObject(i));
			} else if ("multiple".equals(type)) {
				tabs.put(pageInfos.optJSONObject(i));
			} else if ("hidden".equals(type)) {
				tabs.put(pageInfos.optJSONObject(i));
			} else if ("hidden_native".equals(type)) {
				tabs.put(pageInfos.optJSONObject(i));
			}
		}

		pagers = new JSONArray();
		for (int i = 0; i < pageInfos.length(); i++) {
			// The cast expects every element to be an object; any other element throws
			// ClassCastException.
			JSONObject item = (JSONObject) pageInfos.opt(i);
			type = item.optString("type");
			if ("web".equals(type)) {
				pagers.put(item);
			} else if ("native".equals(type)) {
				pagers.put(item);
			} else if ("hidden".equals(type) || "hidden_native".equals(type)) {
				pagers.put(item);
			} else if ("multiple".equals(type)) {
				JSONArray childs = item.optJSONArray("child");

				// Children other than web or native are skipped, so a multiple page can own fewer
				// pager slots than it has children.
				for (int j = 0; j < childs.length(); j++) {
					JSONObject child = (JSONObject) childs.opt(j);
					String childType = child.optString("type");
					if ("web".equals(childType)) {
						pagers.put(child);
					} else if ("native".equals(childType)) {
						pagers.put(child);
					}
				}
			}
		}
	}

	public JSONArray getPageInfoArray() {
		// When the suffixed key exists it wins even if its value is not an array, in which case
		// the result is null.
		return data.has("mainTab_v642") == false ? data.optJSONArray("mainTab") : data.optJSONArray("mainTab_v642");
	}

	/**
	 * Valid only when data is set and the page list exists with at least one element; any
	 * exception also gives false.
	 */
	public boolean isDataValidate() {
		try {
			if (data == null)
				return false;
			if (getPageInfoArray() == null)
				return false;

			JSONArray arr = PreloadData.getInstance().getPageInfoArray();
			if (arr.length() > 0)
				return true;
		} catch (Exception e) {
		}

		return false;
	}

	/**
	 * Pager entries are the same objects held in data, so switching the DEAL entry to native with
	 * a fixed url also changes the raw page list.
	 */
	public void testChangeNative() {

		if (data != null) {
			JSONArray pagerInfo = PreloadData.getInstance().getPager();

			for (int i = 0; i < pagerInfo.length(); i++) {
				JSONObject item = pagerInfo.optJSONObject(i);
				try {
					if ("DEAL".equals(item.optString("key"))) {
						item.put("type", "native");
						item.put("url", "http://verify-m.shop.example/MW/api/app/renvadex/shockingDealTab/shockingDealTabJson.tmall");
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

		}

	}

	/**
	 * Walks top-level pages and the children of multiple pages, runs each url through replaceAll,
	 * and stores the result back. replaceAll treats its first argument as a regex, so its dots
	 * match any character.
	 */
	public void testChangeUrlTo() {
		JSONArray pagerInfo = PreloadData.getInstance().getPageInfoArray();

		String re;
		for (int i = 0; i < pagerInfo.length(); i++) {
			JSONObject item = pagerInfo.optJSONObject(i);

			if ("multiple".equals(item.optString("type"))) {

				JSONArray childs = item.optJSONArray("child");

				for (int j = 0; j < childs.length(); j++) {
					JSONObject child = childs.optJSONObject(j);
					re = child.optString("url").replaceAll("203.0.113.29:8080", "203.0.113.29:8080");
					try {
						child.put("url", re);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

			} else {
				re = item.optString("url").replaceAll("203.0.113.29:8080", "203.0.113.29:8080");
				try {
					item.put("url", re);
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		}
	}

	// image
	public String createImgUrlLarge(String path) {

		// Absolute http or https paths pass through unchanged. Other paths are placed into the
		// urlInfo imgUrlPrefix template by filling its width, height and image placeholders; for
		// example, "{{img_width}}x{{img_height}}/{{imgUrl}}" with "a.jpg" gives "500x500/a.jpg".
		if (path.startsWith("http://") || path.startsWith("https://")) {
			return path;
		} else {
			return getUrl("imgUrlPrefix").replace("{{img_width}}", "500").replace("{{img_height}}", "500").replace("{{imgUrl}}", path);
		}
	}

	public String createImgUrl(String path) {

		if (path.startsWith("http://") || path.startsWith("https://")) {
			return path;
		} else {
			// Same template as createImgUrlLarge, filled at 300 by 300.
			return getUrl("imgUrlPrefix").replace("{{img_width}}", "300").replace("{{img_height}}", "300").replace("{{imgUrl}}", path);
		}
	}

	public String createImgUrlSmall(String path) {

		if (path.startsWith("http://") || path.startsWith("https://")) {
			return path;
		} else {
			// Same template, filled at 150 by 150.
			return getUrl("imgUrlPrefix").replace("{{img_width}}", "150").replace("{{img_height}}", "150").replace("{{imgUrl}}", path);
		}
	}

	/**
	 * Builds six pages, the first a multiple page with two web children, and stores them as
	 * mainTab. Only the first six keys are used, tabs and pagers are not rebuilt, and any
	 * exception, including a null data, is swallowed.
	 */
	public void testPageInfoArray() {
		JSONArray result = new JSONArray();
		JSONObject page;

		try {
			String[] titles = new String[] { "스타일", "홈", "쇼킹딜", "랭킹", "쇼핑톡", "히든" };
			String[] urls = new String[] { "", "http://203.0.113.29:8080/MW/Hybrid/mainTab/app1Tab.html",
					"http://203.0.113.29:8080/MW/Hybrid/mainTab/app2Tab.html", "http://203.0.113.29:8080/MW/Hybrid/mainTab/app5Tab.html",
					"http://203.0.113.29:8080/MW/Hybrid/mainTab/app3Tab.html", "http://203.0.113.29:8080/MW/Hybrid/mainTab/app4Tab.html" };
			String[] type = new String[] { "multiple", "native", "web", "native", "web", "hidden" };
			String[] keys = new String[] { "web1", "web2", "web3", "web4", "web5", "web6", "web7" };

			for (int i = 0; i < titles.length; i++) {
				page = new JSONObject();
				result.put(page);

				page.put("title", titles[i]);
				page.put("url", urls[i]);
				page.put("type", type[i]);
				page.put("key", keys[i]);

				if (i == 0) {
					JSONArray childs = new JSONArray();
					page.put("child", childs);
					JSONObject child = new JSONObject();
					childs.put(child);
					child.put("title", "차일드1");
					child.put("url", "http://203.0.113.29:8080/MW/Hybrid/mainTab/app6Tab.html");
					child.put("type", "web");
					child.put("key", "child1");

					JSONObject child2 = new JSONObject();
					childs.put(child2);
					child2.put("title", "차일드2");
					child2.put("url", "http://203.0.113.29:8080/MW/Hybrid/mainTab/app7Tab.html");
					child2.put("type", "web");
					child2.put("key", "child2");

				}
			}

			data.put("mainTab", result);

		} catch (Exception e) {
		}

	}

	/**
	 * The login url is built from Defines.getDomain(); any other key is read from urlInfo, giving
	 * an empty string when absent.
	 */
	public String getUrl(String key) {
		String url;
		if (key.equals("login")) {
			url = "http://" + Defines.getDomain() + "/MW/App/appLogin.tmall";
		} else {
			JSONObject urlInfo = data.optJSONObject("urlInfo");
			url = urlInfo.optString(key);
		}

		return url;
	}

	/**
	 * Counts tabs and pager slots page by page until the tab count reaches tabPosition. Each
	 * single page adds one to both counts; a multiple page adds one tab plus one slot per web or
	 * native child, so it maps to its first child. Example with [multiple with two children,
	 * native, web] and tabPosition 2: after the multiple page the counts are tab 1 and pager 2,
	 * after native they are 2 and 3, so the result is 3. Pages of unknown type add nothing.
	 */
	public int getViewPagerPositionFromTabPosision(int tabPosition) {

		JSONArray pagerInfo = PreloadData.getInstance().getPageInfoArray();

		int viewPagerIndex = 0;
		int tabIndex = 0;
		JSONObject item;
		for (int i = 0; i < pagerInfo.length(); i++) {
			if (tabIndex == tabPosition)
				break;
			item = pagerInfo.optJSONObject(i);
			if ("web".equals(item.optString("type"))) {
				tabIndex++;
				viewPagerIndex++;
			} else if ("native".equals(item.optString("type"))) {
				tabIndex++;
				viewPagerIndex++;
			} else if ("hidden".equals(item.optString("type"))) {
				tabIndex++;
				viewPagerIndex++;
			} else if ("hidden_native".equals(item.optString("type"))) {
				tabIndex++;
				viewPagerIndex++;
			} else if ("multiple".equals(item.optString("type"))) {
				JSONArray childs = item.optJSONArray("child");

				for (int j = 0; j < childs.length(); j++) {
					String childtype = childs.optJSONObject(j).optString("type");
					if ("web".equals(childtype)) {
						viewPagerIndex++;
					} else if ("native".equals(childtype)) {
						viewPagerIndex++;
					}
				}
				tabIndex++;
			}
		}
		return viewPagerIndex;
	}

	/**
	 * 파라메터에 뷰페이져 포지션을 입력하면 해당하는 탭포지션을 가져온다.
	 */
	public int getTabPositionFromViewPagerPosision(int viewPagerPosition) {
		JSONArray pagerInfo = PreloadData.getInstance().getPageInfoArray();
		JSONArray pager = PreloadData.getInstance().getPager();
		// The modulo folds positions beyond the flattened list back into range; for example,
		// position 5 with 4 pagers targets 1.
		int targetIndex = viewPagerPosition % pager.length();

		int tabIndex = 0;
		int cursorIndex = 0;
		JSONObject item;
		for (int i = 0; i < pagerInfo.length(); i++) {
			item = pagerInfo.optJSONObject(i);
			if ("web".equals(item.optString("type"))) {
				cursorIndex++;
				tabIndex++;
			} else if ("native".equals(item.optString("type"))) {
				cursorIndex++;
				tabIndex++;
			} else if ("hidden".equals(item.optString("type"))) {
				cursorIndex++;
				tabIndex++;
			} else if ("hidden_native".equals(item.optString("type"))) {
				cursorIndex++;
				tabIndex++;
			} else if ("multiple".equals(item.optString("type"))) {
				JSONArray childs = item.optJSONArray("child");

				for (int j = 0; j < childs.length(); j++) {
					String childtype = childs.optJSONObject(j).optString("type");
					if ("web".equals(childtype)) {
						cursorIndex++;
					} else if ("native".equals(childtype)) {
						cursorIndex++;
					}
				}
				tabIndex++;
			}
			// Stops at the first page whose slots reach past the target and undoes that page's tab
			// increment. With the layout above, position 3 passes the multiple page (cursor 2, tab
			// 1) and the native page (cursor 3, tab 2); the web page then gives cursor 4 and tab
			// 3, so the result is 2.
			if (cursorIndex > targetIndex) {
				tabIndex--;
				break;
			}
		}

		return tabIndex;
	}

	public boolean isPointPlusTnkOn() {
		boolean on = true;
		try {
			// A missing infoArea or pointPlusConfig throws, which keeps the default true.
			// Otherwise only "Y" turns the flag on, and a missing tnkOn gives false.
			on = "Y".equals(data.optJSONObject("infoArea").optJSONObject("pointPlusConfig").optString("tnkOn"));
		} catch (Exception e) {
		}
		return on;
	}

	public boolean isPointPlusFriendOn() {
		boolean on = true;
		try {
			// Same defaults as isPointPlusTnkOn, read from friendAddOn.
			on = "Y".equals(data.optJSONObject("infoArea").optJSONObject("pointPlusConfig").optString("friendAddOn"));
		} catch (Exception e) {
		}
		return on;
	}

}
