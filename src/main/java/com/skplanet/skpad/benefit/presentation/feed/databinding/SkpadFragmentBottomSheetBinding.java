/*
 * Binds the bottom sheet layout whose LinearLayout root must contain a FeedBannerAdView. inflate
 * builds the layout and passes its root to bind. bind looks the banner view up by id and either
 * returns the binding or throws a NullPointerException naming the missing id.
 */
package com.skplanet.skpad.benefit.presentation.feed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.skplanet.skpad.benefit.presentation.feed.R;
import com.skplanet.skpad.benefit.presentation.feed.banner.FeedBannerAdView;

/**
 * A view binding class for skpad_fragment_bottom_sheet.xml.
 */
public final class SkpadFragmentBottomSheetBinding implements ViewBinding {
  /**
   * bind casts its argument to LinearLayout, so a root of another type fails with
   * ClassCastException.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FeedBannerAdView feedBannerAdView;

  public SkpadFragmentBottomSheetBinding(@NonNull LinearLayout rootView, @NonNull FeedBannerAdView feedBannerAdView) {
    this.rootView = rootView;
    this.feedBannerAdView = feedBannerAdView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SkpadFragmentBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SkpadFragmentBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached lets a given parent supply layout params, and addView below attaches
    // only when asked; that path needs a non-null parent.
    View root = inflater.inflate(R.layout.skpad_fragment_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SkpadFragmentBottomSheetBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.feedBannerAdView;
      // findChildViewById searches the views below rootView; with one required view, the error
      // message can only name feedBannerAdView.
      FeedBannerAdView feedBannerAdView = ViewBindings.findChildViewById(rootView, id);
      if (feedBannerAdView == null) {
        break missingId;
      }

      return new SkpadFragmentBottomSheetBinding((LinearLayout) rootView, feedBannerAdView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
