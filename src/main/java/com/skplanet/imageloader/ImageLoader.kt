/*
 * Image loader that forwards every ImageLoaderAdapter call to the adapter it wraps, and defines a
 * three-level priority scale.
 */
package com.skplanet.imageloader

open class ImageLoader(private val adapter: ImageLoaderAdapter) : ImageLoaderAdapter by adapter {

    enum class Priority {
        LOW,
        MEDIUM,
        HIGH
    }
}
