/*
 * Display and keyboard helpers: converting dp to pixels through the context's display metrics,
 * reading the screen density of a Resources or a View, and showing or hiding the soft keyboard
 * through the input method service, skipped when that service is unavailable.
 */
package com.renvadex.review.extention;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.core.content.ContextCompat;

public abstract class ViewExtensionsKt {
   public static final float dpToPx(Context context, float dp) {
      // Unit 1 is COMPLEX_UNIT_DIP, so 12 dp at density 3.0 returns 36 px.
      return TypedValue.applyDimension(1, dp, context.getResources().getDisplayMetrics());
   }

   public static final float getDisplayDensity(Resources resources) {
      return resources.getDisplayMetrics().density;
   }

   public static final float getViewDensity(View view) {
      Resources resources = view.getResources();
      return getDisplayDensity(resources);
   }

   public static final void showKeyboard(View view) {
      Context context = view.getContext();
      InputMethodManager inputMethodManager = (InputMethodManager)ContextCompat.getSystemService(context, InputMethodManager.class);
      if (inputMethodManager != null) {
         // Flag 1 is SHOW_IMPLICIT, an implicit request rather than a forced one.
         inputMethodManager.showSoftInput(view, 1);
      }

   }

   public static final void hideKeyboard(View view) {
      Context context = view.getContext();
      InputMethodManager inputMethodManager = (InputMethodManager)ContextCompat.getSystemService(context, InputMethodManager.class);
      if (inputMethodManager != null) {
         // Uses the view's window token, so the view must be attached to a window for the hide to
         // apply.
         inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
      }

   }
}
