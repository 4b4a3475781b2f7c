/*
 * Declares the view fields and view-model slot of a data-bound layout with an icon, title,
 * subtitle, action text and a content FrameLayout. A concrete subclass supplies the constructor
 * arguments and implements setViewModel. The base ViewDataBinding receives the binding component,
 * root and local field count.
 */
package com.renvadex.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.renvadex.subfragment.live11.viewModel.Live11ViewModel;
import com.renvadex.toucheffect.TouchEffectImageView;

public abstract class LiveSubfragmentBinding extends ViewDataBinding {
  @NonNull
  public final TouchEffectImageView iconView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView actionText;

  /**
   * Public and not final, so it can be read or replaced directly; setViewModel is declared to
   * accept null for it.
   */
  public Live11ViewModel mViewModel;

  public LiveSubfragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TouchEffectImageView iconView, TextView titleText, FrameLayout container,
      TextView subtitleText, TextView actionText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconView = iconView;
    this.titleText = titleText;
    this.container = container;
    this.subtitleText = subtitleText;
    this.actionText = actionText;
  }

  /**
   * Implemented by the concrete subclass; the parameter may be null.
   */
  public abstract void setViewModel(@Nullable Live11ViewModel viewModel);
}
