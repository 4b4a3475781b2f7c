/*
 * Collects the app's analytics: it turns screen changes, product views, clicks, cart adds and
 * purchases into Google Analytics hits, Firebase and Branch events, FacebookEventLogger calls, A/B
 * test plan records and Log20 page and cell logs. Every sendScreenView overload funnels into
 * doSendScreenView. That method sends the GA hit and links a product detail screen to the
 * attribution stamp of the screen it came from. It then resets TrackerManager's current stamp to
 * the new screen type. Most state is static and shared: the current screen, cached stamps keyed by
 * normalized URL, custom dimensions, experiment names, and impression lists on the lazily created
 * singleton. Until a context is set, getTracker returns null and the GA senders skip their work.
 */
package com.renvadex.tracker;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.renvadex.ads.FacebookEventLogger;
import com.renvadex.cell.CellCreator;
import com.renvadex.data.DataManager;
import com.renvadex.fragment.MainNativeFragment;
import com.renvadex.fragment.MainWebViewFragment;
import com.renvadex.fragment.PageFragment;
import com.renvadex.fragment.PagerState2;
import com.renvadex.hybrid.components.impl.BrowserComponent;
import com.renvadex.intro.Intro;
import com.renvadex.lockscreen.LockScreenInstance;
import com.renvadex.manager.HbComponentManager;
import com.renvadex.preferences.UrlRouter;
import com.renvadex.productDetail.ProductDetailFragment;
import com.renvadex.productDetail.feature.group.ProductGroupFragment;
import com.renvadex.retrofit.ApiCalls;
import com.renvadex.subfragment.NativeFragment;
import com.renvadex.test.DebugConsole;
import com.renvadex.util.AppLog;
import com.renvadex.util.IntroUtil;
import com.renvadex.util.KeyValuePair;
import com.renvadex.util.NumberFormatUtil;
import com.renvadex.util.StringUtil;
import com.renvadex.util.UrlUtil;
import com.renvadex.util.braze.BrazeUtil;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.analytics.ecommerce.Product;
import com.google.android.gms.analytics.ecommerce.ProductAction;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.cysanix.abtest.AbTestManager;
import com.cysanix.abtest.MdealBannerTracker;

import io.branch.indexing.BranchUniversalObject;
import io.branch.referral.util.BRANCH_STANDARD_EVENT;
import io.branch.referral.util.ContentMetadata;
import io.branch.referral.util.CurrencyType;

import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Most members are static; the tracker, the impression and exposure lists and the methods that
 * touch them live on the single instance that getInstance returns.
 */
public class AnalyticsTracker {
    /**
     * Filled lazily by getInstance; nothing else in this class assigns it.
     */
    public static AnalyticsTracker instance;

    /**
     * Works together with AppLog.debugEnabled: the Toast messages after screen views, events and
     * referrers appear only when both are true.
     */
    public static boolean debugMode;
    /**
     * Needed by getTracker to build the GA tracker and by the debug Toasts; set through
     * setContext. While it is null, getTracker returns null and GA hits are skipped.
     */
    public static Context context;
    /**
     * While true, the next screen view hit carries custom dimension 19 as "Y" and its debug Toast
     * gets a marker. doSendScreenView sets it back to false after sending, so only one hit carries
     * the flag.
     */
    public static boolean newInstall;
    public static boolean facebookDeepLink;
    /**
     * Parallel to channelNames: the push code at index i maps to the name at the same index, as
     * searched by sendPushReferrer. Both arrays hold 23 entries and must keep the same length and
     * order.
     */
    public static final String[] channelCodes = {"00", "01", "02", "03", "04", "05", "06", "07", "08", "09", "10", "11", "12", "13", "14", "15", "16", "17", "18", "19", "50", "35", "40"};
    public static final String[] channelNames = {"앱푸시_마케팅", "앱푸시_배송시작", "앱푸시_구매확정", "앱푸시_상품Q&A", "앱푸시_모바일댓글상담", "앱푸시_특별한혜택", "앱푸시_구매등급", "앱푸시_생일자", "앱푸시_주문완료", "앱푸시_주문취소", "앱푸시_주문취소", "앱푸시_소멸예정혜택", "앱푸시_무통장입금안내", "앱푸시_무통장,편의점결제완료", "앱푸시_편의점입금안내", "앱푸시_은행변경", "앱푸시_해외쇼핑발송준비", "앱푸시_해외쇼핑물류센터이동", "앱푸시_해외쇼핑발송완료", "앱푸시_클레임접수", "앱푸시_마케팅", "포인트플러스", "11톡"};

    /**
     * Last XSITE value handed to sendReferrer, or "unknown" when that call had no source.
     */
    public static String xsiteCode = null;
    /**
     * Experiment names, each cut at its first "//" before being added to the experiment group
     * lists built throughout this class. homeTabExperiment also gates the experiment_product_view
     * plan in sendProductView.
     */
    public static String secondaryExperiment;
    public static String homeTabExperiment;

    /**
     * Built once by getTracker and reused. Access goes through the synchronized getter, so only
     * one Tracker is made per instance.
     */
    public Tracker tracker;

    /**
     * impressionItems, impressionScreens and impressionIds grow in step in addProductImpression,
     * one entry per impressed product. They are cleared together on each GA screen view, so they
     * only describe the current screen.
     */
    public List impressionItems = new ArrayList();
    public List impressionScreens = new ArrayList();
    public List impressionIds = new ArrayList();
    /**
     * Ids and names of impressed products that MdealBannerTracker marks as banner products.
     * sendExposureLog reports the ids and then empties both lists.
     */
    public List exposedIds = new ArrayList();
    public List exposedNames = new ArrayList();

    public static String referrer;
    public static String pendingName = null;

    /**
     * Shifted by pushUrl, which moves currentUrl into previousUrl before storing the new one;
     * clearUrls empties both.
     */
    public static String previousUrl = null;
    public static String currentUrl = null;

    /**
     * Screen name of the last doSendScreenView that got past its early returns. The next call
     * reads it back as oldScreen to compare product detail screens.
     */
    public static String currentScreen;
    /**
     * Keyed by boxed Integer dimension index. doSendScreenView clears it on every screen view and
     * refills it from the category data; the experiment setters and putCustomDimension edit it in
     * between.
     */
    public static Map customDimensions = new HashMap();
    /**
     * Remembers the category number last seen for each screen name. A later screen view of the
     * same name without category data, such as one after a back press, still gets the category
     * dimension.
     */
    public static Map screenCategories = new HashMap();

    /**
     * Attribution stamps cached per normalized URL by cacheStamp and copyStamp. A product detail
     * screen opened from a web page looks up that page's URL here to inherit its stamp.
     */
    public static Map lastStamps = new HashMap();
    /**
     * Maps a seller or store homepage URL to an experiment name; mini-mall screen views apply that
     * name to the current stamp.
     */
    public static Map storeNames = new HashMap();

    /**
     * Milliseconds timestamp written by updateLastEventTime.
     */
    public static long lastEventTime = 0;
    /**
     * Written only by setVisitRateOnce; lastVisitRateTime holds the milliseconds of that write and
     * starts at 0, so the first call is always accepted.
     */
    public static GAContentVisitRate visitRate = null;
    public static long lastVisitRateTime = 0;

    /**
     * Action of the latest sendEvent call, after its renaming. It is recorded even when no tracker
     * exists.
     */
    public static String lastAction = null;

    /**
     * Sends the screen view for whatever is visible after a back press. A history item with a
     * fragment wins: it refreshes its category, and a product detail with a group fragment sends a
     * product view instead. Otherwise the current browser's URL is sent with page id "/webview".
     * Failing that, a main tab sends "메인>" plus its page title. index is passed through as the tab
     * position, and trackBack uses -1. Any exception is logged and swallowed.
     */
    public static void trackBackAction(int index) {
        try {
            HbComponentManager.HistoryItem item = HbComponentManager.getInstance().getCurrentHistoryItem();
            BrowserComponent browser = HbComponentManager.getInstance().getCurrentBrowser();
            if (item != null && item.fragment != null) {
                item.fragment.updateCategory();
                if (item.fragment instanceof ProductDetailFragment) {
                    ProductDetailFragment detailF = (ProductDetailFragment) item.fragment;
                    ProductGroupFragment groupF = detailF.findProductGroupFragment();
                    if (groupF != null) {
                        groupF.sendProductView();
                        // Returning here skips the screen view entirely, so a product group page
                        // reports only its product view.
                        return;
                    }
                }
                PagerState2 page = item.fragment.getPageState();
                sendScreenFromPageWithIndex(page, index);
            } else {
                if (browser != null) {
                    sendScreenViewWithReferrerIndex(browser.getUrl2(), "/webview", index);
                } else {
                    // A current fragment that is neither of the two main types sends nothing.
                    PageFragment currentPage = Intro.instance.getCurrentFragment();
                    if (currentPage instanceof MainNativeFragment) {
                        ((MainNativeFragment) currentPage).rebuildGrid();
                        JSONObject pageObj = DataManager.getInstance().getPageData(currentPage.identifier);
                        String tabName = pageObj.optString("title");
                        sendScreenViewWithIndex("메인>" + tabName, index);
                    } else if (currentPage instanceof MainWebViewFragment) {
                        JSONObject pageObj = DataManager.getInstance().getPageData(currentPage.identifier);
                        String tabName = pageObj.optString("title");
                        sendScreenViewWithIndex("메인>" + tabName, index);
                        // Only the web view main tab reopens the popup fragment, and only after
                        // its screen view has been sent.
                        IntroUtil.showPopupFragment();
                    }
                }
            }
        } catch (Exception ex) {
            AppLog.logException("GATracker", ex);
        }
    }

    public static void trackBack() {
        trackBackAction(-1);
    }

    /**
     * Logs a Branch event by name against Intro.instance. Null or empty names send nothing, and
     * failures are logged quietly.
     */
    public static void sendBranchEvent(String eventName) {
        try {
            if (StringUtil.isNotEmpty(eventName)) {
                new io.branch.referral.util.BranchEvent(eventName).logEvent(Intro.instance);
            }
        } catch (Exception ex) {
            AppLog.logExceptionQuietly(ex);
        }
    }

    /**
     * A page without a title sends no screen view. Otherwise the page's message becomes the Log20
     * page id override and its extras become the extra parameters.
     */
    public static void sendScreenFromPage(PagerState2 page) {
        String cleanTitle = page.title;
        if (cleanTitle == null) return;

        sendScreenViewFull(cleanTitle, null, null, null, null, null, null, null, null, null, null, true, page.message, page.extras);
    }

    /**
     * Same as sendScreenFromPage, but passes index as the tab position for the Log20 page view.
     */
    public static void sendScreenFromPageWithIndex(PagerState2 page, int index) {
        String cleanTitle = page.title;
        if (cleanTitle == null) return;

        sendScreenViewWithIndex(cleanTitle, null, null, null, null, null, null, null, null, null, null, true, page.message, page.extras, null, index);
    }

    /**
     * These overloads only fill in defaults before reaching doSendScreenView: tabPosition is -1
     * where none is given, sendLc is true except in the Flag variants, and the category fields are
     * null.
     */
    public static void sendScreenViewJson(String cleanTitle, JSONObject extraParams) {
        sendScreenViewWithFragment(cleanTitle, null, null, null, null, null, null, null, null, null, null, true, null, extraParams, null);
    }

