package com.renvadex.preferences;

import android.content.Context;
import android.net.Uri;

import com.renvadex.Mobile11stApplication;
import com.renvadex.data.DataManager;
import com.renvadex.intro.Intro;
import com.renvadex.lockscreen.LockScreenInstance;
import com.renvadex.manager.UrlPropertiesManager;
import com.renvadex.network.UserAgentManager;
import com.renvadex.util.AppLog;
import com.renvadex.util.KeyValuePair;
import com.renvadex.util.StringUtil;
import com.renvadex.util.UrlUtil;

import java.net.URI;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class UrlRouter {

    public static final boolean DEBUG_ENABLED = false;
    public static final boolean LOGGING_ENABLED = true;

    /**
     * When true, getPreloadHtmlUrl, getPreloadJspUrl, getConfiguredUrl and getLocalizedUrl pass
     * their result through applyServerHost, which swaps production hosts for the one in host.
     */
    public static boolean useStageHost;

    /**
     * Target host used by applyServerHost, by the product and category link builders in
     * toAppLinkWithFlag, and by the executeApp gate check. The static block sets its default, and
     * setHost can replace it at any time.
     */
    public static String host;

    /**
     * Epoch milliseconds of the last search URL conversion in toAppLinkWithFlag. A new search
     * conversion happens only when more than 1000 ms have passed since this time.
     */
    public static long lastSearchTime = 0;

    public static int sessionCount = 0;

    static {
        // Runs once at class load, before any static method here is used, so host always has its
        // default value unless setHost is called later.
        UserAgentManager.instance.setStoreName("playstore");
        host = "m.shop.example";
    }

    /**
     * Plain substring checks on the whole URL. Any URL containing "openLevel=" counts, whatever
     * its path, and a null URL returns false.
     */
    public static boolean isTourSearchUrl(String url) {
        return (url != null)
                && ((url.contains("MW/Tour/search.tmall")) || (url.contains("MW/Tour/searchPage.tmall")) || (url.contains("openLevel=")));
    }

    /**
     * Returns false whenever Mobile11stApplication.touchExplorationEnabled is set, so those
     * product pages are not treated as detail pages. Each pattern must match the whole path,
     * because String.matches anchors at both ends.
     */
    public static boolean isProductDetailUrl(String url) {
        try {
            if (url != null && !Mobile11stApplication.touchExplorationEnabled) {
                String path = Uri.parse(url).getPath();
                // Accepted shapes, for example "/products/123", "/products/123/share",
                // "/products/pa/123", "/products/m/123" and "/products/ma/123".
                // "/products/123/detail" matches none of them.
                String[] patterns = new String[]{
                        "\\/products\\/\\d+(\\/share)?",
                        "\\/products\\/pa\\/\\d+",
                        "\\/products\\/m\\/\\d+",
                        "\\/products\\/ma\\/\\d+"
                };

                for (int i = 0; i < patterns.length; i++) {
                    if (path.matches(patterns[i])) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            AppLog.printStackTrace("Defines", e);
        }

        return false;
    }

    /**
     * Changing this takes effect on the next call to applyServerHost or toAppLinkWithFlag, because
     * both read host each time.
     */
    public static void setHost(String hostParam) {
        host = hostParam;
    }

    public static String getHost2() {
        return host;
    }

    /**
     * The checks run from cheapest to most specific. An empty URL, an explicit "productType=web"
     * flag or active touch exploration each rule the URL out before any pattern test.
     */
    public static boolean isProductUrl(String url) {
        if (StringUtil.isEmpty(url)) {
            return false;
        }

        if (url.contains("productType=web")) {
            return false;
        }

        if (Mobile11stApplication.touchExplorationEnabled) {
            return false;
        }

        // Accepts legacy page paths, the v1 "/products/v1/app/products/<digits>/detail" form, and
        // the short path forms checked by isProductDetailUrl.
        return url.contains("MW/Product/productBasicInfo.tmall")
                || url.contains("product/SellerProductDetail.tmall")
                || isProductDetailV1Url(url)
                || isProductDetailUrl(url);
    }

    /**
     * A null URL throws inside the try block and is reported as false. Most alternatives are
     * substring checks, but the top-reviews case is a whole-URL regex that needs
     * "/products/v1/acme/" to be followed later by "/top-reviews/".
     */
    public static boolean isReviewDetailUrl(String url) {
        try {
            return url.contains("apis.shop.example/review/detail")
                    || url.contains("m.shop.example/products/v1/app/reviews/detail")
                    || url.contains("m.shop.example/products/v1/app/reviews/acme")
                    || url.contains("m.shop.example/products/v1/app/reviews/mgrp")
                    || url.matches(".*\\/products\\/v1\\/acme\\/.*\\/top-reviews\\/.*")
                    || url.contains("m.shop.example/products/v1/reviews/detail/products");
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Returns everything from the first '?' onward, including the '?' and any fragment. For
     * example, "a/b?x=1#f" gives "?x=1#f". It returns null when there is no '?' or the input is
     * null.
     */
    public static String extractQuery(String src) {
        if (src == null) {
            return null;
        } else {
            int startIndex = src.indexOf("?");
            String queryStr = (startIndex >= 0) ? src.substring(startIndex) : null;
            return queryStr;
        }
    }

    /**
     * Takes the preload HTML address from the URL properties, adds the app parameters, and swaps
     * the host if useStageHost is set.
     */
    public static String getPreloadHtmlUrl(Context context) {
        String url = UrlUtil.addAppParams(context, UrlPropertiesManager.getInstance().getUrl("URL_PRELOAD_HTML"));

        if (useStageHost) {
            url = applyServerHost(url);
        }

        return url;
    }

    /**
     * Same steps as getPreloadHtmlUrl, but for the preload JSP key.
     */
    public static String getPreloadJspUrl(Context context) {
        String url = UrlUtil.addAppParams(context, UrlPropertiesManager.getInstance().getUrl("URL_PRELOAD_JSP"));

        if (useStageHost) {
            url = applyServerHost(url);
        }

        return url;
    }

    /**
     * Looks for the prdNo query parameter first and reads the path only when that parameter is
     * absent. The result is "" only if an exception is thrown before the first assignment, such as
     * for a null URL. It can be null when the parameter is missing and the path matches neither
     * detail shape.
     */
    public static String extractProductNo(String url) {
        String prdNo = "";

        try {
            // The "/nopush" and "/option_select" markers are removed first, so they cannot end up
            // in the parsed path or in the extracted number.
            String cleanUrl = url.replace("/nopush", "").replace("/option_select", "");

            Uri uri = Uri.parse(cleanUrl);
            prdNo = uri.getQueryParameter("prdNo");

            if (!StringUtil.isNotEmpty(prdNo)) {
                String path = uri.getPath();

                if (isProductDetailV1Url(cleanUrl)) {
                    // For "/products/v1/app/products/123/detail", removing the prefix leaves
                    // "123/detail", and the first split segment gives "123".
                    prdNo = path.replace("/products/v1/app/products/", "").split("/")[0];
                    if (!StringUtil.isNotEmpty(prdNo)) {
                    }
                } else if (isProductDetailUrl(cleanUrl)) {
                    // The patterns are not anchored and are tried in order with find(). For
                    // "/products/pa/77", the first pattern fails because "pa" is not digits, and
                    // the second one captures "77".
                    String[] reg = new String[]{
                            "/products/([0-9]+)",
                            "/products/pa/([0-9]+)",
                            "/products/m/([0-9]+)",
                            "/products/ma/([0-9]+)"
                    };

                    for (int i = 0; i < reg.length; i++) {
                        Matcher matcher = Pattern.compile(reg[i]).matcher(path);

                        if (matcher.find()) {
                            prdNo = matcher.group(1);
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
            AppLog.printStackTrace(e);
        }

        return prdNo;
    }

    public static boolean isProductDetailV1Url(String url) {
        return (url != null)
                && url.matches(".*\\/products\\/v1\\/app\\/products\\/\\d+\\/detail.*")
                && !Mobile11stApplication.touchExplorationEnabled
                ;
    }

    /**
     * Case-insensitive substring test on the whole URL. A null URL throws and is reported as
     * false.
     */
    public static boolean isSideCategoryUrl(String url) {
        try {
            return url.toLowerCase().contains("side-category")
                    || url.toLowerCase().contains("categorypage")
                    || url.toLowerCase().contains("sidemenu")
                    ;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * The host must equal "buy.m.shop.example" exactly, with no subdomain, and the path must start
     * with the first order step.
     */
    public static boolean isBuyOrderUrl(String url) {
        try {
            if (StringUtil.isNotEmpty(url)) {

                Uri uri = Uri.parse(url);

                String path = uri.getPath();
                if (null == path) {
                    return false;
                }

                String host = uri.getHost();
                return "buy.m.shop.example".equals(host) && path.startsWith("/MW/Order/orderBasicFirstStep.tmall");
            }

            return false;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * On the main mobile host, only the cloverGame gate path counts. On the clover host, the URL
     * must contain the v1 gateway. Any other host, or a URL that cannot be parsed, gives false.
     */
    public static boolean isCloverGameUrl(String url) {
        try {
            Uri uri = Uri.parse(url);
            String host = uri.getHost();
            if (hostMatches(host, "m.shop.example") && url.contains("/MW/Gate/cloverGame")) {
                return true;

            } else if (hostMatches(host, "clover.shop.example")) {
                return url.contains("clover.shop.example/v1/gateway");

            } else {
                return false;
            }

        } catch (Exception e) {
            return false;
        }
    }

    /**
     * The host check is done with hostMatches, but the path test is a substring match on the full
     * URL, so the exact host text must also appear inside it.
     */
    public static boolean isCloverGameStaticUrl(String url) {
        try {
            Uri uri = Uri.parse(url);
            String host = uri.getHost();
            if (hostMatches(host, "clover-game.shop.example")) {
                return url.contains("clover-game.shop.example/static/index.html");
            }

        } catch (Exception e) {
        }

        return false;
    }

    /**
     * Same host check as isKittenMainUrl, but it requires the "/external" path. toAppLinkWithFlag
     * uses it in both the login redirect and the game start branches.
     */
    public static boolean isKittenExternalUrl(String url) {
        try {
            Uri uri = Uri.parse(url);
            String host = uri.getHost();
            if (hostMatches(host, "kitten.shop.example")) {
                return url.contains("kitten.shop.example/external");
            }

        } catch (Exception e) {
        }

        return false;
    }

    public static boolean isKittenMainUrl(String url) {
        try {
            Uri uri = Uri.parse(url);
            String host = uri.getHost();
            if (hostMatches(host, "kitten.shop.example")) {
                return url.contains("kitten.shop.example/main");
            }

        } catch (Exception e) {
        }

        return false;
    }

    /**
     * Any URL whose host is the talk domain, or a '.'- or '-'-prefixed variant of it, counts,
     * whatever its path.
     */
    public static boolean isTalkUrl(String url) {
        try {
            Uri uri = Uri.parse(url);
            String host = uri.getHost();
            return hostMatches(host, "talk.shop.example");
        } catch (Exception e) {
            return false;
        }
    }

    private static boolean hostMatches(String host, String domain) {
        if (host == null) {
            return false;
        }
        host = host.toLowerCase();
        if (host.equals(domain)) {
            return true;
        }
        // The length check excludes a host that equals the domain only after lowercasing is
        // undone. It also makes sure the charAt index on the next line is at least 0.
        if (!host.endsWith(domain) || host.length() <= domain.length()) {
            return false;
        }
        char prev = host.charAt(host.length() - domain.length() - 1);
        return prev == '.' || prev == '-';
    }


    /**
     * Substring test, so the main page path counts on any host.
     */
    public static boolean isMainHtmlUrl(String url) {
        if (StringUtil.isNotEmpty(url)) {
            return url.contains("/MW/html/main.html");
        }

        return false;
    }

    /**
     * Looks only at the end of the whole string. A URL such as "a.mp4?t=1" returns false because
     * the query follows the extension.
     */
    public static boolean isVideoUrl(String url) {
        if (StringUtil.isNotEmpty(url)) {
            return url.endsWith(".mp4") ||
                    url.endsWith(".3gp") ||
                    url.endsWith(".ts") ||
                    url.endsWith(".webm") ||
                    url.endsWith(".mkv");
        }

        return false;
    }

    /**
     * Substring test with a null guard made of the catch block. A null URL makes contains throw,
     * and the method then returns false.
     */
    public static boolean isLiveBroadcastUrl(String url) {
        try {
            return url.contains("live-svc.shop.example/v1/broadcasts");
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isLiveGateUrl(String url) {
        try {
            return url.contains("MW/Gate/liveBroadcastGate.tmall");
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isLiveVodBroadcastUrl(String url) {
        try {
            return url.contains("live-vod.shop.example/v1/broadcasts");
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * The whole path must be "/vods/" followed by digits only. For example, "/vods/42" matches,
     * but "/vods/42/chat" does not.
     */
    public static boolean isLiveVodUrl(String url) {
        try {
            Uri uri = Uri.parse(url);
            String host = uri.getHost();
            if (hostMatches(host, "live-view.shop.example")) {
                String path = uri.getPath();
                return path.matches("/vods/\\d+");
            }

        } catch (Exception e) {
        }

        return false;
    }

    /**
     * Two landing forms are accepted: the gate page that carries tabId as a query parameter, and
     * the "/page/main/<tab>" path form.
     */
    public static boolean isTabLandingUrl(String url) {
        if (StringUtil.isNotEmpty(url)) {
            return (url.contains("/MW/Gate/tabRandingGate.tmall")) ||
                    url.contains("/page/main/");
        }

        return false;
    }

    public static String toPageAppUrl(String url) {
        try {
            if (isTabLandingUrl(url)) {

                Uri uri = Uri.parse(url);

                String path = uri.getPath();
                String tabId = null;
                tabId = uri.getQueryParameter("tabId");
                // The path form takes priority over the query form. For "/page/main/BEST?tabId=X",
                // tabId becomes "BEST".
                if (url.contains("/page/main/"))
                    tabId = path.replace("/page/main/", "");

                if (StringUtil.isNotEmpty(tabId)) {
                    String pageId = uri.getQueryParameter("pageId");

                    if (StringUtil.isNotEmpty(pageId)) {

                        String queryString = extractQuery(url);

                        if (queryString.charAt(0) == '?') {
                            queryString = queryString.substring(1);
                        }

                        // # 이후는 분리해 두었다가 마지막에 다시 붙임
                        int hashPos = queryString.indexOf('#');

                        // The fragment is kept aside so it is not parsed as part of the last query
                        // value, and it is added back at the very end of the page URL.
                        String hash = "";
                        String queryBody = queryString;
                        if (hashPos >= 0) {
                            hash = queryString.substring(hashPos);
                            queryBody = queryString.substring(0, hashPos);
                        }


                        // Caller query pairs are collected by key. A later duplicate key
                        // overwrites an earlier one, and a key without '=' maps to "".
                        Map<String, String> bindingValues = new HashMap<>();
                        String[] queryKeyValues = queryBody.split("&");
                        String[] tmpValue = null;
                        // Binding values are collected when the query has one or more pairs.
                        if (queryKeyValues.length > 0) {
                            for (String s : queryKeyValues) {

                                // key=value 분리
                                tmpValue = s.split("=");

                                bindingValues.put(tmpValue[0], tmpValue.length > 1 ? tmpValue[1] : "");
                            }
                        }


                        // tabId에 해당하는 url 추출
                        String pageUrl = "https://apis.shop.example/pui/v2/page";
                        // Falls back to the fixed page API URL when no tab entry matches. In that
                        // case defaultParams stays empty and only the caller's pairs are used.
                        JSONArray jsonArray = DataManager.getInstance().getTabPageList();

                        Map<String, String> defaultParams = new HashMap<>();

                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jObject = jsonArray.optJSONObject(i);
                            String key = jObject.optString("key");
                            if (key.equalsIgnoreCase(tabId)) {

                                String jObjURL = jObject.optString("url");

                                if (StringUtil.isNotEmpty(jObjURL)) {
                                    // Splits the tab's configured URL at its first '?'. The part
                                    // before it becomes the new base, and the pairs after it
                                    // become the default parameters.
                                    String params = jObjURL.substring(jObjURL.indexOf('?') + 1);
                                    pageUrl = jObjURL.substring(0, jObjURL.indexOf('?'));

                                    // 기본적으로 들어있는 QueryString의 값들
                                    queryKeyValues = params.split("&");
                                    tmpValue = null;
                                    for (String s : queryKeyValues) {

                                        // key=value 분리
                                        tmpValue = s.split("=");

                                        defaultParams.put(tmpValue[0], tmpValue[1]);
                                    }
                                }
                                // Only the first entry whose key matches the tab id
                                // case-insensitively is used.
                                break;
                            }
                        }

                        // default 값을 먼저 넣고, 없는 키만 추가
                        if (StringUtil.isNotEmpty(queryString)) {
                            // Defaults are written first. A caller key is then appended only if
                            // its text does not already occur anywhere in the builder. For
                            // example, defaults {pageId=3} plus caller {pageId=7, sort=1} give
                            // "pageId=3&sort=1", so the default pageId wins.
                            StringBuilder queryBuilder = new StringBuilder();

                            Set<String> keys = defaultParams.keySet();
                            for (String str : keys) {
                                queryBuilder.append(str).append("=").append(defaultParams.get(str)).append("&");
                            }

                            for (String str : bindingValues.keySet()) {
                                if (queryBuilder.indexOf(str) < 0) {
                                    queryBuilder.append(str).append("=").append(bindingValues.get(str)).append("&");
                                }
                            }

                            // Removes the trailing '&' that every appended pair leaves behind.
                            if (queryBuilder.length() > 0) {
                                queryBuilder.deleteCharAt(queryBuilder.length() - 1);
                            }


                            pageUrl += "?" + queryBuilder + hash;
                            return "app://gopage/" + tabId.toUpperCase() + "/" + URLEncoder.encode(pageUrl, "utf-8");
                        } else {
                            return "app://gopage/" + tabId.toUpperCase();
                        }

                    } else if (StringUtil.isNotEmpty(tabId)) {
                        // Reached when the tab id is present but pageId is missing or empty, so
                        // only the tab itself is opened.
                        return "app://gopage/" + tabId.toUpperCase();
                    }
                }
            }
        } catch (Exception e) {
            AppLog.printStackTrace(e);
        }

        return null;
    }

    /**
     * Keeps the URL unchanged when applyScheme has no scheme rule to apply.
     */
    public static String normalizeScheme(String url) {
        return applyScheme(url, false);
    }

    /**
     * Returns "" whenever no scheme rule applies, which lets callers tell whether normalization
     * happened.
     */
    public static String normalizeSchemeOrEmpty(String url) {
        return applyScheme(url, true);
    }

    /**
     * The logging flags select the scheme. Verbose logging forces http, and otherwise crash
     * reporting forces https. When neither flag is set, the URL is returned unchanged, or as "" if
     * orEmpty is true. A URL that is neither http nor https also becomes "" when orEmpty is true.
     */
    public static String applyScheme(String url, boolean orEmpty) {
        if (url.startsWith("https://") || url.startsWith("http://")) {
            if (AppLog.verboseEnabled) {
                url = url.replace("https://", "http://");
            } else if (AppLog.crashReportingEnabled) {
                url = url.replace("http://", "https://");
            } else if (orEmpty) {
                url = "";
            }
        } else if (orEmpty) {
            url = "";
        }

        return url;
    }

    public static String applyServerHost(String url) {
        String result = url.replaceAll("://m.shop.example", "://" + getHost2());

        if ("verify-m.shop.example".equals(getHost2())) {
            return result.replaceAll("://m.town.shop.example", "://verify-m.town.shop.example")
                    .replaceAll("://m.book.shop.example", "://verify-m.book.shop.example");
        } else if ("stage-m.shop.example".equals(getHost2())) {
            return result.replaceAll("://m.town.shop.example", "://stage-m.town.shop.example")
                    .replaceAll("://m.book.shop.example", "://stage-m.book.shop.example") //북스토어
                    ;
        } else if ("dev-m.shop.example".equals(getHost2())) {
            return result.replaceAll("://m.town.shop.example", "://dev-m.town.shop.example")
                    .replaceAll("://m.book.shop.example", "://dev-m.book.shop.example");
        } else {
            return result;
        }
    }

    /**
     * Returns the configured URL without app parameters. Only the host may be swapped.
     */
    public static String getConfiguredUrl(String key) {
        String url = UrlPropertiesManager.getInstance().getUrl(key);

        if (useStageHost) {
            url = applyServerHost(url);
        }

        return url;
    }

    /**
     * Returns null for a key that has no configured URL. Otherwise it adds the app parameters and,
     * when useStageHost is set, swaps the host.
     */
    public static String getLocalizedUrl(String key, Context context) {
        String templateUrl = UrlPropertiesManager.getInstance().getUrl(key);
        if (templateUrl != null) {
            String url = UrlUtil.addAppParams(context, templateUrl);

            if (useStageHost) {
                url = applyServerHost(url);
            }

            return url;
        } else {
            return null;
        }
    }

    /**
     * The search throttle is active here, because chkSrKeywordIgnore is false, so a search
     * conversion also records lastSearchTime.
     */
    public static String toAppLink(String src) {
        return toAppLinkWithFlag(src, false);
    }

    /**
     * Tests the branches from top to bottom, and the first match decides the result. When no
     * branch builds a link, the return value is the scheme-normalized URL, or null if
     * normalization returned "". When chkSrKeywordIgnore is true, search URLs are still converted,
     * but lastSearchTime is not updated. Any exception, including one from a null src, is logged
     * and gives null.
     */
    public static String toAppLinkWithFlag(String src, boolean chkSrKeywordIgnore) {
        try {
            AppLog.logDebug("Defines", "url = " + src);

            String dst = null;

            // 포인트+ 리스트
            if (src.contains("/MW/Advert/pointplusMain.tmall")) {
                // This check runs before the scheme test, so the point-plus list matches even in a
                // URL without http or https.
                return "app://pointplus/list";
            }

            if (!src.startsWith("https://") && !src.startsWith("http://")) {
                return null;
            }
            // 변환 결과가 비어 있으면 원래 url로 판단하고, 기본 반환값은 null
            dst = normalizeSchemeOrEmpty(src);
            // After normalization, dst is reset to null. From this point dst stays null unless a
            // later branch assigns it, so an unmatched URL yields null.
            if (StringUtil.isNotEmpty(dst)) {
                src = dst;
            } else {
                dst = null;
            }

            // The scheme is chosen after normalization, so the rebuilt URLs below use the scheme
            // selected by the logging flags.
            String sch = null;
            if (src.startsWith("https://")) {
                sch = "https://";
            } else {
                sch = "http://";
            }

            if (isMainHtmlUrl(src)) {
                return "app://gopage/HOME";
            } else if (isProductUrl(src)) {
                // The markers are only recognized at the very end of the URL. They are removed
                // before parsing and appended again after the query has been rebuilt.
                boolean isNopush = src.endsWith("/nopush");
                if (isNopush) {
                    src = src.replace("/nopush", "");
                }

                boolean optionSelect = src.endsWith("/option_select");
                if (optionSelect) {
                    src = src.replace("/option_select", "");
                }

                // Reads the query parameters of the original URL. They are copied one by one onto
                // the new product URL below.
                List<KeyValuePair> qparams = UrlUtil.getQueryParams(new URI(src));
                StringBuilder builder = null;
                // There are three ways to build the product URL. A v1 URL keeps its own path. A
                // short product path gets its number from extractProductNo. A legacy page uses a
                // {{{prdNo}}} placeholder that the prdNo query parameter fills in later.
                if (isProductDetailV1Url(src)) {
                    String[] prdNoStrs = src.split("/products/v1/app/products/");
                    if (prdNoStrs.length > 1) {
                        if (prdNoStrs[1].indexOf('?') >= 0) {
                            prdNoStrs[1] = prdNoStrs[1].substring(0, prdNoStrs[1].indexOf('?'));
                        } else {
                            prdNoStrs[1] = prdNoStrs[1].replace("/nopush", "");
                        }
                        // For a v1 URL with no query, the text after the v1 prefix, for example
                        // "123/detail", is kept whole, with any "/nopush" removed. When a query is
                        // present, only the text before '?' is kept.
                        builder = new StringBuilder(sch + getHost2() + "/products/v1/app/products/" + prdNoStrs[1] + "?");

                    }
                } else if (isProductDetailUrl(src)){
                    String tmpstr = extractProductNo(src);
                    builder = new StringBuilder(sch + getHost2() + "/products/v1/app/products/" + tmpstr + "/detail?");
                } else {
                    builder = new StringBuilder(sch + getHost2() + "/products/v1/app/products/{{{prdNo}}}/detail?");
                }

                // Tracks whether the caller already supplied appVCA. If it did not, the app
                // parameters are added from Intro.instance after the loop.
                boolean hasVCA = false;
                for (KeyValuePair entry : qparams) {
                    if (!builder.toString().endsWith("?")) {
                        builder.append("&");
                    }

                    if ("prdNo".equals(entry.getKey())) {
                        if (builder.toString().contains("{{{prdNo}}}")) {
                            builder = new StringBuilder(builder.toString().replace("{{{prdNo}}}", entry.getValue()));
                        } else {
                            builder.append("prdNo=").append(entry.getValue());
                        }
                    } else {
                        builder.append(entry.getKey() + "=").append(entry.getValue());
                    }

                    if ("appVCA".equals(entry.getKey())) {
                        hasVCA = true;
                    }

                    // A lifeplus mall product is not converted, and the method returns null for it
                    // at once, even when other parameters have already been copied.
                    if ("mallType".equals(entry.getKey()) && "lifeplus".equals(entry.getValue())) {
                        return null;
                    }
                }
                if (!hasVCA) {
                    builder = new StringBuilder(UrlUtil.addAppParams(Intro.instance, builder.toString()));
                }
                if (isNopush)
                    builder.append("/nopush");
                if (optionSelect)
                    builder.append("/option_select");

                dst = "app://goproduct/" + URLEncoder.encode(builder.toString(), "utf-8");
            } else if (src.contains("/MW/Category/listing.tmall")
                    || src.contains("/MW/category/listing.tmall")
                    || src.contains("/MW/Category/displayCategory2Depth.tmall")
                    || src.contains("/MW/category/displayCategory2Depth.tmall")
                    || src.contains("/MW/Category/displayCategory3Depth.tmall")
                    || src.contains("/MW/category/displayCategory3Depth.tmall")) {
                // All six old category listing paths are redirected to one listing API on the
                // current host. The original query string is carried over unchanged.
                String searchUrl = sch + getHost2() + "/MW/api/app/shop/category/listing.tmall";
                String queryStr = extractQuery(src);

                if (queryStr != null)
                    searchUrl = searchUrl + queryStr;

                dst = "app://gosearch/" + URLEncoder.encode(searchUrl, "utf-8");
            } else if (src.contains("/MW/html/category/grp.html")) {
                String searchUrl = sch + getHost2() + "/MW/api/app/shop/category/metaCategoryHome.tmall";

                String queryStr = extractQuery(src);
                if (queryStr != null)
                    searchUrl = searchUrl + queryStr;

                dst = "app://gocategory/" + URLEncoder.encode(searchUrl, "utf-8");

            } else if (src.contains("/MW/Cpnt/Page.tmall")) {
                String searchUrl = sch + getHost2() + "/MW/Cpnt/PageDataAjax.tmall";

                String queryStr = extractQuery(src);

                if (queryStr != null)
                    searchUrl = searchUrl + queryStr;

                // ctgrGroup 붙이기
                if (!searchUrl.contains("ctgrGroup=")) {
                    // Makes sure the page-data request has a ctgrGroup. The groups are Cpnt here,
                    // and Meta and Ctgr in the branches below. A value the caller already supplied
                    // is kept.
                    searchUrl += "&ctgrGroup=Cpnt";
                }

                dst = "app://gocategory/" + URLEncoder.encode(searchUrl, "utf-8");

            } else if (src.contains("/MW/Meta/Page.tmall")) {
                String searchUrl = sch + getHost2() + "/MW/Meta/PageDataAjax.tmall";

                String queryStr = extractQuery(src);

                if (queryStr != null)
                    searchUrl = searchUrl + queryStr;

                // ctgrGroup 붙이기
                if (!searchUrl.contains("ctgrGroup=")) {
                    searchUrl += "&ctgrGroup=Meta";
                }

                dst = "app://gocategory/" + URLEncoder.encode(searchUrl, "utf-8");

            } else if (src.contains("/MW/CMS/MobilePage.tmall")) {
                String searchUrl = sch + getHost2() + "/MW/CMS/PageDataAjax.tmall";

                String queryStr = extractQuery(src);

                if (queryStr != null)
                    searchUrl = searchUrl + queryStr;

                // CMS mobile pages go to the gopuihome link rather than gocategory.
                dst = "app://gopuihome/" + URLEncoder.encode(searchUrl, "utf-8");

            } else if (src.contains("/MW/Ctgr/Page.tmall")) {
                String searchUrl = sch + getHost2() + "/MW/Ctgr/PageDataAjax.tmall";

                String queryStr = extractQuery(src);

                if (queryStr != null)
                    searchUrl = searchUrl + queryStr;

                // ctgrGroup 붙이기
                if (!searchUrl.contains("ctgrGroup=")) {
                    searchUrl += "&ctgrGroup=Ctgr";
                }

                dst = "app://gocategory/" + URLEncoder.encode(searchUrl, "utf-8");

            } else if (src.contains("/MW/Category/displayCategory1Depth.tmall")
                    || src.contains("/MW/category/displayCategory1Depth.tmall")) {
                // Depth-1 category pages use the same Ctgr page-data endpoint as the Ctgr page
                // branch, but no ctgrGroup is added.
                String searchUrl = sch + getHost2() + "/MW/Ctgr/PageDataAjax.tmall";

                String queryStr = extractQuery(src);

                if (queryStr != null)
                    searchUrl = searchUrl + queryStr;

                dst = "app://gocategory/" + URLEncoder.encode(searchUrl, "utf-8");

            } else if (src.contains("/MW/Search/searchProduct.tmall")
                    || src.contains("/MW/Search/listing.tmall")
                    || src.contains("/MW/api/app/shop/search/listing.tmall")) {
                // Search URLs are rewritten to the search host only when more than one second has
                // passed since the last recorded conversion. Within that second dst is left as it
                // was, so the method returns null.
                if ((System.currentTimeMillis() - lastSearchTime) > 1000) {
                    String searchUrl = sch + "search.shop.example/MW/search";

                    String queryStr = extractQuery(src);

                    if (queryStr != null) {
                        searchUrl = searchUrl + queryStr;
                    }
                    dst = searchUrl;
                    // With chkSrKeywordIgnore set, the conversion does not start a new one-second
                    // window.
                    if (!chkSrKeywordIgnore) {
                        lastSearchTime = System.currentTimeMillis();
                    }
                }
            } else if (src.contains("search.shop.example/MW/search")) {
                // The appType and appVCA parameters are appended only when their names do not
                // already appear anywhere in the URL. They are appended with '&', so the URL is
                // assumed to have a query already.
                if (src.contains("appType")) {
                    dst = src;
                } else {
                    dst = src + "&appType=appmw";
                }
                if (dst.contains("appVCA")) {
                } else {
                    dst = dst + "&appVCA=" + Mobile11stApplication.shortVersionCode;
                }
            } else if (isReviewDetailUrl(src)) {
                dst = "app://review_detail/" + URLEncoder.encode(src, "utf-8");

            } else if (src.contains("apis.shop.example/review/gallery")
                    || src.contains("m.shop.example/products/v1/app/reviews/gallery")
                    || src.contains("m.shop.example/products/v2/app/reviews/products")
                ) {
                dst = "app://goGridPhotoReview/" + URLEncoder.encode(src, "utf-8");

            } else if (isLiveGateUrl(src)) {
                dst = "app://live11/" + URLEncoder.encode(src, "utf-8");

            } else if (isLiveVodUrl(src)) {
                dst = "app://liveVod/" + URLEncoder.encode(src, "utf-8");

            } else if ((isCloverGameUrl(src) || isKittenExternalUrl(src))
                    && !LockScreenInstance.getInstance().ensureLoaded()) {
                // 비로그인 상태일 경우 login url 로 redirect
                return "app://game/login/" + URLEncoder.encode(src, "utf-8");

            }

            // Game Static
            else if (isCloverGameStaticUrl(src) || isKittenMainUrl(src) || isKittenExternalUrl(src)) {
                // This branch is reached for a clover gateway or kitten external URL only when the
                // lock-screen instance reports it is loaded. Static game and kitten main URLs
                // always reach it.
                return "app://game/start/" + URLEncoder.encode(src, "utf-8");

            } else if (isTalkUrl(src)) {
                return "app://talkWeb/" + URLEncoder.encode(src, "utf-8");

            } else if (src.contains("/MW/api/app/shop/menu/sideMenu.tmall?nativeLink=Y")) {
                // Requires the exact "sideMenu.tmall?nativeLink=Y" text, so the flag must be the
                // first query parameter.
                return "app://sidemenu/open";

            } else if (isTabLandingUrl(src)) {
                // toPageAppUrl can return null, and that null is passed on to the caller as is.
                return toPageAppUrl(src);

            } else {
                // Launcher and executeApp gate URLs carry their real target in the goUrl
                // parameter. That target is converted recursively with the same throttle flag, and
                // its result is returned directly.
                if (src.startsWith("http://" + host + "/MW/Gate/executeApp.tmall")
                        || src.startsWith("https://" + host + "/MW/Gate/executeApp.tmall")
                        || src.startsWith("https://launcher.shop.example")
                        || src.startsWith("https://launcher-dev.shop.example")) {
                    try {
                        Uri uri = Uri.parse(src);
                        String goUrl = uri.getQueryParameter("goUrl");
                        if (StringUtil.isNotEmpty(goUrl)) {
                            return toAppLinkWithFlag(goUrl, chkSrKeywordIgnore);
                        }
                    } catch (Exception e) {
                        AppLog.printStackTrace("Defines", e);
                    }
                }
            }

            // When no branch produced a link, dst is still null here, so null is returned.
            return dst;
        } catch (Exception e) {
            AppLog.printStackTrace("Defines", e);
        }

        // Reached only after an exception was logged in the outer catch.
        return null;
    }

}
