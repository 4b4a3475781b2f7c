/*
 * Process-wide holder for the lock screen module: it keeps the application context, parses login
 * and profile data from web-view cookies on demand, and caches single cookie values. Many getters
 * call ensureLoaded, which parses cookies into data once and reports whether the user is logged
 * in. reset forces the next call to parse again, while clearCookies empties the separate
 * per-cookie string caches. replacePlaceholders builds URLs from {{...}} templates using that data
 * and A/B groups, and falls back to a given URL when anything is left unresolved. init must run
 * first, since loading, A/B lookup, toasts and the enabling callbacks all use the stored context.
 */
package com.renvadex.lockscreen;

import android.app.Application;
import android.content.Context;
import android.webkit.CookieManager;
import android.widget.Toast;

import com.renvadex.global.util.CookieReader;
import com.renvadex.lockscreen.core.Pd;
import com.renvadex.global.util.Md5;
import com.renvadex.manager.HybridConfigManager;
import com.renvadex.preferences.UrlRouter;
import com.renvadex.util.AppLog;
import com.renvadex.util.DeviceUtil2;
import com.renvadex.util.StringUtil;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import skt.tmall.mobile.hybrid.components.impl.HBBrowser;
import skt.tmall.mobile.util.UtilSharedPreferences;

/**
 * 락스크린에서 사용할 유틸리티 클래스
 */
public class LockScreenInstance {

    /**
     * 싱글톤 인스턴스
     */
    public static LockScreenInstance INSTANCE = new LockScreenInstance();

    /**
     * Context를 저장한다.
     */
    public Context context;


    public Application app;

    /**
     * Refreshed each time ensureLoaded parses cookies, so it is null until the first load and is
     * refetched after reset.
     */
    public String deviceId;

    /**
     * XSITE 쿠키값을 저장한다
     */
    public String xsite = null;
    /**
     * XSITE_DETAIL 쿠키값을 저장한다.
     */
    public String xsiteDetail = null;
    /**
     * XSITE_REF 쿠키값을 저장한다
     */
    public String xsiteRef = null;
    /**
     * keyHash 값을 저장한다.
     */
    public String keyHash = null;
    /**
     * cosmosYN 쿠키값을 저장한다.
     */
    public String cosmosYn = null;
    /**
     * partnerReferrer 쿠키값을 저장한다.
     */
    public String partnerReferrer = null;

    public boolean initialized = false;

    public long lastUpdate = 0;

    /**
     * 쿠키 정보를 저장한다
     */
    public CookieReader.CookieInfo data = null;

    /**
     * TMALL_STATIC 쿠키값을 저장한다.
     */
    public String tmallStatic = null;

    /**
     * 싱글톤 인스턴스를 리턴한다.
     */
    public static LockScreenInstance getInstance() {
        return INSTANCE;
    }

    /**
     * 저장해둔 쿠키값들을 제거한다.
     */
    public void clearCookies() {
        // Only the per-cookie string caches are emptied; the parsed data and tmallStatic remain,
        // so use reset to reread those. The next getter call for each cleared value reads its
        // cookie again.
        xsite = null;
        xsiteDetail = null;
        xsiteRef = null;
        keyHash = null;
        cosmosYn = null;
        partnerReferrer = null;
        return;
    }

    /**
     * 나이를 리턴한다. 값이 없는 경우 35를 리턴한다.
     */
    public int getAge() {
        // Not logged in gives 0; logged in with a hodScore of 0 is treated as missing and becomes
        // 35, so a score of 0 returns 35 and a score of 42 returns 42.
        if (this.ensureLoaded()) {
            int r = data.hodScore;
            if (r == 0) r = 35;
            return r;
        } else {
            return 0;
        }
    }

    /**
     * 나이 그룹을 리턴한다. 30대이면 30, 40대이면 40을 리턴한다.
     */
    public int getAgeGroup() {
        // Integer division drops the last digit: 37 gives 30, the default 35 gives 30, and the
        // not-logged-in 0 gives 0.
        return (getAge() / 10) * 10;
    }

