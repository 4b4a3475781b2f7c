package com.renvadex.productDetail;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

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

import java.io.File;
import java.net.URLEncoder;
import java.util.concurrent.TimeUnit;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import standin.StandInServer;

/**
 * The product page as the program reaches it: from the started main shell, an app://go_acme_product link goes
 * through the router to ProductDetailFragment, which fetches the product's detail JSON from the stand-in server
 * and shows its title and price rows.
 */
@RunWith(RobolectricTestRunner.class)
public class ProductDetailRouteTest {
    private static final String DETAIL_URL = "http://m.shop.example/products/v1/app/products/1000/detail?";
    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServer.start(new File("stubs/standin/data"));
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    private static void idle() throws InterruptedException {
        ShadowLooper.idleMainLooper(250, TimeUnit.MILLISECONDS);
        Thread.sleep(250);
    }

    /**
     * The texts of the given views in the product page's row of item, once the page shows it; the row is scrolled
     * into the window first, as the user does.
     */
    private static String[] shownRow(ActivityScenario<Intro> scenario, Item item, int... ids) throws InterruptedException {
        String[] texts = new String[ids.length];
        boolean[] shown = {false};
        for (int i = 0; i < 40 && !shown[0]; i++) {
            idle();
            scenario.onActivity(intro -> {
                HbComponentManager.HistoryItem top = HbComponentManager.getInstance().getCurrentHistoryItem();
                if (top == null || !(top.fragment instanceof ProductDetailFragment)) return;
                RecyclerView rows = ((ProductDetailFragment) top.fragment).getBinding().recyclerView;
                int index = ((ProductDetailAdapter) rows.getAdapter()).indexOfItem(item);
                if (index < 0 || !rows.isShown()) return;
                RecyclerView.ViewHolder holder = rows.findViewHolderForAdapterPosition(index);
                if (holder == null) {
                    rows.scrollToPosition(index);
                    return;
                }
                for (int t = 0; t < ids.length; t++) {
                    texts[t] = ((TextView) holder.itemView.findViewById(ids[t])).getText().toString();
                }
                shown[0] = true;
            });
        }
        assertTrue(item + " row shown", shown[0]);
        return texts;
    }

    @Test
    public void goAcmeProductLinkShowsTheProductFromTheServer() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        try (ActivityScenario<Intro> scenario = ActivityScenario.launch(launch)) {
            boolean[] shell = {false};
            for (int i = 0; i < 60 && !shell[0]; i++) {
                idle();
                scenario.onActivity(intro -> {
                    PagerSlidingTabStrip tabs = intro.findViewById(ViewIds.tabs);
                    shell[0] = tabs != null && tabs.getChildCount() > 0;
                });
            }
            assertTrue("main shell", shell[0]);

            String link = "app://go_acme_product/" + URLEncoder.encode(DETAIL_URL, "utf-8");
            scenario.onActivity(intro -> assertTrue(SchemeManager.getInstance().handleScheme(null, link, intro)));

            String[] title = shownRow(scenario, Item.TITLE, R.id.titleText);
            String[] price = shownRow(scenario, Item.PRICE, R.id.discountRateText, R.id.finalPriceText, R.id.selPriceText);
            assertEquals("Stand-in cotton T-shirt", title[0]);
            assertArrayEquals(new String[] {"20%", "12,000", "15,000"}, price);
            assertTrue(server.requests.toString(),
                    server.requests.stream().anyMatch(r -> r.startsWith("GET m.shop.example/products/v1/app/products/1000/detail")));
        }
    }
}
