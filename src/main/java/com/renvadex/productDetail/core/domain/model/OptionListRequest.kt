package com.renvadex.productDetail.core.domain.model

/**
 * An option list request: the API url, whether it comes from the page's first screen (ATF) and
 * whether it is for a group detail. AreaUrls.buildAreaUrl turns it into the url with its areaType.
 */
data class OptionListRequest(val url: String, val isAtf: Boolean, val isGroupDetail: Boolean)
