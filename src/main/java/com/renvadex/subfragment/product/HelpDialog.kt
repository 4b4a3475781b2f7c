package com.renvadex.subfragment.product

/** The help popup of the product cells: a title over the help page in a WebViewDialog. */
typealias HelpDialog = WebViewDialog
