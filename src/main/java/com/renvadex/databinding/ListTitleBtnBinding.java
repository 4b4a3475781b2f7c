/*
 * Binds the list-title-button cell under a PuiFrameLayout root. inflate builds it from
 * LayoutIds.cell_pui_contents_list_title_btn. bind resolves twelve IDs in a fixed order and throws
 * on the first miss. The views found under product_1 and product_2 are each bound again through
 * ProductInfoBinding.bind, so both entries are exposed as nested bindings of the same shape.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.pui.PuiFrameLayout;
import com.renvadex.toucheffect.TouchEffectConstraintLayout;
import com.renvadex.toucheffect.TouchEffectGlideImageView;
import com.renvadex.toucheffect.TouchEffectTextView;

public final class ListTitleBtnBinding implements ViewBinding {
  /**
   * Named rootView rather than root as in the sibling bindings; getRoot returns it.
   */
  @NonNull
  public final PuiFrameLayout rootView;

  @NonNull
  public final TouchEffectGlideImageView bannerItem;

  @NonNull
  public final ImageView btnArrow;

  @NonNull
  public final TouchEffectConstraintLayout btnLayout;

  @NonNull
  public final TextView btnTitle;

  @NonNull
  public final View divider;

  /**
   * product1 and product2 both come from ProductInfoBinding.bind applied to two different views,
   * so they share one structure but refer to separate subtrees.
   */
  @NonNull
  public final ProductInfoBinding product1;

  @NonNull
  public final ProductInfoBinding product2;

  @NonNull
  public final LinearLayout productLayout;

  @NonNull
  public final ImageView rightChevron;

  @NonNull
  public final TouchEffectTextView subTitle;

  @NonNull
  public final TouchEffectTextView title;

  @NonNull
  public final LinearLayout titleLayout;

  public ListTitleBtnBinding(@NonNull PuiFrameLayout rootView,
      @NonNull TouchEffectGlideImageView bannerItem, @NonNull ImageView btnArrow,
      @NonNull TouchEffectConstraintLayout btnLayout, @NonNull TextView btnTitle,
      @NonNull View divider, @NonNull ProductInfoBinding product1,
      @NonNull ProductInfoBinding product2, @NonNull LinearLayout productLayout,
      @NonNull ImageView rightChevron, @NonNull TouchEffectTextView subTitle,
      @NonNull TouchEffectTextView title, @NonNull LinearLayout titleLayout) {
    this.rootView = rootView;
    this.bannerItem = bannerItem;
    this.btnArrow = btnArrow;
    this.btnLayout = btnLayout;
    this.btnTitle = btnTitle;
    this.divider = divider;
    this.product1 = product1;
    this.product2 = product2;
    this.productLayout = productLayout;
    this.rightChevron = rightChevron;
    this.subTitle = subTitle;
    this.title = title;
    this.titleLayout = titleLayout;
  }

  @Override
  @NonNull
  public PuiFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListTitleBtnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListTitleBtnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent only for layout parameters. Attaching is explicit, so the returned
    // binding always wraps the cell root.
    View root = inflater.inflate(LayoutIds.cell_pui_contents_list_title_btn, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListTitleBtnBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each search, so the error reports the exact view that was absent.
    // Example: with banner_item through divider all found but product_1 missing, the block exits
    // with id equal to ViewIds.product_1.
    missingId: {
      id = ViewIds.banner_item;
      TouchEffectGlideImageView bannerItem = (TouchEffectGlideImageView)ViewBindings.findChildViewById(rootView, id);
      if (bannerItem == null) {
        break missingId;
      }

      id = ViewIds.btn_arrow;
      ImageView btnArrow = (ImageView)ViewBindings.findChildViewById(rootView, id);
      if (btnArrow == null) {
        break missingId;
      }

      id = ViewIds.btn_layout;
      TouchEffectConstraintLayout btnLayout = (TouchEffectConstraintLayout)ViewBindings.findChildViewById(rootView, id);
      if (btnLayout == null) {
        break missingId;
      }

      id = ViewIds.btn_title;
      TextView btnTitle = (TextView)ViewBindings.findChildViewById(rootView, id);
      if (btnTitle == null) {
        break missingId;
      }

      id = ViewIds.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ViewIds.product_1;
      View product1;
      // Fetched as a plain View; its inner views are resolved by the nested bind below.
      product1 = ViewBindings.findChildViewById(rootView, id);
      if (product1 == null) {
        break missingId;
      }
      // Runs as soon as product_1 is confirmed, so a failure in its inner lookups surfaces before
      // product_2 or any later ID is checked.
      ProductInfoBinding binding_product1 = ProductInfoBinding.bind(product1);

      id = ViewIds.product_2;
      View product2;
      product2 = ViewBindings.findChildViewById(rootView, id);
      if (product2 == null) {
        break missingId;
      }
      ProductInfoBinding binding_product2 = ProductInfoBinding.bind(product2);

      id = ViewIds.product_layout;
      LinearLayout productLayout = (LinearLayout)ViewBindings.findChildViewById(rootView, id);
      if (productLayout == null) {
        break missingId;
      }

      id = ViewIds.right_chevron;
      ImageView rightChevron = (ImageView)ViewBindings.findChildViewById(rootView, id);
      if (rightChevron == null) {
        break missingId;
      }

      id = ViewIds.subTitle;
      TouchEffectTextView subTitle = (TouchEffectTextView)ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      id = ViewIds.title;
      // ViewIds.title is cast to TouchEffectTextView here, whereas other bindings cast the same ID
      // to TextView; a plain TextView in this layout would fail this cast.
      TouchEffectTextView title = (TouchEffectTextView)ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ViewIds.title_layout;
      LinearLayout titleLayout = (LinearLayout)ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      // The order of arguments must match the constructor's parameters. Neighbouring parameters of
      // equal type, such as the two ProductInfoBinding values or two LinearLayouts, would compile
      // swapped but bind the wrong subtrees.
      return new ListTitleBtnBinding((PuiFrameLayout) rootView, bannerItem, btnArrow, btnLayout,
          btnTitle, divider, binding_product1, binding_product2, productLayout, rightChevron,
          subTitle, title, titleLayout);
    }
    // Converts the failing ID into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
