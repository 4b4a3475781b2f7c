/*
 * Takes a collection of click beacon strings, and one Completable covers the whole batch.
 */
package com.skplanet.video.domain

import io.reactivex.Completable

interface RequestEventUrlsUsecase {
    fun requestEventUrls(clickBeacons: Collection<String>): Completable
}
