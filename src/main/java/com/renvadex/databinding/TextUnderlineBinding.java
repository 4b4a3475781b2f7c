/*
 * Wraps a TouchEffectLinearLayout root with a text view and an underline view. bind finds both by
 * id and throws a NullPointerException naming the first one missing.
 */
package com.renvadex.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.ViewIds;
import com.renvadex.toucheffect.TouchEffectLinearLayout;

public final class TextUnderlineBinding implements ViewBinding {
  @NonNull
  public final TouchEffectLinearLayout rootView;

  @NonNull
  public final TextView text;

  @NonNull
  public final View underLine;

  public TextUnderlineBinding(@NonNull TouchEffectLinearLayout rootView, @NonNull TextView text,
      @NonNull View underLine) {
    this.rootView = rootView;
    this.text = text;
    this.underLine = underLine;
  }

  @Override
  @NonNull
  public TouchEffectLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TextUnderlineBinding bind(@NonNull View rootView) {
    // After a break this still holds the failed id: text is checked before underLine, so a layout
    // with neither reports text.
    int id;
    missingId: {
      id = ViewIds.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = ViewIds.underLine;
      View underLine = ViewBindings.findChildViewById(rootView, id);
      if (underLine == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a TouchEffectLinearLayout.
      return new TextUnderlineBinding((TouchEffectLinearLayout) rootView, text, underLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
