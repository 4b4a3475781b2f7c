/*
 * Hands a URL to EventUrlRepository.request; nothing is returned, so callers cannot observe
 * completion.
 */
package com.skplanet.skpad.benefit.core.ad.domain.usecase

import com.skplanet.skpad.benefit.core.ad.domain.repository.EventUrlRepository
import javax.inject.Inject

class RequestEventUrlUseCase @Inject constructor(private val eventUrlRepository: EventUrlRepository) {

    fun execute(url: String) {
        eventUrlRepository.request(url)
    }
}
