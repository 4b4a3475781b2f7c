/*
 * Drives app features from a running Intro: handleScheme commands for a game link, a local alarm
 * and a redirect, plus an install-referrer broadcast. Each result is checked through Robolectric's
 * shadows, covering started intents, scheduled alarms, notifications and a web view's last loaded
 * URL. A single server serves every test in the class, and idle pumps the main looper while real
 * time passes, so background replies can post back.
 */
package com.renvadex.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;

import androidx.test.core.app.ActivityScenario;
import androidx.test.core.app.ApplicationProvider;

import com.renvadex.game.activity.KittiesActivity;
import com.renvadex.game.provider.GameManagerImpl;
import com.renvadex.intro.Intro;
import com.renvadex.lockscreen.LockScreenInstance;
import com.renvadex.manager.HbComponentManager;
import com.renvadex.manager.SchemeManager;

import java.io.File;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;

import standin.StandInServer;

/**
 * Jobs reached from the running app: a game link opens the game screen on its URL (for a logged-in user), a page's
 * app://localalarm/add command sets an alarm that fires its notification (tapped, it opens the event page), and the
 * install-referrer broadcast opens its renvadex:// deep link in Intro, once.
 */
@RunWith(RobolectricTestRunner.class)
public class GameAndAlarmTest {
    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServer.start(new File("stubs/standin/data"));
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    private static void idle(int seconds) throws InterruptedException {
        // Each pass advances the looper 250 ms and sleeps 250 ms of real time, so idle(8) makes 32
        // passes, about 8 s on each clock.
        for (int i = 0; i < seconds * 4; i++) {
            ShadowLooper.idleMainLooper(250, TimeUnit.MILLISECONDS);
            Thread.sleep(250);
        }
    }

    private static ActivityScenario<Intro> launchIntro() throws InterruptedException {
        Application app = ApplicationProvider.getApplicationContext();
        // idle(8) below gives the start's background work time to post back before a test uses
        // Intro.
        ActivityScenario<Intro> scenario = ActivityScenario.launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        idle(8);
        return scenario;
    }

