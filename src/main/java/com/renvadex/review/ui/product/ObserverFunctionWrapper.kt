/*
 * Adapts a plain function into a LiveData Observer that passes each changed value straight to it.
 * Equality and hash code follow the wrapped function, so two wrappers around the same function are
 * equal and hash alike.
 */
package com.renvadex.review.ui.product

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

private class ObserverFunctionWrapper(private val function: (Any?) -> Unit) : Observer<Any?>, kotlin.jvm.internal.FunctionAdapter {
    override fun getFunctionDelegate(): kotlin.Function<*> = function
    override fun equals(other: Any?): Boolean = other is Observer<*> && other is kotlin.jvm.internal.FunctionAdapter && getFunctionDelegate() == other.getFunctionDelegate()
    override fun hashCode(): Int = getFunctionDelegate().hashCode()
    override fun onChanged(value: Any?) = function.invoke(value)
}
