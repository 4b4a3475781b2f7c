/*
 * Launches the app's launcher activity under Robolectric against a StandInServer that serves files
 * from stubs/standin/data. The test then polls until Intro's tab strip holds tabs and checks four
 * things: the tab titles, the URLs that WebViews in the window loaded, DataManager's page count,
 * and the preload request in the server's log. Each polling round idles the main looper and then
 * sleeps in real time, so work from the intro thread can post back to the main thread.
 */
package com.renvadex.intro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.lifecycle.Lifecycle;
import androidx.test.core.app.ActivityScenario;
import androidx.test.core.app.ApplicationProvider;
import com.astuetz.PagerSlidingTabStrip;
import com.renvadex.Mobile11stApplication;
import com.renvadex.ViewIds;
import com.renvadex.data.DataManager;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import standin.StandInServer;

/**
 * The program's start and its main shell: the manifest's application, then the launcher Intro. After the splash
 * the intro thread fetches the version, push key and preload data from the stand-in server (stubs/standin/data),
 * and the tabs of the preload data become the tab strip and the pager (a web tab loads its URL).
 */
@RunWith(RobolectricTestRunner.class)
public class IntroStartTest {
    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServer.start(new File("stubs/standin/data"));
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * Depth-first walk that records, for each WebView, the last URL its Robolectric shadow saw
     * loaded; any ViewGroup, a WebView included, also has its children searched.
     */
    private static void collectLoadedUrls(View v, List<String> out) {
        if (v instanceof WebView) out.add(Shadows.shadowOf((WebView) v).getLastLoadedUrl());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collectLoadedUrls(((ViewGroup) v).getChildAt(i), out);
        }
    }

    @Test
    public void launcherOpensIntroAndPreloadTabsBecomeTheTabStrip() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        assertTrue(app instanceof Mobile11stApplication);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        try (ActivityScenario<Intro> scenario = ActivityScenario.launch(launch)) {
            assertEquals(Lifecycle.State.RESUMED, scenario.getState());
            // Intro.instance must already point at the activity the scenario resumed.
            scenario.onActivity(intro -> assertSame(intro, Intro.instance));
            List<String> titles = new ArrayList<>();
            // At most 60 rounds of a 250 ms looper idle plus a 250 ms sleep, about 30 seconds; the
            // loop stops once titles holds anything.
            for (int i = 0; i < 60 && titles.isEmpty(); i++) {
                ShadowLooper.idleMainLooper(250, TimeUnit.MILLISECONDS);
                Thread.sleep(250);
                scenario.onActivity(intro -> {
                    PagerSlidingTabStrip strip = intro.findViewById(ViewIds.tabs);
                    // Before the tabs exist the strip is missing or empty, so this round returns
                    // and the next one retries; the strip's first child is taken to be the row of
                    // tab views.
                    if (strip == null || strip.getChildCount() == 0) return;
                    LinearLayout row = (LinearLayout) strip.getChildAt(0);
                    for (int t = 0; t < row.getChildCount(); t++) {
                        titles.add(((TextView) row.getChildAt(t)).getText().toString());
                    }
                });
            }
            // List equality compares element by element, so the tab order counts as well as the
            // titles.
            assertEquals(List.of("홈", "베스트"), titles);
            // the web tab next to the start tab loads the preload's URL
            List<String> loaded = new ArrayList<>();
            // Searching from the decor view covers every WebView in the window, not just the page
            // on screen.
            scenario.onActivity(intro -> collectLoadedUrls(intro.getWindow().getDecorView(), loaded));
            assertTrue(loaded.toString(), loaded.contains("http://m.shop.example/MW/html/best.html?gnbYN=Y"));
            // DataManager is a singleton, and its page count must match the two tabs.
            assertEquals(2, DataManager.getInstance().getPageCount());
            // Substring match, so the host and query string of the logged request don't matter.
            assertTrue(server.requests.stream().anyMatch(r -> r.contains("/MW/Hybrid/app_preload_v9.jsp")));
        }
    }
}
