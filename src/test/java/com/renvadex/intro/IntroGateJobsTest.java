/*
 * Each test copies the shipped data folder into a fresh temporary folder and serves that copy with
 * StandInServer, so a test can write, change or delete data files without affecting other tests.
 * Intro is launched through the launcher intent. Waits advance the Robolectric main looper in
 * quarter-second steps while the real thread sleeps, which gives the server's answers time to
 * arrive. Commands go through SchemeManager as a page would send them, and results are read by
 * walking the shown view tree for texts, a given text or a WebView. Data that the app reads at
 * start-up, such as the preload or the check-up answer, must be written before the launch that
 * should see it.
 */
package com.renvadex.intro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.test.core.app.ActivityScenario;
import androidx.test.core.app.ApplicationProvider;

import com.renvadex.ViewIds;
import com.renvadex.gnb.GnbMainTop;
import com.renvadex.manager.HbComponentManager;
import com.renvadex.manager.SchemeManager;
import com.renvadex.subfragment.talk.ui.fragment.TalkFragment;
import com.renvadex.util.SharedPreferencesUtil;

import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;
import java.util.stream.Stream;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import standin.StandInServer;

/**
 * The intro's gates and floating parts, from the launcher's Intro on the stand-in server's data: the talk page that
 * the talk icon's link opens (the preload's talkUrl), the vertical gate that the top bar's dropdown and
 * app://verticalGate/open show (the preload's verticalGate list), the maintenance banner that the check-up API turns
 * on after the intro, the maintenance notice that replaces the start when no preload can be had, and the floating
 * event button of the preload's eventButton.
 */
@RunWith(RobolectricTestRunner.class)
public class IntroGateJobsTest {
    /**
     * changePreload decodes and re-encodes the preload in this charset, so the file's non-ASCII
     * text survives the round trip.
     */
    private static final Charset EUC_KR = Charset.forName("EUC-KR");

    /**
     * JUnit creates a new empty folder before each test and deletes it afterwards, so each test's
     * data copy starts from the shipped files.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * Root of this test's data copy; write and changePreload resolve their paths against it.
     */
    private Path data;
    private StandInServer server;

    /** Each test serves its own copy of the stand-in data, which it may change before the launch. */
    @Before
    public void startServer() throws Exception {
        data = folder.getRoot().toPath();
        // This path is relative and is resolved against the working directory the tests run in.
        Path given = Paths.get("stubs/standin/data");
        try (Stream<Path> files = Files.walk(given)) {
            // Files.walk yields each directory before its contents, so createDirectories runs
            // before any file is copied into that directory.
            for (Path p : (Iterable<Path>) files::iterator) {
                // relativize gives the path below the shipped root, and resolving its string form
                // against data rebuilds the same path under the copy.
                Path to = data.resolve(given.relativize(p).toString());
                if (Files.isDirectory(p)) Files.createDirectories(to); else Files.copy(p, to);
            }
        }
        // The server starts only after the copy is complete, so even its first answer comes from
        // this test's data.
        server = StandInServer.start(data.toFile());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Writes body as UTF-8 at path below the data root. It creates any missing folders and
     * replaces a file that is already there.
     */
    private void write(String path, String body) throws Exception {
        Path file = data.resolve(path);
        Files.createDirectories(file.getParent());
        Files.write(file, body.getBytes("utf-8"));
    }

    /**
     * Replaces one top-level key of the preload JSON with value and keeps the other keys. Call it
     * before the launch that should see the change.
     */
    private void changePreload(String key, JSONObject value) throws Exception {
        Path preload = data.resolve("m.shop.example/MW/Hybrid/app_preload_v9.jsp");
        JSONObject json = new JSONObject(new String(Files.readAllBytes(preload), EUC_KR));
        json.put(key, value);
        Files.write(preload, json.toString().getBytes(EUC_KR));
    }

    /**
     * Formats the current time plus offsetMillis as yyyyMMddHHmmss in the default time zone. For
     * example, stamp(-3600_000L) taken at 14:30:00 ends in 133000, one hour earlier.
     */
    private static String stamp(long offsetMillis) {
        return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(System.currentTimeMillis() + offsetMillis));
    }

