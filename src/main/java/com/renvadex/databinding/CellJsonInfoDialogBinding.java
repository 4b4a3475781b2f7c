/*
 * Holds typed references to a dialog layout whose root is a FrameLayout holding two buttons, a
 * text view and a list view. The inflate overloads build the view tree from the
 * cell_json_info_dialog layout and hand its root to bind. bind looks up each child by id and
 * either builds the binding or throws a NullPointerException naming the first id it cannot find.
 * Once constructed, the fields never change, so callers read the widgets straight from them.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;

public final class CellJsonInfoDialogBinding implements ViewBinding {

    @NonNull
    public final FrameLayout root;
    @NonNull
    public final Button changeButton;
    @NonNull
    public final TextView orgText;
    @NonNull
    public final Button shardButton;
    @NonNull
    public final ListView treeListView;

    public CellJsonInfoDialogBinding(@NonNull FrameLayout rootView, @NonNull Button changeButton,
            @NonNull TextView orgText, @NonNull Button shardButton, @NonNull ListView treeListView) {
        this.root = rootView;
        this.changeButton = changeButton;
        this.orgText = orgText;
        this.shardButton = shardButton;
        this.treeListView = treeListView;
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return root;
    }

    @NonNull
    public static CellJsonInfoDialogBinding inflate(@NonNull LayoutInflater inflater) {

        // Inflates with no parent, so the root gets no layout params from a container and is not
        // attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CellJsonInfoDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The inflater is always told not to attach, so the parent is used only to build layout
        // params; attaching is done by hand below, and attachToParent true with a null parent
        // throws a NullPointerException at addView.
        View view = inflater.inflate(LayoutIds.cell_json_info_dialog, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }

        return bind(view);
    }

    @NonNull
    public static CellJsonInfoDialogBinding bind(@NonNull View view) {
        int id;
        // Each lookup stores its id before searching, so when a break leaves the block, id names
        // the view that was missing; lookups run in field order, so only the first missing one is
        // reported.
        missingId:
        {
            id = ViewIds.change_btn;
            Button changeButton = ViewBindings.findChildViewById(view, id);
            if (changeButton == null) {
                break missingId;
            }

            id = ViewIds.orgtext;
            TextView orgText = ViewBindings.findChildViewById(view, id);
            if (orgText == null) {
                break missingId;
            }

            id = ViewIds.shard_btn;
            Button shardButton = ViewBindings.findChildViewById(view, id);
            if (shardButton == null) {
                break missingId;
            }

            id = ViewIds.treeListView;
            ListView treeListView = ViewBindings.findChildViewById(view, id);
            if (treeListView == null) {
                break missingId;
            }

            // The root is cast, not looked up, so a root whose class is not a FrameLayout fails
            // here with a ClassCastException.
            return new CellJsonInfoDialogBinding((FrameLayout) view, changeButton,
                    orgText, shardButton, treeListView);
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
