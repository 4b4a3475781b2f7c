/*
 * Renders server-style row JSON into list rows through CellCreator under Robolectric and checks
 * what each row shows. The first test copies a data tree into a temporary folder, serves it with
 * StandInServer, deep-links the launched Intro into a category page, and then reads that page's
 * rows, their cell tags and their visible texts, plus the error view of a page the server refuses.
 * The other tests build single rows from inline JSON in the same order each time: createListCell
 * for an empty view, then updateListCell to bind it. Many of them attach that view to the Intro
 * window and measure it 1080 pixels wide before reading texts, pages, view types, colours, timers
 * or bounds. The two helpers shownTexts and cellTagOf, and shownAfterBinds for rebinding, carry
 * the reading shared across tests.
 */
package com.renvadex.cell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.core.app.ActivityScenario;
import androidx.test.core.app.ApplicationProvider;
import androidx.viewpager.widget.ViewPager;

import com.renvadex.Mobile11stApplication;
import com.renvadex.ViewIds;
import com.renvadex.cell.each.DealProductsCell;
import com.renvadex.intro.Intro;
import com.renvadex.view.pager.LoopPagerAdapter;
import com.renvadex.manager.HbComponentManager;
import com.renvadex.manager.SchemeManager;
import com.renvadex.subfragment.category.CategoryFragment;

import org.json.JSONObject;

import java.net.URLEncoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Stream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import standin.StandInServer;

/**
 * List rows as the program renders them: a renvadex://loadurl deep link opens app://gocategory, the category
 * screen fetches its page JSON from the stand-in server, and its list (GridListAdapter) builds each row through
 * CellCreator, which finds the row's groupName in CellTypeEnum and calls that cell's createListCell/updateListCell.
 */
@RunWith(RobolectricTestRunner.class)
public class CellRenderTest {
    /**
     * Four rows in the order the list must show them, each cell chosen by its groupName; the grid
     * row has five items but dispMinCnt 1, which the test below expects to show four of them, and
     * the last row's imageUrl1 is empty.
     */
    private static final String PAGE = "{\"pageTitle\":\"Test category\",\"isMore\":\"N\",\"data\":["
            + "{\"groupName\":\"PUI_CONTENTS_INFO\",\"title\":\"Delivery guide\",\"guideInfo\":{\"title\":\"Guide\"}},"
            + "{\"groupName\":\"PUI_GRID_LIST_IMG_TEXT_COL_4\",\"dispMinCnt\":1,\"list\":[{\"title1\":\"Shoes\"},"
            + "{\"title1\":\"Bags\"},{\"title1\":\"Hats\"},{\"title1\":\"Socks\"},{\"title1\":\"Belts\"}]},"
            + "{\"groupName\":\"PUI_CONTENTS_NOTICE\",\"list\":[{\"title1\":\"Notice\",\"title2\":\"Closed on Sunday\"}]},"
            + "{\"groupName\":\"IMAGE_TITLE_LIST_CELL_3\",\"title1\":\"Brand shop\",\"imageUrl1\":\"\"}]}";

    /**
     * A fresh folder for each test, removed after it; only the category test writes into it.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Walks depth-first in child order and prunes at any view that is not VISIBLE, so texts inside
     * an INVISIBLE or GONE subtree are never added; only the views of this subtree are checked,
     * not ancestors above the starting view.
     */
    private static void shownTexts(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) return;
        // Empty texts are skipped, so a TextView that a cell cleared does not count as shown.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) shownTexts(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /** The row's own cell tag; a grid type's cell sits inside the GridViewRow that the adapter makes for it. */
    private static CellCreator.CellTag cellTagOf(View view) {
        // The view's own tag wins; otherwise only the first child is searched, recursively, so a
        // tag set on a later sibling is not found and the result is null.
        if (view.getTag() instanceof CellCreator.CellTag) return (CellCreator.CellTag) view.getTag();
        if (view instanceof ViewGroup && ((ViewGroup) view).getChildCount() > 0) return cellTagOf(((ViewGroup) view).getChildAt(0));
        return null;
    }

