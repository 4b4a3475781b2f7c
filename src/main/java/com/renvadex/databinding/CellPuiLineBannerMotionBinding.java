/*
 * Binds a cell that wraps a single LineBannerMotion view in a PuiFrameLayout root. Either inflate
 * overload creates the layout and passes its root to bind. bind finds lineBannerMotion by id and
 * throws a NullPointerException with that id's resource name if it is absent; otherwise it returns
 * a binding holding the root and that child.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.R;
import com.renvadex.pui.PuiFrameLayout;
import com.renvadex.view.LineBannerMotion;

public final class CellPuiLineBannerMotionBinding implements ViewBinding {
    @NonNull
    public final PuiFrameLayout rootView;
    @NonNull
    public final LineBannerMotion lineBannerMotion;

    public CellPuiLineBannerMotionBinding(@NonNull PuiFrameLayout rootView, @NonNull LineBannerMotion lineBannerMotion) {
        this.rootView = rootView;
        this.lineBannerMotion = lineBannerMotion;
    }

    @Override
    @NonNull
    public PuiFrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CellPuiLineBannerMotionBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root is inflated without container layout params and is not
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CellPuiLineBannerMotionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent true requires a non-null parent, because addView is called on it after
        // inflation.
        View root = inflater.inflate(R.layout.cell_pui_line_banner_motion, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CellPuiLineBannerMotionBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.id.lineBannerMotion;
            LineBannerMotion lineBannerMotion = ViewBindings.findChildViewById(rootView, id);
            if (lineBannerMotion == null) {
                break missingId;
            }

            // The root must be a PuiFrameLayout, or this cast throws ClassCastException.
            return new CellPuiLineBannerMotionBinding((PuiFrameLayout) rootView, lineBannerMotion);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
