/*
 * Creates ViewModel instances for ViewModelProvider from an injected map of classes to Providers,
 * looked up first by exact class and then by subtype.
 */
package com.skplanet.dagger.base

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import javax.inject.Inject
import javax.inject.Provider

class ViewModelFactory @Inject constructor(
    private val creatorMap: Map<Class<out ViewModel>, @JvmSuppressWildcards  Provider<ViewModel>>
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST", "TooGenericExceptionCaught", "SwallowedException")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // An exact match is tried first, and a null here starts the subtype search below.
        var creator:Provider<ViewModel>? = creatorMap[modelClass]

        if (creator == null) {
            // 정확한 키가 없으면 modelClass에 할당 가능한 첫 번째 키의 Provider를 사용한다.
            val creators = creatorMap.asIterable().filter {
                modelClass.isAssignableFrom(it.key)
            }
            // When several keys extend modelClass, the one used depends on the map's iteration
            // order.
            if (creators.isNotEmpty()) creator = creators.firstOrNull()?.value
        }

        creator?.let {
            return try {
                // The cast is unchecked, so a Provider that yields the wrong type fails later, at
                // the caller.
                it.get() as T
            } catch (e: Exception) {
                // Any exception thrown while getting the instance is rethrown wrapped in a
                // RuntimeException.
                throw RuntimeException(e)
            }
        }

        // Reached only when neither an exact key nor an assignable key exists.
        throw IllegalArgumentException("unknown model class $modelClass")
    }
}
