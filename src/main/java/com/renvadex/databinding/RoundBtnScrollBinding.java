/*
 * Binds the cell_pui_tabs_roundbtn_scroll layout, a FrameLayout root with a LinearLayout item
 * container and a TextView. The one-argument inflate delegates to the three-argument one, which
 * inflates the layout and then calls bind. bind returns a binding only when both children are
 * found, and otherwise throws naming the missing id.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.R;

public final class RoundBtnScrollBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LinearLayout itemLayout;

  @NonNull
  public final TextView prdNm;

  public RoundBtnScrollBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout itemLayout,
      @NonNull TextView prdNm) {
    this.rootView = rootView;
    this.itemLayout = itemLayout;
    this.prdNm = prdNm;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoundBtnScrollBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoundBtnScrollBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params for the root while attach stays false. The manual addView
    // below runs only when asked for, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.cell_pui_tabs_roundbtn_scroll, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoundBtnScrollBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.item_layout;
      LinearLayout itemLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemLayout == null) {
        break missingId;
      }

      // This id is prdNm in camel case, unlike item_layout. The layout must use exactly this id,
      // or bind reports it as missing.
      id = R.id.prdNm;
      TextView prdNm = ViewBindings.findChildViewById(rootView, id);
      if (prdNm == null) {
        break missingId;
      }

      return new RoundBtnScrollBinding((FrameLayout) rootView, itemLayout, prdNm);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
