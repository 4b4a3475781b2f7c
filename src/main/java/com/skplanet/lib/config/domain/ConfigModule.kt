package com.skplanet.lib.config.domain

import android.content.Context
import android.content.SharedPreferences
import com.skplanet.config.api.ConfigServiceApi
import com.skplanet.lib.config.ConfigParams
import com.skplanet.lib.config.data.ConfigDataSource
import com.skplanet.lib.config.data.ConfigLocalDataSource
import com.skplanet.lib.config.data.ConfigMapper
import com.skplanet.lib.config.data.ConfigRemoteDataSource
import com.skplanet.lib.config.data.ConfigRepositoryImpl
import com.skplanet.lib.config.domain.model.ConfigRequest
import com.skplanet.lib.header.HeaderBuilder
import dagger.Binds
import dagger.Module
import dagger.Provides
import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers
import javax.inject.Named
import javax.inject.Singleton

/**
 * SDK 에서 Dagger dependency injection 대상 클래스를 결정하여 생성하는 메소드를 구현한다
 */
@Module
class ConfigModule(private val context: Context, private val configParams: ConfigParams) {

    /**
     * 인터페이스에 구현체를 바인딩하는 모듈
     */
    @Module
    abstract class ConfigBindingModule {

        /**
         * ConfigRepository 를 요청했을 때 ConfigRepositoryImpl 인스턴스 객체를 반환하도록 명시한다
         * @param configRepositoryImpl - ConfigRepositoryImpl 인스턴스
         * @return - ConfigRepositoryImpl 인스턴스
         */
        @Singleton
        @Binds
        abstract fun bindConfigRepository(configRepositoryImpl: ConfigRepositoryImpl): ConfigRepository

        /**
         * remote data source 키 값이 왔을 때 ConfigRemoteDataSource 인스턴스 객체를 반환하도록 명시한다
         * @param configRemoteDataSource - ConfigRemoteDataSource 인스턴스
         * @return - ConfigRemoteDataSource 인스턴스
         */
        @Singleton
        @Binds
        @Named("remote_datasource")
        abstract fun bindConfigRemoteDataSource(configRemoteDataSource: ConfigRemoteDataSource): ConfigDataSource

        /**
         * local data source 키 값이 왔을 때 ConfigLocalDataSource 인스턴스 객체를 반환하도록 명시한다
         * @param configLocalDataSource - ConfigLocalDataSource 인스턴스
         * @return - ConfigLocalDataSource 인스턴스
         */
        @Singleton
        @Binds
        @Named("local_datasource")
        abstract fun bindConfigLocalDataSource(configLocalDataSource: ConfigLocalDataSource): ConfigDataSource
    }

    /**
     * configParams 값들로 만든 key-value 형태의 header Map 을 리턴하는 메소드
     * @return - key-value 값들로 이루진 Map 객체
     */
    private fun provideHeader(): Map<String, String> {
        // A null sdkName or sdkVersion falls back to the fixed values here; appId and
        // sdkVersionCode pass through unchanged.
        return HeaderBuilder(configParams.appId, configParams.sdkName ?: "skpad-config", configParams.sdkVersion ?: "1.14.6", configParams.sdkVersionCode)
                .let { header ->
                    val authToken = configParams.authToken
                    // The auth token decides which header set is built, and that choice is made
                    // once when the API object is created.
                    return@let if(authToken != null) {
                        header.buildHeadersWithAuthToken(context, authToken)
                    } else {
                        header.buildDefaultHeaders(context)
                    }
                }
    }

    /**
     * dagger2 생성자에서 ConfigRequest 클래스를 생성할 수 있도록 provide 메소드를 구현한다
     * @return - ConfigRequest 인스턴스를 리턴한다
     */
    @Provides
    fun provideConfigRequest(): ConfigRequest {
        // This is unscoped, so every injection builds a new ConfigRequest from the same
        // configParams captured by the module.
        return ConfigRequest(appId = configParams.appId, unitId = configParams.unitId, ifa = configParams.ifa, sdkVersion = configParams.sdkVersion, sdkName = configParams.sdkName)
    }

    /**
     * dagger2 생성자에서 ConfigServiceApi 클래스를 생성할 수 있도록 provide 메소드를 구현한다
     * @return - ConfigServiceApi 인스턴스를 리턴한다
     */
    @Provides
    fun provideConfigServiceApi(): com.skplanet.config.api.ConfigServiceApi {
        val configServiceApi = com.skplanet.config.api.ConfigServiceApi()
        // Base URL and default headers are fixed when the API object is built; changed params need
        // a new module.
        configServiceApi.apiClient.basePath = configParams.serverBaseUrl
        for ((key, value) in provideHeader()) {
            configServiceApi.apiClient.addDefaultHeader(key, value)
        }
        return configServiceApi
    }

    /**
     * dagger2 생성자에서 main Scheduler 를 생성할 수 있도록 provide 메소드를 구현한다
     * @return - main Scheduler 를 리턴한다
     */
    @Provides
    @Named("mainScheduler")
    fun provideMainScheduler(): Scheduler {
        return Schedulers.io()
    }

    /**
     * dagger2 생성자에서 ConfigMapper 클래스를 생성할 수 있도록 provide 메소드를 구현한다
     * @return - ConfigMapper 인스턴스를 리턴한다
     */
    @Provides
    fun provideMapper(): ConfigMapper {
        return ConfigMapper()
    }

    /**
     * dagger2 생성자에서 SharedPreferences 클래스를 생성할 수 있도록 provide 메소드를 구현한다
     *
     * @return - SharedPreferences 인스턴스를 리턴한다
     */
    @Provides
    fun provideSharedPrefs(): SharedPreferences {
        // Shared by the local data source and the repository, so "configs", "config_last_params"
        // and "config_last_updated" must stay distinct. Renaming the file drops all three, and the
        // next check then requires an update.
        return context.getSharedPreferences("configPrefs-v1", Context.MODE_PRIVATE)
    }

}
