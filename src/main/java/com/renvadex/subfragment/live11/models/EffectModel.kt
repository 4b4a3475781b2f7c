package com.renvadex.subfragment.live11.models

/// 특수효과 데이터만 가지고 있는 모델
data class EffectModel(
        val eventType: String,
        val effectName: String?,
        val videoUrl: String?,
        val alphaUrl: String?,
        val repeatCount: Int = 1
)
