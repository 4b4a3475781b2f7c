/*
 * Mutable holder for one photo gallery entry, with every field defaulting to zero or an empty
 * string.
 */
package com.renvadex.subfragment.review.ui.fragment

data class PhotoGalleryItem (
    var contentsNo : Int = 0,
    var contentImageNo : Int = 0,
    var highRankImageNo : Int = 0,
    var contentsImageType : String = "",
    var imageUrl : String = "",
    var movieObjectNo : Int = 0,
    var contentsCount : Int = 0,
    var contentsMappingNo : Int = 0,
    var detailApi : String = ""
)
