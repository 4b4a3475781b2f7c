/*
 * Declares how units are looked up, with a Settings subtype chosen by class: a direct lookup that
 * may return null, and a fetch returned as an Rx Single.
 */
package com.skplanet.lib.unit.domain.repository

import com.skplanet.lib.unit.domain.model.Unit
import com.skplanet.lib.unit.domain.model.settings.Settings
import io.reactivex.Single
import kotlin.reflect.KClass

interface UnitRepository {
    fun <T: Settings>getUnit(unitId: String, clazz: KClass<T>): Unit<T>?

    fun <T: Settings>fetchUnit(unitId: String, clazz: KClass<T>): Single<Unit<T>>
}
