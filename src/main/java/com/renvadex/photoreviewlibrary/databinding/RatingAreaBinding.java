/*
 * Binds a rating-area layout rooted in a LinearLayout. Callers get direct fields for the rating
 * bar, the title, the detail text entry, its hint block and a result label. bind walks seven child
 * IDs in a fixed order and stops at the first one it cannot find. No inflate factory exists here,
 * so the layout must already be inflated before bind is called.
 */
package com.renvadex.photoreviewlibrary.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.photoreviewlibrary.ViewIds;
import com.renvadex.review.view.LottieRatingBar;

/**
 * Holds the views of one rating-area layout, looked up once in bind so callers read fields instead
 * of searching again. Every field is non-null because bind throws rather than building a
 * partial binding.
 */
public final class RatingAreaBinding implements ViewBinding {
    /**
     * This is the root passed to bind, which getRoot returns. It is a separate field from
     * ratingArea, which bind finds by its own ID below the root.
     */
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final LinearLayout ratingArea;

    @NonNull
    public final LottieRatingBar ratingBar;

    @NonNull
    public final TextView titleView;

    /**
     * The field is typed as EditText, so a layout that puts another view type at
     * ViewIds.txt_detail fails in bind with a ClassCastException, not with the missing-view
     * NullPointerException.
     */
    @NonNull
    public final EditText detailEditText;

    @NonNull
    public final LinearLayout detailHintLayout;

    @NonNull
    public final TextView detailHintTitleView;

    @NonNull
    public final TextView resultTextView;

    public RatingAreaBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout ratingArea,
                             @NonNull LottieRatingBar ratingBar, @NonNull TextView titleView,
                             @NonNull EditText detailEditText, @NonNull LinearLayout detailHintLayout,
                             @NonNull TextView detailHintTitleView, @NonNull TextView resultTextView) {
        this.rootView = rootView;
        this.ratingArea = ratingArea;
        this.ratingBar = ratingBar;
        this.titleView = titleView;
        this.detailEditText = detailEditText;
        this.detailHintLayout = detailHintLayout;
        this.detailHintTitleView = detailHintTitleView;
        this.resultTextView = resultTextView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RatingAreaBinding bind(@NonNull View view) {
        // Each lookup writes id first, and a break carries whichever ID was last written to the
        // throw below. For example, if the first five views exist but txt_detail_hint_title does
        // not, id is ViewIds.txt_detail_hint_title when control leaves the block.
        int id;
        missingId:
        {
            id = ViewIds.ll_ratingarea;
            LinearLayout ratingArea = ViewBindings.findChildViewById(view, id);
            if (ratingArea == null) {
                break missingId;
            }

            id = ViewIds.photo_review_ratingBar_wrap;
            LottieRatingBar ratingBar = ViewBindings.findChildViewById(view, id);
            if (ratingBar == null) {
                break missingId;
            }

            id = ViewIds.prd_title;
            TextView titleView = ViewBindings.findChildViewById(view, id);
            if (titleView == null) {
                break missingId;
            }

            id = ViewIds.txt_detail;
            EditText detailEditText = ViewBindings.findChildViewById(view, id);
            if (detailEditText == null) {
                break missingId;
            }

            id = ViewIds.txt_detail_hint;
            LinearLayout detailHintLayout = ViewBindings.findChildViewById(view, id);
            if (detailHintLayout == null) {
                break missingId;
            }

            id = ViewIds.txt_detail_hint_title;
            TextView detailHintTitleView = ViewBindings.findChildViewById(view, id);
            if (detailHintTitleView == null) {
                break missingId;
            }

            id = ViewIds.txt_result;
            TextView resultTextView = ViewBindings.findChildViewById(view, id);
            if (resultTextView == null) {
                break missingId;
            }

            // Reached only when all seven lookups succeeded. The cast of view happens last, so a
            // wrong root type throws ClassCastException only after every child was found.
            return new RatingAreaBinding((LinearLayout) view, ratingArea, ratingBar, titleView,
                    detailEditText, detailHintLayout, detailHintTitleView, resultTextView);
        }
        // Reached only through a break. The NullPointerException's message carries the resource
        // name of the failing ID.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
