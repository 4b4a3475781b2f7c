/*
 * Binds a check row whose root is a LinearLayout and which holds an image, a touch-effect
 * container and a title text. There is no inflate method, so the caller inflates the layout
 * elsewhere and passes its root to bind. bind resolves the three children and returns them in one
 * object whose fields are final, or throws if any child is absent.
 */
package com.renvadex.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.ViewIds;
import com.renvadex.toucheffect.TouchEffectLinearLayout;

public final class CheckItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final ImageView check1Img;

  @NonNull
  public final TouchEffectLinearLayout itemLayout;

  @NonNull
  public final TextView title1Text;

  public CheckItemBinding(@NonNull LinearLayout root, @NonNull ImageView check1Img,
      @NonNull TouchEffectLinearLayout itemLayout, @NonNull TextView title1Text) {
    this.root = root;
    this.check1Img = check1Img;
    this.itemLayout = itemLayout;
    this.title1Text = title1Text;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  /**
   * Precondition: rootView must itself be a LinearLayout, because the last step casts it; a root
   * of another type throws ClassCastException even when all three children are present.
   */
  @NonNull
  public static CheckItemBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so the failure message can name it
    int id;
    // Lookups run check1_img, item_layout, title1_text. The first missing one is named in the
    // NullPointerException thrown.
    missingId: {
      id = ViewIds.check1_img;
      ImageView check1Img = ViewBindings.findChildViewById(rootView, id);
      if (check1Img == null) {
        break missingId;
      }

      id = ViewIds.item_layout;
      TouchEffectLinearLayout itemLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemLayout == null) {
        break missingId;
      }

      id = ViewIds.title1_text;
      TextView title1Text = ViewBindings.findChildViewById(rootView, id);
      if (title1Text == null) {
        break missingId;
      }

      return new CheckItemBinding((LinearLayout) rootView, check1Img, itemLayout, title1Text);
    }
    // Control reaches here only through a break, and every break follows an assignment to id, so
    // id names the child that was just found missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
