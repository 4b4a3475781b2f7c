package com.renvadex.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.test.core.app.ActivityScenario;
import androidx.test.core.app.ApplicationProvider;

import com.renvadex.ViewIds;
import com.renvadex.gnb.icons.SubToolbarIconCustom;
import com.renvadex.intro.Intro;
import com.renvadex.popupbrowser.PopupBrowserManager;
import com.renvadex.popupbrowser.SPopupBrowser;

import java.io.File;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;
import java.util.stream.Stream;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import standin.StandInServer;

/**
 * app:// commands of pages in the running app, each from the started Intro as a page sends it: a page selects an icon
 * of the bottom toolbar that the preload gives and shows a product image on another; a page in the popup browser shows
 * and hides its loading spinner and loads the page of its iotSetting JSON; a popup over a product page opens its link
 * in the outside browser and closes; a product page's bottom sheet closes even when its hide command is broken.
 */
@RunWith(RobolectricTestRunner.class)
public class CommandJobsTest {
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

    private static void idle(int quarters) throws InterruptedException {
        for (int i = 0; i < quarters; i++) {
            ShadowLooper.idleMainLooper(250, TimeUnit.MILLISECONDS);
            Thread.sleep(250);
        }
    }

    /** Launches Intro as the launcher does and waits for the end of the intro (its overlay is gone). */
    private static ActivityScenario<Intro> launchStarted() throws InterruptedException {
        Application app = ApplicationProvider.getApplicationContext();
        ActivityScenario<Intro> scenario = ActivityScenario.launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        idleUntil(() -> Intro.instance != null && Intro.instance.getViewPager() != null && Intro.instance.introOverlay == null);
        return scenario;
    }

    private static String link(String command, String json) throws Exception {
        return "app://" + command + "/" + URLEncoder.encode(json, "utf-8");
    }

    /** Runs an app:// command from the started Intro, as a page sends it. */
    private static void route(ActivityScenario<Intro> scenario, String command, int quarters) throws InterruptedException {
        scenario.onActivity(intro -> assertTrue(command, SchemeManager.getInstance().handleScheme(null, command, intro)));
        idle(quarters);
    }

