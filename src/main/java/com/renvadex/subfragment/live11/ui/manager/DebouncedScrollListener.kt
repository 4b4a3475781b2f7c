/*
 * Waits until a RecyclerView scroll comes to rest and then, 300 ms later on the main thread, asks
 * the shared logic object to record which products are visible in the binding's item list. Any
 * scroll state other than idle cancels a pending timer, so only a pause that lasts the full delay
 * reaches trackVisibleProducts.
 */
package com.renvadex.subfragment.live11.ui.manager

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renvadex.databinding.Live11Binding2
import com.renvadex.util.AppLog
import io.reactivex.disposables.Disposable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

class DebouncedScrollListener(
    private val shareLogic: Live11ShareLogic,
    private val binding: Live11Binding2
) : RecyclerView.OnScrollListener() {

    private var scrollDisposable: Disposable? = null

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            scrollDisposable = Observable.timer(300, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    try {
                        // When no bottom sheet dialog exists, the timer disposes itself and
                        // records nothing.
                        if (shareLogic.bottomSheetDialog == null) {
                            scrollDisposable?.dispose()
                            scrollDisposable = null
                            return@subscribe
                        }
                        shareLogic.trackVisibleProducts(binding.itemRecyclerView.layoutManager as LinearLayoutManager)
                    } catch (e: Exception) {
                        AppLog.logError("Live11ShareLogic", e)
                    }
                }

        } else {
            scrollDisposable?.dispose()
            scrollDisposable = null
        }
    }
}
