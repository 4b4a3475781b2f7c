/*
 * Binds the standard sheet layout: a LinearLayout root with top and bottom bars, a handle, a close
 * icon, a title, a scroll view, an info container and a button row of OK, cancel and a spacer.
 * inflate creates the view detached, attaches it if asked and hands the root to bind. bind checks
 * twelve child ids in a fixed order and throws naming the first one absent. The root is stored
 * twice, as rootView and rootLayout2, while rootLayout is a separate child found by its own id.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;

public final class SheetViewBinding implements ViewBinding {
  /**
   * Same object as rootLayout2; both come from the view passed to bind.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout bottomBar;

  @NonNull
  public final LinearLayout btnContainer;

  /**
   * Typed as a plain View, so whatever view carries this id is accepted without a cast.
   */
  @NonNull
  public final View btnSpacer;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final ImageView close;

  @NonNull
  public final LinearLayout infoContainer;

  @NonNull
  public final TextView okButton;

  /**
   * Not looked up: bind assigns the root view here.
   */
  @NonNull
  public final LinearLayout rootLayout2;

  /**
   * A descendant found by its own id, distinct from the root held in rootView and rootLayout2.
   */
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final FrameLayout topBar;

  @NonNull
  public final FrameLayout topHandle;

  public SheetViewBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout bottomBar,
      @NonNull LinearLayout btnContainer, @NonNull View btnSpacer, @NonNull TextView cancelButton,
      @NonNull ImageView close, @NonNull LinearLayout infoContainer, @NonNull TextView okButton,
      @NonNull LinearLayout rootLayout2, @NonNull LinearLayout rootLayout, @NonNull ScrollView scrollView,
      @NonNull TextView titleText, @NonNull FrameLayout topBar, @NonNull FrameLayout topHandle) {
    this.rootView = rootView;
    this.bottomBar = bottomBar;
    this.btnContainer = btnContainer;
    this.btnSpacer = btnSpacer;
    this.cancelButton = cancelButton;
    this.close = close;
    this.infoContainer = infoContainer;
    this.okButton = okButton;
    this.rootLayout2 = rootLayout2;
    this.rootLayout = rootLayout;
    this.scrollView = scrollView;
    this.titleText = titleText;
    this.topBar = topBar;
    this.topHandle = topHandle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * When attachToParent is true, parent must be non-null because addView is called on it; pass
   * null and false for a detached sheet.
   */
  @NonNull
  public static SheetViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so it returns the layout root for bind instead of the
    // parent.
    View root = inflater.inflate(LayoutIds.sheetview_standard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException for a missing child, and ClassCastException for a child of the
   * wrong class or a root that is not a LinearLayout.
   */
  @NonNull
  public static SheetViewBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = ViewIds.bottom_bar;
      FrameLayout bottomBar = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = com.renvadex.ViewIds.btn_container;
      LinearLayout btnContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (btnContainer == null) {
        break missingId;
      }

      id = com.renvadex.ViewIds.btn_spacer;
      View btnSpacer = ViewBindings.findChildViewById(rootView, id);
      if (btnSpacer == null) {
        break missingId;
      }

      id = com.renvadex.ViewIds.cancel_button;
      TextView cancelButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = com.renvadex.ViewIds.close;
      ImageView close = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = com.renvadex.ViewIds.info_container;
      LinearLayout infoContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (infoContainer == null) {
        break missingId;
      }

      id = com.renvadex.ViewIds.ok_button;
      TextView okButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      // No lookup happens here, so id still holds ok_button until the next assignment; a later
      // failure reports whichever later id failed.
      LinearLayout rootLayout2 = (LinearLayout) rootView;

      id = ViewIds.root_layout;
      LinearLayout rootLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (rootLayout == null) {
        break missingId;
      }

      id = com.renvadex.ViewIds.scroll_view;
      ScrollView scrollView = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = com.renvadex.ViewIds.title_text;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = com.renvadex.ViewIds.top_bar;
      FrameLayout topBar = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = com.renvadex.ViewIds.top_handle;
      FrameLayout topHandle = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (topHandle == null) {
        break missingId;
      }

      return new SheetViewBinding((LinearLayout) rootView, bottomBar, btnContainer, btnSpacer,
          cancelButton, close, infoContainer, okButton, rootLayout2, rootLayout, scrollView,
          titleText, topBar, topHandle);
    }
    // Converts the id of the first missing view into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
