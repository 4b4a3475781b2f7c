/*
 * Turns filter groups into one flat list of rows for display. Each group adds a title, then one
 * select row per option only when expanded, cut to six when its add button shows, and always ends
 * with a divider. For example, an expanded group of eight options with showAdd gives eight rows,
 * and a collapsed group gives two.
 */
package com.renvadex.productDetail.review.data;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.ranges.RangesKt;

public abstract class ReviewFilterMapper {

    public static final List<ReviewItem> flattenFilters(List<ReviewFilterData> filters) {
        List<ReviewItem> result = new ArrayList<>();

        for (ReviewFilterData filter : filters) {

            String filterName = filter.getName();
            boolean expanded = filter.isExpanded();
            List<ReviewItem> filterItems = CollectionsKt.mutableListOf(new ReviewItem[]{new ReviewItem.Title(filterName, expanded)});
            if (filter.isExpanded()) {

                Iterable<ReviewFilterData.Item> options = filter.getItems();
                List<ReviewItem> selectItems = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(options, 10));

                for (ReviewFilterData.Item option : options) {
                    // Counts are formatted with grouping separators in the default locale, so
                    // 12345 becomes "12,345" in English locales.
                    ReviewItem selectItem = new ReviewItem.SelectItem(filter.getName(), option.getName(), option.getApiUrl(), String.format("%,d", Arrays.copyOf(new Object[]{option.getCount()}, 1)), option.isChecked(), option.isEnabled(), option.getButtonType().getResourceId());
                    selectItems.add(selectItem);
                }

                // A folded filter shows only its first six options
                if (filter.isShowAdd()) {
                    selectItems = CollectionsKt.slice(selectItems, RangesKt.until(0, 6));
                }

                filterItems.addAll(selectItems);
            }

            // The divider's third flag is set only for an expanded group that shows the add
            // button.
            filterItems.add(new ReviewItem.AddableDivider(ReviewItem.AddableDivider.class.getSimpleName(), filter.getName(), filter.isExpanded() && filter.isShowAdd(), filter.isExpanded()));
            CollectionsKt.addAll(result, filterItems);
        }

        return result;
    }
}
