/*
 * Turns an inflated delivery-info cell into one object with a typed reference to each named child
 * view and a nested binding for one included block. Both inflate overloads end in bind, which
 * walks the required ids in a fixed order inside a labeled block and breaks out at the first view
 * it cannot find. The id variable is shared by all of those steps, so after a break it still holds
 * the missing id, which becomes the exception message. The constructor only stores what it is
 * given, leaving every presence and type check to bind.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.R;
import com.renvadex.ViewIds;
import com.renvadex.toucheffect.TouchEffectButton;
import com.renvadex.toucheffect.TouchEffectRelativeLayout;
import com.renvadex.toucheffect.TouchEffectTextView;
import com.renvadex.view.text.TextViewWithImages;

/**
 * Typed references to every view of the delivery-info cell. Instances come from bind(), which
 * returns an object with every field set or throws, so a held instance never has a missing
 * view.
 */
public final class PrdDeliveryInfoBinding implements ViewBinding {
  /**
   * Receives the view passed to bind, cast to LinearLayout only after every child lookup has
   * succeeded. A root of another class therefore fails with ClassCastException at the very end of
   * bind, not at the first lookup.
   */
  @NonNull
  public final LinearLayout rootView;

  /**
   * Each view field's declared type is also the type of the local in bind that takes
   * findChildViewById's generic result. A view of an unrelated class under the same id therefore
   * fails in bind with ClassCastException instead of reaching this field.
   */
  @NonNull
  public final TextView addrSelect;

  @NonNull
  public final TouchEffectRelativeLayout addrSelectLayer;

  @NonNull
  public final TouchEffectTextView addressAddButton;

  @NonNull
  public final TextViewWithImages addressInfoText;

  @NonNull
  public final TextView cutOffTimeText;

  /**
   * Holds the binding that bind builds over the included block with IconMessageTitleBinding.bind,
   * not the included view that bind found.
   */
  @NonNull
  public final IconMessageTitleBinding deliveryAdditionalGuide;

  @NonNull
  public final TextView deliveryGuideText;

  @NonNull
  public final TextView deliveryNoticeText;

  @NonNull
  public final TextView deliverySubTitle;

  @NonNull
  public final LinearLayout deliverySubTitleArea;

  @NonNull
  public final TextView deliveryTitle;

  @NonNull
  public final ConstraintLayout deliveryTitleArea;

  @NonNull
  public final ImageView dlvArrow;

  @NonNull
  public final TextView dlvCheck;

  @NonNull
  public final LinearLayout dlvCheckClick;

  @NonNull
  public final TextView dlvCorp;

  @NonNull
  public final LinearLayout dlvInfoArea;

  @NonNull
  public final TextView dlvSendText;

  @NonNull
  public final TextView dlvText;

  @NonNull
  public final TextView estimatedSendText;

  @NonNull
  public final TextView extraCostText;

  @NonNull
  public final ImageView iconDeliveryTitle;

  @NonNull
  public final ImageView iconShootingDelivery;

  @NonNull
  public final TextView inputAddress;

  @NonNull
  public final LinearLayout inputAddressLayer;

  @NonNull
  public final ImageView linkIcon;

  @NonNull
  public final LinearLayout martOpen;

  @NonNull
  public final LinearLayout martSelectLayout;

  @NonNull
  public final LinearLayout nearMartLayout;

  @NonNull
  public final TouchEffectRelativeLayout nearMartSelectLayer;

  @NonNull
  public final TextView nearMartTextSelect;

  @NonNull
  public final LinearLayout noAddressLayout;

  @NonNull
  public final TextView noAddressTitle;

  @NonNull
  public final TextView orderEarlyClosingText;

  @NonNull
  public final TextView selectedAddr;

  @NonNull
  public final TouchEffectButton selectedAddrButton;

  @NonNull
  public final LinearLayout selectedAddrButtonLayout;

  @NonNull
  public final TouchEffectButton setAddressButton;

  /**
   * Typed as plain View, as titleDivider is, so bind accepts any view class under their ids, and
   * callers get only View methods without a cast.
   */
  @NonNull
  public final View space;

  @NonNull
  public final ImageView subLinkIcon;

  @NonNull
  public final TextViewWithImages taxInfoText;

  @NonNull
  public final View titleDivider;

  @NonNull
  public final TextView deliveryText;

  /**
   * This field and the three after it are filled from R.id constants in bind rather than ViewIds,
   * and they are the last four constructor arguments.
   */
  @NonNull
  public final LinearLayout martAddressLayout;

