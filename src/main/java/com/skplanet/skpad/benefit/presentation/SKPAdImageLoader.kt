/*
 * Image loader for the SDK that can take an adapter directly or build one from a Context.
 */
package com.skplanet.skpad.benefit.presentation

import android.content.Context
import com.skplanet.imageloader.ImageLoader
import com.skplanet.imageloader.ImageLoaderAdapter
import com.skplanet.imageloader.adapter.uil.UilAdapterFactory

class SKPAdImageLoader(imageLoaderAdapter: ImageLoaderAdapter) : ImageLoader(imageLoaderAdapter) {

    /**
     * Uses the UIL-based adapter factory as the default backend.
     */
    constructor(context: Context): this(UilAdapterFactory(context).create())
}
