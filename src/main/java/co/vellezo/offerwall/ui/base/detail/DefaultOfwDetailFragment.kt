/*
 * Shows the detail screen for one offerwall ad as a fragment driven by a DetailView presenter. The
 * presenter is handed in through setData, and its callbacks (showAd, showMessage, showDialog,
 * showErrorView and others) fill views or open dialogs and activities. Views are looked up in
 * onViewCreated, so showAd must arrive after that. showAd stores the ad and fills the text, images
 * and bullet list, then updateCallToAction styles the button and may start a one-second countdown.
 * Button and help taps go through PublishSubjects throttled to one per second, and those
 * subscriptions and the countdown share one CompositeDisposable that onPause clears and onResume
 * rebuilds.
 */
package co.vellezo.offerwall.ui.base.detail

import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import co.vellezo.offerwall.VellezoInternal
import co.vellezo.offerwall.Vellezo
import co.vellezo.offerwall.ColorResources
import co.vellezo.offerwall.DimenResources
import co.vellezo.offerwall.DrawableResources
import co.vellezo.offerwall.IdResources
import co.vellezo.offerwall.LayoutResources
import co.vellezo.offerwall.IntentRouter
import co.vellezo.offerwall.data.AOVideoAd
import co.vellezo.offerwall.data.Ad
import co.vellezo.offerwall.data.VellezoError
import co.vellezo.offerwall.data.CustomDialog
import co.vellezo.offerwall.data.ViewItemsInfo
import co.vellezo.offerwall.ui.VellezoDialog
import co.vellezo.offerwall.ui.RetryView
import co.vellezo.offerwall.ui.activity.OfwDetailActivity
import co.vellezo.offerwall.ui.activity.OfwVideoDetailActivity
import co.vellezo.offerwall.ui.web.VellezoOfwWebActivity
import co.vellezo.offerwall.utils.BundleUtils
import co.vellezo.offerwall.utils.ImageLoader2
import co.vellezo.offerwall.utils.RewardTypes

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject

import java.util.concurrent.TimeUnit

/**
 * Open so subclasses can change layoutId, placeholderResId, the call-to-action binding and the
 * countdown or bullet rendering while keeping the same presenter callbacks.
 */
open class DefaultOfwDetailFragment : AbstractOfwDetailView() {

    companion object {
        /**
         * Intent extra key under which showChildAd passes the child ad id to OfwDetailActivity.
         */
        const val adIdKey = "AD_ID"
    }

    /**
     * These lateinit views are assigned in onViewCreated, so reading them before then (for example
     * a showAd call before the view exists) throws UninitializedPropertyAccessException.
     */
    private lateinit var title: TextView
    private lateinit var subTitle: TextView
    private lateinit var viewEventImage: ImageView
    private lateinit var infoSubTitle: TextView
    private lateinit var viewOfferwall: View
    private lateinit var imageDetail: ImageView

