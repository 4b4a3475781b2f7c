/*
 * Binds the time-deal product card cell: a touch-effect ConstraintLayout root holding date,
 * countdown, delivery, price, label and image views. inflate builds the tree unattached,
 * optionally adds it to parent, then calls bind. bind checks twenty child ids in a fixed order and
 * keeps each found view in a local. Only after the last lookup succeeds does it build the holder
 * in one constructor call, so any single missing child aborts the whole bind.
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

import com.renvadex.R;
import com.renvadex.toucheffect.TouchEffectConstraintLayout;
import com.renvadex.toucheffect.TouchEffectTextView;
import com.renvadex.view.GlideImageView;
import com.renvadex.view.GlideSoldOutAdultImageView;
import com.renvadex.view.TagViewGroup;
import com.renvadex.view.countdown.RollTextView;
import com.renvadex.view.standard.BenefitsView;

/**
 * Holds the views of cell_pui_productcard_timedeal_scroll_item. Every field is non-null whenever
 * bind returns an instance, because bind throws NullPointerException otherwise.
 */
public final class ProductCardTimedealScrollItemBinding implements ViewBinding {
  /**
   * The view bind received, narrowed by its cast. getRoot returns it typed as
   * TouchEffectConstraintLayout instead of the plain View that ViewBinding declares.
   */
  @NonNull
  public final TouchEffectConstraintLayout rootView;

  @NonNull
  public final TextView beginDate;

  @NonNull
  public final LinearLayout benefitContainer;

  @NonNull
  public final RollTextView countdown;

  @NonNull
  public final TextView delivery03;

  @NonNull
  public final LinearLayout deliveryConditionContainer;

  @NonNull
  public final BenefitsView deliveryContainer;

  @NonNull
  public final GlideImageView emergencyIcon;

  @NonNull
  public final GlideSoldOutAdultImageView image;

  @NonNull
  public final TextView info;

  @NonNull
  public final TouchEffectTextView label;

  @NonNull
  public final TextView labelRemainTime;

  @NonNull
  public final TextView nameOfPrice;

  @NonNull
  public final TextView preDiscountPrice;

  @NonNull
  public final TextView preDiscountPriceUnitText;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView priceUnitText;

  @NonNull
  public final LinearLayout productInfoContainer;

  @NonNull
  public final TagViewGroup promotionFlag;

  @NonNull
  public final LinearLayout timerContainer;

  @NonNull
  public final TextView title;

  /**
   * Stores the views as given without checking them. bind is the path that guarantees each one was
   * found before this runs.
   */
  public ProductCardTimedealScrollItemBinding(@NonNull TouchEffectConstraintLayout rootView,
      @NonNull TextView beginDate, @NonNull LinearLayout benefitContainer,
      @NonNull RollTextView countdown, @NonNull TextView delivery03,
      @NonNull LinearLayout deliveryConditionContainer, @NonNull BenefitsView deliveryContainer,
      @NonNull GlideImageView emergencyIcon, @NonNull GlideSoldOutAdultImageView image,
      @NonNull TextView info, @NonNull TouchEffectTextView label,
      @NonNull TextView labelRemainTime, @NonNull TextView nameOfPrice,
      @NonNull TextView preDiscountPrice, @NonNull TextView preDiscountPriceUnitText,
      @NonNull TextView price, @NonNull TextView priceUnitText,
      @NonNull LinearLayout productInfoContainer, @NonNull TagViewGroup promotionFlag,
      @NonNull LinearLayout timerContainer, @NonNull TextView title) {
    this.rootView = rootView;
    this.beginDate = beginDate;
    this.benefitContainer = benefitContainer;
    this.countdown = countdown;
    this.delivery03 = delivery03;
    this.deliveryConditionContainer = deliveryConditionContainer;
    this.deliveryContainer = deliveryContainer;
    this.emergencyIcon = emergencyIcon;
    this.image = image;
    this.info = info;
    this.label = label;
    this.labelRemainTime = labelRemainTime;
    this.nameOfPrice = nameOfPrice;
    this.preDiscountPrice = preDiscountPrice;
    this.preDiscountPriceUnitText = preDiscountPriceUnitText;
    this.price = price;
    this.priceUnitText = priceUnitText;
    this.productInfoContainer = productInfoContainer;
    this.promotionFlag = promotionFlag;
    this.timerContainer = timerContainer;
    this.title = title;
  }

