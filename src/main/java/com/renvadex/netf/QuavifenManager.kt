// Plain stand-in for the net-funnel (traffic queue) waiting modal: shows the queue rank and wait from the Quavifen state and reports stop/finish; the queue itself is the outside service.
package com.renvadex.netf

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import com.quavifen.api.Quavifen
import com.renvadex.databinding.DialogQuavifenBinding
import com.renvadex.productDetail.core.common.quavifen.QuaviFenCallback

class QuavifenManager private constructor(private val activity: Activity) : QuaviFenCallback {

    private val binding = DialogQuavifenBinding.inflate(LayoutInflater.from(activity))
    private val dialog = Dialog(activity).apply {
        setContentView(binding.root)
        setCancelable(false)
    }
    private var onFinish: (() -> Unit)? = null
    private var onCancel: (() -> Unit)? = null

    init {
        // The UI test poller hands in its own cancel; otherwise the stop button leaves the real queue.
        binding.btnQuavifenStop.setOnClickListener { onCancel?.invoke() ?: Quavifen.stop() }
    }

    override fun onState(state: Quavifen?, event: Quavifen.EvnetCode?) {
        if (event != null && !event.b()) {
            onFinish?.invoke()
            return
        }
        val client = state?.q()
        val ticket = client?.ticket
        val rank = ticket?.rank?.takeIf { it > 0 } ?: client?.config?.rank ?: 0
        // The queue server tells the rank and how many it lets in a second; the UI test poller sets the wait itself.
        val waitSec = client?.config?.totalWait?.takeIf { it > 0 }
            ?: ticket?.rate?.takeIf { it > 0f }?.let { Math.ceil(rank / it.toDouble()).toInt() } ?: 0
        binding.txtQuavifenWaitCount.text = rank.toString()
        binding.txtQuavifenWaitTimeMin.text = (waitSec / 60).toString()
        binding.txtQuavifenWaitTimeSec.text = (waitSec % 60).toString()
        show()
    }

    override fun setOnFinish(callback: (() -> Unit)?) {
        onFinish = callback
    }

    override fun setOnCancel(callback: (() -> Unit)?) {
        onCancel = callback
    }

    override fun isActive(): Boolean = this === instance

    private fun show() {
        if (!dialog.isShowing && !activity.isFinishing) {
            dialog.show()
        }
    }

    private fun dismiss() {
        if (dialog.isShowing) dialog.dismiss()
    }

    companion object {
        private var instance: QuavifenManager? = null

        fun getInstance(context: Context?): QuavifenManager? {
            val activity = context as? Activity ?: return null
            if (activity.isFinishing) return null
            instance?.takeIf { it.activity === activity }?.let { return it }
            clear()
            return QuavifenManager(activity).also { instance = it }
        }

        fun clear() {
            instance?.dismiss()
            instance = null
        }

        /**
         * The queue session value that the outside service hands out; this stand-in keeps none.
         */
        @JvmStatic
        fun getProperty(context: Context?): String? = null

        @JvmStatic
        fun release() = clear()
    }

    object QuaviFenUtils {
        fun getFunnelSession(activity: Activity?): String? = getProperty(activity)

        fun showWaitingDialog(activity: Activity?) {
            getInstance(activity)?.onState(Quavifen.current(), Quavifen.EvnetCode.Continue)
        }

        fun hideWaitingDialog() = clear()
    }
}
