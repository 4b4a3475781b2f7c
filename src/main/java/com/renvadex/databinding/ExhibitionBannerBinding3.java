/*
 * Binds the views of a banner cell that has a title area, an image, a container and a row of ten
 * dot images. `inflate` builds the layout and passes its root to `bind`. `bind` looks up eighteen
 * child views by id in a fixed order and passes them, with the root, to the constructor. The
 * finished binding keeps every view in a final field, so the cell's code can set images, text and
 * dot states directly without further `findViewById` calls. A layout that lacks any one of the
 * eighteen ids cannot produce a binding at all.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.pui.PuiFrameLayout;
import com.renvadex.toucheffect.TouchEffectRelativeLayout;

public final class ExhibitionBannerBinding3 implements ViewBinding {
    @NonNull
    public final PuiFrameLayout rootView;

    @NonNull
    public final RelativeLayout cellRoot;

    /**
     * Looked up by the id image1; its `ImageView` type is enforced when `bind` assigns the found
     * view.
     */
    @NonNull
    public final ImageView image1;

    /**
     * First of ten dot images, ivDot01 through ivDot10, each bound from its own id iv_dot_01
     * through iv_dot_10. `bind` fails if any of the ten is absent, so code that hides unused dots
     * must keep all ten in the layout.
     */
    @NonNull
    public final ImageView ivDot01;

    @NonNull
    public final ImageView ivDot02;

    @NonNull
    public final ImageView ivDot03;

    @NonNull
    public final ImageView ivDot04;

    @NonNull
    public final ImageView ivDot05;

    @NonNull
    public final ImageView ivDot06;

    @NonNull
    public final ImageView ivDot07;

    @NonNull
    public final ImageView ivDot08;

    @NonNull
    public final ImageView ivDot09;

    @NonNull
    public final ImageView ivDot10;

    /**
     * Typed as `TouchEffectRelativeLayout`, so the view under layout_title must be that class or a
     * subclass, or the assignment in `bind` throws `ClassCastException`.
     */
    @NonNull
    public final TouchEffectRelativeLayout layoutTitle;

    @NonNull
    public final LinearLayout layoutTitle1;

    @NonNull
    public final LinearLayout mdpickContainer;

    @NonNull
    public final TextView title1;

    @NonNull
    public final ImageView title1LinkArrow;

    @NonNull
    public final TextView title2;

    /**
     * Stores each argument as given without checks. Every non-null guarantee therefore comes from
     * `bind` or from whoever calls this constructor directly.
     */
    public ExhibitionBannerBinding3(@NonNull PuiFrameLayout rootView,
                                     @NonNull RelativeLayout cellRoot, @NonNull ImageView image1,
                                     @NonNull ImageView ivDot01, @NonNull ImageView ivDot02, @NonNull ImageView ivDot03,
                                     @NonNull ImageView ivDot04, @NonNull ImageView ivDot05, @NonNull ImageView ivDot06,
                                     @NonNull ImageView ivDot07, @NonNull ImageView ivDot08, @NonNull ImageView ivDot09,
                                     @NonNull ImageView ivDot10, @NonNull TouchEffectRelativeLayout layoutTitle,
                                     @NonNull LinearLayout layoutTitle1, @NonNull LinearLayout mdpickContainer,
                                     @NonNull TextView title1, @NonNull ImageView title1LinkArrow,
                                     @NonNull TextView title2) {
        this.rootView = rootView;
        this.cellRoot = cellRoot;
        this.image1 = image1;
        this.ivDot01 = ivDot01;
        this.ivDot02 = ivDot02;
        this.ivDot03 = ivDot03;
        this.ivDot04 = ivDot04;
        this.ivDot05 = ivDot05;
        this.ivDot06 = ivDot06;
        this.ivDot07 = ivDot07;
        this.ivDot08 = ivDot08;
        this.ivDot09 = ivDot09;
        this.ivDot10 = ivDot10;
        this.layoutTitle = layoutTitle;
        this.layoutTitle1 = layoutTitle1;
        this.mdpickContainer = mdpickContainer;
        this.title1 = title1;
        this.title1LinkArrow = title1LinkArrow;
        this.title2 = title2;
    }

    @Override
    @NonNull
    public PuiFrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ExhibitionBannerBinding3 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is given only so its layout params apply to the root; attaching happens in
        // the `addView` call below. That call needs a non-null parent whenever attachToParent is
        // true.
        View root = inflater.inflate(com.renvadex.LayoutIds.cell_pui_exhibitionbanner_outlet_mdpick, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ExhibitionBannerBinding3 bind(@NonNull View rootView) {
        int id;
        // Every lookup writes its id into id before searching, and a failed lookup breaks out of
        // this labeled block. The statement after the block then knows which id was missing; for
        // example, if iv_dot_01 through iv_dot_06 are found but iv_dot_07 is not, id still holds
        // iv_dot_07 when the block is left.
        missingId: {
            id = com.renvadex.ViewIds.cellRoot;
            // The generic return of `findChildViewById` is cast when assigned, so a view of the
            // wrong class under this id throws `ClassCastException` rather than breaking out.
            RelativeLayout cellRoot = ViewBindings.findChildViewById(rootView, id);
            if (cellRoot == null) {
                break missingId;
            }

            id = com.renvadex.ViewIds.image1;
            ImageView image1 = ViewBindings.findChildViewById(rootView, id);
            if (image1 == null) {
                break missingId;
            }

            id = com.renvadex.ViewIds.iv_dot_01;
            ImageView ivDot01 = ViewBindings.findChildViewById(rootView, id);
            if (ivDot01 == null) {
                break missingId;
            }

            id = com.renvadex.ViewIds.iv_dot_02;
            ImageView ivDot02 = ViewBindings.findChildViewById(rootView, id);
            if (ivDot02 == null) {
                break missingId;
            }

            id = com.renvadex.ViewIds.iv_dot_03;
            ImageView ivDot03 = ViewBindings.findChildViewById(rootView, id);
            if (ivDot03 == null) {
                break missingId;
            }

            id = com.renvadex.ViewIds.iv_dot_04;
            ImageView ivDot04 = ViewBindings.findChildViewById(rootView, id);
            if (ivDot04 == null) {
                break missingId;
            }

            id = com.renvadex.ViewIds.iv_dot_05;
            ImageView ivDot05 = ViewBindings.findChildViewById(rootView, id);
            if (ivDot05 == null) {
                break missingId;
            }

            id = com.renvadex.ViewIds.iv_dot_06;
            ImageView ivDot06 = ViewBindings.findChildViewById(rootView, id);
            if (ivDot06 == null) {
                break missingId;
            }

            id = com.renvadex.ViewIds.iv_dot_07;
            ImageView ivDot07 = ViewBindings.findChildViewById(rootView, id);
            if (ivDot07 == null) {
                break missingId;
            }

            id = com.renvadex.ViewIds.iv_dot_08;
            ImageView ivDot08 = ViewBindings.findChildViewById(rootView, id);
            if (ivDot08 == null) {
                break missingId;
            }

            id = com.renvadex.ViewIds.iv_dot_09;
            ImageView ivDot09 = ViewBindings.findChildViewById(rootView, id);
            if (ivDot09 == null) {
                break missingId;
            }

            id = com.renvadex.ViewIds.iv_dot_10;
            ImageView ivDot10 = ViewBindings.findChildViewById(rootView, id);
            if (ivDot10 == null) {
                break missingId;
            }

            // The title views follow the dots in lookup order, so a layout missing both a dot and
            // a title view reports the dot.
            id = com.renvadex.ViewIds.layout_title;
            TouchEffectRelativeLayout layoutTitle = ViewBindings.findChildViewById(rootView, id);
            if (layoutTitle == null) {
                break missingId;
            }

            id = com.renvadex.ViewIds.layout_title1;
            LinearLayout layoutTitle1 = ViewBindings.findChildViewById(rootView, id);
            if (layoutTitle1 == null) {
                break missingId;
            }

            id = com.renvadex.ViewIds.mdpick_container;
            LinearLayout mdpickContainer = ViewBindings.findChildViewById(rootView, id);
            if (mdpickContainer == null) {
                break missingId;
            }

            id = com.renvadex.ViewIds.title1;
            TextView title1 = ViewBindings.findChildViewById(rootView, id);
            if (title1 == null) {
                break missingId;
            }

            id = com.renvadex.ViewIds.title1_link_arrow;
            ImageView title1LinkArrow = ViewBindings.findChildViewById(rootView, id);
            if (title1LinkArrow == null) {
                break missingId;
            }

            id = com.renvadex.ViewIds.title2;
            TextView title2 = ViewBindings.findChildViewById(rootView, id);
            if (title2 == null) {
                break missingId;
            }

            // Reached only after all eighteen lookups succeed. The root cast requires the inflated
            // layout's top view to be a `PuiFrameLayout`.
            return new ExhibitionBannerBinding3((PuiFrameLayout) rootView, cellRoot, image1, ivDot01,
                    ivDot02, ivDot03, ivDot04, ivDot05, ivDot06, ivDot07, ivDot08, ivDot09, ivDot10,
                    layoutTitle, layoutTitle1, mdpickContainer, title1, title1LinkArrow, title2);
        }
        // Reached when a required child view is missing
        String missingId = rootView.getResources().getResourceName(id);
        // Failing here rather than returning null stops a half-bound cell from reaching callers,
        // whose fields are all declared `@NonNull`.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
