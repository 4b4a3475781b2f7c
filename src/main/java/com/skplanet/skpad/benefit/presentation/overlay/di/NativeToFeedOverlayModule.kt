/*
 * Groups abstract binding functions that each take a concrete implementation and return its
 * interface type. This lets the local data source, the repository implementation and the time
 * service implementation be supplied wherever those interfaces are requested.
 */
package com.skplanet.skpad.benefit.presentation.overlay.di

import com.skplanet.skpad.benefit.presentation.overlay.data.NativeToFeedOverlayDataSource
import com.skplanet.skpad.benefit.presentation.overlay.data.NativeToFeedOverlayLocalDataSource
import com.skplanet.skpad.benefit.presentation.overlay.data.NativeToFeedOverlayRepositoryImpl
import com.skplanet.skpad.benefit.presentation.overlay.domain.NativeToFeedOverlayRepository
import com.skplanet.skpad.benefit.presentation.overlay.domain.TimeService
import com.skplanet.skpad.benefit.presentation.overlay.service.TimeServiceImpl

object NativeToFeedOverlayModule {

    abstract class NativeToFeedOverlayBindingModule {
        abstract fun bindNativeToFeedOverlayDataSource(
            nativeToFeedOverlayLocalDataSource: NativeToFeedOverlayLocalDataSource
        ): NativeToFeedOverlayDataSource

        abstract fun bindNativeToFeedOverlayRepository(
            nativeToFeedOverlayRepositoryImpl: NativeToFeedOverlayRepositoryImpl
        ): NativeToFeedOverlayRepository

        /**
         * Binds TimeServiceImpl as the TimeService that the use case reads elapsed and current
         * times from.
         */
        abstract fun bindTimeService(timeServiceImpl: TimeServiceImpl): TimeService
    }
}
