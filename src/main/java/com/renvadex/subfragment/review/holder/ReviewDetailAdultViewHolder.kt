package com.renvadex.subfragment.review.holder

import android.content.Intent
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import com.renvadex.FontResources
import com.renvadex.LayoutIds
import com.renvadex.databinding.AuthPopupBinding
import com.renvadex.intro.Intro
import com.renvadex.manager.HbComponentManager
import com.renvadex.manager.UrlPropertiesManager
import com.renvadex.setting.AppLoginActivity
import com.renvadex.subfragment.review.model.ReviewDetailResponse
import com.renvadex.subfragment.review.ui.fragment.ReviewListView
import com.renvadex.tracker.ClickTracker

class ReviewDetailAdultViewHolder(
    private val fragment: ReviewListView,
    private val parent: ViewGroup
) : ReviewHolder(parent.context, LayoutIds.layout_review_detail_adult_item, parent) {
    private val binding = AuthPopupBinding.bind(itemView)

    /**
     * Set only by bind; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var reviewDetail: ReviewDetailResponse

    override fun bind(data: Any, position: Int) {
        reviewDetail = data as ReviewDetailResponse
    }

    override fun bindListeners() {
        binding.closeImageView.setOnClickListener {
            ClickTracker.sendClickLog(it)
            HbComponentManager.getInstance().openAppLink("app://history/back")
        }
        binding.authButton.setOnClickListener {
            startLogin()
        }
        binding.auth19TextView.typeface = ResourcesCompat.getFont(context, FontResources.renvadex_gothic)
    }

    private fun startLogin() {
        val intent = Intent(Intro.instance, AppLoginActivity::class.java)

        // With these flags, an AppLoginActivity already in the task is brought forward and the
        // activities above it are cleared, instead of a second copy being stacked.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        intent.putExtra("URL", UrlPropertiesManager.getInstance().getUrl("URL_COMMON_AUTH"))
        // Started from Intro.instance, so the result goes to that activity with request code 79,
        // not to this holder.
        Intro.instance.startActivityForResult(intent, 79)
    }
}
