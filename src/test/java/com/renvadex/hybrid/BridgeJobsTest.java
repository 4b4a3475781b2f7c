package com.renvadex.hybrid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.JsResult;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.test.core.app.ActivityScenario;
import androidx.test.core.app.ApplicationProvider;

import com.renvadex.R;
import com.renvadex.ViewIds;
import com.renvadex.goldenegg.GoldenEggActivity;
import com.renvadex.goldenegg.GoldenEggBridge;
import com.renvadex.hybrid.components.impl.HybridBridge;
import com.renvadex.intro.Intro;
import com.renvadex.lockscreen.LockScreenInstance;
import com.renvadex.manager.HbComponentManager;
import com.renvadex.manager.SchemeManager;
import com.renvadex.test.DebugConsole;
import com.renvadex.util.UrlWhitelist;

import java.io.File;
import java.net.URLEncoder;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import standin.StandInServer;

/**
 * The JavaScript bridges that the app's browsers hand to their pages, called as a page calls them: the golden egg
 * page (opened by an okickWebView link from Intro) asks nativeBridge for the ad id, app version, device and age and
 * hears back on window.nativeCallback, moves to other pages (its new windows too), opens the outside browser or a
 * new golden egg screen, takes the back key and closes its screen, offers a retry when it fails to load and asks in
 * the app's popup; a page in Intro's browser reports its screen view and its events through window.hybrid.
 */
@RunWith(RobolectricTestRunner.class)
public class BridgeJobsTest {
    private static final String EGG = "https://event.shop.example/egg";

    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start(new File("stubs/standin/data"));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static void idle(int seconds) throws InterruptedException {
        for (int i = 0; i < seconds * 4; i++) {
            ShadowLooper.idleMainLooper(250, TimeUnit.MILLISECONDS);
            Thread.sleep(250);
        }
    }

    private static Intent launcher() {
        Application app = ApplicationProvider.getApplicationContext();
        return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    }

