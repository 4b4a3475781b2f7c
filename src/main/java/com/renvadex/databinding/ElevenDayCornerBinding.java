/*
 * Binds the cell_pui_contents_11day_corner layout, rooted in a PuiFrameLayout, to its horizontal
 * recycler, touch-effect image and ConstraintLayout. inflate creates the tree and passes its root
 * to bind. bind resolves the three children in a fixed order and throws naming the first one not
 * found, so a built binding never holds a null view.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.pui.PuiFrameLayout;
import com.renvadex.toucheffect.TouchEffectGlideImageView;
import com.renvadex.view.HorizontalRecyclerView;

public final class ElevenDayCornerBinding implements ViewBinding {
  @NonNull
  public final PuiFrameLayout rootView;

  @NonNull
  public final HorizontalRecyclerView iconContainer;

  @NonNull
  public final TouchEffectGlideImageView image;

  @NonNull
  public final ConstraintLayout layout;

  public ElevenDayCornerBinding(@NonNull PuiFrameLayout rootView,
      @NonNull HorizontalRecyclerView iconContainer,
      @NonNull TouchEffectGlideImageView image, @NonNull ConstraintLayout layout) {
    this.rootView = rootView;
    this.iconContainer = iconContainer;
    this.image = image;
    this.layout = layout;
  }

  @Override
  @NonNull
  public PuiFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ElevenDayCornerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ElevenDayCornerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned view is the layout root itself. attachToParent then adds
    // it to parent, which must be non-null in that case.
    View root = inflater.inflate(LayoutIds.cell_pui_contents_11day_corner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ElevenDayCornerBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = ViewIds.icon_container;
      // findChildViewById searches the root's children and their subtrees, not the root itself. It
      // returns null when nothing matches, and the check below turns that into the failure path.
      HorizontalRecyclerView iconContainer = ViewBindings.findChildViewById(rootView, id);
      if (iconContainer == null) {
        break missingId;
      }

      id = ViewIds.image;
      TouchEffectGlideImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = ViewIds.layout;
      ConstraintLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      // Only reached once all three lookups succeeded. The root cast fails with ClassCastException
      // for any other root type.
      return new ElevenDayCornerBinding((PuiFrameLayout) rootView, iconContainer, image, layout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
