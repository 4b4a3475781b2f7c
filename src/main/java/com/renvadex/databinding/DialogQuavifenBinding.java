/*
 * Builds and holds references to the views of one dialog layout, either by inflating it or by
 * binding views that are already inflated. inflate passes the new root to bind, which checks nine
 * ids one after another and only then creates the object through the constructor. The first id
 * that finds no view ends the checks and produces an exception naming that id instead of an
 * object.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.toucheffect.TouchEffectTextView;

/**
 * Holds the views of the dialog_quavifen layout. The root is a FrameLayout, and the nine other
 * views must all exist below it.
 */
public final class DialogQuavifenBinding implements ViewBinding {
    @NonNull
    public final FrameLayout root;

    @NonNull
    public final TouchEffectTextView btnQuavifenStop;

    @NonNull
    public final LinearLayout loQuavifenMain;

    @NonNull
    public final LinearLayout loQuavifenMessage;

    @NonNull
    public final TextView txtQuavifenWaitCount;

    @NonNull
    public final TextView txtQuavifenWaitCountText1;

    @NonNull
    public final TextView txtQuavifenWaitCountText2;

    @NonNull
    public final TextView txtQuavifenWaitTime;

    @NonNull
    public final TextView txtQuavifenWaitTimeMin;

    @NonNull
    public final TextView txtQuavifenWaitTimeSec;

    /**
     * Keeps each reference exactly as passed. The non-null guarantee comes from bind, not from
     * this constructor.
     */
    public DialogQuavifenBinding(@NonNull FrameLayout rootView,
                                   @NonNull TouchEffectTextView btnQuavifenStop,
                                   @NonNull LinearLayout loQuavifenMain,
                                   @NonNull LinearLayout loQuavifenMessage,
                                   @NonNull TextView txtQuavifenWaitCount,
                                   @NonNull TextView txtQuavifenWaitCountText1,
                                   @NonNull TextView txtQuavifenWaitCountText2,
                                   @NonNull TextView txtQuavifenWaitTime,
                                   @NonNull TextView txtQuavifenWaitTimeMin,
                                   @NonNull TextView txtQuavifenWaitTimeSec) {
        this.root = rootView;
        this.btnQuavifenStop = btnQuavifenStop;
        this.loQuavifenMain = loQuavifenMain;
        this.loQuavifenMessage = loQuavifenMessage;
        this.txtQuavifenWaitCount = txtQuavifenWaitCount;
        this.txtQuavifenWaitCountText1 = txtQuavifenWaitCountText1;
        this.txtQuavifenWaitCountText2 = txtQuavifenWaitCountText2;
        this.txtQuavifenWaitTime = txtQuavifenWaitTime;
        this.txtQuavifenWaitTimeMin = txtQuavifenWaitTimeMin;
        this.txtQuavifenWaitTimeSec = txtQuavifenWaitTimeSec;
    }

    /**
     * Narrows the return type to FrameLayout, matching the cast done in bind.
     */
    @Override
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }

    /**
     * Shorthand for inflating with no parent and no attachment. The root then carries no layout
     * parameters from any container.
     */
    @NonNull
    public static DialogQuavifenBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogQuavifenBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is given to the inflater only for layout parameters. Attach is false here
        // because adding to the parent is done separately below.
        View root = inflater.inflate(LayoutIds.dialog_quavifen, parent, false);
        // If attachToParent is true and parent is null, addView fails with a NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        // Attachment comes before binding, so a missing view is reported after the root has
        // already been added.
        return bind(root);
    }

    /**
     * Throws a NullPointerException when any of the nine required views is missing, with a message
     * that names the missing view.
     */
    @NonNull
    public static DialogQuavifenBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // Each failed lookup breaks out of this block to the shared error path below. Reaching the
        // return means all nine views were found.
        missingId: {
            // Recording the id before the search is what lets the error path name the missing
            // view. Example: with btnQuavifenStop and loQuavifenMain present but loQuavifenMessage
            // absent, the third check breaks with id set to ViewIds.loQuavifenMessage, and the six
            // text views are never looked up.
            id = ViewIds.btnQuavifenStop;
            TouchEffectTextView btnQuavifenStop = ViewBindings.findChildViewById(rootView, id);
            if (btnQuavifenStop == null) {
                break missingId;
            }

            id = ViewIds.loQuavifenMain;
            LinearLayout loQuavifenMain = ViewBindings.findChildViewById(rootView, id);
            if (loQuavifenMain == null) {
                break missingId;
            }

            id = ViewIds.loQuavifenMessage;
            LinearLayout loQuavifenMessage = ViewBindings.findChildViewById(rootView, id);
            if (loQuavifenMessage == null) {
                break missingId;
            }

            id = ViewIds.txtQuavifenWaitCount;
            TextView txtQuavifenWaitCount = ViewBindings.findChildViewById(rootView, id);
            if (txtQuavifenWaitCount == null) {
                break missingId;
            }

            id = ViewIds.txtQuavifenWaitCountText1;
            TextView txtQuavifenWaitCountText1 = ViewBindings.findChildViewById(rootView, id);
            if (txtQuavifenWaitCountText1 == null) {
                break missingId;
            }

            id = ViewIds.txtQuavifenWaitCountText2;
            TextView txtQuavifenWaitCountText2 = ViewBindings.findChildViewById(rootView, id);
            if (txtQuavifenWaitCountText2 == null) {
                break missingId;
            }

            id = ViewIds.txtQuavifenWaitTime;
            TextView txtQuavifenWaitTime = ViewBindings.findChildViewById(rootView, id);
            if (txtQuavifenWaitTime == null) {
                break missingId;
            }

            id = ViewIds.txtQuavifenWaitTimeMin;
            TextView txtQuavifenWaitTimeMin = ViewBindings.findChildViewById(rootView, id);
            if (txtQuavifenWaitTimeMin == null) {
                break missingId;
            }

            id = ViewIds.txtQuavifenWaitTimeSec;
            TextView txtQuavifenWaitTimeSec = ViewBindings.findChildViewById(rootView, id);
            if (txtQuavifenWaitTimeSec == null) {
                break missingId;
            }

            // The cast of rootView to FrameLayout runs last, so a root of another type fails with
            // a ClassCastException only after every child was found.
            return new DialogQuavifenBinding((FrameLayout) rootView, btnQuavifenStop,
                    loQuavifenMain, loQuavifenMessage, txtQuavifenWaitCount,
                    txtQuavifenWaitCountText1, txtQuavifenWaitCountText2, txtQuavifenWaitTime,
                    txtQuavifenWaitTimeMin, txtQuavifenWaitTimeSec);
        }
        // Converts the id left by the failed check into its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
