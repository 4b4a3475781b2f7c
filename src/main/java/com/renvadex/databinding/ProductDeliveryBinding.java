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
import com.renvadex.databinding.DeliveryGuideBinding;
import com.renvadex.view.GlideImageView;

/**
 * Holds the views of layout product_delivery, written from its callers: each field is a view they
 * use, found by its id.
 */
public final class ProductDeliveryBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final View deliveryInfoButton;

  @NonNull
  public final LinearLayout dlvCheckLayout;

  @NonNull
  public final View deliveryPopupIndicator;

  @NonNull
  public final ImageView deliveryIcon;

  @NonNull
  public final TextView dlvTextView;

  @NonNull
  public final TextView deliveryNoticeText;

  @NonNull
  public final TextView estimatedSendText;

  @NonNull
  public final TextView deliveryText;

  @NonNull
  public final TextView cutOffTimeText;

  @NonNull
  public final TextView orderEarlyClosingText;

  @NonNull
  public final View deliveryInfoFlexbox;

  @NonNull
  public final TextView sendDeliveryText;

  @NonNull
  public final TextView deliveryGuideText;

  @NonNull
  public final LinearLayout benefitLayout;

  @NonNull
  public final GlideImageView benefitIcon;

  @NonNull
  public final TextView benefitText;

  @NonNull
  public final TextView taxInfoText;

  @NonNull
  public final TextView dlvCheckText;

  @NonNull
  public final ImageView dlvCheckLinkIcon;

  @NonNull
  public final TextView extraCostText;

  @NonNull
  public final DeliveryGuideBinding additionalGuide;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView message;

  private ProductDeliveryBinding(@NonNull FrameLayout rootView, @NonNull View deliveryInfoButton,
      @NonNull LinearLayout dlvCheckLayout, @NonNull View deliveryPopupIndicator, @NonNull ImageView
      deliveryIcon, @NonNull TextView dlvTextView, @NonNull TextView deliveryNoticeText, @NonNull
      TextView estimatedSendText, @NonNull TextView deliveryText, @NonNull TextView cutOffTimeText,
      @NonNull TextView orderEarlyClosingText, @NonNull View deliveryInfoFlexbox, @NonNull TextView
      sendDeliveryText, @NonNull TextView deliveryGuideText, @NonNull LinearLayout benefitLayout,
      @NonNull GlideImageView benefitIcon, @NonNull TextView benefitText, @NonNull TextView
      taxInfoText, @NonNull TextView dlvCheckText, @NonNull ImageView dlvCheckLinkIcon, @NonNull
      TextView extraCostText, @NonNull DeliveryGuideBinding additionalGuide, @NonNull TextView
      title, @NonNull TextView message) {
    this.rootView = rootView;
    this.deliveryInfoButton = deliveryInfoButton;
    this.dlvCheckLayout = dlvCheckLayout;
    this.deliveryPopupIndicator = deliveryPopupIndicator;
    this.deliveryIcon = deliveryIcon;
    this.dlvTextView = dlvTextView;
    this.deliveryNoticeText = deliveryNoticeText;
    this.estimatedSendText = estimatedSendText;
    this.deliveryText = deliveryText;
    this.cutOffTimeText = cutOffTimeText;
    this.orderEarlyClosingText = orderEarlyClosingText;
    this.deliveryInfoFlexbox = deliveryInfoFlexbox;
    this.sendDeliveryText = sendDeliveryText;
    this.deliveryGuideText = deliveryGuideText;
    this.benefitLayout = benefitLayout;
    this.benefitIcon = benefitIcon;
    this.benefitText = benefitText;
    this.taxInfoText = taxInfoText;
    this.dlvCheckText = dlvCheckText;
    this.dlvCheckLinkIcon = dlvCheckLinkIcon;
    this.extraCostText = extraCostText;
    this.additionalGuide = additionalGuide;
    this.title = title;
    this.message = message;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductDeliveryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProductDeliveryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.product_delivery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks the views up in field order; the first missing one is reported by its resource name.
   */
  @NonNull
  public static ProductDeliveryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.deliveryInfoButton;
      View deliveryInfoButton = ViewBindings.findChildViewById(rootView, id);
      if (deliveryInfoButton == null) {
        break missingId;
      }

      id = R.id.dlvCheckLayout;
      LinearLayout dlvCheckLayout = ViewBindings.findChildViewById(rootView, id);
      if (dlvCheckLayout == null) {
        break missingId;
      }

      id = R.id.deliveryPopupIndicator;
      View deliveryPopupIndicator = ViewBindings.findChildViewById(rootView, id);
      if (deliveryPopupIndicator == null) {
        break missingId;
      }

      id = R.id.deliveryIcon;
      ImageView deliveryIcon = ViewBindings.findChildViewById(rootView, id);
      if (deliveryIcon == null) {
        break missingId;
      }

      id = R.id.dlvTextView;
      TextView dlvTextView = ViewBindings.findChildViewById(rootView, id);
      if (dlvTextView == null) {
        break missingId;
      }

      id = ViewIds.delivery_notice_text;
      TextView deliveryNoticeText = ViewBindings.findChildViewById(rootView, id);
      if (deliveryNoticeText == null) {
        break missingId;
      }

      id = R.id.estimatedSendText;
      TextView estimatedSendText = ViewBindings.findChildViewById(rootView, id);
      if (estimatedSendText == null) {
        break missingId;
      }

      id = ViewIds.deliveryText;
      TextView deliveryText = ViewBindings.findChildViewById(rootView, id);
      if (deliveryText == null) {
        break missingId;
      }

      id = R.id.cutOffTimeText;
      TextView cutOffTimeText = ViewBindings.findChildViewById(rootView, id);
      if (cutOffTimeText == null) {
        break missingId;
      }

      id = R.id.orderEarlyClosingText;
      TextView orderEarlyClosingText = ViewBindings.findChildViewById(rootView, id);
      if (orderEarlyClosingText == null) {
        break missingId;
      }

      id = R.id.deliveryInfoFlexbox;
      View deliveryInfoFlexbox = ViewBindings.findChildViewById(rootView, id);
      if (deliveryInfoFlexbox == null) {
        break missingId;
      }

      id = R.id.sendDeliveryText;
      TextView sendDeliveryText = ViewBindings.findChildViewById(rootView, id);
      if (sendDeliveryText == null) {
        break missingId;
      }

      id = R.id.deliveryGuideText;
      TextView deliveryGuideText = ViewBindings.findChildViewById(rootView, id);
      if (deliveryGuideText == null) {
        break missingId;
      }

      id = ViewIds.benefitLayout;
      LinearLayout benefitLayout = ViewBindings.findChildViewById(rootView, id);
      if (benefitLayout == null) {
        break missingId;
      }

      id = R.id.benefitIcon;
      GlideImageView benefitIcon = ViewBindings.findChildViewById(rootView, id);
      if (benefitIcon == null) {
        break missingId;
      }

      id = ViewIds.benefit_text;
      TextView benefitText = ViewBindings.findChildViewById(rootView, id);
      if (benefitText == null) {
        break missingId;
      }

      id = ViewIds.tax_info_text;
      TextView taxInfoText = ViewBindings.findChildViewById(rootView, id);
      if (taxInfoText == null) {
        break missingId;
      }

      id = R.id.dlvCheckText;
      TextView dlvCheckText = ViewBindings.findChildViewById(rootView, id);
      if (dlvCheckText == null) {
        break missingId;
      }

      id = R.id.dlvCheckLinkIcon;
      ImageView dlvCheckLinkIcon = ViewBindings.findChildViewById(rootView, id);
      if (dlvCheckLinkIcon == null) {
        break missingId;
      }

      id = R.id.extraCostText;
      TextView extraCostText = ViewBindings.findChildViewById(rootView, id);
      if (extraCostText == null) {
        break missingId;
      }

      id = R.id.additionalGuide;
      View additionalGuideView = ViewBindings.findChildViewById(rootView, id);
      if (additionalGuideView == null) {
        break missingId;
      }
      DeliveryGuideBinding additionalGuide = DeliveryGuideBinding.bind(additionalGuideView);

      id = ViewIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ViewIds.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      return new ProductDeliveryBinding((FrameLayout) rootView, deliveryInfoButton, dlvCheckLayout,
          deliveryPopupIndicator, deliveryIcon, dlvTextView, deliveryNoticeText, estimatedSendText,
          deliveryText, cutOffTimeText, orderEarlyClosingText, deliveryInfoFlexbox,
          sendDeliveryText, deliveryGuideText, benefitLayout, benefitIcon, benefitText, taxInfoText,
          dlvCheckText, dlvCheckLinkIcon, extraCostText, additionalGuide, title, message);
    }
    String missingId = rootView.getResources().getResourceName(id);
    d0.a("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
