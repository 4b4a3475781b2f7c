/*
 * Ties a LinearLayout-rooted keyword ranking row to its rank text, status image, subtitle and
 * title. inflate inflates layout_keyword_ranking_list_item and passes the root to bind, which
 * looks up the four children by id in order and returns a holder or throws a NullPointerException
 * naming the first id it could not find.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.ViewIds;
import com.renvadex.LayoutIds;

public final class LayoutKeywordRankingListItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView rankText;

  @NonNull
  public final ImageView statusImg;

  @NonNull
  public final TextView subTitleText;

  @NonNull
  public final TextView titleText;

  public LayoutKeywordRankingListItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView rankText, @NonNull ImageView statusImg, @NonNull TextView subTitleText,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.rankText = rankText;
    this.statusImg = statusImg;
    this.subTitleText = subTitleText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutKeywordRankingListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params here; the view is not attached by this call.
    View root = inflater.inflate(LayoutIds.layout_keyword_ranking_list_item, parent, false);
    // A null parent with attachToParent true makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // A missing child makes bind throw after the view may already have been added to parent.
    return bind(root);
  }

  @NonNull
  public static LayoutKeywordRankingListItemBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with id holding that view's id.
    int id;
    missingId: {
      // Lookups stop at the first miss: with rank_text and title_text both absent, only rank_text
      // is reported.
      id = ViewIds.rank_text;
      TextView rankText = ViewBindings.findChildViewById(rootView, id);
      if (rankText == null) {
        break missingId;
      }

      id = ViewIds.status_img;
      ImageView statusImg = ViewBindings.findChildViewById(rootView, id);
      if (statusImg == null) {
        break missingId;
      }

      id = ViewIds.sub_title_text;
      TextView subTitleText = ViewBindings.findChildViewById(rootView, id);
      if (subTitleText == null) {
        break missingId;
      }

      id = ViewIds.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here.
      return new LayoutKeywordRankingListItemBinding((LinearLayout) rootView, rankText, statusImg,
          subTitleText, titleText);
    }
    // The message uses the full package:type/entry name for the failed id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
