/*
 * Converts an optional input-options response into InputOptions, mapping each item through
 * toInputOption in its original order. A missing response, placeholder or item list is replaced by
 * an empty placeholder or an empty list, so callers never receive null for either.
 */
package com.renvadex.productDetail.core.data.model;

import com.renvadex.productDetail.core.domain.model.InputOptions;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;

public abstract class InputOptionsMapper {
    /**
     * Unlike most mappers here, this accepts a null response. Example: null gives InputOptions("",
     * emptyList).
     */
    public static final InputOptions toDomain(InputOptionsResponse response) {
        String placeHolder = response != null ? response.getPlaceholder() : null;
        String place_Holder = placeHolder == null ? "" : placeHolder;
        List domain = null;
        if (response != null && response.getItems() != null) {
            Iterable items = response.getItems();
            // collectionSizeOrDefault presizes the list to the item count, or to 10 when the
            // iterable is not a Collection.
            Collection mapped = new ArrayList(CollectionsKt.collectionSizeOrDefault(response.getItems(), 10));

            for (Iterator iterator = items.iterator(); iterator.hasNext(); ) {
                Object item = iterator.next();
                // Each element is cast to InputOptionsResponse.Item, so the list must hold only
                // that type.
                mapped.add(toInputOption(((InputOptionsResponse.Item) item)));
            }

            domain = (List) mapped;
        }
        return new InputOptions(place_Holder, domain == null ? CollectionsKt.emptyList() : domain);
    }

    /**
     * Copies name, placeholder, optItemNo and optClfCd without defaults, so null item fields stay
     * null.
     */
    public static final InputOptions.Item2 toInputOption(@NotNull InputOptionsResponse.Item item) {
        return new InputOptions.Item2(item.getName(),
                item.getPlaceholder(),
                item.getOptItemNo(),
                item.getOptClfCd());
    }
}
