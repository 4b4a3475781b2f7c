/*
 * Wraps the skpad_video_description layout, whose root is itself the only bound view, a TextView.
 * inflate loads the layout and passes the root to bind, which checks it for null, casts it and
 * stores it in both fields.
 */
package com.skplanet.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.skplanet.video.R;

public final class SkpadVideoDescriptionBinding implements ViewBinding {
  @NonNull
  public final TextView rootView;

  /**
   * Same object as rootView; there are no children to look up.
   */
  @NonNull
  public final TextView description;

  public SkpadVideoDescriptionBinding(@NonNull TextView rootView, @NonNull TextView description) {
    this.rootView = rootView;
    this.description = description;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static SkpadVideoDescriptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SkpadVideoDescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False stops the inflater from attaching, though a non-null parent still supplies layout
    // params; attaching happens below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.skpad_video_description, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SkpadVideoDescriptionBinding bind(@NonNull View rootView) {
    // A null rootView throws a NullPointerException with the parameter name, and no binding is
    // built.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other view type throws ClassCastException here.
    TextView description = (TextView) rootView;

    return new SkpadVideoDescriptionBinding((TextView) rootView, description);
  }
}
