/*
 * Holds typed references to the views of the cell_search_t_lounge_v2 layout, whose root is a
 * PuiFrameLayout. Both inflate overloads pass the new root to bind. bind looks up twenty child ids
 * in a fixed order and hands the views it finds to the constructor, which stores them in final
 * fields. A missing id stops the lookups at that point and raises a NullPointerException that
 * names it, so a binding object exists only when every view was found. Each call builds a new
 * object over the views it is given, and nothing is shared between instances.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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
import com.renvadex.toucheffect.TouchEffectFrameLayout;
import com.renvadex.view.FixedHorizontalScrollView;
import com.renvadex.view.pager.WrapHeightViewPager;

/**
 * Implements ViewBinding, so generic callers reach the root through getRoot(). Every other field
 * is public and final and is set once in the constructor.
 */
public final class CellSearchTLoungeV2Binding implements ViewBinding {
    /**
     * The top of the inflated layout. bind gets it by casting the view it was given, so the
     * layout's top element must be a PuiFrameLayout.
     */
    @NonNull
    public final PuiFrameLayout root;

    /**
     * dot01 to dot10 are ten separate required views, not a list. The layout must contain all ten
     * ids, and with fewer of them bind() throws a NullPointerException.
     */
    @NonNull
    public final ImageView dot01;

    @NonNull
    public final ImageView dot02;

    @NonNull
    public final ImageView dot03;

    @NonNull
    public final ImageView dot04;

    @NonNull
    public final ImageView dot05;

    @NonNull
    public final ImageView dot06;

    @NonNull
    public final ImageView dot07;

    @NonNull
    public final ImageView dot08;

    @NonNull
    public final ImageView dot09;

    @NonNull
    public final ImageView dot10;

    @NonNull
    public final LinearLayout dotContainer;

    @NonNull
    public final LinearLayout dotLayout;

    @NonNull
    public final WrapHeightViewPager itemViewPager;

    @NonNull
    public final TouchEffectFrameLayout moreLayout;

    @NonNull
    public final TextView moreText;

    @NonNull
    public final LinearLayout scrollContainer;

    @NonNull
    public final TextView subtitle1;

    @NonNull
    public final FrameLayout tabContainer;

    @NonNull
    public final FixedHorizontalScrollView tabHScrollView;

    @NonNull
    public final TextView title1;

    /**
     * Stores the given views as they are, without checking them. Only the bind path guarantees
     * that none is null, so a direct caller takes on that duty.
     */
    public CellSearchTLoungeV2Binding(@NonNull PuiFrameLayout rootView,
                                       @NonNull ImageView dot01, @NonNull ImageView dot02,
                                       @NonNull ImageView dot03, @NonNull ImageView dot04,
                                       @NonNull ImageView dot05, @NonNull ImageView dot06,
                                       @NonNull ImageView dot07, @NonNull ImageView dot08,
                                       @NonNull ImageView dot09, @NonNull ImageView dot10,
                                       @NonNull LinearLayout dotContainer,
                                       @NonNull LinearLayout dotLayout,
                                       @NonNull WrapHeightViewPager itemViewPager,
                                       @NonNull TouchEffectFrameLayout moreLayout,
                                       @NonNull TextView moreText,
                                       @NonNull LinearLayout scrollContainer,
                                       @NonNull TextView subtitle1,
                                       @NonNull FrameLayout tabContainer,
                                       @NonNull FixedHorizontalScrollView tabHScrollView,
                                       @NonNull TextView title1) {
        this.root = rootView;
        this.dot01 = dot01;
        this.dot02 = dot02;
        this.dot03 = dot03;
        this.dot04 = dot04;
        this.dot05 = dot05;
        this.dot06 = dot06;
        this.dot07 = dot07;
        this.dot08 = dot08;
        this.dot09 = dot09;
        this.dot10 = dot10;
        this.dotContainer = dotContainer;
        this.dotLayout = dotLayout;
        this.itemViewPager = itemViewPager;
        this.moreLayout = moreLayout;
        this.moreText = moreText;
        this.scrollContainer = scrollContainer;
        this.subtitle1 = subtitle1;
        this.tabContainer = tabContainer;
        this.tabHScrollView = tabHScrollView;
        this.title1 = title1;
    }

    /**
     * Returns the narrower PuiFrameLayout type instead of View, which Java allows for an
     * overriding method, so callers need no cast.
     */
    @Override
    @NonNull
    public PuiFrameLayout getRoot() {
        return root;
    }

