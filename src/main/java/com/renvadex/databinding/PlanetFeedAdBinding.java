/*
 * Holds the views of a native ad feed item: a NativeAdView root with an ad info view, a
 * call-to-action view, a media view, and title and description texts. inflate builds the layout
 * and hands it to bind. bind finds the five children by id in a fixed order and constructs the
 * holder only when all of them exist. A missing child stops the search at once, and the thrown
 * NullPointerException names that child's resource id.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.R;
import com.skplanet.skpad.benefit.presentation.guide.AdInfoView;
import com.skplanet.skpad.benefit.presentation.media.CtaView;
import com.skplanet.skpad.benefit.presentation.media.MediaView;
import com.skplanet.skpad.benefit.presentation.nativead.NativeAdView;

public final class PlanetFeedAdBinding implements ViewBinding {
    /**
     * Typed as the ad library's NativeAdView, and getRoot returns it with that type rather than as
     * a plain View.
     */
    @NonNull
    public final NativeAdView root;

    @NonNull
    public final AdInfoView adInfoView;

    @NonNull
    public final CtaView ctaView;

    @NonNull
    public final MediaView mediaView;

    @NonNull
    public final TextView descriptionText;

    @NonNull
    public final TextView titleText;

    /**
     * Only stores the references. The checks on existence and type happen in bind before this
     * runs.
     */
    public PlanetFeedAdBinding(@NonNull NativeAdView root, @NonNull AdInfoView adInfoView,
                               @NonNull CtaView ctaView, @NonNull MediaView mediaView, @NonNull TextView descriptionText,
                               @NonNull TextView titleText) {
        this.root = root;
        this.adInfoView = adInfoView;
        this.ctaView = ctaView;
        this.mediaView = mediaView;
        this.descriptionText = descriptionText;
        this.titleText = titleText;
    }

    @NonNull
    @Override
    public NativeAdView getRoot() {
        return root;
    }

    public static PlanetFeedAdBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater derive the root's LayoutParams
        // from parent without attaching it. The explicit addView then attaches it once, so parent
        // must be non-null whenever attachToParent is true.
        View root = inflater.inflate(R.layout.layout_planet_feed_ad, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Throws NullPointerException on the first missing child. rootView must be a
     * NativeAdView, or the cast on return throws ClassCastException.
     */
    public static PlanetFeedAdBinding bind(@NonNull View rootView) {
        int id;
        // Each null lookup breaks out of this block with id still holding the failed id, which the
        // code after the block uses for the message.
        missingId: {
            id = R.id.adInfoView;
            AdInfoView adInfoView = ViewBindings.findChildViewById(rootView, id);
            if (adInfoView == null) {
                break missingId;
            }

            id = R.id.ctaView;
            CtaView ctaView = ViewBindings.findChildViewById(rootView, id);
            if (ctaView == null) {
                break missingId;
            }

            id = R.id.mediaView;
            MediaView mediaView = ViewBindings.findChildViewById(rootView, id);
            if (mediaView == null) {
                break missingId;
            }

            // The id is textDescription while the field is descriptionText, and likewise textTitle
            // feeds titleText, so error messages show the id names and not the field names.
            id = R.id.textDescription;
            TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
            if (descriptionText == null) {
                break missingId;
            }

            id = R.id.textTitle;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // Reached only after all five lookups return non-null.
            return new PlanetFeedAdBinding((NativeAdView) rootView, adInfoView, ctaView, mediaView,
                    descriptionText, titleText);
        }
        // Worked case: if the ctaView lookup, the second one, returns null, id is still
        // R.id.ctaView and the message ends in id/ctaView.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
