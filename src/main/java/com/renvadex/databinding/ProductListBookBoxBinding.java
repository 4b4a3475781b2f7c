/*
 * Gives typed access to the cell layout LayoutIds.cell_pui_product_list_book_box: an
 * InfiniteViewPager, a LinearLayout container and five dot images under a PuiFrameLayout root. The
 * inflate overloads create the layout and pass the root to bind. bind requires all seven children
 * and either builds the holder or throws, naming the first one missing.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.pui.PuiFrameLayout;
import com.renvadex.view.pager.InfiniteViewPager;

public final class ProductListBookBoxBinding implements ViewBinding {
    public final PuiFrameLayout root;
    /**
     * The dots are five separate fields, dot01 to dot05, each bound by its own id. The binding
     * offers no array, so code that walks the dots by position must map each index to a field
     * itself.
     */
    public final ImageView dot01;
    public final ImageView dot02;
    public final ImageView dot03;
    public final ImageView dot04;
    public final ImageView dot05;
    /**
     * dotContainer is searched for from the root independently of the dots, so the dot images may
     * be nested inside it.
     */
    public final LinearLayout dotContainer;
    public final InfiniteViewPager viewPager;

    public ProductListBookBoxBinding(final PuiFrameLayout puiFrameLayout, final ImageView dot01, final ImageView dot02, final ImageView dot03, final ImageView dot04, final ImageView dot05, final LinearLayout dotContainer, final InfiniteViewPager viewPager) {
        this.root = puiFrameLayout;
        this.dot01 = dot01;
        this.dot02 = dot02;
        this.dot03 = dot03;
        this.dot04 = dot04;
        this.dot05 = dot05;
        this.dotContainer = dotContainer;
        this.viewPager = viewPager;
    }

    /**
     * The lookup order is dot01 to dot05, then dot_container, then viewPager, with id reassigned
     * before each search. For example, if only viewPager is absent, the six lookups before it
     * succeed, id equals ViewIds.viewPager, and the exception names it.
     */
    public static ProductListBookBoxBinding bind(final View view) {
        int id = ViewIds.dot01;
        final ImageView imageView = ViewBindings.findChildViewById(view, id);
        if (imageView != null) {
            id = ViewIds.dot02;
            final ImageView imageView2 = ViewBindings.findChildViewById(view, id);
            if (imageView2 != null) {
                id = ViewIds.dot03;
                final ImageView imageView3 = ViewBindings.findChildViewById(view, id);
                if (imageView3 != null) {
                    id = ViewIds.dot04;
                    final ImageView imageView4 = ViewBindings.findChildViewById(view, id);
                    if (imageView4 != null) {
                        id = ViewIds.dot05;
                        final ImageView imageView5 = ViewBindings.findChildViewById(view, id);
                        if (imageView5 != null) {
                            id = ViewIds.dot_container;
                            final LinearLayout linearLayout = ViewBindings.findChildViewById(view, id);
                            if (linearLayout != null) {
                                id = ViewIds.viewPager;
                                final InfiniteViewPager infiniteViewPager = ViewBindings.findChildViewById(view, id);
                                if (infiniteViewPager != null) {
                                    // Five arguments share the ImageView type, and their order
                                    // here maps imageView to dot01 through imageView5 to dot05.
                                    // Reordering them would compile but would shuffle the dots.
                                    // The root must be a PuiFrameLayout.
                                    return new ProductListBookBoxBinding((PuiFrameLayout)view, imageView, imageView2, imageView3, imageView4, imageView5, linearLayout, infiniteViewPager);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a null lookup. The resource name of id pinpoints the missing child.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static ProductListBookBoxBinding inflate(final LayoutInflater layoutInflater) {
        // Inflates with no parent and no attachment.
        return inflate(layoutInflater, null, false);
    }

    public static ProductListBookBoxBinding inflate(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final boolean b) {
        // Attach is set to false so the inflater returns the layout root that bind casts. A given
        // parent only supplies layout params.
        final View inflate = layoutInflater.inflate(LayoutIds.cell_pui_product_list_book_box, viewGroup, false);
        // Passing true requires a non-null viewGroup, since addView is called on it.
        if (b) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public PuiFrameLayout getRoot() {
        return this.root;
    }
}
