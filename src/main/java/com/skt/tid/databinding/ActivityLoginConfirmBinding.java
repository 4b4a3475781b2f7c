/*
 * Holds typed references to the views of the activity_login_confirm layout, so callers can use
 * them without their own id lookups or casts. inflate builds the layout without a parent, finds
 * each child by its id and passes them all to the constructor. getRoot returns the top
 * ConstraintLayout, which an activity can pass to setContentView. The constructor only stores the
 * given views and does no checking.
 */
package com.skt.tid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.skt.tid.tid.R;

public final class ActivityLoginConfirmBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final ImageView ivCloseButton;

    @NonNull
    public final ImageView ivChannelIcon;

    @NonNull
    public final TextView tvConfirmDescription;

    @NonNull
    public final TextView tvConfirmMessage;

    @NonNull
    public final TextView tvConfirmButton;

    @NonNull
    public final TextView tvCancelButton;

    /**
     * Typed as a plain View, so callers see only View methods whatever element the layout uses for
     * the logo.
     */
    @NonNull
    public final View clWorldLogo;

    public ActivityLoginConfirmBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivCloseButton,
                                       @NonNull ImageView ivChannelIcon, @NonNull TextView tvConfirmDescription,
                                       @NonNull TextView tvConfirmMessage, @NonNull TextView tvConfirmButton,
                                       @NonNull TextView tvCancelButton, @NonNull View clWorldLogo) {
        this.root = rootView;
        this.ivCloseButton = ivCloseButton;
        this.ivChannelIcon = ivChannelIcon;
        this.tvConfirmDescription = tvConfirmDescription;
        this.tvConfirmMessage = tvConfirmMessage;
        this.tvConfirmButton = tvConfirmButton;
        this.tvCancelButton = tvCancelButton;
        this.clWorldLogo = clWorldLogo;
    }

    @NonNull
    public static ActivityLoginConfirmBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent and attachToRoot false, the root's XML layout params are not applied
        // until the root is attached somewhere, for example through setContentView.
        View rootView = inflater.inflate(R.layout.activity_login_confirm, null, false);
        // The cast requires the layout's top element to be a ConstraintLayout, or it throws
        // ClassCastException. Each id must exist in the layout for the @NonNull fields to hold
        // views.
        return new ActivityLoginConfirmBinding((ConstraintLayout) rootView,
                rootView.findViewById(R.id.iv_close_button), rootView.findViewById(R.id.iv_channel_icon),
                rootView.findViewById(R.id.tv_confirm_description), rootView.findViewById(R.id.tv_confirm_message),
                rootView.findViewById(R.id.tv_confirm_button), rootView.findViewById(R.id.tv_cancel_button),
                rootView.findViewById(R.id.cl_world_logo));
    }

    @NonNull
    @Override
    public View getRoot() {
        return this.root;
    }
}
