package com.renvadex.tracker

/** The log page id of a screen title: a title that is itself a page path is its own id, others are "unknown". */
object PageIdMapper {
    @JvmStatic fun toPageId(title: String?): String = if (title != null && title.startsWith("/")) title else "unknown"
}
