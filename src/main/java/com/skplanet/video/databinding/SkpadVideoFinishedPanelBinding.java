/*
 * Wraps the skpad_video_finished_panel layout: a LinearLayout root holding three LinearLayout
 * buttons for alert, goto and replay. inflate loads the layout and passes the root to bind. bind
 * casts the root, finds each button by id in a fixed order and throws, naming the first one
 * absent. The constructor sets every field once and none changes after.
 */
package com.skplanet.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.skplanet.video.R;

public final class SkpadVideoFinishedPanelBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Same object as rootView, because bind casts the root for both.
   */
  @NonNull
  public final LinearLayout finishedPanel;

  @NonNull
  public final LinearLayout finishedPanelAlertButton;

  @NonNull
  public final LinearLayout finishedPanelGotoButton;

  @NonNull
  public final LinearLayout finishedPanelReplayButton;

  public SkpadVideoFinishedPanelBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout finishedPanel, @NonNull LinearLayout finishedPanelAlertButton,
      @NonNull LinearLayout finishedPanelGotoButton,
      @NonNull LinearLayout finishedPanelReplayButton) {
    this.rootView = rootView;
    this.finishedPanel = finishedPanel;
    this.finishedPanelAlertButton = finishedPanelAlertButton;
    this.finishedPanelGotoButton = finishedPanelGotoButton;
    this.finishedPanelReplayButton = finishedPanelReplayButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SkpadVideoFinishedPanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SkpadVideoFinishedPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the inflater from attaching the root while a non-null parent still supplies its
    // layout params; the explicit addView then attaches it, so attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.skpad_video_finished_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SkpadVideoFinishedPanelBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so a break leaves id at the missing one; if the
    // alert and goto buttons are found but not the replay button, the message ends with the name
    // of finishedPanelReplayButton.
    missingId: {
      // Any root other than a LinearLayout throws ClassCastException before the buttons are looked
      // up.
      LinearLayout finishedPanel = (LinearLayout) rootView;

      id = R.id.finishedPanelAlertButton;
      LinearLayout finishedPanelAlertButton = ViewBindings.findChildViewById(rootView, id);
      if (finishedPanelAlertButton == null) {
        break missingId;
      }

      id = R.id.finishedPanelGotoButton;
      LinearLayout finishedPanelGotoButton = ViewBindings.findChildViewById(rootView, id);
      if (finishedPanelGotoButton == null) {
        break missingId;
      }

      id = R.id.finishedPanelReplayButton;
      LinearLayout finishedPanelReplayButton = ViewBindings.findChildViewById(rootView, id);
      if (finishedPanelReplayButton == null) {
        break missingId;
      }

      return new SkpadVideoFinishedPanelBinding((LinearLayout) rootView, finishedPanel,
          finishedPanelAlertButton, finishedPanelGotoButton, finishedPanelReplayButton);
    }
    // Only a break reaches this line; the string is a local variable, separate from the block
    // label of the same name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
