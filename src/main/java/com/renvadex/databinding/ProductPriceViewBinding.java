package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braze.models.d0;
import com.renvadex.R;
import com.renvadex.ViewIds;

/**
 * Holds the views of layout product_price_view, written from its callers: each field is a view
 * they use, found by its id.
 */
public final class ProductPriceViewBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final View errorView;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView discountRateText;

  @NonNull
  public final TextView strokePriceText;

  @NonNull
  public final TextView strikePriceText;

  @NonNull
  public final TextView subLabelText;

  @NonNull
  public final TextView discountText;

  @NonNull
  public final TextView noteText;

  @NonNull
  public final ImageView infoIcon;

  @NonNull
  public final View skeletonTop;

  @NonNull
  public final ImageView optionToggleIcon;

  @NonNull
  public final LinearLayout flexContainer;

  @NonNull
  public final View skeletonMiddle;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final View skeletonEnd;

  @NonNull
  public final View skeletonBottom;

  @NonNull
  public final LinearLayout optionContainer;

  @NonNull
  public final TextView optionTextView;

  @NonNull
  public final View optionList;

  @NonNull
  public final ImageView loadingImage;

  @NonNull
  public final TextView firstLabelText;

  @NonNull
  public final ImageView triangleIcon;

  @NonNull
  public final ImageView triangleLabelIcon;

  @NonNull
  public final TextView secondLabelText;

  @NonNull
  public final View detailButton;

  @NonNull
  public final View copyButton;

  private ProductPriceViewBinding(@NonNull FrameLayout rootView, @NonNull View errorView, @NonNull
      TextView errorText, @NonNull TextView subtitleText, @NonNull TextView titleText, @NonNull
      TextView discountRateText, @NonNull TextView strokePriceText, @NonNull TextView
      strikePriceText, @NonNull TextView subLabelText, @NonNull TextView discountText, @NonNull
      TextView noteText, @NonNull ImageView infoIcon, @NonNull View skeletonTop, @NonNull ImageView
      optionToggleIcon, @NonNull LinearLayout flexContainer, @NonNull View skeletonMiddle, @NonNull
      TextView priceText, @NonNull View skeletonEnd, @NonNull View skeletonBottom, @NonNull
      LinearLayout optionContainer, @NonNull TextView optionTextView, @NonNull View optionList,
      @NonNull ImageView loadingImage, @NonNull TextView firstLabelText, @NonNull ImageView
      triangleIcon, @NonNull ImageView triangleLabelIcon, @NonNull TextView secondLabelText,
      @NonNull View detailButton, @NonNull View copyButton) {
    this.rootView = rootView;
    this.errorView = errorView;
    this.errorText = errorText;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
    this.discountRateText = discountRateText;
    this.strokePriceText = strokePriceText;
    this.strikePriceText = strikePriceText;
    this.subLabelText = subLabelText;
    this.discountText = discountText;
    this.noteText = noteText;
    this.infoIcon = infoIcon;
    this.skeletonTop = skeletonTop;
    this.optionToggleIcon = optionToggleIcon;
    this.flexContainer = flexContainer;
    this.skeletonMiddle = skeletonMiddle;
    this.priceText = priceText;
    this.skeletonEnd = skeletonEnd;
    this.skeletonBottom = skeletonBottom;
    this.optionContainer = optionContainer;
    this.optionTextView = optionTextView;
    this.optionList = optionList;
    this.loadingImage = loadingImage;
    this.firstLabelText = firstLabelText;
    this.triangleIcon = triangleIcon;
    this.triangleLabelIcon = triangleLabelIcon;
    this.secondLabelText = secondLabelText;
    this.detailButton = detailButton;
    this.copyButton = copyButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductPriceViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProductPriceViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.product_price_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks the views up in field order; the first missing one is reported by its resource name.
   */
  @NonNull
  public static ProductPriceViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.errorView;
      View errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      id = R.id.errorText;
      TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = ViewIds.subtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ViewIds.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.discountRateText;
      TextView discountRateText = ViewBindings.findChildViewById(rootView, id);
      if (discountRateText == null) {
        break missingId;
      }

      id = R.id.strokePriceText;
      TextView strokePriceText = ViewBindings.findChildViewById(rootView, id);
      if (strokePriceText == null) {
        break missingId;
      }

      id = R.id.strikePriceText;
      TextView strikePriceText = ViewBindings.findChildViewById(rootView, id);
      if (strikePriceText == null) {
        break missingId;
      }

      id = R.id.subLabelText;
      TextView subLabelText = ViewBindings.findChildViewById(rootView, id);
      if (subLabelText == null) {
        break missingId;
      }

      id = ViewIds.discountText;
      TextView discountText = ViewBindings.findChildViewById(rootView, id);
      if (discountText == null) {
        break missingId;
      }

      id = R.id.noteText;
      TextView noteText = ViewBindings.findChildViewById(rootView, id);
      if (noteText == null) {
        break missingId;
      }

      id = ViewIds.infoIcon;
      ImageView infoIcon = ViewBindings.findChildViewById(rootView, id);
      if (infoIcon == null) {
        break missingId;
      }

      id = R.id.skeletonTop;
      View skeletonTop = ViewBindings.findChildViewById(rootView, id);
      if (skeletonTop == null) {
        break missingId;
      }

      id = R.id.optionToggleIcon;
      ImageView optionToggleIcon = ViewBindings.findChildViewById(rootView, id);
      if (optionToggleIcon == null) {
        break missingId;
      }

      id = R.id.flexContainer;
      LinearLayout flexContainer = ViewBindings.findChildViewById(rootView, id);
      if (flexContainer == null) {
        break missingId;
      }

      id = R.id.skeletonMiddle;
      View skeletonMiddle = ViewBindings.findChildViewById(rootView, id);
      if (skeletonMiddle == null) {
        break missingId;
      }

      id = ViewIds.priceText;
      TextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = R.id.skeletonEnd;
      View skeletonEnd = ViewBindings.findChildViewById(rootView, id);
      if (skeletonEnd == null) {
        break missingId;
      }

      id = R.id.skeletonBottom;
      View skeletonBottom = ViewBindings.findChildViewById(rootView, id);
      if (skeletonBottom == null) {
        break missingId;
      }

      id = ViewIds.optionContainer;
      LinearLayout optionContainer = ViewBindings.findChildViewById(rootView, id);
      if (optionContainer == null) {
        break missingId;
      }

      id = R.id.optionTextView;
      TextView optionTextView = ViewBindings.findChildViewById(rootView, id);
      if (optionTextView == null) {
        break missingId;
      }

      id = R.id.optionList;
      View optionList = ViewBindings.findChildViewById(rootView, id);
      if (optionList == null) {
        break missingId;
      }

      id = R.id.loadingImage;
      ImageView loadingImage = ViewBindings.findChildViewById(rootView, id);
      if (loadingImage == null) {
        break missingId;
      }

      id = R.id.firstLabelText;
      TextView firstLabelText = ViewBindings.findChildViewById(rootView, id);
      if (firstLabelText == null) {
        break missingId;
      }

      id = R.id.triangleIcon;
      ImageView triangleIcon = ViewBindings.findChildViewById(rootView, id);
      if (triangleIcon == null) {
        break missingId;
      }

      id = R.id.triangleLabelIcon;
      ImageView triangleLabelIcon = ViewBindings.findChildViewById(rootView, id);
      if (triangleLabelIcon == null) {
        break missingId;
      }

      id = R.id.secondLabelText;
      TextView secondLabelText = ViewBindings.findChildViewById(rootView, id);
      if (secondLabelText == null) {
        break missingId;
      }

      id = ViewIds.detailButton;
      View detailButton = ViewBindings.findChildViewById(rootView, id);
      if (detailButton == null) {
        break missingId;
      }

      id = R.id.copyButton;
      View copyButton = ViewBindings.findChildViewById(rootView, id);
      if (copyButton == null) {
        break missingId;
      }

      return new ProductPriceViewBinding((FrameLayout) rootView, errorView, errorText, subtitleText,
          titleText, discountRateText, strokePriceText, strikePriceText, subLabelText, discountText,
          noteText, infoIcon, skeletonTop, optionToggleIcon, flexContainer, skeletonMiddle,
          priceText, skeletonEnd, skeletonBottom, optionContainer, optionTextView, optionList,
          loadingImage, firstLabelText, triangleIcon, triangleLabelIcon, secondLabelText,
          detailButton, copyButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    d0.a("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
