/*
 * Binds a related-product card made of a touch-effect item container and two title texts under a
 * RelativeLayout root. inflate builds the layout, attaches it on request, and passes the root to
 * bind. bind finds the three children by ID in a fixed order and casts the root before building
 * the binding.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.toucheffect.TouchEffectLinearLayout;

public final class CellPuiProductcardRelatesOneBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout root;

  /**
   * Found under ViewIds.itemLayout1, so the field name and the resource ID differ; searching the
   * layout for itemLayout will not find it.
   */
  @NonNull
  public final TouchEffectLinearLayout itemLayout;

  @NonNull
  public final TextView title1;

  @NonNull
  public final TextView title2;

  public CellPuiProductcardRelatesOneBinding(@NonNull RelativeLayout root,
      @NonNull TouchEffectLinearLayout itemLayout, @NonNull TextView title1,
      @NonNull TextView title2) {
    this.root = root;
    this.itemLayout = itemLayout;
    this.title1 = title1;
    this.title2 = title2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static CellPuiProductcardRelatesOneBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, layout_ attributes on the card root are not applied until a caller
    // places the view in a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellPuiProductcardRelatesOneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams. The addView below does the attaching, so a true flag
    // needs a non-null parent or addView throws NullPointerException.
    View root = inflater.inflate(LayoutIds.cell_pui_productcard_relates_one, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellPuiProductcardRelatesOneBinding bind(@NonNull View rootView) {
    // Breaks out to report the first missing view.
    int id;
    missingId: {
      // Lookups run itemLayout1, then title1, then title2. If itemLayout1 is present but both
      // titles are missing, the search stops at title1 and the message names title1.
      id = ViewIds.itemLayout1;
      TouchEffectLinearLayout itemLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemLayout == null) {
        break missingId;
      }

      id = ViewIds.title1;
      TextView title1 = ViewBindings.findChildViewById(rootView, id);
      if (title1 == null) {
        break missingId;
      }

      id = ViewIds.title2;
      TextView title2 = ViewBindings.findChildViewById(rootView, id);
      if (title2 == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout; another type throws
      // ClassCastException.
      return new CellPuiProductcardRelatesOneBinding((RelativeLayout) rootView, itemLayout, title1,
          title2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
