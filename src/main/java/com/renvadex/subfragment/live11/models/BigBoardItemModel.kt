/*
 * One big-board item: a nullable image URL and LogData.
 */
package com.renvadex.subfragment.live11.models

data class BigBoardItemModel(
    var imgUrl: String?,
    var logData: LogData?
)
