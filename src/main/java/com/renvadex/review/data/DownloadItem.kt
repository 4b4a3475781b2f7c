package com.renvadex.review.data

/**
 * A sticker file to download: its file name, update date and size (as the server gives them) and
 * its URL.
 */
data class DownloadItem(
    val name: String,
    val updateDate: String,
    val size: String,
    val url: String
)
