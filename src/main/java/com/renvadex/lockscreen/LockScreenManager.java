package com.renvadex.lockscreen;

import android.app.Activity;
import android.app.Application;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.lannotra.pointplus.Ad;
import com.lannotra.pointplus.AdInfo;
import com.lannotra.pointplus.Adapter;
import com.lannotra.pointplus.Inventory;
import com.lannotra.pointplus.InventoryInfo;
import com.lannotra.pointplus.ManagerInfo;
import com.lannotra.pointplus.UserProfile;
import com.lannotra.pointplus.core.ManagerImpl;
import com.renvadex.Mobile11stApplication;
import com.renvadex.lockscreen.ad.LockScreenAd;
import com.renvadex.lockscreen.provider.OfferNetwork;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import skt.tmall.mobile.util.UtilSharedPreferences;

/**
 * 락스크린 상태(사용 여부, 로그인, 회원번호)를 알려주는 매니저 클래스
 *
 * It is also the lock screen's core over the Point Plus SDK (com.lannotra.pointplus): it starts the SDK with its
 * adapter, keeps the lock-screen and list inventories that the SDK delivers as LockScreenAds, merges the other
 * networks' offers into the list, and keeps the user's lists (hidden for an hour, blocked, joined), the agreement
 * and the lock screen's flags in the "pointplus" preferences.
 */
public class LockScreenManager {

    /**
     * 싱글톤 인스턴스
     */
    private static final LockScreenManager INSTANCE = new LockScreenManager();

    /**
     * 마지막으로 사용자가 조작한 시각(ms)
     */
    public long lastActiveTime = System.currentTimeMillis();

    /**
     * 싱글톤 인스턴스를 리턴한다.
     */
    public static LockScreenManager getInstance() {
        return INSTANCE;
    }

    public static LockScreenManager instance() {
        return INSTANCE;
    }

    /**
     * 락스크린 설정(LOCKSCREEN_ON)이 켜져 있는지 리턴한다.
     */
    public boolean isEnabled() {
        return LockScreenInstance.getInstance().getContext() != null
                && UtilSharedPreferences.getBoolean(LockScreenInstance.getInstance().getContext(), UtilSharedPreferences.LOCKSCREEN_ON, false);
    }

    /**
     * 공유 적립(코인 아이콘)은 락스크린이 켜져 있을 때만 쓴다.
     */
    public boolean isShareRewardEnabled() {
        return isEnabled();
    }

    /**
     * 로그인 쿠키가 있으면 true
     */
    public boolean isLoggedIn() {
        return LockScreenInstance.getInstance().ensureLoaded();
    }

    public boolean isUnlocked() {
        return isLoggedIn();
    }

    /**
     * 성인인증 여부 (TMALL_STATIC 쿠키가 Y)
     */
    public boolean isAdultCertified() {
        return LockScreenInstance.getInstance().isTmallStatic();
    }

    /**
     * 로그인된 계정의 회원번호, 로그인하지 않았으면 null
     */
    public String getCurrentMemNo() {
        if (!isLoggedIn()) return null;
        LockScreenInstance li = LockScreenInstance.getInstance();
        return li.data == null ? null : li.data.memberNo;
    }

    /**
     * 락스크린을 켠 로그인 계정의 회원번호, 없으면 null
     */
    public String getSession() {
        return isEnabled() ? getCurrentMemNo() : null;
    }

    /**
     * 사용자 조작이 있었음을 기록한다.
     */
    public void resetIdleTimer() {
        lastActiveTime = System.currentTimeMillis();
    }

    /**
     * 로그 화면(LockScreenLogActivity)이 메일로 보내는 logcat 덤프 파일
     */
    public String getLogPath() {
        return new File(LockScreenInstance.getInstance().getContext().getCacheDir(), "lockscreen_log.txt").getPath();
    }

    /**
     * 로그 화면이 읽는 PointPlus 통신 기록 파일 (한 줄에 "초:…:바이트:…:url")
     */
    public String getReadLogPath() {
        return new File(LockScreenInstance.getInstance().getContext().getFilesDir(), "pointplus_traffic.log").getPath();
    }

    /**
     * 잠금화면이 보일 때 그 화면 (LockScreenActivity가 onResume에서 넣는다)
     */
    public static Activity currentActivity;

    /**
     * 화면이 켜져 있는지 (LockScreenService가 화면 켜짐/꺼짐 방송을 따른다)
     */
    public boolean screenOn = true;

