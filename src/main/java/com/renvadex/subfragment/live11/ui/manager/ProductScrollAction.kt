/*
 * Runs after the scroll debounce. If a bottom sheet dialog is present, it reports the visible
 * products through the list's LinearLayoutManager; if not, it cancels the listener's pending
 * timer. Any exception is logged and not thrown.
 */
package com.renvadex.subfragment.live11.ui.manager

import androidx.recyclerview.widget.LinearLayoutManager
import com.renvadex.databinding.Live11Binding2
import io.reactivex.disposables.Disposable
import com.renvadex.util.Logger

class ProductScrollAction(private val logic: Live11ShareLogic, val listener: ProductDialogScrollListener, private val binding: Live11Binding2) : (Long?) -> Unit {
    override fun invoke(interval: Long?) {
        try {
            val dialog = logic.bottomSheetDialog
            // With no dialog there is nothing to track, so the shared disposable is disposed and
            // cleared.
            if (dialog == null) {
                val liveDisposable: Disposable? = listener.disposable
                liveDisposable?.dispose()
                listener.disposable = (null)
            } else {
                // This cast throws if the layout manager is null or of another type, and the catch
                // below logs that failure.
                val layoutManager = (binding.itemRecyclerView.layoutManager as LinearLayoutManager)
                logic.trackVisibleProducts(layoutManager)
            }
        } catch (e: Exception) {
            Logger.logException("Live11ShareLogic", e)
        }
    }
}
