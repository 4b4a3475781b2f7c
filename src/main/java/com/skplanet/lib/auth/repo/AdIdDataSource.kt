package com.skplanet.lib.auth.repo

import io.reactivex.Single
/**
 * Data source to for Ad ID. To support dependency injection for mocking.
 */
interface AdIdDataSource {
    /**
     * Get Ad ID.
     *
     * @return Ad ID.
     */
    fun getAdId(): Single<String>
}
