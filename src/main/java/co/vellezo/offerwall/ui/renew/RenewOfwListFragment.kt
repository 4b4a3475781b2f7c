/*
 * Shows the offerwall's ads in a RecyclerView with one header row (tag tabs, sort spinner, total
 * reward) and one footer row (scroll-to-top button), and picks each ad row's layout and holder by
 * the global list type. The fragment owns a SupervisorJob-backed main-thread scope made in
 * onAttach. Ad rows whose call-to-action text holds a time macro launch a once-a-second
 * relabelling coroutine into that scope. Those coroutines are cancelled when the row is rebound or
 * recycled, all children are cancelled on stop, and the whole job is cancelled on destroy. Row
 * clicks go to adClickSubject, while tag and sort choices are written to the presenter and clear
 * its ads.
 */
package co.vellezo.offerwall.ui.renew

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder

import co.vellezo.offerwall.VellezoInternal
import co.vellezo.offerwall.ColorResources
import co.vellezo.offerwall.DrawableResources
import co.vellezo.offerwall.IdResources
import co.vellezo.offerwall.LayoutResources
import co.vellezo.offerwall.ListType
import co.vellezo.offerwall.data.AOHighlightBadge
import co.vellezo.offerwall.data.Ad
import co.vellezo.offerwall.data.Tag
import co.vellezo.offerwall.ui.base.list.DefaultOfwListFragment
import co.vellezo.offerwall.utils.ImageLoader2
import co.vellezo.offerwall.utils.RewardTypes
import co.vellezo.offerwall.utils.ViewPagerAnimations

import com.braroto.oss.barista.tabs.ANTagItem
import com.braroto.oss.barista.tabs.ANTagListView

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * Reuses the base fragment's presenter, adClickSubject and adListView, but replaces its adapter
 * with ListAdapter2.
 */
internal class RenewOfwListFragment : DefaultOfwListFragment() {
    /**
     * Parent of every row coroutine. As a SupervisorJob, a failing child does not cancel its
     * siblings or the parent.
     */
    private var job: Job? = null
    /**
     * Stays null until onAttach, and every launch goes through scope?. so a row bound before
     * attach starts no updater.
     */
    private var scope: CoroutineScope? = null

    /**
     * Built lazily so requireContext runs only once the fragment is attached. The single instance
     * is added in onViewCreated and removed in onDestroyView, so a recreated view never carries
     * two dividers. If the drawable lookup returns null, the decoration's default divider stays.
     */
    private val listTypeDecoration: DividerItemDecoration by lazy {
        DividerItemDecoration(this.requireContext(), DividerItemDecoration.VERTICAL)
            .apply {
                ContextCompat.getDrawable(
                    this@RenewOfwListFragment.requireContext(),
                    DrawableResources.vellezo_ofw_list_item_divider
                )
                    ?.let {
                        setDrawable(it)
                    }
            }
    }

