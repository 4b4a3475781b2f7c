/*
 * Binds a tag cell layout: a PuiFrameLayout root with a single touch-effect text view, title1.
 * inflate creates the tree and bind finds title1 under the root, returning the binding or throwing
 * an exception that names the missing id.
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
import com.renvadex.toucheffect.TouchEffectTextView;

public final class ContentsScrollTagBinding implements ViewBinding {
  @NonNull
  public final PuiFrameLayout rootView;

  @NonNull
  public final TouchEffectTextView title1;

  public ContentsScrollTagBinding(@NonNull PuiFrameLayout rootView,
      @NonNull TouchEffectTextView title1) {
    this.rootView = rootView;
    this.title1 = title1;
  }

  @Override
  @NonNull
  public PuiFrameLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for a detached inflate with no parent, so the root gets no container layout params.
   */
  public static ContentsScrollTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ContentsScrollTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater; attaching happens just below through addView,
    // which needs parent to be non-null.
    View root = inflater.inflate(R.layout.cell_pui_contentsscroll_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ContentsScrollTagBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.title1;
      TouchEffectTextView title1 = ViewBindings.findChildViewById(rootView, id);
      if (title1 == null) {
        break missingId;
      }

      // A root of any type other than PuiFrameLayout makes this cast throw ClassCastException.
      return new ContentsScrollTagBinding((PuiFrameLayout) rootView, title1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
