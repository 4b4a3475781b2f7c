/*
 * Binds a time-deal cell with a LinearLayout root, exposing its image, price, discount, quantity,
 * timer and title views as typed final fields. Both inflate overloads end in bind. bind finds each
 * child in a fixed order, casts the root to LinearLayout midway through the chain, and wraps the
 * timer container in its own nested binding through TimerLayoutBinding.bind. A binding is returned
 * only when every lookup succeeds; the first missing id ends the chain and is reported in a
 * NullPointerException.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.toucheffect.TouchEffectLinearLayout;
import com.renvadex.toucheffect.TouchEffectTextView;
import com.renvadex.view.GlideImageView;
import com.renvadex.view.text.StrokableTextView;

public final class TimeDealBinding implements ViewBinding {
  /**
   * Same object as linearRoot: bind passes the one cast root for both parameters, so these two
   * fields always refer to the same view.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView dealIcon;

  @NonNull
  public final LinearLayout discountRate;

  @NonNull
  public final TextView discountText;

  @NonNull
  public final TouchEffectTextView endOfSale;

  @NonNull
  public final GlideImageView img;

  @NonNull
  public final ImageView img19;

  @NonNull
  public final FrameLayout imgFrame;

  @NonNull
  public final LinearLayout llDiscountRate;

  @NonNull
  public final LinearLayout linearRoot;

  @NonNull
  public final StrokableTextView oprice;

  @NonNull
  public final StrokableTextView opriceWon;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView priceWonTilt;

  @NonNull
  public final LinearLayout productDiscountArea;

  @NonNull
  public final TouchEffectLinearLayout productLayout;

  @NonNull
  public final LinearLayout productPriceArea;

  @NonNull
  public final LinearLayout remainQtyLayout;

  @NonNull
  public final TextView remainQtyText;

  @NonNull
  public final TextView specialRate;

  @NonNull
  public final ImageView styleFinderIcon;

  @NonNull
  public final LinearLayout timeLayout;

  /**
   * Holds a nested binding, not a view; its own fields give access to the timer's children.
   */
  @NonNull
  public final TimerLayoutBinding timerContainer;

  @NonNull
  public final TextView title;

  @NonNull
  public final TouchEffectTextView title1;

  @NonNull
  public final TextView won;

  /**
   * The parameter order differs from the field order: linearRoot comes after remainQtyText here,
   * so positional callers must follow this list, not the field declarations.
   */
  public TimeDealBinding(@NonNull LinearLayout rootView, @NonNull ImageView dealIcon,
      @NonNull LinearLayout discountRate, @NonNull TextView discountText,
      @NonNull TouchEffectTextView endOfSale, @NonNull GlideImageView img, @NonNull ImageView img19,
      @NonNull FrameLayout imgFrame, @NonNull LinearLayout llDiscountRate,
      @NonNull StrokableTextView oprice, @NonNull StrokableTextView opriceWon,
      @NonNull TextView price, @NonNull TextView priceWonTilt,
      @NonNull LinearLayout productDiscountArea, @NonNull TouchEffectLinearLayout productLayout,
      @NonNull LinearLayout productPriceArea, @NonNull LinearLayout remainQtyLayout,
      @NonNull TextView remainQtyText, @NonNull LinearLayout linearRoot,
      @NonNull TextView specialRate, @NonNull ImageView styleFinderIcon,
      @NonNull LinearLayout timeLayout, @NonNull TimerLayoutBinding timerContainer,
      @NonNull TextView title, @NonNull TouchEffectTextView title1, @NonNull TextView won) {
    this.rootView = rootView;
    this.dealIcon = dealIcon;
    this.discountRate = discountRate;
    this.discountText = discountText;
    this.endOfSale = endOfSale;
    this.img = img;
    this.img19 = img19;
    this.imgFrame = imgFrame;
    this.llDiscountRate = llDiscountRate;
    this.linearRoot = linearRoot;
    this.oprice = oprice;
    this.opriceWon = opriceWon;
    this.price = price;
    this.priceWonTilt = priceWonTilt;
    this.productDiscountArea = productDiscountArea;
    this.productLayout = productLayout;
    this.productPriceArea = productPriceArea;
    this.remainQtyLayout = remainQtyLayout;
    this.remainQtyText = remainQtyText;
    this.specialRate = specialRate;
    this.styleFinderIcon = styleFinderIcon;
    this.timeLayout = timeLayout;
    this.timerContainer = timerContainer;
    this.title = title;
    this.title1 = title1;
    this.won = won;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  public static TimeDealBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the root has no parent layout params.
    return inflate(inflater, null, false);
  }

  public static TimeDealBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching; the addView below does it on request, and parent
    // must be non-null when attachToParent is true.
    View root = inflater.inflate(LayoutIds.cell_search_timedeal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Every lookup sets id first, so after a break id names the exact view that was not found.
   */
  public static TimeDealBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The order of these lookups, deal_icon first and won last, decides which id is reported
      // when several are missing.
      id = ViewIds.deal_icon;
      ImageView dealIcon = ViewBindings.findChildViewById(rootView, id);
      if (dealIcon == null) {
        break missingId;
      }

      id = ViewIds.discount_rate;
      LinearLayout discountRate = ViewBindings.findChildViewById(rootView, id);
      if (discountRate == null) {
        break missingId;
      }

      id = ViewIds.discount_text;
      TextView discountText = ViewBindings.findChildViewById(rootView, id);
      if (discountText == null) {
        break missingId;
      }

      id = ViewIds.endOfSale;
      TouchEffectTextView endOfSale = ViewBindings.findChildViewById(rootView, id);
      if (endOfSale == null) {
        break missingId;
      }

      id = ViewIds.img;
      GlideImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = ViewIds.img19;
      ImageView img19 = ViewBindings.findChildViewById(rootView, id);
      if (img19 == null) {
        break missingId;
      }

      id = ViewIds.imgFrame;
      FrameLayout imgFrame = ViewBindings.findChildViewById(rootView, id);
      if (imgFrame == null) {
        break missingId;
      }

      id = ViewIds.ll_discount_rate;
      LinearLayout llDiscountRate = ViewBindings.findChildViewById(rootView, id);
      if (llDiscountRate == null) {
        break missingId;
      }

      id = ViewIds.oprice;
      StrokableTextView oprice = ViewBindings.findChildViewById(rootView, id);
      if (oprice == null) {
        break missingId;
      }

      id = ViewIds.opriceWon;
      StrokableTextView opriceWon = ViewBindings.findChildViewById(rootView, id);
      if (opriceWon == null) {
        break missingId;
      }

      id = ViewIds.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = ViewIds.priceWonTilt;
      TextView priceWonTilt = ViewBindings.findChildViewById(rootView, id);
      if (priceWonTilt == null) {
        break missingId;
      }

      id = ViewIds.product_discount_area;
      LinearLayout productDiscountArea = ViewBindings.findChildViewById(rootView, id);
      if (productDiscountArea == null) {
        break missingId;
      }

      id = ViewIds.productLayout;
      TouchEffectLinearLayout productLayout = ViewBindings.findChildViewById(rootView, id);
      if (productLayout == null) {
        break missingId;
      }

      id = ViewIds.product_price_area;
      LinearLayout productPriceArea = ViewBindings.findChildViewById(rootView, id);
      if (productPriceArea == null) {
        break missingId;
      }

      id = ViewIds.remainQtyLayout;
      LinearLayout remainQtyLayout = ViewBindings.findChildViewById(rootView, id);
      if (remainQtyLayout == null) {
        break missingId;
      }

      id = ViewIds.remainQtyText;
      TextView remainQtyText = ViewBindings.findChildViewById(rootView, id);
      if (remainQtyText == null) {
        break missingId;
      }

      // The root is cast here, between the remainQtyText and special_rate lookups, so a root that
      // is not a LinearLayout throws ClassCastException only after the earlier lookups succeed,
      // and before any later id is checked.
      LinearLayout linearRoot = (LinearLayout) rootView;

      id = ViewIds.special_rate;
      TextView specialRate = ViewBindings.findChildViewById(rootView, id);
      if (specialRate == null) {
        break missingId;
      }

      id = ViewIds.style_finder_icon;
      ImageView styleFinderIcon = ViewBindings.findChildViewById(rootView, id);
      if (styleFinderIcon == null) {
        break missingId;
      }

      id = ViewIds.timeLayout;
      LinearLayout timeLayout = ViewBindings.findChildViewById(rootView, id);
      if (timeLayout == null) {
        break missingId;
      }

      // The timer container is looked up as a plain View, so the null check covers only its
      // presence; its inner views are handled by TimerLayoutBinding.bind.
      id = ViewIds.timer_container;
      View timerContainer = ViewBindings.findChildViewById(rootView, id);
      if (timerContainer == null) {
        break missingId;
      }
      // Runs only after the null check above, so TimerLayoutBinding.bind always gets a found view;
      // anything it throws passes straight out of this method before title, title1 and won are
      // checked.
      TimerLayoutBinding timerContainerBinding = TimerLayoutBinding.bind(timerContainer);

      id = ViewIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ViewIds.title1;
      TouchEffectTextView title1 = ViewBindings.findChildViewById(rootView, id);
      if (title1 == null) {
        break missingId;
      }

      id = ViewIds.won;
      TextView won = ViewBindings.findChildViewById(rootView, id);
      if (won == null) {
        break missingId;
      }

      // linearRoot is passed twice, as rootView and again in the linearRoot slot, so getRoot and
      // the linearRoot field return the same view.
      return new TimeDealBinding(linearRoot, dealIcon, discountRate, discountText,
          endOfSale, img, img19, imgFrame, llDiscountRate, oprice, opriceWon, price, priceWonTilt,
          productDiscountArea, productLayout, productPriceArea, remainQtyLayout, remainQtyText,
          linearRoot, specialRate, styleFinderIcon, timeLayout, timerContainerBinding, title,
          title1, won);
    }
    // For example, if every view through timer_container is found but title1 is not, id equals
    // ViewIds.title1 and the message ends with that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
