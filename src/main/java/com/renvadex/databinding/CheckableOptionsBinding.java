/*
 * Holds typed references to two check boxes, a touch-effect text view and a flexbox tag container
 * of one layout, on top of the data-binding base that tracks the root view. The caller supplies
 * every view; nothing here looks them up.
 */
package com.renvadex.databinding;

import android.view.View;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.renvadex.toucheffect.TouchEffectTextView;
import com.google.android.flexbox.FlexboxLayout;

public abstract class CheckableOptionsBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox firstCheckBox;

  @NonNull
  public final CheckBox secondCheckBox;

  @NonNull
  public final TouchEffectTextView optionText;

  @NonNull
  public final FlexboxLayout tagLayout;

  public CheckableOptionsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox firstCheckBox, CheckBox secondCheckBox, TouchEffectTextView optionText,
      FlexboxLayout tagLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.firstCheckBox = firstCheckBox;
    this.secondCheckBox = secondCheckBox;
    this.optionText = optionText;
    this.tagLayout = tagLayout;
  }
}
