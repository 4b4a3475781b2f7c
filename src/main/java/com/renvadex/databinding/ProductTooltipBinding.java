/*
 * Binds the product_tooltip layout, whose FrameLayout root holds a text view, a background view, a
 * tail image and a touch view. inflate builds the tree from R.layout.product_tooltip and passes it
 * to bind. bind resolves the four children in order and either returns a binding holding all of
 * them or throws on the first id that is absent from the tree.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.R;
import com.renvadex.ViewIds;

/**
 * Holds the views of layout product_tooltip, written from its callers: each field is a view they
 * use, found by its id.
 */
public final class ProductTooltipBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView textView;

  /**
   * Typed only as View, so callers get no widget-specific methods from it; the same holds for
   * touchView.
   */
  @NonNull
  public final View backgroundView;

  @NonNull
  public final ImageView tailImage;

  @NonNull
  public final View touchView;

  private ProductTooltipBinding(@NonNull FrameLayout rootView, @NonNull TextView textView, @NonNull
      View backgroundView, @NonNull ImageView tailImage, @NonNull View touchView) {
    this.rootView = rootView;
    this.textView = textView;
    this.backgroundView = backgroundView;
    this.tailImage = tailImage;
    this.touchView = touchView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductTooltipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProductTooltipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given, the inflater uses it only to build the root's layout params, because
    // attaching is passed as false.
    View root = inflater.inflate(R.layout.product_tooltip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks the views up in field order; the first missing one is reported by its resource name.
   */
  @NonNull
  public static ProductTooltipBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Three of the ids come from ViewIds and one, tailImage, from R.id. All four must be present
      // beneath rootView for bind to succeed.
      id = ViewIds.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = ViewIds.backgroundView;
      View backgroundView = ViewBindings.findChildViewById(rootView, id);
      if (backgroundView == null) {
        break missingId;
      }

      id = R.id.tailImage;
      ImageView tailImage = ViewBindings.findChildViewById(rootView, id);
      if (tailImage == null) {
        break missingId;
      }

      id = ViewIds.touchView;
      View touchView = ViewBindings.findChildViewById(rootView, id);
      if (touchView == null) {
        break missingId;
      }

      // The root is cast, not looked up, so the view passed to bind must be the layout's own
      // FrameLayout root and not a parent that contains it.
      return new ProductTooltipBinding((FrameLayout) rootView, textView, backgroundView, tailImage,
          touchView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
