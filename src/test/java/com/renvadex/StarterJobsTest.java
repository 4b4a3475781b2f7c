package com.renvadex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.lifecycle.Lifecycle;
import androidx.test.core.app.ActivityScenario;

import com.renvadex.data.DataManager;
import com.renvadex.gift.SendGiftMessageActivity;
import com.renvadex.gift.model.GiftStartDestination;
import com.renvadex.gift.model.GiftStartingPoint;
import com.renvadex.intro.Intro;

import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Stream;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import standin.StandInServer;

/**
 * The gift start from the messaging app, as the program joins it: the messaging app's plugin intent opens
 * SendGiftMessageActivity, which starts Intro with the gift destination; once the intro is done, Intro hands the
 * start to RcsProcessManager, which opens the preload's PRESENT tab (app://gopage/PRESENT). The stand-in preload
 * of this test carries a PRESENT tab next to the usual two. Back on the gift screen, the flow ends; nothing in the
 * tree hands RcsProcessManager a gift message (setMessage has no caller), so no plugin card goes back.
 */
@RunWith(RobolectricTestRunner.class)
public class StarterJobsTest {
    private static final String PRESENT_PAGE = "http://m.shop.example/MW/html/present.html";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        Path data = folder.getRoot().toPath();
        Path given = Paths.get("stubs/standin/data");
        try (Stream<Path> files = Files.walk(given)) {
            for (Path p : (Iterable<Path>) files::iterator) {
                Path to = data.resolve(given.relativize(p).toString());
                if (Files.isDirectory(p)) Files.createDirectories(to); else Files.copy(p, to);
            }
        }
        // the preload, in EUC-KR as the app reads it, with the gift tab that app://gopage/PRESENT selects
        Charset eucKr = Charset.forName("EUC-KR");
        for (String name : new String[] {"m.shop.example/MW/Hybrid/app_preload_v9.jsp", "m.shop.example/MW/App/preload/app_preload_v2022.js"}) {
            Path file = data.resolve(name);
            JSONObject preload = new JSONObject(new String(Files.readAllBytes(file), eucKr));
            preload.getJSONArray("tabs").put(new JSONObject().put("key", "PRESENT").put("type", "webView").put("title", "선물하기").put("url", PRESENT_PAGE));
            Files.write(file, preload.toString().getBytes(eucKr));
        }
        server = StandInServer.start(data.toFile());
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

    private static void collectLoadedUrls(View v, List<String> out) {
        if (v instanceof WebView) out.add(shadowOf((WebView) v).getLastLoadedUrl());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collectLoadedUrls(((ViewGroup) v).getChildAt(i), out);
        }
    }

    /** The plugin intent of the messaging app, with the numbers the user picked there. */
    private static ActivityController<SendGiftMessageActivity> giftScreen(String... numbers) {
        Intent plugin = new Intent();
        plugin.putExtra("EXTRA_KEY_FROM_MESSAGE_APP", true);
        plugin.putExtra("EXTRA_KEY_PLUGIN_VERSION", 1);
        plugin.putStringArrayListExtra("EXTRA_KEY_PHONE_NUMBER", new ArrayList<>(List.of(numbers)));
        return Robolectric.buildActivity(SendGiftMessageActivity.class, plugin).setup();
    }

    @Test
    public void giftFromTheMessagingAppOpensTheGiftTabOnceAndSendsNoCardWithoutAMessage() throws Exception {
        ActivityController<SendGiftMessageActivity> gift = giftScreen("010-1234-5678");
        Intent start = shadowOf(gift.get()).getNextStartedActivity();
        assertEquals(Intro.class.getName(), start.getComponent().getClassName());
        assertEquals("http://www.shop.example/connect/Gateway.tmall?XSITE=1001457662", String.valueOf(start.getData()));
        GiftStartDestination destination = start.getParcelableExtra("EXTRA_GIFT_DESTINATION");
        assertEquals(GiftStartingPoint.RCS_GIFT, destination.getStartingPoint());
        assertEquals("01012345678", destination.getPhoneNumber());

        try (ActivityScenario<Intro> scenario = ActivityScenario.launch(start)) {
            // after the intro, the gift tab is the one shown, and its page loads
            boolean[] shown = {false};
            List<String> loaded = new ArrayList<>();
            for (int i = 0; i < 60 && !shown[0]; i++) {
                ShadowLooper.idleMainLooper(250, TimeUnit.MILLISECONDS);
                Thread.sleep(250);
                scenario.onActivity(intro -> {
                    loaded.clear();
                    collectLoadedUrls(intro.getWindow().getDecorView(), loaded);
                    shown[0] = loaded.stream().anyMatch(u -> u != null && u.startsWith(PRESENT_PAGE));
                });
            }
            assertTrue(loaded.toString(), shown[0]);
            scenario.onActivity(intro -> {
                // the pager loops through the tabs: its item modulo the tab count is the tab shown
                int page = intro.getViewPager().getCurrentItem();
                int tab = page % DataManager.getInstance().getTabList().length();
                assertEquals("PRESENT", DataManager.getInstance().getTabList().optJSONObject(tab).optString("key"));
                // the user goes to the home tab; coming back to the shop does not route the gift start again
                intro.getViewPager().setCurrentItem(page - tab, false);
            });
            scenario.moveToState(Lifecycle.State.STARTED);
            scenario.moveToState(Lifecycle.State.RESUMED);
            idle(2);
            scenario.onActivity(intro -> assertEquals(0, intro.getViewPager().getCurrentItem() % DataManager.getInstance().getTabList().length()));
        }

        // back on the gift screen with no gift message written: it closes and hands the messaging app no card
        gift.pause().stop().restart().start().resume();
        assertTrue(gift.get().isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(gift.get()).getResultCode());
        assertNull(shadowOf(gift.get()).getResultIntent());
    }

    @Test
    public void giftScreenClosesOnATouchAndAStartWithoutANumberHasNoDestination() {
        ActivityController<SendGiftMessageActivity> gift = giftScreen("010-1234-5678");
        long now = SystemClock.uptimeMillis();
        gift.get().getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10f, 10f, 0));
        assertTrue(gift.get().isFinishing());
        assertNull(shadowOf(gift.get()).getResultIntent());

        // no number picked in the messaging app: Intro is started with no gift page to go to
        Intent start = shadowOf(giftScreen().get()).getNextStartedActivity();
        assertEquals(Uri.EMPTY.toString(), String.valueOf(start.getData()));
        GiftStartDestination destination = start.getParcelableExtra("EXTRA_GIFT_DESTINATION");
        assertEquals(GiftStartingPoint.NONE, destination.getStartingPoint());
        assertEquals("", destination.getPhoneNumber());
    }
}