    private static WebView webViewOf(View v) {
        if (v instanceof WebView) return (WebView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                WebView found = webViewOf(((ViewGroup) v).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Intro from the launcher until its preload (the allowed hosts) is in, then the okickWebView link to the page. */
    private static GoldenEggActivity openGoldenEgg(ActivityScenario<Intro> scenario) throws Exception {
        for (int i = 0; i < 30 && !UrlWhitelist.INSTANCE.isAllowedHost(Uri.parse(EGG)); i++) idle(1);
        String link = "app://okickWebView/" + URLEncoder.encode("{\"url\":\"" + EGG + "\"}", "utf-8");
        Intent[] next = new Intent[1];
        scenario.onActivity(intro -> {
            assertTrue(SchemeManager.getInstance().handleScheme(null, link, intro));
            next[0] = shadowOf(intro).getNextStartedActivity();
        });
        GoldenEggActivity page = Robolectric.buildActivity(GoldenEggActivity.class, next[0]).setup().get();
        ShadowLooper.idleMainLooper();
        return page;
    }

    private static GoldenEggBridge bridgeOf(GoldenEggActivity page) {
        return (GoldenEggBridge) shadowOf(webViewOf(page.getWindow().getDecorView())).getJavascriptInterface("nativeBridge");
    }

    /** What the page's window.nativeCallback hears after the bridge call posted its answer. */
    private static String heard(GoldenEggActivity page) {
        ShadowLooper.idleMainLooper();
        return shadowOf(webViewOf(page.getWindow().getDecorView())).getLastLoadedUrl();
    }

    private static void login(String tt) throws Exception {
        CookieManager.getInstance().setCookie("http://m.shop.example", "TMALL_AUTH=test");
        CookieManager.getInstance().setCookie("http://m.shop.example", "TT=" + URLEncoder.encode(tt, "utf-8"));
        LockScreenInstance.getInstance().reset();
    }

    @Test
    public void goldenEggPageHearsTheAdIdVersionDeviceAndAgeOnItsNativeCallback() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        try (ActivityScenario<Intro> scenario = ActivityScenario.launch(launcher())) {
            GoldenEggActivity page = openGoldenEgg(scenario);
            GoldenEggBridge bridge = bridgeOf(page);

            bridge.getADID();
            assertEquals("javascript:window.nativeCallback.getADID('DNT');", heard(page));
            bridge.getAppVersion();
            String version = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
            assertEquals("javascript:window.nativeCallback.getAppVersion('" + version + "');", heard(page));

            shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                    ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
            bridge.getDeviceInfo();
            String call = heard(page);
            assertTrue(call, call.startsWith("javascript:window.nativeCallback.getDeviceInfo('") && call.endsWith("');"));
            JSONObject device = new JSONObject(call.substring(call.indexOf('\'') + 1, call.lastIndexOf('\'')));
            assertEquals("wifi", device.getString("network"));
            assertEquals(Build.MODEL, device.getString("model"));
            assertEquals(Build.VERSION.RELEASE, device.getString("osVersion"));

            // no login: no age, so under 14; the login's HOD code gives the age, one less than the code's number
            LockScreenInstance.getInstance().reset();
            bridge.getIsAgeUnder14();
            assertEquals("javascript:window.nativeCallback.getIsAgeUnder14('true');", heard(page));
            login("HOD|PE#GND|10");
            bridge.getIsAgeUnder14();
            assertEquals("javascript:window.nativeCallback.getIsAgeUnder14('false');", heard(page));
            login("HOD|PD#GND|10");
            bridge.getIsAgeUnder14();
            assertEquals("javascript:window.nativeCallback.getIsAgeUnder14('true');", heard(page));

            bridge.registerBackButtonListener();
            assertEquals("javascript:window.nativeCallback.registerBackButtonListener('0');", heard(page));
        }
    }

    @Test
    public void goldenEggPageMovesOnOpensOtherScreensAndClosesItself() throws Exception {
        try (ActivityScenario<Intro> scenario = ActivityScenario.launch(launcher())) {
            GoldenEggActivity page = openGoldenEgg(scenario);
            GoldenEggBridge bridge = bridgeOf(page);

            bridge.pushUrl("{\"url\":\"https://event.shop.example/step2\"}");
            assertEquals("https://event.shop.example/step2", heard(page));
            bridge.pushUrl("{\"url\":\"https://event.shop.example/step3\",\"replace\":true}");
            assertEquals("javascript:location.replace('https://event.shop.example/step3')", heard(page));
            // a host off the allowed list goes to the outside browser, and the page stays
            bridge.pushUrl("{\"url\":\"https://other.example/p\"}");
            assertEquals("javascript:location.replace('https://event.shop.example/step3')", heard(page));
            Intent outside = shadowOf(page).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, outside.getAction());
            assertEquals("https://other.example/p", outside.getDataString());

            // window.open: the new window's first page loads in the golden egg page itself
            WebView web = webViewOf(page.getWindow().getDecorView());
            WebView.WebViewTransport transport = web.new WebViewTransport();
            assertTrue(shadowOf(web).getWebChromeClient().onCreateWindow(web, false, true,
                    Message.obtain(new Handler(Looper.getMainLooper()), 0, transport)));
            WebView child = transport.getWebView();
            shadowOf(child).getWebViewClient().onPageStarted(child, "https://event.shop.example/popup", null);
            assertEquals("https://event.shop.example/popup", heard(page));

            bridge.openExternalBrowser("https://other.example/notice");
            ShadowLooper.idleMainLooper();
            assertEquals("https://other.example/notice", shadowOf(page).getNextStartedActivity().getDataString());

            // the internal browser is a new golden egg screen on the given page
            bridge.openInternalBrowser("https://event.shop.example/inner");
            ShadowLooper.idleMainLooper();
            Intent inner = shadowOf(page).getNextStartedActivity();
            assertEquals(GoldenEggActivity.class.getName(), inner.getComponent().getClassName());
            GoldenEggActivity second = Robolectric.buildActivity(GoldenEggActivity.class, inner).setup().get();
            ShadowLooper.idleMainLooper();
            assertEquals("https://event.shop.example/inner", shadowOf(webViewOf(second.getWindow().getDecorView())).getLastLoadedUrl());

            assertFalse(page.isFinishing());
            bridge.finish();
            assertTrue(page.isFinishing());
        }
    }

    @Test
    public void goldenEggBackKeyGoesToThePageOnceItRegisters() throws Exception {
        try (ActivityScenario<Intro> scenario = ActivityScenario.launch(launcher())) {
            GoldenEggActivity page = openGoldenEgg(scenario);
            GoldenEggBridge bridge = bridgeOf(page);
            bridge.registerBackKeyListener();
            assertEquals("javascript:window.nativeCallback.registerBackKeyListener('1');", heard(page));
            page.getOnBackPressedDispatcher().onBackPressed();
            assertEquals("javascript:window.nativeCallback.onBackKeyPress();", heard(page));
            assertFalse(page.isFinishing());
        }
    }

    @Test
    public void goldenEggPageFailingToLoadOffersRetryAndItsDialogsAnswerThePage() throws Exception {
        try (ActivityScenario<Intro> scenario = ActivityScenario.launch(launcher())) {
            GoldenEggActivity page = openGoldenEgg(scenario);
            WebView web = webViewOf(page.getWindow().getDecorView());
            View error = page.findViewById(ViewIds.show_error);
            TextView retry = page.findViewById(ViewIds.retry);
            assertEquals(View.GONE, error.getVisibility());

            // the page's main frame fails: the retry layout and the close button show; a tap on it loads again
            shadowOf(web).getWebViewClient().onReceivedError(web, mainFrame(EGG), new WebResourceError() {
                public int getErrorCode() { return WebViewClient.ERROR_HOST_LOOKUP; }
                public CharSequence getDescription() { return "net::ERR_NAME_NOT_RESOLVED"; }
            });
            assertEquals(View.VISIBLE, error.getVisibility());
            assertTrue(retry.isShown());
            assertEquals("Retry", retry.getText().toString());
            assertEquals(View.VISIBLE, page.findViewById(ViewIds.btn_close).getVisibility());
            int reloads = shadowOf(web).getReloadInvocations();
            error.performClick();
            assertEquals(View.GONE, error.getVisibility());
            assertEquals(reloads + 1, shadowOf(web).getReloadInvocations());

            // the page's confirm() asks in the app's popup: Cancel answers false, OK true
            boolean[] confirmed = new boolean[1];
            JsResult first = new JsResult(r -> confirmed[0] = r.getResult());
            shadowOf(web).getWebChromeClient().onJsConfirm(web, EGG, "Use the coupon now?", first);
            Dialog popup = ShadowDialog.getLatestDialog();
            assertEquals("Use the coupon now?", ((TextView) popup.findViewById(R.id.subText)).getText().toString());
            popup.findViewById(R.id.cancel).performClick();
            assertTrue(shadowOf(first).wasCancelled());
            assertFalse(popup.isShowing());
            JsResult second = new JsResult(r -> confirmed[0] = r.getResult());
            shadowOf(web).getWebChromeClient().onJsConfirm(web, EGG, "Use the coupon now?", second);
            ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
            assertTrue(confirmed[0]);
            assertFalse(shadowOf(second).wasCancelled());
        }
    }

    private static WebResourceRequest mainFrame(String url) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public java.util.Map<String, String> getRequestHeaders() { return java.util.Collections.emptyMap(); }
        };
    }

    @Test
    public void introBrowserPageReportsItsScreenViewAndEventsThroughHybrid() throws Exception {
        Intent launch = launcher();
        launch.setData(Uri.parse("renvadex://loadurl?url=" + URLEncoder.encode("http://m.shop.example/MW/html/event.tmall?evtNo=7", "utf-8")));
        try (ActivityScenario<Intro> scenario = ActivityScenario.launch(launch)) {
            for (int i = 0; i < 30 && HbComponentManager.getInstance().getCurrentWebView() == null; i++) idle(1);
            scenario.onActivity(intro -> {
                WebView web = HbComponentManager.getInstance().getCurrentWebView();
                HybridBridge hybrid = (HybridBridge) shadowOf(web).getJavascriptInterface("hybrid");
                assertNotNull(hybrid);
                // the page reports location.href: the app's own parameters, the scheme and .tmall are taken off
                hybrid.gtmScreenView(shadowOf(web).getLastLoadedUrl());
                assertEquals("m.shop.example/MW/html/event?evtNo=7", DebugConsole.getOrCreate(intro).getScreenName());
                try {
                    hybrid.gtmSendEvent(URLEncoder.encode("{\"action\":\"click_banner\",\"label\":\"top banner\"}", "utf-8"));
                } catch (java.io.UnsupportedEncodingException e) {
                    throw new AssertionError(e);
                }
                List<String> events = DebugConsole.getOrCreate(intro).getGaEvents();
                String last = events.get(events.size() - 1);
                assertTrue(last, last.startsWith("click_banner / ") && last.endsWith(" / top banner"));
            });
        }
    }
}
