/*
 * Storage contract for the user context: writing point info and clearing complete without a value,
 * while reading returns the whole context as a Single.
 */
package com.skplanet.skpad.benefit.core.usercontext.domain.repository

import com.skplanet.skpad.benefit.core.usercontext.domain.model.PointInfo
import com.skplanet.skpad.benefit.core.usercontext.domain.model.UserContext
import io.reactivex.Completable
import io.reactivex.Single

interface UserContextRepository {
    fun setPointInfo(pointInfo: PointInfo): Completable
    fun getUserContext(): Single<UserContext>
    fun clear(): Completable
}
