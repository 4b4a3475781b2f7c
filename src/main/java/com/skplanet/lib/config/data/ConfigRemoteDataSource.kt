package com.skplanet.lib.config.data

import com.skplanet.config.api.ConfigServiceApi
import com.skplanet.lib.SKPAdLog
import com.skplanet.lib.config.domain.model.Config
import com.skplanet.lib.config.domain.model.ConfigRequest
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.SingleEmitter
import javax.inject.Inject
import javax.inject.Named

/**
 * <p>getAllConfig - 원격지 서버에서 최신 데이터를 가져온다</p>
 * <p>getValue - not implemented</p>
 * <p>updateConfig - not implemented</p>
 */
class ConfigRemoteDataSource @Inject constructor(private val configServiceApi: ConfigServiceApi, @Named("mainScheduler") private val scheduler: Scheduler, private val configRequest: ConfigRequest, private val mapper: ConfigMapper) : ConfigDataSource {

    companion object {
        const val TAG = "ConfigRemoteDataSource"

        /**
         * config api 호출을 수행하며 결과가 성공일 때 mapper.transform() 메소드로 sdk 에서 사용하는 형태로 컨버팅 해서 onSuccess() 로 데이터를 전달한다
         * @param emitter - result 를 전달할 emitter
         */
        private fun emitRemoteConfigs(source: ConfigRemoteDataSource, emitter: SingleEmitter<Config>) {
            SKPAdLog.d(TAG, "getAllConfig() called")
            val configServiceApi = source.configServiceApi
            val appId = source.configRequest.appId
            // A null unitId is sent to the API as "0".
            val unitId = source.configRequest.unitId?.toString() ?: "0"
            val ifa = source.configRequest.ifa
            // This is a blocking network call inside the emitter. An exception thrown here reaches
            // the subscriber as onError through Single.create.
            val configs = configServiceApi.listConfigs(appId, unitId, ifa).configs
            // Nothing is emitted if the subscriber disposed while the call was in flight.
            if (!emitter.isDisposed) {
                SKPAdLog.d(TAG, "configServiceApi.listConfigs() Success!! appId:${source.configRequest.appId}, unitId:${source.configRequest.unitId} configs.size:${configs.size}")
                for(config in configs) {
                    // Every key and value is logged.
                    SKPAdLog.d(TAG, "configServiceApi.listConfigs() Success!! config.key:${config.key}, config.value:${config.value}")
                }
                emitter.onSuccess(source.mapper.transform(configs = configs))
            }
        }
    }

    /**
     * Config Api 를 호출하고 결과물을 모두 포함해서 반환한다
     * @return - 구현된 Single<Config> 객체를 반환한다
     */
    override fun getAllConfig(): Single<Config> {
        // Each subscription performs a new API call; the result is not cached here.
        return Single.create<Config> { emitter ->
            emitRemoteConfigs(this@ConfigRemoteDataSource, emitter)
        }
                .subscribeOn(scheduler)
    }

    /**
     * not implemented
     * @throws RuntimeException
     */
    override fun getValue(key: String): String {
        // Only the local source answers key lookups; the repository calls getValue on the local
        // source alone.
        throw RuntimeException("Get config value for key for remote data source is not implemented.")
    }

    /**
     * not implemented
     * @throws RuntimeException
     */
    override fun updateConfig(config: Config) {
        throw RuntimeException("Update config for remote data source is not implemented.")
    }

}
