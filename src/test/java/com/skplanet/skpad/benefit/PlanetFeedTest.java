package com.skplanet.skpad.benefit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.core.app.ActivityScenario;
import androidx.test.core.app.ApplicationProvider;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.renvadex.intro.Intro;
import com.renvadex.manager.HbComponentManager;
import com.skplanet.skpad.benefit.presentation.feed.FeedFullscreenActivity;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import standin.StandInServer;

/**
 * The benefit feed as the program opens it: the web page's app://planetAd/preload (the user id) and then
 * app://planetAd/open (the toolbar title) go through the router to PlanetFeedManager, whose FeedHandler starts
 * FeedFullscreenActivity. The SDK registers the device with the ad server (stubs/standin/data), loads the feed's ads
 * and shows the native ad that the server serves through the app's PlanetFeedAdsAdapter. A tap on the ad opens its
 * landing page and sends the reward postback; the ad's button then reads "done".
 * The device's Google Play services answer the advertising id (the SDK asks for it before it registers), and the
 * device is on Wi-Fi.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlanetFeedTest.PlayServicesAdId.class, instrumentedPackages = "com.google.android.gms.ads.identifier")
public class PlanetFeedTest {
    /** Google Play services of the device: the advertising id of a user who allows ad tracking. */
    @Implements(AdvertisingIdClient.class)
    public static class PlayServicesAdId {
        @Implementation
        public static AdvertisingIdClient.Info getAdvertisingIdInfo(Context context) {
            return new AdvertisingIdClient.Info("38400000-8cf0-11bd-b23e-10b96e40000d", false);
        }
    }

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

    private static void shownTexts(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) shownTexts(((ViewGroup) view).getChildAt(i), out);
        }
    }

    private static void openUrl(ActivityScenario<Intro> intro, String command, String json) throws Exception {
        String url = "app://planetAd/" + command + "/" + URLEncoder.encode(json, "utf-8");
        intro.onActivity(a -> HbComponentManager.getInstance().openUrl(url));
    }

    /** The device is on Wi-Fi (the start command's launcher too). */
    public static void connectWifi(Context context) {
        ConnectivityManager cm = context.getSystemService(ConnectivityManager.class);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        Shadows.shadowOf(cm).setActiveNetworkInfo(wifi);
    }

    @Test
    public void openFromIntroShowsTheServedAdAndATapEarnsItsReward() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        connectWifi(app);

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        try (ActivityScenario<Intro> intro = ActivityScenario.launch(launch)) {
            idle(8);
            openUrl(intro, "preload", "{\"uid\":\"u100\",\"callback\":\"planetAdsSize\"}");
            idle(4);
            openUrl(intro, "open", "{\"title\":\"Benefit\"}");
            idle(1);
            Intent feed = Shadows.shadowOf(app).getNextStartedActivity();
            assertNotNull(feed);
            assertEquals(FeedFullscreenActivity.class.getName(), feed.getComponent().getClassName());
            try (ActivityScenario<Activity> screen = ActivityScenario.launch(feed)) {
                List<String> texts = new ArrayList<>();
                for (int i = 0; i < 20 && !texts.contains("Morning coffee, 2 points back"); i++) {
                    idle(1);
                    texts.clear();
                    screen.onActivity(a -> shownTexts(a.getWindow().getDecorView(), texts));
                }
                assertTrue(texts.toString(), texts.contains("Benefit"));
                assertTrue(texts.toString(), texts.contains("Morning coffee, 2 points back"));
                assertTrue(texts.toString(), texts.contains("Order a coffee through the shop and get 2 points."));
                assertTrue(server.requests.stream().anyMatch(r -> r.startsWith("POST screen.prd.adplatform.example/api/sessions")));
                assertTrue(server.requests.stream().anyMatch(r -> r.contains("/api/v4/ads?") && r.contains("user_id=u100")));

                // A tap on the ad opens its landing page, and the reward postback marks the ad done.
                screen.onActivity(a -> {
                    ArrayList<View> title = new ArrayList<>();
                    a.getWindow().getDecorView().findViewsWithText(title, "Morning coffee, 2 points back", View.FIND_VIEWS_WITH_TEXT);
                    title.get(0).performClick();
                });
                idle(3);
                Intent landing = Shadows.shadowOf(app).getNextStartedActivity();
                assertEquals(Intent.ACTION_VIEW, landing.getAction());
                assertEquals("http://m.shop.example/products/1000/description.html", landing.getDataString());
                assertTrue(server.requests.contains("GET screen.prd.adplatform.example/api/rewards?pub_id=u100&reward=2"));
                texts.clear();
                screen.onActivity(a -> shownTexts(a.getWindow().getDecorView(), texts));
                assertTrue(texts.toString(), texts.contains("\uC644\uB8CC"));
            }
        }
    }
}
