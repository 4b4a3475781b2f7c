/*
 * Clears the stored user context by returning the repository's clear Completable unchanged, so
 * callers subscribe to it directly.
 */
package com.skplanet.skpad.benefit.core.usercontext.domain.usecase

import com.skplanet.skpad.benefit.core.usercontext.domain.repository.UserContextRepository
import io.reactivex.Completable

class ClearUserContextUsecase(
    private val repository: UserContextRepository,
) {
    fun execute(): Completable = repository.clear()
}
