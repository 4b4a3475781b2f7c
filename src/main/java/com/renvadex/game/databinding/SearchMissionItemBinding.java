/*
 * Binding for one search mission row, built only from a view that already exists. bind looks up
 * five required children in order and then casts the root to ConstraintLayout.
 * SearchMissionPagerBinding calls it once per row, so each lookup stays inside that row's view.
 */
package com.renvadex.game.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.game.IdRes2;
import com.renvadex.game.ui.MissionCharacterTextView;

public final class SearchMissionItemBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final ImageView arrowImg;
    public final View divider;
    public final TextView rankText;
    public final MissionCharacterTextView subTitle;
    public final MissionCharacterTextView title;

    /**
     * id holds the last ID tried, so the error below names the first missing child.
     */
    public static SearchMissionItemBinding bind(View rootView) {
        int id = IdRes2.arrow_img;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (imageView != null) {
            id = IdRes2.divider;
            // divider is kept as a plain View with no cast, so a widget of any type with this ID
            // passes.
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider != null) {
                id = IdRes2.rank_text;
                TextView textView = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (textView != null) {
                    id = IdRes2.subTitle;
                    // subTitle and title must be MissionCharacterTextView; a plain TextView with
                    // either ID throws ClassCastException here.
                    MissionCharacterTextView subTitle2 = (MissionCharacterTextView) ViewBindings.findChildViewById(rootView, id);
                    if (subTitle2 != null) {
                        id = IdRes2.title;
                        MissionCharacterTextView title2 = (MissionCharacterTextView) ViewBindings.findChildViewById(rootView, id);
                        if (title2 != null) {
                            // The root cast comes last, after every child lookup has succeeded.
                            return new SearchMissionItemBinding((ConstraintLayout) rootView, imageView, divider, textView, subTitle2, title2);
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName supplies the ID's name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public SearchMissionItemBinding(ConstraintLayout rootView2, ImageView arrowImg2, View divider2, TextView rankText2, MissionCharacterTextView subTitle2, MissionCharacterTextView title2) {
        this.rootView = rootView2;
        this.arrowImg = arrowImg2;
        this.divider = divider2;
        this.rankText = rankText2;
        this.subTitle = subTitle2;
        this.title = title2;
    }

    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
