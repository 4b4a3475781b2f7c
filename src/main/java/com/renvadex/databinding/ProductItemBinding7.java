/*
 * Wraps an already inflated product item view, whose root must be a TouchEffectFrameLayout, and
 * exposes its image, title and qna_ask icon. There is no inflate method, so callers inflate the
 * layout elsewhere and pass its root to bind. bind looks up each child under that root and throws
 * a NullPointerException naming the first absent id.
 */
package com.renvadex.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.ViewIds;
import com.renvadex.toucheffect.TouchEffectFrameLayout;
import com.renvadex.view.GlideImageView;

public final class ProductItemBinding7 implements ViewBinding {
  @NonNull
  public final TouchEffectFrameLayout rootView;

  @NonNull
  public final GlideImageView prdImage;

  @NonNull
  public final TextView prdTitle;

  @NonNull
  public final ImageView qnaAsk;

  public ProductItemBinding7(@NonNull TouchEffectFrameLayout rootView,
      @NonNull GlideImageView prdImage, @NonNull TextView prdTitle, @NonNull ImageView qnaAsk) {
    this.rootView = rootView;
    this.prdImage = prdImage;
    this.prdTitle = prdTitle;
    this.qnaAsk = qnaAsk;
  }

  @Override
  @NonNull
  public TouchEffectFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductItemBinding7 bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported when that view is missing.
    int id;
    // The three lookups run in a fixed order, and any null breaks out of this block to the throw
    // below, so a second missing view is never reported.
    missingId: {
      id = ViewIds.prd_image;
      GlideImageView prdImage = ViewBindings.findChildViewById(rootView, id);
      if (prdImage == null) {
        break missingId;
      }

      id = ViewIds.prd_title;
      TextView prdTitle = ViewBindings.findChildViewById(rootView, id);
      if (prdTitle == null) {
        break missingId;
      }

      id = ViewIds.qna_ask;
      ImageView qnaAsk = ViewBindings.findChildViewById(rootView, id);
      if (qnaAsk == null) {
        break missingId;
      }

      // The root is cast only after every lookup succeeds; a root of another type throws
      // ClassCastException.
      return new ProductItemBinding7((TouchEffectFrameLayout) rootView, prdImage, prdTitle, qnaAsk);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