    /**
     * The only overload that forwards a log20Eclick object to the Log20 page view.
     */
    public static void sendScreenViewFlagJson(String cleanTitle, boolean sendLc, JSONObject log20Eclick) {
        int tabPosition = -1;

        doSendScreenView(cleanTitle, null, null, null, null, null, null, null, null, null, null, sendLc, null, null, null, tabPosition, log20Eclick);
    }

    /**
     * Carries the full product category and flag fields. Only a non-empty sDispCtgrNo lets the
     * flags reach the custom dimension map. lDispCtgrNo, mDispCtgrNo and tripOption are used only
     * when a product detail screen inherits a cached web page stamp.
     */
    public static void sendScreenViewFull(String cleanTitle, String sellerNo, String lDispCtgrNo, String mDispCtgrNo, String sDispCtgrNo, String tripOption, String shockingDeal, String nowDelivery, String productType, String retail, String smartOption, boolean sendLc, String logPageIdOverride, JSONObject extraParams) {
        int tabPosition = -1;

        sendScreenViewWithIndex(cleanTitle, sellerNo, lDispCtgrNo, mDispCtgrNo, sDispCtgrNo, tripOption, shockingDeal, nowDelivery, productType, retail, smartOption, sendLc, logPageIdOverride, extraParams, null, tabPosition);
    }

    public static void sendScreenViewWithFragment(String cleanTitle, String sellerNo, String lDispCtgrNo, String mDispCtgrNo, String sDispCtgrNo, String tripOption, String shockingDeal, String nowDelivery, String productType, String retail, String smartOption, boolean sendLc, String logPageIdOverride, JSONObject extraParams, NativeFragment reloadFragment) {
        int tabPosition = -1;

        sendScreenViewWithIndex(cleanTitle, sellerNo, lDispCtgrNo, mDispCtgrNo, sDispCtgrNo, tripOption, shockingDeal, nowDelivery, productType, retail, smartOption, sendLc, logPageIdOverride, extraParams, reloadFragment, tabPosition);
    }

    public static void sendScreenViewFlag(String cleanTitle, boolean sendLc) {
        sendScreenViewFull(cleanTitle, null, null, null, null, null, null, null, null, null, null, sendLc, null, null);
    }

    public static void sendScreenView(String cleanTitle) {
        sendScreenViewFull(cleanTitle, null, null, null, null, null, null, null, null, null, null, true, null, null);
    }

    public static void sendScreenViewWithIndex(String cleanTitle, int tabPosition) {
        sendScreenViewWithIndex(cleanTitle, null, null, null, null, null, null, null, null, null, null, true, null, null, null, tabPosition);
    }

    public static void sendScreenViewWithJson(String cleanTitle, String logPageIdOverride, JSONObject extraJson) {
        sendScreenViewFull(cleanTitle, null, null, null, null, null, null, null, null, null, null, true, logPageIdOverride, extraJson);
    }

    public static void sendScreenViewWithReferrer(String cleanTitle, String logPageIdOverride) {
        sendScreenViewFull(cleanTitle, null, null, null, null, null, null, null, null, null, null, true, logPageIdOverride, null);
    }

    public static void sendScreenViewWithReferrerIndex(String cleanTitle, String logPageIdOverride, int tabPosition) {
        sendScreenViewWithIndex(cleanTitle, null, null, null, null, null, null, null, null, null, null, true, logPageIdOverride, null, null, tabPosition);
    }

    public static void sendScreenViewWithIndex(String cleanTitle, String sellerNo, String lDispCtgrNo, String mDispCtgrNo, String sDispCtgrNo, String tripOption, String shockingDeal, String nowDelivery, String productType, String retail, String smartOption, boolean sendLc, String logPageIdOverride, JSONObject extraParams, NativeFragment reloadFragment, int tabPosition) {
        doSendScreenView(cleanTitle, sellerNo, lDispCtgrNo, mDispCtgrNo, sDispCtgrNo, tripOption, shockingDeal, nowDelivery, productType, retail, smartOption, sendLc, logPageIdOverride, extraParams, reloadFragment, tabPosition, null);
    }

