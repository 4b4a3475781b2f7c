/*
 * Binds the layout that hosts an HtmlAdView. inflate builds the view tree, optionally adds it to a
 * parent, and passes the root to bind. bind finds the HtmlAdView by id and returns it with the
 * root, or throws an exception naming the missing id.
 */
package com.skplanet.skpad.benefit.presentation.feed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.skplanet.skpad.benefit.presentation.feed.R;
import com.skplanet.skpad.benefit.presentation.feed.ad.HtmlAdView;

/**
 * A view binding class for skpad_view_html_view.xml.
 */
public final class SkpadViewHtmlViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final HtmlAdView htmlView;

  public SkpadViewHtmlViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull HtmlAdView htmlView) {
    this.rootView = rootView;
    this.htmlView = htmlView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SkpadViewHtmlViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SkpadViewHtmlViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so that bind gets the layout root. When asked to, it is then
    // added to the parent, keeping the parent's layout params.
    View root = inflater.inflate(R.layout.skpad_view_html_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SkpadViewHtmlViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.htmlView;
      // The generic lookup is assigned to an HtmlAdView. A view found under this id that has
      // another type fails with ClassCastException instead of returning null.
      HtmlAdView htmlView = ViewBindings.findChildViewById(rootView, id);
      if (htmlView == null) {
        break missingId;
      }

      // The layout root has to be a ConstraintLayout for this cast to succeed.
      return new SkpadViewHtmlViewBinding((ConstraintLayout) rootView, htmlView);
    }
    // If the view is missing, its numeric id is turned into its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
