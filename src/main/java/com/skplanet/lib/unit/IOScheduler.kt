/*
 * JSR-330 qualifier that sets the I/O Scheduler binding apart from other Scheduler bindings.
 */
package com.skplanet.lib.unit

import javax.inject.Qualifier
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class IOScheduler
