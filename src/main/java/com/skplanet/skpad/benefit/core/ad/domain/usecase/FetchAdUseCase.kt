/*
 * Obtains a session for the current user profile, then builds an AdRequest from the caller's
 * AdRequestParams plus session values and asks AdRepository for ads. The session call must finish
 * first; if it fails, the error reaches the subscriber and no ad request is made.
 */
package com.skplanet.skpad.benefit.core.ad.domain.usecase

import com.skplanet.skpad.benefit.core.ad.AdRequestParams
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import com.skplanet.skpad.benefit.core.ad.domain.model.AdRequest
import com.skplanet.skpad.benefit.core.ad.domain.model.AdResult
import com.skplanet.skpad.benefit.core.ad.domain.repository.AdRepository
import com.skplanet.skpad.benefit.core.auth.SKPAdSessionRepository
import io.reactivex.Single
import javax.inject.Inject

class FetchAdUseCase @Inject constructor(
    private val adRepository: AdRepository,
    private val sessionRepository: SKPAdSessionRepository,
) {

    fun fetchAds(params: AdRequestParams): Single<AdResult> {
        // The session request runs on the io scheduler, while observeOn moves the flatMap below,
        // including the AdRequest build and the fetchAds call, onto the Android main thread.
        return sessionRepository.requestSession(sessionRepository.getUserProfile())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap { _ ->
                // The profile and VDID are read once the session request has completed.
                val request = AdRequest.Builder(params.unitId, params.supportedTypes, sessionRepository.getUserProfile(), sessionRepository.getVDID())
                    .size(params.size)
                    .pagingKey(params.pagingKey)
                    .revenueTypes(params.revenueTypes)
                    .cpsCategory(params.cpsCategory)
                    .build()
                // This Single's success or error becomes the result of fetchAds.
                adRepository.fetchAds(request)
            }
    }
}
