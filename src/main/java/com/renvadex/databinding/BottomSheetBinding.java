/*
 * Binds the views of one bottom-sheet layout. inflate builds the view tree from
 * LayoutIds.sheetview_fashion and hands its root to bind. bind looks up each required child by id
 * in a fixed order and packs the results into an immutable holder. The first id that is not found
 * stops binding with a NullPointerException that names that id, so a binding object exists only
 * when every field is non-null. getRoot returns the same LinearLayout that was passed to bind.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;

/**
 * Every field is final and assigned once in the constructor, so the references stay tied to the
 * tree that bind received.
 */
public final class BottomSheetBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final FrameLayout bottomBar;

    @NonNull
    public final ImageView close;

    @NonNull
    public final ImageView goTop;

    /**
     * This is the root view itself after a cast, not a separate child, so it is the same object as
     * rootView.
     */
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * Found by the id root_layout; it is a different view from rootLayout, which is the root.
     */
    @NonNull
    public final ConstraintLayout rootLayout1;

    @NonNull
    public final LinearLayout tabs;

    @NonNull
    public final TextView title;

    @NonNull
    public final FrameLayout topBar;

    @NonNull
    public final FrameLayout topHandle;

    public BottomSheetBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout bottomBar,
            @NonNull ImageView close, @NonNull ImageView goTop, @NonNull LinearLayout rootLayout,
            @NonNull RecyclerView recyclerView, @NonNull ConstraintLayout rootLayout1,
            @NonNull LinearLayout tabs, @NonNull TextView title, @NonNull FrameLayout topBar,
            @NonNull FrameLayout topHandle) {
        this.rootView = rootView;
        this.bottomBar = bottomBar;
        this.close = close;
        this.goTop = goTop;
        this.rootLayout = rootLayout;
        this.recyclerView = recyclerView;
        this.rootLayout1 = rootLayout1;
        this.tabs = tabs;
        this.title = title;
        this.topBar = topBar;
        this.topHandle = topHandle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BottomSheetBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false and calling addView separately means bind always
        // receives the layout's own root rather than the parent.
        View root = inflater.inflate(LayoutIds.sheetview_fashion, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BottomSheetBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            id = ViewIds.bottom_bar;
            // findChildViewById returns null when no view under rootView has the id, and also when
            // rootView is not a ViewGroup; that null is the only failure checked.
            FrameLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
            if (bottomBar == null) {
                break missingId;
            }

            id = ViewIds.close;
            ImageView close = ViewBindings.findChildViewById(rootView, id);
            if (close == null) {
                break missingId;
            }

            id = ViewIds.go_top;
            ImageView goTop = ViewBindings.findChildViewById(rootView, id);
            if (goTop == null) {
                break missingId;
            }

            // There is no lookup here: the root itself must be a LinearLayout, or this cast throws
            // ClassCastException before the remaining ids are checked.
            LinearLayout rootLayout = (LinearLayout) rootView;

            id = ViewIds.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = ViewIds.root_layout;
            ConstraintLayout rootLayout1 = ViewBindings.findChildViewById(rootView, id);
            if (rootLayout1 == null) {
                break missingId;
            }

            id = ViewIds.tabs;
            LinearLayout tabs = ViewBindings.findChildViewById(rootView, id);
            if (tabs == null) {
                break missingId;
            }

            id = ViewIds.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = ViewIds.top_bar;
            FrameLayout topBar = ViewBindings.findChildViewById(rootView, id);
            if (topBar == null) {
                break missingId;
            }

            id = ViewIds.top_handle;
            FrameLayout topHandle = ViewBindings.findChildViewById(rootView, id);
            if (topHandle == null) {
                break missingId;
            }

            // Reached only after all nine lookups succeed.
            return new BottomSheetBinding((LinearLayout) rootView, bottomBar, close, goTop,
                    rootLayout, recyclerView, rootLayout1, tabs, title, topBar, topHandle);
        }
        // id still holds the value of the lookup that failed, for example ViewIds.tabs when the
        // sixth lookup returns null. getResourceName turns that number into a readable resource
        // name for the message.
        String missingId =
                rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
