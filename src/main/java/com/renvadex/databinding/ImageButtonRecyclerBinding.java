/*
 * Abstract data binding that keeps final references to a close button, a dim view, a RecyclerView
 * list, a container and a title text. It leaves applying a JSONObject to subclasses through
 * setData. The constructor hands the binding component, root and observed-field count to
 * ViewDataBinding and assigns each view once.
 */
package com.renvadex.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONObject;

public abstract class ImageButtonRecyclerBinding extends ViewDataBinding {

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final View dimView;

  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView titleText;

  /**
   * Mutable, unlike the view fields, and never written in this class, so its value depends on how
   * a subclass implements setData.
   */
  public JSONObject jsonData;

  public ImageButtonRecyclerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton closeButton, View dimView, RecyclerView listView, ConstraintLayout container,
      TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeButton = closeButton;
    this.dimView = dimView;
    this.listView = listView;
    this.container = container;
    this.titleText = titleText;
  }

  public abstract void setData(@Nullable JSONObject jsonData);
}
