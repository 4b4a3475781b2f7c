/*
 * Contract for storing one product image URL, implemented over shared preferences.
 */
package com.renvadex.productDetail.core.data.datasource;

public interface RecentProductImageStore {
    void saveRecentProductImageUrl(String imageUrl);
}
