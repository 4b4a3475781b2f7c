/*
 * Drives offerwall, A/B, benefit-feed and retargeting SDK code inside the app under Robolectric,
 * against a local server that answers from the stub data directory. Each test starts its own
 * server and stops it afterwards. The tests move the app by its launch intent, by scheme and URL
 * calls on the app's managers, and by broadcasts. They then read the outcome from Robolectric
 * shadows (started activities, evaluated JavaScript, loaded URLs) and from the server's request
 * log. Work on other threads is awaited by polling loops that advance the main looper and also
 * sleep in real time.
 */
package com.renvadex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;
import androidx.test.core.app.ActivityScenario;
import androidx.test.core.app.ApplicationProvider;
import co.vellezo.offerwall.IdResources;
import co.vellezo.offerwall.Vellezo;
import co.vellezo.offerwall.VellezoWebViewJsInterface;
import co.vellezo.offerwall.ui.activity.OfwDetailActivity;
import co.vellezo.offerwall.ui.activity.OfwListActivity;
import co.vellezo.offerwall.ui.activity.OfwSupportActivity;
import co.vellezo.offerwall.receivers.InstallReceiver;
import co.vellezo.offerwall.ui.web.JsBridge2;
import com.renvadex.intro.Intro;
import com.renvadex.manager.HbComponentManager;
import com.renvadex.manager.SchemeManager;
import com.skplanet.skpad.benefit.PlanetFeedTest;
import com.skplanet.skpad.benefit.presentation.feed.FeedFullscreenActivity;
import com.skplanet.skpad.benefit.presentation.feed.toolbar.menu.presenter.layout.DefaultMenuLayout;
import com.skplanet.skpad.benefit.util.SKPAdBenefitInquiryWebActivity;
import com.skplanet.syrupad.retargeting.SyrupAdInterface;
import com.skplanet.syrupad.retargeting.common.Constant;
import java.io.File;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.stream.Stream;
import kotlin.Unit;
import org.json.JSONObject;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowLooper;
import standin.StandInServer;

/**
 * SDK jobs as the app joins them: the offerwall bridge of the app's web pages (data calls, help), the offerwall's ad
 * link (detail, participate, install postback), the A/B module's page redirect from the preload, the benefit feed's
 * inquiry page and the retargeting SDK's device-id receiver, on the stand-in servers (stubs/standin/data). The app
 * gives the offerwall no key, so the tests initialize it as a host app would (as OfferwallListTest does).
 */
@RunWith(RobolectricTestRunner.class)
public class SdkJobsTest {
    /**
     * Not final: the A/B test swaps in a server over a copied data directory, and stopServer then
     * stops whichever server is held here.
     */
    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        // On a device the offerwall list's spinner reports its first selection after layout (as OfferwallListTest)
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        // The path is resolved against the working directory of the test run.
        server = StandInServer.start(new File("stubs/standin/data"));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Advances the paused main looper by 250 ms and then sleeps 250 ms of real time. The looper
     * step runs callbacks that were posted back to the main thread. The sleep lets network or
     * background threads make progress before the next step.
     */
    private static void idle() throws InterruptedException {
        ShadowLooper.idleMainLooper(250, TimeUnit.MILLISECONDS);
        Thread.sleep(250);
    }

    /**
     * Two steps per unit: idle(12) runs 24 steps, which is 6 s of looper time plus 6 s of sleep.
     */
    private static void idle(int seconds) throws InterruptedException {
        for (int i = 0; i < seconds * 2; i++) idle();
    }

