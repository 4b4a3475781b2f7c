package com.skplanet.skpad.benefit.di

import javax.inject.Qualifier

import kotlin.annotation.AnnotationRetention

/**
 * FeedUnitId - 피드 컴포넌트에서 사용 하는 유닛 아이디에 부여되는 Qualifier
 */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class FeedUnitId
