/*
 * Defines a javax.inject scope annotation, retained at runtime, for the video component and its
 * providers.
 */
package com.skplanet.video.di

import javax.inject.Scope
import kotlin.annotation.AnnotationRetention

@Retention(AnnotationRetention.RUNTIME)
@Scope
annotation class SKPAdVideoScope
