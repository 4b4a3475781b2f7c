/*
 * Holds sets of URL fragments for the shop's pages, plus one check that reports whether a URL
 * contains any fragment from a given set. Callers choose the set and pass it in with the URL.
 */
package com.renvadex.hybrid.components.impl

abstract class UrlPatternFilter {

    companion object {

        @JvmField
        val tmallPaths = hashSetOf (
            "Product/productPlanningDetail.tmall",
            "CEvent/viewEventNew.tmall",
        )

        @JvmField
        val mobileWebPaths = hashSetOf (
            "chat.shop.example/user",
            "search.shop.example/MW/search",
            "catalog.shop.example/MW/Catalog",
            "m.shop.example/page/luxury/",
            "m.shop.example/page/trend-fashion",
            "buy.m.shop.example/MW",
            "shorts.shop.example",
            "m.shop.example/page/ai-feed",
            "member.shop.example/familyplus",
            "creator.shop.example",
            "m.shop.example/page/martplus/",
        )

        @JvmField
        val orderCartPaths = hashSetOf(
            "MW/Order/orderBasicFirstStep.tmall",
            "MW/Cart/cartList.tmall"
        )

        // True when the url contains any of the given patterns
        @JvmStatic
        fun containsAnyPattern(set: HashSet<String>, url: String?): Boolean {
            if (url.isNullOrEmpty()) return false
            return set.any { url.contains(it) }
        }
    }
}
