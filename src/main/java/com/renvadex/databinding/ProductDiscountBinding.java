/*
 * Wraps an already-inflated product tile whose root is a PuiFrameLayout. Each field holds one of
 * 22 child views: discount, price, rank, store, title and several image views. Instances come only
 * from bind or from the constructor, because the class inflates nothing itself. bind searches for
 * the children in the order the fields are declared, casting each to its field type. It builds the
 * binding only when all are found, and otherwise throws naming the first absent id.
 */
package com.renvadex.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.ViewIds;
import com.renvadex.pui.PuiFrameLayout;
import com.renvadex.toucheffect.TouchEffectLinearLayout;
import com.renvadex.view.GlideImageView;

public final class ProductDiscountBinding implements ViewBinding {

    /**
     * The view handed to bind, cast to PuiFrameLayout; getRoot returns it, and it is a different
     * object from the rootView field below.
     */
    @NonNull
    public final PuiFrameLayout root;

    @NonNull
    public final FrameLayout discountLayout;

    @NonNull
    public final TextView discountText;

    @NonNull
    public final LinearLayout discountTextLayout;

    /**
     * img19, imgLike and imgSoldOut are each looked up by their own id, and each must be an
     * ImageView or its cast in bind fails.
     */
    @NonNull
    public final ImageView img19;

    @NonNull
    public final ImageView imgLike;

    @NonNull
    public final ImageView imgSoldOut;

    /**
     * Found under the id ll_prodlayout, whose spelling differs from this field's name, so a rename
     * in the layout must be matched in bind.
     */
    @NonNull
    public final TouchEffectLinearLayout llProductLayout;

    /**
     * Must be a GlideImageView in the layout; a plain ImageView under prd_img makes the cast in
     * bind throw ClassCastException.
     */
    @NonNull
    public final GlideImageView prdImg;

    @NonNull
    public final TextView price;

    @NonNull
    public final LinearLayout priceLayout;

    @NonNull
    public final TextView priceWon;

    @NonNull
    public final TextView priceWonTilt;

    @NonNull
    public final TextView rankText;

    /**
     * A child found under ViewIds.rootView, not the root of the tile; bind holds it in a local
     * named rootViewLayout because its own parameter is also called rootView.
     */
    @NonNull
    public final TouchEffectLinearLayout rootView;

    @NonNull
    public final TouchEffectLinearLayout shopLayout;

    @NonNull
    public final TextView specialText;

    @NonNull
    public final LinearLayout specialTextLayout;

    @NonNull
    public final TextView storeLocation1;

    @NonNull
    public final TextView storeName1;

    @NonNull
    public final TextView title;

    @NonNull
    public final FrameLayout titleLayout;

    /**
     * Held as a plain View, so bind accepts any view type under the underLine id.
     */
    @NonNull
    public final View underLine;

    /**
     * Assigns all 23 arguments unchecked; callers that skip bind must supply every view
     * themselves, in this parameter order.
     */
    public ProductDiscountBinding(@NonNull PuiFrameLayout root, @NonNull FrameLayout discountLayout, @NonNull TextView discountText, @NonNull LinearLayout discountTextLayout, @NonNull ImageView img19, @NonNull ImageView imgLike, @NonNull ImageView imgSoldOut, @NonNull TouchEffectLinearLayout llProductLayout, @NonNull GlideImageView prdImg, @NonNull TextView price, @NonNull LinearLayout priceLayout, @NonNull TextView priceWon, @NonNull TextView priceWonTilt, @NonNull TextView rankText, @NonNull TouchEffectLinearLayout rootView, @NonNull TouchEffectLinearLayout shopLayout, @NonNull TextView specialText, @NonNull LinearLayout specialTextLayout, @NonNull TextView storeLocation1, @NonNull TextView storeName1, @NonNull TextView title, @NonNull FrameLayout titleLayout, @NonNull View underLine) {
        this.root = root;
        this.discountLayout = discountLayout;
        this.discountText = discountText;
        this.discountTextLayout = discountTextLayout;
        this.img19 = img19;
        this.imgLike = imgLike;
        this.imgSoldOut = imgSoldOut;
        this.llProductLayout = llProductLayout;
        this.prdImg = prdImg;
        this.price = price;
        this.priceLayout = priceLayout;
        this.priceWon = priceWon;
        this.priceWonTilt = priceWonTilt;
        this.rankText = rankText;
        this.rootView = rootView;
        this.shopLayout = shopLayout;
        this.specialText = specialText;
        this.specialTextLayout = specialTextLayout;
        this.storeLocation1 = storeLocation1;
        this.storeName1 = storeName1;
        this.title = title;
        this.titleLayout = titleLayout;
        this.underLine = underLine;
    }

