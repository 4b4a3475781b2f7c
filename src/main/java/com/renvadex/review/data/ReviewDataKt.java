/*
 * Copy helpers for PhotoReviewData. copyFrom overwrites the text, selection and timestamp fields
 * of an existing object in place. copyWith builds a fresh object that keeps the source's click
 * callbacks but takes every other value from its arguments. copyWith$default first fills the
 * masked arguments from the source, then delegates to copyWith.
 */
package com.renvadex.review.data;

import android.graphics.Bitmap;

public abstract class ReviewDataKt {
   /**
    * The id, bitmap, type and click callbacks of target are left unchanged; only the seven listed
    * fields move over, and target itself is returned for chaining.
    */
   public static final PhotoReviewData copyFrom(PhotoReviewData target, PhotoReviewData data) {
      target.label = data.label;
      target.description = data.description;
      target.url = data.url;
      target.title = data.title;
      target.summary = data.summary;
      target.selected = data.selected;
      target.lastModified = data.lastModified;
      return target;
   }

   public static final PhotoReviewData copyWith(PhotoReviewData source, long id, Bitmap bitmap, int type, String label, String description, String url, String title, String summary, boolean selected, long lastModified) {
      // Only id, bitmap, type and the two callbacks pass through the constructor; the other fields
      // are assigned after construction.
      PhotoReviewData newData = new PhotoReviewData(id, bitmap, type, source.getOnItemClick(), source.getOnRemoveClick());
      newData.label = label;
      newData.description = description;
      newData.url = url;
      newData.title = title;
      newData.summary = summary;
      newData.selected = selected;
      newData.lastModified = lastModified;
      return newData;
   }

   // Each set bit of mask makes the matching argument take the source's value.
   public static PhotoReviewData copyWith$default(PhotoReviewData source, long id, Bitmap bitmap, int type, String label, String description, String url, String title, String summary, boolean selected, long lastModified, int mask, Object marker) {
      if ((mask & 1) != 0) {
         id = source.id;
      }

      if ((mask & 2) != 0) {
         bitmap = source.bitmap;
      }

      if ((mask & 4) != 0) {
         type = source.type;
      }

      if ((mask & 0x8) != 0) {
         label = source.label;
      }

      if ((mask & 0x10) != 0) {
         description = source.description;
      }

      if ((mask & 0x20) != 0) {
         url = source.url;
      }

      if ((mask & 0x40) != 0) {
         title = source.title;
      }

      if ((mask & 0x80) != 0) {
         summary = source.summary;
      }

      if ((mask & 0x100) != 0) {
         selected = source.selected;
      }

      if ((mask & 0x200) != 0) {
         lastModified = source.lastModified;
      }

      // For example, mask 0x208 keeps the source's label and lastModified and uses the passed
      // values for everything else.
      return ReviewDataKt.copyWith(source, id, bitmap, type, label, description, url, title, summary, selected, lastModified);
   }
}
