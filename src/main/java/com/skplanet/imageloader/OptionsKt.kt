/*
 * Builds default Options, applies the caller's block to them, and returns them.
 */
@file:JvmName("OptionsKt")

package com.skplanet.imageloader

fun imageLoaderOptions(block: Options.() -> Unit): Options {
    val options = Options()
    options.block()
    return options
}
