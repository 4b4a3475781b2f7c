package com.renvadex.intro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.test.core.app.ActivityScenario;
import androidx.test.core.app.ApplicationProvider;

import com.renvadex.ViewIds;
import com.renvadex.ads.AdsOneDayPopupActivity;

import java.io.File;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import skt.tmall.mobile.network.HttpClientUtil;
import skt.tmall.mobile.network.NetworkException;
import skt.tmall.mobile.network.RequestException;
import standin.StandInServer;

/**
 * The exit ad: the intro thread fetches exitAppPop over https through the app's Apache HttpClient, and
 * the back key on the main screen then shows that ad in the exit popup instead of the exit question, once.
 */
@RunWith(HttpClientFirstRunner.class)
public class ExitAdTest {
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

    private static ActivityScenario<Intro> launchToTheMainScreen() throws InterruptedException {
        Application app = ApplicationProvider.getApplicationContext();
        ActivityScenario<Intro> scenario = ActivityScenario.launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        idleUntil(() -> Intro.instance != null && Intro.instance.getViewPager() != null && Intro.instance.introOverlay == null);
        return scenario;
    }

    private static Intent back(ActivityScenario<Intro> scenario) {
        Intent[] started = new Intent[1];
        scenario.onActivity(intro -> {
            intro.getOnBackPressedDispatcher().onBackPressed();
            started[0] = shadowOf(intro).getNextStartedActivity();
        });
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        return started[0];
    }

    @Test
    public void aFailedRequestThroughTheApacheClientKeepsItsOwnError() {
        try {
            HttpClientUtil.request(ApplicationProvider.getApplicationContext(), "http://nohost.invalid/MW/App/exitAppPop.tmall", null, "UTF-8", false);
            fail();
        } catch (RequestException | NetworkException e) {
            // the lookup's failure is carried, not replaced by the empty-response message
            assertNotNull(e.getMessage(), e.getCause());
        }
    }

    @Test
    public void backOnTheMainScreenShowsTheServersExitAdOnceThenAsksAndExits() throws Exception {
        try (ActivityScenario<Intro> scenario = launchToTheMainScreen()) {
            assertTrue(server.requests.stream().anyMatch(r -> r.contains("/MW/App/exitAppPop.tmall")));
            int toasts = ShadowToast.shownToastCount();
            Intent started = back(scenario);
            // the ad takes the place of the exit question
            assertEquals(toasts, ShadowToast.shownToastCount());
            assertNotNull(started);
            assertEquals(AdsOneDayPopupActivity.class.getName(), started.getComponent().getClassName());
            assertEquals("true", started.getStringExtra("EXIT"));

            AdsOneDayPopupActivity popup = Robolectric.buildActivity(AdsOneDayPopupActivity.class, started).setup().get();
            ImageView banner = popup.findViewById(ViewIds.img);
            idleUntil(() -> banner.getDrawable() != null);
            assertFalse(popup.isFinishing());
            assertNotNull("the banner of the ad shows", banner.getDrawable());
            assertEquals("an exit popup has no close button", View.GONE, popup.findViewById(ViewIds.close).getVisibility());

            popup.getOnBackPressedDispatcher().onBackPressed();
            assertTrue(popup.isFinishing());

            // the popup marked the ad as shown: a later back asks the exit question, and a second back closes Intro
            Thread.sleep(2100);
            assertNull(back(scenario));
            assertEquals("Press back again to exit.", ShadowToast.getTextOfLatestToast());
            scenario.onActivity(intro -> {
                assertFalse(intro.isFinishing());
                intro.getOnBackPressedDispatcher().onBackPressed();
                assertTrue(intro.isFinishing());
            });
        }
    }
}
