package com.renvadex.subfragment.live11;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.test.core.app.ActivityScenario;
import androidx.test.core.app.ApplicationProvider;

import com.renvadex.intro.Intro;
import com.renvadex.manager.AppManager;
import com.renvadex.manager.HbComponentManager;
import com.renvadex.subfragment.live11.ui.fragment.Live11Fragment;
import com.renvadex.subfragment.review.ui.fragment.ReviewDetailFragment;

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
import org.robolectric.shadows.ShadowLooper;

import standin.StandInServer;

/**
 * Live shopping and review reading from the started app, on the stand-in server's data (stubs/standin/data):
 * a live gate link opens the live swipe screen the way its app://live11 handler does, the gate page hands over
 * the broadcast's URL, and the broadcast's title shows while the player (the IVS engine stand-in, which plays
 * nothing) takes its error path; app://review_detail opens the review detail page, which shows the review's text.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveAndReviewTest {
    /**
     * An instance field, set anew before every test and stopped after it.
     */
    private StandInServer server;

    // started inside the test's sandbox, whose TLS the app's https clients use
    @Before
    public void startServer() throws Exception {
        server = StandInServer.start(new File("stubs/standin/data"));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static void idle(int seconds) throws InterruptedException {
        // Each round gives 250 ms of looper clock plus 250 ms of real sleep, four rounds a second,
        // so idle(12) is 48 rounds.
        for (int i = 0; i < seconds * 4; i++) {
            ShadowLooper.idleMainLooper(250, TimeUnit.MILLISECONDS);
            Thread.sleep(250);
        }
    }

    private static ActivityScenario<Intro> launch() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        ActivityScenario<Intro> scenario = ActivityScenario.launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        // Twelve seconds, longer than the other idles here, so Intro has finished starting before
        // a test opens anything.
        idle(12);
        return scenario;
    }

    private static void texts(View v, List<String> out) {
        // Every TextView is collected, including empty or hidden ones, so the checks here use
        // contains rather than exact lists.
        if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
        }
    }

    @Test
    public void liveGateLinkShowsTheBroadcastTitle() throws Exception {
        String gate = "http://m.shop.example/MW/Gate/liveBroadcastGate.tmall?broadcastNo=42";
        try (ActivityScenario<Intro> scenario = launch()) {
            // what the app://live11/<gate> handler does
            scenario.onActivity(intro -> Live11Manager.getOrCreate().setMessageUrl(gate));
            idle(3);
            scenario.onActivity(intro -> {
                Fragment page = Live11Manager.getOrCreate().live11SwipeFragment.getCurrentFragment();
                assertTrue(String.valueOf(page), page instanceof Live11Fragment);
                WebView web = ((Live11Fragment) page).getBinding().webView;
                // The swipe page's WebView must have loaded exactly the gate URL before the
                // hand-off is simulated.
                assertEquals(gate, shadowOf(web).getLastLoadedUrl());
                // the gate page moves on to the broadcast
                shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://live-svc.shop.example/v1/broadcasts/42/init");
            });
            // Seven seconds let the fragment fetch the broadcast from the server and let the
            // player take its error path.
            idle(7);
            scenario.onActivity(intro -> {
                Fragment page = Live11Manager.getOrCreate().live11SwipeFragment.getCurrentFragment();
                // isVisible checks that the player's error path left the page shown.
                assertTrue(page instanceof Live11Fragment && page.isVisible());
                assertEquals("겨울 이불 특가 라이브", ((Live11Fragment) page).getBroadcastTitleText().getText().toString());
                assertEquals("리빙 채널", ((Live11Fragment) page).getChannelNameText().getText().toString());
            });
        }
    }

    @Test
    public void reviewDetailLinkShowsTheReviewText() throws Exception {
        String url = "http://m.shop.example/products/v1/app/reviews/detail?prdNo=1000&contMapNo=101";
        try (ActivityScenario<Intro> scenario = launch()) {
            // The Charset overload of URLEncoder.encode throws no checked exception, so it needs
            // no try block inside the lambda. The whole detail URL, query included, becomes one
            // argument of the command.
            scenario.onActivity(intro -> AppManager.getInstance().openUrl("app://review_detail/" + URLEncoder.encode(url, java.nio.charset.StandardCharsets.UTF_8)));
            idle(5);
            scenario.onActivity(intro -> {
                // The detail page is a fragment in the router's history, not a new activity, so it
                // is read from HbComponentManager's current item.
                Fragment page = HbComponentManager.getInstance().getCurrentHistoryItem().fragment;
                assertTrue(String.valueOf(page), page instanceof ReviewDetailFragment);
                List<String> shown = new ArrayList<>();
                texts(page.getView(), shown);
                // The review body and a second text from the review data must both be among the
                // page's texts.
                assertTrue(shown.toString(), shown.contains("생각보다 두툼하고 따뜻해요. 세탁 후에도 보풀이 없어요."));
                assertTrue(shown.toString(), shown.contains("겨울손님"));
            });
        }
    }
}
