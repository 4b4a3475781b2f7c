/*
 * Runs app features under Robolectric, mostly from a launch through the launcher intent, against a
 * StandInServer serving stubs/standin/data directly. Tests send page commands to SchemeManager
 * from the Intro, read the intent each one starts from the shadow, and build that activity
 * themselves with Robolectric to check what it shows or loads. Game and partner pages are driven
 * by calling their WebViewClient or by delivering new intents through an ActivityController. The
 * card-scanner tests skip the app and drive CardRecognizedActivity and CreditCardOverlayView on
 * their own. Fixed-time idling, not polling, gives background work its time, so the order command,
 * idle, read matters throughout.
 */
package com.renvadex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Instrumentation;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.net.Uri;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.test.core.app.ActivityScenario;
import androidx.test.core.app.ApplicationProvider;

import com.renvadex.ads.AdsPopupActivity;
import com.renvadex.game.activity.KittiesActivity;
import com.renvadex.goldenegg.GoldenEggActivity;
import com.renvadex.intro.Intro;
import com.renvadex.manager.HbComponentManager;
import com.renvadex.lockscreen.LockScreenInstance;
import com.renvadex.manager.SchemeManager;
import com.renvadex.otp.OTPAuthActivity;
import com.renvadex.otp.OTPURLDefines;
import com.renvadex.payment.cardocr.CreditCardOverlayView;
import com.renvadex.util.WebFullDialogUtil;
import com.skplanet.syruppay.cardrecognizedlib.CardRecognizedActivity;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/**
 * More jobs of the running app, each from the start: a page's ads command shows the popup ad (once) and the
 * status-bar ad, a game page's commands share, send a shopping mission and ask for an ad, the mission's timer floats
 * over the shop, an okickWebView link opens the partner page, and a full-screen web dialog's link its page, only on
 * an allowed host, the home-screen widget's search button opens the search view, a page's share command hands the
 * open page to the share sheet, the OTP command opens the OTP screen, which shows the command's auth info, where a SIM
 * is in, holding the GNB logo asks for the developer tools' password, and the card scanner times out with its guide
 * and keeps its preview out of screenshots when the user comes back to it.
 */
