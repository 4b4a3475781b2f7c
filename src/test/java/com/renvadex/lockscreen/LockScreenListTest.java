package com.renvadex.lockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.core.app.ActivityScenario;
import androidx.test.core.app.ApplicationProvider;

import com.renvadex.R;
import com.renvadex.intro.Intro;
import com.renvadex.lockscreen.ad.LockScreenAd;
import com.renvadex.manager.SchemeManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;

import standin.StandInServer;

/**
 * The Point Plus list: a page's list command shows it over the started Intro with the list inventory of the stand-in
 * server, and its close removes it; then the list's sort and caption rules.
 */
@RunWith(RobolectricTestRunner.class)
public class LockScreenListTest {
    /**
     * A new server for each test, so the request log starts empty every time.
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
     * Checks done before each round, for up to 60 rounds of about 500 ms; on timeout it returns
     * quietly and leaves the asserts that follow to fail.
     */
    private static void idleUntil(Supplier<Boolean> done) throws InterruptedException {
        for (int i = 0; i < 60 && !done.get(); i++) {
            ShadowLooper.idleMainLooper(250, TimeUnit.MILLISECONDS);
            Thread.sleep(250);
        }
    }

    private static ListView listOf(LockScreenListView view) {
        return (ListView) view.findViewById(R.id.listView);
    }

