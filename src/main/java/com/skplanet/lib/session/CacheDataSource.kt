/*
 * Injection qualifier selecting the SessionDataSource bound to SessionCacheDataSource.
 */
package com.skplanet.lib.session

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class CacheDataSource
