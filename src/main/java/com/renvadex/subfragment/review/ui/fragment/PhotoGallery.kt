/*
 * Mutable holder for one product's gallery: paging state from the latest response plus the
 * accumulated images list the grid reads.
 */
package com.renvadex.subfragment.review.ui.fragment

import org.json.JSONObject

data class PhotoGallery(
    var data: JSONObject? = null,
    var productNo: String = "",
    var totalCount: Int = 0,
    var hasNextPage: Boolean = false,
    var size: Int = 0,
    var page: Int = 0,
    var nextApi: String = "",
    var images: MutableList<PhotoGalleryItem> = mutableListOf()
)
