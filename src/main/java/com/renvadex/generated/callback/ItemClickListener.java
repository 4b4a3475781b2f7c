package com.renvadex.generated.callback;

import android.view.View;

/**
 * Click listener that the data binding classes give to their views: a click is handed to the
 * binding with the number the binding gave this listener, so one method serves all its views.
 */
public final class ItemClickListener implements View.OnClickListener {
  final ClickCallback mListener;
  final int mSourceId;

  public ItemClickListener(ClickCallback listener, int sourceId) {
    mListener = listener;
    mSourceId = sourceId;
  }

  @Override
  public void onClick(View callbackArg_0) {
    mListener.onItemClick(mSourceId, callbackArg_0);
  }

  public interface ClickCallback {
    void onItemClick(int sourceId, View callbackArg_0);
  }
}
