/*
 * Supplies CreationExtras for view model creation, using the optional supplier when one is present
 * and otherwise the activity's default extras.
 */
package com.renvadex.review.ui.product

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

private class CreationExtrasFunction(
    private val function: (() -> CreationExtras)?,
    private val activity: ComponentActivity
) : () -> CreationExtras {
    override fun invoke(): CreationExtras = function?.invoke() ?: activity.defaultViewModelCreationExtras
}
