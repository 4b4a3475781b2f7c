/*
 * Exposes the session and VDID use cases as a component. Its Builder collects a SessionModule, an
 * ApiClientComponent and SharedPreferences, and then build() returns the component.
 */
package com.skplanet.lib.session

import android.content.SharedPreferences
import com.skplanet.lib.apiclient.ApiClientComponent
import com.skplanet.lib.session.domain.SessionUseCase
import com.skplanet.lib.session.domain.VDIDUseCase

interface SessionComponent {

    fun sessionUseCase(): SessionUseCase

    fun VDIDUseCase(): VDIDUseCase

    interface Builder {
        fun build(): SessionComponent
        fun sessionModule(sessionModule: SessionModule): Builder
        fun apiClientComponent(apiClientComponent: ApiClientComponent): Builder
        fun sharedPreference(sharedPreferences: SharedPreferences): Builder
    }
}
