/*
 * Inflates or wraps the mart product scroll cell and exposes its views. Two of these are
 * themselves bindings: the address_layout and single_mart children are found as plain views, then
 * handed to AddressSelectBinding.bind and IconInfoBinding.bind. Both inflate overloads lead to
 * bind. bind resolves ids in field order and throws a NullPointerException naming the first absent
 * one; the root must be a FrameLayout.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.toucheffect.TouchEffectGroup;

public final class SearchMartProductScrollBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * A nested binding built from the address_layout child rather than the view itself; that child's
   * own views are reached through this object.
   */
  @NonNull
  public final AddressSelectBinding addressLayout;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final View divider;

  @NonNull
  public final TouchEffectGroup linkLayout;

  @NonNull
  public final TextView linkText;

  @NonNull
  public final RecyclerView martContainer;

  @NonNull
  public final RecyclerView prodContainer;

  /**
   * A nested binding over the single_mart child view, built the same way as addressLayout.
   */
  @NonNull
  public final IconInfoBinding singleMart;

  public SearchMartProductScrollBinding(@NonNull FrameLayout rootView,
      @NonNull AddressSelectBinding addressLayout, @NonNull ImageView arrow, @NonNull View divider,
      @NonNull TouchEffectGroup linkLayout, @NonNull TextView linkText,
      @NonNull RecyclerView martContainer, @NonNull RecyclerView prodContainer,
      @NonNull IconInfoBinding singleMart) {
    this.rootView = rootView;
    this.addressLayout = addressLayout;
    this.arrow = arrow;
    this.divider = divider;
    this.linkLayout = linkLayout;
    this.linkText = linkText;
    this.martContainer = martContainer;
    this.prodContainer = prodContainer;
    this.singleMart = singleMart;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchMartProductScrollBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchMartProductScrollBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; attachment happens below, where a null parent with
    // attachToParent true would fail.
    View root = inflater.inflate(LayoutIds.cell_search_mart_product_scroll, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchMartProductScrollBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported when that view is missing.
    int id;
    missingId: {
      id = ViewIds.address_layout;
      View addressLayout = ViewBindings.findChildViewById(rootView, id);
      if (addressLayout == null) {
        break missingId;
      }
      // Runs only after the null check, so the nested bind always receives a real view. Anything
      // that call throws is not caught here and bypasses this method's missing-id message.
      AddressSelectBinding binding_addressLayout = AddressSelectBinding.bind(addressLayout);

      id = ViewIds.arrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = ViewIds.divider;
      // Looked up as a plain View, so any view class under the divider id is accepted.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ViewIds.link_layout;
      TouchEffectGroup linkLayout = ViewBindings.findChildViewById(rootView, id);
      if (linkLayout == null) {
        break missingId;
      }

      id = ViewIds.linkText;
      TextView linkText = ViewBindings.findChildViewById(rootView, id);
      if (linkText == null) {
        break missingId;
      }

      id = ViewIds.mart_container;
      RecyclerView martContainer = ViewBindings.findChildViewById(rootView, id);
      if (martContainer == null) {
        break missingId;
      }

      id = ViewIds.prod_container;
      RecyclerView prodContainer = ViewBindings.findChildViewById(rootView, id);
      if (prodContainer == null) {
        break missingId;
      }

      id = ViewIds.single_mart;
      View singleMart = ViewBindings.findChildViewById(rootView, id);
      if (singleMart == null) {
        break missingId;
      }
      // Same pattern as the address layout: the nested bind runs only once the single_mart view is
      // known to exist.
      IconInfoBinding binding_singleMart = IconInfoBinding.bind(singleMart);

      return new SearchMartProductScrollBinding((FrameLayout) rootView, binding_addressLayout, arrow,
          divider, linkLayout, linkText, martContainer, prodContainer, binding_singleMart);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
