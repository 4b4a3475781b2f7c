/*
 * View helpers: a click listener wrapped in DebouncedClickListener so that repeat taps within a
 * delay are ignored, and a visibility toggle that runs an action only when it shows the view.
 */
package com.renvadex.review.extention;

import android.view.View;

import kotlin.jvm.functions.Function1;

public abstract class ClickExtensionsKt {
   public static void invokeClick(Function1 onClickListener, View view) {
      onClickListener.invoke(view);
   }

   public static final void setDebouncedClickListener(View view, long delay, Function1 onClickListener) {
      // Adapts the Kotlin function to View.OnClickListener; its return value is discarded.
      View.OnClickListener listener = clicked -> invokeClick(onClickListener, clicked);
      view.setOnClickListener(new DebouncedClickListener(listener, delay));
   }

   // Bit 1 of mask selects the default delay of 300 ms.
   public static void setDebouncedClickListener$default(View view, long delay, Function1 onClickListener, int mask, Object marker) {
      if ((mask & 1) != 0) {
         delay = 300L;
      }

      setDebouncedClickListener(view, delay, onClickListener);
   }

   public static final void setVisibilityWithAction(View view, boolean visible, Function1 action) {
      // 0 is VISIBLE and 8 is GONE, so a hidden view takes no layout space.
      view.setVisibility(visible ? 0 : 8);
      if (visible) {
         action.invoke(view);
      }

   }
}
