package com.renvadex.productDetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.test.core.app.ActivityScenario;
import androidx.test.core.app.ApplicationProvider;

import com.astuetz.PagerSlidingTabStrip;
import com.renvadex.ViewIds;
import com.renvadex.gnb.icons.SideMenuIconView;
import com.renvadex.intro.Intro;
import com.renvadex.manager.HbComponentManager;
import com.renvadex.manager.SchemeManager;
import com.renvadex.subfragment.PuiListFragment;
import com.renvadex.subfragment.TabbedSubFragment;
import com.renvadex.subfragment.home.CategoryPageFragment;
import com.renvadex.subfragment.live11.Live11Manager;
import com.renvadex.subfragment.live11.ui.fragment.Live11VodFragment;
import com.renvadex.subfragment.product.ProductFragment;
import com.renvadex.subfragment.product.cell.PCellCreator;
import com.renvadex.subfragment.product.cell.PCellType;
import com.renvadex.subfragment.review.ui.fragment.GridPhotoReviewFragment;
import com.renvadex.subfragment.review.ui.fragment.ReviewDetailFragment;
import com.renvadex.setting.AppLoginActivity;
import com.renvadex.tracker.Log20Tracker;

import org.json.JSONObject;

import java.io.File;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import standin.StandInServer;

/**
 * The product area's pages as the started app reaches them, on the stand-in server's data (stubs/standin/data): a
 * product link opens the product page with its bottom sheet, its option drawer puts the product in the cart and its buy
 * button goes to the login and the order page (a product the server refuses shows its message and closes),
 * the toolbar's side menu icon opens the category page,
 * list links open their list pages, the photo-review grid opens a review, and a live VOD link plays its VOD.
 */
@RunWith(RobolectricTestRunner.class)
public class ProductJobsTest {
    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start(new File("stubs/standin/data"));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Takes seconds × 4 rounds; each advances 250 ms of looper time and sleeps 250 ms of real
     * time. For example, idle(2) takes 8 rounds, about two seconds of each; idle(0) does nothing.
     */
    private static void idle(int seconds) throws InterruptedException {
        for (int i = 0; i < seconds * 4; i++) {
            ShadowLooper.idleMainLooper(250, TimeUnit.MILLISECONDS);
            Thread.sleep(250);
        }
    }

