/*
 * Injection qualifier selecting the Scheduler that SessionModule provides from Schedulers.io().
 */
package com.skplanet.lib.session

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class IOScheduler
