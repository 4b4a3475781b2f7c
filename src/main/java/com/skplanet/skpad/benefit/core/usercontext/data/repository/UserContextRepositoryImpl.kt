/*
 * Connects the domain user-context contract to a UserContextDatabase by converting between the
 * data and domain copies of UserContext and PointInfo. Reads go from the database to the data
 * model to the domain model. Any load error is replaced by a context built from the injected
 * default point info. Writes are read-modify-write: setPointInfo first runs getUserContext, swaps
 * in the new point info, converts the result back and saves it, so the save waits on the load.
 */
package com.skplanet.skpad.benefit.core.usercontext.data.repository

import com.skplanet.skpad.benefit.core.usercontext.data.database.UserContextDatabase
import com.skplanet.skpad.benefit.core.usercontext.data.model.PointInfo
import com.skplanet.skpad.benefit.core.usercontext.data.model.UserContext
import com.skplanet.skpad.benefit.core.usercontext.domain.repository.UserContextRepository
import com.skplanet.skpad.benefit.core.usercontext.domain.model.PointInfo as DomainPointInfo
import com.skplanet.skpad.benefit.core.usercontext.domain.model.UserContext as DomainUserContext

import io.reactivex.Completable
import io.reactivex.Single

internal class UserContextRepositoryImpl(
    private val database: UserContextDatabase,
    private val defaultPointInfo: PointInfo
) : UserContextRepository {

    // Falls back to the default point info when loading fails
    private fun defaultUserContext(e: Throwable): UserContext =
        UserContext(
            pointInfo = defaultPointInfo
        )

    override fun clear(): Completable = database.clear()

    private fun getDataPointInfo(pointInfo: DomainPointInfo): PointInfo =
        PointInfo(
            name = pointInfo.name,
            unit = pointInfo.unit
        )

    private fun getDataUserContext(userContext: DomainUserContext): UserContext =
        UserContext(
            pointInfo = getDataPointInfo(userContext.pointInfo)
        )

    private fun getDomainPointInfo(pointInfo: PointInfo): DomainPointInfo =
        DomainPointInfo(
            name = pointInfo.name,
            unit = pointInfo.unit
        )

    /**
     * onErrorReturn comes before map, so only load failures fall back to the default; an exception
     * thrown during conversion still reaches the subscriber.
     */
    override fun getUserContext(): Single<DomainUserContext> =
        database.loadUserContext()
            .onErrorReturn { defaultUserContext(it) }
            .map { getDomainUserContext(it) }

    private fun getDomainUserContext(userContext: UserContext): DomainUserContext =
        DomainUserContext(
            getDomainPointInfo(userContext.pointInfo)
        )

    override fun setPointInfo(pointInfo: DomainPointInfo): Completable =
        getUserContext()
            .flatMapCompletable { userContext ->
                userContext.pointInfo = pointInfo
                // UserContext holds nothing but pointInfo, so the saved record is just the new
                // point info, even when the load fell back to the default.
                database.saveUserContext(getDataUserContext(userContext))
            }
}
