/*
 * Holds the views of a product-grid cell: a PuiFrameLayout root, coupon and like buttons, an
 * image, three nested FreeCounselingBinding items, a like count, shop and store areas, and three
 * titles inside a title layout. inflate builds the view tree from the layout resource, adds it to
 * a parent if asked, and hands it to bind. bind finds each child by id in a fixed order and wraps
 * the three item views in their own bindings. It then returns a binding whose final fields never
 * change, or throws a NullPointerException naming the first id it could not find.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.pui.PuiFrameLayout;
import com.renvadex.toucheffect.TouchEffectGroup;
import com.renvadex.toucheffect.TouchEffectImageView;
import com.renvadex.view.GlideImageView;

public final class ProductGridStoreBinding implements ViewBinding {
    public final PuiFrameLayout root;

    public final TouchEffectImageView couponButton;

    public final TouchEffectImageView likeButton;

    public final GlideImageView image;

    /**
     * item0, item1 and item2 are bindings built from the child views with the matching ids, not
     * the raw views themselves.
     */
    public final FreeCounselingBinding item0;

    public final FreeCounselingBinding item1;

    public final FreeCounselingBinding item2;

    public final TextView likeCount;

    public final View shopLayout;

    public final TouchEffectGroup store;

    public final TextView title1;

    public final TextView title2;

    public final TextView title3;

    public final LinearLayout titleLayout;

    public ProductGridStoreBinding(
            PuiFrameLayout root,
            TouchEffectImageView couponButton,
            TouchEffectImageView likeButton,
            GlideImageView image,
            FreeCounselingBinding item0,
            FreeCounselingBinding item1,
            FreeCounselingBinding item2,
            TextView likeCount,
            View shopLayout,
            TouchEffectGroup store,
            TextView title1,
            TextView title2,
            TextView title3,
            LinearLayout titleLayout) {
        this.root = root;
        this.couponButton = couponButton;
        this.likeButton = likeButton;
        this.image = image;
        this.item0 = item0;
        this.item1 = item1;
        this.item2 = item2;
        this.likeCount = likeCount;
        this.shopLayout = shopLayout;
        this.store = store;
        this.title1 = title1;
        this.title2 = title2;
        this.title3 = title3;
        this.titleLayout = titleLayout;
    }

    @Override
    public PuiFrameLayout getRoot() {
        return root;
    }

    public static ProductGridStoreBinding inflate(LayoutInflater inflater) {
        // Inflates with no parent and without attaching, so the root gets no layout params from a
        // container.
        return inflate(inflater, null, false);
    }

    public static ProductGridStoreBinding inflate(
            LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater build layout params from parent
        // while still returning the cell root instead of parent. The root is then attached by
        // hand. When attachToParent is true, parent must be non-null or addView throws
        // NullPointerException.
        View root = inflater.inflate(LayoutIds.cell_pui_productgrid_store, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ProductGridStoreBinding bind(View rootView) {
        // Each lookup records its id so the failure message can name the missing view.
        int id;
        // Lookups run in field order and stop at the first null. For example, if btn_coupon and
        // btn_like are found but image1 is not, id still holds ViewIds.image1 when the block is
        // left, so the message names image1, and the item and title lookups never run.
        missingId: {
            id = ViewIds.btn_coupon;
            TouchEffectImageView couponButton = ViewBindings.findChildViewById(rootView, id);
            if (couponButton == null) {
                break missingId;
            }

            id = ViewIds.btn_like;
            TouchEffectImageView likeButton = ViewBindings.findChildViewById(rootView, id);
            if (likeButton == null) {
                break missingId;
            }

            id = ViewIds.image1;
            GlideImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = ViewIds.item0;
            View item0 = ViewBindings.findChildViewById(rootView, id);
            if (item0 == null) {
                break missingId;
            }
            // The nested bind runs only after item0 was found. Nothing here catches an exception
            // it throws, so that exception leaves this method as it is, not as the missing-view
            // message below.
            FreeCounselingBinding binding_item0 = FreeCounselingBinding.bind(item0);

            id = ViewIds.item1;
            View item1 = ViewBindings.findChildViewById(rootView, id);
            if (item1 == null) {
                break missingId;
            }
            FreeCounselingBinding binding_item1 = FreeCounselingBinding.bind(item1);

            id = ViewIds.item2;
            View item2 = ViewBindings.findChildViewById(rootView, id);
            if (item2 == null) {
                break missingId;
            }
            FreeCounselingBinding binding_item2 = FreeCounselingBinding.bind(item2);

            id = ViewIds.likeCount;
            TextView likeCount = ViewBindings.findChildViewById(rootView, id);
            if (likeCount == null) {
                break missingId;
            }

            id = ViewIds.shop_layout;
            View shopLayout = ViewBindings.findChildViewById(rootView, id);
            if (shopLayout == null) {
                break missingId;
            }

            id = ViewIds.store;
            TouchEffectGroup store = ViewBindings.findChildViewById(rootView, id);
            if (store == null) {
                break missingId;
            }

            id = ViewIds.title1;
            TextView title1 = ViewBindings.findChildViewById(rootView, id);
            if (title1 == null) {
                break missingId;
            }

            id = ViewIds.title2;
            TextView title2 = ViewBindings.findChildViewById(rootView, id);
            if (title2 == null) {
                break missingId;
            }

            id = ViewIds.title3;
            TextView title3 = ViewBindings.findChildViewById(rootView, id);
            if (title3 == null) {
                break missingId;
            }

            id = ViewIds.title_layout;
            LinearLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
            if (titleLayout == null) {
                break missingId;
            }

            // The inflated root must be a PuiFrameLayout. Any other root type throws
            // ClassCastException even after all thirteen lookups succeed.
            return new ProductGridStoreBinding(
                    (PuiFrameLayout) rootView,
                    couponButton,
                    likeButton,
                    image,
                    binding_item0,
                    binding_item1,
                    binding_item2,
                    likeCount,
                    shopLayout,
                    store,
                    title1,
                    title2,
                    title3,
                    titleLayout);
        }
        // Reached only through a break. If id has no resource entry, getResourceName throws
        // Resources.NotFoundException before the NullPointerException is built.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
