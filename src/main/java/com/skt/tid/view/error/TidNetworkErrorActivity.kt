/*
 * Shows a network-error screen and finishes with RESULT_OK and an "action" extra telling the
 * caller how the screen was left. setupContent inflates the layout, looks up five child views by
 * id, throws if any is absent, wraps them in TidLayoutBinding and sets it as content. It then
 * wires closeButton taps and the system back press to report "back", and titleText taps to report
 * "close". binding is lateinit and assigned only in setupContent, so subclasses must call
 * super.setupContent() before touching it.
 */
package com.skt.tid.view.error

import android.content.Intent
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.skt.tid.databinding.TidLayoutBinding
import com.skt.tid.tid.R
import com.skt.tid.view.EdgeToEdgeActivity

open class TidNetworkErrorActivity : EdgeToEdgeActivity() {
    lateinit var binding: TidLayoutBinding

    /**
     * Created enabled (true) and registered at the end of setupContent with this activity as
     * lifecycle owner, so back finishes through finishWithAction with a result instead of the
     * default finish.
     */
    private val backPressCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            finishWithAction(ACTION_BACK)
        }
    }

    override fun setupContent() {
        val rootView = layoutInflater.inflate(R.layout.activity_network_error, null, false)

        val btnBack: ImageButton? = ViewBindings.findChildViewById(rootView, R.id.iv_back_button)
        val ivIcon: ImageView? = ViewBindings.findChildViewById(rootView, R.id.iv_error_icon)
        val btnConfirm: TextView? = ViewBindings.findChildViewById(rootView, R.id.tv_confirm_button)
        val tvMessage: TextView? = ViewBindings.findChildViewById(rootView, R.id.tv_error_message)
        val tvTitle: TextView? = ViewBindings.findChildViewById(rootView, R.id.tv_error_title)

        // All five views are required; the when below reports only the first missing one, checked
        // in the same order as the lookups above.
        if (btnBack == null || ivIcon == null || btnConfirm == null || tvMessage == null || tvTitle == null) {
            // Report the first view that could not be found
            val missingId = when {
                btnBack == null -> R.id.iv_back_button
                ivIcon == null -> R.id.iv_error_icon
                btnConfirm == null -> R.id.tv_confirm_button
                tvMessage == null -> R.id.tv_error_message
                else -> R.id.tv_error_title
            }
            // getResourceName yields the full package:type/name form of the id, which makes the
            // thrown message identify the layout entry.
            throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(missingId))
        }

        binding = TidLayoutBinding(
            rootView as ConstraintLayout,
            btnBack,
            ivIcon,
            btnConfirm,
            tvMessage,
            tvTitle
        )
        setContentView(binding.root)

        with(binding) {
            closeButton.setOnClickListener {
                finishWithAction(ACTION_BACK)
            }
            titleText.setOnClickListener {
                finishWithAction(ACTION_CLOSE)
            }
        }

        onBackPressedDispatcher.addCallback(this, backPressCallback)
    }

    /**
     * setResult is called before finish so the caller receives the intent whose "action" extra is
     * "back" or "close".
     */
    fun finishWithAction(action: String) {
        Intent().apply {
            putExtra("action", action)
            setResult(RESULT_OK, this)
            finish()
        }
    }

    companion object {
        private const val ACTION_BACK = "back"
        private const val ACTION_CLOSE = "close"
    }
}