    /**
     * Does the screen view work in four stages. It derives a screen name from the title, sends the
     * GA screen hit with category and product attribution, and logs the Log20 page view. It then
     * resets TrackerManager's current stamp to the new screen type and decides whether its current
     * URL survives. Each stage logs its elapsed milliseconds under the "performance" tag. Titles
     * containing "productBasicInfo" are dropped early, as are reloads from fragments not on top of
     * the history. Any exception, including a URL decoding error, is logged and abandons the rest
     * of the call.
     */
    public static void doSendScreenView(String cleanTitle, String sellerNo, String lDispCtgrNo, String mDispCtgrNo, String sDispCtgrNo, String tripOption, String shockingDeal, String nowDelivery, String productType, String retail, String smartOption, boolean sendLc, String logPageIdOverride, JSONObject extraParams, NativeFragment reloadFragment, int tabPosition, JSONObject log20Eclick) {
        // custom dimension index of the display category
        Integer categoryDimension = 9;
        try {
            long prevmillis = System.currentTimeMillis();
            // A null title passes this check but then fails at startsWith below, ending in the
            // catch.
            if (cleanTitle != null && cleanTitle.contains("productBasicInfo")) {
                return;
            }

            // Runs before the reload check, so a reload from a fragment that is not on top still
            // ends the browser's view action.
            if (HbComponentManager.getInstance().getCurrentBrowser() != null) {
                HbComponentManager.getInstance().getCurrentBrowser().endViewAction();
            }
            // only the fragment on top of the history may send its screen view
            if (reloadFragment != null && HbComponentManager.getInstance().getCurrentHistoryItem() != null && reloadFragment != HbComponentManager.getInstance().getCurrentHistoryItem().fragment) {
                return;
            }

            long millis1 = System.currentTimeMillis();
            AppLog.logInfo("performance", "sendScreenView 1 " + (millis1 - prevmillis) + "ms");
            // Captured before currentScreen is overwritten, so the product branch and the
            // current-URL rule can compare against the previous screen.
            String oldScreen = currentScreen;
            String screenName = cleanTitle;
            if (cleanTitle.startsWith("http://") || cleanTitle.startsWith("https://")) {
                screenName = normalizeUrl(screenName);
                screenName = screenName.replaceAll("http://", "");
                screenName = screenName.replaceAll("https://", "");
                screenName = screenName.replaceAll(".tmall", "");
            }
            // Decoded twice, so a doubly encoded "%253D" becomes "%3D" and then "=". A malformed
            // escape throws and ends the call in the catch. cleanTitle keeps the raw value for the
            // Uri.parse calls below.
            screenName = URLDecoder.decode(URLDecoder.decode(screenName, "utf-8"), "utf-8");
            long millis2 = System.currentTimeMillis();
            AppLog.logInfo("performance", "sendScreenView 1-1 " + (millis2 - millis1) + "ms");
            currentScreen = screenName;
            // Cleared before the category step so dimensions from the previous screen never carry
            // over; this also drops the experiment dimension set by setExperiment.
            customDimensions.clear();

            // Everything from here to the Log20 page view needs a tracker. Without one, the screen
            // name still updates and the stamp reset below still runs.
            if (getInstance().getTracker() != null) {
                HitBuilders.ScreenViewBuilder sb = new HitBuilders.ScreenViewBuilder();
                if (newInstall) {
                    sb.setCustomDimension(19, "Y");
                }

                String category;
                // Category choice, first match wins. An explicit sDispCtgrNo is used and also
                // cached in screenCategories along with the product flags. Next comes the ctgrNo
                // query parameter of a PageDataAjax title, then the cached category for this
                // screen name, else null. In the PageDataAjax case, category stays sDispCtgrNo,
                // which is null or empty there.
                if (sDispCtgrNo != null && !"".equals(sDispCtgrNo)) {
                    screenCategories.put(screenName, sDispCtgrNo);
                    customDimensions.put(categoryDimension, sDispCtgrNo);
                    if (shockingDeal != null) {
                        customDimensions.put(TrackerManager.DIM_SHOCKING_DEAL, shockingDeal);
                    }
                    if (nowDelivery != null) {
                        customDimensions.put(TrackerManager.DIM_NOW_DELIVERY, nowDelivery);
                    }
                    if (productType != null) {
                        customDimensions.put(TrackerManager.DIM_PRODUCT_TYPE, productType);
                    }
                    if (retail != null) {
                        customDimensions.put(TrackerManager.DIM_RETAIL, retail);
                    }
                    if (smartOption != null) {
                        customDimensions.put(TrackerManager.DIM_SMART_OPTION, smartOption);
                    }
                    if (sellerNo != null) {
                        customDimensions.put(TrackerManager.DIM_SELLER_NO, sellerNo);
                    }
                    category = sDispCtgrNo;
                } else if (screenName.contains("/PageDataAjax")) {
                    Uri uri = Uri.parse(cleanTitle);
                    customDimensions.put(categoryDimension, uri.getQueryParameter("ctgrNo"));
                    category = sDispCtgrNo;
                } else if (screenCategories.get(screenName) != null) {
                    category = (String) screenCategories.get(screenName);
                    customDimensions.put(categoryDimension, category);
                } else {
                    category = sDispCtgrNo;
                }

                long millis3 = System.currentTimeMillis();
                AppLog.logInfo("performance", "sendScreenView 1-1-1 " + (millis3 - millis2) + "ms");

                addLockscreenDimensionsToScreen(sb);

                long millis4 = System.currentTimeMillis();
                AppLog.logInfo("performance", "sendScreenView 1-1-2 " + (millis4 - millis3) + "ms");

                // For product detail screens, the product number from prdNo becomes the stamp key;
                // the stamp the product inherits is chosen below.
                if (screenName.contains("MW/api/app/renvadex/product/getProductDetail") || screenName.contains("/products/v1/app/products/")) {
                    Uri plainUri = Uri.parse(cleanTitle);
                    String key = plainUri.getQueryParameter("prdNo");

                    long millis5 = System.currentTimeMillis();
                    AppLog.logInfo("performance", "sendScreenView 1-1-3 " + (millis5 - millis4) + "ms");

                    // url of the web page the product was opened from, if any
                    String browserUrl = null;
                    if (HbComponentManager.getInstance().getCurrentBrowser() != null) {
                        HbComponentManager.HistoryItem prevHi = HbComponentManager.getInstance().getPreviousHistoryItem();
                        HbComponentManager.HistoryItem currentHi = HbComponentManager.getInstance().getTopHistoryItem();
                        // The browser URL is taken unless the previous history item is a browser
                        // entry with the same history index as the top item.
                        if (prevHi == null || prevHi.browserId == 0 || prevHi.historyIndex != currentHi.historyIndex) {
                            String url2 = HbComponentManager.getInstance().getCurrentBrowser().getUrl2();
                            browserUrl = normalizeUrl(url2);
                        }
                    } else if (HbComponentManager.getInstance().getPendingUrl() != null) {
                        String url2 = HbComponentManager.getInstance().getPendingUrl();
                        browserUrl = normalizeUrl(url2);
                    }

                    long millis6 = System.currentTimeMillis();
                    AppLog.logInfo("performance", "sendScreenView 1-2 " + (millis6 - millis5) + "ms");

                    // When the current stamp has no screen type, a cached stamp for the source
                    // page is used. It gets this product's category and flag fields and is stored
                    // under the product key. That object is changed in place and stored as is, so
                    // lastStamps and TrackerManager share it. Otherwise a product reached from
                    // another product detail gets a "상품상세>파생" copy when the number differs. Every
                    // other case just makes this product the current key.
                    if (TrackerManager.getInstance().getCurrentStamp().getFromContent() == null && browserUrl != null && lastStamps.get(browserUrl) != null) {
                        GALastStamp stamp = (GALastStamp) lastStamps.get(browserUrl);
                        stamp.setCategory1(lDispCtgrNo);
                        stamp.setCategory2(mDispCtgrNo);
                        stamp.setCategory3(category);
                        stamp.setCategory4(tripOption);
                        stamp.setShockingDeal(shockingDeal);
                        stamp.setNowDelivery(nowDelivery);
                        stamp.setProductType(productType);
                        stamp.setRetail(retail);
                        stamp.setSmartOption(smartOption);
                        TrackerManager.getInstance().putStamp(key, (GALastStamp) lastStamps.get(browserUrl));
                    } else if (oldScreen != null && oldScreen.contains("MW/api/app/renvadex/product/getProductDetail")) {
                        // a product opened from another product keeps the current key when it is the same product
                        if (!Uri.parse(oldScreen).getQueryParameter("prdNo").equals(key)) {
                            GALastStamp stamp = TrackerManager.getInstance().getCurrentStamp().copy();
                            stamp.setFromContent("상품상세>파생");
                            TrackerManager.getInstance().putStamp(key, stamp);
                        } else {
                            TrackerManager.getInstance().putCurrentKey(key);
                        }
                    } else {
                        TrackerManager.getInstance().putCurrentKey(key);
                    }
                    // UtmStampHelper.applyUtmParams receives the key only after the stamp for that
                    // key is settled.
                    UtmStampHelper.applyUtmParams(key, plainUri);

                    // millis4 is reused here so the next timing line measures from the end of the
                    // product branch.
                    millis4 = System.currentTimeMillis();
                    AppLog.logInfo("performance", "sendScreenView 1-3 " + (millis4 - millis6) + "ms");

                    // Experiment groups: the two static experiment names, then the stamp's five AB
                    // test fields, each cut at its first "//"; for example "HOME_A//detail" gives
                    // "HOME_A". The group JSON is written as ab_tcs into the caller's extraParams
                    // object, changing it in place. With null extraParams, nothing is added.
                    GALastStamp stamp = TrackerManager.getInstance().getStamp(key);
                    List abTestList = new ArrayList();
                    if (stamp != null) {
                        if (homeTabExperiment != null) {
                            abTestList.add(homeTabExperiment.split("//")[0]);
                        }
                        if (secondaryExperiment != null) {
                            abTestList.add(secondaryExperiment.split("//")[0]);
                        }
                        if (stamp.getAbTest() != null) {
                            abTestList.add(stamp.getAbTest().split("//")[0]);
                        }
                        if (stamp.getAbTest2() != null) {
                            abTestList.add(stamp.getAbTest2().split("//")[0]);
                        }
                        if (stamp.getAbTest3() != null) {
                            abTestList.add(stamp.getAbTest3().split("//")[0]);
                        }
                        if (stamp.getAbTest4() != null) {
                            abTestList.add(stamp.getAbTest4().split("//")[0]);
                        }
                        if (stamp.getAbTest5() != null) {
                            abTestList.add(stamp.getAbTest5().split("//")[0]);
                        }
                        String abTcs = AbTestManager.getGroupsJson(abTestList);
                        if (abTcs != null && extraParams != null) {
                            extraParams.put("ab_tcs", abTcs);
                        }
                    }
                }

                long millis8 = System.currentTimeMillis();
                AppLog.logInfo("performance", "sendScreenView 2 " + (millis8 - millis4) + "ms");

                // Impressions belong to one screen, so they are dropped before the new screen's
                // hit goes out.
                getInstance().impressionItems.clear();
                getInstance().impressionIds.clear();
                getInstance().impressionScreens.clear();

                // The builder holds only dimension 19 and the lock screen dimensions.
                // setScreenName sets the name on the shared tracker, so it applies to this hit and
                // to later hits from that tracker.
                Map<String, String> map = sb.build();
                getInstance().getTracker().setScreenName(screenName);

                getInstance().getTracker().send(map);
                if (AppLog.debugEnabled && debugMode) {
                    String message = "screenView ".concat(screenName);
                    if (newInstall) {
                        message = message.concat(" 신규설치자");
                    }
                    Toast.makeText(context, message, Toast.LENGTH_LONG).show();

                    DebugConsole.getOrCreate(Intro.instance).setScreenName(screenName);
                } else {
                    DebugConsole.getOrCreate(Intro.instance).setScreenName(screenName);
                }
                // Reset only after the send, so an exception earlier keeps the flag for the next
                // screen view.
                newInstall = false;

                long millis9 = System.currentTimeMillis();
                AppLog.logInfo("performance", "sendScreenView 3 " + (millis9 - millis8) + "ms");

                // Log20 page views need a loaded history, a loaded current page or the Splash
                // title, and are skipped for talk URLs. sendLc false, as in trackProductDetail,
                // skips them too. The page id is the override when given; otherwise it is
                // PageIdMapper's mapping of the raw title.
                if ((HbComponentManager.getInstance().hasCurrentHistory() || Intro.instance.isCurrentPageLoaded() || "Splash".equals(cleanTitle)) && !UrlRouter.isTalkUrl(cleanTitle)) {

                    // reset on every page move
                    Log20Tracker.atrbCode = null;
                    if (sendLc) {
                        String logPageId;
                        if (logPageIdOverride != null) {
                            logPageId = logPageIdOverride;
                        } else {
                            logPageId = PageIdMapper.toPageId(cleanTitle);
                        }
                        Log20Tracker.logPageView(logPageId, extraParams, cleanTitle, tabPosition, log20Eclick);
                    }
                }

                millis2 = System.currentTimeMillis();
                AppLog.logInfo("performance", "sendScreenView 4 " + (millis2 - millis9) + "ms");
            }

            // A copy of the stamp as it was before the reset, kept so its screen type can be
            // compared with the new one. In the chain below, checks run in order and the first
            // match sets the type. Broad substrings such as "/like" sit near the end, so a URL
            // matching an earlier rule keeps that rule. Unmatched screens reset with null. Some
            // rules also store prdNo or brandCd in addInfo1.
            GALastStamp currentStamp = TrackerManager.getInstance().getCurrentStamp().copy();

            // screen type of the new current stamp
            if (screenName.contains("포인트플러스>대기화면")) {
                TrackerManager.getInstance().getCurrentStamp().reset("포인트플러스>대기화면");
            } else if (screenName.contains("MW/api/app/renvadex/search/listing")) {
                TrackerManager.getInstance().getCurrentStamp().reset("검색>키워드");
            } else if (screenName.contains("MW/api/app/renvadex/category/listing")) {
                TrackerManager.getInstance().getCurrentStamp().reset("검색>카테고리");
            } else if (screenName.startsWith("메인>")) {
                TrackerManager.getInstance().getCurrentStamp().reset(screenName);
            } else if (screenName.contains("/PageDataAjax")) {
                TrackerManager.getInstance().getCurrentStamp().reset("카테고리");
            } else if (screenName.contains("/tour/main/getNewMainJSON")) {
                TrackerManager.getInstance().getCurrentStamp().reset("여행>메인");
            } else if (screenName.contains("/fashion/sohoSameImgGalleryList")) {
                TrackerManager.getInstance().getCurrentStamp().reset("비슷한상품");
                Uri uri = Uri.parse(cleanTitle);
                String key = uri.getQueryParameter("prdNo");
                TrackerManager.getInstance().getCurrentStamp().setAddInfo1(key);
            } else if (screenName.contains("/Brand/getIndvBrandShopMain") || screenName.contains("/Brand/getIndvBrandShopDtl")) {
                TrackerManager.getInstance().getCurrentStamp().reset("브랜드샵");
                Uri uri = Uri.parse(cleanTitle);
                String brandCd = uri.getQueryParameter("brandCd");
                TrackerManager.getInstance().getCurrentStamp().setAddInfo1(brandCd);
            } else if (screenName.contains("/Brand11/searchProduct")) {
                TrackerManager.getInstance().getCurrentStamp().reset("브랜드검색");
            } else if (screenName.contains("/Shockingdeal/v3/searchProduct")) {
                TrackerManager.getInstance().getCurrentStamp().reset("쇼킹딜검색");
            } else if (screenName.contains("/Shopping/homeshoppnigSearch")) {
                TrackerManager.getInstance().getCurrentStamp().reset("홈쇼핑검색");
            } else if (screenName.contains("/Mart/getMetaCategoryHome") || screenName.contains("/Mart/main")) {
                TrackerManager.getInstance().getCurrentStamp().reset("마트홈");
            } else if (screenName.contains("/MartSearchMartPrdList")) {
                TrackerManager.getInstance().getCurrentStamp().reset("마트검색");
            } else if (screenName.contains("/nowDlv/nowDlvSearch") || screenName.contains("/nowDlv/searchList")) {
                TrackerManager.getInstance().getCurrentStamp().reset("NOW배송검색");
            } else if (screenName.contains("/Tour/search")) {
                TrackerManager.getInstance().getCurrentStamp().reset("여행검색");
            } else if (screenName.contains("Product/productSellerZone") || screenName.contains("MW/Store/storeMain") || screenName.contains("MW/Store/storeSearchListing") || screenName.contains("MW/Store/storePromotionListing")) {
                TrackerManager.getInstance().getCurrentStamp().reset("미니몰");
                Uri uri = Uri.parse(cleanTitle);
                // Falls back to storeHmpgUrl when sellerHmpgUrl is absent or empty. A store with
                // no entry in storeNames gets no experiment here.
                String key = uri.getQueryParameter("sellerHmpgUrl");
                if (key == null || "".equals(key)) {
                    key = uri.getQueryParameter("storeHmpgUrl");
                }
                if (storeNames.get(key) != null) {
                    String abTest = (String) storeNames.get(key);
                    customDimensions.put(TrackerManager.DIM_EXPERIMENT, abTest);
                    TrackerManager.getInstance().getCurrentStamp().setAbTest(abTest);
                }
            } else if (screenName.contains("MW/Shockingdealmain") || screenName.contains("MW/Shockingdeal/categoryProductList")) {
                TrackerManager.getInstance().getCurrentStamp().reset("쇼킹딜(웹)");
            } else if ("홈빌배너전체화면".equals(screenName) || "스타일파인더>검색결과".equals(screenName)) {
                TrackerManager.getInstance().getCurrentStamp().reset(screenName);
            } else if (screenName.contains("/recent_product")) {
                TrackerManager.getInstance().getCurrentStamp().reset("최근본상품");
            } else if (screenName.contains("/like")) {
                TrackerManager.getInstance().getCurrentStamp().reset("찜");
            } else if (screenName.contains("/api/Catalog/basic")) {
                TrackerManager.getInstance().getCurrentStamp().reset("카탈로그상세");
            } else if (UrlRouter.isLiveBroadcastUrl(screenName) ||
                    UrlRouter.isLiveVodBroadcastUrl(screenName)) {
                TrackerManager.getInstance().getCurrentStamp().reset("LIVE11");
            } else if (UrlRouter.isSideCategoryUrl(screenName)) {
                TrackerManager.getInstance().getCurrentStamp().reset("카테고리페이지");
            } else {
                TrackerManager.getInstance().getCurrentStamp().reset(null);
            }

            long millis10 = System.currentTimeMillis();
            AppLog.logInfo("performance", "sendScreenView 5 " + (millis10 - millis2) + "ms");

            // the current url is kept only along the home > category > product flows
            String currentFrom = TrackerManager.getInstance().getCurrentStamp().getFromContent();
            String prevFrom = currentStamp.getFromContent();
            GALastStamp prevStamp = TrackerManager.getInstance().getPreviousStamp();
            // When the previous stamp is not from "메인>홈", the URL is dropped. Otherwise it
            // survives only for the listed pairs. For example, previous type "카테고리" followed by a
            // product detail screen keeps it, while "카테고리" followed by "메인>홈" clears it.
            if (prevStamp != null && "메인>홈".equals(prevStamp.getFromContent())) {
                boolean productViewContains = screenName.contains("MW/api/app/renvadex/product/getProductDetail");
                boolean prevProductViewContains =
                        oldScreen != null &&
                                oldScreen.contains("MW/api/app/renvadex/product/getProductDetail");
                if (!("메인>홈".equals(prevFrom) && "카테고리".equals(currentFrom))
                        && !("카테고리".equals(prevFrom) && "카테고리".equals(currentFrom))
                        && !("카테고리".equals(prevFrom) && "검색>카테고리".equals(currentFrom))
                        && !("카테고리".equals(prevFrom) && productViewContains)
                        && !(prevProductViewContains && "카테고리".equals(currentFrom))
                        && !("검색>카테고리".equals(prevFrom) && productViewContains)
                        && !(prevProductViewContains && "검색>카테고리".equals(currentFrom))
                    ) {
                    TrackerManager.getInstance().setCurrentUrl(null);
                }
            } else {
                TrackerManager.getInstance().setCurrentUrl(null);
            }
            // touchSession runs only when nothing above threw.
            SessionTracker.getSharedInstance().touchSession();

            long millis11 = System.currentTimeMillis();
            AppLog.logInfo("performance", "sendScreenView 6 " + (millis11 - millis10) + "ms");
        } catch (Exception ex) {
            AppLog.logException("GATracker", ex);
        }
    }

