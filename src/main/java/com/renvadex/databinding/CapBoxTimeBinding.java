/*
 * Binds the cap-box time cell: two title TextViews, an ImageButton, two plain line views and a
 * nested countdown timer binding. inflate builds the tree from its layout resource and hands it to
 * bind. bind resolves each child by id, wraps the timer_container child with
 * CountdownTimerBinding.bind and returns the binding. The first child not found ends bind with a
 * NullPointerException naming its id.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.pui.PuiFrameLayout;

public final class CapBoxTimeBinding implements ViewBinding {
  @NonNull
  public final PuiFrameLayout rootView;

  @NonNull
  public final View bottomLine;

  @NonNull
  public final ImageButton btnAd;

  @NonNull
  public final View divider;

  /**
   * Holds the binding built from the timer_container view, not the view itself.
   */
  @NonNull
  public final CountdownTimerBinding timerContainer;

  @NonNull
  public final TextView title1;

  @NonNull
  public final TextView title2;

  public CapBoxTimeBinding(@NonNull PuiFrameLayout rootView, @NonNull View bottomLine,
      @NonNull ImageButton btnAd, @NonNull View divider,
      @NonNull CountdownTimerBinding timerContainer, @NonNull TextView title1,
      @NonNull TextView title2) {
    this.rootView = rootView;
    this.bottomLine = bottomLine;
    this.btnAd = btnAd;
    this.divider = divider;
    this.timerContainer = timerContainer;
    this.title1 = title1;
    this.title2 = title2;
  }

  @Override
  @NonNull
  public PuiFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CapBoxTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CapBoxTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here parent supplies layout params but the view is attached through addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(LayoutIds.cell_pui_cap_box_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CapBoxTimeBinding bind(@NonNull View rootView) {
    // Always holds the latest required lookup, so the message built after the labeled block points
    // at the child that was not found.
    int id;
    missingId: {
      id = ViewIds.bottom_line;
      View bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = ViewIds.btn_ad;
      ImageButton btnAd = ViewBindings.findChildViewById(rootView, id);
      if (btnAd == null) {
        break missingId;
      }

      id = ViewIds.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ViewIds.timer_container;
      View timerContainer = ViewBindings.findChildViewById(rootView, id);
      if (timerContainer == null) {
        break missingId;
      }
      // The timer child is wrapped only after its null check passes, so CountdownTimerBinding.bind
      // never receives null from here.
      CountdownTimerBinding timerContainerBinding = CountdownTimerBinding.bind(timerContainer);

      id = ViewIds.title1;
      TextView title1 = ViewBindings.findChildViewById(rootView, id);
      if (title1 == null) {
        break missingId;
      }

      id = ViewIds.title2;
      TextView title2 = ViewBindings.findChildViewById(rootView, id);
      if (title2 == null) {
        break missingId;
      }

      // The root must be a PuiFrameLayout, or this cast throws ClassCastException.
      return new CapBoxTimeBinding((PuiFrameLayout) rootView, bottomLine, btnAd, divider,
          timerContainerBinding, title1, title2);
    }
    // getResourceName renders the stored id as package:type/entry for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
