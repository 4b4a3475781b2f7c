/*
 * Holds typed references to the twelve views of a balloon layout whose root is a ConstraintLayout.
 * The static bind looks up eleven children by resource id. Only when every one is present does it
 * call the constructor, which stores them in final fields. getRoot then returns the root that bind
 * was given. Callers must pass a view already inflated from the matching layout, since nothing
 * here inflates one.
 */
package com.renvadex.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.R;
import com.renvadex.toucheffect.TouchEffectConstraintLayout;
import com.renvadex.toucheffect.TouchEffectImageView;
import com.renvadex.view.GlideImageView;

/**
 * Instances cannot change once built: every field is final and set once in the constructor, so
 * binding another view tree needs a new call to bind.
 */
public final class BalloonBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Group has no children of its own; setting its visibility changes the views
   * it references.
   */
  @NonNull
  public final Group balloon;

  @NonNull
  public final TextView balloonText;

  @NonNull
  public final ImageView balloonTextBtm;

  @NonNull
  public final View bottomBg;

  @NonNull
  public final TextView btnText;

  @NonNull
  public final TouchEffectConstraintLayout buttonBack;

  @NonNull
  public final TouchEffectImageView close;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView goArrow;

  /**
   * Typed as the custom GlideImageView, so the view with id image must be of that class or the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final GlideImageView image;

  @NonNull
  public final TextView title;

  public BalloonBinding(@NonNull ConstraintLayout rootView, @NonNull Group balloon,
      @NonNull TextView balloonText, @NonNull ImageView balloonTextBtm, @NonNull View bottomBg,
      @NonNull TextView btnText, @NonNull TouchEffectConstraintLayout buttonBack,
      @NonNull TouchEffectImageView close, @NonNull View divider, @NonNull ImageView goArrow,
      @NonNull GlideImageView image, @NonNull TextView title) {
    // No null checks run here; the NonNull annotations are only hints, so a direct call with null
    // builds a binding that fails later when the field is used.
    this.rootView = rootView;
    this.balloon = balloon;
    this.balloonText = balloonText;
    this.balloonTextBtm = balloonTextBtm;
    this.bottomBg = bottomBg;
    this.btnText = btnText;
    this.buttonBack = buttonBack;
    this.close = close;
    this.divider = divider;
    this.goArrow = goArrow;
    this.image = image;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Lookups run in field order and stop at the first missing id. A NullPointerException naming
   * that id's resource is thrown instead of returning a binding.
   */
  @NonNull
  public static BalloonBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, after a break, it still holds the id that was not found and
    // the throw can name it.
    int id;
    // A break out of this labeled block skips the return and falls through to the throw, so the
    // return is the only way to end normally.
    missingId: {
      id = R.id.balloon;
      // findChildViewById searches the subtree below rootView, not rootView itself, and its
      // generic result is cast to Group on assignment.
      Group balloon = ViewBindings.findChildViewById(rootView, id);
      if (balloon == null) {
        break missingId;
      }

      id = R.id.balloon_text;
      TextView balloonText = ViewBindings.findChildViewById(rootView, id);
      if (balloonText == null) {
        break missingId;
      }

      id = R.id.balloon_text_btm;
      ImageView balloonTextBtm = ViewBindings.findChildViewById(rootView, id);
      if (balloonTextBtm == null) {
        break missingId;
      }

      id = R.id.bottom_bg;
      View bottomBg = ViewBindings.findChildViewById(rootView, id);
      if (bottomBg == null) {
        break missingId;
      }

      id = R.id.btn_text;
      TextView btnText = ViewBindings.findChildViewById(rootView, id);
      if (btnText == null) {
        break missingId;
      }

      id = R.id.button_back;
      TouchEffectConstraintLayout buttonBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonBack == null) {
        break missingId;
      }

      id = R.id.close;
      TouchEffectImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.go_arrow;
      ImageView goArrow = ViewBindings.findChildViewById(rootView, id);
      if (goArrow == null) {
        break missingId;
      }

      id = R.id.image;
      GlideImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root cast runs only after all eleven lookups succeed, so a root that is not a
      // ConstraintLayout throws ClassCastException rather than the missing-id exception.
      return new BalloonBinding((ConstraintLayout) rootView, balloon, balloonText, balloonTextBtm,
          bottomBg, btnText, buttonBack, close, divider, goArrow, image, title);
    }
    // Resources.getResourceName turns the int id into its full package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
