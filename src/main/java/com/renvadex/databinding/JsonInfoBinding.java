/*
 * Binds the tree_list_item_wrapper row, whose root is a touch-effect LinearLayout, exposing a
 * content container, an image and two text views for a name and a type. inflate creates the row
 * from the layout resource and passes it to bind, which looks the four children up by id in order
 * and builds the binding only when all exist. The first missing child ends binding with an
 * exception naming its id.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.R;
import com.renvadex.toucheffect.TouchEffectLinearLayout;

public final class JsonInfoBinding implements ViewBinding {
  @NonNull
  public final TouchEffectLinearLayout rootView;

  @NonNull
  public final LinearLayout jsonInfoContent;

  @NonNull
  public final ImageView jsonInfoExpend;

  @NonNull
  public final TextView jsonInfoNameText;

  @NonNull
  public final TextView jsonInfoTypeText;

  public JsonInfoBinding(@NonNull TouchEffectLinearLayout rootView,
      @NonNull LinearLayout jsonInfoContent, @NonNull ImageView jsonInfoExpend,
      @NonNull TextView jsonInfoNameText, @NonNull TextView jsonInfoTypeText) {
    this.rootView = rootView;
    this.jsonInfoContent = jsonInfoContent;
    this.jsonInfoExpend = jsonInfoExpend;
    this.jsonInfoNameText = jsonInfoNameText;
    this.jsonInfoTypeText = jsonInfoTypeText;
  }

  @Override
  @NonNull
  public TouchEffectLinearLayout getRoot() {
    return rootView;
  }

  public static JsonInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is inflated detached with parent only as a source of layout params; the attach step
   * is a separate addView, so attachToParent true with a null parent fails there.
   */
  public static JsonInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.tree_list_item_wrapper, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static JsonInfoBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each search, so after a break it names the first child not found; if
    // jsonInfoContent and jsonInfoExpend exist but jsonInfoNameText does not, jsonInfoTypeText is
    // never searched and the message names jsonInfoNameText.
    missingId: {
      id = R.id.jsonInfoContent;
      LinearLayout jsonInfoContent = ViewBindings.findChildViewById(rootView, id);
      if (jsonInfoContent == null) {
        break missingId;
      }

      id = R.id.jsonInfoExpend;
      ImageView jsonInfoExpend = ViewBindings.findChildViewById(rootView, id);
      if (jsonInfoExpend == null) {
        break missingId;
      }

      id = R.id.jsonInfoNameText;
      TextView jsonInfoNameText = ViewBindings.findChildViewById(rootView, id);
      if (jsonInfoNameText == null) {
        break missingId;
      }

      id = R.id.jsonInfoTypeText;
      TextView jsonInfoTypeText = ViewBindings.findChildViewById(rootView, id);
      if (jsonInfoTypeText == null) {
        break missingId;
      }

      return new JsonInfoBinding((TouchEffectLinearLayout) rootView, jsonInfoContent,
          jsonInfoExpend, jsonInfoNameText, jsonInfoTypeText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
