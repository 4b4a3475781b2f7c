/*
 * Binds the product group screen. inflate creates fragment_product_group and hands the root to
 * bind. bind resolves nine children by id: two plain Views, a header text, three
 * TouchEffectImageViews, a navigation RecyclerView, an OrderBarView and a ViewPager2. It stores
 * them with the ConstraintLayout root. The lookups run in field order and the first missing id
 * ends the chain, so the order decides only which id the error reports.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.productDetail.feature.orderbar.OrderBarView;
import com.renvadex.toucheffect.TouchEffectImageView;

public final class ProductGroupFragmentBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * This view is bound as a plain View with no cast, so an element of any widget type with the
     * dividerView id satisfies it.
     */
    @NonNull
    public final View dividerView;

    @NonNull
    public final TextView headerTextView;

    @NonNull
    public final TouchEffectImageView leftArrowImageView;

    @NonNull
    public final RecyclerView navigationRecyclerView;

    @NonNull
    public final OrderBarView orderBarView;

    /**
     * The field is typed as a TouchEffectImageView, and the cast in bind requires the layout
     * element with this id to be of that type.
     */
    @NonNull
    public final TouchEffectImageView quitTextView;

    @NonNull
    public final TouchEffectImageView rightArrowImageView;

    @NonNull
    public final View shadowView;

    @NonNull
    public final ViewPager2 viewPager;

    /**
     * The parameters are positional and three of them share the TouchEffectImageView type.
     * Swapping touchEffectImageView, touchEffectImageView2 and touchEffectImageView3 would still
     * compile but would put the wrong views into leftArrowImageView, quitTextView and
     * rightArrowImageView.
     */
    public ProductGroupFragmentBinding(@NonNull ConstraintLayout constraintLayout, @NonNull View view, @NonNull TextView textView, @NonNull TouchEffectImageView touchEffectImageView, @NonNull RecyclerView recyclerView, @NonNull OrderBarView orderBarView, @NonNull TouchEffectImageView touchEffectImageView2, @NonNull TouchEffectImageView touchEffectImageView3, @NonNull View view2, @NonNull ViewPager2 viewPager2) {
        this.rootView = constraintLayout;
        this.dividerView = view;
        this.headerTextView = textView;
        this.leftArrowImageView = touchEffectImageView;
        this.navigationRecyclerView = recyclerView;
        this.orderBarView = orderBarView;
        this.quitTextView = touchEffectImageView2;
        this.rightArrowImageView = touchEffectImageView3;
        this.shadowView = view2;
        this.viewPager = viewPager2;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * The parent is passed so the root gets layout params for that parent type, while false makes
     * inflate return the root itself for bind. When z is true, viewGroup must be non-null because
     * addView is called on it.
     */
    public static ProductGroupFragmentBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(LayoutIds.fragment_product_group, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * i carries the id of the current lookup. For example, if the order bar is absent, the first
     * four lookups succeed and i becomes ViewIds.orderBarView. The thrown message names that id,
     * and quitTextView and the later ids are never queried.
     */
    public static ProductGroupFragmentBinding bind(@NonNull View view) {
        int i = ViewIds.dividerView;
        View findChildViewById = ViewBindings.findChildViewById(view, i);
        if (findChildViewById != null) {
            i = ViewIds.headerTextView;
            TextView textView = (TextView)ViewBindings.findChildViewById(view, i);
            if (textView != null) {
                i = ViewIds.leftArrowImageView;
                TouchEffectImageView touchEffectImageView = (TouchEffectImageView) ViewBindings.findChildViewById(view, i);
                if (touchEffectImageView != null) {
                    i = ViewIds.navigationRecyclerView;
                    RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, i);
                    if (recyclerView != null) {
                        i = ViewIds.orderBarView;
                        OrderBarView orderBarView = (OrderBarView) ViewBindings.findChildViewById(view, i);
                        if (orderBarView != null) {
                            i = ViewIds.quitTextView;
                            TouchEffectImageView touchEffectImageView2 = (TouchEffectImageView) ViewBindings.findChildViewById(view, i);
                            if (touchEffectImageView2 != null) {
                                i = ViewIds.rightArrowImageView;
                                TouchEffectImageView touchEffectImageView3 = (TouchEffectImageView) ViewBindings.findChildViewById(view, i);
                                if (touchEffectImageView3 != null) {
                                    i = ViewIds.shadowView;
                                    View findChildViewById2 = ViewBindings.findChildViewById(view, i);
                                    if (findChildViewById2 != null) {
                                        i = ViewIds.viewPager;
                                        ViewPager2 viewPager2 = (ViewPager2) ViewBindings.findChildViewById(view, i);
                                        if (viewPager2 != null) {
                                            // Casting the root requires it to be a
                                            // ConstraintLayout; any other type fails with a
                                            // ClassCastException after all nine lookups have
                                            // passed.
                                            return new ProductGroupFragmentBinding((ConstraintLayout) view, findChildViewById, textView, touchEffectImageView, recyclerView, orderBarView, touchEffectImageView2, touchEffectImageView3, findChildViewById2, viewPager2);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