    /**
     * A fresh SupervisorJob is made on every attach, because the previous one may have been
     * cancelled in onDestroy and a cancelled job cannot start children. Dispatchers.Main lets row
     * coroutines touch views directly.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        job = null
        job = SupervisorJob()
        scope = job?.let {
            CoroutineScope(Dispatchers.Main + it)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The base class inflates the root layout. The !! makes a null result throw here instead
        // of later in findViewById.
        val root = super.onCreateView(inflater, container, savedInstanceState)!!

        adListView = root.findViewById(IdResources.adListView)
        // The adapter is installed before the view is returned, so it is already set when
        // onViewCreated may add the divider.
        adapter = ListAdapter2()
        adListView.adapter = adapter

        return root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels the parent job itself, so scope.launch starts nothing until the next onAttach
        // builds a new job.
        job?.cancel()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the conditional add in onViewCreated, so the lazily made decoration is never
        // left attached to an old RecyclerView.
        adListView.removeItemDecoration(listTypeDecoration)
    }

    override fun onStop() {
        super.onStop()
        // Stops every running row updater while the fragment is not visible, but leaves the job
        // active so rows bound later can launch again.
        job?.cancelChildren()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only the plain List layout gets divider lines; the feed layouts get none.
        if (VellezoInternal.instance.offerwallState.listType == ListType.List) {
            adListView.addItemDecoration(listTypeDecoration)
        }
    }

    /**
     * Binds the header row's tag tabs and total-reward label from presenter state; its listeners
     * are wired once in onCreateViewHolder.
     */
    inner class TagHeaderViewHolder(val rootView: View) : ViewHolder(rootView) {
        /**
         * Hides the tag bar's parent only for a non-null empty list; a null list leaves it
         * visible. Each call rebuilds the tabs, marks the one whose slug equals presenter.title as
         * selected, and restores the saved scroll offset and toggle state.
         */
        fun bind(tags: List<Tag>?) {
            itemView.findViewById<ANTagListView>(IdResources.tagListView)?.let {
                (it.parent as View).visibility =
                    if (tags != null && tags.isEmpty()) View.GONE else View.VISIBLE

                // Tabs are cleared first, so repeated binds do not append duplicates.
                it.removeAllTabBarItems()
                tags?.forEach { tag ->
                    val item = ANTagItem("#${tag.name}", tag.slug)
                    if (presenter.title == tag.slug) {
                        it.selectedItem = item
                    }
                    it.addTabBarItem(item)
                }
                // Restores the horizontal offset that the scroll listener added in
                // onCreateViewHolder keeps saving into presenter.scrollX.
                it.selectedIdPos = presenter.scrollX
                it.toggleButton?.isChecked = presenter.isLoaded()
                it.requestLayout()
            }

            // Sums accumulableReward over ads that are not completed, have status NONE or NORMAL,
            // and have the call to action enabled. For example, ads worth 100 and 250 that qualify
            // plus a completed one worth 50 give 350.
            val totalReward =
                presenter.items?.filter { !it.isCompleted && (it.adStatus == Ad.AdStatus.NONE || it.adStatus == Ad.AdStatus.NORMAL) && it.isCallToActionEnabled }
                    ?.sumOf { it.accumulableReward }
            // The name prefix is left out when unit equals name, and %,d groups thousands. For
            // 12345 with name "Point" and unit "P" this gives "Point 12,345P"; with both "P" it
            // gives "12,345P".
            RewardTypes.currentRewardType()?.apply {
                val str =
                    String.format(
                        "${(if (unit == name) "" else "$name ")}%,d$unit",
                        totalReward
                    )
                itemView.findViewById<TextView>(IdResources.totalRewardLabel)?.text = str
            }
        }
    }

