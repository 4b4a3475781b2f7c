/*
 * Binds the cell_search_t_lounge_product_item_last layout, a FrameLayout root holding a
 * HorizontalScrollView, a touch-effect "more" row and a TextView. inflate creates the tree, and
 * bind resolves the three children by id. It returns a binding only when all three are found, and
 * otherwise throws a NullPointerException naming the first one missing.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.R;
import com.renvadex.toucheffect.TouchEffectLinearLayout;

public final class TLoungeProductItemBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * Exposed as the HorizontalScrollView itself, so the scroll position and the view's single child
   * are reached through this field.
   */
  @NonNull
  public final HorizontalScrollView hScrollView;

  @NonNull
  public final TouchEffectLinearLayout moreLayout;

  @NonNull
  public final TextView text;

  public TLoungeProductItemBinding(@NonNull FrameLayout rootView,
      @NonNull HorizontalScrollView hScrollView, @NonNull TouchEffectLinearLayout moreLayout,
      @NonNull TextView text) {
    this.rootView = rootView;
    this.hScrollView = hScrollView;
    this.moreLayout = moreLayout;
    this.text = text;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TLoungeProductItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TLoungeProductItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only provides layout params at inflation time. Attaching is done by the addView
    // below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.cell_search_t_lounge_product_item_last, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TLoungeProductItemBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // These ids are camel case (hScrollView, moreLayout) while text is a single word. The layout
      // must declare exactly these ids, or bind reports them as missing.
      id = R.id.hScrollView;
      HorizontalScrollView hScrollView = ViewBindings.findChildViewById(rootView, id);
      if (hScrollView == null) {
        break missingId;
      }

      id = R.id.moreLayout;
      TouchEffectLinearLayout moreLayout = ViewBindings.findChildViewById(rootView, id);
      if (moreLayout == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // The cast requires the root to be a FrameLayout or a subclass of it. Any other root type
      // throws ClassCastException after all three lookups succeed.
      return new TLoungeProductItemBinding((FrameLayout) rootView, hScrollView, moreLayout, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
