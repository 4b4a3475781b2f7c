/*
 * Declares the abstract data-binding base for a screen with a close button, title and count texts,
 * a content frame, an item list and a view-model slot. It has no factory methods of its own.
 */
package com.renvadex.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.renvadex.subfragment.live11.viewModel.Live11ViewModel;
import com.renvadex.toucheffect.TouchEffectImageView;

public abstract class Live11Binding2 extends ViewDataBinding {
  @NonNull
  public final TouchEffectImageView closeImageView;

  @NonNull
  public final FrameLayout contentLayout;

  @NonNull
  public final TextView countTextView;

  @NonNull
  public final RecyclerView itemRecyclerView;

  @NonNull
  public final TextView titleTextView;

  public Live11ViewModel viewModel;

  /**
   * Parameters arrive as close, title, count, content, list, which is not the field declaration
   * order. titleTextView and countTextView share a type, so swapping them compiles yet binds the
   * wrong views.
   */
  public Live11Binding2(Object _bindingComponent, View _root, int _localFieldCount,
      TouchEffectImageView closeImageView, TextView titleTextView, TextView countTextView,
      FrameLayout contentLayout, RecyclerView itemRecyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeImageView = closeImageView;
    this.titleTextView = titleTextView;
    this.countTextView = countTextView;
    this.contentLayout = contentLayout;
    this.itemRecyclerView = itemRecyclerView;
  }

  public abstract void setViewModel(@Nullable Live11ViewModel viewModel);
}
