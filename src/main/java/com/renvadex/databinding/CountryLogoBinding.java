/*
 * Binds the country logo tag layout. The one-argument inflate delegates to the three-argument one
 * with no parent, which inflates the layout and passes it to bind. bind finds the dot image, city
 * text and logo image by id and builds a holder of final fields around the LinearLayout root.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.view.GlideImageView;

public final class CountryLogoBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final ImageView dotView;

    @NonNull
    public final TextView fromCity;

    @NonNull
    public final GlideImageView logoView;

    public CountryLogoBinding(@NonNull LinearLayout rootView, @NonNull ImageView dotView,
            @NonNull TextView fromCity, @NonNull GlideImageView logoView) {
        this.root = rootView;
        this.dotView = dotView;
        this.fromCity = fromCity;
        this.logoView = logoView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * With a null parent and attachToParent false, the root's layout parameters are not resolved
     * against any parent and parent.addView is never reached.
     */
    public static CountryLogoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent true requires a non-null parent, because parent.addView is called on it
     * before bind runs.
     */
    public static CountryLogoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.tag_view_group_logo_country, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups run in the order dot_view, from_city, logo_view, and the first null breaks out with
     * id still set. For example, a layout lacking both from_city and logo_view reports only
     * from_city.
     */
    public static CountryLogoBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = ViewIds.dot_view;
            ImageView dotView = ViewBindings.findChildViewById(rootView, id);
            if (dotView == null) {
                break missingId;
            }

            id = ViewIds.from_city;
            TextView fromCity = ViewBindings.findChildViewById(rootView, id);
            if (fromCity == null) {
                break missingId;
            }

            id = ViewIds.logo_view;
            GlideImageView logoView = ViewBindings.findChildViewById(rootView, id);
            if (logoView == null) {
                break missingId;
            }

            // The LinearLayout cast runs only after all three views are found. A root of another
            // type throws ClassCastException here, not the missing-view exception.
            return new CountryLogoBinding((LinearLayout) rootView, dotView, fromCity, logoView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
