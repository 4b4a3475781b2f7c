package com.renvadex.util

/** A URL split by UrlUtil.getRedirectInfo: the page URL without its redirect parameter, and that redirect target. */
data class RedirectInfo(var cleanUrl: String, var redirectUrl: String)
