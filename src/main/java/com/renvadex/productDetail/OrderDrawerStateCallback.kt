/*
 * Routes each OrderDrawerListener event to the lambda supplied for it, with no arguments and no
 * other work.
 */
package com.renvadex.productDetail

import com.renvadex.productDetail.feature.orderdrawer.OrderDrawerListener

class OrderDrawerStateCallback(
    private val onSuccessCallback: () -> Unit,
    private val onStopCallback: () -> Unit
) : OrderDrawerListener {
    override fun onSuccess() = onSuccessCallback()
    override fun onStop() = onStopCallback()
}
