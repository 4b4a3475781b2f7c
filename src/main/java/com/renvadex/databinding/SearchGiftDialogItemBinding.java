/*
 * Binds one selectable dialog row with a LinearLayout root holding an icon image, a text view, a
 * touch-effect row container and a divider. inflate creates the row and calls bind. bind resolves
 * the four ids in order and throws a NullPointerException naming the first one that is absent.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.toucheffect.TouchEffectLinearLayout;
import com.renvadex.view.GlideImageView;

public final class SearchGiftDialogItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final GlideImageView icon;

  /**
   * Bound from ViewIds.popupselect1, so the field name does not match the layout id.
   */
  @NonNull
  public final TextView popupSelectText;

  /**
   * Bound from ViewIds.popupselect1_layout.
   */
  @NonNull
  public final TouchEffectLinearLayout popupSelectLayout;

  @NonNull
  public final View topDivider;

  /**
   * Takes views that are already resolved; bind ensures they are non-null before calling this.
   */
  public SearchGiftDialogItemBinding(@NonNull LinearLayout rootView, @NonNull GlideImageView icon,
      @NonNull TextView popupSelectText, @NonNull TouchEffectLinearLayout popupSelectLayout,
      @NonNull View topDivider) {
    this.rootView = rootView;
    this.icon = icon;
    this.popupSelectText = popupSelectText;
    this.popupSelectLayout = popupSelectLayout;
    this.topDivider = topDivider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  public static SearchGiftDialogItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  public static SearchGiftDialogItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; attaching happens by hand below and only on
    // request.
    View root = inflater.inflate(LayoutIds.search_gift_dialog_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SearchGiftDialogItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each lookup records its id first, so a break reports the first failure. If icon resolves but
    // popupselect1 does not, the error names ViewIds.popupselect1 and the layout and divider are
    // not searched.
    missingId: {
      id = ViewIds.icon;
      GlideImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = ViewIds.popupselect1;
      TextView popupSelectText = ViewBindings.findChildViewById(rootView, id);
      if (popupSelectText == null) {
        break missingId;
      }

      id = ViewIds.popupselect1_layout;
      TouchEffectLinearLayout popupSelectLayout = ViewBindings.findChildViewById(rootView, id);
      if (popupSelectLayout == null) {
        break missingId;
      }

      id = ViewIds.topDivider;
      View topDivider = ViewBindings.findChildViewById(rootView, id);
      if (topDivider == null) {
        break missingId;
      }

      // Reached only when all four views exist; the root must be a LinearLayout or the cast
      // throws.
      return new SearchGiftDialogItemBinding((LinearLayout) rootView, icon, popupSelectText,
          popupSelectLayout, topDivider);
    }
    // Resolves the failing id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
