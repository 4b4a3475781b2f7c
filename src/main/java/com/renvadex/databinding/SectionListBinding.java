/*
 * Abstract data-binding base holding references to the views of a titled list section, received
 * from a subclass constructor and exposed as final public fields; it declares no binding logic of
 * its own.
 */
package com.renvadex.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class SectionListBinding extends ViewDataBinding {
  @NonNull
  public final View bottomDivider;

  /**
   * A ConstraintLayout Group, which applies visibility and elevation changes to the views it
   * references.
   */
  @NonNull
  public final Group groupLayout;

  @NonNull
  public final LinearLayout infoContainer;

  @NonNull
  public final TextView infoText;

  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final View topDivider;

  /**
   * bottomDivider and topDivider are both plain Views, and infoText and titleText are both
   * TextViews, so swapped arguments compile and bind the wrong view; bottomDivider comes first
   * here although topDivider is declared last.
   */
  public SectionListBinding(@NonNull Object _bindingComponent, @NonNull View _root,
      int _localFieldCount, @NonNull View bottomDivider, @NonNull View topDivider,
      @NonNull Group groupLayout, @NonNull LinearLayout infoContainer,
      @NonNull TextView infoText, @NonNull RecyclerView listView,
      @NonNull ConstraintLayout rootLayout, @NonNull TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomDivider = bottomDivider;
    this.groupLayout = groupLayout;
    this.infoContainer = infoContainer;
    this.infoText = infoText;
    this.listView = listView;
    this.rootLayout = rootLayout;
    this.titleText = titleText;
    this.topDivider = topDivider;
  }
}