    /**
     * Binds one ad for the Feed and FeedWithCta layouts. Every view is nullable because those
     * layouts do not contain the same ids.
     */
    inner class ItemViewHolder(view: View) : ViewHolder(view) {
        private val titleLabel: TextView? = view.findViewById(IdResources.lbl_title)
        private val subtitleLabel: TextView? = view.findViewById(IdResources.lbl_subtitle)
        private val rewardNameLabel: TextView? = view.findViewById(IdResources.lbl_reward_name)
        private val rewardLabel: TextView? = view.findViewById(IdResources.lbl_reward)
        private val newMark: ImageView? = view.findViewById(IdResources.iv_mark_new)

        // call to action
        private val infoWrapper: View? = view.findViewById(IdResources.info_wrapper)
        private val bottomView: View? = view.findViewById(IdResources.bottom_view)
        private val infoImage: ImageView? = view.findViewById(IdResources.info_image)
        private val infoTitle: TextView? = view.findViewById(IdResources.info_title)
        private val ctaButton: Button? = view.findViewById(IdResources.btn_call_to_action)

        private val thumbImage: ImageView? = view.findViewById(IdResources.image_thumb)
        private val iconImage: ImageView? = view.findViewById(IdResources.image_icon)
        private val highlightBadge: AppCompatTextView? =
            view.findViewById(IdResources.ao_feed_highlight_badge)

        // delayNextParticipateUpdater 동작을 위한 업데이트 코루틴 잡
        private var updateJob: Job? = null

        // ad
        private var ad: Ad? = null

        /**
         * Forwards the ad captured at bind time to the fragment's click subject; the clicked view
         * is not used.
         */
        private fun onItemClick(fragment: RenewOfwListFragment, ad: Ad, view: View) {
            fragment.adClickSubject.onNext(ad)
        }

        private fun showNewMark() {
            newMark?.visibility = View.VISIBLE
        }

        private fun hideNewMark() {
            newMark?.visibility = View.GONE
        }

        /**
         * A null badge hides the label. Otherwise its color string goes through Color.parseColor,
         * which throws IllegalArgumentException for a format it does not recognise, and is applied
         * as the background tint.
         */
        private fun bindHighlightBadge(badge: AOHighlightBadge?) {
            highlightBadge?.apply {
                badge?.let {
                    val bgColor = ColorStateList.valueOf(Color.parseColor(it.color))
                    highlightBadge.visibility = View.VISIBLE
                    highlightBadge.text = it.text
                    highlightBadge.backgroundTintList = bgColor
                    ViewPagerAnimations.setTextWeight(highlightBadge, 600)
                } ?: run {
                    highlightBadge.visibility = View.GONE
                }
            }
        }

        /**
         * Rebinds the call-to-action label every second until the coroutine is cancelled.
         * Cancellation also ends the loop at delay, which is cancellable.
         */
        private suspend fun delayNextParticipateUpdater(ad: Ad) =
            coroutineScope {
                while (isActive) {
                    bindCtaLabel(ad)
                    delay(1000)
                }
            }

        /**
         * Writes the time-macro text into infoTitle for Feed and List, or into ctaButton for
         * FeedWithCta. Feed passes 18 and 14 to applyTimeSpans; the other types pass 13 and 11.
         */
        private fun bindCtaLabel(ad: Ad) {
            val string = getCallToActionText(ad)
            val listType = VellezoInternal.instance.offerwallState.listType
            // Because this when is an expression without else, it must list every ListType value,
            // so a new list type will not compile until it gets a branch here.
            val target = when (listType) {
                ListType.Feed, ListType.List -> {
                    infoTitle
                }
                ListType.FeedWithCta -> {
                    ctaButton
                }
            }

            // call to action label 에 time span을 주입 한다.
            target?.text = string.applyTimeSpans(
                if (listType == ListType.Feed) 18 else 13,
                if (listType == ListType.Feed) 14 else 11
            )
        }

        /**
         * Called at the start of bind and from onViewRecycled, so a reused holder stops writing
         * the previous ad's countdown into its views.
         */
        fun clear() {
            updateJob?.cancel()
        }

        /**
         * A null ad only cancels the old updater and leaves the views showing their previous
         * content. Static fields are set first, then the call-to-action views, and the updater is
         * launched last.
         */
        fun bind(ad: Ad?) {
            clear()
            ad?.let { ad ->
                this.ad = ad
                // The listener is replaced on every bind, so it always captures the ad currently
                // shown.
                itemView.setOnClickListener { onItemClick(this@RenewOfwListFragment, ad, it) }
                // title
                titleLabel?.apply {
                    // toString drops any spans that fromHtml produced, leaving plain text with the
                    // markup removed.
                    text = Html.fromHtml(ad.title).toString()
                // The new mark is shown or hidden explicitly on every bind, so a recycled row does
                // not keep the previous ad's state.
                ad.isNew.let {
                        if (it) {
                            showNewMark()
                        } else {
                            hideNewMark()
                        }
                    }
                }
                // subtitle
                ad.subtitle2?.let {
                    // An empty subtitle2 and a null subtitle2 both fall back to the same fixed
                    // default text.
                    if (it.isNotEmpty()) {
                        subtitleLabel?.text = Html.fromHtml(it).toString()
                    } else {
                        subtitleLabel?.text = "이벤트 참여하면"
                    }
                } ?: run {
                    subtitleLabel?.text = "이벤트 참여하면"
                }
                // rewards
                ad.rewardText?.let { rewardText ->
                    val name = RewardTypes.currentRewardType()?.name ?: ""

                    // In Feed, reward text that starts with the reward type name is split in two.
                    // For name "Point" and text "Point 500", the name label shows "Point" and the
                    // reward label shows "500". Other text shows parsedRewardText trimmed, with no
                    // name label.
                    if (VellezoInternal.instance.offerwallState.listType == ListType.Feed) {

                        if (rewardText.startsWith(name)) {
                            rewardNameLabel?.text = name
                            rewardNameLabel?.visibility = View.VISIBLE

                            rewardLabel?.text = rewardText.removePrefix("$name ")
                            rewardLabel?.textSize = 13.0f
                        } else {
                            rewardNameLabel?.visibility = View.GONE
                            rewardLabel?.text = ad.parsedRewardText?.trim().toString()
                            rewardLabel?.textSize = 13.0f
                        }
                    } else {
                        // Outside Feed, the name label is hidden and only the leading "name "
                        // prefix is removed.
                        rewardNameLabel?.visibility = View.GONE
                        rewardLabel?.text = rewardText.removePrefix("$name ")
                        rewardLabel?.textSize = 13.0f
                    }
                } ?: run {
                    // With no reward text, both labels are cleared so recycled rows show nothing
                    // stale.
                    rewardNameLabel?.visibility = View.GONE
                    rewardLabel?.text = ""
                }
                // highlight badge
                ad.highlightBadge.apply {
                    bindHighlightBadge(this)
                }
                // call to action
                val ctaText = ad.callToAction ?: ""
                // A macro counts only when its timestamp is nonzero and the text holds the
                // placeholder. For example, nextParticipateAt 0 with "{NEXT_PARTICIPATE_TIME}" in
                // the text is shown as static text.
                val hasNextParticipateMacro =
                    ad.nextParticipateAt != 0L && ctaText.contains("{NEXT_PARTICIPATE_TIME}")
                val hasDelayCompleteMacro =
                    ad.delayCompleteAt != 0L && ctaText.contains("{DELAY_COMPLETE_TIME}")
                VellezoInternal.instance.let { ao ->
                    if (ao.offerwallState.listType == ListType.Feed || ao.offerwallState.listType == ListType.List) {
                        // In Feed and List, a disabled call to action shows the info strip on a
                        // disabled background: a time icon while the ad is incomplete, a check
                        // icon once it is completed.
                        if (!ad.callToActionEnabled) {
                            infoWrapper?.visibility =
                                View.VISIBLE
                            // 배경 색상 변경
                            bottomView?.setBackgroundColor(
                                resources.getColor(
                                    ColorResources.colorVellezoButtonDisabled
                                )
                            )
                            // InfoImage 설정
                            if (!ad.isCompleted) {
                                infoImage?.apply {
                                    setImageResource(DrawableResources.renew_ic_common_ico_time)
                                }
                            } else {
                                infoImage?.apply {
                                    setImageResource(DrawableResources.renew_ic_common_ico_select)
                                }
                            }

                            // InfoTitle 설정
                            if (!hasNextParticipateMacro && !hasDelayCompleteMacro) {
                                // Static bold text is set only without a macro. With a macro, the
                                // updater writes infoTitle instead, and its first write happens
                                // when the launched coroutine first runs.
                                infoTitle?.let { infoTitle ->
                                    val string = SpannableString(ctaText)
                                    string.setSpan(
                                        StyleSpan(Typeface.BOLD),
                                        0,
                                        string.length,
                                        Spannable.SPAN_EXCLUSIVE_INCLUSIVE
                                    )
                                    infoTitle.text = string
                                }
                            }
                        } else {
                            // An enabled call to action restores the normal background and hides
                            // the info strip.
                            bottomView?.setBackgroundColor(
                                resources.getColor(
                                    ColorResources.colorVellezoListItemBackground
                                )
                            )
                            infoWrapper?.visibility =
                                View.GONE
                        }
                    } else if (ao.offerwallState.listType == ListType.FeedWithCta) {
                        // FeedWithCta never shows the info strip; the button carries both the text
                        // and the enabled or disabled look.
                        infoWrapper?.visibility =
                            View.GONE
                        ctaButton?.let { btn ->

                            if (!hasNextParticipateMacro && !hasDelayCompleteMacro) {
                                // As in the Feed branch, macro text is left for the updater to
                                // write.
                                btn.text = ad.callToAction
                            }

                            // Both branches set the drawable and the text color together, so a
                            // recycled button never mixes states.
                            if (!ad.callToActionEnabled) {
                                btn.background =
                                    resources.getDrawable(
                                        DrawableResources.vellezo_ofw_list_call_to_action_button_disable
                                    )
                                btn.setTextColor(
                                    resources.getColor(
                                        ColorResources.colorVellezoListItemCtaButtonDisableText
                                    )
                                )
                            } else {
                                btn.background =
                                    resources.getDrawable(
                                        DrawableResources.vellezo_ofw_list_call_to_action_button_enable
                                    )
                                btn.setTextColor(
                                    resources.getColor(
                                        ColorResources.colorVellezoListItemCtaButtonEnableText
                                    )
                                )
                            }
                        }
                    }
                }

                // Launched after clear() has cancelled any earlier job, so each holder runs at
                // most one updater. A null scope launches nothing and leaves updateJob unchanged.
                if (hasNextParticipateMacro || hasDelayCompleteMacro) {
                    // 업데이트 코루틴 시작!
                    updateJob = scope?.launch {
                        delayNextParticipateUpdater(ad)
                    }
                }

                // thumb image
                thumbImage?.apply {
                    // Images are loaded on every bind, so a recycled row gets its new ad's
                    // pictures.
                    ImageLoader2.load(ad.thumbImage, this)
                }

                // icon image
                iconImage?.apply {
                    ImageLoader2.load(ad.iconImage, this)
                }
            }
        }
    }

