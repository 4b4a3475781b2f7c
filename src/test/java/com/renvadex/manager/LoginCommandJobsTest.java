package com.renvadex.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.test.core.app.ActivityScenario;
import androidx.test.core.app.ApplicationProvider;

import com.renvadex.StringResources2;
import com.renvadex.ViewIds;
import com.renvadex.data.DataManager;
import com.renvadex.fragment.MainWebViewFragment;
import com.renvadex.game.activity.KittiesActivity;
import com.renvadex.intro.Intro;
import com.renvadex.lockscreen.LockScreenInstance;
import com.renvadex.setting.AppLoginActivity;
import com.renvadex.setting.MovieOptionActivity;
import com.renvadex.setting.SettingActivity;

import java.io.File;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import com.renvadex.popupbrowser.PopupBrowserManager;
import standin.StandInServer;

/**
 * The login commands of the pages, each from the started Intro as the program joins them: a logged-out game link
 * opens the login page, whose app://user/appLogin brings the user back to the game; the login page's hash and SNS
 * commands answer the page's callbacks (the hash also in the popup browser); a page's logout reloads the page the
 * user sees, and the settings read the login state again; the web tab asks for the video auto-play setting; a page asks for the notification permission.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginCommandJobsTest {
    private static final String GAME = "https://kitten.shop.example/main?from=login";
    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start(new File("stubs/standin/data"));
        CookieManager.getInstance().removeAllCookies(null);
        LockScreenInstance.getInstance().reset();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static void idle(int quarters) throws InterruptedException {
        for (int i = 0; i < quarters; i++) {
            ShadowLooper.idleMainLooper(250, TimeUnit.MILLISECONDS);
            Thread.sleep(250);
        }
    }

    /** Launches Intro as the launcher does and waits for the end of the intro (its overlay is gone). */
    private static ActivityScenario<Intro> launchStarted() throws InterruptedException {
        Application app = ApplicationProvider.getApplicationContext();
        ActivityScenario<Intro> scenario = ActivityScenario.launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        Supplier<Boolean> started = () -> Intro.instance != null && Intro.instance.getViewPager() != null && Intro.instance.introOverlay == null;
        for (int i = 0; i < 60 && !started.get(); i++) {
            idle(1);
        }
        return scenario;
    }

    /** Runs an app:// command from the started Intro, as a page sends it, and returns the activity it started. */
    private static Intent route(ActivityScenario<Intro> scenario, String command) throws InterruptedException {
        Intent[] started = new Intent[1];
        scenario.onActivity(intro -> {
            shadowOf(intro).clearNextStartedActivities();
            assertTrue(command, SchemeManager.getInstance().handleScheme(null, command, intro));
            started[0] = shadowOf(intro).getNextStartedActivity();
        });
        idle(4);
        return started[0];
    }

    /** The page of the login screen that the intent starts sends the command; returns what the page is given. */
    private static String send(WebView page, String command) {
        WebViewClient client = shadowOf(page).getWebViewClient();
        assertTrue(command, client.shouldOverrideUrlLoading(page, command));
        return shadowOf(page).getLastLoadedUrl();
    }

    /** The hash result that a getHashValue callback hands the page (URL-encoded twice, as the page reads it). */
    private static JSONObject hashResult(String script) throws Exception {
        String arg = script.substring(script.indexOf("('") + 2, script.indexOf("')"));
        return new JSONObject(URLDecoder.decode(URLDecoder.decode(arg, "utf-8"), "utf-8"));
    }

    private static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void loggedOutGameLinkLogsInThenOpensTheGame() throws Exception {
        try (ActivityScenario<Intro> scenario = launchStarted()) {
            Intent login = route(scenario, "app://game/login/" + URLEncoder.encode(GAME, "utf-8"));
            assertEquals(AppLoginActivity.class.getName(), login.getComponent().getClassName());
            AppLoginActivity screen = Robolectric.buildActivity(AppLoginActivity.class, login).setup().get();
            // the login page of the preload, with the app's parameters
            assertTrue(shadowOf(screen.webView).getLastLoadedUrl().startsWith("https://login.shop.example/auth/applogin.tmall?"));
            assertTrue(shadowOf(screen.webView).getLastLoadedUrl().contains("appId=01"));

            // the page signs the user in (its cookie) and tells the app
            CookieManager.getInstance().setCookie("http://m.shop.example", "TMALL_AUTH=test");
            send(screen.webView, "app://user/appLogin");
            assertTrue(screen.isFinishing());
            Intent[] game = new Intent[1];
            scenario.onActivity(intro -> {
                shadowOf(intro).receiveResult(login, shadowOf(screen).getResultCode(), null);
                game[0] = shadowOf(intro).getNextStartedActivity();
            });
            assertEquals(KittiesActivity.class.getName(), game[0].getComponent().getClassName());
            assertEquals(GAME, game[0].getStringExtra("URL_GAME_PLAY_URL"));
        }
    }

    @Test
    public void gameLoginWaitsForASignIn() throws Exception {
        try (ActivityScenario<Intro> scenario = launchStarted()) {
            // the user closes the login page without signing in: no game opens
            Intent login = route(scenario, "app://game/login/" + URLEncoder.encode(GAME, "utf-8"));
            AppLoginActivity screen = Robolectric.buildActivity(AppLoginActivity.class, login).setup().get();
            screen.findViewById(ViewIds.titlebar_right_button).performClick();
            assertTrue(screen.isFinishing());
            scenario.onActivity(intro -> {
                shadowOf(intro).receiveResult(login, shadowOf(screen).getResultCode(), null);
                assertNull(shadowOf(intro).getNextStartedActivity());
            });

            // signed in already: the game opens at once
            CookieManager.getInstance().setCookie("http://m.shop.example", "TMALL_AUTH=test");
            Intent game = route(scenario, "app://game/login/" + URLEncoder.encode(GAME, "utf-8"));
            assertEquals(KittiesActivity.class.getName(), game.getComponent().getClassName());
        }
    }

    @Test
    public void loginPageHashAndSnsCommandsAnswerThePage() throws Exception {
        String args = URLEncoder.encode("{\"challenge\":\"c-42\",\"javascript\":\"onHash\"}", "utf-8");
        try (ActivityScenario<Intro> scenario = launchStarted()) {
            Intent[] login = new Intent[1];
            scenario.onActivity(intro -> {
                intro.openLoginWithUrl(null, null);
                login[0] = shadowOf(intro).getNextStartedActivity();
            });
            AppLoginActivity screen = Robolectric.buildActivity(AppLoginActivity.class, login[0]).setup().get();

            // create: a new app key and the hash of the challenge with it
            JSONObject created = hashResult(send(screen.webView, "app://getHashValue/create/" + args));
            assertEquals("SUCCESS", created.getString("result"));
            assertEquals(32, created.getString("appKey").length());
            assertEquals(128, created.getString("hash").length());
            // sign: the same challenge signs to the same hash with the kept key
            JSONObject signed = hashResult(send(screen.webView, "app://getHashValue/sign/" + args));
            assertEquals(created.getString("hash"), signed.getString("hash"));
            assertFalse(signed.has("appKey"));

            // the SNS sign-in (not had here) answers the page's callback with its state and no token
            String sns = send(screen.webView, "app://user/naverLogin/" + URLEncoder.encode("{\"state\":\"s-7\",\"javascript\":\"onNaver\"}", "utf-8"));
            assertTrue(sns, sns.startsWith("javascript:try{onNaver("));
            JSONObject oauth = new JSONObject(sns.substring(sns.indexOf('(') + 1, sns.lastIndexOf(");}catch")));
            assertEquals("s-7", oauth.getString("state"));
            assertFalse(oauth.has("accessToken"));
            assertFalse(screen.isFinishing());

            // the popup browser's page signs with the same key
            route(scenario, "app://popupBrowser/open/" + URLEncoder.encode("{\"url\":\"http://m.shop.example/MW/auth.html\",\"title\":\"Auth\"}", "utf-8"));
            WebView popup = PopupBrowserManager.getInstance().getTopBrowser().getWebView();
            JSONObject popupSigned = hashResult(send(popup, "app://getHashValue/sign/" + args));
            assertEquals(created.getString("hash"), popupSigned.getString("hash"));
        }
    }

    @Test
    public void logoutCommandReloadsThePageAndRereadsTheLoginState() throws Exception {
        try (ActivityScenario<Intro> scenario = launchStarted()) {
            route(scenario, "app://redirect/http://m.shop.example/MW/myPage.html");
            WebView page = HbComponentManager.getInstance().getCurrentWebView();
            assertNotNull(page);
            int reloads = shadowOf(page).getReloadInvocations();
            route(scenario, "app://user/appLogout");
            assertEquals(reloads + 1, shadowOf(page).getReloadInvocations());

            // the settings' logout page tells the app: the settings read the login state again and offer the login
            SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, route(scenario, "app://user/preference")).setup().get();
            idle(8);
            long reads = server.requests.stream().filter(r -> r.contains("/MW/App/loginInfo.tmall")).count();
            send(settings.findViewById(ViewIds.setting_hidden_webview), "app://user/appLogout");
            idle(8);
            assertEquals(reads + 1, server.requests.stream().filter(r -> r.contains("/MW/App/loginInfo.tmall")).count());
            assertEquals(settings.getString(StringResources2.setting_login_group_login),
                    ((TextView) settings.findViewById(ViewIds.setting_login_group_btn_login)).getText().toString());
        }
    }

    @Test
    public void webTabReadsTheVideoAutoPlaySetting() throws Exception {
        try (ActivityScenario<Intro> scenario = launchStarted()) {
            scenario.onActivity(intro -> intro.getViewPager().setCurrentItem(intro.getViewPager().getCurrentItem() + 1));
            idle(8);
            WebView[] tab = new WebView[1];
            scenario.onActivity(intro -> tab[0] = find(intro.getViewPager(), WebView.class));
            assertTrue(shadowOf(tab[0]).getWebViewClient() instanceof MainWebViewFragment.MainWebViewClient);
            // the preload turns no video setting on: no auto play
            assertEquals("javascript:try{onAutoPlay('N')}catch(e){};", send(tab[0], "app://getVideoAutoPlayYn/onAutoPlay"));

            // with the setting on, the settings screen's choice is read: always, or not at all
            DataManager.getInstance().getConfig().put("videoSettingPopup", "Y");
            MovieOptionActivity options = Robolectric.buildActivity(MovieOptionActivity.class).setup().get();
            ((RadioButton) options.findViewById(ViewIds.radio_always)).performClick();
            assertEquals("javascript:try{onAutoPlay('Y')}catch(e){};", send(tab[0], "app://getVideoAutoPlayYn/onAutoPlay"));
            ((RadioButton) options.findViewById(ViewIds.radio_not_use)).performClick();
            assertEquals("javascript:try{onAutoPlay('N')}catch(e){};", send(tab[0], "app://getVideoAutoPlayYn/onAutoPlay"));
        }
    }

    @Test
    public void pushPermissionCommandAsksAndSetsUpNotifications() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        try (ActivityScenario<Intro> scenario = launchStarted()) {
            route(scenario, "app://requestPushPermission/show");
            scenario.onActivity(intro -> {
                ShadowActivity.PermissionsRequest asked = shadowOf(intro).getLastRequestedPermission();
                assertEquals("android.permission.POST_NOTIFICATIONS", asked.requestedPermissions[0]);
                // the user allows it: the app's notification channel is there
                shadowOf(app).grantPermissions("android.permission.POST_NOTIFICATIONS");
                intro.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{0});
                assertFalse(app.getSystemService(NotificationManager.class).getNotificationChannels().isEmpty());
            });
        }
    }
}
