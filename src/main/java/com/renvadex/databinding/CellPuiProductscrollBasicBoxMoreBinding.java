/*
 * Wraps a cell whose root is a plain FrameLayout and exposes a TouchEffectLinearLayout, a TextView
 * and a second reference to the root. The three-argument inflate passes the new root to bind. bind
 * looks up moreLayout, casts the root into rootCopy, then looks up text, and constructs the holder
 * only if both children exist.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.toucheffect.TouchEffectLinearLayout;

public final class CellPuiProductscrollBasicBoxMoreBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TouchEffectLinearLayout moreLayout;

  @NonNull
  public final FrameLayout rootCopy;

  @NonNull
  public final TextView text;

  public CellPuiProductscrollBasicBoxMoreBinding(@NonNull FrameLayout rootView,
      @NonNull TouchEffectLinearLayout moreLayout, @NonNull FrameLayout rootCopy,
      @NonNull TextView text) {
    this.rootView = rootView;
    this.moreLayout = moreLayout;
    this.rootCopy = rootCopy;
    this.text = text;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  public static CellPuiProductscrollBasicBoxMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false leaves attaching to the branch below, which needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(LayoutIds.cell_pui_productscroll_basic_box_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CellPuiProductscrollBasicBoxMoreBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.moreLayout;
      TouchEffectLinearLayout moreLayout = ViewBindings.findChildViewById(rootView, id);
      if (moreLayout == null) {
        break missingId;
      }

      // The cast sits between the two lookups, so a root that is not a FrameLayout throws
      // ClassCastException before text is searched for, even when text is absent.
      FrameLayout rootCopy = (FrameLayout) rootView;

      id = ViewIds.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // rootView and rootCopy are the same object, both cast from the root passed in.
      return new CellPuiProductscrollBasicBoxMoreBinding((FrameLayout) rootView, moreLayout,
          rootCopy, text);
    }
    // Reached only via break, with id left at moreLayout or text, whichever lookup failed first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
