package com.renvadex.subfragment.live11.ui.manager

import androidx.recyclerview.widget.RecyclerView
import com.renvadex.databinding.ProductDialogBinding
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.i
import java.util.concurrent.TimeUnit

/**
 * Reports product impressions only after scrolling settles.
 */
class ProductDialogScrollListener(private val logic: Live11ShareLogic, private val binding: ProductDialogBinding) : RecyclerView.OnScrollListener() {
    var disposable: Disposable? = null
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        if(newState == RecyclerView.SCROLL_STATE_IDLE) {
            // Passes this listener in so the action can dispose and clear disposable once the
            // dialog closes.
            disposable = i.Y(300, TimeUnit.MILLISECONDS).E(AndroidSchedulers.mainThread()).O(ProductScrollAction(logic, this, binding)::invoke)
        } else {
            // Any movement cancels the pending idle report.
            disposable?.dispose()
            disposable = (null)
        }
    }
}
