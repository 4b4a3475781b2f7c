/*
 * Wraps an inflated cell_pui_banner_notice_rolling view, whose root must be a PuiFrameLayout, and
 * exposes its container and three text views as final fields. The one-argument inflate calls the
 * three-argument one with no parent. That method inflates the layout, attaches it to the parent if
 * asked, and passes the root to bind. bind looks up each child by ID and either calls the
 * constructor or throws, so callers only ever see fully populated instances.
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
import com.renvadex.pui.PuiFrameLayout;
import com.renvadex.toucheffect.TouchEffectConstraintLayout;

/**
 * Holds the views of cell_pui_banner_notice_rolling. Each field is set once by the constructor,
 * and bind throws a NullPointerException rather than build an instance with a missing child.
 */
public final class BannerNoticeRollingBinding implements ViewBinding {
  @NonNull
  public final PuiFrameLayout rootView;

  @NonNull
  public final TouchEffectConstraintLayout container;

  @NonNull
  public final TextView title1;

  @NonNull
  public final TextView title2_1;

  @NonNull
  public final TextView title2_2;

  public BannerNoticeRollingBinding(@NonNull PuiFrameLayout rootView,
      @NonNull TouchEffectConstraintLayout container, @NonNull TextView title1,
      @NonNull TextView title2_1, @NonNull TextView title2_2) {
    this.rootView = rootView;
    this.container = container;
    this.title1 = title1;
    this.title2_1 = title2_1;
    this.title2_2 = title2_2;
  }

  @Override
  @NonNull
  public PuiFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BannerNoticeRollingBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the inflater has no parent to build layout params for, and passing false
    // keeps the other overload away from its addView branch, which would fail on a null parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BannerNoticeRollingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false lets the inflater create layout params for that
    // parent type while still returning the layout's own root, which bind needs. Attaching is then
    // done by hand. A true attachToParent with a null parent throws a NullPointerException at
    // addView.
    View root = inflater.inflate(R.layout.cell_pui_banner_notice_rolling, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BannerNoticeRollingBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is named in a NullPointerException.
    int id;
    // The labeled block is the success path: each break skips the return and drops to the error
    // code, with id still holding the ID whose lookup failed.
    missingId: {
      id = R.id.layout;
      // The field is called container, but it is found under R.id.layout, so renaming that ID in
      // the layout breaks this lookup rather than any field name.
      TouchEffectConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.title1;
      TextView title1 = ViewBindings.findChildViewById(rootView, id);
      if (title1 == null) {
        break missingId;
      }

      id = R.id.title2_1;
      TextView title2_1 = ViewBindings.findChildViewById(rootView, id);
      if (title2_1 == null) {
        break missingId;
      }

      id = R.id.title2_2;
      TextView title2_2 = ViewBindings.findChildViewById(rootView, id);
      if (title2_2 == null) {
        break missingId;
      }

      // The cast runs only after every lookup succeeds, so a root of another type fails with a
      // ClassCastException rather than the missing-view message.
      return new BannerNoticeRollingBinding((PuiFrameLayout) rootView, container, title1, title2_1,
          title2_2);
    }
    // getResourceName turns the numeric ID into its full resource name, so the message names the
    // view rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: "
        .concat(missingId));
  }
}
