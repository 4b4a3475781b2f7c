/*
 * Wraps a title list cell rooted in a PuiFrameLayout. It exposes background, content and headline
 * ConstraintLayouts, a FlexboxLayout chip container, a gradient image, an icon, an info text with
 * its Barrier, and a title. inflate builds the tree and passes it to bind, which looks up nine
 * children by id and stores the root itself as frame. Any missing child ends bind with a
 * NullPointerException that names its id.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.pui.PuiFrameLayout;
import com.renvadex.view.GlideImageView;
import com.google.android.flexbox.FlexboxLayout;

public final class TitleListBinding implements ViewBinding {
    @NonNull
    public final PuiFrameLayout rootView;

    @NonNull
    public final ConstraintLayout bgLayout;

    @NonNull
    public final FlexboxLayout chipContainer;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final ImageView gradientBackgroundView;

    @NonNull
    public final ConstraintLayout headline;

    @NonNull
    public final GlideImageView icon;

    @NonNull
    public final AppCompatTextView infoText;

    /**
     * A ConstraintLayout Barrier takes its position from the views it references and has no
     * content of its own.
     */
    @NonNull
    public final Barrier infoTextBarrier;

    /**
     * frame is not looked up: bind sets it to the root, so frame and rootView are the same object,
     * and changes made through one show through the other.
     */
    @NonNull
    public final PuiFrameLayout frame;

    @NonNull
    public final TextView title;

    public TitleListBinding(
            @NonNull PuiFrameLayout rootView, @NonNull ConstraintLayout bgLayout,
            @NonNull FlexboxLayout chipContainer, @NonNull ConstraintLayout contentLayout,
            @NonNull ImageView gradientBackgroundView, @NonNull ConstraintLayout headline,
            @NonNull GlideImageView icon, @NonNull AppCompatTextView infoText,
            @NonNull Barrier infoTextBarrier, @NonNull PuiFrameLayout frame, @NonNull TextView title
    ) {
        this.rootView = rootView;
        this.bgLayout = bgLayout;
        this.chipContainer = chipContainer;
        this.contentLayout = contentLayout;
        this.gradientBackgroundView = gradientBackgroundView;
        this.headline = headline;
        this.icon = icon;
        this.infoText = infoText;
        this.infoTextBarrier = infoTextBarrier;
        this.frame = frame;
        this.title = title;
    }

    @Override
    @NonNull
    public PuiFrameLayout getRoot() {
        return rootView;
    }

    /**
     * This is the only inflate overload, so a parent is always passed; it may be null only when
     * attachToParent is false, because addView is called on it otherwise.
     */
    public static TitleListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.cell_pui_contents_title_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static TitleListBinding bind(@NonNull View rootView) {
        int id;
        // id tracks the current lookup so that breaking out reports the failing id. The order is
        // bgLayout, chipContainer, contentLayout, gradientBackgroundView, headline, icon,
        // infoText, infoTextBarrier, title.
        missingId:
        {
            id = ViewIds.bgLayout;
            ConstraintLayout bgLayout = ViewBindings.findChildViewById(rootView, id);
            if (bgLayout == null) {
                break missingId;
            }

            id = ViewIds.chipContainer;
            FlexboxLayout chipContainer = ViewBindings.findChildViewById(rootView, id);
            if (chipContainer == null) {
                break missingId;
            }

            id = ViewIds.contentLayout;
            ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = ViewIds.gradientBackgroundView;
            // The local is named gradientBackground but is stored in the gradientBackgroundView
            // field, whose name matches the id.
            ImageView gradientBackground = ViewBindings.findChildViewById(rootView, id);
            if (gradientBackground == null) {
                break missingId;
            }

            id = ViewIds.headline;
            ConstraintLayout headline = ViewBindings.findChildViewById(rootView, id);
            if (headline == null) {
                break missingId;
            }

            id = ViewIds.icon;
            GlideImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = ViewIds.infoText;
            AppCompatTextView infoText = ViewBindings.findChildViewById(rootView, id);
            if (infoText == null) {
                break missingId;
            }

            id = ViewIds.infoTextBarrier;
            Barrier infoTextBarrier = ViewBindings.findChildViewById(rootView, id);
            if (infoTextBarrier == null) {
                break missingId;
            }

            // This cast runs before the title lookup, so a root of another type throws
            // ClassCastException even when title is missing, and the second cast at the return
            // cannot fail.
            PuiFrameLayout frame = (PuiFrameLayout)rootView;

            id = ViewIds.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            return new TitleListBinding((PuiFrameLayout) rootView, bgLayout, chipContainer, contentLayout, gradientBackground, headline, icon, infoText, infoTextBarrier, frame, title);
        }
        // Reached only through a break, when id holds the first child that was not found; its
        // resource name goes into the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
