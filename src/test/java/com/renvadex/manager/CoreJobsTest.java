package com.renvadex.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.core.app.ActivityScenario;
import androidx.test.core.app.ApplicationProvider;

import com.renvadex.ViewIds;
import com.renvadex.intro.Intro;

import java.io.File;
import java.net.URLEncoder;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import com.renvadex.popupbrowser.PopupBrowserManager;
import standin.StandInServer;

/**
 * Core app:// commands of the running app, each from the started Intro as a page sends it: a page's toast message
 * shows over the main screen, the cart command opens the cart page of the preload's urlInfo, and the popup browser
 * opens a page over the screen with its title and closes again; the search shortcut opens the search view; a page's
 * push permission question is answered to its callback.
 */
@RunWith(RobolectricTestRunner.class)
public class CoreJobsTest {
    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start(new File("stubs/standin/data"));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static void idleUntil(Supplier<Boolean> done) throws InterruptedException {
        for (int i = 0; i < 60 && !done.get(); i++) {
            ShadowLooper.idleMainLooper(250, TimeUnit.MILLISECONDS);
            Thread.sleep(250);
        }
    }

    /** Launches Intro as the launcher does and waits for the end of the intro (its overlay is gone). */
    private static ActivityScenario<Intro> launchStarted() throws InterruptedException {
        Application app = ApplicationProvider.getApplicationContext();
        ActivityScenario<Intro> scenario = ActivityScenario.launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        idleUntil(() -> Intro.instance != null && Intro.instance.getViewPager() != null && Intro.instance.introOverlay == null);
        return scenario;
    }

    private static void route(ActivityScenario<Intro> scenario, String command) throws InterruptedException {
        route(scenario, command, 12);
    }

    /** Runs an app:// command from the started Intro, as a page sends it, and idles quarter seconds. */
    private static void route(ActivityScenario<Intro> scenario, String command, int quarters) throws InterruptedException {
        scenario.onActivity(intro -> assertTrue(command, SchemeManager.getInstance().handleScheme(null, command, intro)));
        for (int i = 0; i < quarters; i++) {
            ShadowLooper.idleMainLooper(250, TimeUnit.MILLISECONDS);
            Thread.sleep(250);
        }
    }

    /** The shown TextView under root whose text is the given one. */
    private static TextView shownText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText()) && root.isShown()) return (TextView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = shownText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void toastMessageFromAPageShowsItsMessageOverTheMainScreen() throws Exception {
        try (ActivityScenario<Intro> scenario = launchStarted()) {
            // a short snackbar: read while it shows
            route(scenario, "app://toastMessage/" + URLEncoder.encode("{\"message\":\"Coupon saved\",\"backColor\":\"black\"}", "utf-8"), 2);
            scenario.onActivity(intro -> assertNotNull(shownText(intro.getWindow().getDecorView(), "Coupon saved")));
        }
    }

    @Test
    public void cartCommandOpensTheCartPageOfThePreload() throws Exception {
        try (ActivityScenario<Intro> scenario = launchStarted()) {
            route(scenario, "app://cart/go");
            scenario.onActivity(intro -> {
                assertNotNull(HbComponentManager.getInstance().getCurrentBrowser());
                // the app's own parameters (app id, device id ...) follow the page's address
                assertTrue(shadowOf(HbComponentManager.getInstance().getCurrentWebView()).getLastLoadedUrl()
                        .startsWith("https://buy.m.shop.example/MW/Cart/cartList.tmall?appId=01"));
            });
        }
    }

    @Test
    public void popupBrowserOpensThePageWithItsTitleAndCloses() throws Exception {
        String url = "http://m.shop.example/MW/notice.html";
        try (ActivityScenario<Intro> scenario = launchStarted()) {
            route(scenario, "app://popupBrowser/open/" + URLEncoder.encode("{\"url\":\"" + url + "\",\"title\":\"Notice\"}", "utf-8"));
            scenario.onActivity(intro -> {
                PopupBrowserManager popups = PopupBrowserManager.getInstance();
                assertTrue(popups.isTopVisible());
                assertTrue(shadowOf(popups.getTopBrowser().getWebView()).getLastLoadedUrl().startsWith(url + "?appId=01"));
                assertNotNull(shownText(intro.findViewById(ViewIds.popupbrowser_layout), "Notice"));
            });
            route(scenario, "app://popupBrowser/close");
            scenario.onActivity(intro -> assertFalse(PopupBrowserManager.getInstance().isTopVisible()));
            // its title's close button closes it too
            route(scenario, "app://popupBrowser/open/" + URLEncoder.encode("{\"url\":\"" + url + "\",\"title\":\"Notice\"}", "utf-8"));
            scenario.onActivity(intro -> PopupBrowserManager.getInstance().getTopBrowser().findViewById(ViewIds.popupbrowser_btn_title_close).performClick());
            scenario.onActivity(intro -> assertFalse(PopupBrowserManager.getInstance().isTopVisible()));
            // and its page's history/back on its first page closes the popup, not the page below
            route(scenario, "app://popupBrowser/open/" + URLEncoder.encode("{\"url\":\"" + url + "\",\"title\":\"Notice\"}", "utf-8"));
            route(scenario, "app://history/back");
            scenario.onActivity(intro -> {
                assertFalse(PopupBrowserManager.getInstance().isTopVisible());
                assertFalse(intro.isFinishing());
            });
        }
    }

    @Test
    public void searchShortcutCommandOpensTheSearchView() throws Exception {
        try (ActivityScenario<Intro> scenario = launchStarted()) {
            // the search drawer slides up over the screen
            scenario.onActivity(intro -> assertFalse(intro.getSearchView().findViewById(ViewIds.drawer_handle).isShown()));
            route(scenario, "app://gosearchpopup/SEARCH");
            scenario.onActivity(intro -> assertTrue(intro.getSearchView().findViewById(ViewIds.drawer_handle).isShown()));
        }
    }

    @Test
    public void pushPermissionQuestionOfAPageIsAnsweredToItsCallback() throws Exception {
        try (ActivityScenario<Intro> scenario = launchStarted()) {
            route(scenario, "app://redirect/http://m.shop.example/MW/event.html");
            route(scenario, "app://askPushPermission/" + URLEncoder.encode("{\"callback\":\"onPushAllowed\"}", "utf-8"));
            // notifications are allowed on this device: the page's callback gets true
            scenario.onActivity(intro -> assertEquals("javascript:try{onPushAllowed(true)}catch(e){};",
                    shadowOf(HbComponentManager.getInstance().getCurrentWebView()).getLastLoadedUrl()));
        }
    }
}
