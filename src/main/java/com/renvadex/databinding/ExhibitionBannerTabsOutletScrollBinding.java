/*
 * Binds a row rooted in a LinearLayout that holds a TouchEffectLinearLayout and a TextView, and
 * exposes all three as final fields. Its one inflate overload needs a parent argument, which may
 * be null, and passes the root to bind. bind checks both children in field order and builds the
 * instance only when each is found.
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
import com.renvadex.toucheffect.TouchEffectLinearLayout;

public final class ExhibitionBannerTabsOutletScrollBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TouchEffectLinearLayout itemLayout;

  @NonNull
  public final TextView prdName;

  public ExhibitionBannerTabsOutletScrollBinding(@NonNull LinearLayout rootView,
      @NonNull TouchEffectLinearLayout itemLayout, @NonNull TextView prdName) {
    this.rootView = rootView;
    this.itemLayout = itemLayout;
    this.prdName = prdName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExhibitionBannerTabsOutletScrollBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies the root's layout params. With attachToParent true and a null
    // parent, addView below throws NullPointerException.
    View root = inflater.inflate(LayoutIds.cell_pui_exhibition_banner_tabs_outlet_scroll, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExhibitionBannerTabsOutletScrollBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = ViewIds.item_layout;
      TouchEffectLinearLayout itemLayout = (TouchEffectLinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (itemLayout == null) {
        break missingId;
      }

      // The id name prdNm differs from the field name prdName, so a search for one does not find
      // the other.
      id = ViewIds.prdNm;
      TextView prdName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (prdName == null) {
        break missingId;
      }

      // The LinearLayout cast runs only after both children are found, so a missing child is
      // reported even when the root has the wrong type.
      return new ExhibitionBannerTabsOutletScrollBinding((LinearLayout) rootView, itemLayout,
          prdName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
