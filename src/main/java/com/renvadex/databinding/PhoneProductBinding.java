/*
 * Binds the cell_search_phone_product layout, whose FrameLayout root holds dividers, a barrier,
 * plan and delivery texts, a price-group block and four views that are wrapped in their own
 * binding classes. inflate builds the tree without attaching it, adds it to parent only on
 * request, and calls bind; the one-argument inflate is the detached shortcut. bind checks
 * twenty-two child ids in a fixed order and builds the holder in one constructor call only after
 * every lookup succeeds. Otherwise it throws, naming the first id that was not found.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.R;
import com.renvadex.toucheffect.TouchEffectGroup;

public final class PhoneProductBinding implements ViewBinding {
  /**
   * The same object passed to bind, narrowed to FrameLayout by the cast there. getRoot returns it
   * with that narrower type.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final View bottom1;

  @NonNull
  public final View bottom2;

  /**
   * A ConstraintLayout helper that draws nothing. It gives constraints one edge placed past
   * whichever of its referenced views reaches furthest.
   */
  @NonNull
  public final Barrier bottomBarrier;

  @NonNull
  public final View endDivider;

  @NonNull
  public final View extraInfoDivider;

  @NonNull
  public final TableLayout extraPreviewItems;

  @NonNull
  public final LinearLayout extraPreviewLayout;

  @NonNull
  public final LinearLayout extraRootLayoutPhone;

  /**
   * Holds a DealIconBinding built from the view found at image_container, not that view itself.
   * The wrapped layout's children are reached through this object.
   */
  @NonNull
  public final DealIconBinding imageContainer;

  @NonNull
  public final ProductPriceBinding llPriceArea;

  @NonNull
  public final TextView planInfo;

  @NonNull
  public final ConstraintLayout priceStgGroup;

  @NonNull
  public final ImageView priceStgGroupChevron;

  @NonNull
  public final LinearLayout priceStgGroupItems;

  @NonNull
  public final TextView priceStgGroupText;

  @NonNull
  public final TouchEffectGroup priceStgGroupTouch;

  @NonNull
  public final TextView priceStgText;

  @NonNull
  public final ConstraintLayout reviewAndDelivery;

  @NonNull
  public final StarRatingBinding starLayout;

  @NonNull
  public final View startDivider;

  @NonNull
  public final IconPhoneColorBinding titleContainer;

  @NonNull
  public final TextView tvDelivery;

  public PhoneProductBinding(@NonNull FrameLayout rootView, @NonNull View bottom1,
      @NonNull View bottom2, @NonNull Barrier bottomBarrier, @NonNull View endDivider,
      @NonNull View extraInfoDivider, @NonNull TableLayout extraPreviewItems,
      @NonNull LinearLayout extraPreviewLayout, @NonNull LinearLayout extraRootLayoutPhone,
      @NonNull DealIconBinding imageContainer, @NonNull ProductPriceBinding llPriceArea,
      @NonNull TextView planInfo, @NonNull ConstraintLayout priceStgGroup,
      @NonNull ImageView priceStgGroupChevron, @NonNull LinearLayout priceStgGroupItems,
      @NonNull TextView priceStgGroupText, @NonNull TouchEffectGroup priceStgGroupTouch,
      @NonNull TextView priceStgText, @NonNull ConstraintLayout reviewAndDelivery,
      @NonNull StarRatingBinding starLayout, @NonNull View startDivider,
      @NonNull IconPhoneColorBinding titleContainer, @NonNull TextView tvDelivery) {
    this.rootView = rootView;
    this.bottom1 = bottom1;
    this.bottom2 = bottom2;
    this.bottomBarrier = bottomBarrier;
    this.endDivider = endDivider;
    this.extraInfoDivider = extraInfoDivider;
    this.extraPreviewItems = extraPreviewItems;
    this.extraPreviewLayout = extraPreviewLayout;
    this.extraRootLayoutPhone = extraRootLayoutPhone;
    this.imageContainer = imageContainer;
    this.llPriceArea = llPriceArea;
    this.planInfo = planInfo;
    this.priceStgGroup = priceStgGroup;
    this.priceStgGroupChevron = priceStgGroupChevron;
    this.priceStgGroupItems = priceStgGroupItems;
    this.priceStgGroupText = priceStgGroupText;
    this.priceStgGroupTouch = priceStgGroupTouch;
    this.priceStgText = priceStgText;
    this.reviewAndDelivery = reviewAndDelivery;
    this.starLayout = starLayout;
    this.startDivider = startDivider;
    this.titleContainer = titleContainer;
    this.tvDelivery = tvDelivery;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhoneProductBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached form: with null as parent the root gets no layout params from a container and is
    // not attached. The caller must add getRoot() to a parent itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhoneProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent argument only lets the inflater build layout params from the root's layout_
    // attributes. false keeps the inflater from attaching, which the branch below handles instead.
    View root = inflater.inflate(R.layout.cell_search_phone_product, parent, false);
    // attachToParent true needs a non-null parent. The view is attached before bind, so it remains
    // in parent even if bind throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhoneProductBinding bind(@NonNull View rootView) {
    // Throws a NullPointerException naming the first missing child view.
    int id;
    // id is reassigned right before each lookup, so a break out of this block leaves it holding
    // exactly the id that failed. The fixed order decides which id is reported when several are
    // absent: with bottom2 and tv_delivery both missing, the lookup of bottom2 breaks first and
    // tv_delivery is never checked.
    missingId: {
      id = R.id.bottom1;
      View bottom1 = ViewBindings.findChildViewById(rootView, id);
      if (bottom1 == null) {
        break missingId;
      }

      id = R.id.bottom2;
      View bottom2 = ViewBindings.findChildViewById(rootView, id);
      if (bottom2 == null) {
        break missingId;
      }

      id = R.id.bottom_barrier;
      // findChildViewById is generic, so the declared type of this local decides the cast. A view
      // of another class at bottom_barrier throws ClassCastException here rather than being
      // reported as missing.
      Barrier bottomBarrier = ViewBindings.findChildViewById(rootView, id);
      if (bottomBarrier == null) {
        break missingId;
      }

      id = R.id.endDivider;
      View endDivider = ViewBindings.findChildViewById(rootView, id);
      if (endDivider == null) {
        break missingId;
      }

      id = R.id.extraInfoDivider;
      View extraInfoDivider = ViewBindings.findChildViewById(rootView, id);
      if (extraInfoDivider == null) {
        break missingId;
      }

      id = R.id.extraPreviewItems;
      TableLayout extraPreviewItems = ViewBindings.findChildViewById(rootView, id);
      if (extraPreviewItems == null) {
        break missingId;
      }

      id = R.id.extraPreviewLayout;
      LinearLayout extraPreviewLayout = ViewBindings.findChildViewById(rootView, id);
      if (extraPreviewLayout == null) {
        break missingId;
      }

      id = R.id.extraRootLayoutPhone;
      LinearLayout extraRootLayoutPhone = ViewBindings.findChildViewById(rootView, id);
      if (extraRootLayoutPhone == null) {
        break missingId;
      }

      // Views that get their own binding are looked up as plain Views. The null check comes first,
      // so the nested bind below is only ever handed a found view.
      id = R.id.image_container;
      View imageContainer = ViewBindings.findChildViewById(rootView, id);
      if (imageContainer == null) {
        break missingId;
      }
      // An exception from DealIconBinding.bind is not caught here. It leaves this method directly
      // and skips the missing-id message, which covers only the ids checked in this block.
      DealIconBinding binding_imageContainer = DealIconBinding.bind(imageContainer);

      id = R.id.ll_price_area;
      View llPriceArea = ViewBindings.findChildViewById(rootView, id);
      if (llPriceArea == null) {
        break missingId;
      }
      ProductPriceBinding binding_llPriceArea = ProductPriceBinding.bind(llPriceArea);

      id = R.id.plan_info;
      TextView planInfo = ViewBindings.findChildViewById(rootView, id);
      if (planInfo == null) {
        break missingId;
      }

      id = R.id.priceStgGroup;
      ConstraintLayout priceStgGroup = ViewBindings.findChildViewById(rootView, id);
      if (priceStgGroup == null) {
        break missingId;
      }

      id = R.id.priceStgGroupChevron;
      ImageView priceStgGroupChevron = ViewBindings.findChildViewById(rootView, id);
      if (priceStgGroupChevron == null) {
        break missingId;
      }

      id = R.id.priceStgGroupItems;
      LinearLayout priceStgGroupItems = ViewBindings.findChildViewById(rootView, id);
      if (priceStgGroupItems == null) {
        break missingId;
      }

      id = R.id.priceStgGroupText;
      TextView priceStgGroupText = ViewBindings.findChildViewById(rootView, id);
      if (priceStgGroupText == null) {
        break missingId;
      }

      id = R.id.priceStgGroupTouch;
      TouchEffectGroup priceStgGroupTouch = ViewBindings.findChildViewById(rootView, id);
      if (priceStgGroupTouch == null) {
        break missingId;
      }

      id = R.id.priceStgText;
      TextView priceStgText = ViewBindings.findChildViewById(rootView, id);
      if (priceStgText == null) {
        break missingId;
      }

      id = R.id.reviewAndDelivery;
      ConstraintLayout reviewAndDelivery = ViewBindings.findChildViewById(rootView, id);
      if (reviewAndDelivery == null) {
        break missingId;
      }

      id = R.id.star_layout;
      View starLayout = ViewBindings.findChildViewById(rootView, id);
      if (starLayout == null) {
        break missingId;
      }
      // star_layout follows the same two steps: find the view, then wrap it in StarRatingBinding.
      StarRatingBinding binding_starLayout = StarRatingBinding.bind(starLayout);

      id = R.id.startDivider;
      View startDivider = ViewBindings.findChildViewById(rootView, id);
      if (startDivider == null) {
        break missingId;
      }

      id = R.id.title_container;
      View titleContainer = ViewBindings.findChildViewById(rootView, id);
      if (titleContainer == null) {
        break missingId;
      }
      IconPhoneColorBinding binding_titleContainer = IconPhoneColorBinding.bind(titleContainer);

      // tv_delivery is checked last. A layout lacking only this view still runs all twenty-one
      // earlier lookups and the four nested binds before failing.
      id = R.id.tv_delivery;
      TextView tvDelivery = ViewBindings.findChildViewById(rootView, id);
      if (tvDelivery == null) {
        break missingId;
      }

      // The constructor receives the four nested bindings in place of their raw views. The root
      // cast assumes a FrameLayout and throws ClassCastException for any other root type.
      return new PhoneProductBinding((FrameLayout) rootView, bottom1, bottom2, bottomBarrier,
          endDivider, extraInfoDivider, extraPreviewItems, extraPreviewLayout, extraRootLayoutPhone,
          binding_imageContainer, binding_llPriceArea, planInfo, priceStgGroup, priceStgGroupChevron,
          priceStgGroupItems, priceStgGroupText, priceStgGroupTouch, priceStgText, reviewAndDelivery,
          binding_starLayout, startDivider, binding_titleContainer, tvDelivery);
    }
    // Reached only by a break. getResourceName turns the stored int into a package:type/name
    // string, so a missing plan_info gives a message ending in id/plan_info.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