    /**
     * Inflates with no parent, so the root is left detached and gets no layout parameters from a
     * container. The caller must add it somewhere itself.
     */
    @NonNull
    public static CellSearchTLoungeV2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CellSearchTLoungeV2Binding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed with attach set to false so that LayoutInflater can build layout
        // parameters that fit that parent without adding the view. Adding is done by hand just
        // below.
        View root = inflater.inflate(LayoutIds.cell_search_t_lounge_v2, parent, false);
        // When attachToParent is true the parent must not be null, or parent.addView throws a
        // NullPointerException after inflation has already run.
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding runs after any attachment, so a missing view throws with the root already inside
        // the parent.
        return bind(root);
    }

    /**
     * Throws a NullPointerException when a required view is absent. A view of another class
     * under one of these ids makes that assignment throw a ClassCastException.
     */
    @NonNull
    public static CellSearchTLoungeV2Binding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // The labeled block lets every failed lookup jump to the shared error code after it. The
        // return inside the block is the only way out when all views are found.
        missingId: {
            // id is set before each search so that on a break it still holds the id of the view
            // that was not found. Example: if dot01 through dot04 exist and dot05 does not, the
            // block exits with id equal to ViewIds.dot05, and the remaining fifteen ids are never
            // searched.
            id = ViewIds.dot01;
            // The lookup result is assigned straight to a typed local, so the declared type of the
            // local sets the class each view must have.
            ImageView dot01 = ViewBindings.findChildViewById(rootView, id);
            if (dot01 == null) {
                break missingId;
            }

            id = ViewIds.dot02;
            ImageView dot02 = ViewBindings.findChildViewById(rootView, id);
            if (dot02 == null) {
                break missingId;
            }

            id = ViewIds.dot03;
            ImageView dot03 = ViewBindings.findChildViewById(rootView, id);
            if (dot03 == null) {
                break missingId;
            }

            id = ViewIds.dot04;
            ImageView dot04 = ViewBindings.findChildViewById(rootView, id);
            if (dot04 == null) {
                break missingId;
            }

            id = ViewIds.dot05;
            ImageView dot05 = ViewBindings.findChildViewById(rootView, id);
            if (dot05 == null) {
                break missingId;
            }

            id = ViewIds.dot06;
            ImageView dot06 = ViewBindings.findChildViewById(rootView, id);
            if (dot06 == null) {
                break missingId;
            }

            id = ViewIds.dot07;
            ImageView dot07 = ViewBindings.findChildViewById(rootView, id);
            if (dot07 == null) {
                break missingId;
            }

            id = ViewIds.dot08;
            ImageView dot08 = ViewBindings.findChildViewById(rootView, id);
            if (dot08 == null) {
                break missingId;
            }

            id = ViewIds.dot09;
            ImageView dot09 = ViewBindings.findChildViewById(rootView, id);
            if (dot09 == null) {
                break missingId;
            }

            id = ViewIds.dot10;
            ImageView dot10 = ViewBindings.findChildViewById(rootView, id);
            if (dot10 == null) {
                break missingId;
            }

            id = ViewIds.dot_container;
            LinearLayout dotContainer = ViewBindings.findChildViewById(rootView, id);
            if (dotContainer == null) {
                break missingId;
            }

            id = ViewIds.dot_layout;
            LinearLayout dotLayout = ViewBindings.findChildViewById(rootView, id);
            if (dotLayout == null) {
                break missingId;
            }

            id = ViewIds.itemViewPager;
            WrapHeightViewPager itemViewPager = ViewBindings.findChildViewById(rootView, id);
            if (itemViewPager == null) {
                break missingId;
            }

            id = ViewIds.moreLayout;
            TouchEffectFrameLayout moreLayout = ViewBindings.findChildViewById(rootView, id);
            if (moreLayout == null) {
                break missingId;
            }

            id = ViewIds.moreText;
            TextView moreText = ViewBindings.findChildViewById(rootView, id);
            if (moreText == null) {
                break missingId;
            }

            id = ViewIds.scrollContainer;
            LinearLayout scrollContainer = ViewBindings.findChildViewById(rootView, id);
            if (scrollContainer == null) {
                break missingId;
            }

            id = ViewIds.subtitle1;
            TextView subtitle1 = ViewBindings.findChildViewById(rootView, id);
            if (subtitle1 == null) {
                break missingId;
            }

            id = ViewIds.tab_container;
            FrameLayout tabContainer = ViewBindings.findChildViewById(rootView, id);
            if (tabContainer == null) {
                break missingId;
            }

            id = ViewIds.tab_hScrollView;
            FixedHorizontalScrollView tabHScrollView = ViewBindings.findChildViewById(rootView, id);
            if (tabHScrollView == null) {
                break missingId;
            }

            id = ViewIds.title1;
            TextView title1 = ViewBindings.findChildViewById(rootView, id);
            if (title1 == null) {
                break missingId;
            }

            // The root cast runs only after all twenty lookups succeed. A root of another class
            // therefore fails with a ClassCastException rather than with the missing-view message.
            return new CellSearchTLoungeV2Binding((PuiFrameLayout) rootView, dot01, dot02, dot03,
                    dot04, dot05, dot06, dot07, dot08, dot09, dot10, dotContainer, dotLayout,
                    itemViewPager, moreLayout, moreText, scrollContainer, subtitle1, tabContainer,
                    tabHScrollView, title1);
        }
        // getResourceName turns the id kept above into its full package:type/entry name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        // A NullPointerException is used for a missing view even though nothing null is
        // dereferenced. Callers that catch it should expect this message.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