@RunWith(RobolectricTestRunner.class)
public class MoreJobsTest {
    /**
     * Started before each test and stopped after it. Unlike MainShellJobsTest, it serves the given
     * directory in place, which no test here writes to.
     */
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
        // Runs seconds × 4 rounds of 250 ms looper time plus 250 ms of real sleep, so idle(12) is
        // 48 rounds, about 12 s of each. It never returns early.
        for (int i = 0; i < seconds * 4; i++) {
            ShadowLooper.idleMainLooper(250, TimeUnit.MILLISECONDS);
            Thread.sleep(250);
        }
    }

    private static List<String> shownTexts(View view, List<String> out) {
        // A view that is not VISIBLE ends the walk for it and all its children, so text in hidden
        // parts of the layout is not collected. The list is returned so a call can be used
        // directly in an assertion.
        if (view.getVisibility() != View.VISIBLE) return out;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) shownTexts(((ViewGroup) view).getChildAt(i), out);
        }
        return out;
    }

    private static Intent launcher() {
        Application app = ApplicationProvider.getApplicationContext();
        return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    }

    private static void command(ActivityScenario<Intro> scenario, String url) {
        // The URL is the assertion message, so a command that was not handled shows in the
        // failure.
        scenario.onActivity(intro -> assertTrue(url, SchemeManager.getInstance().handleScheme(null, url, intro)));
    }

    private static Intent nextStarted(ActivityScenario<Intro> scenario) {
        Intent[] next = new Intent[1];
        // getNextStartedActivity takes the intent out of the shadow's queue, so a second call
        // gives the next one or null; the repeat-ad check relies on that.
        scenario.onActivity(intro -> next[0] = shadowOf(intro).getNextStartedActivity());
        return next[0];
    }

    @Test
    public void adsCommandShowsThePopupAdOnceAndTheStatusBarAd() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        // dispType 02 with a link and a message, the popup ad; the far-off expiredTime keeps it
        // from counting as expired.
        String popup = "{\"id\":\"ad7\",\"dispType\":\"02\",\"expiredTime\":\"2099-12-31 23:59:59\","
                + "\"linkUrl\":\"http://m.shop.example/MW/html/best.html\",\"message\":\"Weekend sale 30% off\"}";
        // dispType 01 and no link, the status-bar ad.
        String bar = "{\"id\":\"ad8\",\"dispType\":\"01\",\"expiredTime\":\"2099-12-31 23:59:59\",\"message\":\"Coupons end tonight\"}";
        try (ActivityScenario<Intro> scenario = ActivityScenario.launch(launcher())) {
            idle(12);
            // the task list a device gives the app (its own task, Intro on top), which the popup checks for the login screen
            ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
            task.topActivity = new ComponentName(app, Intro.class);
            shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(List.of(task));

            command(scenario, "app://ads/popup/" + URLEncoder.encode(popup, "utf-8"));
            idle(4);
            // The popup ad is a separate activity, started with the ad in its intent.
            Intent shown = nextStarted(scenario);
            assertEquals(AdsPopupActivity.class.getName(), shown.getComponent().getClassName());
            Activity screen = Robolectric.buildActivity(AdsPopupActivity.class, shown).setup().get();
            assertTrue(shownTexts(screen.getWindow().getDecorView(), new ArrayList<>()).contains("Weekend sale 30% off"));
            // an ad that has been shown is not shown again
            command(scenario, "app://ads/popup/" + URLEncoder.encode(popup, "utf-8"));
            idle(4);
            // The second command with the same id starts nothing.
            assertNull(nextStarted(scenario));

            command(scenario, "app://ads/popup/" + URLEncoder.encode(bar, "utf-8"));
            idle(1);
            List<String> infos = new ArrayList<>();
            for (Notification n : shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications()) {
                // String.valueOf turns a missing info text into "null" instead of failing, so
                // every notification can be listed in the failure message.
                infos.add(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_INFO_TEXT)));
            }
            assertTrue(infos.toString(), infos.contains("Coupons end tonight"));
        }
    }

    @Test
    public void gamePageCommandsShareSendTheMissionAndAnswerTheAdRequest() throws Exception {
        String game = "https://kitten.shop.example/main?from=test";
        try (ActivityScenario<Intro> scenario = ActivityScenario.launch(launcher())) {
            idle(8);
            // the user logs in (the login cookie), and the login state is read afresh
            CookieManager.getInstance().setCookie("http://m.shop.example", "TMALL_AUTH=test");
            LockScreenInstance.getInstance().reset();
            command(scenario, "app://game/start/" + URLEncoder.encode(game, "utf-8"));
            // The game screen is built from the intent the start command recorded.
            Activity screen = Robolectric.buildActivity(KittiesActivity.class, nextStarted(scenario)).setup().get();
            idle(1);
            List<WebView> views = new ArrayList<>();
            collect(screen.getWindow().getDecorView(), views);
            // collect visits parents first, so the first WebView is the outermost one, the game
            // page.
            WebView web = views.get(0);
            WebViewClient client = shadowOf(web).getWebViewClient();

            assertTrue(client.shouldOverrideUrlLoading(web, "app://game/share/" + URLEncoder.encode("Play Kitties with me", "utf-8")));
            Intent chooser = shadowOf(screen).getNextStartedActivity();
            // The share text sits on the ACTION_SEND intent that the chooser carries in
            // EXTRA_INTENT.
            assertEquals("Play Kitties with me", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));

            // a shopping mission goes to the shop (Intro) with the game page to come back to
            assertTrue(client.shouldOverrideUrlLoading(web, "app://game/mission/" + URLEncoder.encode("{\"type\":\"timer\",\"time\":10}", "utf-8")));
            // The mission is passed on as JSON with returnUrl added, set to the game page it came
            // from.
            JSONObject mission = new JSONObject(shadowOf(screen).getNextStartedActivity().getStringExtra("URL_GAME_MISSION"));
            assertEquals("timer", mission.getString("type"));
            assertEquals(game, mission.getString("returnUrl"));

            // a rewarded ad: no ad can be had here, and the page's callback hears "N"
            assertTrue(client.shouldOverrideUrlLoading(web, "app://exAdOpen/" + URLEncoder.encode("{\"adType\":\"reward\",\"adId\":\"/123/game\",\"callback\":\"onAd\"}", "utf-8")));
            ShadowActivity.IntentForResult ad = shadowOf(screen).getNextStartedActivityForResult();
            // The ad screen is really launched so it can finish with its own result, which is then
            // handed back to the game screen as a result for that same intent.
            try (ActivityScenario<Activity> adScreen = ActivityScenario.launchActivityForResult(ad.intent)) {
                idle(5);
                Instrumentation.ActivityResult result = adScreen.getResult();
                shadowOf(screen).receiveResult(ad.intent, result.getResultCode(), result.getResultData());
            }
            idle(1);
            // The answer reaches the page as a javascript: URL calling the callback named in the
            // request, wrapped in try/catch.
            assertEquals("javascript:try{onAd(\"N\");}catch(e){};", shadowOf(web).getLastLoadedUrl());
        }
    }

    @Test
    public void gameMissionFloatsItsTimerOverTheShop() throws Exception {
        // An ActivityController rather than a scenario, so a new intent can be delivered to the
        // running Intro.
        ActivityController<Intro> controller = Robolectric.buildActivity(Intro.class, launcher()).setup();
        idle(10);
        // the intent that a game page's mission command starts (above): Intro, running, gets it as a new intent
        String mission = "{\"type\":\"shop\",\"gameType\":\"KITTIES\",\"missionType\":\"timer\",\"timerInfo\":{\"timer\":10},"
                + "\"returnUrl\":\"https://kitten.shop.example/main\"}";
        // newIntent needs the activity paused, so it is paused, handed the intent and resumed.
        controller.pause().newIntent(new Intent(controller.get(), Intro.class).putExtra("URL_GAME_MISSION", mission)).resume();
        idle(2);
        View floating = controller.get().findViewById(com.renvadex.game.IdRes2.gameMissionFloatingLayout);
        List<String> first = shownTexts(floating, new ArrayList<>());
        // Exactly one visible text: digits followed by the unit suffix.
        assertTrue(first.toString(), first.size() == 1 && first.get(0).matches("\\d+초"));
        idle(2);
        List<String> later = shownTexts(floating, new ArrayList<>());
        // After two more seconds the number, with its suffix stripped, must be smaller, so the
        // timer counts down.
        assertTrue(later + " after " + first, Integer.parseInt(later.get(0).replace("초", "")) < Integer.parseInt(first.get(0).replace("초", "")));
    }

    @Test
    public void okickLinkOpensThePartnerPageOnlyOnAnAllowedHost() throws Exception {
        try (ActivityScenario<Intro> scenario = ActivityScenario.launch(launcher())) {
            idle(12);
            command(scenario, "app://okickWebView/" + URLEncoder.encode("{\"url\":\"https://event.shop.example/egg\"}", "utf-8"));
            Activity page = Robolectric.buildActivity(GoldenEggActivity.class, nextStarted(scenario)).setup().get();
            idle(1);
            List<WebView> views = new ArrayList<>();
            collect(page.getWindow().getDecorView(), views);
            // An allowed host loads the given URL unchanged.
            assertEquals("https://event.shop.example/egg", shadowOf(views.get(0)).getLastLoadedUrl());
            // The page gets the nativeBridge JavaScript interface.
            assertNotNull(shadowOf(views.get(0)).getJavascriptInterface("nativeBridge"));

            // the preload's allowedHosts name shop.example only: another host is refused, and OK closes the screen
            command(scenario, "app://okickWebView/" + URLEncoder.encode("{\"url\":\"https://other.example/egg\"}", "utf-8"));
            Activity refused = Robolectric.buildActivity(GoldenEggActivity.class, nextStarted(scenario)).setup().get();
            idle(1);
            // The latest dialog must be the refusal, whose text is checked next.
            Dialog popup = ShadowDialog.getLatestDialog();
            List<String> texts = shownTexts(popup.getWindow().getDecorView(), new ArrayList<>());
            assertTrue(texts.toString(), texts.contains("허용된 도메인이 아닙니다."));
            views.clear();
            collect(refused.getWindow().getDecorView(), views);
            // The refused screen's WebView has loaded nothing.
            assertNull(shadowOf(views.get(0)).getLastLoadedUrl());
        }
    }

    @Test
    public void fullDialogLinkOpensThePageOnlyOnAnAllowedHost() throws Exception {
        try (ActivityScenario<Intro> scenario = ActivityScenario.launch(launcher())) {
            idle(12);
            String refused = "open/" + URLEncoder.encode("https://other.example/page", "utf-8");
            String allowed = "open/" + URLEncoder.encode("https://event.shop.example/page", "utf-8");
            // The link is the word open plus the encoded URL.
            scenario.onActivity(intro -> WebFullDialogUtil.showFullDialog(intro, refused));
            idle(1);
            // A refused host leaves WebFullDialogUtil.dialog unset.
            assertNull(WebFullDialogUtil.dialog);
            scenario.onActivity(intro -> WebFullDialogUtil.showFullDialog(intro, allowed));
            idle(1);
            assertNotNull(WebFullDialogUtil.dialog);
            assertEquals("https://event.shop.example/page", shadowOf(WebFullDialogUtil.webView).getLastLoadedUrl());
        }
    }

    /**
     * Walks depth-first, parent before children, so out lists WebViews outermost first.
     */
    private static void collect(View v, List<WebView> out) {
        if (v instanceof WebView) out.add((WebView) v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }

    @Test
    public void widgetSearchButtonOpensTheSearchView() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        ActivityController<Intro> controller = Robolectric.buildActivity(Intro.class, launcher()).setup();
        idle(12);
        Intro intro = controller.get();
        // Before the widget's intent, the search view does not show this text.
        assertFalse(shownTexts(intro.getSearchView(), new ArrayList<>()).contains("최근 검색어가 없습니다."));
        // the widget's search button (SimpleAppWidget) starts Intro again, which is running (singleTask)
        app.sendBroadcast(new Intent("com.renvadex.widget.SEARCH").setClassName(app, "com.renvadex.widget.SimpleAppWidget"));
        idle(1);
        // The widget starts its activity from the application context, so the intent is read from
        // the application's shadow.
        Intent search = shadowOf(app).getNextStartedActivity();
        assertEquals(Intro.class.getName(), search.getComponent().getClassName());
        // Delivered like the game mission: pause, new intent, resume.
        controller.pause().newIntent(search).resume();
        idle(3);
        assertTrue(shownTexts(intro.getSearchView(), new ArrayList<>()).contains("최근 검색어가 없습니다."));
    }

    @Test
    public void shareCommandHandsTheOpenPageToTheShareSheet() throws Exception {
        String page = "http://m.shop.example/MW/html/best.html";
        Intent launch = launcher();
        // A deep link asks Intro to open the page on start.
        launch.setData(Uri.parse("renvadex://loadurl?url=" + URLEncoder.encode(page, "utf-8")));
        try (ActivityScenario<Intro> scenario = ActivityScenario.launch(launch)) {
            // Polls up to 30 s, one second at a time, until a WebView is current, then allows one
            // more second for the page to settle.
            for (int i = 0; i < 30 && HbComponentManager.getInstance().getCurrentWebView() == null; i++) idle(1);
            idle(1);
            command(scenario, "app://share/page");
            // The shared page reaches the share sheet through an ACTION_CHOOSER intent wrapping an
            // ACTION_SEND one.
            Intent chooser = nextStarted(scenario);
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, send.getAction());
            // the app's own parameters (appId, deviceID, ...) are taken off; the '?' stays
            assertEquals(page + "?", send.getStringExtra(Intent.EXTRA_TEXT));
        }
    }

    @Test
    public void otpCommandOpensTheOtpScreenOnlyWithASim() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        String auth = "http://m.shop.example/MW/otp/auth.tmall?appId=01";
        try (ActivityScenario<Intro> scenario = ActivityScenario.launch(launcher())) {
            idle(12);
            // The URL is plain ASCII, so EUC-KR encoding gives the same result as UTF-8 would.
            command(scenario, "app://otp/generator/" + URLEncoder.encode("{\"url\":\"" + auth + "\"}", "euc-kr"));
            Intent started = nextStarted(scenario);
            assertEquals(OTPAuthActivity.class.getName(), started.getComponent().getClassName());
            // The command's URL is kept in a static field, which the OTP screen then uses.
            assertEquals(auth, OTPURLDefines.URL_OTP_AUTH_INFO);
            // the screen shows the auth info of the command's URL: its description, a number and the count-down from 180 s
            ActivityController<OTPAuthActivity> otp = Robolectric.buildActivity(OTPAuthActivity.class, started).setup();
            idle(2);
            List<String> texts = shownTexts(otp.get().findViewById(android.R.id.content), new ArrayList<>());
            assertEquals("Enter this number on the page that asked for it.", texts.get(0));
            // Up to six digits.
            assertTrue(texts.get(1), texts.get(1).matches("\\d{1,6}"));
            // The count-down runs from 180 s, so with 2 s gone it reads 02 : 58; 03 : 00 is
            // allowed if no second has passed yet.
            assertTrue(texts.get(2), texts.get(2).matches("0[23] : \\d\\d"));
            // Destroyed before the second command, so it cannot affect the check that follows.
            otp.destroy();

            // With no SIM, the same command must start nothing and show the otp_not_usim_msg toast
            // instead.
            shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimState(TelephonyManager.SIM_STATE_ABSENT);
            command(scenario, "app://otp/generator/" + URLEncoder.encode("{\"url\":\"" + auth + "\"}", "euc-kr"));
            assertNull(nextStarted(scenario));
            assertEquals(app.getString(R.string.otp_not_usim_msg), ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void holdingTheLogoAsksForTheDeveloperToolsPassword() throws Exception {
        try (ActivityScenario<Intro> scenario = ActivityScenario.launch(launcher())) {
            idle(12);
            // the employee check needs a login; without one the tools ask for the password, titled with the tools' version key
            scenario.onActivity(intro -> {
                View logo = intro.findViewById(ViewIds.gnb_logo);
                long now = SystemClock.uptimeMillis();
                // Only ACTION_DOWN is sent, with no ACTION_UP, so the logo stays pressed through
                // the 11 s that follow.
                logo.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
            });
            idle(11);
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            assertTrue(shownTexts(dialog.getWindow().getDecorView(), new ArrayList<>()).contains("104500"));
        }
    }

    @Test
    public void cardScanTimesOutWithItsGuideThirtySecondsAfterItLastResumed() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        // Camera permission is granted so the scanner can come up.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        ActivityController<CardRecognizedActivity> scan = Robolectric.buildActivity(CardRecognizedActivity.class,
                new Intent().putExtra(CardRecognizedActivity.EXTRA_TITLE, "Scan your card")).setup();
        idle(10);
        // the user leaves the scanner and comes back: the wait starts over
        scan.pause().resume();
        // 31 s have passed since the start but only 21 s since the resume, so the scanner must
        // still be open.
        idle(21);
        assertFalse(scan.get().isFinishing());
        // Now 31 s have passed since the resume, past the 30 s limit, so the scanner must finish
        // cancelled and show its timeout_guide toast.
        idle(10);
        assertTrue(scan.get().isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(scan.get()).getResultCode());
        assertEquals(app.getString(R.string.timeout_guide), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cardScanKeepsItsPreviewOutOfScreenshotsWhenTheUserComesBack() {
        Application app = ApplicationProvider.getApplicationContext();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        ActivityController<CardRecognizedActivity> scan = Robolectric.buildActivity(CardRecognizedActivity.class,
                new Intent().putExtra(CardRecognizedActivity.EXTRA_TITLE, "Scan your card")).setup();
        // the user switches to another app and back
        scan.pause().stop().restart().start().resume();
        // FLAG_SECURE must be set on the window after the return.
        assertTrue((scan.get().getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void cardScanOverlayDimsAroundItsClearCardWindow() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CreditCardOverlayView overlay = new CreditCardOverlayView(activity);
        Bitmap drawn = Bitmap.createBitmap(100, 60, Bitmap.Config.ARGB_8888);
        // A 100 × 60 bitmap with the card window from (20, 10) to (80, 50).
        overlay.drawOverlay(new Canvas(drawn), new RectF(20, 10, 80, 50), 100, 60);
        // (5, 5) lies outside the window and must be at least partly dimmed; (50, 30) lies inside
        // and must stay fully clear, with alpha 0.
        assertTrue("dimmed outside the card window", Color.alpha(drawn.getPixel(5, 5)) > 0);
        assertEquals(0, Color.alpha(drawn.getPixel(50, 30)));
    }
}
