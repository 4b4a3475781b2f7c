package com.renvadex.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.net.Uri;
import android.os.BatteryManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.test.core.app.ActivityScenario;
import androidx.test.core.app.ApplicationProvider;

import com.renvadex.R;
import com.renvadex.ViewIds;
import com.renvadex.code.CameraPreviewActivity;
import com.renvadex.code.QRCodeDetailActivity;
import com.renvadex.edgesheet.EdgeSheetView;
import com.renvadex.intro.Intro;
import com.renvadex.manager.HbComponentManager;
import com.renvadex.manager.SchemeManager;
import com.renvadex.subfragment.category.CategoryFragment;
import com.renvadex.subfragment.product.CartIconDialog;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import standin.StandInServer;

/**
 * The app's overlays and the jobs that reach it from outside while it runs, each from the start: a category
 * page's billboard opens the fashion edge sheet (stubs/standin/data: MW/Ctgr/fashion/PageDataAjax.tmall and its
 * view-all JSON), a page's movie command shows the deal popup, a cart add plays the cart animation, a page's
 * shortcut command pins a launcher shortcut, a scanned QR code comes back to the running app, and a deep link
 * that arrives while the app runs opens its page.
 */
@RunWith(RobolectricTestRunner.class)
public class OverlayJobsTest {
    private static final String CATEGORY = "http://m.shop.example/MW/Ctgr/fashion/PageDataAjax.tmall?ctgrNo=2";
    /**
     * Payload of the moviepopup command, URL-encoded into the scheme; the popup test expects its
     * movieTitle and prdNm, and expects the numbers 19900, 25000 and 1200 back with grouping
     * separators as "19,900", "25,000원" and "1,200개 구매".
     */
    private static final String MOVIE = "{\"prdNo\":\"1000\",\"prdNm\":\"Linen shirt\",\"finalDscPrc\":\"19900\",\"selPrc\":\"25000\","
            + "\"selQty\":\"1200\",\"imgUrl\":\"http://m.shop.example/img/products/1000/main.png\",\"movieTitle\":\"Summer shirts live\","
            + "\"movie\":{\"movieNo\":\"77\",\"movieImgUrl\":\"http://m.shop.example/img/products/1000/main.png\",\"movieRunningTime\":\"30\","
            + "\"moviePlayCnt\":5,\"iMovies\":{},\"aMovies\":{}}}";

    /**
     * Set by startServer before each test and stopped by stopServer after it, so every test talks
     * to a freshly started server.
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

    /**
     * Runs seconds * 4 rounds, and each round advances the main looper by 250 ms and then sleeps
     * 250 ms of real time; idle(12), for example, is 48 rounds or about 12 s on both clocks. The
     * real sleep gives background threads time to finish their server calls, and the looper step
     * delivers what they post and runs delayed tasks and animations.
     */
    private static void idle(int seconds) throws InterruptedException {
        for (int i = 0; i < seconds * 4; i++) {
            ShadowLooper.idleMainLooper(250, TimeUnit.MILLISECONDS);
            Thread.sleep(250);
        }
    }

