/*
 * Adapts two lambdas to OrderDrawerListener, so onSuccess and onStop each run only the lambda
 * given for that event.
 */
package com.renvadex.productDetail

import com.renvadex.productDetail.feature.orderdrawer.OrderDrawerListener

class OrderDrawerCallback(
    private val onSuccessCallback: () -> Unit,
    private val onStopCallback: () -> Unit,
) : OrderDrawerListener {
    override fun onSuccess() {
        onSuccessCallback()
    }

    override fun onStop() {
        onStopCallback()
    }
}
