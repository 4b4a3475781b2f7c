/*
 * Binds one search-result product cell whose root is a FrameLayout. It holds eleven child views
 * directly and seven sub-layouts, each wrapped in its own binding class. inflate passes no parent;
 * inflateAttached can use a parent, and both end in bind. bind walks the ids in declaration order,
 * binding each sub-layout as soon as its view is found. It returns the binding only if nothing is
 * absent, and otherwise reports the first missing id.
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
import com.renvadex.toucheffect.TouchEffectConstraintLayout;
import com.renvadex.toucheffect.TouchEffectImageView;
import com.renvadex.view.GlideImageView;

public final class SearchProductGridBinding implements ViewBinding {

    /**
     * The inflated or supplied cell view, cast to FrameLayout; getRoot returns it.
     */
    @NonNull
    public final FrameLayout root;

    /**
     * Nested binding built from the view under additional_info_layout; it exists only if that
     * inner bind succeeds during this class's bind.
     */
    @NonNull
    public final AdditionalPriceBinding additionalInfoLayout;

    @NonNull
    public final TextView catalogText;

    @NonNull
    public final TextView counselDesc;

    @NonNull
    public final TextView counselTitle;

    @NonNull
    public final ImageView dealIcon;

    @NonNull
    public final SellerDeliveryBinding deliveryLayout;

    @NonNull
    public final GlideImageView img;

    @NonNull
    public final ImageView img19;

    @NonNull
    public final TouchEffectImageView likeIcon;

    /**
     * The llCatalogArea view is wrapped in PriceInfoBinding and the llPriceArea view in
     * DiscountPriceBinding. The field names do not follow the binding types, so check the types
     * before moving code between them.
     */
    @NonNull
    public final PriceInfoBinding llCatalogArea;

    @NonNull
    public final DiscountPriceBinding llPriceArea;

    @NonNull
    public final LinearLayout llSearchCounselArea;

    @NonNull
    public final OptionItemBinding optionInfoLayout;

    @NonNull
    public final TouchEffectConstraintLayout productLayout;

    @NonNull
    public final StarRatingLinearBinding starLayout;

    @NonNull
    public final ImageView styleFinderIcon;

    @NonNull
    public final TitleSubtitleIconItemBinding titleLayout;

    /**
     * Held as a plain View, so any view type under view_margin is accepted.
     */
    @NonNull
    public final View viewMargin;

    /**
     * Stores each argument unchecked; the non-null guarantees come from bind, not from here.
     */
    public SearchProductGridBinding(@NonNull FrameLayout root, @NonNull AdditionalPriceBinding additionalInfoLayout, @NonNull TextView catalogText, @NonNull TextView counselDesc, @NonNull TextView counselTitle, @NonNull ImageView dealIcon, @NonNull SellerDeliveryBinding deliveryLayout, @NonNull GlideImageView img, @NonNull ImageView img19, @NonNull TouchEffectImageView likeIcon, @NonNull PriceInfoBinding llCatalogArea, @NonNull DiscountPriceBinding llPriceArea, @NonNull LinearLayout llSearchCounselArea, @NonNull OptionItemBinding optionInfoLayout, @NonNull TouchEffectConstraintLayout productLayout, @NonNull StarRatingLinearBinding starLayout, @NonNull ImageView styleFinderIcon, @NonNull TitleSubtitleIconItemBinding titleLayout, @NonNull View viewMargin) {
        this.root = root;
        this.additionalInfoLayout = additionalInfoLayout;
        this.catalogText = catalogText;
        this.counselDesc = counselDesc;
        this.counselTitle = counselTitle;
        this.dealIcon = dealIcon;
        this.deliveryLayout = deliveryLayout;
        this.img = img;
        this.img19 = img19;
        this.likeIcon = likeIcon;
        this.llCatalogArea = llCatalogArea;
        this.llPriceArea = llPriceArea;
        this.llSearchCounselArea = llSearchCounselArea;
        this.optionInfoLayout = optionInfoLayout;
        this.productLayout = productLayout;
        this.starLayout = starLayout;
        this.styleFinderIcon = styleFinderIcon;
        this.titleLayout = titleLayout;
        this.viewMargin = viewMargin;
    }

    @NonNull
    public static SearchProductGridBinding bind(@NonNull View rootView) {
        // id is set before each lookup so the final throw names the one that failed. For example,
        // if catalog_text is found but counsel_desc is not, the message names counsel_desc, and no
        // later id is searched.
        int id = ViewIds.additional_info_layout;
        View additionalInfoLayoutView = ViewBindings.findChildViewById(rootView, id);
        if (additionalInfoLayoutView != null) {
            // The sub-layout is bound before catalog_text is even searched; an exception from this
            // inner bind ends bind before any later lookup runs.
            AdditionalPriceBinding additionalInfoLayout = AdditionalPriceBinding.bind(additionalInfoLayoutView);
            id = ViewIds.catalog_text;
            // A view of the wrong type under this id throws ClassCastException on the cast rather
            // than reaching the missing-view message.
            TextView catalogText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (catalogText != null) {
                id = ViewIds.counsel_desc;
                TextView counselDesc = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (counselDesc != null) {
                    id = ViewIds.counsel_title;
                    TextView counselTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
                    if (counselTitle != null) {
                        id = ViewIds.deal_icon;
                        ImageView dealIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
                        if (dealIcon != null) {
                            id = ViewIds.delivery_layout;
                            View deliveryLayoutView = ViewBindings.findChildViewById(rootView, id);
                            if (deliveryLayoutView != null) {
                                SellerDeliveryBinding deliveryLayout = SellerDeliveryBinding.bind(deliveryLayoutView);
                                id = ViewIds.img;
                                GlideImageView img = (GlideImageView) ViewBindings.findChildViewById(rootView, id);
                                if (img != null) {
                                    id = ViewIds.img19;
                                    ImageView img19 = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                    if (img19 != null) {
                                        id = ViewIds.likeIcon;
                                        TouchEffectImageView likeIcon = (TouchEffectImageView) ViewBindings.findChildViewById(rootView, id);
                                        if (likeIcon != null) {
                                            id = ViewIds.ll_catalog_area;
                                            View llCatalogAreaView = ViewBindings.findChildViewById(rootView, id);
                                            if (llCatalogAreaView != null) {
                                                PriceInfoBinding llCatalogArea = PriceInfoBinding.bind(llCatalogAreaView);
                                                id = ViewIds.ll_price_area;
                                                View llPriceAreaView = ViewBindings.findChildViewById(rootView, id);
                                                if (llPriceAreaView != null) {
                                                    DiscountPriceBinding llPriceArea = DiscountPriceBinding.bind(llPriceAreaView);
                                                    id = ViewIds.ll_search_counsel_area;
                                                    LinearLayout llSearchCounselArea = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                                    if (llSearchCounselArea != null) {
                                                        id = ViewIds.option_info_layout;
                                                        View optionInfoLayoutView = ViewBindings.findChildViewById(rootView, id);
                                                        if (optionInfoLayoutView != null) {
                                                            OptionItemBinding optionInfoLayout = OptionItemBinding.bind(optionInfoLayoutView);
                                                            id = ViewIds.productLayout;
                                                            TouchEffectConstraintLayout productLayout = (TouchEffectConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                                                            if (productLayout != null) {
                                                                id = ViewIds.star_layout;
                                                                View starLayoutView = ViewBindings.findChildViewById(rootView, id);
                                                                if (starLayoutView != null) {
                                                                    StarRatingLinearBinding starLayout = StarRatingLinearBinding.bind(starLayoutView);
                                                                    id = ViewIds.style_finder_icon;
                                                                    ImageView styleFinderIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                                                    if (styleFinderIcon != null) {
                                                                        id = ViewIds.title_layout;
                                                                        View titleLayoutView = ViewBindings.findChildViewById(rootView, id);
                                                                        if (titleLayoutView != null) {
                                                                            TitleSubtitleIconItemBinding titleLayout = TitleSubtitleIconItemBinding.bind(titleLayoutView);
                                                                            id = ViewIds.view_margin;
                                                                            View viewMargin = ViewBindings.findChildViewById(rootView, id);
                                                                            if (viewMargin != null) {
                                                                                // The root cast throws if the cell root is not a
                                                                                // FrameLayout; arguments follow the constructor's
                                                                                // parameter order.
                                                                                return new SearchProductGridBinding((FrameLayout) rootView, additionalInfoLayout, catalogText, counselDesc, counselTitle, dealIcon, deliveryLayout, img, img19, likeIcon, llCatalogArea, llPriceArea, llSearchCounselArea, optionInfoLayout, productLayout, starLayout, styleFinderIcon, titleLayout, viewMargin);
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
        // Reached only after a null lookup; getResourceName converts the int id into a readable
        // resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    /**
     * Passes a null parent and false, so the inflated root gets no layout params from a parent and
     * stays unattached.
     */
    @NonNull
    public static SearchProductGridBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateAttached(inflater, null, false);
    }

    @NonNull
    public static SearchProductGridBinding inflateAttached(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates unattached so bind sees the cell view itself; attachToParent then adds
        // it by hand, which fails with a null parent.
        View view = inflater.inflate(LayoutIds.cell_search_product_grid_v4, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public FrameLayout getRoot() {
        return this.root;
    }
}
