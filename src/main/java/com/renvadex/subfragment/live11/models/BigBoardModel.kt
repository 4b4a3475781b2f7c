/*
 * Big-board data with its items; it starts uncollapsed and new by default.
 */
package com.renvadex.subfragment.live11.models

data class BigBoardModel(
    val eventType: String?,
    val items: List<BigBoardItemModel>?,
    var visible: Boolean?,
    var isCollapse: Boolean = false,
    var isNew: Boolean = true
) {
}
