/*
 * Binds the cell_pui_contents_rowlist_title_more_item layout, whose LinearLayout root holds a
 * TextView and a TouchEffectTextView. inflate creates the tree and hands its root to bind, which
 * finds both children in order and returns the binding only when both exist. The @NonNull and
 * @Nullable marks serve static analysis and add no runtime checks.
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
import com.renvadex.toucheffect.TouchEffectTextView;

public final class CellPuiContentsRowlistTitleMoreItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvEventWinnerDate;

  @NonNull
  public final TouchEffectTextView tvEventWinnerTitle;

  public CellPuiContentsRowlistTitleMoreItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvEventWinnerDate, @NonNull TouchEffectTextView tvEventWinnerTitle) {
    this.rootView = rootView;
    this.tvEventWinnerDate = tvEventWinnerDate;
    this.tvEventWinnerTitle = tvEventWinnerTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and no attach, so the root stays detached and its XML layout_ attributes
   * have no parent to apply to.
   */
  public static CellPuiContentsRowlistTitleMoreItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static CellPuiContentsRowlistTitleMoreItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.cell_pui_contents_rowlist_title_more_item, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null despite its @Nullable mark, or addView
      // throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  public static CellPuiContentsRowlistTitleMoreItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id still in 'id'.
    int id;
    missingId: {
      id = ViewIds.tv_event_winner_date;
      TextView tvEventWinnerDate = ViewBindings.findChildViewById(rootView, id);
      if (tvEventWinnerDate == null) {
        break missingId;
      }

      id = ViewIds.tv_event_winner_title;
      TouchEffectTextView tvEventWinnerTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvEventWinnerTitle == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after both lookups succeed, so a root of another
      // class throws ClassCastException here.
      return new CellPuiContentsRowlistTitleMoreItemBinding((LinearLayout) rootView, tvEventWinnerDate,
          tvEventWinnerTitle);
    }
    // bind throws a NullPointerException naming the missing view, so it never returns null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
