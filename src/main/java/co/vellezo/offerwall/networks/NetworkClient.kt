/*
 * Builds one shared OkHttp client, and Retrofit services on top of it, for the offerwall's API
 * calls. Every request through httpClient first passes RequestInterceptor. For GET requests, it
 * appends SDK and session query parameters plus install-time and tracking headers. The request
 * then passes ServerTimeInterceptor, which records the gap between the server and device clocks
 * and passes any reward_types field in the body to RewardTypes. If Vellezo.debugEnabled is true
 * when the object first initializes, a basic logging interceptor runs ahead of both. createService
 * can be called any number of times, and every service it returns shares httpClient.
 */
package co.vellezo.offerwall.networks

import co.vellezo.offerwall.Vellezo
import co.vellezo.offerwall.VellezoInternal
import co.vellezo.offerwall.CorePreferenceManager
import co.vellezo.offerwall.PreferenceManager
import co.vellezo.offerwall.lumberjack.AOLumberjack
import co.vellezo.offerwall.utils.RewardTypes
import com.google.gson.FieldNamingPolicy
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody
import okhttp3.logging.HttpLoggingInterceptor
import org.json.JSONObject
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.text.SimpleDateFormat
import java.util.concurrent.TimeUnit

internal object NetworkClient {
    /**
     * Applied separately to connect, write and read, so one call can take longer than 10 seconds
     * in total.
     */
    private const val TIMEOUT_SECONDS = 10L
    private const val EMPTY = ""
    val httpClient: OkHttpClient

    init {
        val loggingInterceptor = HttpLoggingInterceptor()
        loggingInterceptor.level = HttpLoggingInterceptor.Level.BASIC
        val httpClientBuilder = OkHttpClient().newBuilder()
        // Read once, when the object initializes; changing the flag later neither adds nor removes
        // logging.
        if (Vellezo.debugEnabled) {
            httpClientBuilder.addInterceptor(loggingInterceptor)
        }

        // OkHttp runs application interceptors in the order added, so requests are rewritten
        // before ServerTimeInterceptor forwards them and reads the response.
        httpClientBuilder.addInterceptor(RequestInterceptor())
        httpClientBuilder.addInterceptor(ServerTimeInterceptor())

        httpClientBuilder.connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
        httpClientBuilder.writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
        httpClientBuilder.readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)

        httpClient = httpClientBuilder.build()
    }

    /**
     * Accepts only tab and printable ASCII (space through tilde), the characters OkHttp's
     * addHeader allows; any other character makes addHeader throw, so one bad character fails the
     * whole value.
     */
    private fun isValidHeaderValue(value: String): Boolean {
        for (element in value) {
            if (element == '\u0009'
                || element in '\u0020'..'\u007E'
            ) continue
            else {
                return false
            }
        }
        return true
    }

    private fun addHeader(builder: Request.Builder, name: String, value: String): Request.Builder {
        // A failing value is sent as EMPTY rather than dropped, so the header name is still
        // present on the request.
        if (!isValidHeaderValue(value)) {
            builder.addHeader(name, EMPTY)
            return builder
        }

        builder.addHeader(name, value)
        return builder
    }

    internal fun <T> createService(service: Class<T>, endPoint: String): T {
        // Field names map camelCase to snake_case, for example firstInstallTime becomes
        // first_install_time in the JSON.
        val gson: Gson = GsonBuilder()
            .enableComplexMapKeySerialization()
            .serializeNulls()
            .setDateFormat("yyyy-MM-dd HH:mm:ss")
            .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
            .setPrettyPrinting()
            .create()

        // Retrofit's baseUrl requires endPoint to be a valid URL ending in a slash when it has a
        // path.
        return Retrofit.Builder()
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create(gson))
            .baseUrl(endPoint)
            .client(httpClient)
            .build()
            .create(service)
    }

    internal class RequestInterceptor : Interceptor {
        // wait for initialization
        fun waitForInitialization() {
            // Polls every 10 ms; wait reaches 101 after 100 sleeps, so the call blocks about one
            // second at most and then proceeds even if params never initialize.
            var wait = 0

            while (!VellezoInternal.instance.params.isInitialized()) {
                wait++

                if (wait > 100) { break }

                Thread.sleep(10)
            }
        }

        override fun intercept(chain: Interceptor.Chain): Response {
            var request = chain.request()
            var builder = request.newBuilder()
            val url = request.url
            var newUrl = url

            // Runs for every method, but only GET requests are rewritten below; all others proceed
            // unchanged.
            waitForInitialization()

            if ("GET" == request.method) {
                val urlBuilder = newUrl.newBuilder()

                for ((key, value) in VellezoInternal.instance.params.getQueryParams()) {
                    urlBuilder.addQueryParameter(key, value)
                }

                // Null session values are skipped.
                for ((key, value) in VellezoInternal.instance.session.toMap()) {
                    if (value != null) {
                        urlBuilder.addQueryParameter(key, value)
                    }
                }

                newUrl = urlBuilder.build()
                builder = builder.url(newUrl)

                // add header
                addHeader(builder, "Accept", "application/json")

                // session info
                val firstInstallTime =
                    CorePreferenceManager.getString(CorePreferenceManager.Companion.Field.FIRST_INSTALL_TIME) ?: EMPTY
                val lastUpdateTime =
                    CorePreferenceManager.getString(CorePreferenceManager.Companion.Field.LAST_UPDATE_TIME) ?: EMPTY
                val firstLaunchTime =
                    CorePreferenceManager.getString(CorePreferenceManager.Companion.Field.FIRST_LAUNCH_TIME) ?: EMPTY

                // Missing preference values become EMPTY, so all three headers are sent on every
                // GET request.
                addHeader(builder, "X-First-Install-Time", firstInstallTime)
                addHeader(builder, "X-Last-Update-Time", lastUpdateTime)
                addHeader(builder, "X-First-Launch-Time", firstLaunchTime)

                // tracking id
                addHeader(builder, "X-Tracking-Id", AOLumberjack.getInstance()?.getTrackingId() ?: EMPTY)

                request = builder.build()
            }

            return chain.proceed(request)
        }
    }

    internal class ServerTimeInterceptor : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            val response = chain.proceed(chain.request())

            try {
                // The header must carry a numeric zone offset such as +0900; SERVER_TIME_GAP
                // stores server minus device milliseconds, so a server clock 2000 ms ahead saves
                // 2000.
                response.headers["X-Server-Time"]?.let {
                    var time = 0L

                    try {
                        val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
                        val date = format.parse(it)

                        time = date!!.time
                    } catch (e: Exception) {
                        // A header that fails to parse leaves the stored gap as it was.
                        return@let
                    }

                    PreferenceManager.setLong(PreferenceManager.Companion.Field.SERVER_TIME_GAP, time - System.currentTimeMillis())
                }
            } catch (e: Exception) {
            }

            // A response body can be read only once, so it is read fully into memory here.
            val string = response.body?.string() ?: EMPTY

            try {
                val json = JSONObject(string)

                // Only a JSON object with a reward_types key updates RewardTypes; non-JSON bodies
                // fall into the catch and are ignored.
                if (json.has("reward_types")) {
                    json.optString("reward_types", "[]").also {
                        RewardTypes.update(it)
                    }
                }
            } catch (e: Exception) {
            }

            // A fresh body with the same content type is rebuilt from the string, so later
            // converters can still read it.
            return response.newBuilder().body(ResponseBody.create(response.body?.contentType(), string))
                .build()
        }
    }
}