    @NonNull
    public static ProductDiscountBinding bind(@NonNull View rootView) {
        // id always holds the id of the lookup in progress, so a failed lookup is reported by name
        // at the throw. For example, if everything up to img19 is found but img_like is not, the
        // message names img_like, and img_sold_out onward is never searched.
        int id = ViewIds.discount_layout;
        // The cast runs before the null check; a null casts without error, but a view of the wrong
        // type throws ClassCastException here instead of the missing-view error.
        FrameLayout discountLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
        if (discountLayout != null) {
            id = ViewIds.discount_text;
            TextView discountText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (discountText != null) {
                id = ViewIds.discount_text_layout;
                LinearLayout discountTextLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                if (discountTextLayout != null) {
                    id = ViewIds.img19;
                    ImageView img19 = (ImageView) ViewBindings.findChildViewById(rootView, id);
                    if (img19 != null) {
                        id = ViewIds.img_like;
                        ImageView imgLike = (ImageView) ViewBindings.findChildViewById(rootView, id);
                        if (imgLike != null) {
                            id = ViewIds.img_sold_out;
                            ImageView imgSoldOut = (ImageView) ViewBindings.findChildViewById(rootView, id);
                            if (imgSoldOut != null) {
                                id = ViewIds.ll_prodlayout;
                                TouchEffectLinearLayout llProductLayout = (TouchEffectLinearLayout) ViewBindings.findChildViewById(rootView, id);
                                if (llProductLayout != null) {
                                    id = ViewIds.prd_img;
                                    GlideImageView prdImg = (GlideImageView) ViewBindings.findChildViewById(rootView, id);
                                    if (prdImg != null) {
                                        id = ViewIds.price;
                                        TextView price = (TextView) ViewBindings.findChildViewById(rootView, id);
                                        if (price != null) {
                                            id = ViewIds.priceLayout;
                                            LinearLayout priceLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                            if (priceLayout != null) {
                                                id = ViewIds.priceWon;
                                                TextView priceWon = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                if (priceWon != null) {
                                                    id = ViewIds.priceWonTilt;
                                                    TextView priceWonTilt = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                    if (priceWonTilt != null) {
                                                        id = ViewIds.rank_text;
                                                        TextView rankText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                        if (rankText != null) {
                                                            id = ViewIds.rootView;
                                                            // The local name avoids clashing with the rootView
                                                            // parameter, which is the whole tile and ends up in
                                                            // the root field.
                                                            TouchEffectLinearLayout rootViewLayout = (TouchEffectLinearLayout) ViewBindings.findChildViewById(rootView, id);
                                                            if (rootViewLayout != null) {
                                                                id = ViewIds.shop_layout;
                                                                TouchEffectLinearLayout shopLayout = (TouchEffectLinearLayout) ViewBindings.findChildViewById(rootView, id);
                                                                if (shopLayout != null) {
                                                                    id = ViewIds.special_text;
                                                                    TextView specialText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                    if (specialText != null) {
                                                                        id = ViewIds.special_text_layout;
                                                                        LinearLayout specialTextLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                                                        if (specialTextLayout != null) {
                                                                            id = ViewIds.storeLocation1;
                                                                            TextView storeLocation1 = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                            if (storeLocation1 != null) {
                                                                                id = ViewIds.storeName1;
                                                                                TextView storeName1 = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                if (storeName1 != null) {
                                                                                    id = ViewIds.title;
                                                                                    TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                    if (title != null) {
                                                                                        id = ViewIds.title_layout;
                                                                                        FrameLayout titleLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
                                                                                        if (titleLayout != null) {
                                                                                            id = ViewIds.underLine;
                                                                                            // Taken as a plain View without a cast, unlike the
                                                                                            // other lookups.
                                                                                            View underLine = ViewBindings.findChildViewById(rootView, id);
                                                                                            if (underLine != null) {
                                                                                                // Arguments follow constructor order: the parameter
                                                                                                // rootView, cast to PuiFrameLayout, fills root, and
                                                                                                // rootViewLayout fills the rootView field. The cast
                                                                                                // throws if the tile root is not a PuiFrameLayout.
                                                                                                return new ProductDiscountBinding((PuiFrameLayout) rootView, discountLayout, discountText, discountTextLayout, img19, imgLike, imgSoldOut, llProductLayout, prdImg, price, priceLayout, priceWon, priceWonTilt, rankText, rootViewLayout, shopLayout, specialText, specialTextLayout, storeLocation1, storeName1, title, titleLayout, underLine);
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
            }
        }
        // Only reached after a null lookup; getResourceName throws Resources.NotFoundException if
        // the id has no resource entry.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public PuiFrameLayout getRoot() {
        return this.root;
    }
}
