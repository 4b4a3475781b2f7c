package com.renvadex.productDetail.cell

/** Makes a `when` over an enum an expression, so the compiler requires every branch. */
val <T> T.exhaustive: T
    get() = this
