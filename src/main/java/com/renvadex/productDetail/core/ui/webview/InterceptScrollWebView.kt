package com.renvadex.productDetail.core.ui.webview

import android.content.Context
import android.util.AttributeSet
import com.renvadex.subfragment.product.view.MouseScrollEnableWebView

/**
 * The web view of a product group sub page (fragment_product_group_sub), set up by
 * ProductWebViewConfigurer like the other product web views; its scrolling parent is the one
 * marked with markAsInterceptParent.
 */
open class InterceptScrollWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : MouseScrollEnableWebView(context, attrs)