    /** The page shown in a popup browser navigates to url, as a link or script of the page does. */
    private static boolean navigate(SPopupBrowser popup, String url) {
        WebView page = popup.webView;
        return shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, url);
    }

    private static Fragment top() {
        return HbComponentManager.getInstance().getCurrentHistoryItem().fragment;
    }

    @Test
    public void toolbarCommandsSelectAnIconOfThePreloadsToolbarAndShowAProductImage() throws Exception {
        // the preload gives the second tab its own toolbar: home and two icons of the server's
        Path data = Files.createTempDirectory("standin-toolbar");
        Path shipped = new File("stubs/standin/data").toPath();
        try (Stream<Path> files = Files.walk(shipped)) {
            for (Path f : (Iterable<Path>) files::iterator) {
                Path to = data.resolve(shipped.relativize(f).toString());
                if (Files.isDirectory(f)) Files.createDirectories(to);
                else Files.copy(f, to, StandardCopyOption.REPLACE_EXISTING);
            }
        }
        Path preload = data.resolve("m.shop.example/MW/Hybrid/app_preload_v9.jsp");
        Charset eucKr = Charset.forName("EUC-KR");
        JSONObject json = new JSONObject(new String(Files.readAllBytes(preload), eucKr));
        json.getJSONArray("tabs").getJSONObject(1).put("toolbarInfo", new JSONObject("{backColor:'#ffffff',items:[{type:'home',title:'Home'},"
                + "{title:'Deals',iconUrl:'http://m.shop.example/img/deals.png',selectedIconUrl:'http://m.shop.example/img/deals_on.png',selectedBarColor:'#ff0038'},"
                + "{title:'Coupons',iconUrl:'http://m.shop.example/img/coupons.png',selectedIconUrl:'http://m.shop.example/img/coupons_on.png',selectedBarColor:'#ff0038'}]}"));
        Files.write(preload, json.toString().getBytes(eucKr));
        server.stop();
        server = StandInServer.start(data.toFile());

        try (ActivityScenario<Intro> scenario = launchStarted()) {
            // the user swipes to the second tab, whose toolbar shows
            scenario.onActivity(intro -> intro.getViewPager().setCurrentItem(intro.getViewPager().getCurrentItem() + 1));
            idle(4);
            route(scenario, link("toolbar/selected", "{\"selectedItem\":1}"), 2);
            route(scenario, link("toolbar/setImage", "{\"itemIndex\":2,\"imageUrl\":\"http://m.shop.example/img/scarf.png\"}"), 2);
            scenario.onActivity(intro -> {
                ViewGroup bar = intro.getSubtoolbarLayout().findViewById(ViewIds.icon_container);
                assertEquals(3, bar.getChildCount());
                View deals = bar.getChildAt(1), coupons = bar.getChildAt(2);
                assertTrue(deals instanceof SubToolbarIconCustom && coupons instanceof SubToolbarIconCustom);
                // the selected icon gets its bar colour, the other none
                assertEquals(Color.parseColor("#ff0038"), ((ColorDrawable) deals.findViewById(ViewIds.selected_bar).getBackground()).getColor());
                assertEquals(Color.TRANSPARENT, ((ColorDrawable) coupons.findViewById(ViewIds.selected_bar).getBackground()).getColor());
                // the product image shows on the icon named, only there
                assertEquals(View.VISIBLE, coupons.findViewById(ViewIds.prod_image).getVisibility());
                assertEquals(View.GONE, deals.findViewById(ViewIds.prod_image).getVisibility());
            });
        }
    }

    @Test
    public void popupPageShowsItsLoadingAndLoadsItsIotSettingPage() throws Exception {
        try (ActivityScenario<Intro> scenario = launchStarted()) {
            route(scenario, link("popupBrowser/open", "{\"url\":\"http://m.shop.example/MW/notice.html\",\"title\":\"Notice\"}"), 4);
            scenario.onActivity(intro -> {
                SPopupBrowser popup = PopupBrowserManager.getInstance().getTopBrowser();
                assertTrue(navigate(popup, "app://loading/show"));
                assertTrue(popup.loadingView.isShown());
                assertTrue(navigate(popup, "app://loading/hide"));
                assertEquals(null, popup.loadingView.getParent());
            });
            scenario.onActivity(intro -> {
                SPopupBrowser popup = PopupBrowserManager.getInstance().getTopBrowser();
                try {
                    assertTrue(navigate(popup, link("iotSetting", "{\"url\":\"http://m.shop.example/MW/iot.html\",\"title\":\"IoT devices\"}")));
                } catch (Exception e) {
                    throw new AssertionError(e);
                }
                // the popup shows the new page under its new title
                assertTrue(shadowOf(popup.webView).getLastLoadedUrl(), shadowOf(popup.webView).getLastLoadedUrl().startsWith("http://m.shop.example/MW/iot.html?appId=01"));
                assertTrue(popup.webView.isShown());
                assertEquals("IoT devices", popup.titleView.getText().toString());
            });
        }
    }

    @Test
    public void popupOverAProductPageOpensItsLinkInTheOutsideBrowserAndCloses() throws Exception {
        try (ActivityScenario<Intro> scenario = launchStarted()) {
            route(scenario, "app://goproduct/" + URLEncoder.encode("http://m.shop.example/MW/api/app/renvadex/product/getProductDetail.tmall?prdNo=2000", StandardCharsets.UTF_8), 1);
            idleUntil(() -> HbComponentManager.getInstance().getCurrentHistoryItem() != null);
            // the product page's popup, as its cells open one
            scenario.onActivity(intro -> PopupBrowserManager.getInstance().openBrowser(intro, "{\"url\":\"http://m.shop.example/MW/guide.html\",\"title\":\"Guide\"}"));
            idle(2);
            scenario.onActivity(intro -> {
                assertTrue(PopupBrowserManager.getInstance().isTopVisible());
                assertTrue(navigate(PopupBrowserManager.getInstance().getTopBrowser(), "app://openBrowserFromDialog/" + URLEncoder.encode("http://m.shop.example/MW/terms.html", StandardCharsets.UTF_8)));
            });
            idle(2);
            scenario.onActivity(intro -> {
                Intent outside = shadowOf(intro).getNextStartedActivity();
                assertNotNull(outside);
                assertEquals(Intent.ACTION_VIEW, outside.getAction());
                assertEquals(Uri.parse("http://m.shop.example/MW/terms.html"), outside.getData());
                assertFalse(PopupBrowserManager.getInstance().isTopVisible());
            });
        }
    }

    @Test
    public void productPagesBottomSheetClosesEvenWhenItsHideCommandIsBroken() throws Exception {
        try (ActivityScenario<Intro> scenario = launchStarted()) {
            route(scenario, "app://goproduct/" + URLEncoder.encode("http://m.shop.example/MW/api/app/renvadex/product/getProductDetail.tmall?prdNo=2000", StandardCharsets.UTF_8), 1);
            idleUntil(() -> HbComponentManager.getInstance().getCurrentHistoryItem() != null);
            idle(12);
            route(scenario, link("pdpBottomSheet/show", "{\"url\":\"http://m.shop.example/products/1000/description.html\","
                    + "\"title\":\"Delivery info\",\"height\":300,\"showClose\":true,\"completeToast\":null}"), 4);
            scenario.onActivity(intro -> assertTrue(top().getChildFragmentManager().getFragments().get(0) instanceof DialogFragment));
            // the page's hide carries no JSON the app can read: the sheet still closes
            route(scenario, "app://pdpBottomSheet/hide/%7Burls", 4);
            scenario.onActivity(intro -> assertTrue(top().getChildFragmentManager().getFragments().isEmpty()));
        }
    }
}