    /**
     * Holds the footer layout; its top button is wired in onCreateViewHolder and nothing is bound
     * per position.
     */
    inner class FooterViewHolder(view: View) : ViewHolder(view)

    /**
     * Position 0 is the header and the last position is the footer. Positions in between map to
     * ads[position - headerCount], so position 1 shows ads[0].
     */
    inner class ListAdapter2 : AdListAdapter() {
        // 서비스 태그들을 보여주기 위한 UI
        private var tagListView: ANTagListView? = null
        override var headerCount: Int = 1
        override var footerCount: Int = 1

        /**
         * Reads adapterPosition at click time and ignores NO_POSITION, which a holder reports
         * while it is being removed or while the adapter data has changed but the layout has not
         * yet been recomputed.
         */
        private fun onAdClick(
            holder: AOListViewHolder,
            listAdapter: ListAdapter2,
            fragment: RenewOfwListFragment,
            view: View
        ) {
            // Reading the position at click time, rather than at creation, keeps the click correct
            // after items shift.
            val pos = holder.adapterPosition
            if (pos != RecyclerView.NO_POSITION) {
                val ad = listAdapter.getAdAt(pos)
                ad?.let { fragment.adClickSubject.onNext(it) }
            }
        }

        private fun onTopButtonClick(fragment: RenewOfwListFragment, view: View) {
            fragment.scrollToTop()
        }

        /**
         * getOrNull makes out-of-range positions return null. For example, the header's position 0
         * gives index -1 and no ad.
         */
        fun getAdAt(pos: Int): Ad? {
            val index = pos - headerCount
            return ads?.getOrNull(index)
        }

        /**
         * Footer positions bind nothing. A header holder of another type is skipped by the safe
         * cast, and ad rows go to whichever of the two holder kinds was created.
         */
        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            when {
                position < headerCount -> {
                    (holder as? TagHeaderViewHolder)?.bind(tags?.filterNotNull())
                }
                position < itemCount - footerCount -> {
                    getAdAt(position)?.let { ad ->
                        when (holder) {
                            is ItemViewHolder -> holder.bind(ad)
                            is AOListViewHolder -> holder.bind(ad)
                        }
                    }
                }
            }
        }

