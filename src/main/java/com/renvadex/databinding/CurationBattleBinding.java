/*
 * Binds a curation cell rooted in a FrameLayout. It holds the bottom-row views (a barrier, two
 * texts, a touch-effect container and two icons), a guideline, and two included sections, item0
 * and item1, each wrapped in a PriceInfoBinding2. inflate builds the layout resource
 * cell_search_curation_battle, adds it to the parent if asked, and then hands the root to bind.
 * bind looks up each child in a fixed order and stops at the first one missing, reporting that
 * child's resource name in a NullPointerException. The fields are final and set once, so a binding
 * keeps pointing at the views it found when bind ran.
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
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.toucheffect.TouchEffectConstraintLayout;

public final class CurationBattleBinding implements ViewBinding {
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final Barrier bottomBarrier;

  @NonNull
  public final TextView bottomCollectionSubtitle;

  @NonNull
  public final TextView bottomCollectionText;

  @NonNull
  public final TouchEffectConstraintLayout bottomContainer;

  @NonNull
  public final ImageView bottomIcArrow;

  @NonNull
  public final ImageView bottomIcCollection;

  @NonNull
  public final Guideline guideline;

  /**
   * item0 and item1 are bindings over the included sections rather than raw views, so their inner
   * children are reached through these objects.
   */
  @NonNull
  public final PriceInfoBinding2 item0;

  @NonNull
  public final PriceInfoBinding2 item1;

  public CurationBattleBinding(@NonNull FrameLayout root, @NonNull Barrier bottomBarrier,
      @NonNull TextView bottomCollectionSubtitle, @NonNull TextView bottomCollectionText,
      @NonNull TouchEffectConstraintLayout bottomContainer, @NonNull ImageView bottomIcArrow,
      @NonNull ImageView bottomIcCollection, @NonNull Guideline guideline,
      @NonNull PriceInfoBinding2 item0, @NonNull PriceInfoBinding2 item1) {
    this.root = root;
    this.bottomBarrier = bottomBarrier;
    this.bottomCollectionSubtitle = bottomCollectionSubtitle;
    this.bottomCollectionText = bottomCollectionText;
    this.bottomContainer = bottomContainer;
    this.bottomIcArrow = bottomIcArrow;
    this.bottomIcCollection = bottomIcCollection;
    this.guideline = guideline;
    this.item0 = item0;
    this.item1 = item1;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  /**
   * Shorthand for a null parent and no attachment, which leaves LayoutInflater with no parent to
   * build the root's layout params from.
   */
  @NonNull
  public static CurationBattleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CurationBattleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag passed to inflate is always false, so the inflated root is returned rather
    // than the parent, while a non-null parent still supplies layout params. Attaching is done by
    // addView below, so attachToParent true needs a non-null parent or parent.addView throws
    // NullPointerException.
    View root = inflater.inflate(LayoutIds.cell_search_curation_battle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CurationBattleBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so the failure message can name it
    int id;
    missingId: {
      id = ViewIds.bottom_barrier;
      Barrier bottomBarrier = ViewBindings.findChildViewById(rootView, id);
      if (bottomBarrier == null) {
        break missingId;
      }

      id = ViewIds.bottom_collection_subtitle;
      TextView bottomCollectionSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (bottomCollectionSubtitle == null) {
        break missingId;
      }

      id = ViewIds.bottom_collection_text;
      TextView bottomCollectionText = ViewBindings.findChildViewById(rootView, id);
      if (bottomCollectionText == null) {
        break missingId;
      }

      id = ViewIds.bottom_container;
      TouchEffectConstraintLayout bottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomContainer == null) {
        break missingId;
      }

      id = ViewIds.bottom_ic_arrow;
      ImageView bottomIcArrow = ViewBindings.findChildViewById(rootView, id);
      if (bottomIcArrow == null) {
        break missingId;
      }

      id = ViewIds.bottom_ic_collection;
      ImageView bottomIcCollection = ViewBindings.findChildViewById(rootView, id);
      if (bottomIcCollection == null) {
        break missingId;
      }

      id = ViewIds.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      // The included sections are found as plain Views and then wrapped by PriceInfoBinding2.bind.
      // That nested bind for item0 runs before item1 is even looked up.
      id = ViewIds.item0;
      View item0 = ViewBindings.findChildViewById(rootView, id);
      if (item0 == null) {
        break missingId;
      }
      PriceInfoBinding2 binding_item0 = PriceInfoBinding2.bind(item0);

      id = ViewIds.item1;
      View item1 = ViewBindings.findChildViewById(rootView, id);
      if (item1 == null) {
        break missingId;
      }
      PriceInfoBinding2 binding_item1 = PriceInfoBinding2.bind(item1);

      // Reached only after all nine lookups succeed; the cast throws ClassCastException if the
      // root is not a FrameLayout.
      return new CurationBattleBinding((FrameLayout) rootView, bottomBarrier,
          bottomCollectionSubtitle, bottomCollectionText, bottomContainer, bottomIcArrow,
          bottomIcCollection, guideline, binding_item0, binding_item1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
