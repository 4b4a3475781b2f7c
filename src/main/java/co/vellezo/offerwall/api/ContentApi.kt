/*
 * Wraps the list-server endpoints of VellezoService in a singleton whose Observables are
 * subscribed on the inherited scheduler(). The init block builds the service through NetworkClient
 * from serverConfig.logicListUrl, so the first access to ContentApi creates it. Calling
 * initService again rebuilds it against the current URL.
 */
package co.vellezo.offerwall.api

import co.vellezo.offerwall.VellezoInternal
import co.vellezo.offerwall.data.AdList
import co.vellezo.offerwall.data.Banners
import co.vellezo.offerwall.data.Popups
import co.vellezo.offerwall.data.PlacementList
import co.vellezo.offerwall.networks.NetworkClient
import io.reactivex.Observable
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import retrofit2.Response

internal object ContentApi : ApiBase() {
    /**
     * Assigned only in initService; because init calls it, every fetch method finds it set.
     */
    private lateinit var service: VellezoService
    val jsonMediaType: MediaType? = "application/json; charset=utf-8".toMediaTypeOrNull()

    init {
        initService()
    }

    fun fetchAds(from: String): Observable<Response<AdList>> {
        return service.getAds(from).subscribeOn(scheduler())
    }

    fun fetchBanners(): Observable<Banners> {
        return service.getBanners().subscribeOn(scheduler())
    }

    fun fetchPlacements(): Observable<Response<PlacementList>> {
        return service.getPlacements().subscribeOn(scheduler())
    }

    fun fetchPopups(): Observable<Popups> {
        return service.getPopups().subscribeOn(scheduler())
    }

    internal fun initService() {
        service = NetworkClient.createService(VellezoService::class.java, VellezoInternal.serverConfig.logicListUrl)
    }
}
