/*
 * Reads the current user context by returning the repository's Single unchanged; any error it
 * emits reaches the subscriber as is.
 */
package com.skplanet.skpad.benefit.core.usercontext.domain.usecase

import com.skplanet.skpad.benefit.core.usercontext.domain.model.UserContext
import com.skplanet.skpad.benefit.core.usercontext.domain.repository.UserContextRepository
import io.reactivex.Single

class GetUserContextUsecase(
    private val repository: UserContextRepository,
) {
    fun execute(): Single<UserContext> = repository.getUserContext()
}
