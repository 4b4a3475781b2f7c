/*
 * Lets ProductDividerDecoration ask an adapter which divider follows each item position.
 */
package com.renvadex.productDetail.adapter;

import com.renvadex.productDetail.Item;

public interface DividerTypeProvider {
    Item.DividerType getDividerType(int position);
}
