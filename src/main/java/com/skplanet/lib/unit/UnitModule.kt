/*
 * Supplies unit-layer dependencies: Scheduler instances tagged with the IOScheduler and
 * MainScheduler qualifiers, an empty string-keyed map of units, and abstract pairings of concrete
 * repository, cache and data-source classes with their interfaces.
 */
package com.skplanet.lib.unit

import com.skplanet.lib.unit.data.UnitDataSource
import com.skplanet.lib.unit.data.UnitLocalDataSource
import com.skplanet.lib.unit.data.UnitRepositoryImpl
import com.skplanet.lib.unit.data.cache.MemoryCache
import com.skplanet.lib.unit.data.cache.UnitCache
import com.skplanet.lib.unit.domain.model.Unit
import com.skplanet.lib.unit.domain.model.settings.Settings
import com.skplanet.lib.unit.domain.repository.UnitRepository
import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class UnitModule {

    /**
     * Each abstract method takes an implementation as its parameter and returns the interface,
     * which states the class that stands in for UnitRepository, UnitCache and UnitDataSource.
     */
    abstract class UnitBindModule {
        abstract fun bindsUnitRepository(unitRepositoryImpl: UnitRepositoryImpl): UnitRepository

        abstract fun bindsUnitCache(unitMemoryCache: MemoryCache): UnitCache

        abstract fun bindsUnitDataSource(unitLocalDataSource: UnitLocalDataSource): UnitDataSource
    }

    @IOScheduler
    fun provideIoScheduler(): Scheduler {
        // Schedulers.io() draws on a growing thread pool meant for blocking work.
        return Schedulers.io()
    }

    @MainScheduler
    fun provideMainScheduler(): Scheduler {
        // Delivers work on the Android main thread.
        return AndroidSchedulers.mainThread()
    }

    /**
     * Each call makes a new empty map. The out Settings projection lets units of any Settings
     * subtype be stored.
     */
    fun provideMutableMap(): MutableMap<String, Unit<out Settings>> {
        return mutableMapOf()
    }
}
