/*
 * Mutable holder for a review listing; strings start empty, lists start as empty ArrayLists, and
 * rawJson starts null.
 */
package com.renvadex.review.data;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public final class ReviewList {
   public String title = "";
   public String content = "";
   public List images = new ArrayList<>();
   public List videos = new ArrayList<>();
   public List comments = new ArrayList<>();
   public int totalCount;
   public JSONArray rawJson;
}
