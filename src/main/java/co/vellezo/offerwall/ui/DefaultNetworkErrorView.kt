/*
 * Shows the network error layout and forwards taps on its retry button to a caller-supplied
 * listener. The layout is added in init, so the lazily looked-up button exists by the time a
 * listener is set.
 */
package co.vellezo.offerwall.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageButton
import co.vellezo.offerwall.VellezoInternal
import co.vellezo.offerwall.IdResources
import co.vellezo.offerwall.LayoutResources

class DefaultNetworkErrorView(context: Context): RetryView(context) {

    private val rootView = LayoutInflater.from(context)
            .inflate(LayoutResources.vellezo_view_network_error, null)
    /**
     * Searches this view's children, so it resolves only after rootView has been added. It stays
     * null if the layout has no such id.
     */
    private val btnRetry by lazy {
        findViewById<ImageButton>(IdResources.btn_retry)
    }

    init {
        VellezoInternal.getInitializedInstance()?.module

        addView(rootView)
    }

    /**
     * When the button is missing, no listener is attached and the call does nothing.
     */
    override fun setOnRetryListener(onRetryListener: RetryView.OnRetryListener) {
        btnRetry?.apply {
            setOnClickListener { onRetryClick(onRetryListener, it) }
        }
    }

    private fun onRetryClick(onRetryListener: RetryView.OnRetryListener, view: View) {
        onRetryListener.onRetry()
    }
}
