/*
 * Binds the cell_search_category layout, a LinearLayout root with four touch-effect text views and
 * four plain View dividers. inflate builds the tree, and bind looks up all eight children,
 * dividers first and then texts. It fails with a NullPointerException naming the first id it
 * cannot find.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.R;
import com.renvadex.toucheffect.TouchEffectTextView;

public final class SearchCategoryBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * The dividers are typed as plain View, so a widget of any class carrying these ids satisfies
   * bind. Only the four texts are held to a specific class.
   */
  @NonNull
  public final View divider0;

  @NonNull
  public final View divider1;

  @NonNull
  public final View divider2;

  @NonNull
  public final View divider3;

  /**
   * Assigning the lookup result to this type casts it. A view with id text1 of another class
   * therefore throws ClassCastException rather than the missing-view exception.
   */
  @NonNull
  public final TouchEffectTextView text1;

  @NonNull
  public final TouchEffectTextView text2;

  @NonNull
  public final TouchEffectTextView text3;

  @NonNull
  public final TouchEffectTextView text4;

  /**
   * The four dividers and four texts are stored as given. The constructor checks nothing, so the
   * non-null guarantee comes from bind.
   */
  public SearchCategoryBinding(@NonNull LinearLayout rootView, @NonNull View divider0,
      @NonNull View divider1, @NonNull View divider2, @NonNull View divider3,
      @NonNull TouchEffectTextView text1, @NonNull TouchEffectTextView text2,
      @NonNull TouchEffectTextView text3, @NonNull TouchEffectTextView text4) {
    this.rootView = rootView;
    this.divider0 = divider0;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.divider3 = divider3;
    this.text1 = text1;
    this.text2 = text2;
    this.text3 = text3;
    this.text4 = text4;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, leaving the root detached and without layout params from any
   * container.
   */
  @NonNull
  public static SearchCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false only lets it supply layout params. attachToParent
    // true needs a non-null parent for the addView below.
    View root = inflater.inflate(R.layout.cell_search_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchCategoryBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.divider0;
      View divider0 = ViewBindings.findChildViewById(rootView, id);
      if (divider0 == null) {
        break missingId;
      }

      id = R.id.divider1;
      View divider1 = ViewBindings.findChildViewById(rootView, id);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.divider2;
      View divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.divider3;
      View divider3 = ViewBindings.findChildViewById(rootView, id);
      if (divider3 == null) {
        break missingId;
      }

      id = R.id.text1;
      TouchEffectTextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      id = R.id.text2;
      TouchEffectTextView text2 = ViewBindings.findChildViewById(rootView, id);
      if (text2 == null) {
        break missingId;
      }

      id = R.id.text3;
      TouchEffectTextView text3 = ViewBindings.findChildViewById(rootView, id);
      if (text3 == null) {
        break missingId;
      }

      id = R.id.text4;
      TouchEffectTextView text4 = ViewBindings.findChildViewById(rootView, id);
      if (text4 == null) {
        break missingId;
      }

      return new SearchCategoryBinding((LinearLayout) rootView, divider0, divider1, divider2,
          divider3, text1, text2, text3, text4);
    }
    // Dividers are checked before texts. A layout missing both divider2 and text1 is therefore
    // reported as missing divider2.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
