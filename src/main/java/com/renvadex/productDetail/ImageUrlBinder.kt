/*
 * Loads a URL into the view only when it is non-null and starts with "http".
 */
@file:JvmName("ImageUrlBinder")

package com.renvadex.productDetail

import com.renvadex.view.GlideImageView

fun bindImageUrl(view: GlideImageView, url: String?) {
    if (url != null && url.startsWith("http")) {
        view.setImageUrl(url)
    }
}
