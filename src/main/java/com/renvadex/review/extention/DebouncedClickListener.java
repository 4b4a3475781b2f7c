/*
 * Wraps a click listener so that after one click, further clicks are dropped until delay
 * milliseconds have passed; re-enabling comes from a callback posted on the clicked view.
 */
package com.renvadex.review.extention;

import android.view.View;

public final class DebouncedClickListener implements View.OnClickListener {
   public final View.OnClickListener onClickListener;
   public final long delay;
   public boolean enabled;

   public DebouncedClickListener(View.OnClickListener onClickListener, long delay) {
      this.onClickListener = onClickListener;
      this.delay = delay;
      this.enabled = true;
   }

   public static void enable(DebouncedClickListener listener) {
      listener.enabled = true;
   }

   @Override
   public void onClick(View v) {
      if (this.enabled) {
         this.enabled = false;
         if (v != null) {
            // The re-enable is posted before the delegate runs, so an exception in the delegate
            // still ends the pause.
            v.postDelayed(() -> enable(this), this.delay);
            this.onClickListener.onClick(v);
         }
      }

   }
}
