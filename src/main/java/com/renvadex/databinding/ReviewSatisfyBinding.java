/*
 * Data-binding class that extends ReviewOmSummaryBinding with the layout's root ConstraintLayout
 * and a dirty-flag word. The public constructor has ViewDataBinding.mapBindings walk the view tree
 * into a 35-slot array, using viewIdMap to place each view at its index, then hands the slots to
 * the superclass constructor. State lives in dirtyFlags, guarded by this: invalidateAll sets it
 * and requests a rebind, executeBindings clears it, and hasPendingBindings reports whether it is
 * non-zero.
 */
package com.renvadex.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.renvadex.ViewIds;

import org.json.JSONObject;

public class ReviewSatisfyBinding extends ReviewOmSummaryBinding {

    /**
     * null means mapBindings has no included layouts to resolve.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Filled by the static block, it maps each view id to its slot in the bindings array.
     */
    @Nullable
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    @NonNull
    public final ConstraintLayout rootLayout;
    /**
     * Starts with every bit set. The constructor's invalidateAll then sets it to 2L, so bindings
     * stay pending until executeBindings runs.
     */
    public long dirtyFlags = -1L;

    @Override
    public void setJsonObject(@Nullable JSONObject jsonObject) {
        // Stores into the field inherited from ReviewOmSummaryBinding and leaves dirtyFlags as is.
        this.jsonObject = jsonObject;
    }

    public ReviewSatisfyBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 35 is the array size: slot 0 plus the 34 entries in viewIdMap.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 35, includedLayouts, viewIdMap));
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // No expression here reads the JSON object, so running bindings only clears the
            // pending state.
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Marks a pending state under the lock, then requestRebind schedules executeBindings
            // outside it.
            this.dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, since localFieldCount is 0, so no field change
        // triggers a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true only for id 12, casting the value to JSONObject. A value of another type
        // throws ClassCastException, and other ids return false.
        switch(variableId) {
            // binding variable id of the JSON object
            case 12 :
                setJsonObject((JSONObject) variable);
                return true;
        }
        return false;
    }

    static {
        // Values start at 1 because the constructor reads slot 0 as the root layout.
        viewIdMap.put(ViewIds.review_satisfy_root, 1);
        viewIdMap.put(ViewIds.guide_line, 2);
        viewIdMap.put(ViewIds.top_left_title, 3);
        viewIdMap.put(ViewIds.content_rating, 4);
        viewIdMap.put(ViewIds.star_container, 5);
        viewIdMap.put(ViewIds.content_star1, 6);
        viewIdMap.put(ViewIds.content_star2, 7);
        viewIdMap.put(ViewIds.content_star3, 8);
        viewIdMap.put(ViewIds.content_star4, 9);
        viewIdMap.put(ViewIds.content_star5, 10);
        viewIdMap.put(ViewIds.baloon0, 11);
        viewIdMap.put(ViewIds.progress0, 12);
        viewIdMap.put(ViewIds.point_text0, 13);
        viewIdMap.put(ViewIds.baloon1, 14);
        viewIdMap.put(ViewIds.progress1, 15);
        viewIdMap.put(ViewIds.point_text1, 16);
        viewIdMap.put(ViewIds.baloon2, 17);
        viewIdMap.put(ViewIds.progress2, 18);
        viewIdMap.put(ViewIds.point_text2, 19);
        viewIdMap.put(ViewIds.baloon3, 20);
        viewIdMap.put(ViewIds.progress3, 21);
        viewIdMap.put(ViewIds.point_text3, 22);
        viewIdMap.put(ViewIds.baloon4, 23);
        viewIdMap.put(ViewIds.progress4, 24);
        viewIdMap.put(ViewIds.point_text4, 25);
        viewIdMap.put(ViewIds.bottom_line, 26);
        viewIdMap.put(ViewIds.divide_line, 27);
        viewIdMap.put(ViewIds.content_bar_layout, 28);
        viewIdMap.put(ViewIds.open_divide_line, 29);
        viewIdMap.put(ViewIds.chart_view, 30);
        viewIdMap.put(ViewIds.rl_chart_view, 31);
        viewIdMap.put(ViewIds.chart_view_text, 32);
        viewIdMap.put(ViewIds.chart_view_image, 33);
        viewIdMap.put(ViewIds.bottomDividerView, 34);
    }

    public ReviewSatisfyBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the superclass constructor's parameter order, not index order. For
        // example, baloon0 at slot 11 comes first, while progress0 at slot 12 goes to a
        // ProgressView parameter much later, so reordering either list misassigns views.
        super(bindingComponent, root, 0
                , (android.widget.TextView) bindings[11]
                , (android.widget.TextView) bindings[14]
                , (android.widget.TextView) bindings[17]
                , (android.widget.TextView) bindings[20]
                , (android.widget.TextView) bindings[23]
                , (android.view.View) bindings[34]
                , (android.view.View) bindings[26]
                , (androidx.constraintlayout.widget.Group) bindings[30]
                , (android.widget.ImageView) bindings[33]
                , (android.widget.TextView) bindings[32]
                , (android.widget.LinearLayout) bindings[28]
                , (android.widget.TextView) bindings[4]
                , (android.widget.ImageView) bindings[6]
                , (android.widget.ImageView) bindings[7]
                , (android.widget.ImageView) bindings[8]
                , (android.widget.ImageView) bindings[9]
                , (android.widget.ImageView) bindings[10]
                , (android.view.View) bindings[27]
                , (androidx.constraintlayout.widget.Guideline) bindings[2]
                , (android.view.View) bindings[29]
                , (android.widget.TextView) bindings[13]
                , (android.widget.TextView) bindings[16]
                , (android.widget.TextView) bindings[19]
                , (android.widget.TextView) bindings[22]
                , (android.widget.TextView) bindings[25]
                , (com.skydoves.progressview.ProgressView) bindings[12]
                , (com.skydoves.progressview.ProgressView) bindings[15]
                , (com.skydoves.progressview.ProgressView) bindings[18]
                , (com.skydoves.progressview.ProgressView) bindings[21]
                , (com.skydoves.progressview.ProgressView) bindings[24]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
                , (com.renvadex.toucheffect.TouchEffectView) bindings[31]
                , (android.widget.LinearLayout) bindings[5]
                , (android.widget.TextView) bindings[3]
                );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The tag was only needed for mapBindings to locate the view, so it is cleared.
        this.rootLayout.setTag(null);
        // Records this binding on root so it can be fetched from the view later.
        setRootTag(root);
        // Marks everything pending and requests the first rebind.
        invalidateAll();
    }

}
