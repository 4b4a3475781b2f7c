package com.skplanet.skpad.benefit.presentation.di

import javax.inject.Qualifier

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

/**
 * Unit id 를 주입받기 위해 필요합니다.
 */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class NativeUnitId
