/*
 * Binds the benefit info dialog layout: a RelativeLayout root with a close button, a link button,
 * a message container and a title. The one-argument inflate forwards to the three-argument one,
 * which inflates detached, optionally adds the view to the parent, then calls bind. bind searches
 * for the four children in turn and either returns a filled binding or throws naming the first id
 * it could not find.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.toucheffect.TouchEffectImageView;
import com.renvadex.toucheffect.TouchEffectTextView;

public final class BenefitInfoDialogBinding implements ViewBinding {
  /**
   * Always the layout root passed to bind, returned unchanged by getRoot.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TouchEffectImageView closeBtn;

  @NonNull
  public final TouchEffectTextView linkBtn;

  @NonNull
  public final LinearLayout messageInfoLayout;

  @NonNull
  public final TextView title;

  public BenefitInfoDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull TouchEffectImageView closeBtn, @NonNull TouchEffectTextView linkBtn,
      @NonNull LinearLayout messageInfoLayout, @NonNull TextView title) {
    this.rootView = rootView;
    this.closeBtn = closeBtn;
    this.linkBtn = linkBtn;
    this.messageInfoLayout = messageInfoLayout;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the result is detached and the layout root gets no parent
   * layout params.
   */
  @NonNull
  public static BenefitInfoDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BenefitInfoDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed to the inflater even when attaching, so root stays the layout root; the
    // addView below does the attaching.
    View root = inflater.inflate(LayoutIds.benefit_info_dialog, parent, false);
    // attachToParent true with a null parent is not supported, since addView is called on parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BenefitInfoDialogBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = com.renvadex.ViewIds.close_btn;
      TouchEffectImageView closeBtn = (TouchEffectImageView) ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = com.renvadex.ViewIds.link_btn;
      TouchEffectTextView linkBtn = (TouchEffectTextView) ViewBindings.findChildViewById(rootView, id);
      if (linkBtn == null) {
        break missingId;
      }

      id = com.renvadex.ViewIds.message_info_layout;
      LinearLayout messageInfoLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (messageInfoLayout == null) {
        break missingId;
      }

      id = com.renvadex.ViewIds.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root cast requires the layout root to be a RelativeLayout; any other type throws
      // ClassCastException.
      return new BenefitInfoDialogBinding((RelativeLayout) rootView, closeBtn, linkBtn,
          messageInfoLayout, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
