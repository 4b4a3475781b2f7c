/*
 * Shows a bottom-sheet dialog that describes one video ad passed in through the fragment
 * arguments. newInstance stores the ad under "ad", and adLazy reads it back the first time bindAd
 * runs. On show, onCreateDialog sets a half-screen peek, rounded corners, the dim and a slide-up
 * entrance. onCreateView inflates the layout, then onViewCreated looks up the views and fills
 * title, subtitle, info, bullet list and event image. A caller can register a callback that runs
 * on cancel and on dismiss.
 */
package co.vellezo.offerwall.ui.base.videodetail

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.isVisible
import co.vellezo.offerwall.DimenResources as vellezoDimen
import co.vellezo.offerwall.IdResources as vellezoId
import co.vellezo.offerwall.LayoutResources as vellezoLayout
import co.vellezo.offerwall.data.AOVideoAd
import co.vellezo.offerwall.utils.ImageLoader2
import co.vellezo.offerwall.utils.BundleUtils
import co.vellezo.offerwall.utils.DensityUtils
import co.vellezo.offerwall.utils.RoundedOutlineProvider
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

internal class AOVideoDetailBottomSheet : BottomSheetDialogFragment() {
    private lateinit var titleView: AppCompatTextView
    private lateinit var subTitleView: AppCompatTextView
    private lateinit var infoSubTitleView: AppCompatTextView
    private lateinit var infoView: AppCompatTextView
    private lateinit var eventHeadView : AppCompatTextView
    private lateinit var eventImageView : AppCompatImageView
    private lateinit var bulletListView: LinearLayout
    /**
     * Reads the "ad" key written by newInstance and is null when arguments or the key are missing.
     * lazy caches the first result, so later changes to arguments are not seen.
     */
    private val adLazy = lazy { arguments?.let { BundleUtils.getParcelableCompat(it, "ad", AOVideoAd::class.java) as AOVideoAd? } }

    private var onDismissCallback: (() -> Unit)? = null

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        if (onDismissCallback != null) onDismissCallback!!()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // This work runs on show, when the design_bottom_sheet container exists and has been laid
        // out.
        dialog.setOnShowListener {
            val bottomSheet = dialog.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet) as? FrameLayout
            bottomSheet?.let {
                val behavior = BottomSheetBehavior.from(bottomSheet)
                // The peek is half the display height, so a 2000 px screen gives a 1000 px peek.
                behavior.peekHeight =
                    (0.5f * requireContext().resources.displayMetrics.heightPixels).toInt()

                // rounded corners come from the outline, so the default background is dropped
                bottomSheet.clipToOutline = true
                bottomSheet.outlineProvider = RoundedOutlineProvider(DensityUtils.dpToPx(requireContext(), 16).toFloat())
                bottomSheet.background = null
            }

            val window = dialog.window
            if (window != null) {
                //set dim
                window.setDimAmount(0.6f)

                //set animation
                window.setWindowAnimations(0);
            }

