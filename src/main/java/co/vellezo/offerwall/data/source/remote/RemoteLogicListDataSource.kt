/*
 * Passes the list server's banner and popup streams straight through from ContentApi. The
 * implementation adds no caching, threading or error handling of its own.
 */
package co.vellezo.offerwall.data.source.remote

import co.vellezo.offerwall.api.ContentApi
import co.vellezo.offerwall.data.Banners
import co.vellezo.offerwall.data.Popups
import io.reactivex.Observable

/**
 * Banners and popups of the list, from the list server.
 */
internal interface RemoteLogicListDataSource {
    fun getBanners(): Observable<Banners>
    fun getPopups(): Observable<Popups>
}

internal class RemoteLogicListDataSourceImpl : RemoteLogicListDataSource {
    override fun getBanners(): Observable<Banners> = ContentApi.fetchBanners()
    override fun getPopups(): Observable<Popups> = ContentApi.fetchPopups()
}
