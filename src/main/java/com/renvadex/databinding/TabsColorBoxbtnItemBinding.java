/*
 * Binds a color box tab button layout: a root frame holding a title text view and four line views.
 * inflate creates the tree and bind checks the five named children, reusing the root itself as the
 * container field.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.toucheffect.TouchEffectTextView;

public final class TabsColorBoxbtnItemBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final View bottomLine;

  /**
   * The same object as rootView, because bind passes the root for both constructor parameters.
   */
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final View leftLine;

  @NonNull
  public final View rightLine;

  @NonNull
  public final TouchEffectTextView titleTextView;

  @NonNull
  public final View topLine;

  public TabsColorBoxbtnItemBinding(@NonNull FrameLayout rootView, @NonNull View bottomLine,
      @NonNull FrameLayout container, @NonNull View leftLine, @NonNull View rightLine,
      @NonNull TouchEffectTextView titleTextView, @NonNull View topLine) {
    this.rootView = rootView;
    this.bottomLine = bottomLine;
    this.container = container;
    this.leftLine = leftLine;
    this.rightLine = rightLine;
    this.titleTextView = titleTextView;
    this.topLine = topLine;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates detached so parent can supply layout params, then adds the view by hand only when
   * attachToParent is true. A true flag with a null parent fails at addView.
   */
  public static TabsColorBoxbtnItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.cell_pui_tabs_color_boxbtn_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * findChildViewById searches only below the root, so container, being the root, comes from a
   * cast rather than a lookup. That cast runs after the bottomLine check and throws
   * ClassCastException for a root that is not a FrameLayout.
   */
  public static TabsColorBoxbtnItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.bottomLine;
      View bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      // The root view itself serves as the container.
      FrameLayout container = (FrameLayout) rootView;

      id = ViewIds.leftLine;
      View leftLine = ViewBindings.findChildViewById(rootView, id);
      if (leftLine == null) {
        break missingId;
      }

      id = ViewIds.rightLine;
      View rightLine = ViewBindings.findChildViewById(rootView, id);
      if (rightLine == null) {
        break missingId;
      }

      id = ViewIds.titleTextView;
      TouchEffectTextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = ViewIds.topLine;
      View topLine = ViewBindings.findChildViewById(rootView, id);
      if (topLine == null) {
        break missingId;
      }

      // container fills both the rootView and the container parameters, so getRoot() and container
      // return one object.
      return new TabsColorBoxbtnItemBinding(container, bottomLine, container, leftLine,
          rightLine, titleTextView, topLine);
    }
    // Only a failed child lookup gets here, so id always holds one of the five ViewIds values
    // checked above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
