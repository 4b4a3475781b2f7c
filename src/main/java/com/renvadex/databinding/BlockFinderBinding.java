/*
 * Binds the block_finder layout to typed fields. inflate builds the view tree, attaches it to a
 * parent only when asked, and hands the root to bind. bind finds the close, editText, next, prev
 * and scan children and builds the holder. The root must be a LinearLayout. bind throws a
 * NullPointerException naming the first required child it cannot find, so an instance returned by
 * bind always holds five non-null children.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.toucheffect.TouchEffectImageView;
import com.renvadex.toucheffect.TouchEffectTextView;

public final class BlockFinderBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TouchEffectImageView closeButton;

  @NonNull
  public final EditText editText;

  @NonNull
  public final TouchEffectImageView nextButton;

  @NonNull
  public final TouchEffectImageView prevButton;

  @NonNull
  public final TouchEffectTextView scanButton;

  /**
   * Stores the views as given, with no lookup or check; bind is the path that verifies each one is
   * present.
   */
  public BlockFinderBinding(@NonNull LinearLayout rootView,
      @NonNull TouchEffectImageView closeButton, @NonNull EditText editText,
      @NonNull TouchEffectImageView nextButton, @NonNull TouchEffectImageView prevButton,
      @NonNull TouchEffectTextView scanButton) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.editText = editText;
    this.nextButton = nextButton;
    this.prevButton = prevButton;
    this.scanButton = scanButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BlockFinderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no LayoutParams are generated for the root; the caller must add
    // getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BlockFinderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can build layout params for it, since attaching is
    // done separately below. attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(LayoutIds.block_finder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BlockFinderBinding bind(@NonNull View rootView) {
    // Looks up each required child; breaks out with the id of the first one missing.
    int id;
    // Each found view must match its declared type. A plain ImageView under close, for example,
    // fails the implicit cast rather than being reported as missing.
    missingId: {
      id = ViewIds.close;
      TouchEffectImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = ViewIds.editText;
      EditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = ViewIds.next;
      TouchEffectImageView nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = ViewIds.prev;
      TouchEffectImageView prevButton = ViewBindings.findChildViewById(rootView, id);
      if (prevButton == null) {
        break missingId;
      }

      id = ViewIds.scan;
      TouchEffectTextView scanButton = ViewBindings.findChildViewById(rootView, id);
      if (scanButton == null) {
        break missingId;
      }

      // The root cast requires the layout's top view to be a LinearLayout; any other type throws
      // ClassCastException here.
      return new BlockFinderBinding((LinearLayout) rootView, closeButton, editText, nextButton,
          prevButton, scanButton);
    }
    // id still holds the value of the failed lookup, so getResourceName turns it into the readable
    // resource name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
