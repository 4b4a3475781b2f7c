/*
 * Adapts TypedItem to DiffUtil. Both callbacks cast their arguments to TypedItem and ask the old
 * item to compare itself: isSameItem decides identity and isSameContent decides contents. DiffUtil
 * checks contents only for pairs it has already judged to be the same item.
 */
package com.renvadex.productDetail.core.ui.typedlist;

import androidx.recyclerview.widget.DiffUtil;

public final class TypedItemDiffCallback extends DiffUtil.ItemCallback {
    public boolean isContentSame(TypedItem oldItem, TypedItem newItem) {
        return oldItem.isSameContent(newItem);
    }

    @Override
    public boolean areContentsTheSame(Object oldItem, Object newItem) {
        return isContentSame((TypedItem) oldItem, (TypedItem) newItem);
    }

    @Override
    public boolean areItemsTheSame(Object oldItem, Object newItem) {
        return isItemSame((TypedItem) oldItem, (TypedItem) newItem);
    }

    public boolean isItemSame(TypedItem oldItem, TypedItem newItem) {
        return oldItem.isSameItem(newItem);
    }
}
