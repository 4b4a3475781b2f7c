package co.vellezo.offerwall.api

import co.vellezo.offerwall.VellezoInternal
import co.vellezo.offerwall.data.AdList
import co.vellezo.offerwall.data.Banners
import co.vellezo.offerwall.data.Popups
import co.vellezo.offerwall.data.PlacementList
import co.vellezo.offerwall.networks.NetworkClient
import io.reactivex.m
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import retrofit2.Response

/**
 * Content endpoints on contentUrl; initService rebinds the service, so call it after
 * serverConfig.contentUrl changes.
 */
internal object ContentApi : ApiBase() {
    private lateinit var service: VellezoService
    val jsonMediaType: MediaType? = "application/json; charset=utf-8".toMediaTypeOrNull()

    init {
        initService()
    }

    /**
     * fetchAds and fetchPlacements keep the Response wrapper so callers can read status and
     * headers, not only the body.
     */
    fun fetchAds(from: String): m<Response<AdList>> {
        return service.getAds(from).g(scheduler())
    }

    fun fetchBanners(): m<Banners> {
        return service.getBanners().g(scheduler())
    }

    fun fetchPlacements(): m<Response<PlacementList>> {
        return service.getPlacements().g(scheduler())
    }

    fun fetchPopups(): m<Popups> {
        return service.getPopups().g(scheduler())
    }

    internal fun initService() {
        service = NetworkClient.createService(VellezoService::class.java, VellezoInternal.serverConfig.contentUrl)
    }
}
