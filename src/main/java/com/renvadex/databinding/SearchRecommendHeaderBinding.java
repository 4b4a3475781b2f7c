/*
 * Binds the search recommendation header layout, a LinearLayout root that holds banner, keyword,
 * vertical and special rows with their texts, images, divider lines and a guideline. The inflate
 * overloads create the layout, optionally attach it to a parent, and pass it to bind. bind looks
 * up every child by id in one fixed order, keeping each typed reference, and builds the holder
 * only after the last lookup succeeds. The first missing id stops the search, and the method
 * throws a NullPointerException naming it.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.R;
import com.renvadex.toucheffect.TouchEffectConstraintLayout;
import com.renvadex.toucheffect.TouchEffectLinearLayout;
import com.renvadex.view.GlideImageView;

public final class SearchRecommendHeaderBinding implements ViewBinding {
    /**
     * The layout's own root, which getRoot returns. It is a separate reference from
     * llSearchRecommendHeaderRoot, which is found by id inside rootView.
     */
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final View bannerBottomLine;

    @NonNull
    public final View bottomLine;

    @NonNull
    public final View bottomLineSpecial;

    /**
     * A Guideline draws nothing, yet the bind fails without it just as it would for a visible
     * child.
     */
    @NonNull
    public final Guideline guideLine;

    @NonNull
    public final AppCompatImageView ivAnchor;

    @NonNull
    public final GlideImageView ivBanner;

    @NonNull
    public final TouchEffectConstraintLayout llSearchRecommendHeaderBanner;

    @NonNull
    public final LinearLayout llSearchRecommendHeaderCtgrRoot;

    @NonNull
    public final LinearLayout llSearchRecommendHeaderRoot;

    @NonNull
    public final TouchEffectLinearLayout llSearchRecommendHeaderSpecial;

    @NonNull
    public final TouchEffectLinearLayout llSearchRecommendHeaderVerticalGate;

    @NonNull
    public final AppCompatTextView tvAnchorText;

    @NonNull
    public final AppCompatTextView tvBannerSubtitle;

    @NonNull
    public final AppCompatTextView tvBannerTitle;

    @NonNull
    public final TextView tvKeyword;

    @NonNull
    public final TextView tvKeywordSpecial;

    @NonNull
    public final TextView tvSearchRecommendHeaderTitle;

    @NonNull
    public final TextView tvVertical;

    @NonNull
    public final TextView tvVerticalSpecial;

    /**
     * Stores the references without checking them. Five parameters are TextView and three are
     * AppCompatTextView, so callers must keep the exact order, because a swap compiles but wires
     * the wrong views.
     */
    public SearchRecommendHeaderBinding(@NonNull LinearLayout root, @NonNull View bannerBottomLine,
                                        @NonNull View bottomLine, @NonNull View bottomLineSpecial,
                                        @NonNull Guideline guideLine, @NonNull AppCompatImageView ivAnchor,
                                        @NonNull GlideImageView ivBanner,
                                        @NonNull TouchEffectConstraintLayout llSearchRecommendHeaderBanner,
                                        @NonNull LinearLayout llSearchRecommendHeaderCtgrRoot,
                                        @NonNull LinearLayout llSearchRecommendHeaderRoot,
                                        @NonNull TouchEffectLinearLayout llSearchRecommendHeaderSpecial,
                                        @NonNull TouchEffectLinearLayout llSearchRecommendHeaderVerticalGate,
                                        @NonNull AppCompatTextView tvAnchorText,
                                        @NonNull AppCompatTextView tvBannerSubtitle,
                                        @NonNull AppCompatTextView tvBannerTitle, @NonNull TextView tvKeyword,
                                        @NonNull TextView tvKeywordSpecial,
                                        @NonNull TextView tvSearchRecommendHeaderTitle, @NonNull TextView tvVertical,
                                        @NonNull TextView tvVerticalSpecial) {
        this.root = root;
        this.bannerBottomLine = bannerBottomLine;
        this.bottomLine = bottomLine;
        this.bottomLineSpecial = bottomLineSpecial;
        this.guideLine = guideLine;
        this.ivAnchor = ivAnchor;
        this.ivBanner = ivBanner;
        this.llSearchRecommendHeaderBanner = llSearchRecommendHeaderBanner;
        this.llSearchRecommendHeaderCtgrRoot = llSearchRecommendHeaderCtgrRoot;
        this.llSearchRecommendHeaderRoot = llSearchRecommendHeaderRoot;
        this.llSearchRecommendHeaderSpecial = llSearchRecommendHeaderSpecial;
        this.llSearchRecommendHeaderVerticalGate = llSearchRecommendHeaderVerticalGate;
        this.tvAnchorText = tvAnchorText;
        this.tvBannerSubtitle = tvBannerSubtitle;
        this.tvBannerTitle = tvBannerTitle;
        this.tvKeyword = tvKeyword;
        this.tvKeywordSpecial = tvKeywordSpecial;
        this.tvSearchRecommendHeaderTitle = tvSearchRecommendHeaderTitle;
        this.tvVertical = tvVertical;
        this.tvVerticalSpecial = tvVerticalSpecial;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * Passes no parent, so the inflater has none from which to build LayoutParams for the root,
     * and the layout_ attributes on the root element are not applied. A container that later adds
     * the view supplies its own default params.
     */
    public static SearchRecommendHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateAndAttach(inflater, null, false);
    }

    public static SearchRecommendHeaderBinding inflateAndAttach(@NonNull LayoutInflater inflater,
                                                                @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, so the addView below is the only attachment, and
        // parent must be non-null whenever attachToParent is true.
        View root = inflater.inflate(R.layout.layout_search_recommend_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any addView, so a missing child throws with the root already attached.
        return bind(root);
    }

    /**
     * Throws a NullPointerException when any required child is absent. rootView must be a
     * LinearLayout, or the cast on return throws ClassCastException.
     */
    public static SearchRecommendHeaderBinding bind(@NonNull View rootView) {
        int id;
        // Every step sets id before its lookup, so breaking out of this labeled block leaves id
        // naming the view that was not found.
        missingId: {
            // The lookups follow ASCII order of the id names, and that order decides which id is
            // reported when several are missing.
            id = R.id.bannerBottomLine;
            View bannerBottomLine = ViewBindings.findChildViewById(rootView, id);
            if (bannerBottomLine == null) {
                break missingId;
            }

            id = R.id.bottomLine;
            View bottomLine = ViewBindings.findChildViewById(rootView, id);
            if (bottomLine == null) {
                break missingId;
            }

            // The id has the form bottomLine_special while the field is bottomLineSpecial, and
            // error messages show the id form.
            id = R.id.bottomLine_special;
            View bottomLineSpecial = ViewBindings.findChildViewById(rootView, id);
            if (bottomLineSpecial == null) {
                break missingId;
            }

            id = R.id.guideLine;
            Guideline guideLine = ViewBindings.findChildViewById(rootView, id);
            if (guideLine == null) {
                break missingId;
            }

            id = R.id.ivAnchor;
            AppCompatImageView ivAnchor = ViewBindings.findChildViewById(rootView, id);
            if (ivAnchor == null) {
                break missingId;
            }

            id = R.id.ivBanner;
            GlideImageView ivBanner = ViewBindings.findChildViewById(rootView, id);
            if (ivBanner == null) {
                break missingId;
            }

            // This id's view must be a TouchEffectConstraintLayout, the next two must be
            // LinearLayouts, and the two after that must be TouchEffectLinearLayouts, because each
            // lookup casts to its variable's type.
            id = R.id.ll_search_recommend_header_banner;
            TouchEffectConstraintLayout llSearchRecommendHeaderBanner = ViewBindings.findChildViewById(rootView, id);
            if (llSearchRecommendHeaderBanner == null) {
                break missingId;
            }

            id = R.id.ll_search_recommend_header_ctgr_root;
            LinearLayout llSearchRecommendHeaderCtgrRoot = ViewBindings.findChildViewById(rootView, id);
            if (llSearchRecommendHeaderCtgrRoot == null) {
                break missingId;
            }

            // Found by id among rootView's descendants, so this is not the root reference even
            // though the name ends in Root.
            id = R.id.ll_search_recommend_header_root;
            LinearLayout llSearchRecommendHeaderRoot = ViewBindings.findChildViewById(rootView, id);
            if (llSearchRecommendHeaderRoot == null) {
                break missingId;
            }

            id = R.id.ll_search_recommend_header_special;
            TouchEffectLinearLayout llSearchRecommendHeaderSpecial = ViewBindings.findChildViewById(rootView, id);
            if (llSearchRecommendHeaderSpecial == null) {
                break missingId;
            }

            id = R.id.ll_search_recommend_header_vertical_gate;
            TouchEffectLinearLayout llSearchRecommendHeaderVerticalGate = ViewBindings.findChildViewById(rootView, id);
            if (llSearchRecommendHeaderVerticalGate == null) {
                break missingId;
            }

            // These three variables are typed AppCompatTextView, so their ids need AppCompat text
            // views, while the later tv_ ids accept any TextView.
            id = R.id.tvAnchorText;
            AppCompatTextView tvAnchorText = ViewBindings.findChildViewById(rootView, id);
            if (tvAnchorText == null) {
                break missingId;
            }

            id = R.id.tvBannerSubtitle;
            AppCompatTextView tvBannerSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (tvBannerSubtitle == null) {
                break missingId;
            }

            id = R.id.tvBannerTitle;
            AppCompatTextView tvBannerTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvBannerTitle == null) {
                break missingId;
            }

            id = R.id.tv_keyword;
            TextView tvKeyword = ViewBindings.findChildViewById(rootView, id);
            if (tvKeyword == null) {
                break missingId;
            }

            id = R.id.tv_keyword_special;
            TextView tvKeywordSpecial = ViewBindings.findChildViewById(rootView, id);
            if (tvKeywordSpecial == null) {
                break missingId;
            }

            id = R.id.tv_search_recommend_header_title;
            TextView tvSearchRecommendHeaderTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvSearchRecommendHeaderTitle == null) {
                break missingId;
            }

            id = R.id.tv_vertical;
            TextView tvVertical = ViewBindings.findChildViewById(rootView, id);
            if (tvVertical == null) {
                break missingId;
            }

            // Worked case: if only tv_vertical_special is missing, the eighteen earlier lookups
            // succeed and this nineteenth one breaks out with id still set to it.
            id = R.id.tv_vertical_special;
            TextView tvVerticalSpecial = ViewBindings.findChildViewById(rootView, id);
            if (tvVerticalSpecial == null) {
                break missingId;
            }

            // Reached only when all lookups returned views. The argument order must match the
            // constructor, because several arguments share a type.
            return new SearchRecommendHeaderBinding((LinearLayout) rootView, bannerBottomLine, bottomLine,
                    bottomLineSpecial, guideLine, ivAnchor, ivBanner, llSearchRecommendHeaderBanner,
                    llSearchRecommendHeaderCtgrRoot, llSearchRecommendHeaderRoot,
                    llSearchRecommendHeaderSpecial, llSearchRecommendHeaderVerticalGate, tvAnchorText,
                    tvBannerSubtitle, tvBannerTitle, tvKeyword, tvKeywordSpecial,
                    tvSearchRecommendHeaderTitle, tvVertical, tvVerticalSpecial);
        }
        // getResourceName gives the package:type/entry form, so the worked case above yields a
        // message ending in id/tv_vertical_special.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
