/*
 * Dagger scope annotation, kept at runtime, for bindings shared within one scoped component.
 */
package com.skplanet.skpad.benefit.di

import javax.inject.Scope

import kotlin.annotation.AnnotationRetention

@Scope
@Retention(AnnotationRetention.RUNTIME)
internal annotation class SKPAdBenefitScope