    /**
     * Polls done at most 60 times, each time after idling 250 ms of looper time and sleeping 250
     * ms of real time. It gives up after about 15 seconds without failing, so the caller's later
     * assertion reports the timeout.
     */
    private static void idleUntil(Supplier<Boolean> done) throws InterruptedException {
        for (int i = 0; i < 60 && !done.get(); i++) {
            ShadowLooper.idleMainLooper(250, TimeUnit.MILLISECONDS);
            Thread.sleep(250);
        }
    }

    /**
     * Waits unconditionally, in both looper time and real time; idle(4) waits about one second.
     */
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
        // The start has ended once Intro.instance exists, its ViewPager is built and introOverlay
        // has been cleared.
        idleUntil(() -> Intro.instance != null && Intro.instance.getViewPager() != null && Intro.instance.introOverlay == null);
        // One more second lets work that follows the overlay's removal run before the tests
        // inspect views.
        idle(4);
        return scenario;
    }

    private static void route(ActivityScenario<Intro> scenario, String command) throws InterruptedException {
        // The default wait is 8 quarters, about two seconds.
        route(scenario, command, 8);
    }

    /** Runs an app:// command from the started Intro, as a page sends it, and idles quarter seconds. */
    private static void route(ActivityScenario<Intro> scenario, String command, int quarters) throws InterruptedException {
        // The first argument is passed as null. If the command is not handled, the assertion fails
        // with the command as its message.
        scenario.onActivity(intro -> assertTrue(command, SchemeManager.getInstance().handleScheme(null, command, intro)));
        idle(quarters);
    }

    private static void shownTexts(View view, List<String> out) {
        // A view that is not shown cuts off its whole subtree. Only non-empty texts are collected,
        // in depth-first order.
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) shownTexts(((ViewGroup) view).getChildAt(i), out);
        }
    }

    private static List<String> shownTexts(View view) {
        List<String> out = new ArrayList<>();
        shownTexts(view, out);
        return out;
    }

    /**
     * Depth-first search for the first TextView whose text equals text exactly, whether it is
     * shown or not. Returns null when no view matches.
     */
    private static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void talkLinkOpensTheTalkPageOfThePreload() throws Exception {
        try (ActivityScenario<Intro> scenario = launchStarted()) {
            route(scenario, "app://11talk/open");
            scenario.onActivity(intro -> {
                // The talk page is opened as the top entry of the history that HbComponentManager
                // keeps.
                HbComponentManager.HistoryItem item = HbComponentManager.getInstance().getCurrentHistoryItem();
                assertNotNull(item);
                assertTrue(item.fragment instanceof TalkFragment);
                assertTrue(item.fragment.getView().isShown());
                WebView web = findWebView(item.fragment.getView());
                assertNotNull(web);
                // Only the start of the URL is compared, so any query the app appends does not
                // matter.
                assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().startsWith("http://talk.shop.example/talk/main.html"));
            });
        }
    }

    /**
     * Depth-first search that returns the first WebView at or below view, or null if there is
     * none.
     */
    private static WebView findWebView(View view) {
        if (view instanceof WebView) return (WebView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = findWebView(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void verticalGateShowsThePreloadListAndAnItemOpensItsLink() throws Exception {
        try (ActivityScenario<Intro> scenario = launchStarted()) {
            // the top bar's dropdown, shown because the preload names a vertical gate
            scenario.onActivity(intro -> {
                View dropdown = ((GnbMainTop) intro.findViewById(ViewIds.gnbTop_top)).getBinding().dropdown;
                assertTrue(dropdown.isShown());
                // The click runs inside onActivity on the main thread; the idle below then gives
                // the gate's list time to load.
                dropdown.performClick();
            });
            idle(8);
            scenario.onActivity(intro -> {
                ViewGroup gate = intro.findViewById(ViewIds.vertical_gate_view);
                assertTrue(shownTexts(gate).toString(), shownTexts(gate).containsAll(List.of("Fashion", "Mart")));
                // the close button takes the gate away
                intro.verticalGateView.findViewById(ViewIds.btn_close).performClick();
                // Closing empties vertical_gate_view rather than only hiding it, so a child count
                // of 0 shows the gate is gone.
                assertEquals(0, gate.getChildCount());
            });
            // the page's command shows it again; an item opens its link and closes the gate
            route(scenario, "app://verticalGate/open");
            scenario.onActivity(intro -> {
                ViewGroup gate = intro.findViewById(ViewIds.vertical_gate_view);
                // withText finds the label, but the click listener sits on an ancestor, which the
                // loop below climbs to.
                View item = withText(gate, "Mart");
                while (!item.hasOnClickListeners()) item = (View) item.getParent();
                item.performClick();
                // The item click clears the gate at once, before the page load that is checked
                // after the idle.
                assertEquals(0, gate.getChildCount());
            });
            idle(4);
            scenario.onActivity(intro -> assertTrue(shadowOf(HbComponentManager.getInstance().getCurrentWebView()).getLastLoadedUrl()
                    .startsWith("http://m.shop.example/MW/html/mart.html")));
            // a list that can't be had shows the error message and no gate
            Files.delete(data.resolve("m.shop.example/MW/api/app/main/verticalGate.json"));
            // Going back leaves the mart page. The command after it then asks for a list whose
            // file was just deleted, so the server cannot answer it.
            route(scenario, "app://history/back", 4);
            route(scenario, "app://verticalGate/open", 2);
            scenario.onActivity(intro -> {
                assertEquals(0, ((ViewGroup) intro.findViewById(ViewIds.vertical_gate_view)).getChildCount());
                List<String> shown = shownTexts(intro.getWindow().getDecorView());
                // The message is searched among all texts of the window's decor view, so it is
                // found wherever it is shown.
                assertTrue(shown.toString(), shown.stream().anyMatch(t -> t.contains("잠시 후 다시 시도해 주세요.")));
            });
        }
    }

    @Test
    public void maintenanceBannerShowsTheWindowOfTheCheckUpApiUntilClosed() throws Exception {
        // This window began an hour ago and ends in an hour, so it covers now. begin is kept so it
        // can be matched against the value saved on close.
        String begin = stamp(-3600_000L);
        write("m.shop.example/MW/api/app/shop/home/getSystemCheckUpTimeInfoJson.tmall", "{\"systemCheckUpReadyYn\":\"Y\",\"bgnDt\":\"" + begin
                + "\",\"endDt\":\"" + stamp(3600_000L) + "\",\"infoText\":\"Maintenance tonight 02:00-04:00\"}");
        try (ActivityScenario<Intro> scenario = launchStarted()) {
            scenario.onActivity(intro -> {
                View banner = intro.findViewById(ViewIds.server_checkup_view);
                assertTrue(banner.isShown());
                assertTrue(shownTexts(banner).contains("Maintenance tonight 02:00-04:00"));
                banner.findViewById(ViewIds.server_checkup_close).performClick();
                assertFalse(banner.isShown());
                // Closing saves the check-up answer under STRING_SERVER_CHECKUP, and its bgnDt is
                // what later starts compare against.
                assertTrue(SharedPreferencesUtil.getString(intro, "STRING_SERVER_CHECKUP", "").contains("\"bgnDt\":\"" + begin + "\""));
            });
        }
        // closed: the same window stays away at the next start, a window with another start shows again
        try (ActivityScenario<Intro> scenario = launchStarted()) {
            // This launch receives the same answer, and the banner stays hidden because bgnDt
            // equals the saved one.
            scenario.onActivity(intro -> assertFalse(intro.findViewById(ViewIds.server_checkup_view).isShown()));
        }
        // Only the start changes, to one minute ago. Because bgnDt now differs from the saved one,
        // the banner shows again.
        write("m.shop.example/MW/api/app/shop/home/getSystemCheckUpTimeInfoJson.tmall", "{\"systemCheckUpReadyYn\":\"Y\",\"bgnDt\":\"" + stamp(-60_000L)
                + "\",\"endDt\":\"" + stamp(3600_000L) + "\",\"infoText\":\"Maintenance moved to 03:00\"}");
        try (ActivityScenario<Intro> scenario = launchStarted()) {
            scenario.onActivity(intro -> assertTrue(shownTexts(intro.findViewById(ViewIds.server_checkup_view)).contains("Maintenance moved to 03:00")));
        }
    }

    @Test
    public void maintenanceNoticeReplacesTheStartWhenNoPreloadCanBeHad() throws Exception {
        // The preload file and every file in the App/preload folder are removed, so no preload can
        // be had.
        Files.delete(data.resolve("m.shop.example/MW/Hybrid/app_preload_v9.jsp"));
        try (Stream<Path> files = Files.list(data.resolve("m.shop.example/MW/App/preload"))) {
            for (Path p : (Iterable<Path>) files::iterator) Files.delete(p);
        }
        // The notice's window, from one hour ago to one hour ahead, covers now.
        write("m.shop.example/MW/notice.json", "{\"serverStatus\":\"N\",\"startDt\":\"" + stamp(-3600_000L) + "\",\"endDt\":\"" + stamp(3600_000L)
                + "\",\"content\":\"The shop is closed for maintenance.\",\"noticeUrl\":\"\"}");
        Application app = ApplicationProvider.getApplicationContext();
        // launchStarted is not used, because it would wait for the intro to end, and here the
        // notice replaces the start.
        try (ActivityScenario<Intro> scenario = ActivityScenario.launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()))) {
            // getLatestDialog returns the most recent dialog Robolectric has seen; the wait ends
            // once that dialog is showing or after about 15 seconds.
            idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertNotNull(dialog);
            List<String> shown = shownTexts(dialog.getWindow().getDecorView());
            assertTrue(shown.toString(), shown.contains("The shop is closed for maintenance."));
        }
    }

    @Test
    public void eventButtonOfThePreloadShowsAndItsCloseHidesItForTheDay() throws Exception {
        // A Lottie animation with no layers: 30 frames per second, frames 0 to 30, 69 by 69.
        write("m.shop.example/event/button.json", "{\"v\":\"5.7.4\",\"fr\":30,\"ip\":0,\"op\":30,\"w\":69,\"h\":69,\"layers\":[]}");
        // Sets the preload's eventButton before the launch, so the button is due when the app
        // starts.
        changePreload("eventButton", new JSONObject().put("lottieUrl", "http://m.shop.example/event/button.json")
                .put("bannerLinkUrl", "http://m.shop.example/MW/html/event.html").put("eventKey", "spring"));
        try (ActivityScenario<Intro> scenario = launchStarted()) {
            // a tap hides the button and opens the event's page
            scenario.onActivity(intro -> {
                View button = intro.findViewById(ViewIds.event_btn_layout);
                assertTrue(button.isShown());
                assertTrue(button.findViewById(ViewIds.lottieMainEventBtn).isShown());
                // The tap hides the button at once; the event page's load is checked after the
                // idle.
                button.performClick();
                assertFalse(button.isShown());
            });
            idle(4);
            scenario.onActivity(intro -> assertTrue(shadowOf(HbComponentManager.getInstance().getCurrentWebView()).getLastLoadedUrl()
                    .startsWith("http://m.shop.example/MW/html/event.html")));
            // Back returns from the event page to the main screen, where the button is refreshed.
            route(scenario, "app://history/back", 4);
            // closed, it stays away for the day (the main screen's tab selection refreshes it)
            scenario.onActivity(intro -> {
                View button = intro.findViewById(ViewIds.event_btn_layout);
                // After the tap, a refresh shows the button again, so a tap alone does not hide it
                // for the day.
                intro.refreshEventButton();
                assertTrue(button.isShown());
                // The close button, unlike the tap, keeps the button hidden: the next refresh
                // leaves it gone.
                button.findViewById(ViewIds.eventBtn_close).performClick();
                assertFalse(button.isShown());
                intro.refreshEventButton();
                assertFalse(button.isShown());
            });
        }
    }
}
