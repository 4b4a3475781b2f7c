package com.renvadex.productDetail;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ActivityScenario;
import androidx.test.core.app.ApplicationProvider;

import com.astuetz.PagerSlidingTabStrip;
import com.renvadex.R;
import com.renvadex.ViewIds;
import com.renvadex.intro.Intro;
import com.renvadex.manager.HbComponentManager;
import com.renvadex.manager.SchemeManager;
import com.renvadex.productDetail.adapter.ProductDetailAdapter;
import com.renvadex.productDetail.core.ui.webview.ExternalUrlWebViewClient;

import java.io.File;
import java.net.URISyntaxException;
import java.net.URLEncoder;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import standin.StandInServer;

/**
 * The product page as the program reaches it: from the started main shell, an app://go_acme_product link goes
 * through the router to ProductDetailFragment, which fetches the product's detail JSON from the stand-in server
 * and shows its title, price and review rows; from its order bar, an option picked in the option drawer goes to the cart.
 */
@RunWith(RobolectricTestRunner.class)
public class ProductDetailRouteTest {
    /**
     * Detail endpoint of product 1000, with an empty query after the "?". openProductPage
     * percent-encodes it into the link's path, and the first test matches its request by prefix,
     * so any query the page appends does not affect that check.
     */
    private static final String DETAIL_URL = "http://m.shop.example/products/v1/app/products/1000/detail?";
    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        // Every expected title, price, review and cart text in the tests comes from the files
        // under this directory.
        server = StandInServer.start(new File("stubs/standin/data"));
    }

    @After
    public void stopServer() {
        // Stopping after each test keeps request lines and server state from carrying into the
        // next test.
        server.stop();
    }

    /**
     * One polling step. The looper call runs main-thread tasks due within the next 250 ms of
     * looper time, and the real 250 ms sleep gives background work such as network reads time to
     * post its results. Without the sleep, a reply still in flight would never arrive; without the
     * looper call, posted results would never run.
     */
    private static void idle() throws InterruptedException {
        ShadowLooper.idleMainLooper(250, TimeUnit.MILLISECONDS);
        Thread.sleep(250);
    }

    /**
     * The texts of the given views in the product page's row of item, once the page shows it; the row is scrolled
     * into the window first, as the user does.
     */
    private static String[] shownRow(ActivityScenario<Intro> scenario, Item item, int... ids) throws InterruptedException {
        // The one-element arrays let the lambda passed to onActivity write results, since it may
        // only capture effectively final locals.
        String[] texts = new String[ids.length];
        boolean[] shown = {false};
        // At most 40 rounds, about ten seconds of real time, before the assertion below fails.
        for (int i = 0; i < 40 && !shown[0]; i++) {
            idle();
            scenario.onActivity(intro -> {
                HbComponentManager.HistoryItem top = HbComponentManager.getInstance().getCurrentHistoryItem();
                // Right after routing, the page may not be on top yet; this round gives up and the
                // next one tries again.
                if (top == null || !(top.fragment instanceof ProductDetailFragment)) return;
                RecyclerView rows = ((ProductDetailFragment) top.fragment).getBinding().recyclerView;
                // A negative index means the adapter has no such row yet, as before the detail
                // JSON is parsed.
                int index = ((ProductDetailAdapter) rows.getAdapter()).indexOfItem(item);
                if (index < 0 || !rows.isShown()) return;
                RecyclerView.ViewHolder holder = rows.findViewHolderForAdapterPosition(index);
                // A null holder means the row is not bound because it lies outside the window;
                // scrolling to it lets the next round's layout bind it.
                if (holder == null) {
                    rows.scrollToPosition(index);
                    return;
                }
                for (int t = 0; t < ids.length; t++) {
                    // Each id is expected to name a TextView inside the row; a missing id or
                    // another view type throws here.
                    texts[t] = ((TextView) holder.itemView.findViewById(ids[t])).getText().toString();
                }
                shown[0] = true;
            });
        }
        // The item name in the message tells which row never showed.
        assertTrue(item + " row shown", shown[0]);
        return texts;
    }

    /** Starts the app from its launcher and routes the product link, once the main shell is up. */
    private static ActivityScenario<Intro> openProductPage() throws Exception {
        // The launch intent comes from the package manager, so the app starts the way the launcher
        // starts it; the scenario is typed as Intro, the activity it is expected to open.
        Application app = ApplicationProvider.getApplicationContext();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ActivityScenario<Intro> scenario = ActivityScenario.launch(launch);
        boolean[] shell = {false};
        // The shell counts as up once the tab strip exists and holds at least one tab view; up to
        // 60 polling rounds.
        for (int i = 0; i < 60 && !shell[0]; i++) {
            idle();
            scenario.onActivity(intro -> {
                PagerSlidingTabStrip tabs = intro.findViewById(ViewIds.tabs);
                shell[0] = tabs != null && tabs.getChildCount() > 0;
            });
        }
        assertTrue("main shell", shell[0]);

        String link = "app://go_acme_product/" + URLEncoder.encode(DETAIL_URL, "utf-8");
        // A true return means the router accepted the link; the page itself appears only on later
        // looper rounds.
        scenario.onActivity(intro -> assertTrue(SchemeManager.getInstance().handleScheme(null, link, intro)));
        return scenario;
    }

    /** The first shown view under the product page's fragments (drawers and sheets included) that test accepts. */
    private static View shownView(FragmentManager fragments, java.util.function.Predicate<View> test) {
        // Depth first in the manager's order: each fragment's own view first, then its child
        // fragments. A fragment without a view is still searched through its children.
        for (Fragment f : fragments.getFragments()) {
            View found = f.getView() == null ? null : shownView(f.getView(), test);
            if (found == null) found = shownView(f.getChildFragmentManager(), test);
            if (found != null) return found;
        }
        return null;
    }

    private static View shownView(View v, java.util.function.Predicate<View> test) {
        // isShown is false if this view or any ancestor is not visible, so a hidden subtree is
        // skipped whole.
        if (!v.isShown()) return null;
        // A parent is tested before its children, so a container that matches wins over any
        // matching descendant.
        if (test.test(v)) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = shownView(((ViewGroup) v).getChildAt(i), test);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The view that test accepts, once the product page (drawers and sheets included) shows it. */
    private static View shown(ActivityScenario<Intro> scenario, String what, java.util.function.Predicate<View> test) throws InterruptedException {
        View[] shown = {null};
        for (int i = 0; i < 40 && shown[0] == null; i++) {
            idle();
            scenario.onActivity(intro -> {
                // The page is taken from the history's top item on each round, so the search
                // follows whatever page is on top at that moment.
                Fragment page = HbComponentManager.getInstance().getCurrentHistoryItem().fragment;
                View v = shownView(page.getChildFragmentManager(), test);
                // Child fragments such as drawers and sheets are searched first; the page's own
                // view is searched only when they hold no match and the page has a view.
                shown[0] = v != null || page.getView() == null ? v : shownView(page.getView(), test);
            });
        }
        assertTrue(what + " shown", shown[0] != null);
        return shown[0];
    }

    /** Taps the shown view that test accepts, through its nearest clickable parent, as a finger does. */
    private static void tap(ActivityScenario<Intro> scenario, String what, java.util.function.Predicate<View> test) throws InterruptedException {
        // shown() waits for the view, so each tap starts only after the previous step's result is
        // on screen.
        View v = shown(scenario, what, test);
        while (!v.isClickable()) v = (View) v.getParent();
        // The copy is effectively final, so the lambda can capture it; performClick runs the click
        // listener directly, with no touch events.
        View target = v;
        scenario.onActivity(intro -> target.performClick());
    }

    private static java.util.function.Predicate<View> withText(String text) {
        // contentEquals compares characters only, so styled (spanned) text matches the plain
        // string.
        return v -> v instanceof TextView && text.contentEquals(((TextView) v).getText());
    }

    private static java.util.function.Predicate<View> withId(int id) {
        return v -> v.getId() == id;
    }

    @Test
    public void goAcmeProductLinkShowsTheProductFromTheServer() throws Exception {
        // Try-with-resources closes the scenario, which finishes the activity even when an
        // assertion fails.
        try (ActivityScenario<Intro> scenario = openProductPage()) {
            String[] title = shownRow(scenario, Item.TITLE, R.id.titleText);
            String[] price = shownRow(scenario, Item.PRICE, R.id.discountRateText, R.id.finalPriceText, R.id.selPriceText);
            assertEquals("Stand-in cotton T-shirt", title[0]);
            // The order follows the ids passed above: discount rate, final price, then selling
            // price.
            assertArrayEquals(new String[] {"20%", "12,000", "15,000"}, price);
            String[] review = shownRow(scenario, Item.REVIEW_ROW, R.id.review_text, R.id.id_text);
            assertArrayEquals(new String[] {"Soft fabric, fits well. Would buy again.", "cottonfan"}, review);
            // The request line carries no scheme; the prefix match ignores any query the page
            // appended.
            assertTrue(server.requests.toString(),
                    server.requests.stream().anyMatch(r -> r.startsWith("GET m.shop.example/products/v1/app/products/1000/detail")));
        }
    }

    @Test
    public void tabsTitleRowWithTheDetailTabSelectedLogsItsImpression() throws Exception {
        try (ActivityScenario<Intro> scenario = openProductPage()) {
            // the tabs row shows with its first tab, the product info, selected
            shownRow(scenario, Item.TABS_TITLE);
            // The check runs only after shownRow has seen the tabs row bound; by then the
            // adapter's impression state must hold "Y" under this key.
            scenario.onActivity(intro -> {
                ProductDetailFragment page = (ProductDetailFragment) HbComponentManager.getInstance().getCurrentHistoryItem().fragment;
                ProductDetailAdapter rows = (ProductDetailAdapter) page.getBinding().recyclerView.getAdapter();
                assertEquals("Y", rows.getImpressionState().optString("TABS_TITLE_BRAZE_IMPRESSION_SENT"));
            });
        }
    }

    @Test
    public void optionPickedInTheDrawerGoesToTheCart() throws Exception {
        try (ActivityScenario<Intro> scenario = openProductPage()) {
            shownRow(scenario, Item.TITLE, R.id.titleText);
            // The order bar is opened by routing this link directly, rather than by a gesture,
            // before the taps below.
            scenario.onActivity(intro -> assertTrue(SchemeManager.getInstance().handleScheme(null, "app://pdpPurchase/open", intro)));

            // The four taps must keep this order: buy button, option, complete, cart; each waits
            // for its view, which appears only after the tap before it.
            tap(scenario, "order bar's buy button", withId(ViewIds.purchaseTextView));
            tap(scenario, "option Red in the option drawer", withText("Red"));
            tap(scenario, "option drawer's complete button", withId(ViewIds.completeButton));
            tap(scenario, "order drawer's cart button", withId(ViewIds.cartTextView));
            // Both the id and the text must match the same view, so the same text elsewhere does
            // not satisfy this check.
            shown(scenario, "cart confirmation", withId(ViewIds.titleTextView).and(withText("장바구니에 담았습니다.")));
            shown(scenario, "cart count of the page's top bar", withId(ViewIds.gnb_cart_countText).and(withText("3")));
            // Two writes must reach the server: the option pick, sent with areaType=DRAW_OPTION,
            // then the cart add.
            assertTrue(server.requests.toString(),
                    server.requests.contains("POST m.shop.example/products/v1/app/products/1000/options/red?areaType=DRAW_OPTION"));
            assertTrue(server.requests.toString(), server.requests.contains("POST m.shop.example/products/v1/cart/acme-product"));
        }
    }

    @Test
    public void intentLinkInTheProductPagesWebContentOpensTheInstalledApp() throws Exception {
        try (ActivityScenario<Intro> scenario = openProductPage()) {
            shownRow(scenario, Item.TITLE, R.id.titleText);
            String link = "intent://scan/#Intent;scheme=zxing;package=com.example.scanner;end";
            scenario.onActivity(intro -> {
                ResolveInfo scanner = new ResolveInfo();
                scanner.activityInfo = new ActivityInfo();
                scanner.activityInfo.packageName = "com.example.scanner";
                scanner.activityInfo.name = "com.example.scanner.ScanActivity";
                try {
                    // Registering this ResolveInfo makes the shadow package manager report the
                    // scanner as installed, so the parsed intent resolves to its activity.
                    shadowOf(intro.getPackageManager()).addResolveInfoForIntent(Intent.parseUri(link, 0), scanner);
                } catch (URISyntaxException e) {
                    throw new AssertionError(e);
                }
                while (shadowOf(intro).getNextStartedActivity() != null) continue;
                // the product page's web content is shown through this client on the page's Intro
                WebView web = new WebView(intro);
                // The client is called directly with a new WebView; its return value is not
                // checked, only the activity it starts.
                new ExternalUrlWebViewClient(intro, web).shouldOverrideUrlLoading(web, link);
                // The loop above drained earlier started activities, so the next one is the one
                // the client started.
                Intent opened = shadowOf(intro).getNextStartedActivity();
                assertEquals("com.example.scanner", opened.getPackage());
                assertEquals("zxing://scan/", opened.getDataString());
            });
        }
    }

    @Test
    public void orderBarsCartButtonOpensTheOptionDrawer() throws Exception {
        try (ActivityScenario<Intro> scenario = openProductPage()) {
            shownRow(scenario, Item.TITLE, R.id.titleText);
            scenario.onActivity(intro -> assertTrue(SchemeManager.getInstance().handleScheme(null, "app://pdpPurchase/open", intro)));

            // The stand-in product may go to the cart (bcktExYn "N"), so the bar offers its cart button.
            tap(scenario, "order bar's cart button", withId(ViewIds.cartTextView));
            // Reaching the option drawer's Red option confirms that the cart button opened the
            // drawer.
            shown(scenario, "option Red in the option drawer", withText("Red"));
        }
    }
}
