/*
 * Gives typed access to a tag item view tree rooted at a ConstraintLayout: a description, an
 * image, a running-time icon and text, and a TagViewGroup. The class has only bind, so it attaches
 * to a view tree created elsewhere. bind resolves the five children by id, builds the holder, or
 * throws at the first one absent.
 */
package com.renvadex.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.ViewIds;
import com.renvadex.view.GlideImageView;
import com.renvadex.view.TagViewGroup;

public final class TagItemBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final TextView description;
    public final GlideImageView img;
    public final ImageView movieRunningIcon;
    public final TextView movieRunningTime;
    public final TagViewGroup tags;

    public TagItemBinding(final ConstraintLayout root, final TextView description, final GlideImageView img, final ImageView movieRunningIcon, final TextView movieRunningTime, final TagViewGroup tags) {
        this.root = root;
        this.description = description;
        this.img = img;
        this.movieRunningIcon = movieRunningIcon;
        this.movieRunningTime = movieRunningTime;
        this.tags = tags;
    }

    /**
     * The lookup order is description, img, movie_running_icon, movie_running_time, tags, and id
     * is updated before each search. For example, if movie_running_time is missing, the first
     * three were found, id equals ViewIds.movie_running_time, and tags is never looked up.
     */
    public static TagItemBinding bind(final View view) {
        int id = ViewIds.description;
        final TextView textView = ViewBindings.findChildViewById(view, id);
        if (textView != null) {
            id = ViewIds.img;
            final GlideImageView glideImageView = ViewBindings.findChildViewById(view, id);
            if (glideImageView != null) {
                id = ViewIds.movie_running_icon;
                final ImageView imageView = ViewBindings.findChildViewById(view, id);
                if (imageView != null) {
                    id = ViewIds.movie_running_time;
                    final TextView textView2 = ViewBindings.findChildViewById(view, id);
                    if (textView2 != null) {
                        id = ViewIds.tags;
                        final TagViewGroup tagViewGroup = ViewBindings.findChildViewById(view, id);
                        if (tagViewGroup != null) {
                            // Two arguments are TextViews. textView comes from description and
                            // textView2 from movie_running_time, and swapping them would compile
                            // but would cross the fields. The root cast requires a
                            // ConstraintLayout.
                            return new TagItemBinding((ConstraintLayout)view, textView, glideImageView, imageView, textView2, tagViewGroup);
                        }
                    }
                }
            }
        }
        // The resource name of the last id assigned identifies the child that was not found.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.root;
    }
}