    @Test
    public void categoryPageRendersItsRowsThroughTheirCells() throws Exception {
        // Copies the data tree under the temporary root with the same relative layout; the path is
        // relative to the working directory in which the tests run.
        Path data = folder.getRoot().toPath();
        Path given = Paths.get("stubs/standin/data");
        // Files.walk returns each directory before its contents, so createDirectories has made a
        // target folder before any file is copied into it; the first path is the root itself,
        // which resolves to the existing temporary root.
        try (Stream<Path> files = Files.walk(given)) {
            for (Path p : (Iterable<Path>) files::iterator) {
                Path to = data.resolve(given.relativize(p).toString());
                if (Files.isDirectory(p)) Files.createDirectories(to); else Files.copy(p, to);
            }
        }
        // The page goes under the host and path of the URL that the deep link requests; its parent
        // folders are created in case the copied tree has none there.
        Path page = data.resolve("m.shop.example/MW/Ctgr/PageDataAjax.tmall");
        Files.createDirectories(page.getParent());
        Files.write(page, PAGE.getBytes("utf-8"));
        // Started before the activity so the category fetch finds it; it is not a rule, so the
        // finally block below stops it.
        StandInServer server = StandInServer.start(data.toFile());

        Application app = ApplicationProvider.getApplicationContext();
        // The app's own launch intent, given a deep link as its data.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        String link = "app://gocategory/" + URLEncoder.encode("http://m.shop.example/MW/Ctgr/PageDataAjax.tmall?ctgrNo=1&ctgrGroup=Ctgr", "utf-8");
        launch.setData(Uri.parse("renvadex://loadurl?url=" + URLEncoder.encode(link, "utf-8")));
        try (ActivityScenario<Intro> scenario = ActivityScenario.launch(launch)) {
            // 48 rounds of a 250 ms main-looper advance plus a 250 ms real sleep give about twelve
            // seconds of each; the sleep lets the fetch finish off the main thread and the idle
            // runs the callbacks it posts. There is no wait condition, so the page must be
            // rendered by the end of the loop.
            for (int i = 0; i < 48; i++) {
                ShadowLooper.idleMainLooper(250, TimeUnit.MILLISECONDS);
                Thread.sleep(250);
            }
            scenario.onActivity(intro -> {
                // The newest history item is the screen the deep link opened; its fragment must be
                // the category screen for the cast below.
                HbComponentManager.HistoryItem item = HbComponentManager.getInstance().getCurrentHistoryItem();
                assertTrue(item.fragment instanceof CategoryFragment);
                ListView list = ((CategoryFragment) item.fragment).listView;
                List<String> groups = new ArrayList<>();
                List<String> texts = new ArrayList<>();
                // Only rows the ListView has currently laid out are children, so rows below the
                // visible area are not read.
                for (int i = 0; i < list.getChildCount(); i++) {
                    View row = list.getChildAt(i);
                    // Rows without a cell tag add texts but no group name.
                    if (cellTagOf(row) != null) groups.add(cellTagOf(row).groupName);
                    shownTexts(row, texts);
                }
                // subList of at most four keeps the comparison from throwing when fewer rows came
                // out; the assertion then fails and shows the shorter list.
                assertEquals(Arrays.asList("PUI_CONTENTS_INFO", "PUI_GRID_LIST_IMG_TEXT_COL_4", "PUI_CONTENTS_NOTICE",
                        "IMAGE_TITLE_LIST_CELL_3"), groups.subList(0, Math.min(4, groups.size())));
                // PUI_GRID_LIST_IMG_TEXT_COL_4 (a 4-column type) shows one row of four items (dispMinCnt 1); the fifth
                // waits behind its show-more button.
                assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Delivery guide", "Shoes", "Bags", "Hats", "Socks",
                        "Notice", "Closed on Sunday", "Brand shop")));
                // The fifth grid item must not be among the visible texts, because its title is on
                // a view that is hidden or absent.
                assertTrue(texts.toString(), !texts.contains("Belts"));
            });
            // a category page that the server refuses (the stand-in has none: 404) ends its spinner and shows the
            // no-network view with its retry button
            String refused = "app://gocategory/" + URLEncoder.encode("http://m.shop.example/MW/Ctgr/Refused.tmall?ctgrNo=404", "utf-8");
            // Sent straight to SchemeManager rather than through an intent; true means the scheme
            // was handled. The first argument is null here.
            scenario.onActivity(intro -> assertTrue(SchemeManager.getInstance().handleScheme(null, refused, intro)));
            // About six seconds of looper time and wall time for the failing request to come back.
            for (int i = 0; i < 24; i++) {
                ShadowLooper.idleMainLooper(250, TimeUnit.MILLISECONDS);
                Thread.sleep(250);
            }
            scenario.onActivity(intro -> {
                // The refused link pushed a new history item, so the current fragment is now the
                // refused page's, not the rendered one.
                CategoryFragment refusedPage = (CategoryFragment) HbComponentManager.getInstance().getCurrentHistoryItem().fragment;
                // The server records each request as method and host plus path, so a match proves
                // the refused page was asked for before its error state is checked.
                assertTrue(server.requests.toString(), server.requests.stream().anyMatch(r -> r.startsWith("GET m.shop.example/MW/Ctgr/Refused.tmall")));
                // The spinner flag must be off and the no-network view must exist and be visible;
                // a view that was never inflated fails the null check rather than throwing.
                assertFalse(refusedPage.loading);
                assertTrue(refusedPage.noNetworkView != null && refusedPage.noNetworkView.getVisibility() == View.VISIBLE);
            });
        } finally {
            // Runs after the scenario is closed and even when an assertion fails, so no server
            // outlives the test.
            server.stop();
        }
    }

    @Test
    public void dealProductsGiveTheirLastItemsAPageToo() throws Exception {
        // three deal products: more than one page's columns, not a multiple of them
        Application app = ApplicationProvider.getApplicationContext();
        // Launched with no deep link and no server; these rows are built from inline JSON, so
        // Intro serves only as the context and window.
        try (ActivityScenario<Intro> scenario = ActivityScenario.launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()))) {
            scenario.onActivity(intro -> {
                try {
                    // Three items, more than one page of columns but not a whole number of pages.
                    JSONObject data = new JSONObject("{\"groupName\":\"SEARCH_DEAL_PRODUCTS\",\"items\":[{\"title\":\"Pan\"},{\"title\":\"Pot\"},{\"title\":\"Lid\"}]}");
                    // The null first argument and the listener that does nothing mean the row is
                    // built without a section owner or click handling.
                    View view = CellCreator.createListCell(null, intro, data, (tag, section, index) -> { });
                    CellCreator.updateListCell(intro, data, view, 0);
                    // The page count times the columns per page must cover all three items; with
                    // two columns, for example, three divided by two would round down to one page
                    // and lose the third item, so two pages are needed.
                    int pages = ((ViewPager) view.findViewById(ViewIds.viewPager)).getAdapter().getCount();
                    assertTrue(pages + " pages", pages * DealProductsCell.getColumnCount() >= 3);
                } catch (org.json.JSONException e) {
                    throw new AssertionError(e);
                }
            });
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void recoShoppingTitlesWrapWhateverTheVersionCode() throws Exception {
        // a release's short version code (12345, as Mobile11stApplication makes it) is no pixel size: a long title still wraps
        Application app = ApplicationProvider.getApplicationContext();
        // shortVersionCode is static and shared by every test in the JVM, so its value is saved
        // here and put back in the finally block below.
        int versionCode = Mobile11stApplication.shortVersionCode;
        try (ActivityScenario<Intro> scenario = ActivityScenario.launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()))) {
            scenario.onActivity(intro -> {
                // Changed on the main thread inside onActivity, before the row is created and
                // bound, so the cell reads the changed value.
                Mobile11stApplication.shortVersionCode = 12345;
                try {
                    // Twenty copies of an 18-character phrase make a 360-character title, far
                    // wider than 1080 pixels at any usual text size.
                    JSONObject data = new JSONObject("{\"groupName\":\"RECO_SHOPPING\",\"items\":[{\"title1\":\"" + "Soft cotton socks ".repeat(20) + "\"}]}");
                    View view = CellCreator.createListCell(null, intro, data, (tag, section, index) -> { });
                    CellCreator.updateListCell(intro, data, view, 0);
                    FrameLayout host = new FrameLayout(intro);
                    // A fixed width of 1080 pixels with wrap-content height, so the row's height
                    // follows its content.
                    host.addView(view, new ViewGroup.LayoutParams(1080, ViewGroup.LayoutParams.WRAP_CONTENT));
                    ((ViewGroup) intro.findViewById(android.R.id.content)).addView(host);
                    // Width exact at 1080 and height unspecified, then laid out at exactly the
                    // measured size; native graphics mode gives real text measurement for this.
                    host.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                    host.layout(0, 0, 1080, host.getMeasuredHeight());
                    // Reads the first item of the horizontal list; the test requires a newline in
                    // the title text itself, not only a visual wrap.
                    TextView title = ((ViewGroup) view.findViewById(ViewIds.hListView)).getChildAt(0).findViewById(ViewIds.title);
                    assertTrue(title.getText().toString(), title.getText().toString().contains("\n"));
                    ((ViewGroup) intro.findViewById(android.R.id.content)).removeView(host);
                } catch (org.json.JSONException e) {
                    throw new AssertionError(e);
                } finally {
                    // Restored even when an assertion or JSON error is thrown, so later tests see
                    // the original version code.
                    Mobile11stApplication.shortVersionCode = versionCode;
                }
            });
        }
    }

    @Test
    public void serviceSwipeGivesItsLastItemsAPageToo() throws Exception {
        // six services: a full page of four and two more
        Application app = ApplicationProvider.getApplicationContext();
        // Six services with four per page make two pages.
        try (ActivityScenario<Intro> scenario = ActivityScenario.launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()))) {
            scenario.onActivity(intro -> {
                try {
                    JSONObject data = new JSONObject("{\"groupName\":\"PUI_CONTENTS_GRID_SERVICE_SWIPE\",\"list\":[{\"title1\":\"Mart\"},"
                            + "{\"title1\":\"Books\"},{\"title1\":\"Travel\"},{\"title1\":\"Tickets\"},{\"title1\":\"Pets\"},{\"title1\":\"Flowers\"}]}");
                    View view = CellCreator.createListCell(null, intro, data, (tag, section, index) -> { });
                    CellCreator.updateListCell(intro, data, view, 0);
                    ViewPager pager = view.findViewById(ViewIds.pager_container);
                    // The loop adapter's getCount may report more than the real pages, so
                    // getRealCount is used: six items at four per page round up to two.
                    assertEquals(2, ((LoopPagerAdapter) pager.getAdapter()).getRealCount());
                    // One indicator per real page.
                    assertEquals(2, ((ViewGroup) view.findViewById(ViewIds.indicator_container)).getChildCount());
                } catch (org.json.JSONException e) {
                    throw new AssertionError(e);
                }
            });
        }
    }

    @Test
    public void horizontalRowsOfDifferentCellsTellTheirViewTypesApart() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        try (ActivityScenario<Intro> scenario = ActivityScenario.launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()))) {
            scenario.onActivity(intro -> {
                try {
                    // A horizontal row of three nested rows: the first and third share a
                    // groupName, the second differs.
                    JSONObject data = new JSONObject("{\"groupName\":\"PUI_HORIZONTAL\",\"list\":[{\"groupName\":\"PUI_CONTENTS_INFO\",\"title\":\"Guide\"},"
                            + "{\"groupName\":\"IMAGE_TITLE_LIST_CELL_3\",\"title1\":\"Brand shop\"},{\"groupName\":\"PUI_CONTENTS_INFO\",\"title\":\"Notice\"}]}");
                    View view = CellCreator.createListCell(null, intro, data, (tag, section, index) -> { });
                    CellCreator.updateListCell(intro, data, view, 0);
                    // a row view is handed back only to a row of its own cell type
                    Adapter adapter = ((AdapterView<?>) view.findViewById(ViewIds.hListView)).getAdapter();
                    // A recycled view is reused only for an item of the same view type, so
                    // distinct cell types must get distinct types and equal ones the same type.
                    assertTrue(adapter.getItemViewType(0) != adapter.getItemViewType(1));
                    assertEquals(adapter.getItemViewType(0), adapter.getItemViewType(2));
                } catch (org.json.JSONException e) {
                    throw new AssertionError(e);
                }
            });
        }
    }

    @Test
    public void aProductThatFallsInRankShowsItsDropInBlue() throws Exception {
        // third to fifth place: a fall of two, the down arrow's blue count
        Application app = ApplicationProvider.getApplicationContext();
        try (ActivityScenario<Intro> scenario = ActivityScenario.launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()))) {
            scenario.onActivity(intro -> {
                try {
                    // Both groups take the same data and must give the same result; each assertion
                    // message names the group that failed.
                    for (String group : new String[] {"PUI_PRODUCTGRID_SHOCKING", "PUI_PRODUCT_LIST_BEST_RANKING_REVIEW"}) {
                        // prevRank 3 and currentRank 5 give a fall of 5 − 3 = 2, which must show
                        // as "2" in the blue #5676da.
                        JSONObject data = new JSONObject("{\"title1\":\"Kettle\",\"rank\":\"5\",\"prevRank\":3,\"currentRank\":5}").put("groupName", group);
                        View view = CellCreator.createListCell(null, intro, data, (tag, section, index) -> { });
                        CellCreator.updateListCell(intro, data, view, 0);
                        TextView gap = view.findViewById(ViewIds.cap_rise_rank_text);
                        assertEquals(group, "2", gap.getText().toString());
                        assertEquals(group, android.graphics.Color.parseColor("#5676da"), gap.getCurrentTextColor());
                    }
                } catch (org.json.JSONException e) {
                    throw new AssertionError(e);
                }
            });
        }
    }

    @Test
    public void bannerTimerStopsItsCountdownWhenTheRowLeavesTheWindow() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        try (ActivityScenario<Intro> scenario = ActivityScenario.launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()))) {
            scenario.onActivity(intro -> {
                try {
                    // The end is one hour (3600000 ms) from now, in the yyyyMMddHHmmss form in the
                    // device's default time zone, so the countdown is still running when bound.
                    String end = new java.text.SimpleDateFormat("yyyyMMddHHmmss").format(new java.util.Date(System.currentTimeMillis() + 3600000));
                    JSONObject data = new JSONObject().put("groupName", "PUI_BANNER_TIMER").put("title", "Flash sale").put("endDate", end);
                    View view = CellCreator.createListCell(null, intro, data, (tag, section, index) -> { });
                    CellCreator.updateListCell(intro, data, view, 0);
                    ViewGroup content = intro.findViewById(android.R.id.content);
                    // Adding the row to the content view attaches it to the window; the test then
                    // expects a CountDownTimer as the hours view's tag.
                    content.addView(view);
                    TextView hours = view.findViewById(ViewIds.sub_title);
                    assertTrue(hours.getTag() instanceof android.os.CountDownTimer);
                    // Removing the row detaches it from the window; the tag must then be cleared,
                    // showing that the countdown is let go when the row leaves.
                    content.removeView(view);
                    assertEquals(null, hours.getTag());
                } catch (org.json.JSONException e) {
                    throw new AssertionError(e);
                }
            });
        }
    }

    /** Rows of search and PUI types, each with a text that its cell shows once CellCreator has built and bound it. */
    private static final String[][] ROWS = {
            {"{\"groupName\":\"SEARCH_PRODUCT_GRID_V4\",\"type\":\"product\",\"title\":\"Running shoes\",\"finalPrc\":\"39,000\",\"likeBtn\":{\"likeYn\":\"N\"}}", "Running shoes"},
            {"{\"groupName\":\"SEARCH_MART_PRODUCT_GRID\",\"title\":\"Milk 1L\",\"finalPrc\":\"2,500\"}", "Milk 1L"},
            {"{\"groupName\":\"SEARCH_PRODUCT_V4\",\"type\":\"product\",\"title\":\"Earphones\",\"sellerNm\":\"Sound shop\"}", "Sound shop"},
            {"{\"groupName\":\"PRODUCT_CELL_BUILDER\",\"title\":\"Seen together\",\"items\":[]}", "Seen together"},
            {"{\"groupName\":\"TABS_EMOTICON_SCROLL\",\"list\":[{\"title1\":\"Happy\",\"isSelected\":true},{\"title1\":\"Sad\"}]}", "Happy"},
            {"{\"groupName\":\"PUI_BILLBOARD_MART_VERTICAL\",\"list\":[{\"title\":\"Fruit\"},{\"title\":\"Greens\"}]}", "2"},
            {"{\"groupName\":\"PUI_PRODUCT_GRID_STANDARD\",\"prdNm\":\"Summer dress\"}", "Summer dress"},
            {"{\"groupName\":\"PUI_CONTENTS_SCROLL_NOTI\",\"list\":[{\"title1\":\"Laptop deal\",\"displayBeginDate\":\"20991231110000\"}]}", "Laptop deal"},
            {"{\"groupName\":\"SEARCH_PHONE_PRODUCT\",\"title\":\"Unlocked phone\",\"planNotApply\":\"No plan\"}", "No plan"},
            {"{\"groupName\":\"SEARCH_T_LOUNGE_V_2\",\"title\":\"Lounge\",\"tabItems\":[]}", "Lounge"},
            {"{\"groupName\":\"HOME_BILL_GROUP_BANNER\",\"homeBillBannerGroup\":[{\"homeBillBannerList\":[{\"homeBillBanner\":{\"dispObjNm\":\"Spring sale\"}}]}]}", "1 / 1"},
            {"{\"groupName\":\"RECOMMEND_CATEGORY\",\"recommendCategory\":{\"title\":\"For you\",\"items\":[{\"dispObjNm\":\"Fashion\"}]}}", "Fashion"},
            // A page of fewer than three deals, and four brands without "innerMargin": neither row may stay empty.
            {"{\"groupName\":\"BIG_DEAL_PRODUCT_LIST\",\"bigDealPrdList\":[[{\"prdNm\":\"Kettle\"},{\"prdNm\":\"Toaster\"}]]}", "Kettle"},
            {"{\"groupName\":\"PUI_CONTENTS_GRID_BRAND_COL_3\",\"list\":[{\"title1\":\"Nike\"},{\"title1\":\"Puma\"},{\"title1\":\"Fila\"},{\"title1\":\"Kappa\"}]}", "Nike"},
            // Rows whose cells threw or skipped their binding on plain input: a first bind, no logo banner, a page
            // without items, no title1, two filters, a board item without logData.
            {"{\"groupName\":\"PUI_CONTENTS_SCROLL_KEYWORD_RANKING\",\"title1\":\"Hot keywords\",\"title2\":\"10:00\",\"items\":[{\"rank\":\"1\",\"title1\":\"Shoes\"}]}", "Hot keywords"},
            {"{\"groupName\":\"TOP_LINE_BANNER\",\"categories\":[{\"title\":\"Delivery now\",\"linkUrl\":\"app://gocategory\"}]}", "Delivery now"},
            {"{\"groupName\":\"PUI_PRODUCT_LIST_TREND_BOX\",\"pages\":[{\"title1\":\"Trend now\"}]}", "Trend now"},
            {"{\"groupName\":\"PUI_CAP_LIST_SORTING\",\"title2\":\"Reviews 12\",\"selectedText\":\"Best match\"}", "Best match"},
            {"{\"groupName\":\"SEARCH_FILTER_NEW\",\"checkBoxes\":[{\"text\":\"Free shipping\",\"selectedYN\":\"N\"},{\"text\":\"Today arrival\",\"selectedYN\":\"N\"}]}", "Free shipping"},
            {"{\"groupName\":\"PUI_CONTENTS_RANKING_BOARD\",\"list\":[{\"rank\":\"1\",\"title1\":\"Air fryer\",\"title2\":\"Kitchen\"}]}", "Air fryer"},
            // Rows whose layouts lacked the views that their cells bind: a banner title and a chip.
            {"{\"groupName\":\"NEW_LIFE_BANNER_CELL_2\",\"newLifeProductBanner\":{\"title\":\"Fresh picks\",\"items\":[{\"type\":\"product\",\"item\":{\"bannerText\":\"Fresh fruit\"}}]}}", "Fresh picks"},
            {"{\"groupName\":\"PUI_CONTENTS_TITLE_LIST\",\"title\":\"Weekly picks\",\"items\":[{\"title\":\"Chip one\"}]}", "Chip one"},
            // A text badge that gives no colour keeps the default colour.
            {"{\"groupName\":\"PUI_PRODUCT_GRID_COMPACT\",\"title\":\"Desk lamp\",\"badge\":{\"text\":\"Best pick\"}}", "Best pick"}};

    /**
     * All rows run inside one onActivity; a JSON error in any row ends the test as an
     * AssertionError.
     */
    @Test
    public void searchAndPuiRowsShowTheirTexts() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        try (ActivityScenario<Intro> scenario = ActivityScenario.launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()))) {
            scenario.onActivity(intro -> {
                for (String[] row : ROWS) {
                    try {
                        JSONObject data = new JSONObject(row[0]);
                        // Each row gets its own fresh view and host, so no state carries from one
                        // row to the next.
                        View view = CellCreator.createListCell(null, intro, data, (tag, section, index) -> { });
                        CellCreator.updateListCell(intro, data, view, 0);
                        FrameLayout host = new FrameLayout(intro);
                        // The host is attached to the window before measuring, because a ViewPager
                        // makes its pages only once attached.
                        host.addView(view, new ViewGroup.LayoutParams(1080, ViewGroup.LayoutParams.WRAP_CONTENT));
                        // In the window, as in a list: a ViewPager makes its pages only once attached.
                        ((ViewGroup) intro.findViewById(android.R.id.content)).addView(host);
                        // Measured at an exact 1080-pixel width with unspecified height, then laid
                        // out at the measured height, as a list would lay out a row.
                        host.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                        host.layout(0, 0, 1080, host.getMeasuredHeight());
                        List<String> texts = new ArrayList<>();
                        shownTexts(view, texts);
                        // The expected text must equal a whole TextView's text, not a substring;
                        // the failure message carries the groupName and every text found.
                        assertTrue(data.optString("groupName") + " " + texts, texts.contains(row[1]));
                        ((ViewGroup) intro.findViewById(android.R.id.content)).removeView(host);
                    } catch (org.json.JSONException e) {
                        throw new AssertionError(e);
                    }
                }
            });
        }
    }

    /** Builds a row from the first JSON, rebinds the same view to each next one as a list recycles it, and gives the shown texts. */
    private static List<String> shownAfterBinds(Intro intro, String... rows) throws org.json.JSONException {
        // Built from the first JSON only; the loop below binds every row, the first included, to
        // this same view, as a recycled list row is.
        View view = CellCreator.createListCell(null, intro, new JSONObject(rows[0]), (tag, section, index) -> { });
        FrameLayout host = new FrameLayout(intro);
        host.addView(view, new ViewGroup.LayoutParams(1080, ViewGroup.LayoutParams.WRAP_CONTENT));
        ((ViewGroup) intro.findViewById(android.R.id.content)).addView(host);
        for (String row : rows) {
            // Each bind is followed by a fresh measure and layout, so views that size themselves
            // on layout catch up before the next bind.
            CellCreator.updateListCell(intro, new JSONObject(row), view, 0);
            host.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            host.layout(0, 0, 1080, host.getMeasuredHeight());
        }
        // Texts are read only after the last bind, so a text left over from an earlier bind shows
        // up as a failure.
        List<String> texts = new ArrayList<>();
        shownTexts(view, texts);
        ((ViewGroup) intro.findViewById(android.R.id.content)).removeView(host);
        return texts;
    }

    @Test
    public void popularSearchTextShowsTheKeywordsOfItsNewData() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        try (ActivityScenario<Intro> scenario = ActivityScenario.launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()))) {
            scenario.onActivity(intro -> {
                try {
                    // The second bind replaces the first one's keywords; rising and popular lists
                    // each pair a keyword object with a separate date object.
                    List<String> texts = shownAfterBinds(intro,
                            "{\"groupName\":\"POPULAR_SEARCH_TEXT\",\"risingItems\":[{\"keyword\":\"Shoes\"},{\"date\":\"10:00\"}],\"popularItems\":[{\"keyword\":\"Bags\"},{\"date\":\"10:00\"}]}",
                            "{\"groupName\":\"POPULAR_SEARCH_TEXT\",\"risingItems\":[{\"keyword\":\"Tents\"},{\"date\":\"11:00\"}],\"popularItems\":[{\"keyword\":\"Lamps\"},{\"date\":\"11:00\"}]}");
                    // The new keywords must show and the old rising keyword must be gone.
                    assertTrue(texts.toString(), texts.contains("Tents") && texts.contains("Lamps") && !texts.contains("Shoes"));
                } catch (org.json.JSONException e) {
                    throw new AssertionError(e);
                }
            });
        }
    }

    @Test
    public void hotelFilterShowsTheFiltersOfItsNewData() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        try (ActivityScenario<Intro> scenario = ActivityScenario.launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()))) {
            scenario.onActivity(intro -> {
                try {
                    // Same version and sort item, only the selected filter changes, so a view that
                    // kept its first binding would still show "Pool".
                    List<String> texts = shownAfterBinds(intro,
                            "{\"groupName\":\"SEARCH_NEW_FILTER\",\"version\":3,\"sortItems\":[{\"text\":\"Price\",\"selected\":\"Y\"}],\"selectedFilters\":[{\"type\":\"F\",\"code\":\"1\",\"name\":\"Pool\"}]}",
                            "{\"groupName\":\"SEARCH_NEW_FILTER\",\"version\":3,\"sortItems\":[{\"text\":\"Price\",\"selected\":\"Y\"}],\"selectedFilters\":[{\"type\":\"F\",\"code\":\"2\",\"name\":\"Spa\"}]}");
                    // The new filter must show and the old one must not.
                    assertTrue(texts.toString(), texts.contains("Spa") && !texts.contains("Pool"));
                } catch (org.json.JSONException e) {
                    throw new AssertionError(e);
                }
            });
        }
    }

    @Test
    public void martScrollLinkLiesOverItsText() throws Exception {
        // the link's touch-effect group takes the taps of its divider, text and arrow, so it lies over them
        Application app = ApplicationProvider.getApplicationContext();
        try (ActivityScenario<Intro> scenario = ActivityScenario.launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()))) {
            scenario.onActivity(intro -> {
                try {
                    // One product plus a linkInfo object whose infoText is the link's text.
                    JSONObject data = new JSONObject("{\"groupName\":\"SEARCH_MART_PRODUCT_SCROLL\",\"items\":[{\"title\":\"Milk\"}],\"linkInfo\":{\"infoText\":\"All mart deals\"}}");
                    View view = CellCreator.createListCell(null, intro, data, (tag, section, index) -> { });
                    CellCreator.updateListCell(intro, data, view, 0);
                    FrameLayout host = new FrameLayout(intro);
                    host.addView(view, new ViewGroup.LayoutParams(1080, ViewGroup.LayoutParams.WRAP_CONTENT));
                    ((ViewGroup) intro.findViewById(android.R.id.content)).addView(host);
                    host.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                    host.layout(0, 0, 1080, host.getMeasuredHeight());
                    // The link group and its text are compared by top and bottom, each relative to
                    // its own parent.
                    View link = view.findViewById(ViewIds.link_layout);
                    View text = view.findViewById(ViewIds.linkText);
                    // The link must reach at least as high and as low as the text and have a
                    // positive height, so it covers the text's taps.
                    assertTrue(link.getTop() + "-" + link.getBottom() + " over " + text.getTop() + "-" + text.getBottom(),
                            link.getTop() <= text.getTop() && link.getBottom() >= text.getBottom() && link.getHeight() > 0);
                    ((ViewGroup) intro.findViewById(android.R.id.content)).removeView(host);
                } catch (org.json.JSONException e) {
                    throw new AssertionError(e);
                }
            });
        }
    }

    @Test
    public void martScrollShowsItsSingleProduct() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        try (ActivityScenario<Intro> scenario = ActivityScenario.launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()))) {
            scenario.onActivity(intro -> {
                try {
                    // A single item is bound once; the list still has to show it.
                    List<String> texts = shownAfterBinds(intro,
                            "{\"groupName\":\"SEARCH_MART_PRODUCT_SCROLL\",\"items\":[{\"title\":\"Milk\",\"finalPrc\":\"2500\"}]}");
                    // The price "2500" must show as "2,500", so the cell formats it with a
                    // thousands separator.
                    assertTrue(texts.toString(), texts.contains("Milk") && texts.contains("2,500"));
                } catch (org.json.JSONException e) {
                    throw new AssertionError(e);
                }
            });
        }
    }
}
