package com.renvadex.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.core.app.ActivityScenario;
import androidx.test.core.app.ApplicationProvider;

import com.renvadex.ViewIds;
import com.renvadex.intro.Intro;
import com.renvadex.manager.HbComponentManager;
import com.renvadex.openmenu.OpenMenuManager;
import com.renvadex.search.dialog.OptionDialog;
import com.renvadex.search.dialog.SearchOptionItem;
import com.renvadex.subfragment.search.SearchFragment;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import standin.StandInServer;

/**
 * A search as the program runs it: Intro starts from the launcher, then a search link (app://gosearch/<listing URL>,
 * as the category cells open it) goes through the router to a SearchFragment, which fetches the listing JSON from the
 * stand-in server (stubs/standin/data) and shows its rows through CellCreator: the caption, then the products two to
 * a grid row, with the sold-out mark on the product the server marks sold out.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchResultTest {
    /**
     * One server is shared by every test of the class, and its requests list accumulates across
     * them. Because of this, request checks only test that a matching request was made, not how
     * many.
     */
    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Started once before the first test and stopped after the last.
        server = StandInServer.start(new File("stubs/standin/data"));
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    private static void idle(int seconds) throws InterruptedException {
        // Each round advances the main looper's clock by 250 ms and then sleeps 250 ms of real
        // time, so work on other threads can deliver its results. idle(6) is 24 rounds, about six
        // seconds of both clocks.
        for (int i = 0; i < seconds * 4; i++) {
            ShadowLooper.idleMainLooper(250, TimeUnit.MILLISECONDS);
            Thread.sleep(250);
        }
    }

    private static void shownTexts(View view, List<String> out) {
        // A view that is INVISIBLE or GONE is skipped together with its whole subtree, so hidden
        // views never count as shown.
        if (view.getVisibility() != View.VISIBLE) return;
        // Only non-empty TextView texts are kept, in depth-first order, which lets a test compare
        // an exact list.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) shownTexts(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /**
     * The keyword is sent both as searchKeyword and as decSearchKeyword. The request assertions
     * match the searchKeyword part of this path.
     */
    private static final String LISTING = "http://m.shop.example/MW/api/app/renvadex/search/listing.tmall?searchKeyword=shoes&decSearchKeyword=shoes";

    /** Opens the search as the category cells do: app://gosearch/<encoded listing URL>. */
    private static void searchShoes(ActivityScenario<Intro> scenario) throws Exception {
        scenario.onActivity(intro -> {
            try {
                // The listing URL is encoded whole so that its query string stays part of the
                // gosearch argument. The checked exception of encode is rethrown unchecked because
                // the lambda cannot throw it.
                HbComponentManager.getInstance().openUrl("app://gosearch/" + URLEncoder.encode(LISTING, "utf-8"));
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        // Six seconds let the fragment fetch and render the listing before callers inspect it.
        idle(6);
    }

    @Test
    public void searchLinkShowsTheServersResults() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        try (ActivityScenario<Intro> scenario = ActivityScenario.launch(launch)) {
            // Ten seconds of idling let Intro finish its startup before any link is opened.
            idle(10);
            searchShoes(scenario);
            scenario.onActivity(intro -> {
                HbComponentManager.HistoryItem item = HbComponentManager.getInstance().getCurrentHistoryItem();
                // The router's current history entry records the command without its scheme, along
                // with the fragment that command created.
                assertEquals("gosearch", item.command);
                assertTrue(item.fragment instanceof SearchFragment);
                assertEquals("shoes", ((SearchFragment) item.fragment).getSearchParams().get("searchKeyword"));
                // Only rows the ListView has laid out are its children, so the expected texts must
                // fall within the first screen of rows.
                ListView list = ((SearchFragment) item.fragment).listView;
                List<String> texts = new ArrayList<>();
                for (int i = 0; i < list.getChildCount(); i++) shownTexts(list.getChildAt(i), texts);
                assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Search results: 2", "Running shoes", "39,000", "Trail shoes", "52,000")));
                // the two products share one grid row; only the second is sold out
                ViewGroup row = (ViewGroup) list.getChildAt(1);
                assertEquals(2, row.getChildCount());
                assertEquals(View.INVISIBLE, row.getChildAt(0).findViewById(ViewIds.img_sold_out).getVisibility());
                assertEquals(View.VISIBLE, row.getChildAt(1).findViewById(ViewIds.img_sold_out).getVisibility());
            });
            // Shows that the rows came from a request to the listing path with the keyword shoes.
            assertTrue(server.requests.stream().anyMatch(r -> r.contains("/MW/api/app/renvadex/search/listing.tmall?searchKeyword=shoes")));
        }
    }

    @Test
    public void fullFilterShowsTheFiltersOfTheSearchMeta() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        try (ActivityScenario<Intro> scenario = ActivityScenario.launch(launch)) {
            idle(10);
            searchShoes(scenario);
            // the filter button of a search page (SearchHotelFilterCell) opens the full filter
            scenario.onActivity(intro -> HbComponentManager.getInstance().openAppLink("app://opensearchfullfilter"));
            idle(4);
            scenario.onActivity(intro -> {
                // fullFilterView and fullFilterMenu are static fields of OpenMenuManager, so they
                // are read from the manager rather than from the activity.
                assertTrue(OpenMenuManager.fullFilterView.isOpen());
                List<String> texts = new ArrayList<>();
                shownTexts(OpenMenuManager.fullFilterMenu, texts);
                // The last expected text carries the total 2, the same count as the listing's two
                // products.
                assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Shoe type", "Running", "Trail", "Walking", "Rating", "총 2개 상품 확인")));
            });
            // The filters come from a second request, to searchMeta.tmall, made for the same
            // keyword.
            assertTrue(server.requests.stream().anyMatch(r -> r.contains("/MW/api/app/renvadex/search/searchMeta.tmall?searchKeyword=shoes")));
        }
    }

    @Test
    public void sexAgeDialogLeavesItsBlankPaddingRowsUntappable() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        try (ActivityScenario<Intro> scenario = ActivityScenario.launch(launch)) {
            idle(10);
            scenario.onActivity(intro -> {
                // two rows on the left and one on the right: the right list gets a blank row to match
                List<SearchOptionItem> left = new ArrayList<>(Arrays.asList(new SearchOptionItem("여성", false, null), new SearchOptionItem("남성", false, null)));
                List<SearchOptionItem> right = new ArrayList<>(Arrays.asList(new SearchOptionItem("20대", false, null)));
                // The dialog is built directly rather than through a link, with two items on the
                // left and one on the right.
                OptionDialog dialog = new OptionDialog(intro, null, left, right, "click.sexage.close", null);
                ViewGroup rightRows = dialog.findViewById(ViewIds.item_container2);
                // The right container has two rows: the real item and the blank padding row added
                // to match the left side's two.
                assertEquals(2, rightRows.getChildCount());
                assertTrue(rightRows.getChildAt(0).findViewById(ViewIds.popupselect1_layout).isClickable());
                // The padding row's layout is not clickable, so it takes no taps.
                assertFalse(rightRows.getChildAt(1).findViewById(ViewIds.popupselect1_layout).isClickable());
            });
        }
    }

    @Test
    public void searchMenuBrandLinkShowsTheBrandsOfTheSearchMeta() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        try (ActivityScenario<Intro> scenario = ActivityScenario.launch(launch)) {
            idle(10);
            searchShoes(scenario);
            // the brand tab of a search page (SearchTopTabCell) opens the new search menu on its brand tab
            scenario.onActivity(intro -> HbComponentManager.getInstance().openAppLink("app://opensearchmenu/brand"));
            idle(4);
            scenario.onActivity(intro -> {
                assertTrue(OpenMenuManager.newSearchMenuView.isOpen());
                // The selected tab2 shows that the brand path segment chose the brand tab.
                assertTrue(OpenMenuManager.newSearchMenu.findViewById(ViewIds.tab2).isSelected());
                List<String> texts = new ArrayList<>();
                shownTexts(OpenMenuManager.newSearchMenu.findViewById(ViewIds.tab2Content), texts);
                // Comparing the whole list with assertEquals, rather than containsAll, also shows
                // that no other visible text appears in the brand tab. The list holds each brand
                // followed by its count.
                assertEquals(Arrays.asList("Fleetfoot", "(1)", "Stridewell", "(1)"), texts);
            });
        }
    }
}
