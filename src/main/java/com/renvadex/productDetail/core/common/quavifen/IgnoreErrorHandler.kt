/*
 * A function object that accepts any cancellation cause, null included, and ignores it.
 */
package com.renvadex.productDetail.core.common.quavifen

/**
 * 协程取消时使用的空处理器，不做任何处理。
 */
internal object IgnoreErrorHandler : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {}
}
