/*
 * Callback for item selection, indexed results carrying a URL and a payload, and the start and end
 * of loading.
 */
package com.renvadex.productDetail.listener;

import com.renvadex.productDetail.Item;

public interface ProductDetailCallback {
    void onItemSelected(Item item);
    void onResult(int idx, String url, Object object);

    void onLoadStart();
    void onLoadEnd();
}
