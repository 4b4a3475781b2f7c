/*
 * Binds cell_pui_productgrid_ranking_review_realtime, whose only required child is a product image
 * under a PuiFrameLayout root. inflate creates the tree detached, adds it to parent on request,
 * and passes it to bind. bind finds the prd_img view or throws, naming it.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.R;
import com.renvadex.pui.PuiFrameLayout;
import com.renvadex.view.GlideSoldOutAdultImageView;

public final class RankingReviewRealtimeItemBinding implements ViewBinding {
  @NonNull
  public final PuiFrameLayout rootView;

  @NonNull
  public final GlideSoldOutAdultImageView productImage;

  public RankingReviewRealtimeItemBinding(@NonNull PuiFrameLayout rootView,
      @NonNull GlideSoldOutAdultImageView productImage) {
    this.rootView = rootView;
    this.productImage = productImage;
  }

  @Override
  @NonNull
  public PuiFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RankingReviewRealtimeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cell_pui_productgrid_ranking_review_realtime, parent, false);
    // parent must be non-null when attachToParent is true. The cell is attached before bind, so it
    // remains in parent if bind throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RankingReviewRealtimeItemBinding bind(@NonNull View rootView) {
    // Throws a NullPointerException naming the missing child view.
    int id;
    missingId: {
      id = R.id.prd_img;
      GlideSoldOutAdultImageView productImage = ViewBindings.findChildViewById(rootView, id);
      if (productImage == null) {
        break missingId;
      }

      // The cast requires the layout root to be a PuiFrameLayout. Otherwise a ClassCastException
      // is thrown rather than the NullPointerException below.
      return new RankingReviewRealtimeItemBinding((PuiFrameLayout) rootView, productImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
