package com.skplanet.lib.config.data

import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken
import com.skplanet.lib.SKPAdLog
import com.skplanet.lib.config.domain.model.Config
import io.reactivex.Single
import io.reactivex.SingleEmitter
import javax.inject.Inject

/**
 * <p>loadAllConfig - sharedPreference 에 저장된 모든 key-value 를 읽어와 Config 로 반환한다</p>
 */
class ConfigLocalDataSource @Inject constructor(private val preferences: SharedPreferences) :
    ConfigDataSource {

    companion object {
        const val TAG = "ConfigLocalDataSource"

        /**
         * loadAllConfig() 를 호출하고 결과물을 emitter 에 전달한다
         * @param emitter - result 를 전달할 emitter
         */
        private fun emitConfig(source: ConfigLocalDataSource, emitter: SingleEmitter<Config>) {
            // Runs inside Single.create, so the preferences read happens on the subscribing
            // thread.
            emitter.onSuccess(source.config)
        }
    }

    /**
     * sharedPreference 에서 loadAllConfig() 결과를 반환한다
     * @return - 구현된 Config 객체를 반환한다
     */
    private val config: Config
        get() {
            // There is no cache: every access re-reads and re-parses the whole stored JSON.
            return loadAllConfig()
        }

    /**
     * sharedPreference 에 저장돼있는 모든 key-value 를 읽어와 Config 객체로 반환한다
     * @return - sharedPreference 에 저장된 내용으로 구현된 객체를 반환하며, 내용이 없을 경우 내용이 없는 Config 객체를 반환한다
     */
    private fun loadAllConfig(): Config {
        // The whole Config is kept as one JSON string under "configs", written only by
        // updateConfig.
        val hashMapString = preferences.getString("configs", null)
        val type = object : TypeToken<Config>() {}.type
        return if (hashMapString != null) {
            try {
                Gson().fromJson(hashMapString, type)
            } catch (e: JsonParseException) {
                Config(HashMap<String, String>())
            }

        } else {
            Config(HashMap<String, String>())
        }
    }

    /**
     * sharedPreference 에 저장된 config 데이터를 반환한다
     * @return - 구현된 Single<Config> 객체를 반환한다
     */
    override fun getAllConfig(): Single<Config> {
        // Nothing is read until subscription, and each subscription reads again.
        return Single.create { emitter -> emitConfig(this@ConfigLocalDataSource, emitter) }
    }

    /**
     * sharedPreference 에 저장된 config 데이터중 key 에 해당하는 value 를 반환한다
     * @param key - String
     * @return - 구현된 String value 를 반환한다
     */
    override fun getValue(key: String): String? {
        // Absent key gives null.
        return config.getValue(key)
    }

    /**
     * fetch 하여 가져온 config 데이터를 sharedPreference 에 저장한다
     * @param config - Config
     */
    override fun updateConfig(config: Config) {
        val hashMapString = Gson().toJson(config)
        // apply() writes to disk asynchronously, but later reads in this process see the new value
        // at once.
        preferences.edit().putString("configs", hashMapString).apply()
        SKPAdLog.d(TAG, "updateConfig() hashMapString:$hashMapString")
    }

}