    /**
     * Sends a product detail screen view built from a product JSON, then the product view events.
     * The title is a product detail URL ending in prdNo, so doSendScreenView takes its product
     * branch. sendLc is false, so no Log20 page view is logged. The whole product object is passed
     * as extraParams and may receive ab_tcs. Missing text fields become empty strings through
     * optString.
     */
    public static void trackProductDetail(JSONObject product) {
        String prdNo = product.optString("prdNo");
        String prdNm = product.optString("prdNm");
        String finalDscPrc = product.optString("price");
        String sd = product.optString("sd", null);
        String retail = product.optString("retail", null);
        String prdSort = product.optString("prdSort", null);
        String stock = product.optString("stock", null);
        String smartOption = product.optString("soption", null);
        String sellerNo = product.optString("sellerNo");
        String lDispCtgrNo = product.optString("lDispCtgrNo");
        String mDispCtgrNo = product.optString("mDispCtgrNo");
        String sDispCtgrNo = product.optString("sDispCtgrNo");
        String cleanTitle = "http://m.shop.example/MW/api/app/renvadex/product/getProductDetail.tmall?prdNo=" + prdNo;
        sendScreenViewFull(cleanTitle, sellerNo, lDispCtgrNo, mDispCtgrNo, sDispCtgrNo, null, sd, retail, prdSort, stock, smartOption, false, null, product);
        sendProductView(prdNo, prdNm, finalDscPrc, lDispCtgrNo);
    }

    /**
     * Reports one product detail view to GA, the A/B test plans, Firebase view_item, Branch
     * VIEW_ITEM and FacebookEventLogger, in that order. price must be a plain integer string:
     * Integer.parseInt runs before anything is sent, so "12,900" or "" ends in the outer catch
     * with no event at all. The stamp stored under key, if any, adds attribution to the GA product
     * and drives the plans. A Branch failure skips FacebookEventLogger.
     */
    public static void sendProductView(String key, String title, String price, String category) {
        try {
            if (getInstance().getTracker() != null) {
                ProductAction pa = new ProductAction("detail");
                HitBuilders.EventBuilder eb = new HitBuilders.EventBuilder();
                eb.setProductAction(pa);

                addLockscreenDimensions(eb);

                Product p = new Product().setId(key).setName(title).setPrice(Integer.parseInt(price)).setQuantity(1).setVariant("상품 기본");
                eb.addProduct(p);

                GALastStamp stamp = TrackerManager.getInstance().getStamp(key);
                if (stamp != null) {
                    TrackerManager.getInstance().applyProductStamp(p, stamp, pa);
                }

                Map<String, String> map = eb.build();
                getInstance().getTracker().send(map);
                DebugConsole.getOrCreate(Intro.instance).setProductDetail(p.toString());

                // Uses the same experiment list as doSendScreenView. experiment_product_view is
                // added only for a home tab experiment starting with "홈탭_탭순서_REODERING2" and a
                // stamp whose screen type starts with "메인>".
                if (stamp != null) {
                    List abTestList = new ArrayList();
                    if (homeTabExperiment != null) {
                        abTestList.add(homeTabExperiment.split("//")[0]);
                    }
                    if (secondaryExperiment != null) {
                        abTestList.add(secondaryExperiment.split("//")[0]);
                    }
                    if (stamp.getAbTest() != null) {
                        abTestList.add(stamp.getAbTest().split("//")[0]);
                    }
                    if (stamp.getAbTest2() != null) {
                        abTestList.add(stamp.getAbTest2().split("//")[0]);
                    }
                    if (stamp.getAbTest3() != null) {
                        abTestList.add(stamp.getAbTest3().split("//")[0]);
                    }
                    if (stamp.getAbTest4() != null) {
                        abTestList.add(stamp.getAbTest4().split("//")[0]);
                    }
                    if (stamp.getAbTest5() != null) {
                        abTestList.add(stamp.getAbTest5().split("//")[0]);
                    }

                    JSONObject addObj = MdealBannerTracker.toJson(null, stamp);
                    AbTestManager.applyPlan("product_view", abTestList, addObj);

                    if (homeTabExperiment != null && homeTabExperiment.startsWith("홈탭_탭순서_REODERING2") &&
                            stamp.getFromContent() != null && stamp.getFromContent().startsWith("메인>")
                            ) {
                        AbTestManager.applyPlan("experiment_product_view", abTestList, addObj);
                    }
                }

                try {
                    // The ITEMS key is written twice and Bundle keeps the last value, so the event
                    // carries detailItems with id, price and name.
                    Bundle[] items = new Bundle[1];
                    items[0] = new Bundle();
                    items[0].putString(FirebaseAnalytics.Param.ITEM_ID, key);
                    Bundle bViewItem = new Bundle();
                    bViewItem.putString(FirebaseAnalytics.Param.CURRENCY, "KRW");
                    bViewItem.putDouble(FirebaseAnalytics.Param.VALUE, Double.parseDouble(price));
                    bViewItem.putParcelableArray(FirebaseAnalytics.Param.ITEMS, items);
                    Bundle[] detailItems = new Bundle[1];
                    Bundle detailItem = new Bundle();
                    detailItems[0] = detailItem;
                    detailItem.putString(FirebaseAnalytics.Param.ITEM_ID, key);
                    detailItem.putDouble(FirebaseAnalytics.Param.PRICE, Double.parseDouble(price));
                    detailItem.putString(FirebaseAnalytics.Param.ITEM_NAME, title);
                    bViewItem.putParcelableArray(FirebaseAnalytics.Param.ITEMS, detailItems);
                    FirebaseAnalytics.getInstance(Intro.instance).logEvent("view_item", bViewItem);
                } catch (Exception ex) {
                    AppLog.logException("GATracker", ex);
                }

                BranchUniversalObject[] objects = new BranchUniversalObject[1];
                BranchUniversalObject obj = new BranchUniversalObject();
                objects[0] = obj.setContentMetadata(new ContentMetadata()
                        .setSku(key)
                        .setPrice(Double.parseDouble(price), CurrencyType.KRW)
                        .setQuantity(1d)
                        .addCustomMetadata("attribute_sub1", category)
                        .addCustomMetadata("attribute_sub2", key)
                        .setProductName(key));

                new io.branch.referral.util.BranchEvent(BRANCH_STANDARD_EVENT.VIEW_ITEM)
                        .setCurrency(CurrencyType.KRW)
                        .addContentItems(objects)
                        .logEvent(Intro.instance);

                try {
                    // FacebookEventLogger calls run only when the device SDK level is at least
                    // DataManager's minimum.
                    if (Build.VERSION.SDK_INT >= DataManager.getInstance().getMinSdkVersion()) {
                        FacebookEventLogger.getInstance().logProductView(key, price, category);
                    }
                } catch (Exception ex) {
                    AppLog.logException("GATracker", ex);
                }

            }
        } catch (Exception ex) {
            AppLog.logThrowable(ex);
        }
    }

    /**
     * Records a custom event only as an A/B test plan under its action, using the current stamp's
     * experiment groups, plus a debug console entry; this method sends no GA hit. A missing action
     * becomes an empty string through optString.
     */
    public static void sendCustomEvent(JSONObject eventObj) {
        try {
            String action = eventObj.optString("action");
            List abTestList = new ArrayList();
            GALastStamp stamp = TrackerManager.getInstance().getCurrentStamp();
            if (stamp != null) {
                if (homeTabExperiment != null) {
                    abTestList.add(homeTabExperiment.split("//")[0]);
                }
                if (secondaryExperiment != null) {
                    abTestList.add(secondaryExperiment.split("//")[0]);
                }
                if (stamp.getAbTest() != null) {
                    abTestList.add(stamp.getAbTest().split("//")[0]);
                }
                if (stamp.getAbTest2() != null) {
                    abTestList.add(stamp.getAbTest2().split("//")[0]);
                }
                if (stamp.getAbTest3() != null) {
                    abTestList.add(stamp.getAbTest3().split("//")[0]);
                }
                if (stamp.getAbTest4() != null) {
                    abTestList.add(stamp.getAbTest4().split("//")[0]);
                }
                if (stamp.getAbTest5() != null) {
                    abTestList.add(stamp.getAbTest5().split("//")[0]);
                }

                JSONObject addObj = MdealBannerTracker.toJson(null, stamp);
                AbTestManager.applyPlan(action, abTestList, addObj);

            }


            DebugConsole.getOrCreate(Intro.instance).logGaEvent(eventObj.optString("action"), abTestList.toString() + " / " + eventObj.optString("label"));

            if (AppLog.debugEnabled && debugMode) {
                Toast.makeText(context, "sendEvent " + eventObj, Toast.LENGTH_LONG).show();
            }
        } catch (Exception ex) {
            AppLog.logThrowable(ex);
        }
    }

