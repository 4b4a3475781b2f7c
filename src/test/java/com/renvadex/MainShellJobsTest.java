/*
 * Runs the app from its launcher intent under Robolectric against a StandInServer that serves each
 * test's own copy of the data directory, so a test can rewrite a response, such as the version
 * API, before the launch. Each test launches Intro and polls the main looper until the intro is
 * done or a dialog shows. It then reaches other screens through SchemeManager commands, building
 * each started activity from the intent the Intro or settings screen recorded. View-tree walkers
 * collect texts, find a view by exact text and list WebView URLs, so the assertions read what the
 * screens show.
 */
package com.renvadex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.test.core.app.ActivityScenario;
import androidx.test.core.app.ApplicationProvider;

import com.renvadex.intro.Intro;
import com.renvadex.manager.HbComponentManager;
import com.renvadex.manager.SchemeManager;
import com.renvadex.subfragment.PuiListFragment;
import com.renvadex.search.recentkeyword.RecentSearchManager;
import com.renvadex.search.recentkeyword.RecentSearchVO;
import com.renvadex.setting.PushDeviceActivity;
import com.renvadex.setting.SettingActivity;

import java.io.File;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;
import java.util.stream.Stream;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import standin.StandInServer;

/**
 * Jobs of the main shell that no other test reached, from the launcher's Intro on the stand-in
 * server's data: the back key on the main screen (exit question, then exit) and the version check of the intro
 * thread (the version API's forced and optional updates), and the rows of the settings screen that clear the search
 * history and the cache, list the approved devices, or open the privacy policy and customer centre pages; a page's
 * reload and home commands.
 */
@RunWith(RobolectricTestRunner.class)
public class MainShellJobsTest {
    /**
     * Path relative to the data root, so write puts the JSON a test gives where the server answers
     * the intro's version check.
     */
    private static final String VERSION_API = "m.shop.example/MW/api/app/version/getAppVersionInfo.tmall";

    /**
     * TemporaryFolder gives each test an empty root and deletes it afterwards, so a test's changes
     * never reach stubs/standin/data or the next test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * Root of this test's data copy; set in startServer and written through write.
     */
    private Path data;
    /**
     * Its requests list is read by tests to see which paths the app fetched.
     */
    private StandInServer server;

    /** Each test serves its own copy of the stand-in data, which it may change before the launch. */
    @Before
    public void startServer() throws Exception {
        // The copy must finish before the server starts, so the server serves the complete tree
        // from its first request.
        data = folder.getRoot().toPath();
        Path given = Paths.get("stubs/standin/data");
        // Files.walk yields a directory before its contents, so each target directory exists
        // before any file is copied into it. The first path is given itself: it relativizes to an
        // empty path, which resolves to data, and creating an existing directory is allowed.
        try (Stream<Path> files = Files.walk(given)) {
            // Casting the stream's iterator to Iterable lets a plain for-each run over it, so an
            // IOException from Files.copy propagates to the test instead of having to be caught
            // inside a lambda.
            for (Path p : (Iterable<Path>) files::iterator) {
                Path to = data.resolve(given.relativize(p).toString());
                if (Files.isDirectory(p)) Files.createDirectories(to); else Files.copy(p, to);
            }
        }
        server = StandInServer.start(data.toFile());
    }

    @After
    public void stopServer() {
        // Runs after each test, even a failed one, so the server started in startServer is
        // stopped.
        server.stop();
    }

    /**
     * Creates or overwrites the file at path under the data copy, encoded as UTF-8; the parent
     * directories must already exist.
     */
    private void write(String path, String body) throws Exception {
        Files.write(data.resolve(path), body.getBytes("utf-8"));
    }

    /**
     * Polls up to 60 rounds, each idling the main looper for 250 ms and then sleeping 250 ms of
     * real time, so at most about 15 s. When the time runs out it returns silently, which is why
     * callers assert the condition again. If the condition already holds, no round runs.
     */
    private static void idleUntil(Supplier<Boolean> done) throws InterruptedException {
        for (int i = 0; i < 60 && !done.get(); i++) {
            ShadowLooper.idleMainLooper(250, TimeUnit.MILLISECONDS);
            // The real sleep gives threads off the main looper, such as network calls to the
            // server, time to finish; idling the looper alone does not.
            Thread.sleep(250);
        }
    }

