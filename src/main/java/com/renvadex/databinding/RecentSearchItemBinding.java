package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;

/**
 * View binding for a layout with a LinearLayout root, a delete ImageView and a title TextView, all
 * required.
 */
public final class RecentSearchItemBinding implements ViewBinding {

    @NonNull
    public final android.widget.ImageView deleteButton;
    @NonNull
    public final android.widget.TextView titleText;
    @NonNull
    public final LinearLayout rootView;

    public RecentSearchItemBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView deleteButton, @NonNull TextView titleText) {
        this.rootView = rootView;
        this.deleteButton = deleteButton;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Children are checked in order: delete_btn, then title. id keeps the last ID tried, so the
     * message names the first view that is missing.
     */
    public static RecentSearchItemBinding bind(@NonNull View rootView2) {
        int id;
        missingId: {
            id = ViewIds.delete_btn;
                android.widget.ImageView deleteButton = ViewBindings.findChildViewById(rootView2, id);
                if (deleteButton == null) {
                    break missingId;
                }
                id = ViewIds.title;
                    android.widget.TextView titleText = ViewBindings.findChildViewById(rootView2, id);
                    if (titleText == null) {
                        break missingId;
                    }

            // The cast throws ClassCastException if the root is not a LinearLayout.
            return new RecentSearchItemBinding((LinearLayout) rootView2, deleteButton, titleText);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView2.getResources().getResourceName(id)));
    }


    /**
     * Inflates without attaching so parent only supplies layout params, then attaches by hand when
     * asked. parent must be non-null when attachToParent is true. bind throws if a required child
     * is missing.
     */
    public static RecentSearchItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        android.view.View view = inflater.inflate(LayoutIds.layout_hybrid_searchboard_pager_recent_item,parent,false);
        if(attachToParent) {
            parent.addView(view);
        }
            return RecentSearchItemBinding.bind(view);
    }
}