  @NonNull
  public final TextView martTitle;

  @NonNull
  public final TextViewWithImages martInfoText;

  @NonNull
  public final LinearLayout dlvTextLayout;

  public PrdDeliveryInfoBinding(@NonNull LinearLayout rootView, @NonNull TextView addrSelect,
      @NonNull TouchEffectRelativeLayout addrSelectLayer,
      @NonNull TouchEffectTextView addressAddButton, @NonNull TextViewWithImages addressInfoText,
      @NonNull TextView cutOffTimeText, @NonNull IconMessageTitleBinding deliveryAdditionalGuide,
      @NonNull TextView deliveryGuideText, @NonNull TextView deliveryNoticeText,
      @NonNull TextView deliverySubTitle, @NonNull LinearLayout deliverySubTitleArea,
      @NonNull TextView deliveryTitle, @NonNull ConstraintLayout deliveryTitleArea,
      @NonNull ImageView dlvArrow, @NonNull TextView dlvCheck,
      @NonNull LinearLayout dlvCheckClick, @NonNull TextView dlvCorp,
      @NonNull LinearLayout dlvInfoArea, @NonNull TextView dlvSendText, @NonNull TextView dlvText,
      @NonNull TextView estimatedSendText, @NonNull TextView extraCostText,
      @NonNull ImageView iconDeliveryTitle, @NonNull ImageView iconShootingDelivery,
      @NonNull TextView inputAddress, @NonNull LinearLayout inputAddressLayer,
      @NonNull ImageView linkIcon, @NonNull LinearLayout martOpen,
      @NonNull LinearLayout martSelectLayout, @NonNull LinearLayout nearMartLayout,
      @NonNull TouchEffectRelativeLayout nearMartSelectLayer,
      @NonNull TextView nearMartTextSelect, @NonNull LinearLayout noAddressLayout,
      @NonNull TextView noAddressTitle, @NonNull TextView orderEarlyClosingText,
      @NonNull TextView selectedAddr, @NonNull TouchEffectButton selectedAddrButton,
      @NonNull LinearLayout selectedAddrButtonLayout, @NonNull TouchEffectButton setAddressButton,
      @NonNull View space, @NonNull ImageView subLinkIcon, @NonNull TextViewWithImages taxInfoText,
      @NonNull View titleDivider, @NonNull TextView deliveryText,
      @NonNull LinearLayout martAddressLayout, @NonNull TextView martTitle,
      @NonNull TextViewWithImages martInfoText, @NonNull LinearLayout dlvTextLayout) {
    // Each field is final, so once the constructor returns a binding can never switch to other
    // views.
    this.rootView = rootView;
    this.addrSelect = addrSelect;
    this.addrSelectLayer = addrSelectLayer;
    this.addressAddButton = addressAddButton;
    this.addressInfoText = addressInfoText;
    this.cutOffTimeText = cutOffTimeText;
    // Stores the nested binding object as given; the constructor never sees the included view
    // itself.
    this.deliveryAdditionalGuide = deliveryAdditionalGuide;
    this.deliveryGuideText = deliveryGuideText;
    this.deliveryNoticeText = deliveryNoticeText;
    this.deliverySubTitle = deliverySubTitle;
    this.deliverySubTitleArea = deliverySubTitleArea;
    this.deliveryTitle = deliveryTitle;
    this.deliveryTitleArea = deliveryTitleArea;
    this.dlvArrow = dlvArrow;
    this.dlvCheck = dlvCheck;
    this.dlvCheckClick = dlvCheckClick;
    this.dlvCorp = dlvCorp;
    this.dlvInfoArea = dlvInfoArea;
    this.dlvSendText = dlvSendText;
    this.dlvText = dlvText;
    this.estimatedSendText = estimatedSendText;
    this.extraCostText = extraCostText;
    this.iconDeliveryTitle = iconDeliveryTitle;
    this.iconShootingDelivery = iconShootingDelivery;
    this.inputAddress = inputAddress;
    this.inputAddressLayer = inputAddressLayer;
    this.linkIcon = linkIcon;
    this.martOpen = martOpen;
    this.martSelectLayout = martSelectLayout;
    this.nearMartLayout = nearMartLayout;
    this.nearMartSelectLayer = nearMartSelectLayer;
    this.nearMartTextSelect = nearMartTextSelect;
    this.noAddressLayout = noAddressLayout;
    this.noAddressTitle = noAddressTitle;
    this.orderEarlyClosingText = orderEarlyClosingText;
    this.selectedAddr = selectedAddr;
    this.selectedAddrButton = selectedAddrButton;
    this.selectedAddrButtonLayout = selectedAddrButtonLayout;
    this.setAddressButton = setAddressButton;
    this.space = space;
    this.subLinkIcon = subLinkIcon;
    this.taxInfoText = taxInfoText;
    this.titleDivider = titleDivider;
    this.deliveryText = deliveryText;
    this.martAddressLayout = martAddressLayout;
    this.martTitle = martTitle;
    this.martInfoText = martInfoText;
    this.dlvTextLayout = dlvTextLayout;
  }

