/*
 * Callback for the order drawer with two notifications: success and stop.
 */
package com.renvadex.productDetail.feature.orderdrawer;

public interface OrderDrawerListener {
    void onSuccess();

    void onStop();

}
