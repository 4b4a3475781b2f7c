/*
 * Binds a review item laid out in a ConstraintLayout: author profile (container, image, name),
 * rank, creation date with a dot divider, the review text, a see more label and five star images.
 * bind is the only factory. It looks up the thirteen children one after another and returns a
 * binding holding them, or stops at the first absent one and throws a NullPointerException naming
 * its id. Field names often differ from the layout ids they come from, so the mapping is visible
 * only in bind.
 */
package com.renvadex.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.ViewIds;
import com.renvadex.toucheffect.TouchEffectTextView;
import com.renvadex.toucheffect.TouchEffectView;
import com.renvadex.view.GlideImageView;

public final class ReviewItemBinding2 implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView createDateText;

  /**
   * Bound from the id dot2.
   */
  @NonNull
  public final View dotDivider;

  /**
   * A touch-effect view bound from profile_container; the profile image and name are held in
   * separate fields.
   */
  @NonNull
  public final TouchEffectView profileContainer;

  @NonNull
  public final GlideImageView profileImage;

  @NonNull
  public final TextView profileName;

  @NonNull
  public final TextView rankText;

  /**
   * Typed as a touch-effect text view, so the assignment in bind fails with ClassCastException if
   * the layout puts a plain TextView under review_text.
   */
  @NonNull
  public final TouchEffectTextView reviewText;

  @NonNull
  public final TextView seeMore;

  /**
   * The five stars are separate references, star1Image to star5Image, so code that shows a rating
   * has to address each one.
   */
  @NonNull
  public final ImageView star1Image;

  @NonNull
  public final ImageView star2Image;

  @NonNull
  public final ImageView star3Image;

  @NonNull
  public final ImageView star4Image;

  @NonNull
  public final ImageView star5Image;

  public ReviewItemBinding2(@NonNull ConstraintLayout rootView,
      @NonNull TextView createDateText, @NonNull View dotDivider,
      @NonNull TouchEffectView profileContainer, @NonNull GlideImageView profileImage,
      @NonNull TextView profileName, @NonNull TextView rankText,
      @NonNull TouchEffectTextView reviewText, @NonNull TextView seeMore,
      @NonNull ImageView star1Image, @NonNull ImageView star2Image, @NonNull ImageView star3Image,
      @NonNull ImageView star4Image, @NonNull ImageView star5Image) {
    this.rootView = rootView;
    this.createDateText = createDateText;
    this.dotDivider = dotDivider;
    this.profileContainer = profileContainer;
    this.profileImage = profileImage;
    this.profileName = profileName;
    this.rankText = rankText;
    this.reviewText = reviewText;
    this.seeMore = seeMore;
    this.star1Image = star1Image;
    this.star2Image = star2Image;
    this.star3Image = star3Image;
    this.star4Image = star4Image;
    this.star5Image = star5Image;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReviewItemBinding2 bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Checks start with create_date, so when several views are absent only create_date's name is
      // reported.
      id = ViewIds.create_date;
      TextView createDateText = ViewBindings.findChildViewById(rootView, id);
      if (createDateText == null) {
        break missingId;
      }

      id = ViewIds.dot2;
      View dotDivider = ViewBindings.findChildViewById(rootView, id);
      if (dotDivider == null) {
        break missingId;
      }

      id = ViewIds.profile_container;
      TouchEffectView profileContainer = ViewBindings.findChildViewById(rootView, id);
      if (profileContainer == null) {
        break missingId;
      }

      id = ViewIds.profile_image;
      GlideImageView profileImage = ViewBindings.findChildViewById(rootView, id);
      if (profileImage == null) {
        break missingId;
      }

      id = ViewIds.profile_name;
      TextView profileName = ViewBindings.findChildViewById(rootView, id);
      if (profileName == null) {
        break missingId;
      }

      id = ViewIds.rank_text;
      TextView rankText = ViewBindings.findChildViewById(rootView, id);
      if (rankText == null) {
        break missingId;
      }

      id = ViewIds.review_text;
      TouchEffectTextView reviewText = ViewBindings.findChildViewById(rootView, id);
      if (reviewText == null) {
        break missingId;
      }

      id = ViewIds.see_more;
      TextView seeMore = ViewBindings.findChildViewById(rootView, id);
      if (seeMore == null) {
        break missingId;
      }

      // Stars are checked from star1 to star5; if star3 is missing, id holds ViewIds.star3 at the
      // break and star4 and star5 are never looked up.
      id = ViewIds.star1;
      ImageView star1Image = ViewBindings.findChildViewById(rootView, id);
      if (star1Image == null) {
        break missingId;
      }

      id = ViewIds.star2;
      ImageView star2Image = ViewBindings.findChildViewById(rootView, id);
      if (star2Image == null) {
        break missingId;
      }

      id = ViewIds.star3;
      ImageView star3Image = ViewBindings.findChildViewById(rootView, id);
      if (star3Image == null) {
        break missingId;
      }

      id = ViewIds.star4;
      ImageView star4Image = ViewBindings.findChildViewById(rootView, id);
      if (star4Image == null) {
        break missingId;
      }

      id = ViewIds.star5;
      ImageView star5Image = ViewBindings.findChildViewById(rootView, id);
      if (star5Image == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order; many are TextView or ImageView, so a
      // swapped pair would compile and bind the wrong views.
      return new ReviewItemBinding2((ConstraintLayout) rootView, createDateText, dotDivider,
          profileContainer, profileImage, profileName, rankText, reviewText, seeMore, star1Image,
          star2Image, star3Image, star4Image, star5Image);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