    /**
     * Searches depth-first in child order and returns the first WebView found, or null when none
     * is in the tree.
     */
    private static WebView findWebView(View v) {
        if (v instanceof WebView) return (WebView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                WebView found = findWebView(((ViewGroup) v).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void gameLinkOpensTheGameScreenOnItsUrl() throws Exception {
        String game = "https://kitten.shop.example/main?from=test";
        try (ActivityScenario<Intro> scenario = launchIntro()) {
            // the user logs in (the login cookie), and the login state is read afresh
            CookieManager.getInstance().setCookie("http://m.shop.example", "TMALL_AUTH=test");
            LockScreenInstance.getInstance().reset();
            Intent[] started = new Intent[1];
            scenario.onActivity(intro -> {
                assertTrue(SchemeManager.getInstance().handleScheme(null, "app://game/start/" + URLEncoder.encode(game, StandardCharsets.UTF_8), intro));
                started[0] = shadowOf(intro).getNextStartedActivity();
            });
            assertNotNull(started[0]);
            assertEquals(KittiesActivity.class.getName(), started[0].getComponent().getClassName());
            // The started intent is replayed into a fresh activity, and setup() runs it through
            // create, start and resume so its views exist.
            KittiesActivity screen = Robolectric.buildActivity(KittiesActivity.class, started[0]).setup().get();
            WebView web = findWebView(screen.getWindow().getDecorView());
            assertNotNull("the game screen shows the game web view", web);
            assertEquals(game, shadowOf(web).getLastLoadedUrl());
        }
    }

    @Test
    public void localAlarmFromAPageFiresItsNotification() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        String json = "{\"eventid\":\"ev-test\",\"message\":\"Time sale starts now\",\"date\":\"20991231235900\",\"eventurl\":\"http://m.shop.example/event\"}";
        // Uses the same pattern as the JSON's date field, read in the JVM's default time zone, to
        // get the exact epoch millisecond the alarm must trigger at.
        long at = new SimpleDateFormat("yyyyMMddHHmmss", Locale.KOREA).parse("20991231235900").getTime();
        Intent open;
        try (ActivityScenario<Intro> scenario = launchIntro()) {
            scenario.onActivity(intro -> {
                assertTrue(SchemeManager.getInstance().handleScheme(null, "app://localalarm/add/" + URLEncoder.encode(json, StandardCharsets.UTF_8), intro));
            });
            ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
            ShadowAlarmManager.ScheduledAlarm alarm = null;
            // Matches on trigger time alone, so any other alarms the app has scheduled are
            // ignored; if several match, the last one wins.
            for (ShadowAlarmManager.ScheduledAlarm a : alarms.getScheduledAlarms()) {
                if (a.getTriggerAtMs() == at) alarm = a;
            }
            assertNotNull("the alarm is set for the event's date", alarm);
            // Fires the alarm's PendingIntent directly instead of waiting for the trigger time.
            alarm.operation.send();
            idle(1);
            Notification shown = null;
            for (Notification n : shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications()) {
                // String.valueOf turns a missing text into "null", so a notification without text
                // is skipped rather than throwing.
                if ("Time sale starts now".equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)))) shown = n;
            }
            assertNotNull("the alarm's message is shown as a notification", shown);
            // The intent saved in the PendingIntent is what tapping the notification would start;
            // it is kept for the second scenario.
            open = shadowOf(shown.contentIntent).getSavedIntent();
            assertEquals(Intro.class.getName(), open.getComponent().getClassName());
            assertEquals("push", open.getStringExtra("start_option"));
            // it is posted on the app's push channel, which exists (Android 8+ drops a notification without one)
            assertEquals("RENVADEX_NOTIFICATION_ID_HIGH_V916", shown.getChannelId());
            assertNotNull(((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotificationChannel(shown.getChannelId()));
        }
        // tapping the notification opens Intro on the event page
        try (ActivityScenario<Intro> tapped = ActivityScenario.launch(open)) {
            idle(8);
            // The page is read from the browser current at that moment, and the prefix check
            // allows any query string appended after the event URL.
            tapped.onActivity(intro -> assertTrue(shadowOf(HbComponentManager.getInstance().getCurrentBrowser().getBrowserWebView())
                    .getLastLoadedUrl().startsWith("http://m.shop.example/event?")));
        }
    }

    @Test
    public void installReferrerOpensItsDeepLinkOnce() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        String referrer = "renvadex%3A%2F%2Floadurl%3Furl%3Dapp%253A%252F%252Fgopage%252FBEST";
        // setPackage limits the broadcast to this app's own receivers.
        app.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER").setPackage(app.getPackageName()).putExtra("referrer", referrer));
        idle(1);
        Intent link = shadowOf(app).getNextStartedActivity();
        assertNotNull("the install referrer's deep link is opened", link);
        assertEquals(Uri.parse("renvadex://loadurl?url=app%3A%2F%2Fgopage%2FBEST"), link.getData());
        assertEquals("ad_channel_source_google", link.getStringExtra("ad_channel_source"));
        // the deep link is Intro's
        assertEquals(Intro.class.getName(), app.getPackageManager().resolveActivity(link, 0).activityInfo.name);
        // a later referrer broadcast is not handled again
        app.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER").setPackage(app.getPackageName()).putExtra("referrer", referrer));
        idle(1);
        // The second broadcast, with the same referrer, must start no activity at all.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void gameManagerGivesTheTitleOfTheOpenPage() throws Exception {
        try (ActivityScenario<Intro> scenario = launchIntro()) {
            scenario.onActivity(intro -> assertTrue(SchemeManager.getInstance().handleScheme(null, "app://redirect/http://m.shop.example/MW/x.html", intro)));
            // Gives the redirected page two seconds to load before its title is compared.
            idle(2);
            scenario.onActivity(intro -> {
                WebView page = HbComponentManager.getInstance().getCurrentBrowser().getBrowserWebView();
                assertEquals(page.getTitle(), new GameManagerImpl().getCurrentTitle());
            });
        }
    }
}