    /**
     * Walks the tree depth first and stops at any view that is not VISIBLE, so nothing under a
     * hidden or gone parent is collected. It adds the text of each non-empty TextView and returns
     * the same list it was given. Callers pass a new list and check it with containsAll, so the
     * tree order of the texts does not matter.
     */
    private static List<String> shownTexts(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) return out;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) shownTexts(((ViewGroup) view).getChildAt(i), out);
        }
        return out;
    }

    /**
     * The package's launcher intent, which the tests use to start Intro as a tap on the app icon
     * would.
     */
    private static Intent launcher() {
        Application app = ApplicationProvider.getApplicationContext();
        return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    }

    private static Intent categoryLink() throws Exception {
        String link = "app://gocategory/" + URLEncoder.encode(CATEGORY, "utf-8");
        return new Intent(Intent.ACTION_VIEW, Uri.parse("renvadex://loadurl?url=" + URLEncoder.encode(link, "utf-8")));
    }

    /** The view of the given id in the list of the category page on top, once that page has shown it (up to 60 s). */
    private static View awaitCategoryRow(int id) throws InterruptedException {
        // Polls once per idle second for up to 60 rounds. It yields null while there is no current
        // history item or the item is not a CategoryFragment, so a page that is still loading
        // simply counts as not yet shown.
        for (int i = 0; i < 60; i++) {
            idle(1);
            HbComponentManager.HistoryItem item = HbComponentManager.getInstance().getCurrentHistoryItem();
            View view = item != null && item.fragment instanceof CategoryFragment ? ((CategoryFragment) item.fragment).listView.findViewById(id) : null;
            if (view != null) return view;
        }
        throw new AssertionError("the category page shows no view " + id);
    }

    @Test
    public void billboardViewAllOpensTheFashionSheetWithItsTabsAndBrands() throws Exception {
        Intent launch = launcher();
        // Putting the link on the launch intent makes the category page open during the cold
        // start, unlike the running-app test, which delivers the link through newIntent.
        launch.setData(categoryLink().getData());
        try (ActivityScenario<Intro> scenario = ActivityScenario.launch(launch)) {
            // The view-all row's click opens the edge sheet, and idle(4) gives the sheet time to
            // fetch its view-all data and lay out its tabs and brands.
            awaitCategoryRow(ViewIds.view_all).performClick();
            idle(4);
            scenario.onActivity(intro -> {
                View sheet = intro.findViewById(ViewIds.edge_sheet_view);
                assertEquals(View.VISIBLE, sheet.getVisibility());
                List<String> texts = shownTexts(sheet, new ArrayList<>());
                assertTrue(texts.toString(), texts.containsAll(List.of("Fashion", "Beauty", "Acme Wear", "New season coats", "Northline")));
                // a tap on the sheet's own content keeps it open
                sheet.findViewById(ViewIds.root_layout).performClick();
            });
            // After the tap on root_layout, two seconds pass before the sheet is checked; a close
            // animation triggered by the tap would have finished in that time, so isShowing still
            // being true shows the tap kept it open.
            idle(2);
            scenario.onActivity(intro -> assertTrue(((EdgeSheetView) intro.findViewById(ViewIds.edge_sheet_view)).isShowing()));
        }
    }

    @Test
    public void deepLinkArrivingWhileTheAppRunsOpensItsPage() throws Exception {
        // setup() runs create, start and resume, and idle(12) lets start-up settle so the link
        // arrives at an already running app.
        ActivityController<Intro> controller = Robolectric.buildActivity(Intro.class, launcher()).setup();
        idle(12);
        // as on a device: the running Intro (singleTask) pauses, gets the new intent, resumes
        controller.pause().newIntent(categoryLink()).resume();
        // Waiting for the view-all row confirms the category page is on top; the texts are then
        // read from nativeContainer in that row's window.
        List<String> texts = shownTexts(awaitCategoryRow(ViewIds.view_all).getRootView().findViewById(ViewIds.nativeContainer), new ArrayList<>());
        assertTrue(texts.toString(), texts.containsAll(List.of("Spring looks", "Coats and jackets")));
    }

    @Test
    public void movieCommandShowsTheDealPopupWithItsProduct() throws Exception {
        try (ActivityScenario<Intro> scenario = ActivityScenario.launch(launcher())) {
            idle(12);
            scenario.onActivity(intro -> {
                try {
                    // handleScheme returns whether it took the command. The encoding's checked
                    // exception is wrapped in an AssertionError because the onActivity callback
                    // cannot throw checked exceptions.
                    assertTrue(SchemeManager.getInstance().handleScheme(null, "app://moviepopup/show/" + URLEncoder.encode(MOVIE, "utf-8"), intro));
                } catch (Exception e) {
                    throw new AssertionError(e);
                }
            });
            idle(3);
            scenario.onActivity(intro -> {
                // The popup is looked up by the fragment tag "dialog", and its texts are read from
                // the dialog window's decor view.
                DialogFragment popup = (DialogFragment) intro.getSupportFragmentManager().findFragmentByTag("dialog");
                List<String> texts = shownTexts(popup.requireDialog().getWindow().getDecorView(), new ArrayList<>());
                assertTrue(texts.toString(), texts.containsAll(List.of("Summer shirts live", "Linen shirt", "19,900", "25,000원", "1,200개 구매")));
            });
        }
    }

    @Test
    public void addBasketCommandPlaysTheCartAnimationAndCloses() throws Exception {
        try (ActivityScenario<Intro> scenario = ActivityScenario.launch(launcher())) {
            idle(12);
            scenario.onActivity(intro -> assertTrue(SchemeManager.getInstance().handleScheme(null, "app://showAnimation/addBasket", intro)));
            // No idle comes before this lookup, so the cart dialog has to be showing as soon as
            // handleScheme returns.
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog instanceof CartIconDialog && dialog.isShowing());
            idle(1);
            // the check has replaced the bouncing arrow; then the icon flies to the cart and the overlay closes
            assertEquals(View.GONE, dialog.findViewById(ViewIds.cartArrow).getVisibility());
            // Three more seconds cover the flight to the cart, after which the dialog must have
            // dismissed itself.
            idle(3);
            assertFalse(dialog.isShowing());
        }
    }

    @Test
    public void shortcutCommandPinsALauncherShortcutToThePage() throws Exception {
        try (ActivityScenario<Intro> scenario = ActivityScenario.launch(launcher())) {
            idle(12);
            // Url becomes the target of the shortcut and IconName its short label, as the
            // assertions below check.
            String json = "{\"Url\":\"app://gosearchpopup/SEARCH\",\"IconName\":\"Search\"}";
            scenario.onActivity(intro -> {
                try {
                    assertTrue(SchemeManager.getInstance().handleScheme(null, "app://shortcut/" + URLEncoder.encode(json, "utf-8"), intro));
                } catch (Exception e) {
                    throw new AssertionError(e);
                }
            });
            Application app = ApplicationProvider.getApplicationContext();
            List<ShortcutInfo> pinned = app.getSystemService(ShortcutManager.class).getPinnedShortcuts();
            assertEquals(1, pinned.size());
            assertEquals("Search", pinned.get(0).getShortLabel().toString());
            // The pinned shortcut opens the app with the command in the "loadurl" extra rather
            // than as the intent's data.
            assertEquals("app://gosearchpopup/SEARCH", pinned.get(0).getIntent().getStringExtra("loadurl"));
        }
    }

    @Test
    public void scannedQrCodeShowsOnTheDetailScreenAndItsSearchOpensTheSearchPage() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        // the device's battery state, which the scan command checks first
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 80));
        try (ActivityScenario<Intro> scenario = ActivityScenario.launch(launcher())) {
            idle(12);
            scenario.onActivity(intro -> {
                assertTrue(SchemeManager.getInstance().handleScheme(null, "app://code/qrcode", intro));
                // The scan command starts CameraPreviewActivity, and getNextStartedActivity takes
                // that intent off the shadow's queue so the next call sees the detail screen.
                Intent scan = shadowOf(intro).getNextStartedActivity();
                assertEquals(CameraPreviewActivity.class.getName(), scan.getComponent().getClassName());
                // Feeds back the scanner's answer with result code 4002 and a CODE_VALUE in which
                // ";" separates two parts.
                shadowOf(intro).receiveResult(scan, 4002, new Intent().putExtra("CODE_VALUE", "Linen shirt;size M"));
                Intent detail = shadowOf(intro).getNextStartedActivity();
                // Robolectric does not run the started activity itself, so the detail screen is
                // built from the intent Intro started; it shows the ";" as a line break.
                QRCodeDetailActivity screen = Robolectric.buildActivity(QRCodeDetailActivity.class, detail).setup().get();
                assertEquals("Linen shirt\nsize M", ((TextView) screen.findViewById(R.id.qrcode_msg)).getText().toString());
                screen.findViewById(R.id.qr_send_btn).performClick();
                // Hands the detail screen's result back to Intro by hand, since the two activities
                // are not linked by the framework here.
                shadowOf(intro).receiveResult(detail, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
            });
            idle(2);
            scenario.onActivity(intro -> {
                WebView page = HbComponentManager.getInstance().getCurrentWebView();
                String url = shadowOf(page).getLastLoadedUrl();
                // Only the prefix up to the first word is checked, so the rest of the keyword's
                // encoding does not affect the test.
                assertTrue(url, url.startsWith("http://search.shop.example/MW/search?searchKeyword=Linen"));
            });
        }
    }
}
