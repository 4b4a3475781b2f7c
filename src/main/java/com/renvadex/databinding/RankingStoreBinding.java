/*
 * Binds cell_pui_contents_ranking_store, a PuiFrameLayout root with ten required children: a
 * button, an icon image, a divider view, a Glide image view, a touch-effect constraint layout,
 * three text views, a LinearLayout and a ConstraintLayout Group. The one-argument inflate
 * delegates to the three-argument one, which inflates, optionally attaches and calls bind. bind
 * resolves every ID and either builds the object or throws naming the first missing view.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.R;
import com.renvadex.pui.PuiFrameLayout;
import com.renvadex.toucheffect.TouchEffectConstraintLayout;
import com.renvadex.view.GlideImageView;

public final class RankingStoreBinding implements ViewBinding {
  @NonNull
  public final PuiFrameLayout rootView;

  /**
   * A Button is required under R.id.bg_round_store_like; a view of another class there fails
   * bind's assignment with ClassCastException.
   */
  @NonNull
  public final Button bgRoundStoreLike;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView icStoreLike;

  @NonNull
  public final GlideImageView img;

  @NonNull
  public final TouchEffectConstraintLayout layoutContents;

  @NonNull
  public final TextView rank;

  @NonNull
  public final LinearLayout relatesContainer;

  @NonNull
  public final TextView title1;

  @NonNull
  public final TextView title2;

  /**
   * Group is a ConstraintLayout helper that applies its visibility and elevation to the views it
   * references, rather than a container holding them.
   */
  @NonNull
  public final Group viewGroupStoreLike;

  public RankingStoreBinding(@NonNull PuiFrameLayout rootView, @NonNull Button bgRoundStoreLike,
      @NonNull View divider, @NonNull ImageView icStoreLike, @NonNull GlideImageView img,
      @NonNull TouchEffectConstraintLayout layoutContents, @NonNull TextView rank,
      @NonNull LinearLayout relatesContainer, @NonNull TextView title1, @NonNull TextView title2,
      @NonNull Group viewGroupStoreLike) {
    this.rootView = rootView;
    this.bgRoundStoreLike = bgRoundStoreLike;
    this.divider = divider;
    this.icStoreLike = icStoreLike;
    this.img = img;
    this.layoutContents = layoutContents;
    this.rank = rank;
    this.relatesContainer = relatesContainer;
    this.title1 = title1;
    this.title2 = title2;
    this.viewGroupStoreLike = viewGroupStoreLike;
  }

  @Override
  @NonNull
  public PuiFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RankingStoreBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is returned detached and without layout params derived from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RankingStoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so the method returns the inflated root; with attachToParent true,
    // parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.cell_pui_contents_ranking_store, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RankingStoreBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block gives one exit for ten checks. id is set before each lookup, so after a
    // break it names the first missing view; for example, if everything but title2 is present, the
    // message ends in the resource name for R.id.title2.
    missingId: {
      id = R.id.bg_round_store_like;
      Button bgRoundStoreLike = ViewBindings.findChildViewById(rootView, id);
      if (bgRoundStoreLike == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.ic_store_like;
      ImageView icStoreLike = ViewBindings.findChildViewById(rootView, id);
      if (icStoreLike == null) {
        break missingId;
      }

      id = R.id.img;
      GlideImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.layout_contents;
      TouchEffectConstraintLayout layoutContents = ViewBindings.findChildViewById(rootView, id);
      if (layoutContents == null) {
        break missingId;
      }

      id = R.id.rank;
      TextView rank = ViewBindings.findChildViewById(rootView, id);
      if (rank == null) {
        break missingId;
      }

      id = R.id.relatesContainer;
      LinearLayout relatesContainer = ViewBindings.findChildViewById(rootView, id);
      if (relatesContainer == null) {
        break missingId;
      }

      id = R.id.title1;
      TextView title1 = ViewBindings.findChildViewById(rootView, id);
      if (title1 == null) {
        break missingId;
      }

      id = R.id.title2;
      TextView title2 = ViewBindings.findChildViewById(rootView, id);
      if (title2 == null) {
        break missingId;
      }

      id = R.id.view_group_store_like;
      Group viewGroupStoreLike = ViewBindings.findChildViewById(rootView, id);
      if (viewGroupStoreLike == null) {
        break missingId;
      }

      // Runs only after all ten lookups returned non-null; the root must be a PuiFrameLayout for
      // the cast.
      return new RankingStoreBinding((PuiFrameLayout) rootView, bgRoundStoreLike, divider,
          icStoreLike, img, layoutContents, rank, relatesContainer, title1, title2,
          viewGroupStoreLike);
    }
    // The NullPointerException carries the resource name rather than the raw integer, so the
    // message shows which view was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
