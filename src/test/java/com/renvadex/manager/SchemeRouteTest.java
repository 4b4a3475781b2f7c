package com.renvadex.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import androidx.test.core.app.ActivityScenario;
import androidx.test.core.app.ApplicationProvider;

import com.renvadex.capture.CaptureActivity;
import com.renvadex.intro.Intro;
import com.renvadex.openmenu.OpenMenuManager;
import com.renvadex.setting.SettingActivity;
import com.renvadex.subfragment.home.FavoriteAndRecentViewedProductFragment;

import java.io.File;
import java.net.URLEncoder;
import java.util.concurrent.TimeUnit;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import standin.StandInServer;

/**
 * The app:// router as the program joins it: Intro starts from the launcher with a renvadex://loadurl deep link,
 * whose app:// command a registry handler turns into a native page; then a command of HBSchemeManager's older
 * set opens the settings, and history/back closes the native page again. A search cell's filter command opens
 * the filter panel over the search page, and the older set's capture command acts on the browser the user sees.
 */
@RunWith(RobolectricTestRunner.class)
public class SchemeRouteTest {
    /**
     * Shared by every test in the class, so history or state left by one test can still be there
     * in the next.
     */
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
     * Each round advances the main looper by 250 ms and then sleeps 250 ms of real time, four
     * rounds per second, so delayed posts and background replies both get to finish; idle(3) makes
     * 12 rounds.
     */
    private static void idle(int seconds) throws InterruptedException {
        for (int i = 0; i < seconds * 4; i++) {
            ShadowLooper.idleMainLooper(250, TimeUnit.MILLISECONDS);
            Thread.sleep(250);
        }
    }

    /**
     * Starts Intro from the package's launcher intent and then runs each command on the main
     * thread with Intro as the context, failing as soon as one returns false. The scenario comes
     * back open, so callers close it with try-with-resources.
     */
    private static ActivityScenario<Intro> launch(String... commands) throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        ActivityScenario<Intro> scenario = ActivityScenario.launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        idle(12);
        for (String command : commands) {
            scenario.onActivity(intro -> assertTrue(SchemeManager.getInstance().handleScheme(null, command, intro)));
            idle(3);
        }
        return scenario;
    }

    @Test
    public void fullFilterCommandOpensTheFilterPanelOverTheSearchPage() throws Exception {
        try (ActivityScenario<Intro> scenario = launch(
                "app://gosearch/" + URLEncoder.encode("http://search.shop.example/MW/search?searchKeyword=abc", "utf-8"),
                "app://opensearchfullfilter")) {
            scenario.onActivity(intro -> {
                // OpenMenuManager holds the panel in static fields, which are read here without
                // going through Intro.
                assertTrue(OpenMenuManager.fullFilterView.isOpen());
                assertTrue(OpenMenuManager.fullFilterMenu.isShown());
            });
        }
    }

    @Test
    public void captureCommandCapturesTheOpenBrowser() throws Exception {
        // redirect takes its URL unencoded after the command path; capture/edit then has a browser
        // to act on.
        try (ActivityScenario<Intro> scenario = launch("app://redirect/http://m.shop.example/MW/x.html", "app://capture/edit")) {
            scenario.onActivity(intro -> {
                assertNotNull(HbComponentManager.getInstance().getCurrentBrowser());
                // Robolectric does not start the capture screen; it only records the intent Intro
                // fired, and that record is read here.
                assertEquals(CaptureActivity.class.getName(), shadowOf(intro).getNextStartedActivity().getComponent().getClassName());
            });
        }
    }

    @Test
    public void deepLinkAndCommandsLandOnTheirScreens() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        launch.setData(Uri.parse("renvadex://loadurl?url=" + URLEncoder.encode("app://goMyProductItem/recent", "utf-8")));
        try (ActivityScenario<Intro> scenario = ActivityScenario.launch(launch)) {
            idle(12);
            // A one-element array lets the lambda hand the pushed item out to the check made after
            // idling.
            HbComponentManager.HistoryItem[] pushed = new HbComponentManager.HistoryItem[1];
            scenario.onActivity(intro -> {
                HbComponentManager.HistoryItem item = HbComponentManager.getInstance().getCurrentHistoryItem();
                pushed[0] = item;
                assertEquals("goMyProductItem", item.command);
                assertTrue(item.fragment instanceof FavoriteAndRecentViewedProductFragment);

                assertTrue(SchemeManager.getInstance().handleScheme(null, "app://user/preference", intro));
                assertEquals(SettingActivity.class.getName(), shadowOf(intro).getNextStartedActivity().getComponent().getClassName());

                assertTrue(SchemeManager.getInstance().handleScheme(null, "app://history/back", intro));
            });
            idle(2);
            // back closes the pushed page (the history of an earlier test in this JVM may lie under it)
            scenario.onActivity(intro -> assertNotSame(pushed[0], HbComponentManager.getInstance().getCurrentHistoryItem()));
        }
    }
}
