package com.skplanet.lib.config

import android.annotation.SuppressLint
import android.content.Context

import com.skplanet.lib.SKPAdLog
import com.skplanet.lib.config.domain.ConfigModule
import com.skplanet.lib.config.domain.ConfigUseCase
import com.skplanet.lib.config.domain.DaggerConfigComponent
import com.skplanet.lib.config.domain.model.Config

import io.reactivex.Completable
import io.reactivex.Single
import java.util.Objects

import javax.inject.Inject

/**
 * 원격 설정 정보(상수) 지원
 *
 * 외부에서는 [getBoolean], [getLong], [getDouble], [getString] 로 접근한다
 */
@SuppressLint("CheckResult")
public class RemoteConfig(context: Context, private val configParams: ConfigParams) {

    companion object {
        const val TAG = "RemoteConfig"
    }

    /**
     * DaggerConfigComponent 로 주입된다
     */
    @Inject
    internal lateinit var useCase: ConfigUseCase

    init {

        // Injection must happen before update() below, because update() reads the lateinit
        // useCase, which throws if it is read before being set.
        DaggerConfigComponent.builder()
            .configModule(ConfigModule(Objects.requireNonNull(context.applicationContext), configParams))
            .build()
            .inject(this)

        // 오류는 update() 에서 로그로 남긴다
        update().subscribe({ }, {})
    }

    fun fetchConfigs(): Single<Config> = useCase.fetchConfigs()

    /**
     * boolean 타입의 컨피그 내용을 반환한다
     */
    fun getBoolean(key: String, defaultValue: Boolean) = useCase.getBoolean(key, defaultValue)

    /**
     * double 타입의 컨피그 내용을 반환한다
     */
    fun getDouble(key: String, defaultValue: Double) = useCase.getDouble(key, defaultValue)

    /**
     * long 타입의 컨피그 내용을 반환한다
     */
    fun getLong(key: String, defaultValue: Long) = useCase.getLong(key, defaultValue)

    /**
     * 광고 SDK 버전 반환 -> 광고 설정 버전이 아님
     */
    fun getSdkVersion() = "1.14.6"

    /**
     * String 타입의 컨피그 내용을 반환한다
     */
    fun getString(key: String, defaultValue: String) = useCase.getString(key, defaultValue)

    fun isUpdateRequired() = useCase.isUpdateRequired(configParams)

    /** 컨피그 정보를 업데이트 한다 */
    fun update(): Completable {
        // The copy blanks authToken so the token never reaches the log, and configParams itself is
        // left unchanged.
        SKPAdLog.d(TAG, "update() ConfigParams:" + configParams.copy(authToken = null))
        return useCase.update(configParams)
            .doOnComplete {
                SKPAdLog.i(TAG, "update remote config successfully")
            }.doOnError {
                SKPAdLog.e(TAG, "error", it)
            }
    }
}
