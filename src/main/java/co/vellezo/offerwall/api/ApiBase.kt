package co.vellezo.offerwall.api

import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers

/**
 * Common base of the API groups: requests run on the IO scheduler.
 */
internal abstract class ApiBase {
    fun scheduler(): Scheduler = Schedulers.io()
}