    /**
     * Handles a log shaped {event, ecommerce: {<event or purchase>: {products, actionField}}}. A
     * ProductAction is built from the event-named block, or from a purchase block with its
     * transaction fields. The event-named block's actionField adds checkout option and step. Only
     * a purchase block triggers the Firebase, Branch, FacebookEventLogger and BrazeUtil sends. A
     * log without an ecommerce object ends in the outer catch.
     */
    public static void sendEcommerceEvent(JSONObject ecommLog) {
        try {
            if (getInstance().getTracker() != null) {
                String eventName = ecommLog.optString("event");
                JSONArray products = null;
                JSONObject actionField = null;
                ProductAction pa = null;
                if (ecommLog.optJSONObject("ecommerce").has(eventName)) {
                    products = ecommLog.optJSONObject("ecommerce").optJSONObject(eventName).optJSONArray("products");
                    pa = new ProductAction(eventName);
                } else if (ecommLog.optJSONObject("ecommerce").has("purchase")) {
                    pa = new ProductAction(ProductAction.ACTION_PURCHASE);
                    products = ecommLog.optJSONObject("ecommerce").optJSONObject("purchase").optJSONArray("products");
                    if (ecommLog.optJSONObject("ecommerce").optJSONObject("purchase").has("actionField")) {
                        actionField = ecommLog.optJSONObject("ecommerce").optJSONObject("purchase").optJSONObject("actionField");
                        pa.setTransactionAffiliation(actionField.optString("affiliation"));
                        pa.setTransactionShipping(actionField.optInt("shipping"));
                        pa.setTransactionCouponCode(actionField.optString("coupon"));
                        pa.setTransactionId(actionField.optString("id"));
                        pa.setTransactionRevenue(actionField.optInt("revenue"));
                    }
                }

                if (ecommLog.optJSONObject("ecommerce").has(eventName) && ecommLog.optJSONObject("ecommerce").optJSONObject(eventName).has("actionField")) {
                    actionField = ecommLog.optJSONObject("ecommerce").optJSONObject(eventName).optJSONObject("actionField");
                    pa.setCheckoutOptions(actionField.optString("option"));
                    pa.setCheckoutStep(actionField.optInt("step"));
                }

                List<BranchUniversalObject> listObj = new ArrayList<BranchUniversalObject>();
                JSONArray arrForFacebook = new JSONArray();

                List<Bundle> params = new ArrayList<Bundle>();
                JSONObject purchase = ecommLog.optJSONObject("ecommerce").optJSONObject("purchase");
                if (purchase != null) {
                    products = purchase.optJSONArray("products");
                    actionField = purchase.optJSONObject("actionField");
                    String itemId = "";
                    // Each product becomes a Firebase item bundle, a Branch object and, on new
                    // enough SDKs, a FacebookEventLogger item. Firebase and Branch read the price
                    // with optInt and widen it, so "12900.5" becomes 12900.0 there.
                    // FacebookEventLogger gets optDouble's 12900.5.
                    for (int i = 0; i < products.length(); i++) {
                        JSONObject product = products.optJSONObject(i);
                        String id = product.optString("id");
                        int quantity = product.optInt("quantity");
                        double dblPrice = product.optInt("price");
                        String itemName = product.optString("name");
                        itemId = StringUtil.isEmpty(itemId) ? id : itemId;
                        Bundle b = new Bundle();
                        b.putString(FirebaseAnalytics.Param.ITEM_ID, id);
                        b.putString(FirebaseAnalytics.Param.CURRENCY, "KRW");
                        b.putDouble(FirebaseAnalytics.Param.VALUE, dblPrice);
                        b.putDouble(FirebaseAnalytics.Param.PRICE, dblPrice);
                        b.putString(FirebaseAnalytics.Param.ITEM_NAME, itemName);
                        b.putInt(FirebaseAnalytics.Param.QUANTITY, quantity);
                        params.add(b);

                        BranchUniversalObject obj = new BranchUniversalObject();
                        obj.setContentMetadata(new ContentMetadata()
                                .setSku(id)
                                .setQuantity((double) quantity)
                                .setPrice(dblPrice, CurrencyType.KRW)
                                .addCustomMetadata("attribute_sub2", id)
                                .setProductName(id)
                        );
                        listObj.add(obj);

                        try {
                            if (Build.VERSION.SDK_INT >= DataManager.getInstance().getMinSdkVersion()) {
                                arrForFacebook.put(FacebookEventLogger.getInstance().buildItem(id, quantity, product.optDouble("price")));
                            }
                        } catch (Exception ex) {
                            AppLog.logException("GATracker", ex);
                        }
                    }

                    // revenue and shipping default to 0 when absent. A purchase block without
                    // actionField fails here and ends in the outer catch before any send.
                    double value = actionField.optDouble("revenue", 0);
                    double shipping = actionField.optDouble("shipping", 0);
                    String transId = actionField.optString("id");
                    try {
                        Bundle bPurchase = new Bundle();
                        bPurchase.putString(FirebaseAnalytics.Param.TRANSACTION_ID, transId);
                        bPurchase.putString(FirebaseAnalytics.Param.AFFILIATION, actionField.optString("affiliation"));
                        bPurchase.putString(FirebaseAnalytics.Param.CURRENCY, "KRW");
                        bPurchase.putDouble(FirebaseAnalytics.Param.VALUE, value);
                        bPurchase.putDouble(FirebaseAnalytics.Param.SHIPPING, shipping);
                        bPurchase.putString(FirebaseAnalytics.Param.COUPON, actionField.optString("coupon"));
                        if (!params.isEmpty()) {
                            bPurchase.putParcelableArray(FirebaseAnalytics.Param.ITEMS, params.toArray(new Bundle[0]));
                        }
                        FirebaseAnalytics.getInstance(Intro.instance).logEvent(FirebaseAnalytics.Event.PURCHASE, bPurchase);
                    } catch (Exception ex) {
                        AppLog.logException("GATracker", ex);
                    }

                    // Branch events need at least one product. Beyond the standard purchase, one
                    // amount tier is added: revenue 45000 sends purchase_30000, 15000 sends
                    // purchase_10000, and 9000 sends neither.
                    if (!listObj.isEmpty()) {
                        new io.branch.referral.util.BranchEvent(BRANCH_STANDARD_EVENT.PURCHASE)
                                .setTransactionID(transId)
                                .setRevenue(value)
                                .setCurrency(CurrencyType.KRW)
                                .addContentItems(listObj)
                                .logEvent(Intro.instance);

                        // additional events by purchase amount
                        if (value >= 30000) {
                            new io.branch.referral.util.BranchEvent("purchase_30000")
                                    .setTransactionID(transId)
                                    .setRevenue(value)
                                    .setCurrency(CurrencyType.KRW)
                                    .addContentItems(listObj)
                                    .logEvent(Intro.instance);
                        } else if (value >= 10000) {
                            new io.branch.referral.util.BranchEvent("purchase_10000")
                                    .setTransactionID(transId)
                                    .setRevenue(value)
                                    .setCurrency(CurrencyType.KRW)
                                    .addContentItems(listObj)
                                    .logEvent(Intro.instance);
                        }

                    }

                    try {
                        if (arrForFacebook.length() > 0 && Build.VERSION.SDK_INT >= DataManager.getInstance().getMinSdkVersion()) {
                            FacebookEventLogger.getInstance().logPurchase(arrForFacebook, value);
                        }
                    } catch (Exception ex) {
                        AppLog.logException("GATracker", ex);
                    }

                    try {
                        // BrazeUtil receives the purchase block's brazeLog object, which
                        // optJSONObject returns as null when absent.
                        BrazeUtil.trackEvent(purchase.optJSONObject("brazeLog"));
                    } catch (Exception ex) {
                        AppLog.logException("GATracker", ex);
                    }
                }

            }
        } catch (Exception ex) {
            AppLog.logThrowable(ex);
        }
    }

    /**
     * Reports items added to the cart. The lists are parallel and indexed up to skuNames.size(),
     * so skuIds and any non-null list must be at least that long. A missing or non-numeric price
     * counts as 0 and quantity as 1. For example, "1000" with quantity "2" plus "500" with no
     * quantity gives a Firebase total of 2500. Every item reaches Firebase, but only items with a
     * stored stamp reach the plans, Branch and FacebookEventLogger.
     */
    public static void sendAddToCart(List skuIds, List skuNames, List priceList, List categories, List quantityList, List variantList, String tabName) {
        List<BranchUniversalObject> listObj;
        JSONArray arrForFacebook;
        List<Bundle> params;
        int reOrderTotalPrice;
        try {
            if (getInstance().getTracker() == null) {
                return;
            }
            ProductAction pa = new ProductAction(ProductAction.ACTION_ADD);

            listObj = new ArrayList<BranchUniversalObject>();
            arrForFacebook = new JSONArray();
            params = new ArrayList<Bundle>();
            reOrderTotalPrice = 0;
            for (int i = 0; i < skuNames.size(); i++) {
                int price = 0;
                if (priceList != null && StringUtil.isNotEmpty((CharSequence) priceList.get(i)) && NumberFormatUtil.isNumeric((String) priceList.get(i))) {
                    price = Integer.parseInt((String) priceList.get(i));
                }
                int qnt = 1;
                if (quantityList != null && StringUtil.isNotEmpty((CharSequence) quantityList.get(i)) && NumberFormatUtil.isNumeric((String) quantityList.get(i))) {
                    qnt = Integer.parseInt((String) quantityList.get(i));
                }
                Product product = new Product().setId((String) skuIds.get(i)).setName((String) skuNames.get(i));
                product.setPrice(price);

                Bundle b = new Bundle();
                b.putString(FirebaseAnalytics.Param.ITEM_ID, (String) skuIds.get(i));
                b.putString(FirebaseAnalytics.Param.CURRENCY, "KRW");
                b.putDouble(FirebaseAnalytics.Param.VALUE, (double) price);
                b.putDouble(FirebaseAnalytics.Param.PRICE, price);
                b.putString(FirebaseAnalytics.Param.ITEM_NAME, (String) skuNames.get(i));
                b.putInt(FirebaseAnalytics.Param.QUANTITY, qnt);
                params.add(b);
                reOrderTotalPrice += price * qnt;


                // Category goes into product custom dimension 11 and the variant comes from
                // variantList; each is skipped when its list is null.
                if (categories != null) {
                    product.setCustomDimension(11, (String) categories.get(i));
                }

                product.setQuantity(qnt);

                if (variantList != null) {
                    product.setVariant((String) variantList.get(i));
                }

                GALastStamp stamp = TrackerManager.getInstance().getStamp((String) skuIds.get(i));
                if (stamp != null) {
                    TrackerManager.getInstance().applyProductStamp(product, stamp, pa);
                }

                if (stamp != null) {
                    List abTestList = new ArrayList();
                    if (homeTabExperiment != null) {
                        abTestList.add(homeTabExperiment.split("//")[0]);
                    }
                    if (secondaryExperiment != null) {
                        abTestList.add(secondaryExperiment.split("//")[0]);
                    }
                    if (stamp.getAbTest() != null) {
                        abTestList.add(stamp.getAbTest().split("//")[0]);
                    }
                    if (stamp.getAbTest2() != null) {
                        abTestList.add(stamp.getAbTest2().split("//")[0]);
                    }
                    if (stamp.getAbTest3() != null) {
                        abTestList.add(stamp.getAbTest3().split("//")[0]);
                    }
                    if (stamp.getAbTest4() != null) {
                        abTestList.add(stamp.getAbTest4().split("//")[0]);
                    }
                    if (stamp.getAbTest5() != null) {
                        abTestList.add(stamp.getAbTest5().split("//")[0]);
                    }


                    JSONObject addObj = MdealBannerTracker.toJson(null, stamp);
                    AbTestManager.applyPlan("add_to_cart", abTestList, addObj);

                    DebugConsole.getOrCreate(Intro.instance).logGaEvent("add_to_cart", abTestList.toString());

                    BranchUniversalObject obj = new BranchUniversalObject();
                    obj.setContentMetadata(new ContentMetadata()
                                    .setSku((String) skuIds.get(i))
                                    .setQuantity((double) qnt)
                                    .setPrice((double) price, CurrencyType.KRW)
                                    .addCustomMetadata("attribute_sub1", tabName)
                                    .addCustomMetadata("attribute_sub2", (String) skuIds.get(i))
                                    .setProductName((String) skuIds.get(i))
                    );
                    listObj.add(obj);

                    arrForFacebook.put(FacebookEventLogger.getInstance().buildItem((String) skuIds.get(i), qnt, (double) price));
                }
            }
        } catch (Exception ex) {
            AppLog.logThrowable(ex);
            // Returning here keeps the sends below from running with half-built lists, so a
            // failure while building the items sends nothing.
            return;
        }

        // Firebase, then Branch with FacebookEventLogger, sit in separate try blocks, so a
        // Firebase failure does not stop the later sends.
        try {
            Bundle bAddToCart = new Bundle();
            bAddToCart.putString(FirebaseAnalytics.Param.CURRENCY, "KRW");
            bAddToCart.putDouble(FirebaseAnalytics.Param.VALUE, reOrderTotalPrice);
            if (!params.isEmpty()) {
                bAddToCart.putParcelableArray(FirebaseAnalytics.Param.ITEMS, params.toArray(new Bundle[0]));
            }
            FirebaseAnalytics.getInstance(Intro.instance).logEvent(FirebaseAnalytics.Event.ADD_TO_CART, bAddToCart);
        } catch (Exception ex) {
            AppLog.logException("GATracker", ex);
        }

        try {
            if (!listObj.isEmpty()) {
                new io.branch.referral.util.BranchEvent(BRANCH_STANDARD_EVENT.ADD_TO_CART)
                        .setCurrency(CurrencyType.KRW)
                        .addContentItems(listObj)
                        .logEvent(Intro.instance);
            }
            if (arrForFacebook.length() > 0) {
                FacebookEventLogger.getInstance().logAddToCart(arrForFacebook, reOrderTotalPrice, tabName);
            }
        } catch (Exception ex) {
            AppLog.logThrowable(ex);
        }
    }

