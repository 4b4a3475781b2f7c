/*
 * Drives the app under Robolectric from its launcher to the cart of a product that asks for the
 * traffic queue, then reads the order of the requests the local server recorded. openOrderDrawer
 * waits for the main shell, routes the product link and taps through the order drawer; shown and
 * tap find views on the top page by polling. Each test waits for the queue dialog, then checks
 * which queue opcodes and whether the cart POST were sent, and in what order. Every wait polls
 * idle() a bounded number of times, so a missing screen fails with a message instead of hanging.
 */
package com.quavifen.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.test.core.app.ActivityScenario;
import androidx.test.core.app.ApplicationProvider;

import com.astuetz.PagerSlidingTabStrip;
import com.renvadex.ViewIds;
import com.renvadex.intro.Intro;
import com.renvadex.manager.HbComponentManager;
import com.renvadex.manager.SchemeManager;

import java.io.File;
import java.net.URLEncoder;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import standin.StandInServer;

/**
 * The traffic queue in front of the cart, as the program reaches it: a product whose detail asks for the queue
 * (quavifenYn "Y", its quaviFenId) is opened from the started main shell; the option picked in the order drawer
 * goes to the cart only once the queue server (the stand-in's queue.example) lets the ticket in, and the waiting
 * dialog shows the place in line meanwhile.
 */
