/*
 * Creates an ad renderer asynchronously, delivered once through a Single.
 */
package com.skplanet.adnadloader

import io.reactivex.Single
interface SdkAdLoader {
    fun createRenderer(): Single<SdkRenderer>
}
