/*
 * Stores the given point info in the user context by passing it straight to the repository and
 * returning its Completable.
 */
package com.skplanet.skpad.benefit.core.usercontext.domain.usecase

import com.skplanet.skpad.benefit.core.usercontext.domain.model.PointInfo
import com.skplanet.skpad.benefit.core.usercontext.domain.repository.UserContextRepository
import io.reactivex.Completable

class SetPointInfoUsecase(
    private val repository: UserContextRepository,
) {
    fun execute(pointInfo: PointInfo): Completable = repository.setPointInfo(pointInfo)
}