    /**
     * 잠금화면이 넘겨 보여 주는 광고를 노출로 센다
     */
    public boolean exposeEnabled = true;

    /**
     * 사용자가 숨긴 광고 (한 시간씩)
     */
    public List<AdEntry> hiddenList = new ArrayList<>();

    /**
     * 네트워크가 거절한 광고 (이미 참여했거나 적립 불가)
     */
    public List<AdEntry> blockedList = new ArrayList<>();

    /**
     * 참여한 광고
     */
    public List<AdEntry> participatedList = new ArrayList<>();

    /** A hidden ad stays hidden for an hour. */
    static final long HIDE_MILLIS = 60 * 60 * 1000L;

    /** The networks whose offers the list merges with its own ads. */
    static final String[] NETWORKS = {"pan", "tnk", "ohc", "iga"};

    private boolean listsLoaded = false;
    private Inventory lockInventory;
    private Inventory catalogInventory;
    private List<LockScreenAd> lockAds = new ArrayList<>();
    private List<LockScreenAd> catalogAds = new ArrayList<>();
    private boolean synced = false;
    private boolean lockScreenShowing = false;
    private boolean serviceRunning = false;
    private ManagerListener managerListener;
    private LoadCallback loadCallback;
    private final List<InitCallback> initCallbacks = new ArrayList<>();
    private final Map<String, Boolean> installed = new HashMap<>();
    private LockScreenAd currentAd;
    private LockScreenAd pendingAd;
    private LockScreenAd featuredAd;
    private LockScreenAd nextAd;
    private String pendingUrl;

    /**
     * 숨김/불가/참여 목록의 광고 하나
     */
    public static class AdEntry {
        public final String network;
        public final String adId;
        /** when it was added (ms) */
        public final long time;

        public AdEntry(String network, String adId, long time) {
            this.network = network;
            this.adId = adId;
            this.time = time;
        }

        boolean is(String adId, String network) {
            return this.adId.equals(adId) && String.valueOf(this.network).equals(String.valueOf(network));
        }
    }

    /**
     * 잠금화면의 리스너: 광고를 받았다, 잠금화면을 닫는다 (canFinish면 끝낸다)
     */
    public interface ManagerListener {
        void onLoaded();

        void onClosed(boolean canFinish);
    }

    /**
     * 적립 목록의 콜백: 광고를 받았다, 받지 못했다 (retry면 처음부터 다시)
     */
    public interface LoadCallback {
        void onLoaded();

        void onFailed(boolean retry);
    }

    public interface MergeCallback {
        void onMerged(List<LockScreenAd> items);
    }

    public interface InitCallback {
        void onInitialized();
    }

    public interface AgreementCallback {
        void onResult(boolean success);

        void onCancel();
    }

    public Context getContext() {
        return LockScreenInstance.getInstance().getContext();
    }

