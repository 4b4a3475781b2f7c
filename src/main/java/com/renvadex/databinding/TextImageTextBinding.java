/*
 * Abstract data-binding class holding a title TextView, an icon ImageView and a subtitle TextView.
 * It declares no variables, setters or inflate methods. Its constructor forwards the binding
 * arguments to ViewDataBinding and stores the three views in parameter order.
 */
package com.renvadex.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class TextImageTextBinding extends ViewDataBinding {
  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final ImageView iconImageView;

  @NonNull
  public final TextView subtitleTextView;

  public TextImageTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
      @NonNull TextView titleTextView, @NonNull ImageView iconImageView,
      @NonNull TextView subtitleTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleTextView = titleTextView;
    this.iconImageView = iconImageView;
    this.subtitleTextView = subtitleTextView;
  }
}
