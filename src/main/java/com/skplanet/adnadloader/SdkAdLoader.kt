package com.skplanet.adnadloader

import io.reactivex.r

/**
 * Renderer creation is exposed as an r of SdkRenderer rather than returned directly.
 */
interface SdkAdLoader {
    fun createRenderer(): r<SdkRenderer>
}
