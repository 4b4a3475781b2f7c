/*
 * Makes ImageLoaderAdapter instances, either without arguments or from a given Config.
 */
package com.skplanet.imageloader

interface ImageLoaderAdapterFactory {
    fun create(): ImageLoaderAdapter
    fun create(config: Config): ImageLoaderAdapter
}
