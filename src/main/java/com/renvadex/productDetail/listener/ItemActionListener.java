/*
 * Callback receiving an item, its index, an action code and a payload.
 */
package com.renvadex.productDetail.listener;

import com.renvadex.productDetail.Item;

public interface ItemActionListener {
    void onItemAction(Item item, int idx, int action, Object object);
}