        /**
         * All header wiring happens once per created header holder: the tag listener, the scroll
         * saver, the initial total reward and the sort spinner. Later binds only refresh tags and
         * the total.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return when (viewType) {
                headerViewType -> {
                    val view = LayoutInflater.from(parent.context)
                        .inflate(
                            LayoutResources.vellezo_ofw_view_list_header,
                            parent,
                            false
                        )
                    val fragment = this@RenewOfwListFragment
                    tagListView = view
                        .findViewById(IdResources.tagListView)
                    val spinner: Spinner? = view
                        .findViewById(IdResources.btn_sort)

                    // The wrapper is looked up in the header view just inflated.
                    tagListView?.let { v ->
                        v.wrapper = view.findViewById(IdResources.tagListWrapper)

                        v.addOnTagSelectedListener(
                            object : ANTagListView.OnANTagSelectedListener {
                                override fun onTagSelected(item: ANTagItem) {
                                    // Stores the slug as presenter.title, which
                                    // TagHeaderViewHolder.bind uses to mark the selected tab
                                    // again, then clears the loaded ads.
                                    fragment.presenter.title = item.slug
                                    fragment.presenter.clearAds()
                                }

                                override fun onTagUnselected(item: ANTagItem) {
                                }

                                override fun onTagReselected(item: ANTagItem) {
                                }
                            }
                        )

                        // Saves the tag bar's horizontal offset into the presenter on every
                        // scroll, so a rebound header can restore it.
                        val listener = object : ViewTreeObserver.OnScrollChangedListener {
                            override fun onScrollChanged() {
                                fragment.presenter.scrollX = v.scrollX
                            }
                        }

                        // The scroll listener goes on the ViewTreeObserver of the window the view
                        // is attached to, and comes off at detach so no observer keeps it after
                        // the header leaves the window.
                        v.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                            override fun onViewAttachedToWindow(attached: View) {
                                attached.viewTreeObserver.addOnScrollChangedListener(listener)
                            }

                            override fun onViewDetachedFromWindow(attached: View) {
                                attached.viewTreeObserver.removeOnScrollChangedListener(listener)
                            }
                        })
                    }

                    // Computes the same total as TagHeaderViewHolder.bind, so the label is filled
                    // before the first bind.
                    val totalReward =
                        fragment.presenter.items?.filter { !it.isCompleted && (it.adStatus == Ad.AdStatus.NONE || it.adStatus == Ad.AdStatus.NORMAL) && it.isCallToActionEnabled }
                            ?.sumOf { it.accumulableReward }
                    RewardTypes.currentRewardType()?.apply {
                        val str =
                            String.format(
                                "${(if (unit == name) "" else "$name ")}%,d$unit",
                                totalReward
                            )
                        view.findViewById<TextView>(IdResources.totalRewardLabel).text = str
                    }

                    spinner?.let {
                        // Spinner entries follow SortType declaration order, and position and
                        // value are treated as the same index both ways: fromValue(position) on
                        // selection and setSelection(value) on restore.
                        val arr = ArrayList<String>(Ad.SortType.values().size)
                        Ad.SortType.values().forEach { st ->
                            arr.add(st.parsedName)
                        }
                        val adapter = ArrayAdapter(
                            view.context,
                            LayoutResources.vellezo_spinner,
                            arr
                        )
                        adapter.setDropDownViewResource(LayoutResources.adsion_spinner_dropdown_item)
                        spinner.adapter = adapter
                        spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                            override fun onItemSelected(
                                parent: AdapterView<*>?,
                                view: View?,
                                position: Int,
                                id: Long
                            ) {
                                // Stores the new sort, clears the loaded ads and notifies the
                                // fragment that the list changed.
                                fragment.presenter.setSortType(Ad.SortType.fromValue(position))
                                fragment.presenter.clearAds()
                                fragment.onListUpdated()
                            }

                            override fun onNothingSelected(parent: AdapterView<*>?) {

                            }
                        }

                        // Restores the presenter's saved sort when the header is created.
                        spinner.setSelection(fragment.presenter.getSortType().value)
                    }

                    TagHeaderViewHolder(view)
                }
                footerViewType -> {
                    val fragment = this@RenewOfwListFragment
                    val view = LayoutInflater.from(parent.context)
                        .inflate(LayoutResources.renew_ofw_list_footer, parent, false)
                    // The top button scrolls the fragment's list back to its first position.
                    view.findViewById<ImageButton>(IdResources.btn_top)?.apply {
                        setOnClickListener { onTopButtonClick(fragment, it) }
                    }
                    return FooterViewHolder(view)
                }
                else -> {
                    // List uses vellezo_ofw_list_item, Feed uses renew_ofw_list_item, and every
                    // other type uses renew_ofw_list_item_opt.
                    val inflater = LayoutInflater.from(parent.context)
                    val res = VellezoInternal.instance.let {
                        when (it.offerwallState.listType) {
                            ListType.List -> inflater.inflate(
                                LayoutResources.vellezo_ofw_list_item,
                                parent,
                                false
                            )
                            ListType.Feed -> inflater.inflate(
                                LayoutResources.renew_ofw_list_item,
                                parent,
                                false
                            )
                            else -> inflater.inflate(
                                LayoutResources.renew_ofw_list_item_opt,
                                parent,
                                false
                            )
                        }
                    }

                    // List rows use AOListViewHolder, which receives the shared scope and clicks
                    // through onAdClick. The other types use ItemViewHolder, which sets its own
                    // listener in bind.
                    if (VellezoInternal.instance.offerwallState.listType == ListType.List) {
                        val viewHolder = AOListViewHolder(res, scope)
                        viewHolder.itemView.setOnClickListener {
                            onAdClick(
                                viewHolder,
                                this,
                                this@RenewOfwListFragment,
                                it
                            )
                        }
                        viewHolder
                    } else {
                        ItemViewHolder(res)
                    }
                }
            }
        }

        /**
         * Cancels the row's time updater for both holder kinds, so a detached row stops
         * relabelling.
         */
        override fun onViewRecycled(holder: ViewHolder) {
            super.onViewRecycled(holder)
            if (holder is ItemViewHolder) {
                holder.clear()
            }
            if (holder is AOListViewHolder) {
                holder.cancelParticipateJob()
            }
        }
    }
}
