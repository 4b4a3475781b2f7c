/*
 * Binds the on-air product grid cell layout. inflate creates the view tree, and bind looks up its
 * five required children by id, casts the root to PuiFrameLayout and builds the instance. A
 * missing child ends binding with a NullPointerException that names it, so every field of a
 * returned binding is non-null.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.pui.PuiFrameLayout;
import com.renvadex.toucheffect.TouchEffectFrameLayout;
import com.renvadex.toucheffect.TouchEffectLinearLayout;
import com.renvadex.view.GlideSoldOutAdultImageView;

public final class ProductGridHomeshoppingOnairBinding implements ViewBinding {
  @NonNull
  public final PuiFrameLayout rootView;

  @NonNull
  public final TextView liveText;

  @NonNull
  public final GlideSoldOutAdultImageView prdImg;

  @NonNull
  public final TouchEffectLinearLayout puiRelatesLayout;

  @NonNull
  public final TouchEffectFrameLayout screenLayout;

  @NonNull
  public final TextView timeText;

  /**
   * Only stores the given views and runs no checks, so a caller that skips bind must supply a
   * matching set itself.
   */
  public ProductGridHomeshoppingOnairBinding(@NonNull PuiFrameLayout rootView,
      @NonNull TextView liveText, @NonNull GlideSoldOutAdultImageView prdImg,
      @NonNull TouchEffectLinearLayout puiRelatesLayout,
      @NonNull TouchEffectFrameLayout screenLayout, @NonNull TextView timeText) {
    this.rootView = rootView;
    this.liveText = liveText;
    this.prdImg = prdImg;
    this.puiRelatesLayout = puiRelatesLayout;
    this.screenLayout = screenLayout;
    this.timeText = timeText;
  }

  @Override
  @NonNull
  public PuiFrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without attaching, so the root takes layout params from parent without being added to
   * it, then adds it by hand when asked. A true flag with a null parent fails at addView.
   */
  public static ProductGridHomeshoppingOnairBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.cell_pui_productgrid_homeshopping_onair, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The labeled block is left early by break on the first null lookup, with id still holding the
   * failing id. The five lookups run in field order, so only the first missing view is named.
   */
  public static ProductGridHomeshoppingOnairBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.live_text;
      TextView liveText = ViewBindings.findChildViewById(rootView, id);
      if (liveText == null) {
        break missingId;
      }

      id = ViewIds.prd_img;
      GlideSoldOutAdultImageView prdImg = ViewBindings.findChildViewById(rootView, id);
      if (prdImg == null) {
        break missingId;
      }

      id = ViewIds.pui_relates_a_04_02_layout;
      TouchEffectLinearLayout puiRelatesLayout = ViewBindings.findChildViewById(rootView, id);
      if (puiRelatesLayout == null) {
        break missingId;
      }

      id = ViewIds.screen_layout;
      TouchEffectFrameLayout screenLayout = ViewBindings.findChildViewById(rootView, id);
      if (screenLayout == null) {
        break missingId;
      }

      id = ViewIds.time_text;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      // Throws ClassCastException when the layout's root is not a PuiFrameLayout, even though
      // every child lookup succeeded.
      return new ProductGridHomeshoppingOnairBinding((PuiFrameLayout) rootView, liveText, prdImg,
          puiRelatesLayout, screenLayout, timeText);
    }
    // The failing id is turned into its resource name for the NullPointerException's message.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so inflate passes it straight through to its caller.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
