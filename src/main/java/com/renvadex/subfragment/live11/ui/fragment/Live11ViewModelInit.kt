/*
 * Serves as the lazy initializer behind Live11Fragment.viewModel. It gets a Live11ViewModel from a
 * ViewModelProvider scoped to the given fragment, wrapping the factory in ViewModelFactory when
 * one is given and using the default provider otherwise.
 */
package com.renvadex.subfragment.live11.ui.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.renvadex.subfragment.live11.viewModel.Live11ViewModel
import com.renvadex.util.ViewModelFactory

class Live11ViewModelInit(private val fragment: Fragment, private val factory: (() -> Live11ViewModel)?) : () -> Live11ViewModel {
    override fun invoke(): Live11ViewModel {
        val factoryFun = factory
        if (factoryFun == null) {
            return ViewModelProvider(fragment).get(Live11ViewModel::class.java)
        }
        return ViewModelProvider(fragment, ViewModelFactory(factoryFun)).get(Live11ViewModel::class.java)
    }
}
