/*
 * Converts an add-product-group network response into the domain AddProductGroup. Each response
 * item goes through itemToDomain, and the items keep their order.
 */
package com.renvadex.productDetail.core.data.model;

import com.renvadex.productDetail.core.domain.model.AddProductGroup;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;

public abstract class AddProductGroupMapper {
    /**
     * Copies name, product numbers, price, price unit and stock number positionally, in the order
     * the ProductGroupItem constructor takes them.
     */
    public static final AddProductGroup.ProductGroupItem itemToDomain(AddProductGroupResponse.Item item) {
        return new AddProductGroup.ProductGroupItem(item.getName(), item.getProductNo(), item.getMainProductNo(), item.getProductComponentNo(), item.getPrice(), item.getPriceUnit(), item.getStockNo());
    }

    public static final AddProductGroup toDomain(AddProductGroupResponse addProductGroupResponse) {
        long groupNo = addProductGroupResponse.getGroupNo();
        String groupName = addProductGroupResponse.getGroupName();
        Iterable<AddProductGroupResponse.Item> items = addProductGroupResponse.getItems();
        // collectionSizeOrDefault presizes the list to the item count when items is a Collection,
        // and to 10 otherwise; an empty items list yields an empty list.
        ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(items, 10));
        for (AddProductGroupResponse.Item item : items) {
            arrayList.add(itemToDomain(item));
        }
        return new AddProductGroup(groupNo, groupName, arrayList);
    }
}
