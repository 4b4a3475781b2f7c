/*
 * Binds the settings screen layout, which has a back button, an inquiry row and a chevron icon
 * under a LinearLayout root. inflate builds the layout and passes the root to bind. bind finds the
 * three views by id in that order and throws a NullPointerException naming the first one missing.
 */
package com.skplanet.skpad.benefit.presentation.feed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.skplanet.skpad.benefit.presentation.feed.R;

/**
 * A view binding class for skpad_fragment_settings.xml.
 */
public final class SkpadFragmentSettingsBinding implements ViewBinding {
  /**
   * bind casts its argument to LinearLayout, so another root type fails with ClassCastException.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final LinearLayout layoutInquiry;

  @NonNull
  public final ImageView iconChevronInquiry;

  public SkpadFragmentSettingsBinding(@NonNull LinearLayout rootView, @NonNull ImageView backButton, @NonNull LinearLayout layoutInquiry, @NonNull ImageView iconChevronInquiry) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.layoutInquiry = layoutInquiry;
    this.iconChevronInquiry = iconChevronInquiry;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SkpadFragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SkpadFragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, supplies layout params only; addView below attaches when asked and
    // then needs a non-null parent.
    View root = inflater.inflate(R.layout.skpad_fragment_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SkpadFragmentSettingsBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so a break leaves it on the missing view; if layoutInquiry
    // and iconChevronInquiry are both absent, layoutInquiry is the one named.
    missingId: {
      id = R.id.backButton;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.layoutInquiry;
      LinearLayout layoutInquiry = ViewBindings.findChildViewById(rootView, id);
      if (layoutInquiry == null) {
        break missingId;
      }

      id = R.id.iconChevronInquiry;
      ImageView iconChevronInquiry = ViewBindings.findChildViewById(rootView, id);
      if (iconChevronInquiry == null) {
        break missingId;
      }

      return new SkpadFragmentSettingsBinding((LinearLayout) rootView, backButton, layoutInquiry, iconChevronInquiry);
    }
    // getResourceName gives the package-qualified id name, for example one ending in
    // id/backButton.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
