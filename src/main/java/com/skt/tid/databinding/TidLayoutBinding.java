/*
 * View binding for a ConstraintLayout screen with a close button, an icon, and title, message and
 * action texts. The constructor only stores the views it is handed; nothing is inflated or looked
 * up here, so the caller must pass views from the matching layout. getRoot returns the
 * ConstraintLayout so the whole screen can be attached at once.
 */
package com.skt.tid.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class TidLayoutBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final ImageButton closeButton;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView messageText;

    @NonNull
    public final TextView actionText;

    public TidLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton closeButton,
                             @NonNull ImageView iconImage,  @NonNull TextView titleText,
                             @NonNull TextView messageText, @NonNull TextView actionText) {
        this.root = rootView;
        this.closeButton = closeButton;
        this.iconImage = iconImage;
        this.titleText = titleText;
        this.messageText = messageText;
        this.actionText = actionText;
    }

    @NonNull
    @Override
    public View getRoot() {
        return this.root;
    }

}
