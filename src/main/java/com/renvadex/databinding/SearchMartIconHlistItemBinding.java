/*
 * Binds a mart icon cell in a horizontal list, with a TouchEffectConstraintLayout root. inflate
 * creates cell_search_mart_icon_hlist_item and passes it to bind. bind resolves the mart image,
 * the time text and the select button in that order. Only the three-argument inflate exists, so
 * every caller chooses a parent and an attach flag.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.toucheffect.TouchEffectConstraintLayout;
import com.renvadex.view.GlideImageView;

public final class SearchMartIconHlistItemBinding implements ViewBinding {
    @NonNull
    public final TouchEffectConstraintLayout rootView;

    @NonNull
    public final GlideImageView martImage;

    @NonNull
    public final TextView martTime;

    @NonNull
    public final ImageView selectBtn;

    public SearchMartIconHlistItemBinding(@NonNull TouchEffectConstraintLayout touchEffectConstraintLayout, @NonNull GlideImageView glideImageView, @NonNull TextView textView, @NonNull ImageView imageView) {
        this.rootView = touchEffectConstraintLayout;
        this.martImage = glideImageView;
        this.martTime = textView;
        this.selectBtn = imageView;
    }

    @Override
    @NonNull
    public TouchEffectConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * The parent gives the root matching layout params, and false makes inflate return the root
     * rather than the parent. When z is true, viewGroup must be non-null because addView is then
     * called on it.
     */
    public static SearchMartIconHlistItemBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(LayoutIds.cell_search_mart_icon_hlist_item, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static SearchMartIconHlistItemBinding bind(@NonNull View view) {
        int i = ViewIds.mart_image;
        GlideImageView glideImageView = (GlideImageView) ViewBindings.findChildViewById(view, i);
        if (glideImageView != null) {
            i = ViewIds.mart_time;
            TextView textView = (TextView) ViewBindings.findChildViewById(view, i);
            if (textView != null) {
                i = ViewIds.select_btn;
                ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, i);
                if (imageView != null) {
                    // The root cast requires a TouchEffectConstraintLayout; a root of another type
                    // passes all three lookups and then fails here with a ClassCastException.
                    return new SearchMartIconHlistItemBinding((TouchEffectConstraintLayout) view, glideImageView, textView, imageView);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