    @Test
    public void listCommandShowsTheListOverIntroAndItsCloseRemovesIt() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        // the device's disk, whose free space sizes the SDK's poster cache (the host gives none)
        ShadowStatFs.registerStats(app.getFilesDir(), 100000, 50000, 50000);
        try (ActivityScenario<Intro> scenario = ActivityScenario.launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()))) {
            // The scheme is sent only after Intro exists, has its pager, and has cleared
            // introOverlay.
            idleUntil(() -> Intro.instance != null && Intro.instance.getViewPager() != null && Intro.instance.introOverlay == null);
            // handleScheme returns true when it took the command; no view is passed as the first
            // argument.
            scenario.onActivity(intro -> assertTrue(SchemeManager.getInstance().handleScheme(null, "app://pointplus/list", intro)));

            Intro intro = Intro.instance;
            // The handled command leaves the list on Intro's lockScreenView field.
            LockScreenListView view = (LockScreenListView) intro.lockScreenView;
            assertNotNull(view);
            assertSame(intro.rootLayout, view.getParent());
            // The adapter appears only once the list response has been handled, so this waits for
            // it rather than for the request.
            idleUntil(() -> listOf(view).getAdapter() != null);
            assertTrue(server.requests.toString(), server.requests.contains("GET api.service.example/NetInsight/ads/list"));

            // the server's two list ads under the header, their points summed above
            ListView list = listOf(view);
            // Three rows: a header at position 0, then the two ads at positions 1 and 2.
            assertEquals(3, list.getAdapter().getCount());
            View row = list.getAdapter().getView(1, null, list);
            assertEquals("Point Plus week: 5 points a click", ((TextView) row.findViewById(R.id.text)).getText().toString());
            assertEquals("5", ((TextView) row.findViewById(R.id.point)).getText().toString());
            assertEquals("Join the members' club", ((TextView) list.getAdapter().getView(2, null, list).findViewById(R.id.text)).getText().toString());
            // The total of 35 with the first ad at 5 means the second ad carries 30 points.
            assertEquals("35원", ((TextView) view.findViewById(R.id.total_point)).getText().toString());

            // Runs closeLockScreen on the main thread; it must detach the view and clear the
            // field.
            scenario.onActivity(Intro::closeLockScreen);
            assertNull(intro.lockScreenView);
            assertNull(view.getParent());
            assertFalse(intro.isLockScreenViewOpened());
        }
    }

    /**
     * The order is set by hand because sort mode 0 restores the list by this value.
     */
    private static LockScreenAd ad(String network, String json, int order) throws Exception {
        LockScreenAd ad = new LockScreenAd(network, new JSONObject(json));
        ad.order = order;
        return ad;
    }

    @Test
    public void sortsTheActiveRowsAboveTheCaptionAndSumsTheirPoints() throws Exception {
        // The view is not built through the app, so each field it needs is filled in here.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LockScreenListView view = new LockScreenListView(activity);
        view.activity = activity;
        view.addView(View.inflate(activity, R.layout.lockscreen_listview, null));
        view.listView = listOf(view);
        view.adapter = new android.widget.ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, new ArrayList<>());

        LockScreenAd low = ad("tnk", "{app_id:'1',app_nm:'Low',pnt_amt:10,actn_id:'2'}", 0);
        LockScreenAd high = ad("tnk", "{app_id:'2',app_nm:'High',pnt_amt:70,actn_id:'2'}", 1);
        LockScreenAd iga = ad("iga", "{CampaignKey:'c1',Title:'Iga',RewardQuantity:3}", 2);
        LockScreenAd joined = ad("ohc", "{eId:'e1',app_nm:'Joined',price:40}", 3);
        joined.type = "our";
        joined.enabled = false;
        // Worked case for points mode: the active rows are High 70, Low 10 and Iga 3, and Joined
        // is disabled.
        view.items = new ArrayList<>(Arrays.asList(low, high, iga, joined));

        // points first: the caption goes before the first inactive Point Plus ad, which stays below it, out of the sum
        view.sortMode = 1;
        view.sortItems(1);
        // Descending points: 70, then 10, then 3.
        assertEquals(Arrays.asList(high, low, iga), view.items.subList(0, 3));
        // The caption goes into index 3, after the three active rows, which moves Joined to index
        // 4 and grows the list to five items.
        assertEquals(3, view.captionIndex);
        assertNull(view.items.get(3).type);
        assertSame(joined, view.items.get(4));
        // 70 + 10 + 3 = 83; Joined's 40 sits below the caption and is left out.
        assertEquals("83원", ((TextView) view.findViewById(R.id.total_point)).getText().toString());

        // the debug order puts the IGA offers first; the merged order comes back by the ads' order
        List<LockScreenAd> rows = new ArrayList<>(Arrays.asList(low, high, iga));
        view.items = new ArrayList<>(rows);
        // The test sets sortMode to the same value it passes to sortItems.
        view.sortMode = 2;
        view.sortItems(2);
        assertSame(iga, view.items.get(0));
        view.sortMode = 0;
        view.sortItems(0);
        // Mode 0 brings back the order values 0, 1, 2, that is Low, High, Iga. The caption index
        // is still 3 with no inactive ad, so the caption follows the last active row.
        assertEquals(rows, view.items);
        assertEquals(3, view.captionIndex);
    }

    @Test
    public void aSecondSortKeepsOneCaption() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LockScreenListView view = new LockScreenListView(activity);
        view.activity = activity;
        view.addView(View.inflate(activity, R.layout.lockscreen_listview, null));
        view.listView = listOf(view);
        view.adapter = new android.widget.ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, new ArrayList<>());

        LockScreenAd low = ad("tnk", "{app_id:'1',app_nm:'Low',pnt_amt:10,actn_id:'2'}", 0);
        LockScreenAd high = ad("tnk", "{app_id:'2',app_nm:'High',pnt_amt:70,actn_id:'2'}", 1);
        LockScreenAd joined = ad("ohc", "{eId:'e1',app_nm:'Joined',price:40}", 2);
        joined.type = "our";
        joined.enabled = false;
        // Two active ads and one disabled ad, so the list should hold one caption whatever the
        // number of sorts.
        view.items = new ArrayList<>(Arrays.asList(low, high, joined));

        // the user sorts by points, then back to the merged order: one caption stays above the joined ad
        view.sortMode = 1;
        view.sortItems(1);
        view.sortMode = 0;
        view.sortItems(0);
        // Three ads plus a single caption; a second caption would make five.
        assertEquals(4, view.items.size());
        assertEquals(Arrays.asList(low, high), view.items.subList(0, 2));
        // The caption sits right after the two active rows, with Joined after it.
        assertEquals(2, view.captionIndex);
        assertNull(view.items.get(2).type);
        assertSame(joined, view.items.get(3));
        // 70 + 10 = 80; Joined's 40 below the caption is not counted.
        assertEquals("80원", ((TextView) view.findViewById(R.id.total_point)).getText().toString());
    }
}