  @Override
  @NonNull
  public TouchEffectConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The root is inflated without attaching, so the returned binding's root is the cell itself.
   * Throws NullPointerException if any required child is absent.
   */
  @NonNull
  public static ProductCardTimedealScrollItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can derive layout params for the root. false stops the
    // inflater from attaching, leaving that to the branch below.
    View root = inflater.inflate(R.layout.cell_pui_productcard_timedeal_scroll_item, parent, false);
    // With attachToParent true, parent must be non-null or addView throws NullPointerException.
    // Attaching happens before bind, so the view stays in parent even when bind throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Usable on its own with a view inflated elsewhere. rootView must be this layout's root, because
   * children are searched beneath it and it is cast to TouchEffectConstraintLayout.
   */
  @NonNull
  public static ProductCardTimedealScrollItemBinding bind(@NonNull View rootView) {
    // Throws a NullPointerException naming the first missing child view.
    int id;
    // Each step assigns id before searching. A break therefore leaves id holding the view that was
    // not found, for the code after this block to report.
    missingId: {
      id = R.id.begin_date;
      TextView beginDate = ViewBindings.findChildViewById(rootView, id);
      if (beginDate == null) {
        break missingId;
      }

      id = R.id.benefit_container;
      LinearLayout benefitContainer = ViewBindings.findChildViewById(rootView, id);
      if (benefitContainer == null) {
        break missingId;
      }

      // findChildViewById is generic, so this local's type, RollTextView, fixes the cast. A view
      // of another class at countdown throws ClassCastException on this line instead of being
      // reported missing.
      id = R.id.countdown;
      RollTextView countdown = ViewBindings.findChildViewById(rootView, id);
      if (countdown == null) {
        break missingId;
      }

      id = R.id.delivery_03;
      TextView delivery03 = ViewBindings.findChildViewById(rootView, id);
      if (delivery03 == null) {
        break missingId;
      }

      id = R.id.delivery_condition_container;
      LinearLayout deliveryConditionContainer = ViewBindings.findChildViewById(rootView, id);
      if (deliveryConditionContainer == null) {
        break missingId;
      }

      id = R.id.delivery_container;
      BenefitsView deliveryContainer = ViewBindings.findChildViewById(rootView, id);
      if (deliveryContainer == null) {
        break missingId;
      }

      id = R.id.emergency_icon;
      GlideImageView emergencyIcon = ViewBindings.findChildViewById(rootView, id);
      if (emergencyIcon == null) {
        break missingId;
      }

      id = R.id.image;
      GlideSoldOutAdultImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.info;
      TextView info = ViewBindings.findChildViewById(rootView, id);
      if (info == null) {
        break missingId;
      }

      // label must be a TouchEffectTextView or a subclass, unlike the plain TextViews around it,
      // for the same casting reason.
      id = R.id.label;
      TouchEffectTextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.label_remain_time;
      TextView labelRemainTime = ViewBindings.findChildViewById(rootView, id);
      if (labelRemainTime == null) {
        break missingId;
      }

      id = R.id.name_of_price;
      TextView nameOfPrice = ViewBindings.findChildViewById(rootView, id);
      if (nameOfPrice == null) {
        break missingId;
      }

      // The four price views are checked in this order: pre-discount value, its unit, then price
      // and its unit. If both price and pre_discount_price_unit_text are missing, only the unit
      // text is named.
      id = R.id.pre_discount_price;
      TextView preDiscountPrice = ViewBindings.findChildViewById(rootView, id);
      if (preDiscountPrice == null) {
        break missingId;
      }

      id = R.id.pre_discount_price_unit_text;
      TextView preDiscountPriceUnitText = ViewBindings.findChildViewById(rootView, id);
      if (preDiscountPriceUnitText == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.price_unit_text;
      TextView priceUnitText = ViewBindings.findChildViewById(rootView, id);
      if (priceUnitText == null) {
        break missingId;
      }

      id = R.id.product_info_container;
      LinearLayout productInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (productInfoContainer == null) {
        break missingId;
      }

      id = R.id.promotion_flag;
      TagViewGroup promotionFlag = ViewBindings.findChildViewById(rootView, id);
      if (promotionFlag == null) {
        break missingId;
      }

      id = R.id.timer_container;
      LinearLayout timerContainer = ViewBindings.findChildViewById(rootView, id);
      if (timerContainer == null) {
        break missingId;
      }

      // title is the twentieth and last check. A layout lacking only this view still runs all
      // nineteen earlier lookups before the throw.
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all twenty locals are non-null. The root cast throws ClassCastException
      // if the layout root is not a TouchEffectConstraintLayout.
      return new ProductCardTimedealScrollItemBinding((TouchEffectConstraintLayout) rootView,
          beginDate, benefitContainer, countdown, delivery03, deliveryConditionContainer,
          deliveryContainer, emergencyIcon, image, info, label, labelRemainTime, nameOfPrice,
          preDiscountPrice, preDiscountPriceUnitText, price, priceUnitText, productInfoContainer,
          promotionFlag, timerContainer, title);
    }
    // Runs only after a break. getResourceName gives the package:type/name form, so a missing
    // timer_container yields a message ending in id/timer_container.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
