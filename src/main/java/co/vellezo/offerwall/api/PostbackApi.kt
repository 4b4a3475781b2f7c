/*
 * Sends SDK postbacks that carry a single click_key field to serverConfig.postbackUrl. The service
 * is created lazily on first use, so the URL is read once, at that moment.
 */
package co.vellezo.offerwall.api

import co.vellezo.offerwall.VellezoInternal
import co.vellezo.offerwall.networks.NetworkClient
import io.reactivex.Observable
import okhttp3.RequestBody
import org.json.JSONObject

internal object PostbackApi : ApiBase() {
    val instance get() = this

    val service by lazy {
        NetworkClient.createService(
            PostbackService::class.java, VellezoInternal.serverConfig.postbackUrl
        )
    }

    fun requestPostback(clickKey: String): Observable<Unit> {
        val jsonObject = JSONObject()
        jsonObject.put("click_key", clickKey)
        val requestBody = RequestBody.create(OfferwallApi.jsonMediaType, jsonObject.toString())
        return service.sendPostback(requestBody).subscribeOn(scheduler())
    }
}