    /**
     * Caches a stamp only when currentUrl is one of the two alimi page paths. The stamp gets
     * screen type "알리미함", cell "알리미함셀" and vialUrl, and is keyed by vialUrl.
     */
    public static void recordAlarmStamp(String currentUrl, String vialUrl) {
        if (currentUrl != null && (currentUrl.contains("/MW/MyPage/alimi.tmall") || currentUrl.contains("/MW/MyPage/V1/alimi.tmall"))) {
            GALastStamp stamp = new GALastStamp();
            stamp.reset("알리미함");
            stamp.setFromCell("알리미함셀");
            stamp.setVialUrl(vialUrl);
            cacheStamp(vialUrl, stamp);
        }
    }

    /**
     * Same as recordAlarmStamp but without the page check, and with a caller-chosen screen type
     * and cell.
     */
    public static void cacheStampFor(String fromContent, String fromCell, String vialUrl) {
        GALastStamp stamp = new GALastStamp();
        stamp.reset(fromContent);
        stamp.setFromCell(fromCell);
        stamp.setVialUrl(vialUrl);
        cacheStamp(vialUrl, stamp);
    }

    /**
     * Stores stamp.copy() rather than the caller's stamp, under the normalized key. Null arguments
     * and keys not starting with "http" are ignored. Keys for which UrlRouter.toAppLinkWithFlag
     * returns non-null are also ignored. If normalizeUrl throws, the raw key is used.
     */
    public static void cacheStamp(String key, GALastStamp stamp) {
        if (key == null || stamp == null || !key.startsWith("http")) return;
        String appUrl = UrlRouter.toAppLinkWithFlag(key, true);
        try {
            key = normalizeUrl(key);
        } catch (Exception ex) {
            AppLog.logThrowable(ex);
        }

        if (appUrl == null && key.startsWith("http")) {
            lastStamps.put(key, stamp.copy());
        }
    }

    /**
     * Points targetKey at the same GALastStamp object as key, after normalizing both, so a change
     * through either key is seen by both. Nothing happens when key has no stamp, and a URL that
     * fails to parse is logged and skipped.
     */
    public static void copyStamp(String key, String targetKey) {
        try {
            key = normalizeUrl(key);
            targetKey = normalizeUrl(targetKey);

            if (lastStamps.get(key) != null) {
                lastStamps.put(targetKey, (GALastStamp) lastStamps.get(key));
            }
        } catch (Exception ex) {
            AppLog.logThrowable(ex);
        }
    }

    /**
     * Sends the collected banner exposure ids through one ApiCalls.startCall, ignoring the
     * response and only logging a failure. Both exposure lists are then cleared whether or not
     * anything was sent. Ids 11 and 12 give ["11","12"], URL-encoded as exposedIds. Without loaded
     * lock screen data, mbr_id=0, age=0 and gender=N are sent.
     */
    public static void sendExposureLog() {
        if (!getInstance().exposedIds.isEmpty()) {
            try {
                String url = "http://tracking.shop.example/log/view/216/BN_MDEAL_7363/" + LockScreenInstance.getInstance().getEnvironment() + "?";
                url = url + "mid=" + LockScreenInstance.getInstance().getKeyHash();
                if (LockScreenInstance.getInstance().ensureLoaded()) {
                    url = url + "&mbr_id=" + LockScreenInstance.getInstance().getGender();
                    url = url + "&age=" + LockScreenInstance.getInstance().getAgeGroup();
                    url = url + "&gender=" + LockScreenInstance.getInstance().getDeviceType();
                } else {
                    url = url.concat("&mbr_id=0").concat("&age=0").concat("&gender=N");
                }
                String ids = "[";
                for (int i = 0; i < getInstance().exposedIds.size(); i++) {
                    if (i > 0) ids += ",";
                    ids += "\"" + (String) getInstance().exposedIds.get(i) + "\"";
                }
                ids += "]";

                url = url + "&exposedIds=" + URLEncoder.encode(ids, "utf-8");
                ApiCalls.startCall(url, 0, false, new Callback() {
                    @Override
                    public void onFailure(Call call, Throwable t) {
                        AppLog.logWarning("GATracker", t.getMessage());
                    }

                    @Override
                    public void onResponse(Call call, Response response) {

                    }
                });

            } catch (Exception ex) {
                AppLog.logThrowable(ex);
            }
        }
        getInstance().exposedIds.clear();
        getInstance().exposedNames.clear();
    }

    /**
     * Starts a new session id and records xsite for an incoming referral. A null source turns
     * source, medium, campaign and xsite into "unknown". Removing "?", "=" and "&" turns a
     * campaign "sale=1&x" into "sale1x"; a null medium or campaign stays null.
     */
    public static void sendReferrer(String key, String source, String medium, String campaignName, String content, String term, String xsite, String partnerName, String channelSource) {
        if (source == null) {
            source = "unknown";
            medium = "unknown";
            campaignName = "unknown";
            xsite = "unknown";
        }

        try {
            SessionTracker.getSharedInstance().resetSessionId();
            xsiteCode = xsite;
            String cleanSource = source.replace("?", "").replace("=", "").replace("&", "");

            if (medium != null) {
                medium = medium.replace("?", "");
                medium = medium.replace("=", "");
                medium = medium.replace("&", "");
            }
            if (campaignName != null) {
                campaignName = campaignName.replace("?", "");
                campaignName = campaignName.replace("=", "");
                campaignName = campaignName.replace("&", "");
            }

            if (AppLog.debugEnabled && debugMode) {
                Toast.makeText(context, "referrer - " + cleanSource + " " + medium + " " + campaignName, Toast.LENGTH_LONG).show();
            }
        } catch (Exception ex) {
            AppLog.logThrowable(ex);
        }
    }

    public static void sendCampaignReferrer(String url, String content, String channelSource) {
        try {
            Uri uri = Uri.parse(url);
            // app links carry the real target in the "url" parameter
            String target = url.startsWith("renvadex://loadurl") ? URLDecoder.decode(uri.getQueryParameter("url"), "utf-8") : url;
            sendReferrer(target,
                    uri.getQueryParameter("utm_source"),
                    uri.getQueryParameter("utm_medium"),
                    uri.getQueryParameter("utm_campaign"),
                    content == null ? uri.getQueryParameter("utm_content") : content,
                    uri.getQueryParameter("utm_term"),
                    uri.getQueryParameter("XSITE"),
                    uri.getQueryParameter("partnerName"),
                    channelSource);
        } catch (Exception e) {
            AppLog.logThrowable(e);
        }
    }

    /**
     * Firebase is logged with no parameters. The Branch and FacebookEventLogger calls share one
     * try, so a Branch failure skips FacebookEventLogger.
     */
    public static void sendAmazonTabVisit(String tabName) {
        if (DataManager.getInstance().getLastTime() > Intro.instance.getCurrentTabIndex()) {
            try {
                Bundle b = null;
                FirebaseAnalytics.getInstance(Intro.instance).logEvent("amazon_tab_visit", b);
            } catch (Exception ex) {
                AppLog.logException("GATracker", ex);
            }

            try {
                new io.branch.referral.util.BranchEvent("amazon_tab_visit").logEvent(Intro.instance);
                FacebookEventLogger.getInstance().logAmazonVisit("amazon_tab_visit");
            } catch (Exception ex) {
                AppLog.logExceptionQuietly(ex);
            }

        }
    }

    public static void setFacebookDeepLink(boolean deepLink) {
        facebookDeepLink = deepLink;
    }

    public static void setNewInstall(boolean isNew) {
        newInstall = isNew;
    }

    public static void setContext(Context c) {
        context = c;
    }

    public static void setReferrer(String referrer) {
        AnalyticsTracker.referrer = referrer;
    }

    public static String getPreviousUrl() {
        return previousUrl;
    }

    public static String getCurrentScreen() {
        return currentScreen;
    }

    public static void updateLastEventTime() {
        lastEventTime = System.currentTimeMillis();
    }

    public static String normalizeUrl(String key) throws URISyntaxException {
        URI u = new URI(key);
        List queries = UrlUtil.getQueryParams(u);
        String newKey = u.getScheme() + "://" + u.getHost() + u.getPath();
        String newQuery = null;
        // drop device and app identifying parameters
        for (KeyValuePair pair : (List<KeyValuePair>) queries) {
            if (!"".equals(pair.getKey()) && !"appId".equals(pair.getKey()) && !"appType".equals(pair.getKey()) && !"appVCA".equals(pair.getKey()) &&
                    !"deviceID".equals(pair.getKey()) && !"deviceId".equals(pair.getKey()) && !"tStoreYN".equals(pair.getKey()) && !"deviceType".equals(pair.getKey())) {
                newQuery = ((newQuery == null) ? "?" : newQuery.concat("&")) + pair.getKey() + "=" + pair.getValue();
            }
        }
        return newKey.concat((newQuery == null) ? "" : newQuery);
    }

    /**
     * After pushUrl("a") then pushUrl("b"), previousUrl is "a" and currentUrl is "b".
     */
    public static void pushUrl(String key) {
        previousUrl = currentUrl;
        currentUrl = key;
    }

    public static void clearUrls() {
        previousUrl = null;
        currentUrl = null;
    }

    /**
     * Adds the lock screen profile to an event builder only when LockScreenInstance has loaded.
     * Age is floored to a multiple of five and prefixed with "5", so age 37 becomes 35 and the
     * value "535". The three GA fields are written twice, to dimensions 5, 7, 8 and to 78, 79, 80.
     */
    public static void addLockscreenDimensions(HitBuilders.EventBuilder eb) {
        if (LockScreenInstance.getInstance().ensureLoaded()) {
            eb.setCustomDimension(1, LockScreenInstance.getInstance().getDeviceType());

            int age = LockScreenInstance.getInstance().getAge();
            int age5 = age - (age % 5);
            eb.setCustomDimension(2, "5" + age5);

            eb.setCustomDimension(3, LockScreenInstance.getInstance().getGender() + "");
            eb.setCustomDimension(4, LockScreenInstance.getInstance().getEnvironment() + "");

            eb.setCustomDimension(5, LockScreenInstance.getInstance().getGaBgc() + "");
            eb.setCustomDimension(7, LockScreenInstance.getInstance().getGaBed() + "");
            eb.setCustomDimension(8, LockScreenInstance.getInstance().getGaRod() + "");

            eb.setCustomDimension(78, LockScreenInstance.getInstance().getGaBgc() + "");
            eb.setCustomDimension(79, LockScreenInstance.getInstance().getGaBed() + "");
            eb.setCustomDimension(80, LockScreenInstance.getInstance().getGaRod() + "");
        }
    }

