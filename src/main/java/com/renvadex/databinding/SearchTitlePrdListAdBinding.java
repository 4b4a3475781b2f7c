/*
 * Binds a search result cell with a store header and three product items, rooted at a FrameLayout.
 * inflate and inflateWith build the layout and call bind. bind resolves each child by id and, for
 * the three item slots, also builds a nested DescImageBinding over that child's subtree. The
 * result is a binding that contains bindings: item0, item1 and item2 give typed access to views
 * one level deeper.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;

public final class SearchTitlePrdListAdBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView adIcon;

  /**
   * Nested binding for the subtree under id item0, built by DescImageBinding.bind during this
   * class's bind; item1 and item2 follow the same pattern.
   */
  @NonNull
  public final DescImageBinding item0;

  @NonNull
  public final DescImageBinding item1;

  @NonNull
  public final DescImageBinding item2;

  /**
   * A Space view under id space; it is still required, so removing it from the layout makes bind
   * throw.
   */
  @NonNull
  public final Space space;

  @NonNull
  public final ImageView storeIcon;

  @NonNull
  public final ConstraintLayout storeLayout;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final TextView title;

  public SearchTitlePrdListAdBinding(@NonNull FrameLayout rootView, @NonNull ImageView adIcon,
      @NonNull DescImageBinding item0, @NonNull DescImageBinding item1,
      @NonNull DescImageBinding item2, @NonNull Space space, @NonNull ImageView storeIcon,
      @NonNull ConstraintLayout storeLayout, @NonNull TextView subTitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.adIcon = adIcon;
    this.item0 = item0;
    this.item1 = item1;
    this.item2 = item2;
    this.space = space;
    this.storeIcon = storeIcon;
    this.storeLayout = storeLayout;
    this.subTitle = subTitle;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and no attach, so the root is inflated without layout params from any
   * parent; callers that need those should use inflateWith.
   */
  public static SearchTitlePrdListAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateWith(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true. bind throws if any child, including
   * item0 to item2, is missing.
   */
  public static SearchTitlePrdListAdBinding inflateWith(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.cell_search_title_prdhlist_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Any attach happens before bind, so a bind failure leaves the root inside parent.
    return bind(root);
  }

  public static SearchTitlePrdListAdBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      id = ViewIds.adIcon;
      ImageView adIcon = ViewBindings.findChildViewById(rootView, id);
      if (adIcon == null) {
        break missingId;
      }

      // item0 is looked up as a plain View because only its subtree matters; the nested bind below
      // decides what must be inside it.
      id = ViewIds.item0;
      View item0 = ViewBindings.findChildViewById(rootView, id);
      if (item0 == null) {
        break missingId;
      }
      // Runs before item1 is looked up, so a failure inside DescImageBinding.bind surfaces from
      // that call, ahead of any missing-id check for the later children.
      DescImageBinding binding_item0 = DescImageBinding.bind(item0);

      id = ViewIds.item1;
      View item1 = ViewBindings.findChildViewById(rootView, id);
      if (item1 == null) {
        break missingId;
      }
      DescImageBinding binding_item1 = DescImageBinding.bind(item1);

      id = ViewIds.item2;
      View item2 = ViewBindings.findChildViewById(rootView, id);
      if (item2 == null) {
        break missingId;
      }
      DescImageBinding binding_item2 = DescImageBinding.bind(item2);

      id = ViewIds.space;
      Space space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = ViewIds.storeIcon;
      ImageView storeIcon = ViewBindings.findChildViewById(rootView, id);
      if (storeIcon == null) {
        break missingId;
      }

      id = ViewIds.storeLayout;
      ConstraintLayout storeLayout = ViewBindings.findChildViewById(rootView, id);
      if (storeLayout == null) {
        break missingId;
      }

      id = ViewIds.subTitle;
      TextView subTitle = ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      id = ViewIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Casts the root to FrameLayout only after all nine lookups and three nested binds pass.
      return new SearchTitlePrdListAdBinding((FrameLayout) rootView, adIcon, binding_item0,
          binding_item1, binding_item2, space, storeIcon, storeLayout, subTitle, title);
    }
    // Throws naming only the first missing id in lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