    /**
     * Uses the package's launch intent, as a launcher would, so the manifest's launcher activity
     * starts; the scenario's type assumes that activity is Intro.
     */
    private static ActivityScenario<Intro> launch() {
        Application app = ApplicationProvider.getApplicationContext();
        return ActivityScenario.launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    /**
     * The start counts as done once an Intro has registered itself, its view pager exists and its
     * introOverlay is gone. An update dialog keeps the overlay in place, as the forced-update test
     * checks.
     */
    private static boolean introDone() {
        return Intro.instance != null && Intro.instance.getViewPager() != null && Intro.instance.introOverlay == null;
    }

    /**
     * Depth-first and parent before children, so texts come out in layout order, for example
     * title, message, then the buttons of a dialog. Empty texts are skipped, but visibility is not
     * checked.
     */
    private static void texts(View view, List<String> out) {
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /**
     * Returns the first TextView, in the same depth-first order, whose whole text equals text, or
     * null if there is none.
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

    /**
     * Adds each WebView's last loaded URL, which is null if it loaded nothing, so callers check
     * for null before matching.
     */
    private static void urls(View view, List<String> out) {
        if (view instanceof WebView) out.add(shadowOf((WebView) view).getLastLoadedUrl());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) urls(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /** Opens the settings as a page does (app://user/preference) from the started Intro. */
    private static SettingActivity openSettings(ActivityScenario<Intro> scenario) throws InterruptedException {
        // One-element array, because the lambda can only assign to a slot of an effectively final
        // local.
        Intent[] started = new Intent[1];
        scenario.onActivity(intro -> assertTrue(SchemeManager.getInstance().handleScheme(null, "app://user/preference", intro)));
        // Gives the command's work on the main looper time to run before the started intent is
        // read.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        scenario.onActivity(intro -> started[0] = shadowOf(intro).getNextStartedActivity());
        // Robolectric only records started activities, so the settings screen is built from the
        // captured intent and taken through create, start and resume.
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, started[0]).setup().get();
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        return settings;
    }

    /**
     * Returns the latest dialog even if the wait timed out, so the result may be null or not
     * showing.
     */
    private static Dialog awaitDialog() throws InterruptedException {
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void forcedUpdateOfTheVersionApiHoldsTheStartAndSendsTheUserToTheStore() throws Exception {
        // A forced update ("updateWy":"force") with a recentVersion of 999999999.
        write(VERSION_API, "{\"versionInfo\":{\"updateYn\":\"Y\",\"updateWy\":\"force\",\"recentVersion\":\"999999999\",\"notice\":\"A new version is out.\"}}");
        try (ActivityScenario<Intro> scenario = launch()) {
            Dialog dialog = awaitDialog();
            assertNotNull(dialog);
            List<String> shown = new ArrayList<>();
            texts(dialog.getWindow().getDecorView(), shown);
            // The forced variant offers Exit rather than the Later of the optional one.
            assertEquals(List.of("Notice", "A new version is out.", "Exit", "Update"), shown);
            scenario.onActivity(intro -> assertNotNull("the intro waits behind the dialog", intro.introOverlay));
            // Update has to start the store's details page for the app's package and finish the
            // intro.
            withText(dialog.getWindow().getDecorView(), "Update").performClick();
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
            scenario.onActivity(intro -> {
                Intent store = shadowOf(intro).getNextStartedActivity();
                assertEquals("market://details?id=com.renvadex", store.getDataString());
                assertTrue(intro.isFinishing());
            });
        }
    }

    @Test
    public void optionalUpdateIsAskedOncePerVersionAndLaterGoesOnWithTheStart() throws Exception {
        // Same response as the forced test except "updateWy":"choice" and the notice text.
        write(VERSION_API, "{\"versionInfo\":{\"updateYn\":\"Y\",\"updateWy\":\"choice\",\"recentVersion\":\"999999999\",\"notice\":\"Try the new version.\"}}");
        try (ActivityScenario<Intro> scenario = launch()) {
            Dialog dialog = awaitDialog();
            List<String> shown = new ArrayList<>();
            texts(dialog.getWindow().getDecorView(), shown);
            assertEquals(List.of("Notice", "Try the new version.", "Later", "Update"), shown);
            withText(dialog.getWindow().getDecorView(), "Later").performClick();
            // Choosing Later must let the start go on to the main screen.
            idleUntil(MainShellJobsTest::introDone);
            assertTrue(introDone());
        }
        // Clears the latest dialog, so the second launch's check sees only dialogs that start
        // shows.
        ShadowDialog.reset();
        // Kept so the next wait ends only once a new Intro has registered itself, rather than at
        // once on the old one.
        Intro first = Intro.instance;
        // the same version is not asked again on the next start
        try (ActivityScenario<Intro> scenario = launch()) {
            idleUntil(() -> Intro.instance != first && introDone());
            assertTrue(introDone());
            Dialog later = ShadowDialog.getLatestDialog();
            // Either no dialog shows, or the one that does is not this version's notice.
            assertTrue(later == null || withText(later.getWindow().getDecorView(), "Try the new version.") == null);
        }
    }

    @Test
    public void settingsClearTheSearchHistoryAndTheCacheOnlyOnceConfirmed() throws Exception {
        try (ActivityScenario<Intro> scenario = launch()) {
            idleUntil(MainShellJobsTest::introDone);
            SettingActivity settings = openSettings(scenario);
            // One keyword is added, so a count of 1 after Cancel shows the history was left alone.
            RecentSearchVO keyword = new RecentSearchVO();
            keyword.setKeyword("coat");
            keyword.setSearchDate(new Date());
            RecentSearchManager.getInstance().addRecentSearch(settings, keyword);
            // A file in the cache directory stands for cached content that the cache row should
            // delete.
            File cached = new File(settings.getCacheDir(), "page.txt");
            Files.write(cached.toPath(), "x".getBytes());

            settings.findViewById(ViewIds.setting_search_group_row_btn_del).performClick();
            Dialog ask = awaitDialog();
            // Cancelling first proves deletion waits for the confirmation.
            withText(ask.getWindow().getDecorView(), "Cancel").performClick();
            assertEquals(1, RecentSearchManager.getInstance().loadRecentSearches(settings).size());
            settings.findViewById(ViewIds.setting_search_group_row_btn_del).performClick();
            withText(awaitDialog().getWindow().getDecorView(), "Delete").performClick();
            assertTrue(RecentSearchManager.getInstance().loadRecentSearches(settings).isEmpty());

            settings.findViewById(ViewIds.setting_cache_group_row_btn_del).performClick();
            withText(awaitDialog().getWindow().getDecorView(), "Delete").performClick();
            // The file is polled for rather than checked at once, since the history was checked
            // straight after its click but the cache removal may finish later.
            idleUntil(() -> !cached.exists());
            assertFalse(cached.exists());
        }
    }

    @Test
    public void settingsPrivacyAndCustomerRowsCloseTheScreenAndOpenTheirPagesInTheMainBrowser() throws Exception {
        try (ActivityScenario<Intro> scenario = launch()) {
            idleUntil(MainShellJobsTest::introDone);
            SettingActivity settings = openSettings(scenario);
            settings.findViewById(ViewIds.privacy_policy).performClick();
            // The row closes settings at once, before the page loads in the Intro.
            assertTrue(settings.isFinishing());
            List<String> loaded = new ArrayList<>();
            idleUntil(() -> {
                // Cleared each round so only URLs the WebViews hold now are matched.
                loaded.clear();
                scenario.onActivity(intro -> urls(intro.getWindow().getDecorView(), loaded));
                return loaded.stream().anyMatch(u -> u != null && u.startsWith("http://privacy.shop.example/"));
            });
            // The page must carry the app's appId=01 parameter.
            assertTrue(loaded.toString(), loaded.stream().anyMatch(u -> u != null && u.startsWith("http://privacy.shop.example/?appId=01")));

            // The first settings screen has finished, so a new one is opened for the second row.
            settings = openSettings(scenario);
            settings.findViewById(ViewIds.setting_info_group_row_top).performClick();
            assertTrue(settings.isFinishing());
            idleUntil(() -> {
                loaded.clear();
                scenario.onActivity(intro -> urls(intro.getWindow().getDecorView(), loaded));
                return loaded.stream().anyMatch(u -> u != null && u.contains("/MW/Customer/customerMain.tmall"));
            });
            assertTrue(loaded.toString(), loaded.stream().anyMatch(u -> u != null && u.startsWith("http://m.shop.example/MW/Customer/customerMain.tmall?appId=01")));
        }
    }

    @Test
    public void reloadCommandsFetchTheOpenPageAgainAndMoveHomeLeavesIt() throws Exception {
        try (ActivityScenario<Intro> scenario = launch()) {
            idleUntil(MainShellJobsTest::introDone);
            String page = "http://m.shop.example/MW/CMS/PuiList.tmall?ctgrNo=5";
            // Counts the server's requests for the list path, so each command's effect shows as
            // exactly one more fetch.
            Supplier<Long> fetches = () -> server.requests.stream().filter(r -> r.contains("/MW/CMS/PuiList.tmall")).count();
            // The first command opens the page from its encoded URL; reload and refresh must fetch
            // that same page again.
            for (String command : List.of("app://gopui/" + URLEncoder.encode(page, "utf-8"), "app://history/reload", "app://history/refresh")) {
                long before = fetches.get();
                scenario.onActivity(intro -> assertTrue(command, SchemeManager.getInstance().handleScheme(null, command, intro)));
                idleUntil(() -> fetches.get() > before);
                assertEquals(command, before + 1, (long) fetches.get());
                assertTrue(HbComponentManager.getInstance().getCurrentHistoryItem().fragment instanceof PuiListFragment);
                // The history keeps one item, so a reload refetches in place instead of pushing
                // another entry.
                assertEquals(1, HbComponentManager.getInstance().historyList.size());
            }
            // move/home leaves the page, so no history item stays current.
            scenario.onActivity(intro -> assertTrue(SchemeManager.getInstance().handleScheme(null, "app://move/home", intro)));
            idleUntil(() -> HbComponentManager.getInstance().getCurrentHistoryItem() == null);
            assertEquals(null, HbComponentManager.getInstance().getCurrentHistoryItem());
        }
    }

    @Test
    public void settingsDeviceRowListsTheServersApprovedDevicesAndAsksBeforeUnlinking() throws Exception {
        try (ActivityScenario<Intro> scenario = launch()) {
            idleUntil(MainShellJobsTest::introDone);
            SettingActivity settings = openSettings(scenario);
            settings.findViewById(ViewIds.setting_device_group_row_top).performClick();
            // The device row must start PushDeviceActivity; the intent is read from the settings
            // screen, not the Intro.
            Intent started = shadowOf(settings).getNextStartedActivity();
            assertEquals(PushDeviceActivity.class.getName(), started.getComponent().getClassName());
            // visible() attaches the window so the list lays out its rows, which texts can only
            // find once they are children.
            PushDeviceActivity devices = Robolectric.buildActivity(PushDeviceActivity.class, started).setup().visible().get();
            List<String> shown = new ArrayList<>();
            idleUntil(() -> {
                shown.clear();
                texts(devices.findViewById(ViewIds.push_device_listview), shown);
                return !shown.isEmpty();
            });
            // noticeDevice.tmall (mode=select) lists one device
            assertTrue(shown.toString(), shown.containsAll(List.of("Phone", "This device")));
            // The server records each request as method and path, so the device list must have
            // come from a POST.
            assertTrue(server.requests.contains("POST m.shop.example/MW/App/noticeDevice.tmall"));
            // findViewById returns the first matching view, so this is the unlink button of the
            // first listed device.
            devices.findViewById(ViewIds.push_device_item_btn_unlink).performClick();
            List<String> asked = new ArrayList<>();
            texts(awaitDialog().getWindow().getDecorView(), asked);
            assertEquals(List.of("Notice", "Device unlink alert", "Cancel", "OK"), asked);
        }
    }
}
