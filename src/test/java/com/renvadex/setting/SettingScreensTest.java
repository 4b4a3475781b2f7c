package com.renvadex.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.core.app.ActivityScenario;
import androidx.test.core.app.ApplicationProvider;

import com.renvadex.StringResources2;
import com.renvadex.ViewIds;
import com.renvadex.intro.Intro;
import com.renvadex.manager.SchemeManager;

import java.io.File;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import standin.StandInServer;

/**
 * Screens the running app reaches from Intro: the settings (app://user/preference) with the login state the
 * server reports, the push settings that its row opens with the groups of MW/App/set.tmall, and the cart badge
 * of the main GNB that app://cart/refresh fills from MW/Common/getAllCartCnt.tmall (stubs/standin/data).
 */
@RunWith(RobolectricTestRunner.class)
public class SettingScreensTest {
    private static StandInServer server;

    // started once the test's application exists: a server started in @BeforeClass resets the POSTs of PushApi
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

    private static String text(Activity a, int id) {
        View v = a.findViewById(id);
        return v instanceof TextView ? ((TextView) v).getText().toString() : null;
    }

    /** Intro has started when the preload's tabs fill its tab strip and the intro has ended (its overlay is gone). */
    private static void idleUntilStarted() throws InterruptedException {
        idleUntil(() -> {
            ViewGroup strip = Intro.instance == null ? null : Intro.instance.findViewById(ViewIds.tabs);
            return strip != null && strip.getChildCount() > 0 && ((ViewGroup) strip.getChildAt(0)).getChildCount() > 0
                    && Intro.instance.introOverlay == null;
        });
    }

    /** Runs an app:// command from the started Intro; returns the next screen it started. */
    private static Intent route(ActivityScenario<Intro> scenario, String command) throws InterruptedException {
        idleUntilStarted();
        Intent[] next = new Intent[1];
        scenario.onActivity(intro -> {
            shadowOf(intro).clearNextStartedActivities();
            assertTrue(SchemeManager.getInstance().handleScheme(null, command, intro));
            next[0] = shadowOf(intro).getNextStartedActivity();
        });
        return next[0];
    }

    private static ActivityScenario<Intro> launchIntro() {
        Application app = ApplicationProvider.getApplicationContext();
        return ActivityScenario.launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    @Test
    public void preferenceCommandOpensSettingsWithTheServersLoginState() throws Exception {
        try (ActivityScenario<Intro> scenario = launchIntro()) {
            Intent settings = route(scenario, "app://user/preference");
            assertEquals(SettingActivity.class.getName(), settings.getComponent().getClassName());
            SettingActivity screen = Robolectric.buildActivity(SettingActivity.class, settings).setup().get();
            String login = screen.getString(StringResources2.setting_login_group_login);
            idleUntil(() -> login.equals(text(screen, ViewIds.setting_login_group_btn_login)));
            // loginInfo.tmall answers logged out: the button offers the login and the row shows the login hint
            assertEquals(login, text(screen, ViewIds.setting_login_group_btn_login));
            assertEquals(screen.getString(StringResources2.setting_login_group_login_info), text(screen, ViewIds.setting_login_group_tv_userid));
            assertTrue(server.requests.stream().anyMatch(r -> r.contains("/MW/App/loginInfo.tmall")));
        }
    }

    @Test
    public void pushRowOfSettingsListsTheServersNotificationGroups() throws Exception {
        try (ActivityScenario<Intro> scenario = launchIntro()) {
            SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, route(scenario, "app://user/preference")).setup().get();
            settings.findViewById(ViewIds.setting_push_group_row_top).performClick();
            Intent push = shadowOf(settings).getNextStartedActivity();
            assertEquals(PushSettingActivity.class.getName(), push.getComponent().getClassName());
            PushSettingActivity screen = Robolectric.buildActivity(PushSettingActivity.class, push).setup().get();
            idleUntil(() -> text(screen, ViewIds.push_setting_group_title) != null && !screen.isFinishing());
            assertEquals("Shopping notifications", text(screen, ViewIds.push_setting_group_title));
            assertEquals("Benefits and events", text(screen, ViewIds.push_setting_item_title));
        }
    }

    @Test
    public void cartRefreshCommandShowsTheServersCountOnTheGnbBadge() throws Exception {
        try (ActivityScenario<Intro> scenario = launchIntro()) {
            idleUntilStarted();
            TextView[] badge = new TextView[1];
            scenario.onActivity(intro -> badge[0] = intro.findViewById(ViewIds.gnbTop_top).findViewById(ViewIds.gnb_cart_countText));
            assertNotNull(badge[0]);
            // the end of the intro resets the badge (no count yet); a count fetched before it would be reset
            idleUntil(() -> badge[0].getVisibility() == View.GONE);
            assertEquals(View.GONE, badge[0].getVisibility());
            long before = server.requests.stream().filter(r -> r.contains("/MW/Common/getAllCartCnt.tmall")).count();
            route(scenario, "app://cart/refresh");
            idleUntil(() -> "3".contentEquals(badge[0].getText()));
            assertEquals("3", badge[0].getText().toString());
            assertEquals(View.VISIBLE, badge[0].getVisibility());
            assertTrue(server.requests.stream().filter(r -> r.contains("/MW/Common/getAllCartCnt.tmall")).count() > before);
        }
    }
}
