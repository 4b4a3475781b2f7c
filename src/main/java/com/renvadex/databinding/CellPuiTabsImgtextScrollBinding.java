/*
 * Binds one tab of an image-and-text tab strip. The tab has a focus line, an image, an inner
 * FrameLayout and a label under a TouchEffectFrameLayout root. inflate builds the layout and
 * passes its root to bind. bind finds the four children by ID in a fixed order and casts the root.
 * The binding carries two separate frame views: root, which is the whole tab, and rootView, which
 * is a child found by ID.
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
import com.renvadex.toucheffect.TouchEffectFrameLayout;
import com.renvadex.view.GlideImageView;

public final class CellPuiTabsImgtextScrollBinding implements ViewBinding {
  @NonNull
  public final TouchEffectFrameLayout root;

  @NonNull
  public final View focusLine;

  @NonNull
  public final GlideImageView img;

  /**
   * This is a child of root, found under ViewIds.rootView; it is not the view returned by getRoot.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView text;

  public CellPuiTabsImgtextScrollBinding(@NonNull TouchEffectFrameLayout root,
      @NonNull View focusLine, @NonNull GlideImageView img, @NonNull FrameLayout rootView,
      @NonNull TextView text) {
    this.root = root;
    this.focusLine = focusLine;
    this.img = img;
    this.rootView = rootView;
    this.text = text;
  }

  @Override
  @NonNull
  public TouchEffectFrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static CellPuiTabsImgtextScrollBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, layout_ attributes on the tab root are not applied until a caller adds
    // the view to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellPuiTabsImgtextScrollBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes LayoutParams. The addView below attaches the view, so a true flag
    // needs a non-null parent or addView throws NullPointerException.
    View root = inflater.inflate(LayoutIds.cell_pui_tabs_imgtext_scroll, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellPuiTabsImgtextScrollBinding bind(@NonNull View rootView) {
    // Breaks out to report the first missing view.
    int id;
    missingId: {
      id = ViewIds.focusLine;
      View focusLine = ViewBindings.findChildViewById(rootView, id);
      if (focusLine == null) {
        break missingId;
      }

      id = ViewIds.img;
      GlideImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = ViewIds.rootView;
      // The trailing underscore keeps this child apart from the rootView parameter. The parameter
      // is still needed for the later lookups and for the cast of the tab root.
      FrameLayout rootView_ = ViewBindings.findChildViewById(rootView, id);
      if (rootView_ == null) {
        break missingId;
      }

      id = ViewIds.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // rootView, the parameter, becomes root, and rootView_, the child, becomes the rootView
      // field. The cast requires a TouchEffectFrameLayout root.
      return new CellPuiTabsImgtextScrollBinding((TouchEffectFrameLayout) rootView, focusLine, img,
          rootView_, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
