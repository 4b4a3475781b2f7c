@file:JvmName("ProfileValidationServiceImplKt")

package com.skplanet.skpad.benefit.profile.domain.service.impl

// Returns the enum constant whose name matches exactly, or null if there is none.
inline fun <reified T : Enum<*>> enumValueOrNull(name: String): T? {
    // Returns null instead of throwing, unlike enumValueOf.
    return T::class.java.enumConstants?.firstOrNull { it.name == name }
}
