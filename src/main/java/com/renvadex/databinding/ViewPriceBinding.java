/*
 * Binds a price display layout under a ConstraintLayout root: containers for an estimate, the
 * original price and the price itself, a nested discount layout and eleven text views. Only the
 * three-argument inflate exists; it inflates the layout and hands the root to bind, which searches
 * fifteen child views by id in a fixed order. The view under R.id.layoutDiscount is wrapped by
 * MonthlyDiscountBinding.bind, so the binding stores that binding rather than the view. The first
 * missing id ends the search with an exception naming it, so bind never returns a binding with a
 * view left unfound.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.R;
import com.renvadex.view.FlowLayout;

public final class ViewPriceBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout estimateContainer;

  /**
   * A nested binding built by MonthlyDiscountBinding.bind from the view found under
   * R.id.layoutDiscount, not the view itself.
   */
  @NonNull
  public final MonthlyDiscountBinding layoutDiscount;

  @NonNull
  public final LinearLayout layoutOriginalPrice;

  @NonNull
  public final FlowLayout layoutPrice;

  @NonNull
  public final TextView text1;

  @NonNull
  public final TextView text2;

  @NonNull
  public final TextView text3;

  @NonNull
  public final TextView textExtra;

  @NonNull
  public final TextView textMaxDiscount;

  @NonNull
  public final TextView textPercent;

  @NonNull
  public final TextView textPrice;

  @NonNull
  public final TextView textPriceInfo;

  @NonNull
  public final TextView textPriceOrg;

  @NonNull
  public final TextView textPriceOrgUnit;

  @NonNull
  public final TextView textPriceUnit;

  /**
   * Parameter order matches the order in which bind searches the views, with the discount view
   * replaced by its nested binding.
   */
  public ViewPriceBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout estimateContainer, @NonNull MonthlyDiscountBinding layoutDiscount,
      @NonNull LinearLayout layoutOriginalPrice, @NonNull FlowLayout layoutPrice,
      @NonNull TextView text1, @NonNull TextView text2, @NonNull TextView text3,
      @NonNull TextView textExtra, @NonNull TextView textMaxDiscount, @NonNull TextView textPercent,
      @NonNull TextView textPrice, @NonNull TextView textPriceInfo, @NonNull TextView textPriceOrg,
      @NonNull TextView textPriceOrgUnit, @NonNull TextView textPriceUnit) {
    this.rootView = rootView;
    this.estimateContainer = estimateContainer;
    this.layoutDiscount = layoutDiscount;
    this.layoutOriginalPrice = layoutOriginalPrice;
    this.layoutPrice = layoutPrice;
    this.text1 = text1;
    this.text2 = text2;
    this.text3 = text3;
    this.textExtra = textExtra;
    this.textMaxDiscount = textMaxDiscount;
    this.textPercent = textPercent;
    this.textPrice = textPrice;
    this.textPriceInfo = textPriceInfo;
    this.textPriceOrg = textPriceOrg;
    this.textPriceOrgUnit = textPriceOrgUnit;
    this.textPriceUnit = textPriceUnit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The root is inflated detached so parent only provides layout params; with attachToParent true
   * it is then added via addView, which requires a non-null parent.
   */
  public static ViewPriceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_price, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ViewPriceBinding bind(@NonNull View rootView) {
    int id;
    // id is set before every search, so a break leaves it on the first view not found; for
    // example, with estimate_container present but layoutDiscount absent, the message names
    // layoutDiscount and none of the thirteen later views are searched.
    missingId: {
      id = R.id.estimate_container;
      LinearLayout estimateContainer = ViewBindings.findChildViewById(rootView, id);
      if (estimateContainer == null) {
        break missingId;
      }

      id = R.id.layoutDiscount;
      // Typed as View because it is not stored directly but passed to MonthlyDiscountBinding.bind
      // below.
      View layoutDiscount = ViewBindings.findChildViewById(rootView, id);
      if (layoutDiscount == null) {
        break missingId;
      }
      // The nested bind runs before layout_original_price is searched, so any failure inside it is
      // raised ahead of a missing later view.
      MonthlyDiscountBinding binding_layoutDiscount = MonthlyDiscountBinding.bind(layoutDiscount);

      id = R.id.layout_original_price;
      LinearLayout layoutOriginalPrice = ViewBindings.findChildViewById(rootView, id);
      if (layoutOriginalPrice == null) {
        break missingId;
      }

      id = R.id.layout_price;
      FlowLayout layoutPrice = ViewBindings.findChildViewById(rootView, id);
      if (layoutPrice == null) {
        break missingId;
      }

      id = R.id.text1;
      TextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      id = R.id.text2;
      TextView text2 = ViewBindings.findChildViewById(rootView, id);
      if (text2 == null) {
        break missingId;
      }

      id = R.id.text3;
      TextView text3 = ViewBindings.findChildViewById(rootView, id);
      if (text3 == null) {
        break missingId;
      }

      id = R.id.text_extra;
      TextView textExtra = ViewBindings.findChildViewById(rootView, id);
      if (textExtra == null) {
        break missingId;
      }

      id = R.id.text_max_discount;
      TextView textMaxDiscount = ViewBindings.findChildViewById(rootView, id);
      if (textMaxDiscount == null) {
        break missingId;
      }

      id = R.id.text_percent;
      TextView textPercent = ViewBindings.findChildViewById(rootView, id);
      if (textPercent == null) {
        break missingId;
      }

      id = R.id.text_price;
      TextView textPrice = ViewBindings.findChildViewById(rootView, id);
      if (textPrice == null) {
        break missingId;
      }

      id = R.id.text_price_info;
      TextView textPriceInfo = ViewBindings.findChildViewById(rootView, id);
      if (textPriceInfo == null) {
        break missingId;
      }

      id = R.id.text_price_org;
      TextView textPriceOrg = ViewBindings.findChildViewById(rootView, id);
      if (textPriceOrg == null) {
        break missingId;
      }

      id = R.id.text_price_org_unit;
      TextView textPriceOrgUnit = ViewBindings.findChildViewById(rootView, id);
      if (textPriceOrgUnit == null) {
        break missingId;
      }

      id = R.id.text_price_unit;
      TextView textPriceUnit = ViewBindings.findChildViewById(rootView, id);
      if (textPriceUnit == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all fifteen lookups succeed; another root
      // type throws ClassCastException here.
      return new ViewPriceBinding((ConstraintLayout) rootView, estimateContainer,
          binding_layoutDiscount, layoutOriginalPrice, layoutPrice, text1, text2, text3, textExtra,
          textMaxDiscount, textPercent, textPrice, textPriceInfo, textPriceOrg, textPriceOrgUnit,
          textPriceUnit);
    }
    // getResourceName maps the numeric id back to its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