    /**
     * Sets the same dimensions as addLockscreenDimensions on a screen view builder; the two need
     * changing together to keep screen and event hits alike.
     */
    public static void addLockscreenDimensionsToScreen(HitBuilders.ScreenViewBuilder eb) {
        if (LockScreenInstance.getInstance().ensureLoaded()) {
            eb.setCustomDimension(1, LockScreenInstance.getInstance().getDeviceType());

            int age = LockScreenInstance.getInstance().getAge();
            int age5 = age - (age % 5);
            eb.setCustomDimension(2, "5" + age5);

            eb.setCustomDimension(3, LockScreenInstance.getInstance().getGender() + "");
            eb.setCustomDimension(4, LockScreenInstance.getInstance().getEnvironment() + "");

            eb.setCustomDimension(5, LockScreenInstance.getInstance().getGaBgc() + "");
            eb.setCustomDimension(7, LockScreenInstance.getInstance().getGaBed() + "");
            eb.setCustomDimension(8, LockScreenInstance.getInstance().getGaRod() + "");

            eb.setCustomDimension(78, LockScreenInstance.getInstance().getGaBgc() + "");
            eb.setCustomDimension(79, LockScreenInstance.getInstance().getGaBed() + "");
            eb.setCustomDimension(80, LockScreenInstance.getInstance().getGaRod() + "");
        }
    }

    /**
     * A null value removes the dimension instead of storing null. The map is cleared again at the
     * next screen view.
     */
    public static void putCustomDimension(int dim, String value) {
        if (value != null) {
            customDimensions.put(dim, value);
        } else {
            customDimensions.remove(Integer.valueOf(dim));
        }
    }

    /**
     * Finds the push code in the parallel arrays: "02" hits index 2 and yields "앱푸시_구매확정", while
     * an unknown or null code falls back to "앱푸시_마케팅". The campaign loses "=" and "&" and is
     * prefixed, so prefix "P_" with campaign "a=1" gives "P_a1". A null campaign appends "null" to
     * the prefix.
     */
    public static void sendPushReferrer(String url, String pushCode, String campaign, String campaignPrefix) {
        String name = null;
        for (int i = 0; i < channelCodes.length; i++) {
            if (channelCodes[i].equals(pushCode)) {
                name = channelNames[i];
                break;
            }
        }
        if (name == null) {
            name = "앱푸시_마케팅";
        }

        sendReferrer(url, "쇼핑몰_앱푸시", name, campaignPrefix + (campaign != null ? campaign.replaceAll("=", "").replaceAll("&", "") : campaign), "", "", null, null, "ad_channel_source_push");
    }

    /**
     * Decorates one impressed product with cell and option dimensions and queues it for the
     * current screen. Nothing is queued while the current stamp has no screen type. The cell link
     * dimension takes the link URL, or the group name when there is none. Up to three option names
     * fill their own dimensions, and a negative position is left unset. The impression then goes
     * to the A/B test plans, only when some experiment exists, and to Log20 when enabled.
     */
    public void addProductImpression(ProductLog log, CellCreator.CellTag cell) {
        String screen = TrackerManager.getInstance().getCurrentStamp().getFromContent();
        if (screen == null) {
            return;
        }

        if (cell.linkUrl != null) {
            log.product.setCustomDimension(TrackerManager.DIM_CELL_LINK, cell.linkUrl);
        } else {
            log.product.setCustomDimension(TrackerManager.DIM_CELL_LINK, cell.groupName);
        }
        if (log.optionList != null && log.optionList.size() > 0) {
            log.product.setCustomDimension(TrackerManager.DIM_OPTION_NAME_1, (String) log.optionList.get(0));
        }
        if (log.optionList != null && log.optionList.size() > 1) {
            log.product.setCustomDimension(TrackerManager.DIM_OPTION_NAME_2, (String) log.optionList.get(1));
        }
        if (log.optionList != null && log.optionList.size() > 2) {
            log.product.setCustomDimension(TrackerManager.DIM_OPTION_NAME_3, (String) log.optionList.get(2));
        }
        if (log.option1 != null) {
            log.product.setCustomDimension(TrackerManager.DIM_OPTION1, log.option1);
        }
        if (log.option2 != null) {
            log.product.setCustomDimension(TrackerManager.DIM_OPTION2, log.option2);
        }
        if (log.option3 != null) {
            log.product.setCustomDimension(TrackerManager.DIM_OPTION3, log.option3);
        }
        if (log.option4 != null) {
            log.product.setCustomDimension(TrackerManager.DIM_OPTION4, log.option4);
        }
        if (log.brand != null) {
            log.product.setCustomDimension(TrackerManager.DIM_BRAND, log.brand);
        }
        if (log.rank != null) {
            log.product.setCustomDimension(TrackerManager.DIM_RANK, log.rank);
        }
        if (log.displayName != null) {
            log.product.setCustomDimension(TrackerManager.DIM_DISPLAY_NAME, log.displayName);
        }
        if (log.serverBody.log20ActionArea != null) {
            log.product.setCustomDimension(TrackerManager.DIM_ACTION_AREA, log.serverBody.log20ActionArea);
        }
        if (log.position.intValue() >= 0) {
            log.product.setPosition(log.position);
        }
        impressionItems.add(log.product);
        impressionScreens.add(screen);
        impressionIds.add(log.productId);

        // Banner products are also queued for sendExposureLog, with the first entry of optionList
        // stored as the name.
        if (MdealBannerTracker.isMdealBannerProduct(TrackerManager.getInstance().getCurrentStamp(), cell, log)) {
            exposedIds.add(log.productId);
            exposedNames.add((String) log.optionList.get(0));
        }

        List abTestList = new ArrayList();
        if (homeTabExperiment != null) {
            abTestList.add(homeTabExperiment.split("//")[0]);
        }
        if (secondaryExperiment != null) {
            abTestList.add(secondaryExperiment.split("//")[0]);
        }
        GALastStamp stamp = TrackerManager.getInstance().getCurrentStamp();
        if (stamp.getAbTest() != null) {
            abTestList.add(stamp.getAbTest().split("//")[0]);
        }
        if (stamp.getAbTest2() != null) {
            abTestList.add(stamp.getAbTest2().split("//")[0]);
        }
        if (stamp.getAbTest3() != null) {
            abTestList.add(stamp.getAbTest3().split("//")[0]);
        }
        if (stamp.getAbTest4() != null) {
            abTestList.add(stamp.getAbTest4().split("//")[0]);
        }
        if (stamp.getAbTest5() != null) {
            abTestList.add(stamp.getAbTest5().split("//")[0]);
        }
        if (abTestList.size() > 0) {
            JSONObject addObj = MdealBannerTracker.toJson(log, stamp);
            AbTestManager.applyPlan("product_impression", abTestList, addObj);
        }

        // Groups are computed even for an empty list and handed to Log20 as AbTestManager returns
        // them.
        String groups = AbTestManager.getGroupsJson(abTestList);
        if (DataManager.getInstance().isLog20Enabled()) {
            Log20Tracker.trackCellImpression(log, TrackerManager.getInstance().getCurrentStamp(), cell, groups);
        }

    }

    /**
     * Builds the GA tracker the first time a context is available; until then it returns null, and
     * callers treat null as no send. Debug builds dispatch every second with the debug tracking
     * id, others every 100 seconds. Advertising id collection is turned on. The sample rate from
     * DataManager applies only when DataManager enables it.
     */
    public synchronized Tracker getTracker() {
        if (tracker == null) {
            if (context != null) {
                GoogleAnalytics analytics = GoogleAnalytics.getInstance(context);
                if (AppLog.debugEnabled) {
                    analytics.setLocalDispatchPeriod(1);
                } else {
                    analytics.setLocalDispatchPeriod(100);
                }

                if (AppLog.debugEnabled) {
                    tracker = analytics.newTracker("YOUR_GA_TRACKING_ID_DEBUG");
                } else {
                    tracker = analytics.newTracker("YOUR_GA_TRACKING_ID");
                }
                tracker.enableAdvertisingIdCollection(true);
                if (DataManager.getInstance().isSampleRateEnabled()) {
                    tracker.setSampleRate(DataManager.getInstance().getSampleRate());
                }
            }
        }
        return tracker;
    }

    /**
     * Creates the singleton on first use; every static sender reaches the tracker and impression
     * lists through it.
     */
    public static AnalyticsTracker getInstance() {
        if (instance == null) {
            instance = new AnalyticsTracker();
        }
        return instance;
    }

    /**
     * Stores the name as the stamp's abTest2 and in the experiment dimension; null, "" and "No
     * Test" clear both. It shares DIM_EXPERIMENT with setExperiment, so the later call wins, and
     * it does not change the static secondaryExperiment field.
     */
    public static void setSecondaryExperiment(String labName) {
        if (labName != null && !"".equals(labName) && !"No Test".equals(labName)) {
            customDimensions.put(TrackerManager.DIM_EXPERIMENT, labName);
            TrackerManager.getInstance().getCurrentStamp().setAbTest2(labName);
            return;
        }
        customDimensions.remove(Integer.valueOf(TrackerManager.DIM_EXPERIMENT));
        TrackerManager.getInstance().getCurrentStamp().setAbTest2(null);
    }

    /**
     * Same rules as setSecondaryExperiment, but writes the stamp's first AB test field.
     */
    public static void setExperiment(String labName) {
        if (labName != null && !"".equals(labName) && !"No Test".equals(labName)) {
            customDimensions.put(TrackerManager.DIM_EXPERIMENT, labName);
            TrackerManager.getInstance().getCurrentStamp().setAbTest(labName);
            return;
        }
        customDimensions.remove(Integer.valueOf(TrackerManager.DIM_EXPERIMENT));
        TrackerManager.getInstance().getCurrentStamp().setAbTest(null);
    }

    /**
     * Returns the group JSON for the same experiment list the senders build, or null when there is
     * no stamp or no experiment at all.
     */
    public static String getExperimentIds() {
        List abTestList = new ArrayList();
        GALastStamp stamp = TrackerManager.getInstance().getCurrentStamp();
        if (stamp != null) {
            if (homeTabExperiment != null) {
                abTestList.add(homeTabExperiment.split("//")[0]);
            }
            if (secondaryExperiment != null) {
                abTestList.add(secondaryExperiment.split("//")[0]);
            }
            if (stamp.getAbTest() != null) {
                abTestList.add(stamp.getAbTest().split("//")[0]);
            }
            if (stamp.getAbTest2() != null) {
                abTestList.add(stamp.getAbTest2().split("//")[0]);
            }
            if (stamp.getAbTest3() != null) {
                abTestList.add(stamp.getAbTest3().split("//")[0]);
            }
            if (stamp.getAbTest4() != null) {
                abTestList.add(stamp.getAbTest4().split("//")[0]);
            }
            if (stamp.getAbTest5() != null) {
                abTestList.add(stamp.getAbTest5().split("//")[0]);
            }

            if (abTestList.size() > 0) {
                String groups = AbTestManager.getGroupsJson(abTestList);
                return groups;
            }
        }
        return null;
    }

