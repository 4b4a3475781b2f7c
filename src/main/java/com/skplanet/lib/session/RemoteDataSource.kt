/*
 * Injection qualifier selecting the SessionDataSource bound to SessionRemoteDataSource.
 */
package com.skplanet.lib.session

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class RemoteDataSource
