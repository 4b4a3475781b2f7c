/*
 * Mutable domain context; JvmField exposes pointInfo as a plain field, which setPointInfo
 * overwrites in place.
 */
package com.skplanet.skpad.benefit.core.usercontext.domain.model

import kotlin.jvm.JvmField

data class UserContext(
    @JvmField var pointInfo: PointInfo
)
