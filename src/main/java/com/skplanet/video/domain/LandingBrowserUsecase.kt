/*
 * Contract for opening a landing URL, returning a Completable that finishes or fails.
 */
package com.skplanet.video.domain

import io.reactivex.Completable

interface LandingBrowserUsecase {
    fun landing(landingUrl: String): Completable
}
