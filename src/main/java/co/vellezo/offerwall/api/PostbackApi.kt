package co.vellezo.offerwall.api

import co.vellezo.offerwall.VellezoInternal
import co.vellezo.offerwall.networks.NetworkClient
import io.reactivex.m
import okhttp3.RequestBody
import org.json.JSONObject

internal object PostbackApi : ApiBase() {
    /**
     * Built on first use, so postbackUrl is read once and later serverConfig changes are ignored.
     */
    val service by lazy {
        NetworkClient.createService(
            PostbackService::class.java, VellezoInternal.serverConfig.postbackUrl
        )
    }

    fun requestPostback(clickKey: String): m<Unit> {
        val jsonObject = JSONObject()
        jsonObject.put("click_key", clickKey)
        // Touching this also initializes OfferwallApi.
        val requestBody = RequestBody.create(OfferwallApi.jsonMediaType, jsonObject.toString())
        return service.sendPostback(requestBody).g(scheduler())
    }
}