    SharedPreferences prefs() {
        return getContext().getSharedPreferences("pointplus", Context.MODE_PRIVATE);
    }

    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    /**
     * The SDK's adapter: the user's profile, the SDK's inventories and the ads each delivers, and its errors (the
     * server's kill turns Point Plus off).
     */
    private final Adapter adapter = new Adapter() {
        @Override
        public UserProfile getUserProfile() {
            String memNo = getCurrentMemNo();
            if (memNo == null) return null;
            UserProfile profile = new UserProfile();
            profile.id = memNo;
            profile.deviceId = LockScreenInstance.getInstance().deviceId;
            profile.age = LockScreenInstance.getInstance().getAgeRaw();
            return profile;
        }

        @Override
        public void updateManagerInfo(ManagerInfo managerInfo) {
            Mobile11stApplication.appInfo = managerInfo;
            if (managerInfo == null) return;
            lockInventory = managerInfo.inventories[Inventory.Id.LOCK_SCREEN.index()];
            catalogInventory = managerInfo.inventories[Inventory.Id.CATALOG.index()];
            List<InitCallback> callbacks = new ArrayList<>(initCallbacks);
            initCallbacks.clear();
            for (InitCallback callback : callbacks) callback.onInitialized();
        }

        @Override
        public void updateInventoryInfo(InventoryInfo inventoryInfo) {
            List<LockScreenAd> ads = new ArrayList<>();
            if (inventoryInfo.ads != null) {
                for (Ad ad : inventoryInfo.ads) ads.add(new LockScreenAd(ad));
            }
            if (inventoryInfo.id == Inventory.Id.LOCK_SCREEN) {
                lockAds = ads;
                synced = true;
                if (managerListener != null) managerListener.onLoaded();
            } else {
                catalogAds = ads;
                // the list's top ad that the lock screen has not is featured there
                List<String> shown = new ArrayList<>();
                for (LockScreenAd ad : lockAds) shown.add(ad.adId);
                featuredAd = null;
                for (LockScreenAd ad : ads) {
                    if (ad.isActive() && !isHidden(ad) && !shown.contains(ad.adId)) {
                        featuredAd = ad;
                        break;
                    }
                }
                if (loadCallback != null) {
                    LoadCallback callback = loadCallback;
                    loadCallback = null;
                    callback.onLoaded();
                }
            }
        }

        @Override
        public void updateAdInfo(InventoryInfo inventoryInfo, AdInfo adInfo) {
        }

        /** A CPV ad's movie plays in the lock screen's movie dialog; played to its end, the ad completes. */
        @Override
        public void playVideo(final Ad ad, Uri uri) {
            LockScreenMovieDialog dialog = new LockScreenMovieDialog(screen());
            dialog.construct(null, uri.toString(), new LockScreenMovieDialog.LockScreenMovieDialogCallback() {
                @Override
                public void onPlayComplete() {
                    ad.complete(true);
                }
            });
            dialog.show();
        }

        @Override
        public void onError(Adapter.Error error, Inventory inventory, Ad ad) {
            if (error == Adapter.Error.KILL) {
                shutdown();
            } else if (error == Adapter.Error.HEARTBEAT) {
                LockScreenInstance.getInstance().shutdown = false;
            }
        }
    };

    /**
     * The server turned Point Plus off: the lock screen closes, its service and the list stop, and the SDK stops.
     */
    void shutdown() {
        LockScreenInstance.getInstance().shutdown = true;
        getContext().stopService(new Intent(getContext(), LockScreenService.class));
        if (managerListener != null) managerListener.onClosed(true);
        if (loadCallback != null) {
            LoadCallback callback = loadCallback;
            loadCallback = null;
            callback.onFailed(false);
        }
        ManagerImpl manager = ManagerImpl.getInstance();
        if (manager != null) manager.deactivate();
    }

    public boolean isShutdown() {
        return LockScreenInstance.getInstance().isShutdown();
    }

    /**
     * The lock screen does not show while it is off or Point Plus is shut down.
     */
    public boolean isSuppressed() {
        return !isEnabled() || isShutdown();
    }

    /**
     * Starts the SDK (once a process) with this core as its adapter and activates it: the lock screen's inventory
     * with the list's when lockScreen, else the list's alone. callback runs once the SDK gives its inventories.
     */
    public void initialize(InitCallback callback, boolean lockScreen) {
        if (callback != null) {
            if (Mobile11stApplication.appInfo != null && catalogInventory != null) {
                callback.onInitialized();
            } else {
                initCallbacks.add(callback);
            }
        }
        ManagerImpl.start((Application) getContext().getApplicationContext(), adapter);
        ManagerImpl manager = ManagerImpl.getInstance();
        if (manager == null) return;
        Mobile11stApplication.runningInstance = manager;
        manager.activate(lockScreen);
    }

    /**
     * Starts the core with the lock screen's inventory, and LockScreenService, which shows the lock screen when the
     * screen goes off or on: as the lock screen is turned on, or when the app's process came back while it is on.
     */
    public void restart() {
        initialize(null, true);
        getContext().startService(new Intent(getContext(), LockScreenService.class));
    }

    /**
     * The system started the service again in a new process: the core starts with it.
     */
    public void onServiceStarted() {
        serviceRunning = true;
        if (Mobile11stApplication.runningInstance == null) {
            initialize(null, true);
        }
    }

    public void onServiceStopped() {
        serviceRunning = false;
    }

    public void setLockScreenShowing(boolean showing) {
        lockScreenShowing = showing;
    }

    /**
     * Whether the lock screen's ads came since it last let them go.
     */
    public boolean isSynced() {
        return synced;
    }

