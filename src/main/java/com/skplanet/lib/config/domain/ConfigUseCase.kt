package com.skplanet.lib.config.domain

import com.skplanet.lib.SKPAdLog
import com.skplanet.lib.config.ConfigParams
import com.skplanet.lib.config.domain.model.Config
import io.reactivex.Completable
import io.reactivex.Single
import javax.inject.Inject

/**
 * <p>fetchConfigs - application 에서 사용하는 config 데이터를 api 로 부터 fetch 해 온다</p>
 * <p>getLong - application 에서 사용하는 config 데이터를 로컬 저장소에서 fetch 하여 온다 - 이때 리턴하는 타입을 long 으로 변경하여 리턴한다</p>
 * <p>getDouble - application 에서 사용하는 config 데이터를 로컬 저장소에서 fetch 하여 온다 - 이때 리턴하는 타입을 double 로 변경하여 리턴한다</p>
 * <p>getString - application 에서 사용하는 config 데이터를 로컬 저장소에서 fetch 하여 온다</p>
 * <p>getBoolean - application 에서 사용하는 config 데이터를 로컬 저장소에서 fetch 하여 온다 - 이때 리턴하는 타입을 boolean 으로 변경하여 리턴한다</p>
 * <p>isUpdateRequired - application 에서 사용하는 config 데이터가 변경되었는지 판단한다 - 판단하는 기준은 repository 로직에 따른다</p>
 * <p>update - config 데이터를 최신화 한다 - config 최신화 서버와 통신하며 데이터는 로컬 데이터 저장소에 업데이트된다</p>
 */
class ConfigUseCase @Inject constructor(private val repository: ConfigRepository) {

    /**
     * Returns the server result without saving it, so the getters do not see these values.
     */
    fun fetchConfigs(): Single<Config> {
        return repository.fetchConfigs()
    }

    /**
     * key 와 일치하는 value 를 찾아 리턴한다
     * @param key - String
     * @param defaultValue - 일치하는 값이 없을 때 리턴할 기본값
     * @return - 일치하는 값이 있다면 value 를 리턴하고 없다면 default value 를 리턴한다
     */
    fun getString(key: String, defaultValue: String): String {
        return repository.getConfig(key) ?: defaultValue
    }

    /**
     * key 와 일치하는 value 를 찾아 리턴한다
     * @param key - String
     * @param defaultValue - 일치하는 값이 없거나 변환에 실패했을 때 리턴할 기본값
     * @return - 일치하는 값이 있다면 value 를 리턴하고 없다면 default value 를 리턴한다
     */
    fun getLong(key: String, defaultValue: Long): Long {
        return try {
            // "12" gives 12; "1.5" or "abc" throws NumberFormatException and yields defaultValue.
            repository.getConfig(key)?.toLong() ?: defaultValue
        } catch (e: NumberFormatException) {
            SKPAdLog.e("ConfigUseCase", "Failed to parse long", e)
            defaultValue
        }
    }

    /**
     * key 와 일치하는 value 를 찾아 리턴한다
     * @param key - String
     * @param defaultValue - 일치하는 값이 없거나 변환에 실패했을 때 리턴할 기본값
     * @return - 일치하는 값이 있다면 value 를 리턴하고 없다면 default value 를 리턴한다
     */
    fun getDouble(key: String, defaultValue: Double): Double {
        return try {
            // "1e3" gives 1000.0; text that does not parse as a number yields defaultValue.
            repository.getConfig(key)?.toDouble() ?: defaultValue
        } catch (e: NumberFormatException) {
            SKPAdLog.e("ConfigUseCase", "Failed to parse double", e)
            defaultValue
        }
    }

    /**
     * key 와 일치하는 value 를 찾아 리턴한다
     * @param key - String
     * @param defaultValue - 일치하는 값이 없을 때 리턴할 기본값
     * @return - 일치하는 값이 있다면 value 를 리턴하고 없다면 default value 를 리턴한다
     */
    fun getBoolean(key: String, defaultValue: Boolean): Boolean {
        // Any stored value other than "true" (in any case) gives false, not defaultValue;
        // defaultValue is used only when the key is absent.
        return repository.getConfig(key)?.toBoolean() ?: defaultValue
    }

    /**
     * @param configParams - ConfigParams
     * @return - 업데이트가 필요하다면 true 를 리턴한다 - 아니라면 false
     */
    fun isUpdateRequired(configParams: ConfigParams): Boolean {
        // This also stores configParams as the last params, so repeated calls report a param
        // change only once.
        return repository.isUpdateRequired(configParams)
    }

    /**
     * @return Completable
     */
    fun update(configParams: ConfigParams): Completable {
        // The check stores configParams. An earlier isUpdateRequired call with the same params
        // hides a param change from this call, leaving only the interval to trigger an update.
        return if(repository.isUpdateRequired(configParams)) {
            repository.update()
        } else {
            Completable.complete()
        }
    }
}
