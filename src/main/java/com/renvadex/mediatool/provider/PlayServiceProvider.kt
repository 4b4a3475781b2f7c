/*
 * Builds use cases over Retrofit services that share one fixed base URL and Gson parsing. Every
 * service gets its own new OkHttpClient, which sends the given user agent through
 * UserAgentInterceptor and takes cookies from CookieUtil on each request while dropping response
 * cookies. The Play media use case is given two MediaToolApi instances, the second with 60-second
 * read and write timeouts.
 */
package com.renvadex.mediatool.provider

import com.renvadex.mediatool.domain.api.MediaToolApi
import com.renvadex.mediatool.domain.api.ProductApi
import com.renvadex.mediatool.domain.repository.PlayRepositoryImpl
import com.renvadex.mediatool.domain.repository.PlaySearchRepositoryImpl
import com.renvadex.mediatool.domain.usecases.MediaUseCase
import com.renvadex.mediatool.domain.usecases.RequestFlowUseCase
import com.renvadex.mediatool.domain.usecases.RequestUseCase
import com.renvadex.mediatool.util.ChoiceUtil
import com.renvadex.mediatool.util.CookieUtil
import com.renvadex.mediatool.util.UserAgentInterceptor
import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

/**
 * Play 서비스를 제공하는 Provider
 */
object PlayServiceProvider {
    /**
     * Play API 사용을 위한 UseCase 생성
     */
    fun providePlayUseCase(
        userAgent: String,
        pathPrefix: String
    ): MediaUseCase {
        // PlayRepositoryImpl receives the default-timeout service first and the long-timeout one
        // second.
        val repository = PlayRepositoryImpl(
            createRetrofitService(userAgent, MediaToolApi::class.java),
            createRetrofitService(userAgent, MediaToolApi::class.java, isUrlEncoded = true)
        )
        return MediaUseCase(repository, pathPrefix)
    }

    /**
     * Play 상품 검색을 위한 UseCase 생성
     */
    fun providePlaySearchUseCase(userAgent: String): RequestFlowUseCase {
        val repository = PlaySearchRepositoryImpl(
            createRetrofitService(userAgent, ProductApi::class.java)
        )
        return RequestFlowUseCase(repository)
    }

    /**
     * 상품 검색을 위한 UseCase 생성
     */
    fun provideSearchUseCase(userAgent: String): RequestUseCase {
        // Same repository as providePlaySearchUseCase; only the use case wrapped around it
        // differs.
        val repository = PlaySearchRepositoryImpl(
            createRetrofitService(userAgent, ProductApi::class.java)
        )
        return RequestUseCase(repository)
    }

    /**
     * Retrofit 서비스 생성
     */
    fun <T> createRetrofitService(
        userAgent: String,
        serviceClass: Class<T>,
        isUrlEncoded: Boolean = false
    ): T {
        // isUrlEncoded only changes the client's timeouts; URL and converter are the same for
        // every service.
        return Retrofit.Builder()
            .baseUrl("https://api.shop.example")
            .client(createHttpClient(userAgent, isUrlEncoded))
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(serviceClass)
    }

    /**
     * OkHttpClient 생성
     * @param userAgent 사용자 에이전트
     * @param isUrlEncoded true이면 읽기/쓰기 타임아웃을 60초로 설정
     */
    fun createHttpClient(
        userAgent: String,
        isUrlEncoded: Boolean
    ): OkHttpClient {
        val builder = OkHttpClient.Builder()
            .addInterceptor(UserAgentInterceptor(userAgent))
        // isUrlEncoded일 때 타임아웃 설정
        ChoiceUtil.runIf(isUrlEncoded) {
            // Set on the shared builder, so they apply to the client built below only when the
            // flag is true.
            builder.readTimeout(60, TimeUnit.SECONDS)
            builder.writeTimeout(60, TimeUnit.SECONDS)
        }
        return builder
            .cookieJar(CachedCookieJar())
            .build()
    }

    /**
     * CookieUtil에서 쿠키를 읽어 요청에 붙이는 CookieJar 구현
     */
    class CachedCookieJar : CookieJar {
        /**
         * Left empty, so Set-Cookie headers never update CookieUtil and its stored value stays the
         * only cookie source.
         */
        override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
            // 응답 쿠키는 저장하지 않음
        }

        override fun loadForRequest(url: HttpUrl): List<Cookie> {
            // Looked up by the full request URL; null means the request goes out with no cookies.
            val cookieStr = CookieUtil.instance.getCookie(url.toString())
            return if (cookieStr != null) {
                val parsedCookies = mutableListOf<Cookie>()
                // Treats the stored value as a header-style list: "a=1; b=2" splits into "a=1" and
                // " b=2", each trimmed; items Cookie.parse rejects for this URL are dropped.
                cookieStr.split(";").forEach { cookieItem ->
                    val cookie = Cookie.parse(url, cookieItem.trim())
                    cookie?.let { parsedCookies.add(it) }
                }
                parsedCookies
            } else {
                emptyList()
            }
        }
    }
}
