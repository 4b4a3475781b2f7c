/*
 * Fetches a unit's settings from the unit service API on the IO scheduler and turns a successful
 * response into a typed unit through the unit mapper. It then stores that unit in the local data
 * source, so later synchronous getUnit calls can read it. Until a fetchUnit for an id has
 * succeeded, getUnit returns null for that id. A failed response becomes a UnitError whose type is
 * derived from the HTTP status code.
 */
package com.skplanet.lib.unit.data

import com.skplanet.lib.SKPAdLog
import com.skplanet.lib.apiclient.feature.unit.UnitServiceApi
import com.skplanet.lib.unit.IOScheduler
import com.skplanet.lib.unit.data.mapper.ErrorTypeMapper
import com.skplanet.lib.unit.data.mapper.UnitMapper
import com.skplanet.lib.unit.domain.model.Unit
import com.skplanet.lib.unit.domain.model.UnitError
import com.skplanet.lib.unit.domain.model.settings.Settings
import com.skplanet.lib.unit.domain.repository.UnitRepository
import io.reactivex.Scheduler
import io.reactivex.Single
import javax.inject.Inject
import kotlin.reflect.KClass

class UnitRepositoryImpl @Inject constructor(
    private val unitServiceApi: UnitServiceApi,
    private val unitLocalDataSource: UnitDataSource,
    @IOScheduler private val scheduler: Scheduler,
    private val unitMapper: UnitMapper,
    private val errorTypeMapper: ErrorTypeMapper,
) : UnitRepository {

    companion object {
        private const val TAG = "UnitRepository"
    }

    /**
     * The cast is unchecked, so the caller must pass the same settings class that was used when
     * the unit was fetched.
     */
    override fun <T : Settings> getUnit(unitId: String, clazz: KClass<T>): Unit<T>? {
        @Suppress("UNCHECKED_CAST")
        return unitLocalDataSource.getUnit(unitId) as Unit<T>?
    }

    override fun <T : Settings> fetchUnit(unitId: String, clazz: KClass<T>): Single<Unit<T>> {
        return unitServiceApi.requestUnitSetting(unitId)
            .subscribeOn(scheduler)
            .flatMap { response ->
                SKPAdLog.d(TAG, "fetchUnit() called! unitId:$unitId, clazz:${clazz.simpleName}")

                // A null body and an unsuccessful status both fall through to the error path
                // below. A UnitError thrown by the mapper inside flatMap reaches subscribers as an
                // error signal.
                response.body()?.let { rawUnit ->
                    if (response.isSuccessful) {
                        SKPAdLog.d(TAG, "fetchUnit() called! response:${rawUnit.settings}")

                        @Suppress("UNCHECKED_CAST")
                        val unit: Unit<T> = unitMapper.transform(rawUnit, clazz) as Unit<T>
                        // The unit is cached before it is emitted, so a subscriber can read it
                        // back through getUnit at once.
                        unitLocalDataSource.putUnit(unit)
                        return@flatMap Single.just(unit)
                    }
                }
                // For example, status 404 yields CLIENT_ERROR and status 503 yields SERVER_ERROR.
                val errorType = errorTypeMapper.transform(response.code())
                SKPAdLog.e(TAG, "${errorType.name} (${response.code()})")
                return@flatMap Single.error<Unit<T>>(UnitError(errorType))
            }
    }
}
