/*
 * View binding for the search mission dialog: inflate loads layout_game_search_mission_dialog,
 * optionally adds it to a parent, and passes the root to bind. bind looks up nine required
 * children in a fixed order and casts each one to its widget type. Only after all nine are found
 * does it cast the root to ConstraintLayout and build the binding, whose fields then point at
 * those views. The first child that is not found ends the lookup with a NullPointerException
 * naming that ID.
 */
package com.renvadex.game.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.renvadex.game.IdRes2;
import com.renvadex.game.LayoutRes2;
import com.renvadex.game.ui.MissionIndicatorView;

public final class SearchMissionDialogBinding implements ViewBinding {
    /**
     * The view that was passed to bind; getRoot returns it.
     */
    public final ConstraintLayout rootView;
    public final LinearLayout close;
    public final TextView header;
    public final TextView headerDesc;
    public final ImageView imgNoResult;
    public final MissionIndicatorView indicator;
    public final ConstraintLayout noticeMsg;
    public final TextView textNoResultDescription;
    public final TextView textNoResultKeyword;
    public final ViewPager2 viewPager;

    /**
     * Each step writes the next ID into id before the lookup, so when a lookup returns null, the
     * fall-through below still holds that ID. For example, if close and header are found but
     * header_desc is missing, the message names header_desc. A view found with the wrong type
     * throws ClassCastException at its cast instead.
     */
    public static SearchMissionDialogBinding bind(View rootView) {
        int id = IdRes2.close;
        // findChildViewById searches the children of rootView, not rootView itself, so an ID set
        // on the root does not count.
        LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
        if (linearLayout != null) {
            id = IdRes2.header;
            TextView textView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textView != null) {
                id = IdRes2.header_desc;
                TextView textView2 = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (textView2 != null) {
                    id = IdRes2.img_no_result;
                    ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
                    if (imageView != null) {
                        id = IdRes2.indicator;
                        MissionIndicatorView missionIndicatorView = (MissionIndicatorView) ViewBindings.findChildViewById(rootView, id);
                        if (missionIndicatorView != null) {
                            id = IdRes2.notice_msg;
                            ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                            if (constraintLayout != null) {
                                id = IdRes2.text_no_result_description;
                                TextView textView3 = (TextView) ViewBindings.findChildViewById(rootView, id);
                                if (textView3 != null) {
                                    id = IdRes2.text_no_result_keyword;
                                    TextView textView4 = (TextView) ViewBindings.findChildViewById(rootView, id);
                                    if (textView4 != null) {
                                        id = IdRes2.view_pager;
                                        ViewPager2 viewPager = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
                                        if (viewPager != null) {
                                            // The root is cast only here, after all nine lookups,
                                            // so a root of another type throws ClassCastException
                                            // even when every child exists.
                                            return new SearchMissionDialogBinding((ConstraintLayout) rootView, linearLayout, textView, textView2, imageView, missionIndicatorView, constraintLayout, textView3, textView4, viewPager);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric ID back into its package:type/name form for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Stores the views as given; bind is the path that finds and casts them first.
     */
    public SearchMissionDialogBinding(ConstraintLayout rootView2, LinearLayout close2, TextView header2, TextView headerDesc2, ImageView imgNoResult2, MissionIndicatorView indicator2, ConstraintLayout noticeMsg2, TextView textNoResultDescription2, TextView textNoResultKeyword2, ViewPager2 viewPager2) {
        this.rootView = rootView2;
        this.close = close2;
        this.header = header2;
        this.headerDesc = headerDesc2;
        this.imgNoResult = imgNoResult2;
        this.indicator = indicator2;
        this.noticeMsg = noticeMsg2;
        this.textNoResultDescription = textNoResultDescription2;
        this.textNoResultKeyword = textNoResultKeyword2;
        this.viewPager = viewPager2;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static SearchMissionDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToParent false returns the layout's own root rather than parent,
        // while parent still supplies the layout params; the view is then added by hand below.
        View root = inflater.inflate(LayoutRes2.layout_game_search_mission_dialog, parent, false);
        if (attachToParent) {
            // parent must not be null when attachToParent is true. The view is added before bind
            // runs, so it stays in parent even if bind throws.
            parent.addView(root);
        }
        return bind(root);
    }
}
