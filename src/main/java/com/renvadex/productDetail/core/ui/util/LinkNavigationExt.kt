package com.renvadex.productDetail.core.ui.util

import com.renvadex.productDetail.core.domain.model.Link
import org.json.JSONObject

/** Kotlin extension form of LinkNavigationKt.navigate. */
fun Link.navigate(openAfterLogin: Boolean = false) = LinkNavigationKt.navigate(this, openAfterLogin)

/** Top-level forms of LinkNavigationKt.navigate / parseLink. */
fun navigate(link: Link) = LinkNavigationKt.navigate(link, false)

fun parseLink(jsonObject: JSONObject?): Link? = LinkNavigationKt.parseLink(jsonObject)
