/*
 * Inflates or wraps the search tab layout, whose root is a TouchEffectConstraintLayout, and
 * exposes its new_icon view, title and underline. inflate delegates to bind, which finds those
 * three ids under the root in that order and throws a NullPointerException naming the first one
 * missing.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.toucheffect.TouchEffectConstraintLayout;

public final class SearchTabBinding implements ViewBinding {
  @NonNull
  public final TouchEffectConstraintLayout rootView;

  /**
   * Typed as plain View, so any view class under new_icon is accepted; the same holds for
   * underline.
   */
  @NonNull
  public final View newIcon;

  @NonNull
  public final TextView title;

  @NonNull
  public final View underline;

  public SearchTabBinding(@NonNull TouchEffectConstraintLayout rootView, @NonNull View newIcon,
      @NonNull TextView title, @NonNull View underline) {
    this.rootView = rootView;
    this.newIcon = newIcon;
    this.title = title;
    this.underline = underline;
  }

  @Override
  @NonNull
  public TouchEffectConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; attaching with a null parent would fail at addView
    // below.
    View root = inflater.inflate(LayoutIds.fragment_search_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchTabBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported when that view is missing.
    int id;
    missingId: {
      id = ViewIds.new_icon;
      View newIcon = ViewBindings.findChildViewById(rootView, id);
      if (newIcon == null) {
        break missingId;
      }

      id = ViewIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ViewIds.underline;
      View underline = ViewBindings.findChildViewById(rootView, id);
      if (underline == null) {
        break missingId;
      }

      // The root cast comes last, so a root of another class throws ClassCastException only after
      // all three lookups succeed.
      return new SearchTabBinding((TouchEffectConstraintLayout) rootView, newIcon, title, underline);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
