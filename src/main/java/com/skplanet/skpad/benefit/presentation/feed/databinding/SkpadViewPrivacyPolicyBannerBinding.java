/*
 * Binds the privacy policy banner layout to its two text views. inflate builds the view tree,
 * optionally adds it to a parent, and passes the root to bind. bind looks up both views by id and
 * returns a binding holding them with the root, or throws an exception naming the first view that
 * is missing.
 */
package com.skplanet.skpad.benefit.presentation.feed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.skplanet.skpad.benefit.presentation.feed.R;

/**
 * A view binding class for skpad_view_privacy_policy_banner.xml.
 */
public final class SkpadViewPrivacyPolicyBannerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView privacyPolicyLink;

  @NonNull
  public final TextView privacyPolicyNote;

  public SkpadViewPrivacyPolicyBannerBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView privacyPolicyLink, @NonNull TextView privacyPolicyNote) {
    this.rootView = rootView;
    this.privacyPolicyLink = privacyPolicyLink;
    this.privacyPolicyNote = privacyPolicyNote;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SkpadViewPrivacyPolicyBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SkpadViewPrivacyPolicyBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false means bind receives the banner root and not the parent.
    // The optional addView then attaches it.
    View root = inflater.inflate(R.layout.skpad_view_privacy_policy_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SkpadViewPrivacyPolicyBannerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // The lookups run in a fixed order, and the first one that fails leaves the block with id
    // pointing at that view.
    missingId: {
      id = R.id.privacyPolicyLink;
      TextView privacyPolicyLink = ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicyLink == null) {
        break missingId;
      }

      // This check runs only after privacyPolicyLink has been found. If both views are missing,
      // the exception therefore names privacyPolicyLink.
      id = R.id.privacyPolicyNote;
      TextView privacyPolicyNote = ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicyNote == null) {
        break missingId;
      }

      // The cast requires the banner's root view to be a ConstraintLayout.
      return new SkpadViewPrivacyPolicyBannerBinding((ConstraintLayout) rootView, privacyPolicyLink,
          privacyPolicyNote);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message joins a fixed prefix with the resource name, in package:type/entry form.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
