/*
 * Debounces scrolling of the product list. When the list comes to rest, it waits 300 ms on the
 * main thread and then runs a ProductScrollAction, which can read and clear this listener's
 * disposable. Any other scroll state cancels the pending timer.
 */
package com.renvadex.subfragment.live11.ui.manager

import androidx.recyclerview.widget.RecyclerView
import com.renvadex.databinding.Live11Binding2
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.Flowable
import java.util.concurrent.TimeUnit

class ProductDialogScrollListener(private val logic: Live11ShareLogic, private val binding: Live11Binding2) : RecyclerView.OnScrollListener() {
    /**
     * Handle to the pending timer. ProductScrollAction shares it and disposes it when no dialog is
     * shown.
     */
    var disposable: Disposable? = null
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        if(newState == RecyclerView.SCROLL_STATE_IDLE) {
            disposable = Flowable.timer(300, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(ProductScrollAction(logic, this, binding)::invoke)
        } else {
            // Example: if the user drags again 200 ms after stopping, the timer is disposed here
            // and no tracking runs for that stop.
            disposable?.dispose()
            disposable = (null)
        }
    }
}
