/*
 * Binds the on-air broadcasting cell's layout to typed fields for its touch container, button,
 * inner layout and two texts. inflate creates the view from its layout resource and passes it to
 * bind, which looks up five child views in a fixed order. The binding is built only when every
 * lookup succeeds; otherwise the first missing id becomes part of a NullPointerException message.
 * The root must be a PuiFrameLayout for the cast in bind to succeed.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.pui.PuiFrameLayout;
import com.renvadex.toucheffect.TouchEffectLinearLayout;

/**
 * View binding for the on-air broadcasting cell. Every field is non-null once constructed, because
 * bind throws a NullPointerException rather than building a partial binding.
 */
public final class CapBroadcastingOnairBinding implements ViewBinding {
  @NonNull
  public final PuiFrameLayout rootView;

  /**
   * Taken from the display_view id; it is a touch-effect variant of a LinearLayout rather than a
   * plain one.
   */
  @NonNull
  public final TouchEffectLinearLayout displayView;

  @NonNull
  public final LinearLayout goBtn;

  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final TextView moreText;

  @NonNull
  public final TextView titleText;

  public CapBroadcastingOnairBinding(@NonNull PuiFrameLayout rootView,
      @NonNull TouchEffectLinearLayout displayView, @NonNull LinearLayout goBtn,
      @NonNull LinearLayout layout, @NonNull TextView moreText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.displayView = displayView;
    this.goBtn = goBtn;
    this.layout = layout;
    this.moreText = moreText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public PuiFrameLayout getRoot() {
    return rootView;
  }

  /**
   * No one-argument overload exists here, so callers always state a parent and whether to attach.
   */
  public static CapBroadcastingOnairBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater only borrows parent's layout parameters; the explicit
    // addView below does the attaching.
    View root = inflater.inflate(LayoutIds.cell_pui_cap_broadcasting_onair, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent true throws a NullPointerException at this
      // call.
      parent.addView(root);
    }
    return bind(root);
  }

  public static CapBroadcastingOnairBinding bind(@NonNull View rootView) {
    // Each lookup stores its id so the first missing view can be reported.
    int id;
    // The label lets any null result jump past the return to the error path, without nesting five
    // if-blocks.
    missingId: {
      id = ViewIds.display_view;
      TouchEffectLinearLayout displayView = ViewBindings.findChildViewById(rootView, id);
      if (displayView == null) {
        break missingId;
      }

      id = ViewIds.go_btn;
      LinearLayout goBtn = ViewBindings.findChildViewById(rootView, id);
      if (goBtn == null) {
        break missingId;
      }

      id = ViewIds.layout;
      LinearLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = ViewIds.more_text;
      TextView moreText = ViewBindings.findChildViewById(rootView, id);
      if (moreText == null) {
        break missingId;
      }

      id = ViewIds.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Reached only after all five lookups return non-null views, which is why every field can be
      // marked NonNull.
      return new CapBroadcastingOnairBinding((PuiFrameLayout) rootView, displayView, goBtn, layout,
          moreText, titleText);
    }
    // Example: if display_view and go_btn resolve but layout does not, id holds ViewIds.layout and
    // its resource name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
