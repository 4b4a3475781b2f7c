package com.renvadex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;

import androidx.test.core.app.ActivityScenario;
import androidx.test.core.app.ApplicationProvider;

import com.renvadex.intro.Intro;
import com.renvadex.lockscreen.LockScreenInstance;
import com.renvadex.setting.AppLoginActivity;
import com.renvadex.setting.SettingActivity;

import java.io.File;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import standin.StandInServer;

/**
 * The ways in from the first screen on a phone of 360 by 740 dp, by touch, drawn with native graphics (a tab, the
 * search, the sign-in, the side menu with its settings and cart): each control that the walk uses must have a size,
 * lie inside the window and be the view that a touch at its centre reaches; each touch must lead where the code sends
 * it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
public class PhoneScreenWalkTest {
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

    /** The view of the window that takes a touch at (x, y): the topmost shown clickable view there. */
    private static View touched(View view, int x, int y) {
        if (view.getVisibility() != View.VISIBLE) return null;
        Rect rect = new Rect();
        if (!view.getGlobalVisibleRect(rect) || !rect.contains(x, y)) return null;
        if (view instanceof ViewGroup) {
            for (int i = ((ViewGroup) view).getChildCount() - 1; i >= 0; i--) {
                View found = touched(((ViewGroup) view).getChildAt(i), x, y);
                if (found != null) return found;
            }
        }
        return view.isClickable() ? view : null;
    }

    /** Whether the view is the outer one or lies inside it. */
    private static boolean within(View view, View outer) {
        for (Object v = view; v instanceof View; v = ((View) v).getParent()) {
            if (v == outer) return true;
        }
        return false;
    }

    /** Fails unless the control has a size, lies inside its window and takes the touch at its centre; then touches it. */
    private static void touch(View control) throws InterruptedException {
        String name = control.getId() == View.NO_ID ? control.toString() : control.getResources().getResourceEntryName(control.getId());
        assertTrue(name + " is shown", control.isShown());
        assertTrue(name + " has a size", control.getWidth() > 0 && control.getHeight() > 0);
        View root = control.getRootView();
        int[] at = new int[2];
        control.getLocationInWindow(at);
        assertTrue(name + " lies inside the window", at[0] >= 0 && at[1] >= 0
                && at[0] + control.getWidth() <= root.getWidth() && at[1] + control.getHeight() <= root.getHeight());
        int x = at[0] + control.getWidth() / 2, y = at[1] + control.getHeight() / 2;
        View hit = touched(root, x, y);
        assertTrue(name + " takes the touch at its centre, not " + hit, hit != null && (within(hit, control) || within(control, hit)));
        long now = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
    }

    @Test
    public void firstScreenLeadsByTouchToTheTabsTheSearchTheSignInAndTheSideMenu() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        try (ActivityScenario<Intro> scenario = ActivityScenario.launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()))) {
            idleUntil(() -> Intro.instance != null && Intro.instance.getViewPager() != null && Intro.instance.introOverlay == null);
            Intro intro = Intro.instance;
            ViewGroup icons = intro.findViewById(ViewIds.icon_container);
            ViewGroup tabs = (ViewGroup) ((ViewGroup) intro.findViewById(ViewIds.tabs)).getChildAt(0);

            // the second tab of the strip shows its page
            touch(tabs.getChildAt(1));
            assertEquals(1, intro.getCurrentTabIndex());

            // the search box opens the search: its input takes the focus, its cancel button closes it
            touch(intro.findViewById(ViewIds.gnb_adsearch));
            View input = intro.findViewById(ViewIds.search_input);
            touch(input);
            assertTrue("the search input has the focus", input.hasFocus());
            touch(intro.findViewById(ViewIds.search_cancel));
            assertFalse("cancel closes the search", input.isShown());

            // the bar's "my" icon asks a guest to sign in, though a login was read before it was gone; the sign-in page
            // gets the screen below its buttons
            CookieManager.getInstance().setCookie("http://m.shop.example", "TMALL_AUTH=test");
            LockScreenInstance.getInstance().reset();
            assertTrue(LockScreenInstance.getInstance().ensureLoaded());
            CookieManager.getInstance().removeAllCookies(null);
            touch(icons.getChildAt(3));
            Intent signIn = shadowOf(intro).getNextStartedActivity();
            assertEquals(AppLoginActivity.class.getName(), signIn.getComponent().getClassName());
            Activity login = Robolectric.buildActivity(AppLoginActivity.class, signIn).setup().get();
            ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
            // (a WebView measures nothing under this host: the page's refreshing frame holds its place)
            View page = login.findViewById(ViewIds.swipeRefreshLayout);
            assertTrue("the sign-in page has the screen", page.getWidth() == login.getWindow().getDecorView().getWidth() && page.getHeight() > 400 * page.getResources().getDisplayMetrics().density);
            touch(login.findViewById(ViewIds.titlebar_right_button));
            assertTrue("its close button closes it", login.isFinishing());

            // the bar's side-menu icon opens the category page over the tabs; its settings button opens the settings,
            // its cart button the cart's page, which gets the screen
            touch(icons.getChildAt(0));
            touch(intro.findViewById(ViewIds.btn_setting));
            assertEquals(SettingActivity.class.getName(), shadowOf(intro).getNextStartedActivity().getComponent().getClassName());
            touch(intro.findViewById(ViewIds.btn_cart));
            View cart = ((ViewGroup) intro.findViewById(ViewIds.forBrowser)).findViewById(ViewIds.swipeRefreshLayout);
            assertTrue("the cart's page has the screen", cart.isShown() && cart.getWidth() == intro.getWindow().getDecorView().getWidth()
                    && cart.getHeight() > 400 * cart.getResources().getDisplayMetrics().density);
        }
    }
}
