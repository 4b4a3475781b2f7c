package com.renvadex.util

/** The name most cells give SpannableTextManager. */
typealias TextStyler = SpannableTextManager
