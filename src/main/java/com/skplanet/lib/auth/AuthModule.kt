/*
 * Builds the auth object graph by hand: providesAuthUseCase wraps a repository that combines
 * private shared preferences, a remote data source over a Retrofit-created AuthServiceApi, and an
 * Ad ID source backed by the context. No instance is cached, so each provides call constructs
 * fresh objects down the chain, including a new service proxy from retrofit.create.
 */
package com.skplanet.lib.auth

import android.content.Context
import android.content.SharedPreferences

import com.skplanet.auth.api.AuthServiceApi
import com.skplanet.lib.auth.repo.AdIdDataSource
import com.skplanet.lib.auth.repo.AdIdDataSourceImpl
import com.skplanet.lib.auth.repo.AuthDataSource
import com.skplanet.lib.auth.repo.AuthRemoteDataSource
import com.skplanet.lib.auth.repo.AuthRepositoryImpl

import retrofit2.Retrofit

/**
 * Module of auth module. Provide default implementation.
 */
open class AuthModule(
    /**
     * Application context.
     */
    private val context: Context,
    /**
     * Retrofit module.
     */
    val retrofit: Retrofit,
    /**
     * Shared preference name to store settings.
     */
    private val sharedPreferenceName: String
) {

    fun providesAdIdDataSource(): AdIdDataSource = AdIdDataSourceImpl(context)

    fun providesAuthDataSource(): AuthDataSource = AuthRemoteDataSource(providesAuthServiceApi())

    fun providesAuthRepository(): AuthRepository = AuthRepositoryImpl(
        providesSharedPreferences(),
        providesAuthDataSource(),
        providesAdIdDataSource()
    )

    fun providesAuthServiceApi(): AuthServiceApi =
        retrofit.create(AuthServiceApi::class.java)

    fun providesAuthUseCase(): AuthUseCase = AuthUseCase(providesAuthRepository())

    /**
     * MODE_PRIVATE keeps the preference file, named by the constructor argument, readable only by
     * this app.
     */
    fun providesSharedPreferences(): SharedPreferences =
        context.getSharedPreferences(sharedPreferenceName, Context.MODE_PRIVATE)
}
