package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braze.models.d0;
import com.renvadex.R;
import com.renvadex.databinding.ExtraPopupBinding;

/**
 * Holds the views of layout recommend_search_keyword, written from its callers: each field is a
 * view they use, found by its id.
 */
public final class RecommendSearchKeywordBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ExtraPopupBinding popupBinding;

  @NonNull
  public final View popupMessageView;

  @NonNull
  public final RecyclerView keywordList;

  @NonNull
  public final TextView keywordText;

  private RecommendSearchKeywordBinding(@NonNull FrameLayout rootView, @NonNull ExtraPopupBinding
      popupBinding, @NonNull View popupMessageView, @NonNull RecyclerView keywordList, @NonNull
      TextView keywordText) {
    this.rootView = rootView;
    this.popupBinding = popupBinding;
    this.popupMessageView = popupMessageView;
    this.keywordList = keywordList;
    this.keywordText = keywordText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecommendSearchKeywordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecommendSearchKeywordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.recommend_search_keyword, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks the views up in field order; the first missing one is reported by its resource name.
   */
  @NonNull
  public static RecommendSearchKeywordBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.popupBinding;
      View popupBindingView = ViewBindings.findChildViewById(rootView, id);
      if (popupBindingView == null) {
        break missingId;
      }
      ExtraPopupBinding popupBinding = ExtraPopupBinding.bind(popupBindingView);

      id = R.id.popupMessageView;
      View popupMessageView = ViewBindings.findChildViewById(rootView, id);
      if (popupMessageView == null) {
        break missingId;
      }

      id = R.id.keywordList;
      RecyclerView keywordList = ViewBindings.findChildViewById(rootView, id);
      if (keywordList == null) {
        break missingId;
      }

      id = R.id.keywordText;
      TextView keywordText = ViewBindings.findChildViewById(rootView, id);
      if (keywordText == null) {
        break missingId;
      }

      return new RecommendSearchKeywordBinding((FrameLayout) rootView, popupBinding,
          popupMessageView, keywordList, keywordText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    d0.a("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