            // The sheet starts one full height below its resting place and slides to 0 over 400 ms
            // at constant speed. The safe calls skip this when the container is not found.
            bottomSheet?.translationY = bottomSheet?.height?.toFloat() ?: 0f
            bottomSheet?.animate()
                ?.translationY(0f)
                ?.setDuration(400)
                ?.setInterpolator(LinearInterpolator())
                ?.start()
        }
        // A tap on the dimmed area cancels the dialog, which reaches onCancel.
        dialog.setCanceledOnTouchOutside(true)
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = inflater.inflate(vellezoLayout.vellezo_ofw_video_detail_info, container, false)

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        if (onDismissCallback != null) onDismissCallback!!()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        titleView =
            view.findViewById<AppCompatTextView>(vellezoId.ao_video_detail_info_video_title)
        subTitleView =
            view.findViewById<AppCompatTextView>(vellezoId.ao_video_detail_info_video_subtitle)

        infoSubTitleView =
            view.findViewById<AppCompatTextView>(vellezoId.ao_video_detail_info_video_info_sub_title)

        infoView =
            view.findViewById<AppCompatTextView>(vellezoId.ao_video_detail_info_video_info)

        eventHeadView =
            view.findViewById<AppCompatTextView>(vellezoId.ao_video_detail_info_video_event_head)

        eventImageView =
            view.findViewById(vellezoId.ao_video_detail_info_video_view_event_image)

        bulletListView =
            view.findViewById<LinearLayout>(vellezoId.ao_video_detail_info_video_bulletList)

        // bindAd must run after every lateinit view is assigned, or reading them throws
        // UninitializedPropertyAccessException.
        bindAd()
    }

    private fun bindAd() {
        // With no ad in the arguments, the views keep their layout defaults.
        adLazy.value?.let {
            setTitle(it.title)
            setSubTitle(it.subtitle)
            setInfo(it.eventNotice)
            bindNoticeDetail(it.noticeDetail)
            bindEventImage(it.eventNoticeImage)
        }
    }

    private fun bindEventImage(eventNoticeImage: String?) {
        // On a blank or null URL only the header is hidden, and the image view keeps the
        // visibility the layout gives it.
        eventHeadView.isVisible = eventNoticeImage.isNullOrBlank().not()

        if(eventNoticeImage.isNullOrBlank().not()) {
            eventImageView.run {
                isVisible = true
                // The !! holds because the check above rules out null.
                ImageLoader2.load(eventNoticeImage!!, this)
            }
        }
    }

    private fun bindNoticeDetail(noticeDetail: String?) {
        // The info subtitle is hidden and cleared whatever noticeDetail holds.
        infoSubTitleView.isVisible = false
        infoSubTitleView.text = ""

        noticeDetail?.let {
            // Clearing first keeps a repeated bind from stacking bullets, and a null noticeDetail
            // leaves the list untouched.
            bulletListView.removeAllViews()

            val list = ArrayList<Int>()

            var pos = 0
            // At each position "・ " is tried before "・", so the following space is consumed. For
            // example, "・ A\n・B" splits into "", "A\n" and "B", empty pieces are skipped, and two
            // bullets, "A" and "B", are added.
            noticeDetail.split("・ ", "・").forEach {
                if (it.isNotEmpty()) {
                    // The list gets start and end offsets of each piece, counted over the pieces
                    // alone without separators. "A\n" then "B" give 0, 1, 2, 2.
                    list.add(pos)
                    pos += it.length
                    list.add(pos - 1)

                    val str = it.replace("\n", "")

                    StringBuilder("<li>").append(str).append("</li>")

                    bulletListView.addView(createBulletItem(it.replace("\n","")))
                }
            }
        }
    }

    private fun setInfo(eventNotice: String?) {
        infoView.text = toSpanned(eventNotice)
    }

    private fun setTitle(titleText: String?) {
        this.titleView.text = toSpanned(titleText)
    }

    private fun createBulletItem(html: String): View {
        // The row is inflated with no parent, so its layout params are set here and it is added to
        // bulletListView by the caller. Its text is trimmed, newline-free plain text.
        val view = View.inflate(requireContext(), vellezoLayout.vellezo_ofw_bullet_list, null)
        val label = view.findViewById<AppCompatTextView>(vellezoId.lbl_title)
        label.text = html.trim().replace("\n","")

        val param = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )

        // The bottom margin comes from a dimension resource, truncated to whole pixels.
        param.setMargins(0,0,0, resources.getDimension(vellezoDimen.vellezo_ofw_bullet_list_bottom_margin).toInt())

        view.layoutParams = param

        return view
    }

    /**
     * Null or empty text gives "". Newlines become <br/> before HTML parsing, which would
     * otherwise fold them into spaces, so "a\nb" shows on two lines.
     */
    fun toSpanned(text: String?): CharSequence =
        if (text == null || text.isEmpty()) ""
        else Html.fromHtml(text.replace("\n", "<br/>"))


    /**
     * Passing null removes the callback.
     */
    fun setOnDismissCallback(callback: (() -> Unit)?) {
        this.onDismissCallback = callback
    }

    private fun setSubTitle(subTitleText: String?) {
        subTitleView.text = toSpanned(subTitleText)
    }

    companion object Factory {
        fun newInstance(ad: AOVideoAd): AOVideoDetailBottomSheet {
            val bundle = Bundle()

            // The key must match the one adLazy reads.
            bundle.putParcelable("ad", ad)

            return AOVideoDetailBottomSheet().apply {
                arguments = bundle
            }
        }
    }

}
