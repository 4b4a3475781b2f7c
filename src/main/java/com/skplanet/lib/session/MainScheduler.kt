/*
 * Injection qualifier selecting SessionModule's Android main-thread Scheduler.
 */
package com.skplanet.lib.session

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class MainScheduler
