package com.renvadex.cell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.util.StringBuilderPrinter;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.test.core.app.ActivityScenario;
import androidx.test.core.app.ApplicationProvider;

import com.renvadex.R;
import com.renvadex.ViewIds;
import com.renvadex.intro.Intro;
import com.renvadex.lockscreen.LockScreenInstance;
import com.renvadex.setting.AppLoginActivity;

import org.json.JSONObject;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Stream;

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
 * Deal rows as the program builds them: CellCreator finds the row's groupName in CellTypeEnum and calls that
 * cell's createListCell/updateListCell; the deal box's challenge button asks the deal server and shows its answer
 * in the screen's edge sheet.
 */
@RunWith(RobolectricTestRunner.class)
public class DealBoxCellTest {
    private static final String CHALLENGE = "http://m.shop.example/deal/challenge.json";

    /** One row of each deal cell family, with a text that the cell shows once it is built and bound. */
    private static final String[][] ROWS = {
            {"{\"groupName\":\"PUI_PRODUCT_SCROLL_DEAL_BOX\",\"guideInfo\":{\"text\":\"How the deal box works\"},"
                    + "\"dealList\":[{\"status\":\"readyToChallenge\",\"prdNm\":\"Golden earbuds\",\"finalDscPrice\":\"9,900\","
                    + "\"button\":{\"text\":\"Challenge\",\"challengeResultApiUrl\":\"" + CHALLENGE + "\"}},"
                    + "{\"status\":\"unknownStatus\",\"prdNm\":\"Dropped deal\"}]}", "Golden earbuds"},
            {"{\"groupName\":\"PUI_PRODUCT_CARD_DEAL_BOX_SPECIAL\",\"banner\":{\"title\":\"Special deal\"},\"prdNm\":\"Wool coat\"}", "Wool coat"},
            {"{\"groupName\":\"PUI_PRODUCT_DEAL_TIME_SCROLL\",\"list\":[{\"title1\":\"Rice cooker\",\"soldOutYn\":\"Y\","
                    + "\"displayBeginDate\":\"20200101000000\",\"displayEndDate\":\"20991231000000\"}]}", "Rice cooker"},
            {"{\"groupName\":\"PUI_BILLBOARD_FASHION_BEAUTY\",\"selectedTab\":\"beauty\",\"tabList\":[{\"tabId\":\"beauty\",\"tabName\":\"Beauty\","
                    + "\"items\":[{\"title1\":\"Lip tint\",\"brandName\":\"Rose\"}]},{\"tabId\":\"fashion\",\"tabName\":\"Fashion\",\"items\":[]}]}", "Lip tint"}};

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        // The data tree is copied into this test's temporary folder, so the answer written below
        // never changes stubs/standin/data itself.
        Path data = folder.getRoot().toPath();
        Path given = Paths.get("stubs/standin/data");
        try (Stream<Path> files = Files.walk(given)) {
            // Files.walk lists each directory before its contents, so createDirectories has always
            // run for a parent before any file is copied into it.
            for (Path p : (Iterable<Path>) files::iterator) {
                Path to = data.resolve(given.relativize(p).toString());
                if (Files.isDirectory(p)) Files.createDirectories(to); else Files.copy(p, to);
            }
        }
        // The answer goes under the same host and path as CHALLENGE, and Files.write replaces any
        // copied file already there.
        Path answer = data.resolve("m.shop.example/deal/challenge.json");
        Files.createDirectories(answer.getParent());
        Files.write(answer, "{\"code\":0,\"message\":{\"title\":\"You won the golden deal\"},\"data\":{\"productUrl\":\"\",\"logData\":{\"area\":\"golden_deal\"}}}".getBytes("utf-8"));
        server = StandInServer.start(data.toFile());
    }

    @After
    public void stopServer() {
        // The server is started and stopped around every test, so each test gets its own data copy
        // and its own request log.
        server.stop();
    }

    /**
     * A subtree is skipped as soon as a view is not VISIBLE, so texts under a GONE or INVISIBLE
     * parent are never collected. Empty texts are left out as well.
     */
    private static void shownTexts(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) shownTexts(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /**
     * createListCell gets a null first argument and a listener that does nothing, and
     * updateListCell then binds the same JSON at position 0. Without that bind, a created but
     * unbound cell could show none of the expected texts.
     */
    private static View buildRow(Intro intro, String json) throws Exception {
        JSONObject data = new JSONObject(json);
        View view = CellCreator.createListCell(null, intro, data, (tag, section, index) -> { });
        CellCreator.updateListCell(intro, data, view, 0);
        FrameLayout host = new FrameLayout(intro);
        host.addView(view, new ViewGroup.LayoutParams(1080, ViewGroup.LayoutParams.WRAP_CONTENT));
        // on the screen, as in a list (a pager makes its pages only once it is attached to a window)
        ((ViewGroup) intro.findViewById(android.R.id.content)).addView(host);
        // The width is exactly 1080 while the height is unspecified, so the row's content decides
        // its height, and layout then uses that measured height.
        host.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        host.layout(0, 0, 1080, host.getMeasuredHeight());
        return view;
    }

    /**
     * The launcher activity is taken to be Intro; if it is another class, onActivity fails with a
     * ClassCastException.
     */
    private static ActivityScenario<Intro> launchIntro() {
        Application app = ApplicationProvider.getApplicationContext();
        return ActivityScenario.launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    @Test
    public void dealRowsShowTheirTexts() throws Exception {
        try (ActivityScenario<Intro> scenario = launchIntro()) {
            scenario.onActivity(intro -> {
                for (String[] row : ROWS) {
                    try {
                        List<String> texts = new ArrayList<>();
                        shownTexts(buildRow(intro, row[0]), texts);
                        assertTrue(row[0] + " " + texts, texts.contains(row[1]));
                        // a deal whose status the box doesn't know is left out
                        assertTrue(texts.toString(), !texts.contains("Dropped deal"));
                    } catch (Exception e) {
                        // onActivity's lambda cannot throw checked exceptions, so a JSON or build
                        // failure is rethrown as an assertion failure.
                        throw new AssertionError(e);
                    }
                }
            });
        }
    }

    @Test
    public void specialDealNudgingTextKeepsAVisibleSize() throws Exception {
        // the layout's marquee names no textSize: its text views keep their own size
        String row = "{\"groupName\":\"PUI_PRODUCT_CARD_DEAL_BOX_SPECIAL\",\"prdNm\":\"Wool coat\",\"nudging\":[{\"text\":\"Only 3 left\"}]}";
        try (ActivityScenario<Intro> scenario = launchIntro()) {
            scenario.onActivity(intro -> {
                try {
                    // If either lookup returns null, the call on the result throws and the test
                    // fails.
                    TextView text = buildRow(intro, row).findViewById(ViewIds.tvNudging).findViewById(ViewIds.textView1);
                    assertTrue(String.valueOf(text.getTextSize()), text.getTextSize() > 0);
                } catch (Exception e) {
                    throw new AssertionError(e);
                }
            });
        }
    }

    @Test
    public void anEndedDealPollsForTheNextOneOnceHoweverOftenItIsBound() throws Exception {
        // the first deal has ended, the next opens later: each bind of the ended page asks for the refresh poll
        String row = "{\"groupName\":\"PUI_PRODUCT_DEAL_TIME_SCROLL\",\"list\":["
                + "{\"title1\":\"Blender\",\"displayBeginDate\":\"20200101000000\",\"displayEndDate\":\"20200102000000\"},"
                + "{\"title1\":\"Mixer\",\"displayBeginDate\":\"20991231000000\",\"displayEndDate\":\"20991231100000\"}]}";
        try (ActivityScenario<Intro> scenario = launchIntro()) {
            scenario.onActivity(intro -> {
                try {
                    // The same row JSON is built and bound twice, as two separate cells.
                    buildRow(intro, row);
                    buildRow(intro, row);
                } catch (Exception e) {
                    throw new AssertionError(e);
                }
                StringBuilder queue = new StringBuilder();
                Looper.getMainLooper().dump(new StringBuilderPrinter(queue), "");
                // split with limit -1 keeps empty trailing parts, so the number of parts minus one
                // counts the occurrences: a dump holding "…RefreshRunnable…" once splits into 2
                // parts, giving 1.
                assertEquals(queue.toString(), 1, queue.toString().split("RefreshRunnable", -1).length - 1);
            });
        }
    }

    @Test
    public void challengeButtonShowsTheServersAnswerInTheEdgeSheet() throws Exception {
        try (ActivityScenario<Intro> scenario = launchIntro()) {
            // the user is logged in (the login cookie), and the login state is read afresh
            CookieManager.getInstance().setCookie("http://m.shop.example", "TMALL_AUTH=test");
            // Without this reset, a login state read by an earlier test could decide whether the
            // challenge is sent.
            LockScreenInstance.getInstance().reset();
            // A one-element array lets the lambda hand the built row out, because a captured local
            // must be effectively final.
            View[] row = new View[1];
            scenario.onActivity(intro -> {
                try {
                    row[0] = buildRow(intro, ROWS[0][0]);
                } catch (Exception e) {
                    throw new AssertionError(e);
                }
                View button = row[0].findViewById(ViewIds.challengeButton);
                assertNotNull(button);
                // performClick returns true only when a click listener is set, so this also proves
                // the button was wired up.
                assertTrue(button.performClick());
            });
            // the answer comes back on the main looper; wait for the sheet (up to 20 s)
            boolean[] shown = new boolean[1];
            for (int i = 0; i < 80 && !shown[0]; i++) {
                // idleMainLooper advances the looper's clock, while the real sleep gives the
                // network reply time to arrive on its own thread. Each pass takes 250 ms of both.
                ShadowLooper.idleMainLooper(250, TimeUnit.MILLISECONDS);
                Thread.sleep(250);
                scenario.onActivity(intro -> shown[0] = ((ViewGroup) intro.findViewById(R.id.edge_sheet_view)).getChildCount() > 0);
            }
            // One more second of looper time lets work posted after the sheet's first child, such
            // as the rest of the sheet being filled, finish before its texts are read.
            ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
            // The request log is printed in the failure message, so a wrong or missing URL shows
            // up directly.
            assertTrue(server.requests.toString(), server.requests.stream().anyMatch(r -> r.contains("/deal/challenge.json")));
            scenario.onActivity(intro -> {
                List<String> texts = new ArrayList<>();
                shownTexts(intro.findViewById(R.id.edge_sheet_view), texts);
                // code 0: the congratulations sheet with the server's title and the buy button
                assertTrue(texts.toString(), texts.contains("You won the golden deal"));
                assertTrue(texts.toString(), texts.contains("지금 바로 구매하기"));
            });
        }
    }

    @Test
    public void challengeWithoutLoginAsksToLogInFirst() throws Exception {
        try (ActivityScenario<Intro> scenario = launchIntro()) {
            // no login cookie: the challenge is not sent, a popup asks to log in and its button opens the login screen
            CookieManager.getInstance().removeAllCookies(null);
            LockScreenInstance.getInstance().reset();
            scenario.onActivity(intro -> {
                try {
                    assertTrue(buildRow(intro, ROWS[0][0]).findViewById(ViewIds.challengeButton).performClick());
                } catch (Exception e) {
                    throw new AssertionError(e);
                }
                // Runs the tasks already queued on the main looper, so a popup posted by the click
                // is showing before it is looked up.
                ShadowLooper.idleMainLooper();
                Dialog popup = ShadowDialog.getLatestDialog();
                assertNotNull(popup);
                assertEquals(intro.getString(R.string.need_to_login_text), ((TextView) popup.findViewById(ViewIds.subText)).getText().toString());
                popup.findViewById(ViewIds.ok).performClick();
                List<String> started = new ArrayList<>();
                // Every started intent is drained, because other activity starts may be queued
                // before or after the login screen; intents without a component are skipped.
                for (Intent next; (next = shadowOf(intro).getNextStartedActivity()) != null; ) {
                    if (next.getComponent() != null) started.add(next.getComponent().getClassName());
                }
                assertTrue(started.toString(), started.contains(AppLoginActivity.class.getName()));
            });
            // With no login, the server's log must hold no request for the challenge URL.
            assertFalse(server.requests.toString(), server.requests.stream().anyMatch(r -> r.contains("/deal/challenge.json")));
        }
    }
}
