/*
 * Wraps the ad-info overlay layout, a ConstraintLayout root with three AppCompatButton children,
 * in an object whose fields hold those buttons. Callers either inflate the layout through one of
 * the inflate overloads or pass an already inflated root to bind. Both paths end in bind, which
 * looks up the three children in a fixed order and builds the binding only when all are present.
 */
package com.skplanet.skpad.benefit.nativead.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.skplanet.skpad.benefit.nativead.R;

public final class SkpadViewAdInfoOverlayBinding implements ViewBinding {
    /**
     * Holds the same view that bind was given as root, so getRoot hands back the inflated layout
     * itself and not a copy.
     */
    public final ConstraintLayout rootLayout;
    @NonNull
    public final AppCompatButton skpadAdInfoOverlayAdchoices;
    @NonNull
    public final AppCompatButton skpadAdInfoOverlayBack;
    @NonNull
    public final AppCompatButton skpadAdInfoOverlayBlockAd;

    public SkpadViewAdInfoOverlayBinding(ConstraintLayout rootView, AppCompatButton skpadAdInfoOverlayAdchoices, AppCompatButton skpadAdInfoOverlayBack, AppCompatButton skpadAdInfoOverlayBlockAd) {
        this.rootLayout = rootView;
        this.skpadAdInfoOverlayAdchoices = skpadAdInfoOverlayAdchoices;
        this.skpadAdInfoOverlayBack = skpadAdInfoOverlayBack;
        this.skpadAdInfoOverlayBlockAd = skpadAdInfoOverlayBlockAd;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootLayout;
    }

    @NonNull
    public static SkpadViewAdInfoOverlayBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SkpadViewAdInfoOverlayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false while still passing parent lets the parent supply
        // layout params; attaching is then done by hand only when asked, so the returned root is
        // always the inflated layout.
        View root = inflater.inflate(R.layout.skpad_view_ad_info_overlay, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SkpadViewAdInfoOverlayBinding bind(@NonNull View rootView) {
        // id is overwritten before each lookup, so when a lookup returns null it still holds that
        // child's id and the exception names the first missing child; if adchoices is found but
        // back is not, the message names skpad_ad_info_overlay_back.
        int id = R.id.skpad_ad_info_overlay_adchoices;
        AppCompatButton skpadAdInfoOverlayAdchoices = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
        if (skpadAdInfoOverlayAdchoices != null) {
            id = R.id.skpad_ad_info_overlay_back;
            AppCompatButton skpadAdInfoOverlayBack = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
            if (skpadAdInfoOverlayBack != null) {
                id = R.id.skpad_ad_info_overlay_block_ad;
                AppCompatButton skpadAdInfoOverlayBlockAd = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
                if (skpadAdInfoOverlayBlockAd != null) {
                    // The root is cast only after all three children are found, so a wrong root
                    // type surfaces as a ClassCastException only for an otherwise complete layout.
                    return new SkpadViewAdInfoOverlayBinding((ConstraintLayout) rootView, skpadAdInfoOverlayAdchoices, skpadAdInfoOverlayBack, skpadAdInfoOverlayBlockAd);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
