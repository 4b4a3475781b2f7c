/*
 * Abstract data-binding base that stores the header, list, content and title-switcher views a
 * subclass passes in, for code that drives a recycler section.
 */
package com.renvadex.databinding;

import android.view.View;
import android.widget.TextSwitcher;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerLayoutBinding2 extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final View headerView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextSwitcher titleSwitcher;

  /**
   * The argument order differs from the field order; each argument has a distinct type except
   * headerView, which as a plain View accepts any view.
   */
  public RecyclerLayoutBinding2(@NonNull Object _bindingComponent, @NonNull View _root,
      int _localFieldCount, @NonNull View headerView, @NonNull RecyclerView recyclerView,
      @NonNull ConstraintLayout contentLayout, @NonNull TextSwitcher titleSwitcher) {
    super(_bindingComponent, _root, _localFieldCount);
    this.headerView = headerView;
    this.recyclerView = recyclerView;
    this.contentLayout = contentLayout;
    this.titleSwitcher = titleSwitcher;
  }
}