    private var errorView: RetryView? = null
    private var infoText: TextView? = null
    lateinit var mainView: ViewGroup
    private var callToActionButton: Button? = null
    /**
     * Assigned only through setData; onResume calls presenter.showProgress, so setData must run
     * before the fragment resumes.
     */
    open lateinit var presenter: DetailView
    /**
     * Set only by showAd; startNextParticipateUpdater and showMessage(type) read it, and onResume
     * uses it to restore the button after a pause.
     */
    var ad: Ad? = null
        private set
    open var placeholderResId: Int? = null
    /**
     * Read once in onCreateView, so a subclass must set it before the view is inflated.
     */
    protected var layoutId = LayoutResources.vellezo_ofw_fragment_detail
    /**
     * Receives one event per call-to-action tap; only subscribeParticipate listens.
     */
    private val participateSubject = PublishSubject.create<String>()
    /**
     * Public, so code outside this class can also emit into it; the help button emits the current
     * time in milliseconds, but subscribeContactsButton ignores the value.
     */
    val timeSubject = PublishSubject.create<Long>()
    private val disposables = CompositeDisposable()
    /**
     * Kept apart from disposables so a new countdown can cancel the previous one without touching
     * the click subscriptions.
     */
    private var countdownDisposable: Disposable? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(layoutId, container, false)
        setHasOptionsMenu(true)
        mainView = view as ViewGroup
        // The listener fires on every layout pass, so the image height is recomputed whenever the
        // width changes.
        mainView.viewTreeObserver.addOnGlobalLayoutListener { adjustImageHeight(view) }
        return view
    }

    override fun onDestroy() {
        // Clears the global Vellezo callback so it no longer reaches this destroyed fragment.
        Vellezo.setCallback(null)
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        presenter.hideProgress()
        // clear() disposes the click subscriptions and the countdown together but leaves the
        // container usable, so onResume can add new ones.
        disposables.clear()
    }

    override fun onResume() {
        super.onResume()
        presenter.showProgress()
        // Re-subscribes because onPause disposed the previous subscriptions; without this, taps
        // after a pause would have no effect.
        subscribeParticipate()
        subscribeContactsButton()
        // Re-applies the button state, which also restarts the countdown that onPause stopped.
        ad?.let { a -> a.viewItemsInfo?.let { updateCallToAction(a, it) } }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Written under "delayCpcData", the same key onViewStateRestored reads back.
        outState.putParcelable("delayCpcData", presenter.getCpcData())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindCallToActionButton(view)
        imageDetail = view.findViewById(IdResources.image_detail)
        infoText = view.findViewById(IdResources.info)
        title = view.findViewById(IdResources.title)
        subTitle = view.findViewById(IdResources.subtitle)
        infoSubTitle = view.findViewById(IdResources.sub_title)
        viewEventImage = view.findViewById(IdResources.view_event_image)
        viewOfferwall = view.findViewById(IdResources.view_offerwall)
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // Null on a first creation, so the presenter only gets CPC data when the fragment is
        // restored.
        if (savedInstanceState != null) {
            val data = BundleUtils.getParcelableCompat(savedInstanceState, "delayCpcData", AODelayCpcData::class.java) as AODelayCpcData?
            presenter.showCpcData(data)
        }
    }

    open fun bindCallToActionButton(view: View) {
        callToActionButton = view.findViewById(IdResources.btn_call_to_action)
    }

    fun subscribeContactsButton() {
        // throttleLast emits on the main thread, so the handler can safely start activities or
        // touch UI.
        timeSubject
            .throttleLast(1, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
            .subscribe {
                // 1초 동안 n번 클릭했을 때 마지막 클릭만 적용됨
                if (Vellezo.getClientId() != null) {
                    VellezoInternal.openInAppBrowser()
                } else {
                    Vellezo.requestRefresh()
                }
            }
            .let { disposables.add(it) }
    }

    open fun subscribeParticipate() {
        // The same throttling as the help button; the handler's branch depends only on whether
        // Vellezo reports a client id.
        participateSubject
            .throttleLast(1, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
            .subscribe {
                // 1초 동안 n번 클릭했을 때 마지막 클릭만 적용됨
                if (Vellezo.getClientId() != null) {
                    presenter.showError()
                } else {
                    Vellezo.requestRefresh()
                }
            }
            .let { disposables.add(it) }
    }

    private fun onParticipateClicked(view: View) {
        participateSubject.onNext("participate")
    }

    private fun onDetailHelpClick(view: View) {
        timeSubject.onNext(System.currentTimeMillis())
    }

    private fun onAdsSettingsDialogClick(dialog: CustomDialog, di: DialogInterface, i: Int) {
        // Only whether positiveCallbackUrl is present matters; its value is not used to build the
        // intent.
        if (dialog.positiveCallbackUrl != null) {
            val intent = Intent().apply {
                // Targets the Google Play services ads settings screen by explicit component.
                // If no such activity exists, the dialog is dismissed instead.
                component = ComponentName("com.google.android.gms", "com.google.android.gms.ads.settings.AdsSettingsActivity")
            }
            try {
                startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                di.dismiss()
            }
        } else {
            di.dismiss()
        }
    }

    private fun adjustImageHeight(view: View) {
        try {
            val imageView = view.findViewById<ImageView>(IdResources.image_detail)
            val layoutParams = imageView.layoutParams
            // Keeps a 12:13 width-to-height ratio using integer division, which rounds down first:
            // a width of 360 gives 30 × 13 = 390, and a width of 100 gives 8 × 13 = 104.
            layoutParams.height = imageView.width / 12 * 13
            imageView.layoutParams = layoutParams
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    open fun updateCallToAction(ad: Ad, viewItemsInfo: ViewItemsInfo) {
        // Subclasses that bind no button through bindCallToActionButton get no call-to-action
        // handling at all.
        val callToActionButton = callToActionButton ?: return
        callToActionButton.text = viewItemsInfo.callToAction
        callToActionButton.isAllCaps = false
        if (!viewItemsInfo.callToActionEnabled) {
            callToActionButton.setBackgroundResource(DrawableResources.vellezo_ofw_default_base_button_disable)
            callToActionButton.setTextColor(callToActionButton.resources.getColor(ColorResources.colorVellezoButtonDisableText))
        } else {
            callToActionButton.setBackgroundResource(DrawableResources.vellezo_ofw_default_base_button_enable)
            callToActionButton.setTextColor(callToActionButton.resources.getColor(ColorResources.colorVellezoButtonEnableText))
        }
        callToActionButton.setTypeface(callToActionButton.typeface, Typeface.BOLD)
        // When both timestamps are set and both placeholders appear, only this branch runs, but
        // updateCountdownText still fills both placeholders on every tick.
        if (ad.nextParticipateAt != 0L && ad.viewItemsInfo!!.callToAction!!.contains("{NEXT_PARTICIPATE_TIME}")) {
            callToActionButton.setTypeface(callToActionButton.typeface, Typeface.NORMAL)
            updateCountdownText(ad)
            startNextParticipateUpdater()
        } else if (ad.delayCompleteAt != 0L && ad.viewItemsInfo!!.callToAction!!.contains("{DELAY_COMPLETE_TIME}")) {
            callToActionButton.setTypeface(callToActionButton.typeface, Typeface.NORMAL)
            updateCountdownText(ad)
            startNextParticipateUpdater()
        }
        // The listener is set again on every call, replacing the previous one rather than adding
        // another.
        callToActionButton.setOnClickListener { onParticipateClicked(it) }
    }

    open fun startNextParticipateUpdater() {
        // Uses the ad field rather than a parameter, so showAd must store the ad before
        // updateCallToAction calls this.
        val ad = ad ?: return
        // Refreshes every second, using the ad captured at call time. The subscription goes
        // into disposables, so onPause cancels it and onResume starts it again.
        countdownDisposable?.dispose()
        // The first tick comes one second after subscribing; until then the text set by
        // updateCountdownText in updateCallToAction is shown.
        Observable.interval(1, 1, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .subscribe { updateCountdownText(ad) }
            .let { countdownDisposable = it; disposables.add(it) }
    }

    open fun updateCountdownText(ad: Ad) {
        val callToActionButton = callToActionButton ?: return
        // Rebuilt from the raw template each time, so each tick replaces the placeholder afresh
        // instead of editing the text already shown.
        var callToAction = ad.viewItemsInfo!!.callToAction!!
        var fontSize = 0.0f
        var time: String? = null
        if (ad.nextParticipateAt != 0L && callToAction.contains("{NEXT_PARTICIPATE_TIME}")) {
            // Server time is used rather than the device clock; past timestamps clamp to zero, so
            // the display stops at 00:00:00.
            val restSeconds = (ad.nextParticipateAt - Vellezo.getServerTime()) / 1000
            val valueSeconds = if (restSeconds < 0) 0L else restSeconds
            // For example 90061 seconds gives 1 day and (90061 % 86400) / 3600 = 1 hour in the day
            // format, while 3725 seconds gives 01:02:05.
            time = if (valueSeconds >= 86400) {
                String.format("%d일 %02d시간 남음", valueSeconds / 86400, valueSeconds % 86400 / 3600)
            } else {
                String.format("%02d:%02d:%02d", valueSeconds / 3600, valueSeconds % 3600 / 60, valueSeconds % 60)
            }
            callToAction = callToAction.replace("{NEXT_PARTICIPATE_TIME}", time)
            fontSize = 18f
        }
        // Runs after the first replacement, so if both placeholders appear, time holds the delay
        // value and the spans below style that one.
        if (ad.delayCompleteAt != 0L && callToAction.contains("{DELAY_COMPLETE_TIME}")) {
            var valueSeconds = (ad.delayCompleteAt - Vellezo.getServerTime()) / 1000
            if (valueSeconds < 0) valueSeconds = 0
            time = if (valueSeconds >= 86400) {
                String.format("%d일 %02d시간 남음", valueSeconds / 86400, valueSeconds % 86400 / 3600)
            } else {
                String.format("%02d:%02d:%02d", valueSeconds / 3600, valueSeconds % 3600 / 60, valueSeconds % 60)
            }
            callToAction = callToAction.replace("{DELAY_COMPLETE_TIME}", time)
            fontSize = 18f
        }
        // When no placeholder matched, the button keeps the text set in updateCallToAction.
        if (time != null) {
            val spannableString = SpannableString(callToAction)
            val boldStyleSpan: StyleSpan = StyleSpan(Typeface.BOLD)
            val normalStyleSpan: StyleSpan = StyleSpan(Typeface.NORMAL)
            // indexOf finds the first occurrence of the time string, so text before it gets 18sp
            // bold and the time itself gets fontSize in normal weight; any text after the time
            // gets no span from here.
            spannableString.setSpan(
                AbsoluteSizeSpan(18, true),
                0, spannableString.indexOf(time),
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE
            )
            spannableString.setSpan(boldStyleSpan, 0, spannableString.indexOf(time), Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
            spannableString.setSpan(
                AbsoluteSizeSpan(fontSize.toInt(), true),
                spannableString.indexOf(time),
                spannableString.indexOf(time) + time.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE
            )
            spannableString.setSpan(
                normalStyleSpan, spannableString.indexOf(time),
                spannableString.indexOf(time) + time.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE
            )
            callToActionButton.text = spannableString
        }
    }

    open fun showOfferwall() {
        viewOfferwall.visibility = View.VISIBLE
    }

    override fun showAd(ad: Ad) {
        showOfferwall()
        this.ad = ad
        // The ad is stored even when viewItemsInfo is null, but then nothing else on the screen is
        // filled.
        val viewItemsInfo = ad.viewItemsInfo ?: return

        if (!viewItemsInfo.image.isNullOrBlank() && context != null) {
            ImageLoader2.loadWithPlaceholder(viewItemsInfo.image!!, imageDetail, placeholderResId)
        }

        // Newlines become <br/> before HTML parsing because HTML rendering would otherwise fold
        // them into spaces; null or empty text clears the view.
        title.text = viewItemsInfo.title?.takeIf { it.isNotEmpty() }?.let {
            Html.fromHtml(it.replace("\n", "<br/>"))
        } ?: ""
        subTitle.text = viewItemsInfo.subtitle?.takeIf { it.isNotEmpty() }?.let {
            Html.fromHtml(it.replace("\n", "<br/>"))
        } ?: ""

        setEventNotice(viewItemsInfo.eventNotice)

        if (!viewItemsInfo.noticeDetail.isNullOrBlank()) {
            // infoSubTitle is hidden in both branches; notices are shown only through the bullet
            // list.
            infoSubTitle.visibility = View.GONE
            infoSubTitle.text = ""
            viewItemsInfo.noticeDetail?.let { noticeDetail ->
                val bulletList = requireView().findViewById<LinearLayout>(IdResources.bulletList)
                // Clearing first keeps repeated showAd calls from piling up duplicate bullets.
                bulletList.removeAllViews()
                val codeRangeList = mutableListOf<Int>()
                var offset = 0
                // At each position "・ " is tried before "・", so "・ A・B" splits into "", "A" and
                // "B", and the empty piece is skipped, giving two bullets.
                noticeDetail.split("・ ", "・").forEach {
                    if (it.isEmpty()) {
                        return@forEach
                    }
                    codeRangeList.add(offset)
                    offset += it.length
                    codeRangeList.add(offset - 1)

                    val text = "<li>" + it.replace("\n", "") + "</li>"

                    // Each bullet has its newlines removed before it is added.
                    addBulletItem(it.replace("\n", ""))
                }
            }
        } else {
            infoSubTitle.visibility = View.GONE
            infoSubTitle.text = ""
        }

        if (!viewItemsInfo.eventNoticeImage.isNullOrBlank() && context != null) {
            viewEventImage.visibility = View.VISIBLE
            ImageLoader2.load(viewItemsInfo.eventNoticeImage!!, viewEventImage)
        }

        // The action bar title is only changed when titleBar is present.
        viewItemsInfo.titleBar?.let {
            showAdSuggestion(it)
        }

        updateCallToAction(ad, viewItemsInfo)

        // The help button is optional in the layout; when present it becomes visible and feeds
        // timeSubject.
        requireView().findViewById<Button>(IdResources.btn_detail_help)?.let {
            it.visibility = View.VISIBLE
            it.setOnClickListener { v -> onDetailHelpClick(v) }
        }
    }

    override fun showChildAd(adId: Int) {

        val intent = Intent(context, OfwDetailActivity::class.java).apply {
            // With CLEAR_TOP, if an OfwDetailActivity is already in the task, the activities above
            // it are removed before the child ad opens.
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NO_ANIMATION

            putExtra(adIdKey, adId)
        }
        startActivity(intent)
    }

    override fun showMessage(type: OfwDetailContract.View.MessageType) {
        // Falls back to the default reward word when there is no ad or the reward type id is
        // unknown.
        val name = ad?.let {
            RewardTypes.fromIdByDef(it.rewardTypeId)?.name
        } ?: "리워드"

        val message = when (type) {
            OfwDetailContract.View.MessageType.ALREADY_DONE -> ("이미 참여한 이벤트입니다.")
            OfwDetailContract.View.MessageType.ALREADY_INSTALLED -> ("앱이 이미 설치되어 있습니다.")
            OfwDetailContract.View.MessageType.NOT_FOUND_PLAYSTORE -> ("최신버전의 google play가 설치되어 있어야 참여가 가능합니다.")
            OfwDetailContract.View.MessageType.EXCEED_TIME_CAP -> "준비된 수량이 모두 소진되었습니다.\n$name 준비가 완료되면\n다시 참여 하실 수 있습니다."
            else -> return
        }
        showMessage(message)
    }

    override fun showErrorView() {
        // Drops the previous error view reference first, so repeated errors do not keep stale
        // instances.
        showContent()

        context?.let {
            // Built reflectively from VellezoInternal.networkErrorViewClass, which must have a
            // constructor taking only a Context and must extend RetryView.
            errorView = (VellezoInternal.networkErrorViewClass.getDeclaredConstructor(Context::class.java).newInstance(it) as RetryView).apply {
                setOnRetryListener(object : RetryView.OnRetryListener {
                    override fun onRetry() {
                        // A retry is passed to the presenter as the message "reload".
                        presenter.showMessage("reload")
                    }
                })
            }
            (view as ViewGroup).addView(errorView)
        }
    }

    override fun showContent() {
        errorView?.hide()
        errorView = null
    }

    override fun showAdSuggestion(title: String) {
        try {
            (activity as OfwDetailActivity).setActionBarTitle(title)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun showErrorMessage(message: String) {
        showMessage(message)
    }

    override fun showVellezoError(errorResponse: VellezoError) {
        showMessage(errorResponse.message.orEmpty())
    }

    override fun showDialog(custom: CustomDialog) {
        // A missing context, as after detaching, means no dialog is shown.
        context?.let { c ->
            VellezoDialog.DialogBuilder(c)
                .setMessage(custom.message)
                .setSubmitButton(custom.positiveButton) { d, i -> onAdsSettingsDialogClick(custom, d, i) }
                .build()
                .show()
        }
    }

    open fun showMessage(msg: String) {
        context?.let {
            VellezoDialog.DialogBuilder(it)
                    .setMessage(msg)
                    .setSubmitButton("확인", null)
                    .build()
                    .show()
        }
    }

    override fun isActive(): Boolean {
        // The presenter uses this to check whether the fragment is still attached before calling
        // back into it.
        return isAdded
    }

    override fun showInAppBrowser(url: String, title: String) {
        startActivity(VellezoOfwWebActivity.createIntent(requireContext(), url, title))
    }

    override fun showVideoAd(videoAd: AOVideoAd, source: String) {
        startActivity(
            OfwVideoDetailActivity.createIntent(
            requireContext(),
            videoAd.id,
            source,
            videoAd.adDetailVideo.orientation.name,
            videoAd
        ).apply {
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NO_ANIMATION
        })
        // The host activity is finished so that going back from the video screen does not return
        // to this detail screen.
        requireActivity().finish()
    }

    override fun landing(url: String) {
        // The URL is turned into an intent by IntentRouter.resolve and then launched by
        // IntentRouter.startIntent.
        IntentRouter.startIntent(requireContext(), IntentRouter.resolve(requireContext(), Uri.parse(url)))
    }

    override fun setProgressVisible(active: Boolean) {
        setLoading(active)
    }

    open fun setEventNotice(eventNotice: String?) {
        infoText?.text = eventNotice?.takeIf { it.isNotEmpty() }?.let {
            Html.fromHtml(it.replace("\n", "<br/>"))
        } ?: ""
    }

    override fun setData(data: Any?) {
        // Throws ClassCastException if the data is not a DetailView; getData returns the same
        // object.
        presenter = data as DetailView
    }

    override fun getData(): Any = presenter

    open fun addBulletItem(title: String) {
        // Inflated with a null root, so layout params are created and set by hand below.
        val view = View.inflate(requireContext(), LayoutResources.vellezo_ofw_bullet_list, null) as LinearLayout
        val params = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        )

        view.findViewById<TextView>(IdResources.lbl_title).text = title
        params.setMargins(0, 0, 0,
                resources.getDimension(DimenResources.vellezo_ofw_bullet_list_bottom_margin).toInt())
        view.layoutParams = params
        // bulletList is looked up again on each call, so this only works while the fragment's view
        // exists.
        requireView().findViewById<LinearLayout>(IdResources.bulletList).addView(view)
    }
}
