/*
 * Base for full-screen bottom sheets whose content comes from a view binding factory supplied by a
 * subclass. onCreate inflates the binding, sets it as content, and makes the window transparent
 * and lightly dimmed. It then opens the sheet expanded and fixed in place, and paints it with a
 * fill rounded at the top, using the subclass's color and radius. Subclasses must supply the
 * factory, the color resource and the corner radius; binding stays null until onCreate runs.
 */
package com.renvadex.review.dialog;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import androidx.core.view.ViewCompat;
import androidx.viewbinding.ViewBinding;

import com.renvadex.photoreviewlibrary.ColorIds;
import com.renvadex.review.extention.ViewExtensionsKt;
import com.google.android.material.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.ShapeAppearanceModel;

import kotlin.jvm.functions.Function1;

public abstract class BaseBottomSheetDialog extends BottomSheetDialog {
   public ViewBinding binding;
   public final int backgroundColorRes = ColorIds.g14;
   public final float cornerRadiusDp;
   public final boolean cancelable;
   public final boolean draggable;

   public BaseBottomSheetDialog(Context context) {
      super(context);
      this.cornerRadiusDp = 12.0F;
      this.cancelable = true;
      this.draggable = true;
   }

   /**
    * Must return a function that takes a LayoutInflater and produces the binding; onCreate casts
    * its result to ViewBinding.
    */
   public abstract Function1 getBindingFactory();

   public abstract int getBackgroundColorRes();

   public abstract float getCornerRadius();

   public final ViewBinding getBinding() {
      return this.binding;
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      Function1 bindingFactory = this.getBindingFactory();
      LayoutInflater inflater = LayoutInflater.from(this.getContext());
      // The binding must be set before the next line, which reads its root view through
      // getBinding.
      this.binding = (ViewBinding)(bindingFactory.invoke(inflater));
      this.setContentView((View)this.getBinding().getRoot());
      Window window = this.getWindow();
      if (window != null) {
         // -1 is MATCH_PARENT in both dimensions, so the window covers the screen and the sheet's
         // own background shape is what shows.
         window.setLayout(-1, -1);
      }

      Window backgroundWindow = this.getWindow();
      if (backgroundWindow != null) {
         backgroundWindow.setBackgroundDrawable(new ColorDrawable(0));
      }

      Window dimWindow = this.getWindow();
      if (dimWindow != null) {
         // A dim of 0.2 keeps the content behind visible under a light scrim.
         dimWindow.setDimAmount(0.2F);
      }

      Window navigationWindow = this.getWindow();
      if (navigationWindow != null) {
         navigationWindow.setNavigationBarColor(0);
      }

      // State 3 is STATE_EXPANDED; skipping the collapsed state and disabling drag keep the sheet
      // fully open until it is dismissed by other means.
      this.getBehavior().setState(3);
      this.getBehavior().setSkipCollapsed(true);
      this.getBehavior().setDraggable(false);
      this.applyRoundedBackground(this.getBackgroundColorRes(), this.getCornerRadius());
   }

   public final void applyRoundedBackground(int colorRes, float cornerRadius) {
      Context context = this.getContext();
      // The radius is in dp and converted here; for example, 12 dp on a density-2.0 display gives
      // 24 px.
      float cornerPx = ViewExtensionsKt.dpToPx(context, cornerRadius);
      // This is the Material dialog's internal sheet container; if it is not found, the background
      // is left as it is.
      View sheet = this.findViewById(R.id.design_bottom_sheet);
      if (sheet != null) {
         MaterialShapeDrawable drawable = new MaterialShapeDrawable();
         // Only the two top corners are rounded; corner family 0 is ROUNDED.
         drawable.setShapeAppearanceModel(ShapeAppearanceModel.builder().setTopLeftCorner(0, cornerPx).setTopRightCorner(0, cornerPx).build());
         drawable.setFillColor(ColorStateList.valueOf(this.getContext().getColor(colorRes)));
         ViewCompat.setBackground(sheet, drawable);
      }
   }
}