    /**
     * Collects the texts in child order, depth-first, so a test can wait until a screen has filled
     * in or check a label.
     */
    private static List<String> shownTexts(Activity activity) {
        List<String> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), out);
        return out;
    }

    /**
     * isShown also requires every ancestor to be visible, so children of a hidden group are
     * visited but never added. Buttons extend TextView, so their labels are collected as well.
     */
    private static void collect(View v, List<String> out) {
        if (v instanceof TextView && v.isShown()) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }

    /**
     * Polls up to 40 idle steps, about 10 s, for a script that ends by applying to the callback's
     * path. On timeout it returns the last script anyway, which may be null or another callback's,
     * so the caller's check fails with that text.
     */
    private String awaitCallback(WebView page, String callback) throws InterruptedException {
        // For example, "ofw.ads" becomes the marker })(["ofw","ads"]): each dot separates one
        // quoted path element.
        String marker = "})([\"" + callback.replace(".", "\",\"") + "\"])";
        for (int i = 0; i < 40; i++) {
            idle();
            String js = shadowOf(page).getLastEvaluatedJavascript();
            if (js != null && js.endsWith(marker)) return js;
        }
        return shadowOf(page).getLastEvaluatedJavascript();
    }

    /** A page of the app's browser asks the offerwall bridge for its ads and the reward on offer. */
    @Test
    public void pageBridgeHandsTheOfferwallsAdsAndRewardToThePage() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        Vellezo.initialize(app, "test-app");
        try (ActivityScenario<Intro> intro = ActivityScenario.launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()))) {
            idle(12);
            intro.onActivity(a -> assertTrue(SchemeManager.getInstance().handleScheme(null, "app://redirect/http://m.shop.example/MW/x.html", a)));
            idle(3);
            WebView[] page = new WebView[1];
            // The one-element array carries the WebView out of the lambda, which can only capture
            // effectively final locals.
            intro.onActivity(a -> page[0] = HbComponentManager.getInstance().getCurrentBrowser().getBrowserWebView());
            // Null here means the browser's WebView registered no interface under this name.
            VellezoWebViewJsInterface bridge = (VellezoWebViewJsInterface) shadowOf(page[0]).getJavascriptInterface("VellezoOfwBridge");
            assertNotNull("the app's browser carries the offerwall bridge", bridge);

            // The result comes back in two parts: the page is called back with success or failure,
            // and the data is then fetched by key.
            bridge.loadAds("ofw.ads", "{}", 10, 1);
            assertTrue(awaitCallback(page[0], "ofw.ads").contains("callback(true)"));
            String ads = bridge.runAsyncResult("ofw.ads");
            assertTrue(ads, ads.contains("쇼핑 앱 설치하기"));
            // Reading a key consumes its result, so a second read of the same key returns null.
            assertNull("a result is read once", bridge.runAsyncResult("ofw.ads"));

            bridge.availableReward("ofw.reward");
            assertTrue(awaitCallback(page[0], "ofw.reward").contains("callback(true)"));
            assertEquals("350", bridge.runAsyncResult("ofw.reward"));

            // options that are no JSON object end in the page's failure callback
            bridge.loadAds("ofw.bad", null, 10, 1);
            // Null options take the failure path, as the assertion requires, instead of the
            // success callback.
            assertTrue(awaitCallback(page[0], "ofw.bad").contains("callback(false)"));

            // the page's help button opens the offerwall's contact page
            shadowOf(app).clearNextStartedActivities();
            bridge.showHelp();
            idle();
            Intent help = shadowOf(app).getNextStartedActivity();
            assertEquals(OfwSupportActivity.class.getName(), help.getComponent().getClassName());
            assertTrue(help.getStringExtra("url"), help.getStringExtra("url").startsWith("https://www.offerkit.example/help_requests/new"));
        }
    }

    /** A page of the offerwall's web screen asks its bridge for the SDK version and is called back with it. */
    @Test
    public void webScreenBridgeCallsThePageBackWithTheSdkVersion() {
        // A bare host activity is enough: the bridge is built directly, with no app start.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        WebView page = new WebView(host);
        // The three lambdas handle title, alert and confirm requests by doing nothing. The call is
        // checked without idling, so the evaluation must happen synchronously.
        new JsBridge2(host, page, title -> Unit.INSTANCE, (message, ok, simple, cancel) -> Unit.INSTANCE,
                (message, yes, onYes, no, onNo, close) -> Unit.INSTANCE).getSdkVersion("ofw.version");
        // Expected form: the callback path, then ".callback(true, ...)" with the version as a
        // quoted string.
        assertEquals("ofw.version.callback(true, \"3.17.0\")", shadowOf(page).getLastEvaluatedJavascript());
    }

    /**
     * An install ad's link opens its detail; its button participates and lands, and once the app is installed the
     * offerwall posts the click back, once.
     */
    @Test
    public void installAdLinkParticipatesAndPostsBackOnceInstalled() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        Vellezo.initialize(app, "test-app");
        Vellezo.sendEventData("user-7");
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("vellezo://offerwall/ads/101"));
        // The deep link is resolved through the manifest, and the list activity must be its
        // handler. The intent is then made explicit so buildActivity receives the resolved
        // component.
        ResolveInfo handler = app.getPackageManager().resolveActivity(link, 0);
        assertEquals(OfwListActivity.class.getName(), handler.activityInfo.name);
        link.setClassName(app, handler.activityInfo.name);
        Activity list = Robolectric.buildActivity(OfwListActivity.class, link).setup().get();
        idle();
        // The list forwards the ad link to its detail screen without any user action, within one
        // idle step.
        Intent detailIntent = shadowOf(list).getNextStartedActivity();
        assertEquals(OfwDetailActivity.class.getName(), detailIntent.getComponent().getClassName());

        Activity detail = Robolectric.buildActivity(OfwDetailActivity.class, detailIntent).setup().get();
        List<String> texts = shownTexts(detail);
        // Waits up to 40 steps for the button label, because the ad's detail arrives from the
        // server asynchronously.
        for (int i = 0; i < 40 && !texts.contains("설치하고 300P 받기"); i++) {
            idle();
            texts = shownTexts(detail);
        }
        assertTrue(texts.toString(), texts.contains("쇼핑 앱 설치하기") && texts.contains("설치하고 300P 받기"));

        detail.findViewById(IdResources.btn_call_to_action).performClick();
        Intent landing = null;
        // The participate request and the landing both need network round trips, so the started
        // activity is polled.
        for (int i = 0; i < 40 && landing == null; i++) {
            idle();
            landing = shadowOf(app).getNextStartedActivity();
        }
        // The request log holds "METHOD host/path" entries; the whole log is the failure message.
        assertTrue(server.requests.toString(), server.requests.contains("POST api.offerkit.example/api/ads/101/participate"));
        assertNotNull("the participated ad lands", landing);
        assertEquals("https://www.offerkit.example/landing/101", landing.getDataString());

        // the system hands PACKAGE_ADDED to the receiver that the SDK registered at its start (Robolectric's
        // broadcast matching does not pass the package: data of this system broadcast)
        Intent installed = new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.shopapp"));
        // If several registered receivers match, the last one in the list is used.
        BroadcastReceiver receiver = null;
        for (ShadowApplication.Wrapper w : shadowOf(app).getRegisteredReceivers()) {
            if (w.broadcastReceiver instanceof InstallReceiver && w.intentFilter.hasAction(Intent.ACTION_PACKAGE_ADDED)) receiver = w.broadcastReceiver;
        }
        assertNotNull("the offerwall listens for installs", receiver);
        receiver.onReceive(app, installed);
        long postbacks = 0;
        // Stops at the first postback seen, or after 20 steps.
        for (int i = 0; i < 20 && postbacks == 0; i++) {
            idle();
            postbacks = server.requests.stream().filter("POST postback.offerkit.example/api/postbacks/sdk"::equals).count();
        }
        assertTrue("the install is posted back", postbacks > 0);
        // Extra idle time lets any late postback of the first delivery land before the baseline
        // count is taken.
        idle(2);
        long after = server.requests.stream().filter("POST postback.offerkit.example/api/postbacks/sdk"::equals).count();
        // The same package is delivered a second time; the postback count must stay at the
        // baseline.
        receiver.onReceive(app, installed);
        idle(2);
        assertEquals("a second install of the same app posts nothing", after,
                server.requests.stream().filter("POST postback.offerkit.example/api/postbacks/sdk"::equals).count());
    }

    /**
     * The A/B module as the preload sets it up: an experiment of the preload's abTestInfo whose plan names a trigger
     * path; a link to that path opens the page of the user's variation in the app's browser.
     */
    @Test
    public void linkUnderARunningExperimentOpensTheVariationsPage() throws Exception {
        // Works on a temporary copy, so the shipped stub data stays unchanged for the other tests.
        Path data = Files.createTempDirectory("standin-abtest");
        Path shipped = new File("stubs/standin/data").toPath();
        try (Stream<Path> files = Files.walk(shipped)) {
            // Files.walk yields a directory before its contents, so each directory is created
            // before files are copied into it. The root relativizes to an empty path, which
            // resolves to the copy's root.
            for (Path f : (Iterable<Path>) files::iterator) {
                // The relative path is turned into a string so that it resolves under the copy.
                Path to = data.resolve(shipped.relativize(f).toString());
                if (Files.isDirectory(f)) Files.createDirectories(to);
                else Files.copy(f, to, StandardCopyOption.REPLACE_EXISTING);
            }
        }
        Path preload = data.resolve("m.shop.example/MW/Hybrid/app_preload_v9.jsp");
        // The preload is read and written back in the same charset, so its non-ASCII text survives
        // the rewrite.
        Charset eucKr = Charset.forName("EUC-KR");
        JSONObject json = new JSONObject(new String(Files.readAllBytes(preload), eucKr));
        String plan = "{\"type\":\"plan\",\"triggerUrl\":[\"/MW/html/sale.html\"],\"replaceUrl\":[\"/MW/html/sale_b.html\"]}";
        // The JSONObject parser is lenient and accepts the unquoted keys and single quotes. metas
        // holds the plan as a quoted string, not as a nested object.
        json.put("abTestInfo", new JSONObject("{key:'11st_android_new',events:[],experiments:[{id:7,key:'sale_page',sampling:100,"
                + "status:'running',variationGroup:[{step:1,variations:[{key:'B',traffic:100,isWinner:0,metas:" + JSONObject.quote(plan) + "}]}]}]}"));
        Files.write(preload, json.toString().getBytes(eucKr));
        // Restarts on the copy; stopServer later stops this replacement.
        server.stop();
        server = StandInServer.start(data.toFile());

        Application app = ApplicationProvider.getApplicationContext();
        try (ActivityScenario<Intro> intro = ActivityScenario.launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()))) {
            idle(12);
            // The query "no=3" must survive the redirect: the expected URL keeps it and has more
            // parameters appended after "&".
            intro.onActivity(a -> HbComponentManager.getInstance().openUrl("http://m.shop.example/MW/html/sale.html?no=3"));
            idle(3);
            String[] loaded = new String[1];
            intro.onActivity(a -> loaded[0] = shadowOf(HbComponentManager.getInstance().getCurrentBrowser().getBrowserWebView()).getLastLoadedUrl());
            assertTrue(loaded[0], loaded[0].startsWith("http://m.shop.example/MW/html/sale_b.html?no=3&"));
        }
    }

    /** The benefit feed that app://planetAd/open shows (as PlanetFeedTest): its question button opens the ad inquiry page. */
    @Test
    @Config(shadows = PlanetFeedTest.PlayServicesAdId.class, instrumentedPackages = "com.google.android.gms.ads.identifier")
    public void feedQuestionButtonOpensTheAdInquiryPage() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        // A connected Wi-Fi network is reported as active for the feed test.
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        // newInstance takes no type name, so the field is set by reflection to make the type read
        // as WIFI.
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(wifi);
        // The JSON payload is URL-encoded into the path. The preload runs and is given time to
        // finish before the open call.
        String preload = "app://planetAd/preload/" + URLEncoder.encode("{\"uid\":\"u100\",\"callback\":\"planetAdsSize\"}", "utf-8");
        String open = "app://planetAd/open/" + URLEncoder.encode("{\"title\":\"Benefit\"}", "utf-8");
        try (ActivityScenario<Intro> intro = ActivityScenario.launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()))) {
            idle(8);
            intro.onActivity(a -> HbComponentManager.getInstance().openUrl(preload));
            idle(4);
            intro.onActivity(a -> HbComponentManager.getInstance().openUrl(open));
            idle(1);
            // Opening the feed only records the started intent, so the test launches that intent
            // itself next.
            Intent feed = shadowOf(app).getNextStartedActivity();
            assertEquals(FeedFullscreenActivity.class.getName(), feed.getComponent().getClassName());
            try (ActivityScenario<Activity> screen = ActivityScenario.launch(feed)) {
                idle(3);
                // Clears the intents recorded so far, so the next one read comes from the menu
                // click.
                shadowOf(app).clearNextStartedActivities();
                screen.onActivity(a -> find(a.getWindow().getDecorView(), DefaultMenuLayout.class).performClick());
                idle(1);
                Intent inquiry = shadowOf(app).getNextStartedActivity();
                assertEquals(SKPAdBenefitInquiryWebActivity.class.getName(), inquiry.getComponent().getClassName());
                try (ActivityScenario<Activity> page = ActivityScenario.launch(inquiry)) {
                    idle(1);
                    page.onActivity(a -> assertEquals("https://web.adplatform.example/voc",
                            shadowOf(find(a.getWindow().getDecorView(), WebView.class)).getLastLoadedUrl()));
                }
            }
        }
    }

    /**
     * Depth-first and pre-order: it returns v itself when it matches, otherwise the first match in
     * child order, and null when none is found.
     */
    private static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = find(((ViewGroup) v).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * The retargeting SDK's receiver (declared in the manifest) keeps the oldest device id that another app of the
     * family broadcasts, hands it back to the others, and ignores the app's own broadcasts and newer ids.
     */
    @Test
    public void oldestDeviceIdOfTheAppFamilyIsKeptAndGivenToPages() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        // Sent through the manifest-declared receiver. The oldest timestamp from another app is
        // 1000.
        app.sendBroadcast(said("said-of-other-app", 1000L, "com.example.other"));
        idle();
        // 5000 is newer than the kept 1000, so the kept id must not change. The app's own
        // broadcast is ignored even though its 10 is older.
        app.sendBroadcast(said("said-newer", 5000L, "com.example.third"));
        app.sendBroadcast(said("said-own", 10L, app.getPackageName()));
        idle();
        assertEquals("said-of-other-app", new SyrupAdInterface(app).getDeviceId());
        boolean answered = false;
        // Passes if any broadcast sent carries this app's package together with the kept id.
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            answered |= app.getPackageName().equals(sent.getStringExtra(Constant.EXTRA_PACKAGE))
                    && "said-of-other-app".equals(sent.getStringExtra(Constant.EXTRA_SAID));
        }
        assertTrue("the newer id's sender is told the oldest id", answered);
    }

    /**
     * Builds the broadcast from its three extras: the id, its timestamp and the sending package.
     */
    private static Intent said(String said, long time, String from) {
        return new Intent(Constant.ACTION_SAID_CHANGED).putExtra(Constant.EXTRA_SAID, said)
                .putExtra(Constant.EXTRA_SAID_TIMESTAMP, time).putExtra(Constant.EXTRA_PACKAGE, from);
    }
}
