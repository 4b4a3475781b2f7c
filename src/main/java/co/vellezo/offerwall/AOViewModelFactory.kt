/*
 * Adds aoViewModel extensions for activities and fragments that lazily build a ViewModel through
 * ViewModelFactories.getViewModelFactory().
 */
package co.vellezo.offerwall

import androidx.activity.ComponentActivity
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel

// Lazily created ViewModel backed by the offerwall's own ViewModel factory
inline fun <reified VM : ViewModel> ComponentActivity.aoViewModel(): Lazy<VM> =
    viewModels { ViewModelFactories.getViewModelFactory() }

/**
 * This is the fragment version, so the ViewModel is scoped to this fragment rather than to its
 * host activity.
 */
inline fun <reified VM : ViewModel> Fragment.aoViewModel(): Lazy<VM> =
    viewModels { ViewModelFactories.getViewModelFactory() }