    /**
     * The lock screen's ads: when synced they are here already, else the SDK selects them (listener.onLoaded).
     */
    public void loadAds(final ManagerListener listener, boolean synced) {
        managerListener = listener;
        if (synced) {
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onLoaded();
                }
            });
        } else if (lockInventory == null) {
            initialize(new InitCallback() {
                @Override
                public void onInitialized() {
                    lockInventory.acquire();
                }
            }, true);
        } else {
            lockInventory.acquire();
        }
    }

    /**
     * Lets the lock screen's ads go and has the SDK select them again.
     */
    public void reloadAds() {
        if (lockInventory == null) {
            initialize(new InitCallback() {
                @Override
                public void onInitialized() {
                    reloadAds();
                }
            }, true);
            return;
        }
        synced = false;
        lockInventory.release();
        lockInventory.acquire();
    }

    /**
     * The lock screen left: its ads are let go, so the next one selects them anew.
     */
    public void pause() {
        synced = false;
        if (lockInventory != null) lockInventory.release();
    }

    /**
     * The lock screen's ads: the SDK's, in its order, then the offers the other networks last gave.
     */
    public List<LockScreenAd> getAds() {
        List<LockScreenAd> ads = new ArrayList<>(lockAds);
        for (String network : NETWORKS) {
            String saved = prefs().getString(network + "_response", null);
            if (saved == null) continue;
            try {
                ads.addAll(parseOffers(network, new JSONObject(saved)));
            } catch (Exception e) {
                // a broken answer gives no offers
            }
        }
        return ads;
    }

    /**
     * The list's Point Plus ads, in the SDK's order (active and rewarding first).
     */
    public List<LockScreenAd> getOurAds() {
        return new ArrayList<>(catalogAds);
    }

    /**
     * The list's ads: the SDK delivers them anew (callback.onLoaded).
     */
    public void loadAds(final LoadCallback callback) {
        loadCallback = callback;
        if (catalogInventory == null) {
            initialize(new InitCallback() {
                @Override
                public void onInitialized() {
                    catalogInventory.release();
                    catalogInventory.acquire();
                }
            }, isEnabled());
            return;
        }
        catalogInventory.release();
        catalogInventory.acquire();
    }

    /**
     * Merges the list's own ads (lists "our") with the other networks' offers: each network is asked for its offers
     * (its answer kept as its last response); hidden, blocked and joined offers are left out.
     */
    public void mergeAds(final MergeCallback callback, Map<String, Object> lists) {
        final List<LockScreenAd> merged = new ArrayList<>();
        Object our = lists.get("our");
        if (our instanceof List) {
            for (Object ad : (List<?>) our) merged.add((LockScreenAd) ad);
        }
        for (String network : NETWORKS) {
            JSONObject response = OfferNetwork.offers(network);
            saveResponse(network, response);
            for (LockScreenAd offer : parseOffers(network, response)) {
                if (!isHidden(offer)) merged.add(offer);
            }
        }
        post(new Runnable() {
            @Override
            public void run() {
                callback.onMerged(merged);
            }
        });
    }

    /** A network's offers from its answer (those of apps already there left out). */
    List<LockScreenAd> parseOffers(String network, JSONObject response) {
        List<LockScreenAd> offers = new ArrayList<>();
        if ("pan".equals(network)) LockScreenListView.parsePanItems(getContext(), offers, response, -1);
        else if ("tnk".equals(network)) LockScreenListView.parseTnkItems(getContext(), offers, response, -1);
        else if ("ohc".equals(network)) LockScreenListView.parseOhcItems(getContext(), offers, response, -1);
        else if ("iga".equals(network)) LockScreenListView.parseIgaItems(getContext(), offers, response, -1);
        return offers;
    }

    /**
     * The list opens: the SDK takes the user's profile anew (the user may have logged in since).
     */
    public void startSession() {
        ManagerImpl manager = ManagerImpl.getInstance();
        if (manager != null && Mobile11stApplication.runningInstance != null) manager.login();
    }

    /**
     * The list closes: its ads are let go.
     */
    public void stopSession() {
        loadCallback = null;
        if (catalogInventory != null) catalogInventory.release();
    }

    /**
     * The list closed while the lock screen is off: the SDK, started for the list alone, stops.
     */
    public void release() {
        if (isEnabled()) return;
        ManagerImpl manager = ManagerImpl.getInstance();
        if (manager != null && Mobile11stApplication.runningInstance != null) {
            manager.deactivate();
            Mobile11stApplication.appInfo = null;
        }
    }

    /**
     * 포인트플러스에 가입했는지 (잠금화면을 켰는지)
     */
    public boolean isRegistered() {
        return isEnabled();
    }

    /**
     * 1 agreed to Point Plus's terms, -1 declined, 0 not asked
     */
    public int getAgreementState() {
        return prefs().getInt("agreement", 0);
    }

    /** The screen that the core's dialogs show over: the lock screen, else Intro. */
    static Activity screen() {
        return currentActivity != null && !currentActivity.isFinishing() ? currentActivity : com.renvadex.intro.Intro.instance;
    }

    /**
     * Asks the user to agree to Point Plus's terms (their page in LockScreenAgreeDialog, over the lock screen or
     * Intro): yes with the box checked agrees, no declines.
     */
    public void requestAgreement(final AgreementCallback callback) {
        final LockScreenAgreeDialog dialog = new LockScreenAgreeDialog(screen());
        dialog.construct("http://" + com.renvadex.preferences.Defines.getDomain() + "/MW/Advert/pointplusAgree.tmall",
                new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(android.view.View v) {
                        if (!dialog.getTermsChecked()) return;
                        prefs().edit().putInt("agreement", 1).apply();
                        dialog.dismiss();
                        callback.onResult(true);
                    }
                }, new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(android.view.View v) {
                        prefs().edit().putInt("agreement", -1).apply();
                        dialog.dismiss();
                        callback.onCancel();
                    }
                });
        dialog.show();
    }

    public boolean isCoachmarkShown() {
        return prefs().getBoolean("coachmark", false);
    }

    public void setCoachmarkShown() {
        prefs().edit().putBoolean("coachmark", true).apply();
    }

    /**
     * Until the server took the first join, each slide sends it.
     */
    public boolean isFirstJoin() {
        return prefs().getBoolean("first_join", true);
    }

    public void setFirstJoin(boolean firstJoin) {
        prefs().edit().putBoolean("first_join", firstJoin).apply();
    }

    /**
     * On a secured keyguard an opened ad waits for the unlock (LockScreenReceiver opens it then).
     */
    public boolean isLaunchDeferred() {
        KeyguardManager keyguard = (KeyguardManager) getContext().getSystemService(Context.KEYGUARD_SERVICE);
        return keyguard != null && keyguard.isKeyguardSecure();
    }

    /** The ad to open or count at the unlock. */
    public LockScreenAd getCurrentAd() {
        return currentAd;
    }

    public void setCurrentAd(LockScreenAd ad) {
        currentAd = ad;
    }

    /** An ad opened on a secured keyguard: it opens at the unlock. */
    public void setClickedAd(LockScreenAd ad) {
        currentAd = ad;
    }

    /** A Point Plus ad opened from the lock screen: the unlock completes it. */
    public LockScreenAd getPendingAd() {
        return pendingAd;
    }

    public void setPendingAd(LockScreenAd ad) {
        pendingAd = ad;
    }

    /** A page to open at the unlock. */
    public String getPendingUrl() {
        return pendingUrl;
    }

    public void setPendingUrl(String url) {
        pendingUrl = url;
    }

    /** The list's top ad, which the lock screen shows among its own. */
    public LockScreenAd getFeaturedAd() {
        return featuredAd;
    }

    public void setFeaturedAd(LockScreenAd ad) {
        featuredAd = ad;
    }

    /** The joined offer whose app is being installed. */
    public LockScreenAd getInstallAd() {
        return nextAd;
    }

    public void setNextAd(LockScreenAd ad) {
        nextAd = ad;
    }

    /**
     * An offer to install was joined: it waits for its app's install (LockScreenReceiver) and counts as joined.
     */
    public void addInstalledAd(LockScreenAd ad) {
        nextAd = ad;
        addParticipated(ad.adId, ad.network);
    }

    public boolean isInstalled(String packageName) {
        if (packageName == null || packageName.length() == 0) return false;
        Boolean known = installed.get(packageName);
        if (known == null) {
            try {
                getContext().getPackageManager().getPackageInfo(packageName, 0);
                known = true;
            } catch (PackageManager.NameNotFoundException e) {
                known = false;
            }
            installed.put(packageName, known);
        }
        return known;
    }

    /** Apps came or went: installs are asked anew. */
    public void onPackageChanged() {
        installed.clear();
    }

    public void onPackageInstalled(String packageName) {
        installed.put(packageName, true);
    }

    void loadLists() {
        if (listsLoaded) return;
        listsLoaded = true;
        hiddenList = readList("hidden");
        blockedList = readList("blocked");
        participatedList = readList("participated");
    }

    List<AdEntry> readList(String key) {
        List<AdEntry> list = new ArrayList<>();
        try {
            JSONArray a = new JSONArray(prefs().getString(key, "[]"));
            for (int i = 0; i < a.length(); i++) {
                JSONObject o = a.getJSONObject(i);
                list.add(new AdEntry(o.optString("network", null), o.getString("adId"), o.optLong("time")));
            }
        } catch (Exception e) {
            // a broken list starts empty
        }
        return list;
    }

    void writeList(String key, List<AdEntry> list) {
        JSONArray a = new JSONArray();
        try {
            for (AdEntry e : list) {
                a.put(new JSONObject().put("network", e.network).put("adId", e.adId).put("time", e.time));
            }
        } catch (Exception e) {
            // JSONObject.put fails only on NaN numbers
        }
        prefs().edit().putString(key, a.toString()).apply();
    }

    static boolean contains(List<AdEntry> list, String adId, String network) {
        for (AdEntry e : list) {
            if (e.is(adId, network)) return true;
        }
        return false;
    }

    /**
     * Drops the hides older than an hour, and hides ad (one with an id) for the next hour.
     */
    public void updateHiddenList(LockScreenAd ad) {
        loadLists();
        long now = System.currentTimeMillis();
        for (Iterator<AdEntry> it = hiddenList.iterator(); it.hasNext(); ) {
            AdEntry e = it.next();
            if (now - e.time >= HIDE_MILLIS || e.is(ad.adId, ad.network)) it.remove();
        }
        if (ad.adId != null) hiddenList.add(new AdEntry(ad.network, ad.adId, now));
        writeList("hidden", hiddenList);
    }

    /**
     * Blocks ad (one with an id) and keeps the list.
     */
    public void updateBlockedList(LockScreenAd ad) {
        loadLists();
        if (ad.adId != null) addBlocked(ad.adId, ad.network);
        saveBlockedList();
    }

    public void addBlocked(String adId, String network) {
        loadLists();
        if (!contains(blockedList, adId, network)) blockedList.add(new AdEntry(network, adId, System.currentTimeMillis()));
    }

    public void saveBlockedList() {
        writeList("blocked", blockedList);
    }

    public void addParticipated(String adId, String network) {
        loadLists();
        if (adId == null || contains(participatedList, adId, network)) return;
        participatedList.add(new AdEntry(network, adId, System.currentTimeMillis()));
        writeList("participated", participatedList);
    }

    /**
     * An ad hidden within the hour, blocked or joined.
     */
    public boolean isHidden(LockScreenAd ad) {
        loadLists();
        if (ad.adId == null) return false;
        long now = System.currentTimeMillis();
        for (AdEntry e : hiddenList) {
            if (e.is(ad.adId, ad.network) && now - e.time < HIDE_MILLIS) return true;
        }
        return contains(blockedList, ad.adId, ad.network) || contains(participatedList, ad.adId, ad.network);
    }

    void saveResponse(String network, JSONObject response) {
        prefs().edit().putString(network + "_response", response.toString()).apply();
    }

    public void savePanResponse(JSONObject response) {
        saveResponse("pan", response);
    }

    public void saveTnkResponse(JSONObject response) {
        saveResponse("tnk", response);
    }

    public void saveOhcResponse(JSONObject response) {
        saveResponse("ohc", response);
    }

    public void saveIgaResponse(JSONObject response) {
        saveResponse("iga", response);
    }

    /**
     * A network's offers after a join (items): each of ads from that network that it no longer lists is off.
     */
    void updateAds(String network, List<LockScreenAd> ads, JSONArray items) {
        if (items == null) return;
        List<String> listed = new ArrayList<>();
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.optJSONObject(i);
            if (item != null) listed.add(new LockScreenAd(network, item).adId);
        }
        for (LockScreenAd ad : ads) {
            if (network.equals(ad.network) && !listed.contains(ad.adId)) ad.enabled = false;
        }
    }

    public void updatePanAds(List<LockScreenAd> ads, JSONArray items) {
        updateAds("pan", ads, items);
    }

    public void updateTnkAds(List<LockScreenAd> ads, JSONArray items) {
        updateAds("tnk", ads, items);
    }

    public void updateOhcAds(List<LockScreenAd> ads, JSONArray items) {
        updateAds("ohc", ads, items);
    }

    public void updateIgaAds(List<LockScreenAd> ads, JSONArray items) {
        updateAds("iga", ads, items);
    }
}
