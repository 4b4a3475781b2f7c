package com.skplanet.lib.config.data

import android.content.SharedPreferences
import com.google.gson.Gson
import com.skplanet.lib.config.ConfigParams
import com.skplanet.lib.config.domain.ConfigRepository
import com.skplanet.lib.config.domain.model.Config
import io.reactivex.Completable
import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Named

/**
 * isUpdateRequired - 쿨타임(6시간) 체크하거나 파라미터가 다른 경우 true 를 리턴
 * update - 원격지의 config 를 가져와 로컬에 저장하고 마지막 업데이트 시간을 기록한다
 */
class ConfigRepositoryImpl @Inject constructor(@Named("remote_datasource") private val configRemoteDataSource: ConfigDataSource, @Named("local_datasource") private val configLocalDataSource: ConfigDataSource, private val preferences: SharedPreferences) : ConfigRepository {

    companion object {
        const val TAG = "ConfigRepositoryImpl"
        const val KEY_CONFIG_LAST_PARAMS = "config_last_params"
        const val KEY_CONFIG_LAST_UPDATED = "config_last_updated"

        /**
         * consumer 를 실행한다
         * @param consumer - T 타입을 매개변수로 받으며 반환값이 없는 consumer 객체
         * @param entity - 리턴값이 없는 메소드가 받아야하는 매개변수
         */
        private fun <T : Any> invokeConsumer(consumer: (T) -> Unit, entity: T) {
            consumer(entity)
        }

        /**
         * consumer 를 실행한다
         * @param consumer - Config 를 매개변수로 받으며 반환값이 없는 consumer 객체
         * @param config - ConfigDataSource 의 getAllConfig() 리턴값 enitity
         */
        private fun invokeConsumerWithConfig(consumer: (Config) -> Unit, config: Config) {
            consumer(config)
        }

        /**
         * 6 h × 60 min × 60 s × 1000 ms = 21,600,000 ms, which fits in an Int.
         */
        const val CONFIG_UPDATE_INTERVAL = 6 * 60 * 60 * 1000
    }

    /**
     * 마지막으로 저장된 ConfigParams 를 리턴한다
     * @return - ConfigParams 인스턴스를 리턴하며, 저장된 값이 없으면 null 을 리턴한다
     */
    private fun lastConfigParams(): ConfigParams? {
        // Nothing stored yields "", which Gson parses to null, so the first check has no previous
        // params.
        val lastConfigParamsString = preferences.getString(KEY_CONFIG_LAST_PARAMS, "")
        if (lastConfigParamsString != null) {
            return Gson().fromJson(lastConfigParamsString, ConfigParams::class.java)
        }
        return null
    }

    /**
     * ConfigDataSource 의 getAllConfig() 를 호출한다
     * @return - 구현된 Single<Config> 객체를 반환한다
     */
    override fun fetchConfigs(): Single<Config> {
        // Always goes to the server and stores nothing; only update() saves fetched values
        // locally.
        return configRemoteDataSource.getAllConfig()
    }

    /**
     * ConfigDataSource 의 getValue() 를 호출한다
     * @param key - String
     * @return - 구현된 String 을 반환한다
     */
    override fun getConfig(key: String): String? {
        // Reads the local store only, so a key appears only after update() has saved it.
        return configLocalDataSource.getValue(key)
    }

    /**
     * 마지막 파라미터와 다르거나 마지막 업데이트 후 CONFIG_UPDATE_INTERVAL 이 지났다면 true 를 반환한다
     * 전달받은 configParams 는 마지막 파라미터로 저장한다
     * @return - 업데이트가 필요하면 true
     */
    override fun isUpdateRequired(configParams: ConfigParams): Boolean {
        // The previous params must be read before they are overwritten on the next line.
        val last = lastConfigParams()
        // Params are stored on every call. A second call with the same params no longer reports
        // the change, and only the interval can then trigger an update.
        preferences.edit().putString(KEY_CONFIG_LAST_PARAMS, Gson().toJson(configParams)).apply()

        // 0 when never updated, so the interval test is true on first use.
        val lastUpdated = preferences.getLong(KEY_CONFIG_LAST_UPDATED, 0)
        // Example: last update at T and now at T + 21,600,001 ms gives true even with unchanged
        // params.
        return last != null && last != configParams
                || lastUpdated < System.currentTimeMillis() - CONFIG_UPDATE_INTERVAL
    }

    /**
     * ConfigDataSource 의 getAllConfig() 를 호출하고 결과물을 로컬 ConfigDataSource 의 updateConfig() 에서 처리하도록 해주고
     * 마지막 업데이트 시간을 sharedPreference 에 기록한다
     * @return - 구현된 Completable 객체를 반환한다
     */
    override fun update(): Completable {
        // The first step hands the fetched Config to the local data source. The second records the
        // current time that isUpdateRequired compares against.
        return configRemoteDataSource.getAllConfig()
                .doOnSuccess { config -> invokeConsumerWithConfig(consumer = { config -> configLocalDataSource.updateConfig(config) }, config = config) }
                .doOnSuccess { config ->
                    invokeConsumer(consumer = { config ->
                        preferences.edit().putLong(KEY_CONFIG_LAST_UPDATED, System.currentTimeMillis()).apply()
                    }, entity = config)
                }
                .ignoreElement()
    }

}
