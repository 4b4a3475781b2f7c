/*
 * Binds a best-ranking search list cell that has a FrameLayout root. inflate creates
 * cell_search_best_ranking_list_item, and bind resolves ten children by id in field order. Nine of
 * them are single views cast to their widget types. star_layout is instead found as a plain View
 * and passed to StarRatingBinding2.bind, so that field holds a nested binding. The constructor
 * runs only when every lookup succeeds; otherwise a NullPointerException names the first missing
 * id.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.view.GlideSoldOutAdultImageView;
import com.renvadex.view.text.CharacterTextView;

public final class SearchBestRankingListItemBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final TextView counselTitle;

    @NonNull
    public final GlideSoldOutAdultImageView img;

    @NonNull
    public final TextView optPrcText;

    @NonNull
    public final TextView price;

    @NonNull
    public final TextView pricePrefix;

    @NonNull
    public final TextView rank;

    @NonNull
    public final TextView recommText;

    /**
     * This field holds a nested binding, not a view; it is built from the star_layout child passed
     * to StarRatingBinding2.bind.
     */
    @NonNull
    public final StarRatingBinding2 starLayout;

    @NonNull
    public final CharacterTextView title1;

    @NonNull
    public final TextView unitText;

    /**
     * The seven TextView parameters are positional: textView through textView7 go to counselTitle,
     * optPrcText, price, pricePrefix, rank, recommText and unitText in that order. Reordering the
     * arguments would compile but put text views into the wrong fields.
     */
    public SearchBestRankingListItemBinding(@NonNull FrameLayout frameLayout, @NonNull TextView textView, @NonNull GlideSoldOutAdultImageView glideSoldOutAdultImageView, @NonNull TextView textView2, @NonNull TextView textView3, @NonNull TextView textView4, @NonNull TextView textView5, @NonNull TextView textView6, @NonNull StarRatingBinding2 starRatingBinding2, @NonNull CharacterTextView characterTextView, @NonNull TextView textView7) {
        this.rootView = frameLayout;
        this.counselTitle = textView;
        this.img = glideSoldOutAdultImageView;
        this.optPrcText = textView2;
        this.price = textView3;
        this.pricePrefix = textView4;
        this.rank = textView5;
        this.recommText = textView6;
        this.starLayout = starRatingBinding2;
        this.title1 = characterTextView;
        this.unitText = textView7;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    public static SearchBestRankingListItemBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * The parent supplies layout params for the root, while false keeps the inflated root as the
     * return value handed to bind. A true z requires a non-null viewGroup because addView is
     * called on it.
     */
    public static SearchBestRankingListItemBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(LayoutIds.cell_search_best_ranking_list_item, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static SearchBestRankingListItemBinding bind(@NonNull View view) {
        int i = ViewIds.counsel_title;
        TextView textView = (TextView)ViewBindings.findChildViewById(view, i);
        if (textView != null) {
            i = ViewIds.img;
            GlideSoldOutAdultImageView glideSoldOutAdultImageView = (GlideSoldOutAdultImageView) ViewBindings.findChildViewById(view, i);
            if (glideSoldOutAdultImageView != null) {
                i = ViewIds.opt_prc_text;
                TextView textView2 = (TextView)ViewBindings.findChildViewById(view, i);
                if (textView2 != null) {
                    i = ViewIds.price;
                    TextView textView3 = (TextView)ViewBindings.findChildViewById(view, i);
                    if (textView3 != null) {
                        i = ViewIds.pricePrefix;
                        TextView textView4 = (TextView)ViewBindings.findChildViewById(view, i);
                        if (textView4 != null) {
                            i = ViewIds.rank;
                            TextView textView5 = (TextView)ViewBindings.findChildViewById(view, i);
                            if (textView5 != null) {
                                i = ViewIds.recommText;
                                TextView textView6 = (TextView)ViewBindings.findChildViewById(view, i);
                                if (textView6 != null) {
                                    // This lookup is not cast to a widget type; the found view
                                    // becomes the argument of StarRatingBinding2.bind. This
                                    // method's own error message covers only the lookups made
                                    // here.
                                    i = ViewIds.star_layout;
                                    View findChildViewById = ViewBindings.findChildViewById(view, i);
                                    if (findChildViewById != null) {
                                        StarRatingBinding2 bind = StarRatingBinding2.bind(findChildViewById);
                                        // i moves to title1 only after the nested bind returns, so
                                        // a missing title1 is reported as title1 and not as
                                        // star_layout.
                                        i = ViewIds.title1;
                                        CharacterTextView characterTextView = (CharacterTextView) ViewBindings.findChildViewById(view, i);
                                        if (characterTextView != null) {
                                            i = ViewIds.unitText;
                                            TextView textView7 = (TextView)ViewBindings.findChildViewById(view, i);
                                            if (textView7 != null) {
                                                return new SearchBestRankingListItemBinding((FrameLayout) view, textView, glideSoldOutAdultImageView, textView2, textView3, textView4, textView5, textView6, bind, characterTextView, textView7);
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
        // For example, if rank is missing, the lookups from counsel_title through pricePrefix have
        // passed and i equals ViewIds.rank. The message then carries rank's resource name, and
        // recommText onward are never queried.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
