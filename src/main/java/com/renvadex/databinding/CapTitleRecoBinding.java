/*
 * Gives typed access to the views of the cell layout LayoutIds.cell_pui_cap_title_reco: an info
 * icon, a refresh image, a subtitle group and two titles. The inflate overloads create the layout,
 * optionally add it to a parent, and hand the root to bind. bind resolves seven children by id and
 * either builds the holder or throws at the first absent one. Every field is final and set once in
 * the constructor, so a binding stays tied to the single view tree it was built from.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.pui.PuiFrameLayout;
import com.renvadex.toucheffect.TouchEffectImageView;
import com.renvadex.view.GlideImageView;

public final class CapTitleRecoBinding implements ViewBinding {
    public final PuiFrameLayout root;
    public final TouchEffectImageView icInfo;
    public final ImageView refresh;
    /**
     * subTitle, subTitleIcon and subTitleText are each searched for from the root, not from inside
     * this frame, so the icon and the text may be nested within it.
     */
    public final FrameLayout subTitle;
    public final GlideImageView subTitleIcon;
    public final TextView subTitleText;
    public final TextView title1;
    public final TextView title2;

    public CapTitleRecoBinding(final PuiFrameLayout puiFrameLayout, final TouchEffectImageView icInfo, final ImageView refresh, final FrameLayout subTitle, final GlideImageView subTitleIcon, final TextView subTitleText, final TextView title1, final TextView title2) {
        this.root = puiFrameLayout;
        this.icInfo = icInfo;
        this.refresh = refresh;
        this.subTitle = subTitle;
        this.subTitleIcon = subTitleIcon;
        this.subTitleText = subTitleText;
        this.title1 = title1;
        this.title2 = title2;
    }

    /**
     * There are seven lookups, in this order: icInfo, refresh, subTitle, subTitleIcon,
     * subTitleText, title1, title2. Each success nests one level deeper, and id is reassigned
     * before each search. For example, if subTitleIcon is missing, the first three were found and
     * id equals ViewIds.subTitleIcon. The method falls through to the throw without checking
     * subTitleText or the two titles.
     */
    public static CapTitleRecoBinding bind(final View view) {
        int id = ViewIds.icInfo;
        final TouchEffectImageView touchEffectImageView = ViewBindings.findChildViewById(view, id);
        if (touchEffectImageView != null) {
            id = ViewIds.refresh;
            final ImageView imageView = ViewBindings.findChildViewById(view, id);
            if (imageView != null) {
                id = ViewIds.subTitle;
                final FrameLayout frameLayout = ViewBindings.findChildViewById(view, id);
                if (frameLayout != null) {
                    id = ViewIds.subTitleIcon;
                    final GlideImageView glideImageView = ViewBindings.findChildViewById(view, id);
                    if (glideImageView != null) {
                        id = ViewIds.subTitleText;
                        final TextView textView = ViewBindings.findChildViewById(view, id);
                        if (textView != null) {
                            id = ViewIds.title1;
                            final TextView textView2 = ViewBindings.findChildViewById(view, id);
                            if (textView2 != null) {
                                id = ViewIds.title2;
                                final TextView textView3 = ViewBindings.findChildViewById(view, id);
                                if (textView3 != null) {
                                    // The constructor arguments must follow the field order. Four
                                    // of them share the TextView or ImageView types, so swapping
                                    // textView, textView2 and textView3 would still compile but
                                    // would bind subTitleText, title1 and title2 to the wrong
                                    // views. The root is also cast to PuiFrameLayout.
                                    return new CapTitleRecoBinding((PuiFrameLayout)view, touchEffectImageView, imageView, frameLayout, glideImageView, textView, textView2, textView3);
                                }
                            }
                        }
                    }
                }
            }
        }
        // The message uses the resource name of the last id tried, which is always the first child
        // that was not found.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static CapTitleRecoBinding inflate(final LayoutInflater layoutInflater) {
        // The layout is inflated without a parent and left unattached.
        return inflate(layoutInflater, null, false);
    }

    public static CapTitleRecoBinding inflate(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final boolean b) {
        // With attach set to false, LayoutInflater returns the inflated root itself, which bind
        // casts. If the parent were attached during inflation, the parent would be returned
        // instead. The parent only contributes layout params here.
        final View inflate = layoutInflater.inflate(LayoutIds.cell_pui_cap_title_reco, viewGroup, false);
        // When b is true, viewGroup must be non-null, because addView is called on it.
        if (b) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public PuiFrameLayout getRoot() {
        return this.root;
    }
}
