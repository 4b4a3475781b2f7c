package co.vellezo.offerwall.data.source.remote

import co.vellezo.offerwall.lumberjack.AOLumberjack
import org.json.JSONObject

/**
 * Sends tracking events to the tracking server, through the lumberjack's batches.
 */
internal interface TrackingRemoteDataSource {
    fun send(event: JSONObject)
}

internal class TrackingRemoteDataSourceImpl : TrackingRemoteDataSource {
    override fun send(event: JSONObject) {
        AOLumberjack.getInstance()?.log(event)
    }
}
