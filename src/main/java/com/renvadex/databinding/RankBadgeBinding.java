/*
 * Binds a badge layout whose root is the parent it is inflated into, not a view of its own.
 * inflate requires a parent and inflates the layout straight into it. It then binds against that
 * parent, so the five children are looked up among all of the parent's descendants. bind keeps the
 * root as a plain View with no cast, so any root type is accepted.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.view.standard.CountDownTimerView;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;

public final class RankBadgeBinding implements ViewBinding {
  /**
   * A plain View because the root is whatever parent was passed to inflate, not a view from this
   * layout.
   */
  public final View rootView;

  public final TextView badgeCard;

  public final ShapeableImageView badgeImageCard;

  public final MaterialCardView rankCard;

  public final TextView rankText;

  public final CountDownTimerView timerCard;

  public RankBadgeBinding(View rootView, TextView badgeCard,
      ShapeableImageView badgeImageCard, MaterialCardView rankCard,
      TextView rankText, CountDownTimerView timerCard) {
    this.rootView = rootView;
    this.badgeCard = badgeCard;
    this.badgeImageCard = badgeImageCard;
    this.rankCard = rankCard;
    this.rankText = rankText;
    this.timerCard = timerCard;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static RankBadgeBinding inflate(LayoutInflater inflater,
      ViewGroup parent) {
    // A null parent throws a NullPointerException with the message "parent" instead of
    // inflating.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the new views to parent, so no addView is needed and the
    // return value goes unused.
    inflater.inflate(LayoutIds.view_rank_badge, parent);
    // Binding the parent rather than the inflated view is what makes rootView equal parent.
    return bind(parent);
  }

  /**
   * Checks badgeCard, badgeImageCard, rankCard, rankText and timerCard in that order. It throws a
   * NullPointerException naming the first missing one, and no cast is done on rootView.
   */
  public static RankBadgeBinding bind(View rootView) {
    int id;
    missingId: {
      id = ViewIds.badgeCard;
      TextView badgeCard = ViewBindings.findChildViewById(rootView, id);
      if (badgeCard == null) {
        break missingId;
      }

      id = ViewIds.badgeImageCard;
      ShapeableImageView badgeImageCard = ViewBindings.findChildViewById(rootView, id);
      if (badgeImageCard == null) {
        break missingId;
      }

      id = ViewIds.rankCard;
      MaterialCardView rankCard = ViewBindings.findChildViewById(rootView, id);
      if (rankCard == null) {
        break missingId;
      }

      id = ViewIds.rankText;
      TextView rankText = ViewBindings.findChildViewById(rootView, id);
      if (rankText == null) {
        break missingId;
      }

      id = ViewIds.timerCard;
      CountDownTimerView timerCard = ViewBindings.findChildViewById(rootView, id);
      if (timerCard == null) {
        break missingId;
      }

      // rootView is passed through unchanged; for example, after inflate(inflater, container),
      // getRoot() returns container.
      return new RankBadgeBinding(rootView, badgeCard, badgeImageCard, rankCard, rankText,
          timerCard);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
