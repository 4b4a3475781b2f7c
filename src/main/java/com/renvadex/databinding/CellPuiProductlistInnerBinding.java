/*
 * Binds cell_pui_productlist_inner. inflate builds the tree from the layout and hands the root to
 * bind. bind looks up seven required children in a fixed order and returns them with the
 * PuiFrameLayout root, or throws a NullPointerException naming the first missing id.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.pui.PuiFrameLayout;
import com.renvadex.toucheffect.TouchEffectView;
import com.renvadex.view.GlideSoldOutAdultImageView;

public final class CellPuiProductlistInnerBinding implements ViewBinding {
  @NonNull
  public final PuiFrameLayout rootView;

  /**
   * Filled from the view with id grp_price, so the field name and its source id differ; search the
   * layout for grp_price, not group.
   */
  @NonNull
  public final Group group;

  /**
   * Typed as TouchEffectView here, while the item1 id in the swipe page binding is bound as a card
   * binding, so its type depends on this layout alone.
   */
  @NonNull
  public final TouchEffectView item1;

  @NonNull
  public final TextView optPrcText;

  @NonNull
  public final GlideSoldOutAdultImageView prdImg;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView title1;

  @NonNull
  public final TextView unitTxt;

  public CellPuiProductlistInnerBinding(@NonNull PuiFrameLayout rootView, @NonNull Group group,
      @NonNull TouchEffectView item1, @NonNull TextView optPrcText,
      @NonNull GlideSoldOutAdultImageView prdImg, @NonNull TextView price,
      @NonNull TextView title1, @NonNull TextView unitTxt) {
    this.rootView = rootView;
    this.group = group;
    this.item1 = item1;
    this.optPrcText = optPrcText;
    this.prdImg = prdImg;
    this.price = price;
    this.title1 = title1;
    this.unitTxt = unitTxt;
  }

  @Override
  @NonNull
  public PuiFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellPuiProductlistInnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the step below, so the returned root is the item and not parent.
    View root = inflater.inflate(LayoutIds.cell_pui_productlist_inner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellPuiProductlistInnerBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = ViewIds.grp_price;
      // A ConstraintLayout Group is itself a view in the hierarchy with its own id, so it is found
      // like any other child.
      Group group = ViewBindings.findChildViewById(rootView, id);
      if (group == null) {
        break missingId;
      }

      id = ViewIds.item1;
      TouchEffectView item1 = ViewBindings.findChildViewById(rootView, id);
      if (item1 == null) {
        break missingId;
      }

      id = ViewIds.optPrcText;
      TextView optPrcText = ViewBindings.findChildViewById(rootView, id);
      if (optPrcText == null) {
        break missingId;
      }

      id = ViewIds.prd_img;
      GlideSoldOutAdultImageView prdImg = ViewBindings.findChildViewById(rootView, id);
      if (prdImg == null) {
        break missingId;
      }

      id = ViewIds.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = ViewIds.title1;
      TextView title1 = ViewBindings.findChildViewById(rootView, id);
      if (title1 == null) {
        break missingId;
      }

      id = ViewIds.unitTxt;
      TextView unitTxt = ViewBindings.findChildViewById(rootView, id);
      if (unitTxt == null) {
        break missingId;
      }

      // The root cast runs only after all seven lookups pass, so a root of another type fails with
      // ClassCastException rather than the missing-view message.
      return new CellPuiProductlistInnerBinding((PuiFrameLayout) rootView, group, item1, optPrcText,
          prdImg, price, title1, unitTxt);
    }
    // With both prd_img and unitTxt missing, the walk stops at prd_img, so only that name appears;
    // once prd_img is present, the next bind reports unitTxt.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
