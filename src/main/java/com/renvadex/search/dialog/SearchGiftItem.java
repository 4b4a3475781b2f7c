/*
 * One gift choice: display text and image URL, both required non-null, plus an optional tag.
 */
package com.renvadex.search.dialog;

public final class SearchGiftItem {
    public String text;
    public String imageUrl;
    public Object tag;

    public SearchGiftItem(String text, String imageUrl, Object tag) {
        text.getClass();
        imageUrl.getClass();
        this.text = text;
        this.imageUrl = imageUrl;
        this.tag = tag;
    }
}