  /**
   * Meets the ViewBinding contract with the LinearLayout that bind received, typed narrower than
   * View so callers need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attach, so the root gets no layout params from a container, and
   * the caller must add the returned root to a parent itself.
   */
  @NonNull
  public static PrdDeliveryInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and attach false, so it never reaches
    // addView.
    return inflate(inflater, null, false);
  }

  /**
   * Parent is passed to LayoutInflater only so it can build layout params for the root, always
   * with attach false. When attachToParent is set, the root is added by hand, so the method
   * returns the cell's own root rather than the parent.
   */
  @NonNull
  public static PrdDeliveryInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.pcell_cell_prd_delivery_info, parent, false);
    if (attachToParent) {
      // With attachToParent true and a null parent, this throws NullPointerException; with
      // attachToParent false, parent may be null.
      parent.addView(root);
    }
    // bind runs after any addView, so a layout missing a required id throws here even though its
    // root may already sit inside parent.
    return bind(root);
  }

  /**
   * Throws NullPointerException when any required child id is absent.
   */
  @NonNull
  public static PrdDeliveryInfoBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so its last value survives a break and names the view
    // that was not found.
    int id;
    // Each step sets id first, then looks it up and breaks out of this block on null, skipping
    // every later step, so only the first absent id is ever reported. For example, with
    // delivery_notice_text missing, eight lookups run, the nested binding has already been built
    // at step six, and the message names delivery_notice_text.
    missingId: {
      // Lookups run in the same order as the constructor's parameters after rootView. Adding a
      // view therefore means a field, a parameter, a lookup and an argument, each in matching
      // places.
      id = ViewIds.addr_select;
      // findChildViewById searches rootView's children and their descendants and returns null when
      // the id is absent, which is the only signal this block tests.
      TextView addrSelect = ViewBindings.findChildViewById(rootView, id);
      if (addrSelect == null) {
        break missingId;
      }

      id = ViewIds.addr_select_layer;
      TouchEffectRelativeLayout addrSelectLayer = ViewBindings.findChildViewById(rootView, id);
      if (addrSelectLayer == null) {
        break missingId;
      }

      id = ViewIds.address_add_btn2;
      TouchEffectTextView addressAddButton = ViewBindings.findChildViewById(rootView, id);
      if (addressAddButton == null) {
        break missingId;
      }

      id = ViewIds.address_info_text;
      TextViewWithImages addressInfoText = ViewBindings.findChildViewById(rootView, id);
      if (addressInfoText == null) {
        break missingId;
      }

      id = ViewIds.cutOffTimeTextView;
      TextView cutOffTimeText = ViewBindings.findChildViewById(rootView, id);
      if (cutOffTimeText == null) {
        break missingId;
      }

      id = ViewIds.deliveryAdditionalGuideInclude;
      // Fetched as a plain View because its own children are bound by IconMessageTitleBinding.bind
      // in the next step, not by this method.
      View deliveryAdditionalGuide = ViewBindings.findChildViewById(rootView, id);
      if (deliveryAdditionalGuide == null) {
        break missingId;
      }
      // The nested binding is built before the remaining lookups. A later missing view still
      // makes bind throw, and the nested binding is discarded.
      IconMessageTitleBinding binding_deliveryAdditionalGuide = IconMessageTitleBinding.bind(deliveryAdditionalGuide);

      id = ViewIds.deliveryGuideTextView;
      TextView deliveryGuideText = ViewBindings.findChildViewById(rootView, id);
      if (deliveryGuideText == null) {
        break missingId;
      }

      id = ViewIds.delivery_notice_text;
      TextView deliveryNoticeText = ViewBindings.findChildViewById(rootView, id);
      if (deliveryNoticeText == null) {
        break missingId;
      }

      id = ViewIds.delivery_sub_title;
      TextView deliverySubTitle = ViewBindings.findChildViewById(rootView, id);
      if (deliverySubTitle == null) {
        break missingId;
      }

      id = ViewIds.delivery_sub_title_area;
      LinearLayout deliverySubTitleArea = ViewBindings.findChildViewById(rootView, id);
      if (deliverySubTitleArea == null) {
        break missingId;
      }

      id = ViewIds.delivery_title;
      TextView deliveryTitle = ViewBindings.findChildViewById(rootView, id);
      if (deliveryTitle == null) {
        break missingId;
      }

      id = ViewIds.delivery_title_area;
      ConstraintLayout deliveryTitleArea = ViewBindings.findChildViewById(rootView, id);
      if (deliveryTitleArea == null) {
        break missingId;
      }

      id = ViewIds.dlv_arrow;
      ImageView dlvArrow = ViewBindings.findChildViewById(rootView, id);
      if (dlvArrow == null) {
        break missingId;
      }

      id = ViewIds.dlv_check;
      TextView dlvCheck = ViewBindings.findChildViewById(rootView, id);
      if (dlvCheck == null) {
        break missingId;
      }

      id = ViewIds.dlv_check_click;
      LinearLayout dlvCheckClick = ViewBindings.findChildViewById(rootView, id);
      if (dlvCheckClick == null) {
        break missingId;
      }

      id = ViewIds.dlv_corp;
      TextView dlvCorp = ViewBindings.findChildViewById(rootView, id);
      if (dlvCorp == null) {
        break missingId;
      }

      id = ViewIds.dlv_info_area;
      LinearLayout dlvInfoArea = ViewBindings.findChildViewById(rootView, id);
      if (dlvInfoArea == null) {
        break missingId;
      }

      id = ViewIds.dlv_send_text;
      TextView dlvSendText = ViewBindings.findChildViewById(rootView, id);
      if (dlvSendText == null) {
        break missingId;
      }

      id = ViewIds.dlv_text;
      TextView dlvText = ViewBindings.findChildViewById(rootView, id);
      if (dlvText == null) {
        break missingId;
      }

      id = ViewIds.estimatedSendTextView;
      TextView estimatedSendText = ViewBindings.findChildViewById(rootView, id);
      if (estimatedSendText == null) {
        break missingId;
      }

      id = ViewIds.extraCostTextView;
      TextView extraCostText = ViewBindings.findChildViewById(rootView, id);
      if (extraCostText == null) {
        break missingId;
      }

      id = ViewIds.icon_delivery_title;
      ImageView iconDeliveryTitle = ViewBindings.findChildViewById(rootView, id);
      if (iconDeliveryTitle == null) {
        break missingId;
      }

      id = ViewIds.icon_shooting_delivery;
      ImageView iconShootingDelivery = ViewBindings.findChildViewById(rootView, id);
      if (iconShootingDelivery == null) {
        break missingId;
      }

      id = ViewIds.input_address;
      TextView inputAddress = ViewBindings.findChildViewById(rootView, id);
      if (inputAddress == null) {
        break missingId;
      }

      id = ViewIds.input_address_layer;
      LinearLayout inputAddressLayer = ViewBindings.findChildViewById(rootView, id);
      if (inputAddressLayer == null) {
        break missingId;
      }

      id = ViewIds.link_icon;
      ImageView linkIcon = ViewBindings.findChildViewById(rootView, id);
      if (linkIcon == null) {
        break missingId;
      }

      id = ViewIds.mart_open;
      LinearLayout martOpen = ViewBindings.findChildViewById(rootView, id);
      if (martOpen == null) {
        break missingId;
      }

      id = ViewIds.mart_select_layout;
      LinearLayout martSelectLayout = ViewBindings.findChildViewById(rootView, id);
      if (martSelectLayout == null) {
        break missingId;
      }

      id = ViewIds.near_mart_layout;
      LinearLayout nearMartLayout = ViewBindings.findChildViewById(rootView, id);
      if (nearMartLayout == null) {
        break missingId;
      }

      id = ViewIds.near_mart_select_layer;
      TouchEffectRelativeLayout nearMartSelectLayer = ViewBindings.findChildViewById(rootView, id);
      if (nearMartSelectLayer == null) {
        break missingId;
      }

      id = ViewIds.near_mart_text_select;
      TextView nearMartTextSelect = ViewBindings.findChildViewById(rootView, id);
      if (nearMartTextSelect == null) {
        break missingId;
      }

      id = ViewIds.no_address_layout;
      LinearLayout noAddressLayout = ViewBindings.findChildViewById(rootView, id);
      if (noAddressLayout == null) {
        break missingId;
      }

      id = ViewIds.no_address_title;
      TextView noAddressTitle = ViewBindings.findChildViewById(rootView, id);
      if (noAddressTitle == null) {
        break missingId;
      }

      id = ViewIds.orderEarlyClosingTextView;
      TextView orderEarlyClosingText = ViewBindings.findChildViewById(rootView, id);
      if (orderEarlyClosingText == null) {
        break missingId;
      }

      id = ViewIds.selectedAddr;
      TextView selectedAddr = ViewBindings.findChildViewById(rootView, id);
      if (selectedAddr == null) {
        break missingId;
      }

      id = ViewIds.selectedAddrBtn;
      TouchEffectButton selectedAddrButton = ViewBindings.findChildViewById(rootView, id);
      if (selectedAddrButton == null) {
        break missingId;
      }

      id = ViewIds.selectedAddrBtnLayout;
      LinearLayout selectedAddrButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (selectedAddrButtonLayout == null) {
        break missingId;
      }

      id = ViewIds.set_address_button;
      TouchEffectButton setAddressButton = ViewBindings.findChildViewById(rootView, id);
      if (setAddressButton == null) {
        break missingId;
      }

      id = ViewIds.space;
      View space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = ViewIds.sub_link_icon;
      ImageView subLinkIcon = ViewBindings.findChildViewById(rootView, id);
      if (subLinkIcon == null) {
        break missingId;
      }

      id = ViewIds.tax_info_text;
      TextViewWithImages taxInfoText = ViewBindings.findChildViewById(rootView, id);
      if (taxInfoText == null) {
        break missingId;
      }

      id = ViewIds.title_divider;
      View titleDivider = ViewBindings.findChildViewById(rootView, id);
      if (titleDivider == null) {
        break missingId;
      }

      id = ViewIds.deliveryText;
      TextView deliveryText = ViewBindings.findChildViewById(rootView, id);
      if (deliveryText == null) {
        break missingId;
      }

      // From here the ids come from R.id instead of ViewIds. The check is the same, so a missing
      // view still breaks out with id set to that R.id value.
      id = R.id.mart_address_layout;
      LinearLayout martAddressLayout = ViewBindings.findChildViewById(rootView, id);
      if (martAddressLayout == null) {
        break missingId;
      }

      id = R.id.mart_title;
      TextView martTitle = ViewBindings.findChildViewById(rootView, id);
      if (martTitle == null) {
        break missingId;
      }

      id = R.id.mart_info_text;
      TextViewWithImages martInfoText = ViewBindings.findChildViewById(rootView, id);
      if (martInfoText == null) {
        break missingId;
      }

      // Last lookup; passing it means every required view exists and each local's cast has
      // succeeded.
      id = R.id.dlv_text_layout;
      LinearLayout dlvTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (dlvTextLayout == null) {
        break missingId;
      }

      // Reached only when all lookups found a view. Arguments are positional, and many neighbours
      // share a type, such as runs of TextView and LinearLayout. A swap here would still compile
      // but would put the wrong view in a field.
      return new PrdDeliveryInfoBinding((LinearLayout) rootView, addrSelect, addrSelectLayer,
          addressAddButton, addressInfoText, cutOffTimeText, binding_deliveryAdditionalGuide,
          deliveryGuideText, deliveryNoticeText, deliverySubTitle, deliverySubTitleArea,
          deliveryTitle, deliveryTitleArea, dlvArrow, dlvCheck, dlvCheckClick, dlvCorp, dlvInfoArea,
          dlvSendText, dlvText, estimatedSendText, extraCostText, iconDeliveryTitle,
          iconShootingDelivery, inputAddress, inputAddressLayer, linkIcon, martOpen, martSelectLayout,
          nearMartLayout, nearMartSelectLayer, nearMartTextSelect, noAddressLayout, noAddressTitle,
          orderEarlyClosingText, selectedAddr, selectedAddrButton, selectedAddrButtonLayout,
          setAddressButton, space, subLinkIcon, taxInfoText, titleDivider, deliveryText,
          martAddressLayout, martTitle, martInfoText, dlvTextLayout);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/name form for the message, and it throws Resources.NotFoundException instead if
    // the id is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning null so the @NonNull return holds; neither inflate overload
    // catches it, so it reaches their callers unchanged.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
