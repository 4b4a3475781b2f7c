package com.skplanet.lib.config.domain

import com.skplanet.lib.config.RemoteConfig
import dagger.Component
import javax.inject.Singleton

/**
 * SDK 에서 Dagger 의 injection 실행시 어디에서의 injection 을 필요로 하는지 명시한다
 */
@Singleton
@Component(modules = [(ConfigModule::class)])
interface ConfigComponent {
    /**
     * RemoteConfig's injected members are filled from ConfigModule and its bindings.
     */
    fun inject(remoteConfig: RemoteConfig)
}
