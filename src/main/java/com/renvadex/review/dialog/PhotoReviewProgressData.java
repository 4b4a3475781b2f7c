/*
 * Copies an array of progress strings, in order and with duplicates kept, into a new list that
 * getItems returns.
 */
package com.renvadex.review.dialog;

import com.renvadex.review.ReviewLogger;

import java.util.ArrayList;
import java.util.List;

public final class PhotoReviewProgressData {
   public List<String> items;

   public PhotoReviewProgressData(String[] progresses) {
      this.items = new ArrayList<>();

      try {
         int index = 0;

         // A null array throws here, is logged, and leaves items empty rather than failing
         // construction.
         for(int length = progresses.length; index < length; ++index) {
            this.items.add(progresses[index]);
         }
      } catch (Exception exception) {
         ReviewLogger.INSTANCE.requireError("PhotoReviewProgressData", exception);
      }

   }

   public final List<String> getItems() {
      return this.items;
   }
}
