/*
 * Detail screen for one offer, built on DefaultOfwDetailFragment. It inflates its own layout,
 * places a toolbar with back and help buttons in the activity's action bar, and restyles parts
 * that the base class fills. The base class calls showAd, updateCallToAction and showMessage. The
 * first two run the base step and then adjust visibility or button colors, while showMessage maps
 * message types to text. mainView is assigned in onCreateView because these overrides look up
 * views through it. A layout listener keeps the detail image at a 12:13 width-to-height ratio.
 */
package co.vellezo.offerwall.ui.renew

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import co.vellezo.offerwall.VellezoInternal
import co.vellezo.offerwall.ButtonType
import co.vellezo.offerwall.ColorResources
import co.vellezo.offerwall.DrawableResources
import co.vellezo.offerwall.IdResources
import co.vellezo.offerwall.LayoutResources
import co.vellezo.offerwall.data.Ad
import co.vellezo.offerwall.data.ViewItemsInfo
import co.vellezo.offerwall.ui.base.detail.DefaultOfwDetailFragment
import co.vellezo.offerwall.ui.base.detail.OfwDetailContract
import co.vellezo.offerwall.utils.RewardTypes

internal open class RenewDetailFragment : DefaultOfwDetailFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(LayoutResources.vellezo_ofw_renew_fragment_detail, container, false) as ViewGroup
        // If the host is not an AppCompatActivity, the cast yields null and no toolbar is
        // installed.
        val activity = requireActivity() as? AppCompatActivity

        activity?.let {
            // Inflated with no parent, so the layout params passed to setCustomView below decide
            // its size. The value -1 for width and height is MATCH_PARENT.
            val toolbarLayout = layoutInflater.inflate(LayoutResources.renew_ofw_layout_toolbar, null)

            toolbarLayout.findViewById<ImageButton>(IdResources.btn_back).setOnClickListener { bt ->
                onBackClick(activity, bt)
            }

            toolbarLayout.findViewById<Button>(IdResources.btn_help).let { helpButton ->
                helpButton?.run {
                    visibility = View.VISIBLE
                    setOnClickListener {
                        // Pushes the click time into the base class's timeSubject instead of
                        // acting here, so whatever subscribes there decides what help does.
                        timeSubject.onNext(System.currentTimeMillis())
                    }

                    // In text button mode the icon is cleared and a fixed label takes its place.
                    if (VellezoInternal.instance.offerwallState.buttonType == ButtonType.Text) {
                        setCompoundDrawables(null, null, null, null)
                        text = "이용문의"
                    }
                }
            }

            activity.supportActionBar?.apply {
                setCustomView(toolbarLayout, ActionBar.LayoutParams(-1, -1, Gravity.CENTER))
            }
        }

        // The listener is never removed, so it runs after each layout pass for as long as the view
        // exists.
        rootView.viewTreeObserver.addOnGlobalLayoutListener {
            adjustImageHeight(rootView)
        }


        mainView = rootView

        return rootView
    }

    override fun showAd(ad: Ad) {
        super.showAd(ad)
        // Reads this.ad as set by the base call, not the parameter. If viewItemsInfo is null, the
        // event header keeps whatever visibility it had.
        this.ad?.viewItemsInfo?.let {
            if (!it.eventNoticeImage.isNullOrBlank()) {
                mainView.findViewById<View>(IdResources.event_head).run {
                    visibility = View.VISIBLE
                }
            } else {
                mainView.findViewById<View>(IdResources.event_head).run {
                    visibility = View.GONE
                }
            }
        }
    }

    override fun updateCallToAction(ad: Ad, item: ViewItemsInfo) {
        // The base call runs first, so these background and text colors replace anything it set.
        super.updateCallToAction(ad, item)
        val btn = mainView.findViewById<Button>(IdResources.btn_call_to_action)

        if (!item.callToActionEnabled) {
            btn.setBackgroundResource(DrawableResources.renew_call_to_action_button_disable)
            btn.setTextColor(resources.getColor(ColorResources.colorVellezoButtonDisableText))
        } else {
            btn.setBackgroundResource(DrawableResources.renew_call_to_action_button_enable)
            btn.setTextColor(resources.getColor(ColorResources.colorVellezoButtonEnableText))
        }
    }

    override fun showMessage(type: OfwDetailContract.View.MessageType) {
        // Falls back to a fixed word when no ad is bound or its rewardTypeId maps to no known
        // type. Only the time-cap message uses this name.
        val rewardTypeName = ad?.let { RewardTypes.getRewardType(it.rewardTypeId)?.name } ?: "리워드"

        val message = when (type) {
            OfwDetailContract.View.MessageType.EXCEED_TIME_CAP -> "준비된 수량이 모두 소진되었습니다.\n$rewardTypeName 준비가 완료되면\n다시 참여 하실 수 있습니다."
            OfwDetailContract.View.MessageType.ALREADY_DONE -> "이미 참여한 이벤트입니다."
            OfwDetailContract.View.MessageType.ALREADY_INSTALLED -> "앱이 이미 설치되어 있습니다."
            OfwDetailContract.View.MessageType.NOT_FOUND_PLAYSTORE -> "최신버전의 google play가 설치되어 있어야 참여가 가능합니다."
            else -> ""
        }
        // Types that reach the else branch get empty text and show nothing at all.
        if (message.isEmpty()) return
        showMessage(message)
    }

    companion object {
        /**
         * Back finishes the whole activity rather than leaving just this fragment.
         */
        private fun onBackClick(activity: AppCompatActivity, view: View) {
            activity.finish()
        }

        private fun adjustImageHeight(rootView: ViewGroup) {
            try {
                val image = rootView.findViewById<ImageView>(IdResources.image_detail)
                val params = image.layoutParams
                // Integer division comes first. Width 360 gives 30 * 13 = 390, and width 100 gives
                // 8 * 13 = 104. A width of 0 before layout gives a height of 0. Set only on a change:
                // setting the params asks for another layout, which would call this again without end.
                val height = image.width / 12 * 13
                if (params.height == height) return
                params.height = height
                image.layoutParams = params
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