    /**
     * 나이를 리턴한다.
     *
     * @return 나이, 값이 없는 경우 0을 리턴한다.
     */
    public int getAgeRaw() {
        // Unlike getAge, a logged-in score of 0 is returned as is, so callers can tell a missing
        // value from a real one.
        if (this.ensureLoaded()) {
            return data.hodScore;
        } else {
            return 0;
        }
    }

    /**
     * partnerReferrer 쿠키값을 리턴한다. 쿠키호출 중 예외가 있을경우, 빈값, ""를 리턴한다.
     */
    public String getPartnerReferrer() {
        // The value comes from the TP cookie, which is URL-decoded as UTF-8 and split on '#'. The
        // first piece starting with PARTNER_REFERRER| yields the text after its first '|', so
        // TP=A|1#PARTNER_REFERRER|abc gives abc. Any exception is logged and leads to "",
        // including the one thrown when CookieManager returns a null string because no cookies
        // exist.
        try {
            if (partnerReferrer == null) {
                CookieManager cookieManager = CookieManager.getInstance();
                String cookies[] = cookieManager.getCookie("m.shop.example").split(";");
                for (String cookie : cookies) {
                    if (cookie.trim().startsWith("TP=")) {
                        for (String c2 : URLDecoder.decode(cookie.trim().replace("TP=", ""), "utf-8").split("#")) {
                            if (c2.indexOf('|') != -1) {
                                String key = c2.substring(c2.indexOf('|') + 1);
                                if (c2.trim().startsWith("PARTNER_REFERRER|")) {
                                    partnerReferrer = key;
                                    break;
                                }
                            }
                        }
                        // Ends the outer scan, so the first TP cookie that carries the key wins
                        // over any later one.
                        if (partnerReferrer != null) {
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
            AppLog.logException("LockScreenInstance", e);
        }
        // An empty string is cached on failure too, so later calls return "" without rereading
        // cookies until clearCookies sets the field back to null.
        if (partnerReferrer == null) {
            partnerReferrer = "";
        }
        return partnerReferrer;
    }


    /**
     * cosmosYn 쿠키값을 리턴한다. 쿠키가 없을경우 ""를 리턴한다.
     */
    public String getCosmosYn() {
        // Same caching as the XSITE getters: a missing cookie is stored as "" and is not looked up
        // again until clearCookies.
        if (cosmosYn == null) {
            cosmosYn = getCookie2("cosmosYN");
        }
        if (cosmosYn == null) {
            cosmosYn = "";
        }
        return cosmosYn;
    }


    /**
     * 저장해둔 Context객체를 리턴한다.
     */
    public Context getContext() {
        return context;
    }

    /**
     * pattern의 {{...}} 값을 실제 값으로 치환후 리턴한다. 치환할 수 없으면 appUrl을 리턴한다.
     *
     * @param appUrl   치환 실패시 사용할 url
     * @param pattern_ 치환할 패턴문자열
     * @return 치환된 문자열
     */
    public String replacePlaceholders(String appUrl, String pattern_) {
        String pattern = pattern_;
        try {
            // Cookies are parsed afresh on every call so that templates reflect the current login.
            // A load failure is only logged, and a null data then sends control to the appUrl
            // fallback.
            this.reset();
            this.ensureLoaded();

        } catch (Exception e2 ) {
            AppLog.logThrowable(e2);
        }


        try {

            // A null or empty pattern, or no parsed data, skips all substitution and returns
            // appUrl at the end.
            if (pattern != null && !"".equals(pattern) && this.data != null) {

                // Each extra cookie is substituted first, by its own name, so a cookie named like
                // one of the special tokens below would fill that token before the special rules
                // run. A null value makes replace throw, which the outer catch turns into
                // returning appUrl.
                Iterator it = this.data.extraCookies.keySet().iterator();

                while (it.hasNext()) {
                    String s = (String) it.next();
                    pattern = pattern.replace("{{" + s + "}}", (CharSequence) this.data.extraCookies.get(s));
                }


                // 성별 RANK_GND
                if (pattern.contains("{{RANK_GND}}")) {

                    // GND 10 maps to MAN, 20 maps to FEMALE, and any other or missing value maps
                    // to ALL.
                    String extraCookies_GND = this.data.extraCookies.get("GND");
                    if ("10".equals(extraCookies_GND))        //남
                        pattern = pattern.replace("{{RANK_GND}}", "MAN");
                    else if ("20".equals(extraCookies_GND))    //여
                        pattern = pattern.replace("{{RANK_GND}}", "FEMALE");
                    else    //미정
                        pattern = pattern.replace("{{RANK_GND}}", "ALL");
                }
                // 성별, 연령대 GND_HOD
                if(pattern.contains("{{GND_HOD}}")){
                    String extraCookies_GND = this.data.extraCookies.get("GND");
                    // Men get 10 whatever their score. Women are split by score, so 35 gives 20_30
                    // and 17 gives 20_20. Unknown gender gives 20_20.
                    int hod = this.data.hodScore;

                    if (("10").equals(extraCookies_GND)) {        //남
                        pattern = pattern.replace("{{GND_HOD}}", "10");
                    } else if (("20").equals(extraCookies_GND)) {   //여
                        if (hod < 30) {
                            pattern = pattern.replace("{{GND_HOD}}", "20_20");
                        } else if (hod >= 30 && hod < 40) {
                            pattern = pattern.replace("{{GND_HOD}}", "20_30");
                        } else if (hod >= 40) {
                            pattern = pattern.replace("{{GND_HOD}}", "20_40");
                        }
                    } else {    //미정
                        pattern = pattern.replace("{{GND_HOD}}", "20_20");
                    }
                }

                // 성별, 연령대 FASHION_GND_HOD
                if(pattern.contains("{{FASHION_GND_HOD}}")){
                    String extraCookies_GND = this.data.extraCookies.get("GND");
                    // Both genders use four bands (under 20, the 20s, the 30s, and 40 or more),
                    // prefixed 10_ or 20_. A man scoring 25 gives 10_20 and a woman scoring 0
                    // gives 20_10; unknown gender gives 20_ALL.
                    int hod = this.data.hodScore;

                    if (("10").equals(extraCookies_GND)) {        //남
                        if (hod < 20)
                            pattern = pattern.replace("{{FASHION_GND_HOD}}", "10_10");
                        else if (hod >= 20 && hod < 30) {
                            pattern = pattern.replace("{{FASHION_GND_HOD}}", "10_20");
                        }else if (hod >= 30 && hod < 40) {
                            pattern = pattern.replace("{{FASHION_GND_HOD}}", "10_30");
                        } else{
                            pattern = pattern.replace("{{FASHION_GND_HOD}}", "10_40");
                        }
                    } else if (("20").equals(extraCookies_GND)) {   //여
                        if (hod < 20)
                            pattern = pattern.replace("{{FASHION_GND_HOD}}", "20_10");
                        else if (hod>= 20 && hod < 30){
                            pattern = pattern.replace("{{FASHION_GND_HOD}}", "20_20");
                        }else if (hod >= 30 && hod < 40) {
                            pattern = pattern.replace("{{FASHION_GND_HOD}}", "20_30");
                        } else{
                            pattern = pattern.replace("{{FASHION_GND_HOD}}", "20_40");
                        }
                    } else {    //미정
                        pattern = pattern.replace("{{FASHION_GND_HOD}}", "20_ALL");
                    }
                }

                if (pattern.contains("{{gender}}")) {
                    String gender = this.data.extraCookies.get("GND");
                    // A missing gender defaults to 20, and when the singleton reports no login, 20
                    // is used whatever the cookie says.
                    if (StringUtil.isEmpty(gender)) {
                        gender = "20";
                    }
                    if (LockScreenInstance.getInstance().ensureLoaded()) {
                        pattern = pattern.replace("{{gender}}", gender);
                    } else {
                        pattern = pattern.replace("{{gender}}", "20");
                    }
                }
                if (pattern.contains("{{age}}")) {
                    int hod = this.data.hodScore;
                    // Logged-in users with a nonzero score get their decade, capped at 60, so 45
                    // gives 40 and 72 gives 60. Anyone else, including a user with a score of 0,
                    // gets ALL.
                    if (LockScreenInstance.getInstance().ensureLoaded() && hod != 0) {
                        if (hod < 20) {
                            pattern = pattern.replace("{{age}}", "10");
                        } else if (hod < 30) {
                            pattern = pattern.replace("{{age}}", "20");
                        } else if (hod < 40) {
                            pattern = pattern.replace("{{age}}", "30");
                        } else if (hod < 50) {
                            pattern = pattern.replace("{{age}}", "40");
                        } else if (hod < 60) {
                            pattern = pattern.replace("{{age}}", "50");
                        } else {
                            pattern = pattern.replace("{{age}}", "60");
                        }
                    } else {
                        pattern = pattern.replace("{{age}}", "ALL");
                    }
                }

                //AB테스트
                if (pattern.contains("{{TYP}}")) {
                    // Group 2 from DeviceUtil2.getAbGroup selects B and every other group selects
                    // A. The TYP_75, TYP_50 and TYP_25 tokens below follow the same rule, each
                    // with its own argument, and also show the chosen type as a toast in debug
                    // builds.
                    int type = DeviceUtil2.getAbGroup(this.context, 90);
                    if (type == 2) {
                        pattern = pattern.replace("{{TYP}}", "B");
                    } else {
                        pattern = pattern.replace("{{TYP}}", "A");
                    }
                }
                if (pattern.contains("{{TYP_75}}")) {
                    int type = DeviceUtil2.getAbGroup(this.context, 75);
                    if (type == 2) {
                        pattern = pattern.replace("{{TYP_75}}", "B");
                        if (AppLog.debugEnabled) {
                            Toast.makeText(this.context, "B type", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        pattern = pattern.replace("{{TYP_75}}", "A");
                        if (AppLog.debugEnabled) {
                            Toast.makeText(this.context, "A type", Toast.LENGTH_LONG).show();
                        }
                    }
                }
                if (pattern.contains("{{TYP_50}}")) {
                    int type = DeviceUtil2.getAbGroup(this.context, 50);
                    if (type == 2) {
                        pattern = pattern.replace("{{TYP_50}}", "B");
                        if (AppLog.debugEnabled) {
                            Toast.makeText(this.context, "B type", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        pattern = pattern.replace("{{TYP_50}}", "A");
                        if (AppLog.debugEnabled) {
                            Toast.makeText(this.context, "A type", Toast.LENGTH_LONG).show();
                        }
                    }
                }
                if (pattern.contains("{{TYP_25}}")) {
                    int type = DeviceUtil2.getAbGroup(this.context, 25);
                    if (type == 2) {
                        pattern = pattern.replace("{{TYP_25}}", "B");
                        if (AppLog.debugEnabled) {
                            Toast.makeText(this.context, "B type", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        pattern = pattern.replace("{{TYP_25}}", "A");
                        if (AppLog.debugEnabled) {
                            Toast.makeText(this.context, "A type", Toast.LENGTH_LONG).show();
                        }
                    }
                }

                if( pattern.contains( "{{DIGITAL_HOTPICK_AB}}" ) ){
                    pattern = pattern.replace("{{DIGITAL_HOTPICK_AB}}","_DIGITAL_HOTPICK_AB_");
                }

                if( pattern.contains( "{{DIGITAL_HOTPICK_AB}}" ) ){
                    pattern = pattern.replace("{{DIGITAL_HOTPICK_AB}}","_DIGITAL_HOTPICK_AB_");
                }

                //문자가 남았을 경우 appUrl을 리턴

                if (pattern.contains("{{")) {
                    if (AppLog.debugEnabled) {
                        pattern = appUrl;
                        Toast.makeText(this.context, "pattern_url 변환 실패, appUrl사용\n" + appUrl, Toast.LENGTH_LONG).show();
                    } else {
                        pattern = appUrl;
                    }
                }
                return pattern;
            }
        } catch (Exception e) {
            AppLog.logThrowable(e);
        }
        // Reached when substitution was skipped or an exception occurred.
        return appUrl;
    }

    /**
     * 특정 쿠키값을 가져와서 리턴한다
     *
     * @param cookieName 쿠키명
     * @return 값
     */
    public String getCookie2(String cookieName) {
        CookieManager cookieManager = CookieManager.getInstance();
        // CookieManager returns all cookies for the host as one string of name=value pairs joined
        // by semicolons.
        String cookieString = cookieManager.getCookie( UrlRouter.getHost2() );
        // 쿠키가 하나도 없으면 null이 돌아온다
        if (cookieString == null) {
            return null;
        }
        String cookies[] = cookieString.split(";");

        for (String cookie : cookies) {
            // The '=' in the prefix keeps XSITE from matching an XSITE_DETAIL pair. The first
            // matching pair wins, and replace strips every occurrence of name= from it, not just
            // the leading one.
            if (cookie.trim().startsWith(cookieName + "=")) {
                return cookie.trim().replace(cookieName + "=", "");
            }
        }
        return null;
    }

    /**
     * ga_bed값을 리턴한다.
     */
    public String getGaBed() {
        String r = "";
        // The "" default applies only when the user is not logged in; a logged-in user gets
        // whatever the GA_BED entry holds. getGaBgc and getGaRod follow the same rule.
        if (this.ensureLoaded()) {
            r = data.extraCookies.get("GA_BED");
        }
        return r;
    }

    /**
     * ga_bgc값을 리턴한다.
     */
    public String getGaBgc() {
        String r = "";
        if (this.ensureLoaded()) {
            r = data.extraCookies.get("GA_BGC");
        }
        return r;
    }

    /**
     * ga_rod 값을 리턴한다.
     */
    public String getGaRod() {
        String r = "";
        if (this.ensureLoaded()) {
            r = data.extraCookies.get("GA_ROD");
        }
        return r;
    }

    /**
     * 쿠키 정보의 memberNo 값을 리턴한다.
     *
     * @return 로딩되지 않은 경우 null
     */
    public String getGender() {
        if (this.ensureLoaded()) {
            return data.memberNo;
        } else {
            return null;
        }
    }

    /**
     * 쿠키 정보의 tmallMnc 값을 리턴한다.
     *
     * @return 로딩되지 않은 경우 null
     */
    public String getCategory() {
        if (this.ensureLoaded()) {
            return data.tmallMnc;
        } else {
            return null;
        }
    }

    /**
     * 쿠키 정보의 pcid 값을 리턴한다.
     */
    public String getEnvironment() {
        // ensureLoaded is called only to make sure data is parsed. Its login result is ignored, so
        // pcid is returned even for a user who is not logged in.
        this.ensureLoaded();
        return data.pcid;
    }

    /**
     * pcid로 만든 keyHash 값을 리턴한다. 한번 만든 값은 저장해둔다.
     */
    public String getKeyHash() {
        // The hash is cached in data.reservedCode, so reset, which replaces data, makes the next
        // call hash pcid again.
        this.ensureLoaded();
        if (data.reservedCode == null) {
            data.reservedCode = Md5.md5Short(data.pcid);
        }
        return data.reservedCode;
    }

    /**
     * 쿠키 정보의 gender 값을 리턴한다. 값이 없으면 "M"을 리턴한다.
     *
     * @return 로딩되지 않은 경우 null
     */
    public String getDeviceType() {
        if (this.ensureLoaded()) {
            return (data.gender == null) ? "M" : data.gender;
        } else {
            return null;
        }
    }

    /**
     * 쿠키 정보의 tmallExtd 값을 리턴한다.
     *
     * @return 로딩되지 않은 경우 null
     */
    public String getAppVersion() {
        if (this.ensureLoaded()) {
            return data.tmallExtd;
        } else {
            return null;
        }
    }

    /**
     * XSITE 쿠키값을 리턴한다. 쿠키가 없을경우 ""를 리턴한다.
     */
    public String getXsite() {
        // The first lookup result is cached, and a missing cookie is stored as "", so it is not
        // looked up again until clearCookies resets the field. getXsiteDetail and getXsiteRef work
        // the same way.
        if (xsite == null) {
            xsite = getCookie2("XSITE");
        }
        if (xsite == null) {
            xsite = "";
        }
        return xsite;
    }

    /**
     * XSITE_DETAIL 쿠키값을 리턴한다. 쿠키가 없을경우 ""를 리턴한다.
     */
    public String getXsiteDetail() {
        if (xsiteDetail == null) {
            xsiteDetail = getCookie2("XSITE_DETAIL");
        }
        if (xsiteDetail == null) {
            xsiteDetail = "";
        }
        return xsiteDetail;
    }

    /**
     * XSITE_REF 쿠키값을 리턴한다. 쿠키가 없을경우 ""를 리턴한다.
     */
    public String getXsiteRef() {
        if (xsiteRef == null) {
            xsiteRef = getCookie2("XSITE_REF");
        }
        if (xsiteRef == null) {
            xsiteRef = "";
        }

        return xsiteRef;
    }

    /**
     * 모듈을 초기화한다
     *
     * @param context application context
     * @param app     application instance
     */
    public void init(Context context, Application app) {
        // Must run before any loading, A/B lookup, toast or enabling callback, since each of them
        // passes this context on.
        this.context = context;
        this.app = app;
    }

    /**
     * TMALL_STATIC 값을 가져와서 Y인경우만 true를 리턴한다
     */
    public boolean isTmallStatic() {
        // Only a found value is kept. A missing cookie leaves the field null, so it is looked up
        // again on each call until it is found; reset or resetTmallStatic discards a stored value.
        if (tmallStatic == null) {
            tmallStatic = getCookie2("TMALL_STATIC");
        }
        return ("Y".equals(tmallStatic)) ? true : false;
    }

    /**
     * 쿠키 정보를 가지고 있는 모듈이 로딩되었는지 확인하고, 로딩하지 않았다면 로딩한다.
     *
     * @return 로딩되었으면 true, 그렇지 않으면 false
     */
    public boolean ensureLoaded() {
        // Parsing happens only while data is null, so cookies are read once until reset. Loading
        // and the returned login state are separate: data stays loaded even when this returns
        // false, so later calls reuse it.
        if (data == null) {
            data = new CookieReader.CookieInfo();
            data = CookieReader.parseCookieInfo(UrlRouter.getHost2());
            deviceId = HybridConfigManager.getInstance().getDeviceId(context);
        }
        // Logged in means either tmallAuth or altIdPresent is set in the parsed data.
        return (data.tmallAuth || data.altIdPresent) ? true : false;
    }

    public boolean isLoggedIn() {
        return ensureLoaded();
    }

    /**
     * 데이터를 리셋한다
     */
    public void reset() {
        // Only the parsed data and tmallStatic are dropped; the string caches that clearCookies
        // empties are kept.
        data = null; // force reloading cookie info
        resetTmallStatic(); // force reloading tmall static info
    }

    /**
     * tmallStatic 데이터를 리셋한다.
     */
    public void resetTmallStatic() {
        tmallStatic = null;
    }

    public boolean shutdown = false;

    public String friendFrom = null;

    public HBBrowser listBrowser = null;

    /**
     * 마지막 PointPlus 폴링(PTaskPolling)에서 받은 락스크린 광고
     */
    public List<Pd> activeLockscreenAds = new ArrayList<>();

    public void setActiveLockscreenAd(List<Pd> ads) {
        activeLockscreenAds = ads;
    }

    public interface OnAndCallback {
        void onComplete(boolean isComplete);

        void onAlreadyAgreed();
    }

    public boolean isShutdown() {
        return shutdown;
    }

    public void setFriendFrom(String friendFrom) {
        this.friendFrom = friendFrom;
    }

    /**
     * 락스크린을 켜고 켜졌는지를 알려준다. 켜면 코어와 LockScreenService가 시작한다.
     */
    public void onAndCallback(OnAndCallback callback) {
        // The preference is saved before the manager restarts, and onComplete receives whatever
        // isEnabled reports afterwards, so it can be false. callback must not be null.
        UtilSharedPreferences.putBoolean(context, UtilSharedPreferences.LOCKSCREEN_ON, true);
        LockScreenManager.getInstance().restart();
        callback.onComplete(LockScreenManager.getInstance().isEnabled());
    }

    /**
     * 이미 켜져 있으면 onAlreadyAgreed만 알려준다.
     */
    public void onAndCallbackCutIfAgree(OnAndCallback callback) {
        // When the lock screen is already enabled, this skips saving and restarting and calls only
        // onAlreadyAgreed; otherwise it behaves exactly like onAndCallback.
        if (LockScreenManager.getInstance().isEnabled()) {
            callback.onAlreadyAgreed();
        } else {
            onAndCallback(callback);
        }
    }

    public void loadListAndCallJavascript(HBBrowser browser) {
        listBrowser = browser;
    }
}
