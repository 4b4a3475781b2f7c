/*
 * Binding for one search mission page: a LinearLayout root that holds ten row containers. inflate
 * loads layout_game_search_mission_pager and calls bind. bind finds row01 to row10 in order and
 * binds each one through SearchMissionItemBinding.bind, so one page binding carries ten nested row
 * bindings. A missing row container, or a missing view inside a row, stops binding with a
 * NullPointerException.
 */
package com.renvadex.game.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.game.IdRes2;
import com.renvadex.game.LayoutRes2;

public final class SearchMissionPagerBinding implements ViewBinding {
    public final LinearLayout rootView;
    // 루트 뷰와 같은 LinearLayout
    public final LinearLayout container;
    /**
     * row01 to row10 follow the row ID order, and each one holds the five views of its row.
     */
    public final SearchMissionItemBinding row01;
    public final SearchMissionItemBinding row02;
    public final SearchMissionItemBinding row03;
    public final SearchMissionItemBinding row04;
    public final SearchMissionItemBinding row05;
    public final SearchMissionItemBinding row06;
    public final SearchMissionItemBinding row07;
    public final SearchMissionItemBinding row08;
    public final SearchMissionItemBinding row09;
    public final SearchMissionItemBinding row10;

    public SearchMissionPagerBinding(LinearLayout rootView2, LinearLayout container2, SearchMissionItemBinding row012, SearchMissionItemBinding row022, SearchMissionItemBinding row032, SearchMissionItemBinding row042, SearchMissionItemBinding row052, SearchMissionItemBinding row062, SearchMissionItemBinding row072, SearchMissionItemBinding row082, SearchMissionItemBinding row092, SearchMissionItemBinding row102) {
        this.rootView = rootView2;
        this.container = container2;
        this.row01 = row012;
        this.row02 = row022;
        this.row03 = row032;
        this.row04 = row042;
        this.row05 = row052;
        this.row06 = row062;
        this.row07 = row072;
        this.row08 = row082;
        this.row09 = row092;
        this.row10 = row102;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static SearchMissionPagerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // With attachToParent false, inflate returns the page root rather than parent; parent
        // still supplies the layout params.
        View root = inflater.inflate(LayoutRes2.layout_game_search_mission_pager, parent, false);
        if (attachToParent) {
            // Added before bind runs, so the view stays in parent even if bind throws.
            parent.addView(root);
        }
        return bind(root);
    }

    public static SearchMissionPagerBinding bind(View rootView2) {
        // The root is cast before any lookup, unlike the dialog and item bindings. A root that is
        // not a LinearLayout therefore throws ClassCastException before any missing-view check.
        LinearLayout linearLayout = (LinearLayout) rootView2;
        // id always holds the row ID last looked up, which the fall-through below reports if that
        // row container is absent.
        int id = IdRes2.row01;
        View view1 = ViewBindings.findChildViewById(rootView2, id);
        if (view1 != null) {
            // Only the row container's presence is checked here. The row's own bind then runs, so
            // a row whose inner views are missing throws from there and the page does not bind.
            SearchMissionItemBinding row01 = SearchMissionItemBinding.bind(view1);
            id = IdRes2.row02;
            View view2 = ViewBindings.findChildViewById(rootView2, id);
            if (view2 != null) {
                // A NullPointerException thrown inside a row's bind names the inner ID, such as
                // rank_text, not the row ID, so its message does not say which of the ten rows
                // failed.
                SearchMissionItemBinding row02 = SearchMissionItemBinding.bind(view2);
                id = IdRes2.row03;
                View view3 = ViewBindings.findChildViewById(rootView2, id);
                if (view3 != null) {
                    // Every row has the same five inner IDs. Binding inside the row's own view
                    // makes title in row03 resolve to row03's view, whereas a lookup from the page
                    // root would return only the first match.
                    SearchMissionItemBinding row03 = SearchMissionItemBinding.bind(view3);
                    id = IdRes2.row04;
                    View view4 = ViewBindings.findChildViewById(rootView2, id);
                    if (view4 != null) {
                        SearchMissionItemBinding row04 = SearchMissionItemBinding.bind(view4);
                        id = IdRes2.row05;
                        View view5 = ViewBindings.findChildViewById(rootView2, id);
                        if (view5 != null) {
                            SearchMissionItemBinding row05 = SearchMissionItemBinding.bind(view5);
                            id = IdRes2.row06;
                            View view6 = ViewBindings.findChildViewById(rootView2, id);
                            if (view6 != null) {
                                SearchMissionItemBinding row06 = SearchMissionItemBinding.bind(view6);
                                id = IdRes2.row07;
                                View view7 = ViewBindings.findChildViewById(rootView2, id);
                                if (view7 != null) {
                                    SearchMissionItemBinding row07 = SearchMissionItemBinding.bind(view7);
                                    id = IdRes2.row08;
                                    View view8 = ViewBindings.findChildViewById(rootView2, id);
                                    if (view8 != null) {
                                        SearchMissionItemBinding row08 = SearchMissionItemBinding.bind(view8);
                                        id = IdRes2.row09;
                                        View view9 = ViewBindings.findChildViewById(rootView2, id);
                                        if (view9 != null) {
                                            SearchMissionItemBinding row09 = SearchMissionItemBinding.bind(view9);
                                            id = IdRes2.row10;
                                            View view10 = ViewBindings.findChildViewById(rootView2, id);
                                            if (view10 != null) {
                                                SearchMissionItemBinding row10 = SearchMissionItemBinding.bind(view10);
                                                // Reached only after all ten rows bind; bind either
                                                // returns a full binding or throws.
                                                return new SearchMissionPagerBinding(linearLayout, linearLayout, row01, row02, row03, row04, row05, row06, row07, row08, row09, row10);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when one of the row containers is missing; id names that row.
        String missingId = rootView2.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
