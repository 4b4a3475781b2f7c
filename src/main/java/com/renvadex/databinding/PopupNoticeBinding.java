/*
 * Binds the popup notice cell: a FrameLayout root holding a touch-effect close image, a
 * LinearLayout content area and a title TextView. inflate builds it from
 * LayoutIds.cell_popup_notice. bind checks close, content and title in that order and throws
 * naming the first one absent.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.toucheffect.TouchEffectImageView;

public final class PopupNoticeBinding implements ViewBinding {
  /**
   * Stored under the name rootView; getRoot returns this field.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TouchEffectImageView close;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final TextView title;

  public PopupNoticeBinding(@NonNull FrameLayout rootView, @NonNull TouchEffectImageView close,
      @NonNull LinearLayout content, @NonNull TextView title) {
    this.rootView = rootView;
    this.close = close;
    this.content = content;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false yields parent-compatible layout parameters while
    // still returning the cell itself.
    View root = inflater.inflate(LayoutIds.cell_popup_notice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupNoticeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.close;
      TouchEffectImageView close = (TouchEffectImageView)ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = ViewIds.content;
      LinearLayout content = (LinearLayout)ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = ViewIds.title;
      TextView title = (TextView)ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root must be a FrameLayout; any other root class fails here with ClassCastException.
      return new PopupNoticeBinding((FrameLayout) rootView, close, content, title);
    }
    // The integer ID left in id is turned into a resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