    private static ActivityScenario<Intro> launch() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        ActivityScenario<Intro> scenario = ActivityScenario.launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        // the main shell is up once the preload's tabs are in the tab strip
        boolean[] shell = {false};
        // Up to 60 one-second rounds; the shell counts as up once the tab strip holds at least one
        // tab view.
        for (int i = 0; i < 60 && !shell[0]; i++) {
            idle(1);
            scenario.onActivity(intro -> {
                PagerSlidingTabStrip tabs = intro.findViewById(ViewIds.tabs);
                shell[0] = tabs != null && tabs.getChildCount() > 0;
            });
        }
        // The returned scenario is closed by each test's try-with-resources.
        assertTrue("main shell", shell[0]);
        return scenario;
    }

    private static String link(String command, String url) {
        // URLEncoder escapes the whole URL or JSON into one path segment. For example
        // "?prdNo=2000" becomes "%3FprdNo%3D2000", and spaces become "+".
        return "app://" + command + "/" + URLEncoder.encode(url, StandardCharsets.UTF_8);
    }

    private static void route(ActivityScenario<Intro> scenario, String link) {
        // Fails the test with the link as its message if the router does not accept it.
        scenario.onActivity(intro -> assertTrue(link, SchemeManager.getInstance().handleScheme(null, link, intro)));
    }

    private static Fragment top() {
        // Throws NullPointerException while the history is empty, so callers use it only after a
        // page has been routed.
        return HbComponentManager.getInstance().getCurrentHistoryItem().fragment;
    }

    /** The texts on screen under v. */
    private static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        texts(v, out);
        return out;
    }

    private static void texts(View v, List<String> out) {
        // Hidden views and their subtrees add nothing. Any TextView subclass, such as a Button,
        // adds its text, in depth-first order.
        if (!v.isShown()) return;
        if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
        }
    }

    private static <T extends View> T find(View v, Class<T> type) {
        // Unlike texts() and withText(), this walk ignores visibility and returns the first
        // instance in pre-order.
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = find(((ViewGroup) v).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static View withText(View v, String text) {
        // Only a shown TextView whose characters equal the text matches; children of a hidden
        // group are visited but never match, since isShown is false for them too.
        if (v.isShown() && v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = withText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The first tap on the buy button loads the product's options, the second opens the option drawer. */
    private static void openDrawer(ActivityScenario<Intro> scenario) throws InterruptedException {
        // Two taps on the same button, each followed by a two-second wait, since the drawer opens
        // only after the options have loaded.
        for (int tap = 0; tap < 2; tap++) {
            scenario.onActivity(intro -> top().getView().findViewById(ViewIds.btnRightBg).performClick());
            idle(2);
        }
    }

    private boolean requested(String prefix) {
        // Prefix match, so queries appended after the given part do not matter.
        return server.requests.stream().anyMatch(r -> r.startsWith(prefix));
    }

    @Test
    public void productLinkShowsTheProductPageAndItsWebSheet() throws Exception {
        try (ActivityScenario<Intro> scenario = launch()) {
            // Opens product 2000 through the goproduct route; the page loads its detail from the
            // local server.
            route(scenario, link("goproduct", "http://m.shop.example/MW/api/app/renvadex/product/getProductDetail.tmall?prdNo=2000"));
            idle(5);
            scenario.onActivity(intro -> {
                ProductFragment page = (ProductFragment) top();
                // the user scrolls past the product image to the product's name and price
                page.listView2.setSelection(page.productAdapter.detailIndex);
            });
            idle(1);
            // The texts are read after the one-second idle, which lets the scrolled list lay out
            // the name and price rows.
            scenario.onActivity(intro -> {
                List<String> shown = texts(top().getView());
                assertTrue(shown.toString(), shown.containsAll(List.of("Stand-in wool scarf", "24,000", "30,000", "구매하기")));
            });
            // The page's request adds detailViewType=webviewReady to the link's prdNo=2000.
            assertTrue(server.requests.toString(),
                    requested("GET m.shop.example/MW/api/app/renvadex/product/getProductDetail.tmall?prdNo=2000&detailViewType=webviewReady"));

            // the page's web content asks for a bottom sheet, then closes it
            route(scenario, link("pdpBottomSheet/show", "{\"url\":\"http://m.shop.example/products/1000/description.html\","
                    + "\"title\":\"Delivery info\",\"height\":300,\"showClose\":true,\"completeToast\":null}"));
            // The sheet's settings travel as JSON in the link path; the title given here is the
            // text the check below looks for.
            idle(2);
            scenario.onActivity(intro -> {
                // The sheet is expected to be the page's first child fragment, and its dialog
                // window holds the title.
                DialogFragment sheet = (DialogFragment) top().getChildFragmentManager().getFragments().get(0);
                assertTrue(texts(sheet.getDialog().getWindow().getDecorView()).contains("Delivery info"));
            });
            // Hiding with an empty urls list must remove the sheet fragment from the page's child
            // fragments.
            route(scenario, link("pdpBottomSheet/hide", "{\"urls\":[]}"));
            idle(1);
            scenario.onActivity(intro -> assertTrue(top().getChildFragmentManager().getFragments().isEmpty()));
        }
    }

    @Test
    public void benefitRowShowsThe11PayLineThatHasNoHighlight() throws Exception {
        try (ActivityScenario<Intro> scenario = launch()) {
            scenario.onActivity(intro -> {
                try {
                    // The 11Pay area carries only a text field and no highlight field; the row
                    // must still show that text.
                    JSONObject data = new JSONObject("{\"benefitInfoArea\":{\"benefitAreaText\":\"Card discounts\","
                            + "\"11payBenefitInfoArea\":{\"text\":\"11Pay 5% back\"}}}");
                    // The cell is built directly from its type's ordinal, with an empty second
                    // JSON and a click callback that does nothing.
                    View row = PCellCreator.createView(null, intro, PCellType.PRD_BENEFIT_DELIVERY.ordinal(), data, new JSONObject(), (tag, section, index) -> { }, null);
                    assertEquals("11Pay 5% back", ((TextView) row.findViewById(ViewIds.elevenpay_benefit_text)).getText().toString());
                } catch (org.json.JSONException e) {
                    throw new AssertionError(e);
                }
            });
        }
    }

    @Test
    public void dealCountdownShowsTheEndLabelWhenItRunsOut() throws Exception {
        try (ActivityScenario<Intro> scenario = launch()) {
            scenario.onActivity(intro -> {
                try {
                    // The end time is two seconds after Robolectric's clock, formatted to whole
                    // seconds, so truncation may shorten the gap to just over one second.
                    String end = new java.text.SimpleDateFormat("yyyyMMddHHmmss").format(new java.util.Date(org.robolectric.shadows.ShadowSystem.currentTimeMillis() + 2000));
                    View row = PCellCreator.createView(null, intro, PCellType.PRD_DEAL_TOP.ordinal(), new JSONObject(), new JSONObject().put("endTime", end), (tag, section, index) -> { }, null);
                    // Attaching the row to the window lets its countdown run on the main looper.
                    intro.addContentView(row, new android.view.ViewGroup.LayoutParams(-1, -2));
                    // Advancing four seconds of looper time moves the clock past the end time, so
                    // the countdown has to reach its end label.
                    org.robolectric.shadows.ShadowLooper.idleMainLooper(4, java.util.concurrent.TimeUnit.SECONDS);
                    assertEquals("종료", com.renvadex.databinding.DealTopCellBinding.bind(row).leftTimeText.getText().toString());
                } catch (org.json.JSONException e) {
                    throw new AssertionError(e);
                }
            });
        }
    }

    @Test
    public void buyOnTheProductPageAsksTheLoggedOutUserToLogInThenOrders() throws Exception {
        try (ActivityScenario<Intro> scenario = launch()) {
            route(scenario, link("goproduct", "http://m.shop.example/MW/api/app/renvadex/product/getProductDetail.tmall?prdNo=2000"));
            // The four-second idle lets product 2000 load before the drawer is opened.
            idle(4);
            openDrawer(scenario);
            scenario.onActivity(intro -> {
                List<String> shown = texts(top().getView());
                // With the drawer open, the total-quantity line and the price must show before the
                // third tap on the same button.
                assertTrue(shown.toString(), shown.containsAll(List.of("총 수량 1개", "24,000")));
                top().getView().findViewById(ViewIds.btnRightBg).performClick();
            });
            idle(2);
            // The order is checked with the server for one unit before anything else happens.
            assertTrue(server.requests.toString(), requested("GET m.shop.example/products/v1/app/valid/order?prdNo=2000&optQtyString=1"));
            scenario.onActivity(intro -> {
                // The user is logged out, so the next started activity is the login screen.
                Intent login = shadowOf(intro).getNextStartedActivity();
                assertEquals(AppLoginActivity.class.getName(), login.getComponent().getClassName());
                assertEquals("https://login.shop.example/auth/applogin.tmall", login.getStringExtra("URL"));
                // The order page's URL is kept as the return address, so the order resumes after
                // login.
                assertTrue(intro.loginReturnUrl, intro.loginReturnUrl.startsWith(
                        "https://buy.shop.example/MW/Order/orderBasicFirstStep.tmall?prdNo=2000&optQtyString=1"));
            });
        }
    }

    @Test
    public void cartButtonInTheDrawerPutsTheProductInTheCart() throws Exception {
        try (ActivityScenario<Intro> scenario = launch()) {
            route(scenario, link("goproduct", "http://m.shop.example/MW/api/app/renvadex/product/getProductDetail.tmall?prdNo=2000"));
            idle(4);
            openDrawer(scenario);
            // btnLeft is the drawer's cart button.
            scenario.onActivity(intro -> top().getView().findViewById(ViewIds.btnLeft).performClick());
            idle(3);
            // The cart request carries the same product and quantity as the order check.
            assertTrue(server.requests.toString(), requested("GET m.shop.example/products/v1/app/cart-om?prdNo=2000&optQtyString=1"));
            scenario.onActivity(intro -> {
                // The confirmation sheet is found by tag in the activity's fragment manager, not
                // in the page's child fragments.
                DialogFragment sheet = (DialogFragment) intro.getSupportFragmentManager().findFragmentByTag("ProductBottomDialogFragment");
                List<String> shown = texts(sheet.getDialog().getWindow().getDecorView());
                assertTrue(shown.toString(), shown.containsAll(List.of("장바구니에 담았습니다.", "바로가기")));
            });
        }
    }

    @Test
    public void cartSheetLogsItsGoToCartImpression() throws Exception {
        try (ActivityScenario<Intro> scenario = launch()) {
            route(scenario, link("goproduct", "http://m.shop.example/MW/api/app/renvadex/product/getProductDetail.tmall?prdNo=2000"));
            idle(4);
            openDrawer(scenario);
            scenario.onActivity(intro -> top().getView().findViewById(ViewIds.btnLeft).performClick());
            idle(3);
            scenario.onActivity(intro -> {
                assertNotNull(intro.getSupportFragmentManager().findFragmentByTag("ProductBottomDialogFragment"));
                // The queue is read while holding its lock, so a writer that takes the same lock
                // cannot change it during the stream.
                synchronized (Log20Tracker.queue) {
                    // the cart sheet's dialog is made before its view, and the impression is logged there
                    assertTrue(Log20Tracker.queue.toString(), Log20Tracker.queue.stream()
                            .anyMatch(r -> "impression.buy_box_cart.cart_go".equals(r.optString("action_id"))));
                }
            });
        }
    }

    @Test
    public void productPageRefusedByTheServerShowsItsMessageAndCloses() throws Exception {
        try (ActivityScenario<Intro> scenario = launch()) {
            // The /ended/ path with prdNo=2001 is the product the server refuses.
            route(scenario, link("goproduct", "http://m.shop.example/MW/api/app/renvadex/product/ended/getProductDetail.tmall?prdNo=2001"));
            idle(4);
            scenario.onActivity(intro -> {
                // The refusal appears as the latest dialog, and its message text is checked below.
                Dialog alert = ShadowDialog.getLatestDialog();
                View window = alert.getWindow().getDecorView();
                assertTrue(alert.isShowing());
                assertTrue(texts(window).toString(), texts(window).contains("판매가 종료된 상품입니다."));
                View ok = withText(window, "확인");
                while (!ok.hasOnClickListeners()) ok = (View) ok.getParent();
                ok.performClick();
            });
            idle(1);
            scenario.onActivity(intro -> {
                HbComponentManager.HistoryItem item = HbComponentManager.getInstance().getCurrentHistoryItem();
                // Confirming closes the product page: afterwards either no page is on top or the
                // top page is some other page.
                assertTrue(item == null || !(item.fragment instanceof ProductFragment));
            });
        }
    }

    @Test
    public void sideMenuIconOpensTheCategoryPage() throws Exception {
        try (ActivityScenario<Intro> scenario = launch()) {
            scenario.onActivity(intro -> {
                // The icon is searched in the whole window, since it sits in the toolbar outside
                // any page fragment.
                SideMenuIconView icon = find(intro.getWindow().getDecorView(), SideMenuIconView.class);
                assertNotNull("side menu icon", icon);
                icon.performClick();
            });
            idle(3);
            scenario.onActivity(intro -> {
                assertTrue(String.valueOf(top()), top() instanceof CategoryPageFragment);
                List<String> shown = texts(top().getView());
                // the service grid and the first category's blocks
                assertTrue(shown.toString(), shown.containsAll(List.of("Mart", "Warm coats", "Wool and down")));
            });
            // ctgrNo=10 is the first category, whose blocks are checked above.
            assertTrue(server.requests.toString(), requested("GET m.shop.example/MW/Category/categoryPui.tmall?ctgrNo=10"));

            // a footer's side menu link on the open category page loads it again in place
            Fragment page = top();
            // Clearing the list leaves only requests made after the side menu link, so the check
            // below proves a fresh load.
            server.requests.clear();
            route(scenario, "app://sidemenu/open");
            idle(2);
            // Same instance: the open category page reloads in place instead of pushing a new
            // page.
            assertSame(page, top());
            assertTrue(server.requests.toString(), requested("GET m.shop.example/MW/Category/categoryPage.tmall"));
        }
    }

    @Test
    public void listLinksShowTheirRows() throws Exception {
        try (ActivityScenario<Intro> scenario = launch()) {
            // gopui opens a list page; the next link routes on top of it in the same scenario.
            route(scenario, link("gopui", "http://m.shop.example/MW/CMS/PuiList.tmall?ctgrNo=5"));
            idle(3);
            scenario.onActivity(intro -> {
                assertTrue(String.valueOf(top()), top() instanceof PuiListFragment);
                List<String> shown = texts(top().getView());
                assertTrue(shown.toString(), shown.containsAll(List.of("Winter picks: 2", "Knit gloves", "9,900", "Fleece hat", "12,500")));
            });

            route(scenario, link("gopuihome", "http://m.shop.example/MW/CMS/MobilePage.tmall?pageId=living"));
            idle(3);
            scenario.onActivity(intro -> {
                // gopuihome opens a tabbed page, whose first tab's texts are checked.
                assertTrue(String.valueOf(top()), top() instanceof TabbedSubFragment);
                List<String> shown = texts(top().getView());
                assertTrue(shown.toString(), shown.containsAll(List.of("Cosy bedding", "Duvets and pillows")));
            });
        }
    }

    @Test
    public void photoReviewGridOpensTheTappedReview() throws Exception {
        try (ActivityScenario<Intro> scenario = launch()) {
            route(scenario, link("goGridPhotoReview", "http://m.shop.example/products/v1/app/reviews/gallery?prdNo=1000"));
            idle(3);
            scenario.onActivity(intro -> {
                assertTrue(String.valueOf(top()), top() instanceof GridPhotoReviewFragment);
                // the first photo holds two images: its count shows; the user taps it
                View cell = withText(top().getView(), "2");
                assertNotNull(texts(top().getView()).toString(), cell);
                while (!cell.hasOnClickListeners()) cell = (View) cell.getParent();
                cell.performClick();
            });
            // The four-second idle lets the review detail load before its text is checked.
            idle(4);
            scenario.onActivity(intro -> {
                assertTrue(String.valueOf(top()), top() instanceof ReviewDetailFragment);
                assertTrue(texts(top().getView()).contains("생각보다 두툼하고 따뜻해요. 세탁 후에도 보풀이 없어요."));
            });
        }
    }

    @Test
    public void liveVodLinkShowsTheVodTitle() throws Exception {
        try (ActivityScenario<Intro> scenario = launch()) {
            route(scenario, link("liveVod", "https://live-view.shop.example/vods/43"));
            idle(6);
            scenario.onActivity(intro -> {
                // The VOD page lives in the Live11 swipe container rather than in the history, so
                // it is read from there.
                Fragment page = Live11Manager.getOrCreate().live11SwipeFragment.getCurrentFragment();
                assertTrue(String.valueOf(page), page instanceof Live11VodFragment);
                assertTrue(texts(page.getView()).toString(), texts(page.getView()).contains("지난 방송: 주방용품 모음"));
            });
            // The VOD id 43 from the link's path reappears in the request to the media server.
            assertTrue(server.requests.toString(), requested("GET media-vod.example/v1/broadcasts/43/vod-info"));
        }
    }
}
