package com.renvadex.lockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.test.core.app.ActivityScenario;
import androidx.test.core.app.ApplicationProvider;

import com.renvadex.R;
import com.renvadex.intro.Intro;
import com.renvadex.lockscreen.ad.LockScreenAd;
import com.renvadex.manager.SchemeManager;
import com.renvadex.setting.AppLoginActivity;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;

import skt.tmall.mobile.util.UtilSharedPreferences;
import standin.StandInServer;

/**
 * The Point Plus lock screen's core: a page's on-command turns the lock screen on, which starts the core over the
 * Point Plus SDK, whose lock-screen inventory from the stand-in server reaches the manager, and LockScreenService,
 * which shows the lock screen with that ad when the screen goes off; then the rules the lock screen and the list rest
 * on (hidden, blocked and joined lists, the other networks' offers, the agreement to Point Plus's terms).
 */
@RunWith(RobolectricTestRunner.class)
public class LockScreenCoreTest {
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

    @Test
    public void onCommandStartsTheCoreWhoseInventoryComesFromTheServer() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        // the device's disk, whose free space sizes the SDK's poster cache (the host gives none)
        ShadowStatFs.registerStats(app.getFilesDir(), 100000, 50000, 50000);
        try (ActivityScenario<Intro> scenario = ActivityScenario.launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()))) {
            idleUntil(() -> Intro.instance != null && Intro.instance.getViewPager() != null && Intro.instance.introOverlay == null);
            String command = "app://pointplus/onandcallback/" + URLEncoder.encode("http://m.shop.example/MW/Advert/pointplusMain.tmall", "utf-8");
            scenario.onActivity(intro -> assertTrue(SchemeManager.getInstance().handleScheme(null, command, intro)));

            assertTrue(UtilSharedPreferences.getBoolean(app, UtilSharedPreferences.LOCKSCREEN_ON, false));
            LockScreenManager manager = LockScreenManager.getInstance();
            idleUntil(() -> {
                manager.reloadAds();
                ShadowLooper.idleMainLooper(250, TimeUnit.MILLISECONDS);
                return !manager.getAds().isEmpty();
            });
            assertTrue(server.requests.toString(), server.requests.contains("GET api.service.example/NetInsight/ads/lock"));
            List<LockScreenAd> ads = manager.getAds();
            // the SDK shows each ad with two contents, the last one news
            assertEquals(3, ads.size());
            assertEquals("Point Plus week: 5 points a click", ads.get(0).getTitle());
            assertEquals(5, ads.get(0).getPoint());
            assertEquals("our", ads.get(0).network);
            assertNotNull(ads.get(0).getInputStream());

            // the core started LockScreenService, which the system creates; the screen going off shows the lock screen
            Intent started = shadowOf(app).getNextStartedService();
            assertEquals(LockScreenService.class.getName(), started.getComponent().getClassName());
            Robolectric.buildService(LockScreenService.class, started).create().startCommand(0, 1);
            app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
            ShadowLooper.idleMainLooper();
            assertFalse(manager.screenOn);
            Intent shown = shadowOf(app).getNextStartedActivity();
            assertEquals(LockScreenActivity.class.getName(), shown.getComponent().getClassName());
            try (ActivityScenario<LockScreenActivity> lock = ActivityScenario.launch(shown)) {
                idleUntil(() -> LockScreenActivity.getInstance() != null && !LockScreenActivity.getInstance().ads.isEmpty());
                List<String> titles = new ArrayList<>();
                lock.onActivity(screen -> {
                    for (LockScreenAd ad : screen.ads) titles.add(ad.getTitle());
                });
                assertTrue(titles.toString(), titles.contains("Point Plus week: 5 points a click"));

                // slid left, the selected ad opens only after the login (request 53) of a logged-out user
                lock.onActivity(screen -> {
                    screen.opener.callback.onLeftAction();
                    ShadowActivity.IntentForResult login = shadowOf(screen).getNextStartedActivityForResult();
                    assertEquals(AppLoginActivity.class.getName(), login.intent.getComponent().getClassName());
                    assertEquals(53, login.requestCode);
                    assertFalse(screen.isFinishing());
                    // slid right, it unlocks: the screen closes and lets the clicked and featured ads go
                    screen.opener.callback.onRightAction();
                    assertTrue(screen.isFinishing());
                    assertNull(manager.getFeaturedAd());
                });
                // a slide sends the first join (the preload's pointplus_first_join) until the server takes it
                idleUntil(() -> !manager.isFirstJoin());
                assertTrue(server.requests.toString(), server.requests.contains("GET m.shop.example/MW/Advert/pointplusFirstJoin.tmall"));
            }
        }
    }

    @Test
    public void hiddenBlockedAndJoinedAdsStayOutAndTheListsAreKept() throws Exception {
        Context app = ApplicationProvider.getApplicationContext();
        LockScreenInstance.getInstance().init(app, (Application) app);
        LockScreenManager manager = new LockScreenManager();
        LockScreenAd hidden = new LockScreenAd("tnk", new JSONObject("{app_id:'7',app_nm:'Seven',pnt_amt:70,actn_id:'0'}"));
        LockScreenAd blocked = new LockScreenAd("pan", new JSONObject("{key:'k1',title:'Pan',reward:10,type:'12'}"));
        LockScreenAd joined = new LockScreenAd("iga", new JSONObject("{CampaignKey:'c1',Title:'Iga',RewardQuantity:3}"));
        LockScreenAd other = new LockScreenAd("ohc", new JSONObject("{eId:'e1',app_nm:'Ohc',price:4,ads_type:'CPA'}"));
        assertEquals("CPI", hidden.chargeType);
        assertEquals("CPE", blocked.chargeType);

        manager.updateHiddenList(hidden);
        manager.addBlocked(blocked.adId, blocked.network);
        manager.saveBlockedList();
        manager.addParticipated(joined.adId, joined.network);
        assertTrue(manager.isHidden(hidden));
        assertTrue(manager.isHidden(blocked));
        assertTrue(manager.isHidden(joined));
        assertFalse(manager.isHidden(other));
        // the same id of another network is another ad
        assertFalse(manager.isHidden(new LockScreenAd("ohc", new JSONObject("{eId:'k1'}"))));

        // the lists are kept: a new start reads them; a hide older than an hour is over
        JSONArray hides = new JSONArray(app.getSharedPreferences("pointplus", Context.MODE_PRIVATE).getString("hidden", "[]"));
        hides.getJSONObject(0).put("time", System.currentTimeMillis() - 61 * 60 * 1000L);
        app.getSharedPreferences("pointplus", Context.MODE_PRIVATE).edit().putString("hidden", hides.toString()).commit();
        LockScreenManager restarted = new LockScreenManager();
        assertFalse(restarted.isHidden(hidden));
        assertTrue(restarted.isHidden(blocked));
        assertTrue(restarted.isHidden(joined));
        restarted.updateHiddenList(new LockScreenAd());
        assertTrue(restarted.hiddenList.isEmpty());

        // a network's answer after a join turns off its ads that it no longer lists
        List<LockScreenAd> shown = new ArrayList<>();
        shown.add(other);
        shown.add(new LockScreenAd("ohc", new JSONObject("{eId:'e2'}")));
        restarted.updateOhcAds(shown, new JSONArray("[{eId:'e2'}]"));
        assertFalse(shown.get(0).isActive());
        assertTrue(shown.get(1).isActive());

        // the list merges its own ads with the networks' offers, which answer none here, and keeps their answers
        List<LockScreenAd> our = new ArrayList<>();
        our.add(other);
        Map<String, Object> lists = new HashMap<>();
        lists.put("our", our);
        List<List<LockScreenAd>> merged = new ArrayList<>();
        restarted.mergeAds(merged::add, lists);
        ShadowLooper.idleMainLooper();
        assertEquals(1, merged.get(0).size());
        assertEquals("{\"ret_cd\":\"S\",\"list\":[]}", app.getSharedPreferences("pointplus", Context.MODE_PRIVATE).getString("tnk_response", null));
    }

    @Test
    public void agreementIsAskedOverTheScreenAndKept() throws Exception {
        Context app = ApplicationProvider.getApplicationContext();
        LockScreenInstance.getInstance().init(app, (Application) app);
        LockScreenManager.currentActivity = Robolectric.buildActivity(Activity.class).setup().get();
        LockScreenManager manager = new LockScreenManager();
        assertEquals(0, manager.getAgreementState());
        List<String> answers = new ArrayList<>();
        LockScreenManager.AgreementCallback callback = new LockScreenManager.AgreementCallback() {
            @Override
            public void onResult(boolean success) {
                answers.add("agreed " + success);
            }

            @Override
            public void onCancel() {
                answers.add("declined");
            }
        };

        manager.requestAgreement(callback);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // yes needs the terms checked
        dialog.findViewById(R.id.btnYes).performClick();
        assertTrue(dialog.isShowing());
        assertEquals(0, manager.getAgreementState());
        dialog.findViewById(R.id.checkText).performClick();
        dialog.findViewById(R.id.btnYes).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(1, manager.getAgreementState());

        manager.requestAgreement(callback);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnNo).performClick();
        assertEquals(-1, new LockScreenManager().getAgreementState());
        assertEquals("[agreed true, declined]", answers.toString());
    }

    @Test
    public void clockShowsAmOrPmByTheTimeOnAPhoneInEnglish() {
        // a time zone where it is now six in the morning
        TimeZone zone = TimeZone.getDefault();
        long minutes = (6 * 60 - System.currentTimeMillis() / 60000 % (24 * 60) + 36 * 60) % (24 * 60) - 12 * 60;
        TimeZone.setDefault(new SimpleTimeZone((int) minutes * 60000, "morning"));
        try {
            LockScreenActivity screen = Robolectric.buildActivity(LockScreenActivity.class).setup().get();
            assertEquals("AM", ((TextView) screen.findViewById(R.id.textView2)).getText().toString());
        } finally {
            TimeZone.setDefault(zone);
        }
    }
}