@RunWith(RobolectricTestRunner.class)
public class QueueGateTest {
    private static final String DETAIL_URL = "http://m.shop.example/products/v1/app/products/1001/detail?";
    /**
     * CART and TICKET must equal a whole entry of server.requests, written as method, host, path
     * and query; requests whose key varies are matched by prefix through indexOf instead.
     */
    private static final String CART = "POST m.shop.example/products/v1/cart/acme-product";
    private static final String TICKET = "GET queue.example/ts.wseq?opcode=5101&sid=service_1&aid=act_cart";
    /**
     * This field is not final because refusedTicketEndsTheWaitAndTheCartGoesOn replaces it with a
     * new server in the middle of the test.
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

    private static void idle() throws InterruptedException {
        ShadowLooper.idleMainLooper(250, TimeUnit.MILLISECONDS);
        // Idling runs the main-thread tasks due within 250 ms, then the real sleep gives
        // background threads time to reach the server; a loop of 40 rounds therefore sleeps at
        // least 10 seconds before it gives up.
        Thread.sleep(250);
    }

    /** Starts the app from its launcher, routes the product link once the main shell is up, and opens the order drawer. */
    private static ActivityScenario<Intro> openOrderDrawer() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ActivityScenario<Intro> scenario = ActivityScenario.launch(launch);
        // A one-element array is used because the lambda passed to onActivity cannot assign a
        // local variable.
        boolean[] shell = {false};
        for (int i = 0; i < 60 && !shell[0]; i++) {
            idle();
            scenario.onActivity(intro -> {
                PagerSlidingTabStrip tabs = intro.findViewById(ViewIds.tabs);
                // The shell counts as up once the tab strip has built at least one tab.
                shell[0] = tabs != null && tabs.getChildCount() > 0;
            });
        }
        assertTrue("main shell", shell[0]);
        // Encoding the whole detail URL keeps its colon, slashes and trailing question mark inside
        // one path segment of the app link.
        String link = "app://go_acme_product/" + URLEncoder.encode(DETAIL_URL, "utf-8");
        scenario.onActivity(intro -> assertTrue(SchemeManager.getInstance().handleScheme(null, link, intro)));
        // Each later step waits for its own view, so nothing is tapped before the product page has
        // loaded.
        shown(scenario, "product title", withText("Stand-in limited sneakers"));
        scenario.onActivity(intro -> assertTrue(SchemeManager.getInstance().handleScheme(null, "app://pdpPurchase/open", intro)));
        tap(scenario, "order bar's buy button", withId(ViewIds.purchaseTextView));
        tap(scenario, "option Red in the option drawer", withText("Red"));
        tap(scenario, "option drawer's complete button", withId(ViewIds.completeButton));
        tap(scenario, "order drawer's cart button", withId(ViewIds.cartTextView));
        return scenario;
    }

    /**
     * Searches the fragments depth first: each fragment's own view, then its child fragments. The
     * first match wins, and a fragment without a view is searched only through its children.
     */
    private static View shownView(FragmentManager fragments, Predicate<View> test) {
        for (Fragment f : fragments.getFragments()) {
            View found = f.getView() == null ? null : shownView(f.getView(), test);
            if (found == null) found = shownView(f.getChildFragmentManager(), test);
            if (found != null) return found;
        }
        return null;
    }

    private static View shownView(View v, Predicate<View> test) {
        // A view that is not shown prunes its whole subtree, so hidden drawers and pages never
        // match.
        if (!v.isShown()) return null;
        if (test.test(v)) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = shownView(((ViewGroup) v).getChildAt(i), test);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The view that test accepts, once the page on top (drawers and sheets included) shows it. */
    private static View shown(ActivityScenario<Intro> scenario, String what, Predicate<View> test) throws InterruptedException {
        View[] shown = {null};
        for (int i = 0; i < 40 && shown[0] == null; i++) {
            idle();
            scenario.onActivity(intro -> {
                // Drawers and sheets are child fragments of the current history page, so they are
                // searched before the page's own view.
                Fragment page = HbComponentManager.getInstance().getCurrentHistoryItem().fragment;
                View v = shownView(page.getChildFragmentManager(), test);
                // A match among the child fragments is kept; otherwise the page view is searched,
                // unless the page has none, which leaves null so the loop idles again.
                shown[0] = v != null || page.getView() == null ? v : shownView(page.getView(), test);
            });
        }
        assertTrue(what + " shown", shown[0] != null);
        return shown[0];
    }

    private static void tap(ActivityScenario<Intro> scenario, String what, Predicate<View> test) throws InterruptedException {
        View v = shown(scenario, what, test);
        while (!v.isClickable()) v = (View) v.getParent();
        // The loop above climbs to the nearest clickable ancestor, so a matching label inside a
        // clickable row clicks the row; the result is copied to a final variable for use in the
        // lambda.
        View target = v;
        scenario.onActivity(intro -> target.performClick());
    }

    private static Predicate<View> withText(String text) {
        return v -> v instanceof TextView && text.contentEquals(((TextView) v).getText());
    }

    private static Predicate<View> withId(int id) {
        return v -> v.getId() == id;
    }

    /** The queue's waiting dialog, once it shows. */
    private Dialog waitingDialog() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            idle();
            Dialog d = ShadowDialog.getLatestDialog();
            // Only a showing dialog that holds the wait-count view counts, so any other dialog
            // opened along the way is passed over.
            if (d != null && d.isShowing() && d.findViewById(ViewIds.txtQuavifenWaitCount) != null) return d;
        }
        // The request log in the message shows how far the queue exchange got.
        throw new AssertionError("queue waiting dialog not shown: " + server.requests);
    }

    private static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    @Test
    public void cartWaitsInLineAndGoesOnOnceLetIn() throws Exception {
        try (ActivityScenario<Intro> scenario = openOrderDrawer()) {
            Dialog waiting = waitingDialog();
            // Three people ahead, one let in a second: third in line, about three seconds.
            assertEquals("3", text(waiting, ViewIds.txtQuavifenWaitCount));
            assertEquals("0", text(waiting, ViewIds.txtQuavifenWaitTimeMin));
            assertEquals("3", text(waiting, ViewIds.txtQuavifenWaitTimeSec));
            assertFalse(server.requests.toString(), server.requests.contains(CART));

            shown(scenario, "cart confirmation", withId(ViewIds.titleTextView).and(withText("장바구니에 담았습니다.")));
            assertFalse(waiting.isShowing());
            // The indexes must rise in this order: the ticket, then the 5002 check that lets it
            // in, then the cart.
            int ticket = server.requests.indexOf(TICKET);
            int admitted = indexOf("GET queue.example/ts.wseq?opcode=5002&key=");
            assertTrue(server.requests.toString(), ticket >= 0 && admitted > ticket && server.requests.indexOf(CART) > admitted);
        }
    }

    @Test
    public void stopLeavesTheLineWithoutTheCart() throws Exception {
        try (ActivityScenario<Intro> scenario = openOrderDrawer()) {
            Dialog waiting = waitingDialog();
            scenario.onActivity(intro -> waiting.findViewById(ViewIds.btnQuavifenStop).performClick());
            // Polls up to 12 rounds for the 5004 request that follows the stop button.
            for (int i = 0; i < 12 && indexOf("GET queue.example/ts.wseq?opcode=5004&key=") < 0; i++) idle();
            assertFalse(waiting.isShowing());
            // The ticket is given back and the line is left before the queue would have let it in.
            assertTrue(server.requests.toString(), indexOf("GET queue.example/ts.wseq?opcode=5004&key=") > 0);
            assertTrue(server.requests.toString(), indexOf("GET queue.example/ts.wseq?opcode=5002&key=") < 0);
            // Another 12 rounds, at least three seconds, give a late cart request time to appear
            // before the test asserts that none did.
            for (int i = 0; i < 12; i++) idle();
            assertFalse(server.requests.toString(), server.requests.contains(CART));
        }
    }

    @Test
    public void refusedTicketEndsTheWaitAndTheCartGoesOn() throws Exception {
        try (ActivityScenario<Intro> scenario = openOrderDrawer()) {
            Dialog waiting = waitingDialog();
            // The queue server starts over and no longer knows the ticket: the next check is refused.
            server.stop();
            // The new server also starts with an empty request log, so the indexes below count
            // only requests sent after the restart.
            server = StandInServer.start(new File("stubs/standin/data"));
            shown(scenario, "cart confirmation", withId(ViewIds.titleTextView).and(withText("장바구니에 담았습니다.")));
            assertFalse(waiting.isShowing());
            int refused = indexOf("GET queue.example/ts.wseq?opcode=5002&key=");
            assertTrue(server.requests.toString(), refused >= 0 && server.requests.indexOf(CART) > refused);
        }
    }

    /**
     * Returns the index of the first logged request that starts with prefix, or -1; it is used for
     * queue calls whose key parameter is not fixed here.
     */
    private int indexOf(String prefix) {
        for (int i = 0; i < server.requests.size(); i++) {
            if (server.requests.get(i).startsWith(prefix)) return i;
        }
        return -1;
    }
}
