/*
 * Builds request bodies for the ad-logic endpoints of VellezoService and subscribes each returned
 * Observable on the inherited scheduler(). POST bodies start as a JSONObject copy of
 * VellezoInternal.params, then gain call-specific fields such as the session request id, an ad id,
 * an impression array or session entries. They are sent as UTF-8 JSON. As in ContentApi, init
 * builds the service from serverConfig.logicUrl, and initService can rebuild it.
 */
package co.vellezo.offerwall.api

import co.vellezo.offerwall.VellezoInternal
import co.vellezo.offerwall.data.Ad
import co.vellezo.offerwall.data.FindChildAdResult
import co.vellezo.offerwall.data.Participate
import co.vellezo.offerwall.data.ShareLinkResult
import co.vellezo.offerwall.data.TagList
import co.vellezo.offerwall.networks.NetworkClient
import io.reactivex.Observable
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject

internal object OfferwallApi : ApiBase() {
    /**
     * Returns the object itself, so instance and OfferwallApi are the same singleton.
     */
    val instance get() = this

    private lateinit var service: VellezoService
    val jsonMediaType: MediaType? = "application/json; charset=utf-8".toMediaTypeOrNull()

    init {
        initService()
    }

    fun agreeTerms(): Observable<Unit> {
        val vellezo = VellezoInternal
        val params = JSONObject(vellezo.params.asMap())
        params.put("request_id", vellezo.session.requestId)
        val requestBody = RequestBody.create(jsonMediaType, params.toString())
        return service.agreeTerms(requestBody).subscribeOn(scheduler())
    }

    fun shareAd(id: Int, target: String) : Observable<ShareLinkResult> {
        val vellezo = VellezoInternal
        val params = JSONObject(vellezo.params.asMap())
        // Only the ad id is added and no request_id is sent; the share target travels in the URL
        // path instead.
        params.put("ad_id", id)

        val requestBody = params.toString().toRequestBody(jsonMediaType)
        return service.shareLink(target, requestBody).subscribeOn(scheduler())
    }

    fun findChildAd(id: Int): Observable<FindChildAdResult> {
        return service.findChildAd(id).subscribeOn(scheduler())
    }

    fun getAdDetail(id: Int, from: String): Observable<Ad> {
        // is_click is "1" only when from is exactly "ad_list"; any other value, e.g. "banner",
        // sends "0".
        return service.getAd(id, from, if (from == "ad_list") "1" else "0").subscribeOn(scheduler())
    }

    fun getTags(): Observable<TagList> {
        return service.getTags().subscribeOn(scheduler())
    }

    fun sendImpressions(impressions: List<JSONObject>): Observable<Unit> {
        val vellezo = VellezoInternal
        val params = JSONObject(vellezo.params.asMap())
        params.put("request_id", vellezo.session.requestId)

        // Impressions are appended in list order under the "ads" key; an empty list sends an empty
        // array.
        val array = JSONArray()
        val jsonImpressions = impressions.map {
            array.put(it)
        }
        params.put("ads", array)

        val requestBody = RequestBody.create(jsonMediaType, params.toString())
        return service.postImpression(requestBody).subscribeOn(scheduler())
    }

    fun participate(id: Int): Observable<Participate> {
        val vellezo = VellezoInternal
        val params = JSONObject(vellezo.params.asMap())
        // Session entries go in after the params, so a session key with the same name overwrites
        // that param. Entries with null values are skipped and leave any param of that name
        // unchanged.
        vellezo.session.toMap().entries.forEach {
            if (it.value != null) {
                params.put(it.key, it.value)
            }
        }

        val requestBody = RequestBody.create(jsonMediaType, params.toString())
        return service.participate(id, requestBody).subscribeOn(scheduler())
    }

    internal fun initService() {
        service = NetworkClient.createService(VellezoService::class.java, VellezoInternal.serverConfig.logicUrl)
    }

}
