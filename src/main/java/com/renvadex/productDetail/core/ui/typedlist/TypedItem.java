/*
 * Row model for TypedListAdapter: a view type plus the two comparisons that its diffing uses.
 */
package com.renvadex.productDetail.core.ui.typedlist;

public interface TypedItem {
    int getItemType();

    boolean isSameContent(TypedItem typedItem);

    boolean isSameItem(TypedItem typedItem);
}
