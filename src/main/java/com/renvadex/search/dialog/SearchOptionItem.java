/*
 * One selectable option with required non-null text, a selected flag and an optional tag.
 */
package com.renvadex.search.dialog;

public final class SearchOptionItem {
    public String text;
    public boolean selected;
    public Object tag;

    public SearchOptionItem(String text, boolean selected, Object tag) {
        text.getClass();
        this.text = text;
        this.selected = selected;
        this.tag = tag;
    }
}