    /**
     * A call inside the window is ignored: after an accepted call at time t, the next one is
     * accepted only at t + 1,800,001 ms or later.
     */
    public static void setVisitRateOnce(GAContentVisitRate visitRate) {
        long current = System.currentTimeMillis();
        // keep at most one visit rate per 30 minutes
        if (current - lastVisitRateTime > 30 * 60 * 1000) {
            lastVisitRateTime = current;
            AnalyticsTracker.visitRate = visitRate;
        }
    }

    /**
     * All click helpers send category "click" through sendEvent, using -1 for unused positions.
     * They differ only in which of list, holder, product log and view they pass.
     */
    public static void sendClickAction(String action, String label, int index1, int index2, List list) {
        sendEvent("click", action, label, index1, index2, null, null, list, null, null);
    }

    public static void sendClickWithHolder(String action, String label, TrackingLog holder) {
        sendEvent("click", action, label, -1, -1, null, null, null, holder, null);
    }

    /** The seconds the app stayed in the background before Intro resumed, as a GA event. */
    public static void sendStayTime(int seconds) {
        sendEvent("app", "stay_time", String.valueOf(seconds));
    }

    public static void sendEvent(String category, String action, String label) {
        sendEvent(category, action, label, -1, -1, null, null, null, null, null);
    }

    public static void sendClickWithHolder(String action, String label, int index1, int index2, TrackingLog holder, View view) {
        sendEvent("click", action, label, index1, index2, null, null, null, holder, view);
    }

    public static void sendClickWithHolder(String action, String label, int index1, int index2, List list, TrackingLog holder, View view) {
        sendEvent("click", action, label, index1, index2, null, null, list, holder, view);
    }

    public static void sendClick(String action, String label) {
        sendEvent("click", action, label, -1, -1, null, null, null, null, null);
    }

    public static void sendClickWithHolder(String action, String label, int index1, int index2, TrackingLog holder) {
        sendEvent("click", action, label, index1, index2, null, null, null, holder, null);
    }

    public static void sendProductClick(String action, String label, int index1, int index2, String screen, ProductLog productLog, List list) {
        sendEvent("click", action, label, index1, index2, screen, productLog, list, null, null);
    }

    public static void sendProductClick(String action, String label, int index1, int index2, String screen, ProductLog productLog, List list, View view) {
        sendEvent("click", action, label, index1, index2, screen, productLog, list, null, view);
    }

    /**
     * Works in three guarded stages. First it records lastAction and requires a tracker. Next, a
     * home screen product with a data body and a non-negative index sends a Rake main click. Last,
     * it builds the experiment groups and logs the plans, the Log20 cell or click entry, and any
     * recommendation click URL. Each stage has its own catch, so a failing Rake call does not stop
     * the rest.
     */
    public static void sendEvent(String category, String action, String label, int index1, int index2, String screen, ProductLog productLog, List list, TrackingLog holder, View view) {
        try {
            // Renamed before anything records it, so lastAction and every plan see
            // reSearchKeyword_hlist.
            if ("searchRelatedKeywords_hlist".equals(action)) {
                action = "reSearchKeyword_hlist";
            }

            lastAction = action;

            if (getInstance().getTracker() == null) {
                return;
            }
        } catch (Exception ex) {
            AppLog.logThrowable(ex);
            return;
        }

        try {
            if (productLog != null && screen != null && screen.equals("메인>홈") && productLog.dataBody != null) {
                int index = productLog.index;
                if (index >= 0) {
                    RakeEventTracker.trackMainClick(productLog.extraTitle, productLog.extraSubtitle, productLog.productId, (long) index, productLog.option1, productLog.option2, productLog.option3);
                }
            }
        } catch (Exception ex) {
            AppLog.logThrowable(ex);
        }

        try {
            List<String> experimentGroups = new ArrayList<>();
            GALastStamp lastStamp = TrackerManager.getInstance().getCurrentStamp();
            if (lastStamp != null) {
                if (homeTabExperiment != null) {
                    experimentGroups.add(homeTabExperiment.split("//")[0]);
                }
                if (secondaryExperiment != null) {
                    experimentGroups.add(secondaryExperiment.split("//")[0]);
                }
                if (lastStamp.getAbTest() != null) {
                    experimentGroups.add(lastStamp.getAbTest().split("//")[0]);
                }
                if (lastStamp.getAbTest2() != null) {
                    experimentGroups.add(lastStamp.getAbTest2().split("//")[0]);
                }
                if (lastStamp.getAbTest3() != null) {
                    experimentGroups.add(lastStamp.getAbTest3().split("//")[0]);
                }
                if (lastStamp.getAbTest4() != null) {
                    experimentGroups.add(lastStamp.getAbTest4().split("//")[0]);
                }
                if (lastStamp.getAbTest5() != null) {
                    experimentGroups.add(lastStamp.getAbTest5().split("//")[0]);
                }
                JSONObject addObj = MdealBannerTracker.toJson(productLog, lastStamp);
                AbTestManager.applyPlan(action, experimentGroups, addObj);

                String groupJson = null;
                if (!experimentGroups.isEmpty()) {
                    groupJson = AbTestManager.getGroupsJson(experimentGroups);
                }

                // A holder takes precedence over a product log for Log20, and the label becomes
                // the button name unless the holder already has one.
                if (holder != null) {
                    if (!holder.hasField(Log20BodyField.BTN_NAME)) {
                        holder.putStringField(Log20BodyField.BTN_NAME, label);
                    }
                    Log20Tracker.trackCell(TrackerManager.getInstance().getCurrentStamp(), holder, groupJson, null, view);

                } else if (productLog != null) {
                    Log20Tracker.trackClick(Log20Tracker.getLastPageId(), productLog, TrackerManager.getInstance().getCurrentStamp(), label, groupJson, view);
                }

                // 구매시도 gets a second plan whose name joins action and label; for example, label
                // "A" gives "구매시도_A".
                if ("구매시도".equals(action)) {
                    AbTestManager.applyPlan(action + "_" + label, experimentGroups, addObj);
                }

                // experiment_click fires only for the listed actions on three specific main tabs,
                // and for btn1Click or a btnRightBg press labelled "바로구매" on any screen.
                if ("메인>베스트".equals(TrackerManager.getInstance().getCurrentStamp().getFromContent())) {
                    if ("GridScroll_ImgText_CtgrNavi_hscroll".equals(action) || "GridList_Text_Col2_0".equals(action)
                            || "GridScroll_ImgText_CtgrNavi_col03".equals(action) || "GridList_ImgText_Col5_0".equals(action) || "Tabs_RoundBtn_Scroll_0".equals(action)
                            ) {
                        AbTestManager.applyPlan("experiment_click", experimentGroups, addObj);
                    }
                }
                if ("메인>홈".equals(TrackerManager.getInstance().getCurrentStamp().getFromContent())) {
                    if ("ExhibitionBannerA_promotionView".equals(action) || "ExhibitionBannerA_hlist".equals(action)) {
                        AbTestManager.applyPlan("experiment_click", experimentGroups, addObj);
                    }
                }
                if ("메인>쇼킹딜".equals(TrackerManager.getInstance().getCurrentStamp().getFromContent())) {
                    if (action.contains("ProductDeal_TimeDeal")) {
                        AbTestManager.applyPlan("experiment_click", experimentGroups, addObj);
                    }
                }
                if ("btn1Click".equals(action) || ("btnRightBg".equals(action) && "바로구매".equals(label))) {
                    AbTestManager.applyPlan("experiment_click", experimentGroups, addObj);
                }

                // Product clicks record product_click, and also product_click_1 when the stamp is
                // an MdealBanner stamp.
                if (productLog != null) {
                    AbTestManager.applyPlan("product_click", experimentGroups, addObj);
                    if (MdealBannerTracker.isMdealBanner(lastStamp)) {
                        AbTestManager.applyPlan("product_click_1", experimentGroups, addObj);
                    }

                    if (MdealBannerTracker.isMdealBannerReversed(lastStamp)) {
                        // click log for the recommendation server
                        try {
                            String url = null;
                            // addInfo2 picks the click URL format, MAB, MF or CDPF; any other
                            // value sends no click log. Only the MAB format carries the mbr_id,
                            // age and gender parameters.
                            if ("MAB".equals(lastStamp.getAddInfo2())) {
                                url = "http://tracking.shop.example/log/click/216/BN_MDEAL_7363/" + LockScreenInstance.getInstance().getEnvironment() + "?";
                                url += "mid=" + LockScreenInstance.getInstance().getKeyHash();
                                if (LockScreenInstance.getInstance().ensureLoaded()) {
                                    url += "&mbr_id=" + LockScreenInstance.getInstance().getGender();
                                    url += "&age=" + LockScreenInstance.getInstance().getAgeGroup();
                                    url += "&gender=" + LockScreenInstance.getInstance().getDeviceType();
                                } else {
                                    url = url.concat("&mbr_id=0").concat("&age=0").concat("&gender=N");
                                }
                                url += "&pickId=" + productLog.productId;
                            } else if ("MF".equals(lastStamp.getAddInfo2())) {
                                url = "http://tracking.shop.example/log/click/216/" + LockScreenInstance.getInstance().getEnvironment() + "?";
                                url += "pick_id=" + productLog.productId;
                                url = url.concat("&method=32").concat("&channel=home_shocking_deal");
                                url += "&mid=" + LockScreenInstance.getInstance().getKeyHash();
                            } else if ("CDPF".equals(lastStamp.getAddInfo2())) {
                                url = "http://tracking.shop.example/log/click/216/" + LockScreenInstance.getInstance().getEnvironment() + "?";
                                url += "pick_id=" + productLog.productId;
                                url = url.concat("&method=999").concat("&channel=cdpf_reordering");
                                url += "&mid=" + LockScreenInstance.getInstance().getKeyHash();
                            }
                            if (url != null) {
                                ApiCalls.startCall(url, 0, false, new Callback() {
                                    @Override
                                    public void onFailure(Call call, Throwable t) {
                                        AppLog.logWarning("GATracker", t.getMessage());
                                    }

                                    @Override
                                    public void onResponse(Call call, Response response) {

                                    }
                                });
                            }
                        } catch (Exception ex) {
                            AppLog.logThrowable(ex);
                        }
                    }
                }
            }


            // Reached whether or not a stamp exists, so any event that passes the tracker check
            // touches the session unless the block above threw.
            SessionTracker.getSharedInstance().touchSession();

            // Positions are shown only when non-negative: index1 2 and index2 -1 give the console
            // prefix "#p2 " with no s part.
            if (AppLog.debugEnabled && debugMode) {
                String msg = "GA click action = " + action + " label = " + label + " testId = " + experimentGroups.toString();
                if (index1 >= 0) {
                    msg += " p = " + index1;
                }
                if (index2 >= 0) {
                    msg += " s = " + index2;
                }
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                DebugConsole.getOrCreate(Intro.instance).logGaEvent(action, (index1 >= 0 ? "#p" + index1 + " " : "") + (index2 >= 0 ? "#s" + index2 + " " : "") + label);
            } else {
                DebugConsole.getOrCreate(Intro.instance).logGaEvent(action, (index1 >= 0 ? "#p" + index1 + " " : "") + (index2 >= 0 ? "#s" + index2 + " " : "") + " " + experimentGroups.toString() + " / " + label);
            }
        } catch (Exception ex) {
            AppLog.logThrowable(ex);
        }

    }

    /**
     * Returns the live list rather than a copy, so a caller holding it sees it cleared at the next
     * screen view.
     */
    public List getImpressionItems() {
        return impressionItems;
    }

}
