package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.braze.models.d0;
import com.renvadex.R;
import com.renvadex.ViewIds;
import com.renvadex.view.countdown.RollTextView;

/**
 * Holds the views of layout cell_pui_product_card_time_deal_scroll_box, written from its callers:
 * each field is a view they use, found by its id.
 */
public final class CellPuiProductCardTimeDealScrollBoxBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final View indicator;

  @NonNull
  public final ViewPager2 cardPager;

  @NonNull
  public final LinearLayout cardLayout;

  @NonNull
  public final TextView productName;

  @NonNull
  public final TextView advertiseStatement;

  @NonNull
  public final RatingBar ratingView;

  @NonNull
  public final ImageView productImage;

  @NonNull
  public final View emblem;

  @NonNull
  public final View logoView;

  @NonNull
  public final View tagGroup;

  @NonNull
  public final RollTextView timerHours;

  @NonNull
  public final RollTextView timerMinutes;

  @NonNull
  public final RollTextView timerSeconds;

  @NonNull
  public final TextView dealTitle;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final View benefitView;

  @NonNull
  public final View timerGroup;

  private CellPuiProductCardTimeDealScrollBoxBinding(@NonNull FrameLayout rootView, @NonNull View
      indicator, @NonNull ViewPager2 cardPager, @NonNull LinearLayout cardLayout, @NonNull TextView
      productName, @NonNull TextView advertiseStatement, @NonNull RatingBar ratingView, @NonNull
      ImageView productImage, @NonNull View emblem, @NonNull View logoView, @NonNull View tagGroup,
      @NonNull RollTextView timerHours, @NonNull RollTextView timerMinutes, @NonNull RollTextView
      timerSeconds, @NonNull TextView dealTitle, @NonNull TextView priceText, @NonNull View
      benefitView, @NonNull View timerGroup) {
    this.rootView = rootView;
    this.indicator = indicator;
    this.cardPager = cardPager;
    this.cardLayout = cardLayout;
    this.productName = productName;
    this.advertiseStatement = advertiseStatement;
    this.ratingView = ratingView;
    this.productImage = productImage;
    this.emblem = emblem;
    this.logoView = logoView;
    this.tagGroup = tagGroup;
    this.timerHours = timerHours;
    this.timerMinutes = timerMinutes;
    this.timerSeconds = timerSeconds;
    this.dealTitle = dealTitle;
    this.priceText = priceText;
    this.benefitView = benefitView;
    this.timerGroup = timerGroup;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellPuiProductCardTimeDealScrollBoxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellPuiProductCardTimeDealScrollBoxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cell_pui_product_card_time_deal_scroll_box, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks the views up in field order; the first missing one is reported by its resource name.
   */
  @NonNull
  public static CellPuiProductCardTimeDealScrollBoxBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.indicator;
      View indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = ViewIds.card_pager;
      ViewPager2 cardPager = ViewBindings.findChildViewById(rootView, id);
      if (cardPager == null) {
        break missingId;
      }

      id = R.id.cardLayout;
      LinearLayout cardLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardLayout == null) {
        break missingId;
      }

      id = ViewIds.productName;
      TextView productName = ViewBindings.findChildViewById(rootView, id);
      if (productName == null) {
        break missingId;
      }

      id = ViewIds.advertiseStatement;
      TextView advertiseStatement = ViewBindings.findChildViewById(rootView, id);
      if (advertiseStatement == null) {
        break missingId;
      }

      id = ViewIds.ratingView;
      RatingBar ratingView = ViewBindings.findChildViewById(rootView, id);
      if (ratingView == null) {
        break missingId;
      }

      id = ViewIds.productImage;
      ImageView productImage = ViewBindings.findChildViewById(rootView, id);
      if (productImage == null) {
        break missingId;
      }

      id = R.id.emblem;
      View emblem = ViewBindings.findChildViewById(rootView, id);
      if (emblem == null) {
        break missingId;
      }

      id = ViewIds.logo_view;
      View logoView = ViewBindings.findChildViewById(rootView, id);
      if (logoView == null) {
        break missingId;
      }

      id = R.id.tagGroup;
      View tagGroup = ViewBindings.findChildViewById(rootView, id);
      if (tagGroup == null) {
        break missingId;
      }

      id = R.id.timerHours;
      RollTextView timerHours = ViewBindings.findChildViewById(rootView, id);
      if (timerHours == null) {
        break missingId;
      }

      id = R.id.timerMinutes;
      RollTextView timerMinutes = ViewBindings.findChildViewById(rootView, id);
      if (timerMinutes == null) {
        break missingId;
      }

      id = R.id.timerSeconds;
      RollTextView timerSeconds = ViewBindings.findChildViewById(rootView, id);
      if (timerSeconds == null) {
        break missingId;
      }

      id = ViewIds.deal_title;
      TextView dealTitle = ViewBindings.findChildViewById(rootView, id);
      if (dealTitle == null) {
        break missingId;
      }

      id = ViewIds.priceText;
      TextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = ViewIds.benefit_view;
      View benefitView = ViewBindings.findChildViewById(rootView, id);
      if (benefitView == null) {
        break missingId;
      }

      id = ViewIds.timer_group;
      View timerGroup = ViewBindings.findChildViewById(rootView, id);
      if (timerGroup == null) {
        break missingId;
      }

      return new CellPuiProductCardTimeDealScrollBoxBinding((FrameLayout) rootView, indicator,
          cardPager, cardLayout, productName, advertiseStatement, ratingView, productImage, emblem,
          logoView, tagGroup, timerHours, timerMinutes, timerSeconds, dealTitle, priceText,
          benefitView, timerGroup);
    }
    String missingId = rootView.getResources().getResourceName(id);
    d0.a("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
