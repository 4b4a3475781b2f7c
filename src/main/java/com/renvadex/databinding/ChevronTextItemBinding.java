/*
 * Ties a ConstraintLayout-rooted row to its chevron image, main and description texts, price text,
 * text layout and linkable sub-text views. No inflate method is offered, so the caller inflates or
 * obtains the row itself and passes its root to bind. bind looks up eight required children by id
 * in a fixed order and either returns a holder with all of them or throws a NullPointerException
 * naming the first id it could not find.
 */
package com.renvadex.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.ViewIds;

public final class ChevronTextItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView chevronImageView;

  @NonNull
  public final TextView descriptionTextView;

  @NonNull
  public final LinearLayout linkableSubTextLayout;

  @NonNull
  public final ImageView linkableSubTextMoreImageView;

  @NonNull
  public final TextView linkableSubTextTextView;

  @NonNull
  public final TextView priceTextView;

  @NonNull
  public final LinearLayout textLayout;

  @NonNull
  public final TextView textView;

  /**
   * Assigns the references without checks; callers other than bind must pass views from the same
   * row themselves.
   */
  public ChevronTextItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView chevronImageView, @NonNull TextView descriptionTextView,
      @NonNull LinearLayout linkableSubTextLayout,
      @NonNull ImageView linkableSubTextMoreImageView, @NonNull TextView linkableSubTextTextView,
      @NonNull TextView priceTextView, @NonNull LinearLayout textLayout, @NonNull TextView textView) {
    this.rootView = rootView;
    this.chevronImageView = chevronImageView;
    this.descriptionTextView = descriptionTextView;
    this.linkableSubTextLayout = linkableSubTextLayout;
    this.linkableSubTextMoreImageView = linkableSubTextMoreImageView;
    this.linkableSubTextTextView = linkableSubTextTextView;
    this.priceTextView = priceTextView;
    this.textLayout = textLayout;
    this.textView = textView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Each ViewBindings.findChildViewById call searches under rootView for the id and yields null
   * when nothing matches, which is what sends control to the break.
   */
  @NonNull
  public static ChevronTextItemBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with id holding that view's id.
    int id;
    // Success leaves only through the return inside this block; a break falls through to the throw
    // with id set to the lookup that failed.
    missingId: {
      // Order matters for the report: with chevronImageView and priceTextView both missing, the
      // message names chevronImageView.
      id = ViewIds.chevronImageView;
      ImageView chevronImageView = ViewBindings.findChildViewById(rootView, id);
      if (chevronImageView == null) {
        break missingId;
      }

      id = ViewIds.descriptionTextView;
      TextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = ViewIds.linkableSubTextLayout;
      LinearLayout linkableSubTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (linkableSubTextLayout == null) {
        break missingId;
      }

      id = ViewIds.linkableSubTextMoreImageView;
      ImageView linkableSubTextMoreImageView = ViewBindings.findChildViewById(rootView, id);
      if (linkableSubTextMoreImageView == null) {
        break missingId;
      }

      id = ViewIds.linkableSubTextTextView;
      TextView linkableSubTextTextView = ViewBindings.findChildViewById(rootView, id);
      if (linkableSubTextTextView == null) {
        break missingId;
      }

      id = ViewIds.priceTextView;
      TextView priceTextView = ViewBindings.findChildViewById(rootView, id);
      if (priceTextView == null) {
        break missingId;
      }

      id = ViewIds.textLayout;
      LinearLayout textLayout = ViewBindings.findChildViewById(rootView, id);
      if (textLayout == null) {
        break missingId;
      }

      id = ViewIds.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; another root type throws ClassCastException
      // after all eight lookups succeed.
      return new ChevronTextItemBinding((ConstraintLayout) rootView, chevronImageView,
          descriptionTextView, linkableSubTextLayout, linkableSubTextMoreImageView,
          linkableSubTextTextView, priceTextView, textLayout, textView);
    }
    // The message carries the full package:type/entry resource name rather than the raw int.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
