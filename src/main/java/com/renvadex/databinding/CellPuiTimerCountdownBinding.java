/*
 * Gives typed access to the views of the timer countdown cell layout, so callers don't repeat id
 * lookups. inflate builds the layout from LayoutIds.cell_pui_timer_countdown and hands the new
 * root to bind. bind finds twenty-two child views by id and passes them, with the root, to the
 * constructor. bind either returns a binding with every field set or throws, so no returned
 * instance holds a null view. The object keeps only these final references; the views stay in the
 * hierarchy they were found in.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.pui.PuiFrameLayout;
import com.renvadex.toucheffect.TouchEffectTextView;

public final class CellPuiTimerCountdownBinding implements ViewBinding {
    @NonNull
    public final PuiFrameLayout rootView;

    /**
     * First of six ImageViews, two for each of the hour, minute and second groups; the trailing
     * digit of the field matches the _0 or _1 suffix of its id.
     */
    @NonNull
    public final ImageView backHour0;

    @NonNull
    public final ImageView backHour1;

    @NonNull
    public final ImageView backMinute0;

    @NonNull
    public final ImageView backMinute1;

    @NonNull
    public final ImageView backSecond0;

    @NonNull
    public final ImageView backSecond1;

    /**
     * Three plain TextViews sit between the digit groups; they are typed TextView, while the digit
     * views are TouchEffectTextView.
     */
    @NonNull
    public final TextView divide0;

    @NonNull
    public final TextView divide1;

    @NonNull
    public final TextView divide2;

    /**
     * The hour, minute and second groups each bind four TouchEffectTextViews; the two digits in a
     * field name map to the two numbers in its id, so hour01 comes from hour_0_1 and hour10 from
     * hour_1_0.
     */
    @NonNull
    public final TouchEffectTextView hour00;

    @NonNull
    public final TouchEffectTextView hour01;

    @NonNull
    public final TouchEffectTextView hour10;

    @NonNull
    public final TouchEffectTextView hour11;

    /**
     * The only LinearLayout here, found under the id named layout; it is a child of the root, not
     * the root itself.
     */
    @NonNull
    public final LinearLayout layout;

    @NonNull
    public final TouchEffectTextView minute00;

    @NonNull
    public final TouchEffectTextView minute01;

    @NonNull
    public final TouchEffectTextView minute10;

    @NonNull
    public final TouchEffectTextView minute11;

    @NonNull
    public final TouchEffectTextView second00;

    @NonNull
    public final TouchEffectTextView second01;

    @NonNull
    public final TouchEffectTextView second10;

    @NonNull
    public final TouchEffectTextView second11;

    public CellPuiTimerCountdownBinding(@NonNull PuiFrameLayout rootView, @NonNull ImageView backHour0,
            @NonNull ImageView backHour1, @NonNull ImageView backMinute0, @NonNull ImageView backMinute1,
            @NonNull ImageView backSecond0, @NonNull ImageView backSecond1, @NonNull TextView divide0,
            @NonNull TextView divide1, @NonNull TextView divide2, @NonNull TouchEffectTextView hour00,
            @NonNull TouchEffectTextView hour01, @NonNull TouchEffectTextView hour10, @NonNull TouchEffectTextView hour11,
            @NonNull LinearLayout layout, @NonNull TouchEffectTextView minute00, @NonNull TouchEffectTextView minute01,
            @NonNull TouchEffectTextView minute10, @NonNull TouchEffectTextView minute11,
            @NonNull TouchEffectTextView second00, @NonNull TouchEffectTextView second01,
            @NonNull TouchEffectTextView second10, @NonNull TouchEffectTextView second11) {
        this.rootView = rootView;
        this.backHour0 = backHour0;
        this.backHour1 = backHour1;
        this.backMinute0 = backMinute0;
        this.backMinute1 = backMinute1;
        this.backSecond0 = backSecond0;
        this.backSecond1 = backSecond1;
        this.divide0 = divide0;
        this.divide1 = divide1;
        this.divide2 = divide2;
        this.hour00 = hour00;
        this.hour01 = hour01;
        this.hour10 = hour10;
        this.hour11 = hour11;
        this.layout = layout;
        this.minute00 = minute00;
        this.minute01 = minute01;
        this.minute10 = minute10;
        this.minute11 = minute11;
        this.second00 = second00;
        this.second01 = second01;
        this.second10 = second10;
        this.second11 = second11;
    }

    @Override
    @NonNull
    public PuiFrameLayout getRoot() {
        return rootView;
    }

    /**
     * Each call inflates fresh views and returns a new binding for them.
     */
    @NonNull
    public static CellPuiTimerCountdownBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing parent with attach set to false lets the inflater take layout params from the
        // parent but still return the inflated root; attaching here would return the parent, which
        // bind cannot use.
        View root = inflater.inflate(LayoutIds.cell_pui_timer_countdown, parent, false);
        // Attaching is done by hand instead, so parent must be non-null whenever attachToParent is
        // true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up every child by id in a fixed order and builds the binding; rootView must be a
     * PuiFrameLayout that contains all twenty-two ids, otherwise this throws.
     */
    @NonNull
    public static CellPuiTimerCountdownBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        // The label and the String declared after the block can share a name because Java keeps
        // labels and variables in separate namespaces.
        missingId: {
            // id is set before each lookup, so after a break it still holds the id that failed.
            id = ViewIds.back_hour_0;
            // ViewBindings.findChildViewById searches below the root, not the root itself, and
            // returns null when the id is absent; a null result is the only failure tested here.
            ImageView backHour0 = ViewBindings.findChildViewById(rootView, id);
            if (backHour0 == null) {
                break missingId;
            }

            id = ViewIds.back_hour_1;
            ImageView backHour1 = ViewBindings.findChildViewById(rootView, id);
            if (backHour1 == null) {
                break missingId;
            }

            id = ViewIds.back_minute_0;
            ImageView backMinute0 = ViewBindings.findChildViewById(rootView, id);
            if (backMinute0 == null) {
                break missingId;
            }

            id = ViewIds.back_minute_1;
            ImageView backMinute1 = ViewBindings.findChildViewById(rootView, id);
            if (backMinute1 == null) {
                break missingId;
            }

            id = ViewIds.back_second_0;
            ImageView backSecond0 = ViewBindings.findChildViewById(rootView, id);
            if (backSecond0 == null) {
                break missingId;
            }

            id = ViewIds.back_second_1;
            ImageView backSecond1 = ViewBindings.findChildViewById(rootView, id);
            if (backSecond1 == null) {
                break missingId;
            }

            id = ViewIds.divide0;
            TextView divide0 = ViewBindings.findChildViewById(rootView, id);
            if (divide0 == null) {
                break missingId;
            }

            id = ViewIds.divide1;
            TextView divide1 = ViewBindings.findChildViewById(rootView, id);
            if (divide1 == null) {
                break missingId;
            }

            id = ViewIds.divide2;
            TextView divide2 = ViewBindings.findChildViewById(rootView, id);
            if (divide2 == null) {
                break missingId;
            }

            // Lookups run in alphabetical order of id name, which decides the message when several
            // views are missing: if both back_minute_0 and hour_1_0 are absent, only back_minute_0
            // is reported, because the first break ends the search.
            id = ViewIds.hour_0_0;
            TouchEffectTextView hour00 = ViewBindings.findChildViewById(rootView, id);
            if (hour00 == null) {
                break missingId;
            }

            id = ViewIds.hour_0_1;
            TouchEffectTextView hour01 = ViewBindings.findChildViewById(rootView, id);
            if (hour01 == null) {
                break missingId;
            }

            id = ViewIds.hour_1_0;
            TouchEffectTextView hour10 = ViewBindings.findChildViewById(rootView, id);
            if (hour10 == null) {
                break missingId;
            }

            id = ViewIds.hour_1_1;
            TouchEffectTextView hour11 = ViewBindings.findChildViewById(rootView, id);
            if (hour11 == null) {
                break missingId;
            }

            id = ViewIds.layout;
            LinearLayout layout = ViewBindings.findChildViewById(rootView, id);
            if (layout == null) {
                break missingId;
            }

            id = ViewIds.minute_0_0;
            TouchEffectTextView minute00 = ViewBindings.findChildViewById(rootView, id);
            if (minute00 == null) {
                break missingId;
            }

            id = ViewIds.minute_0_1;
            TouchEffectTextView minute01 = ViewBindings.findChildViewById(rootView, id);
            if (minute01 == null) {
                break missingId;
            }

            id = ViewIds.minute_1_0;
            TouchEffectTextView minute10 = ViewBindings.findChildViewById(rootView, id);
            if (minute10 == null) {
                break missingId;
            }

            id = ViewIds.minute_1_1;
            TouchEffectTextView minute11 = ViewBindings.findChildViewById(rootView, id);
            if (minute11 == null) {
                break missingId;
            }

            id = ViewIds.second_0_0;
            TouchEffectTextView second00 = ViewBindings.findChildViewById(rootView, id);
            if (second00 == null) {
                break missingId;
            }

            id = ViewIds.second_0_1;
            TouchEffectTextView second01 = ViewBindings.findChildViewById(rootView, id);
            if (second01 == null) {
                break missingId;
            }

            id = ViewIds.second_1_0;
            TouchEffectTextView second10 = ViewBindings.findChildViewById(rootView, id);
            if (second10 == null) {
                break missingId;
            }

            id = ViewIds.second_1_1;
            TouchEffectTextView second11 = ViewBindings.findChildViewById(rootView, id);
            if (second11 == null) {
                break missingId;
            }

            // Reached only when every lookup succeeded; the cast to PuiFrameLayout is not checked
            // until here, so a root of another type fails with ClassCastException, not with the
            // missing-view message.
            return new CellPuiTimerCountdownBinding((PuiFrameLayout) rootView, backHour0, backHour1, backMinute0, backMinute1, backSecond0, backSecond1, divide0, divide1, divide2, hour00, hour01, hour10, hour11, layout, minute00, minute01, minute10, minute11, second00, second01, second10, second11);
        }
        // getResourceName turns the numeric id into its full package:type/entry name, so the
        // message names the view instead of a number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
