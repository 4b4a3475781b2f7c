/*
 * Binds a product-detail point cell from JSON: a summary row with icon, title and point text, an
 * expandable detail panel built view by view in code, and member and nonmember benefit banners.
 * updateCell reads pointInfo.expanded, rebuilds the panel and stores the pointInfo object in the
 * click area's tag. The handler wired in createCell reads that tag, flips expanded in the same
 * JSON object and only swaps panel and banner visibility, so the next updateCell sees the new
 * state. Each row, banner and button click logs a TrackingEvent and then navigates to its parsed
 * link, if there is one. Row impressions wait for each row's first layout.
 */
package com.renvadex.productDetail.cell

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Space
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

import com.renvadex.DrawableIds
import com.renvadex.Mobile11stApplication
import com.renvadex.databinding.BenefitItemBinding
import com.renvadex.databinding.BenefitSubItemBinding
import com.renvadex.databinding.GuidanceItemBinding
import com.renvadex.databinding.MemberBenefitBinding
import com.renvadex.databinding.NonmemberBenefitBinding
import com.renvadex.databinding.PointCellBinding
import com.renvadex.databinding.SaveLimitBinding
import com.renvadex.productDetail.adapter.BindingViewHolder
import com.renvadex.productDetail.core.ui.util.LinkNavigationKt
import com.renvadex.productDetail.listener.ItemActionListener
import com.renvadex.productDetail.utils.AppDetailUtils
import com.renvadex.subfragment.product.HtmlTextUtils
import com.renvadex.subfragment.product.ProductDetailHelper
import com.renvadex.toucheffect.TouchEffectLinearLayout
import com.renvadex.tracker.TrackingEvent
import com.renvadex.tracker.Tracker
import com.renvadex.util.setOnClickWithDebounce
import com.renvadex.util.setVisibleIfNotEmptyWithBinding
import unnamed.density
import unnamed.dpToPx

import org.json.JSONArray
import org.json.JSONObject

class Point {
    companion object {
        /**
         * Wires the click area once per view holder. Its handler returns at once until updateCell
         * has put a pointInfo JSONObject into the click area's tag.
         */
        @JvmStatic
        fun createCell(holder: BindingViewHolder, onCellClickListener: ItemActionListener) {
            // The unchecked cast throws ClassCastException if the holder carries any other binding
            // type.
            val binding = holder.binding as PointCellBinding
            
            // 클릭 영역 리스너 설정
            binding.clickArea.setOnClickWithDebounce {
                // The view passed in is the click area itself, so its tag is where the handler
                // finds pointInfo.
                onExpandToggleClick(binding, holder, it)
            }
        }
        
        /**
         * Rebinds the whole cell. With pointInfo present, it fills the summary row, sets the arrow
         * and panel from the stored expanded flag, rebuilds the panel contents even while
         * collapsed and logs an impression. Without pointInfo, it hides the click area. The
         * banners are then bound with the inverse of the expanded state.
         */
        @JvmStatic
        fun updateCell(holder: BindingViewHolder, cellData: JSONObject, position: Int, onCellClickListener: ItemActionListener) {
            val binding = holder.binding as PointCellBinding
            val pointInfo = cellData.optJSONObject("pointInfo")
            // pageId is read from the delegate's detailJson, not from cellData. It is null when
            // detailJson or its appDetail is absent.
            val pageId = holder.delegate.detailJson?.optJSONObject("appDetail")?.let { AppDetailUtils.extractPageId(it) }
            // A missing pointInfo, or a pointInfo without an expanded key, reads as collapsed,
            // because optBoolean then yields false.
            var isExpanded = pointInfo?.optBoolean("expanded") == true
            
            // pointInfo가 있을 때만 처리
            if (pointInfo != null) {
                binding.clickArea.visibility = View.VISIBLE
                // The tag holds the very JSONObject inside cellData, so the handler's
                // put("expanded", ...) writes into the cell data and persists across rebinds.
                binding.clickArea.tag = pointInfo
                
                // 아이콘
                binding.icon.apply {
                    val iconUrl = pointInfo.optString("iconUrl")
                    // A blank iconUrl skips the URL load entirely. ic_freepoint is then set below
                    // as both the error image and the default image.
                    if (iconUrl.isNotBlank()) {
                        setImageUrl(iconUrl)
                    }
                    setErrorImageResId(com.renvadex.DrawableIds.ic_freepoint)
                    setDefaultImageResId(com.renvadex.DrawableIds.ic_freepoint)
                }
                
                // 텍스트
                binding.titleText.text = pointInfo.optString("text")
                binding.pointText.text = pointInfo.optString("point")
                
                // 화살표 버튼 방향 설정
                binding.expandToggle.isSelected = isExpanded
                
                // 상세 레이아웃 설정
                binding.detailLayout.visibility = if (isExpanded) View.VISIBLE else View.GONE
                
                // 상세 레이아웃 내용 초기화
                initDetailLayout(binding.detailLayout, pointInfo)
                
                // 트래킹: 최대적립 아이콘 펼침 노출
                val atfOpenEvent = TrackingEvent("impression.atf_benefit.max_point").apply {
                    // Slot 33 gets on or off from the stored state. The impression is logged on
                    // every updateCell that has pointInfo, not only once per cell.
                    put(33, if (isExpanded) "on" else "off")
                    put(64, "Y")
                    // Only this impression carries pageId. The click event built in
                    // onExpandToggleClick does not set it.
                    this.pageId = pageId
                }
                ProductDetailHelper.actions.logEvent(binding.root.context, pointInfo, atfOpenEvent)
            } else {
                // Without pointInfo, the detail panel is not touched here and isExpanded stays
                // false, so both banners are bound as if collapsed.
                binding.clickArea.visibility = View.GONE // 숨김
            }
            
            // The helper gets !isExpanded, the inverse of the panel state, which matches the
            // visibility the toggle handler gives banners. The lambda binds from cellData's
            // plusMemberBenefitInfo.
            binding.memberBinding.setVisibleIfNotEmptyWithBinding(!isExpanded) { memberBinding, isVisible ->
                updateMemberBenefit(cellData, pageId, memberBinding, isVisible)
            }
            // Same rule as the member banner, reading plusNonmemberBenefitInfo from cellData.
            binding.nonmemberBinding.setVisibleIfNotEmptyWithBinding(!isExpanded) { nonmemberBinding, isVisible ->
                updateNonmemberBenefit(cellData, pageId, nonmemberBinding, isVisible)
            }
        }
        
        /**
         * 확장/축소 토글 버튼 클릭 핸들러
         */
        private fun onExpandToggleClick(binding: PointCellBinding, holder: BindingViewHolder, view: View) {
            // Before any updateCell has tagged the click area with a JSONObject, the safe cast
            // yields null and the click does nothing.
            val pointInfo = view.tag as? JSONObject ?: return
            
            // 확장 상태 토글
            val wasExpanded = pointInfo.optBoolean("expanded")
            // Example: a stored true hides the panel and lets the banners reappear. A stored
            // false, or no stored value, shows the panel and hides both banners. The panel was
            // already built by updateCell, so only visibility changes here.
            val isExpanded = !wasExpanded
            
            // 화살표 버튼 방향 변경
            binding.expandToggle.isSelected = isExpanded
            
            // 상세 레이아웃 표시/숨김 (accordion처럼 동작)
            binding.detailLayout.visibility = if (isExpanded) View.VISIBLE else View.GONE
            
            // 회원/비회원 혜택 영역 표시/숨김
            val cellData = holder.delegate.detailJson
            // Banner presence is checked against the keys of detailJson's appDetail. The banner
            // views are only shown or hidden, not rebound.
            val appDetail = cellData?.optJSONObject("appDetail")
            // Banners come back only when collapsing (wasExpanded true) and appDetail has the
            // matching key. Expanding always hides both banners.
            binding.memberBinding.root.visibility = if (wasExpanded && appDetail != null && appDetail.has("plusMemberBenefitInfo")) View.VISIBLE else View.GONE
            binding.nonmemberBinding.root.visibility = if (wasExpanded && appDetail != null && appDetail.has("plusNonmemberBenefitInfo")) View.VISIBLE else View.GONE
            
            // JSON 현재 상태 업데이트
            pointInfo.put("expanded", isExpanded)
            
            // 트래킹: 최대적립 아이콘 인터랙션
            val atfClickEvent = TrackingEvent("click.atf_benefit.max_point").apply {
                // The click event records the new state. It is sent through Tracker.track with the
                // view, not through ProductDetailHelper.actions.logEvent like the impressions.
                put(33, if (isExpanded) "on" else "off")
                put(64, "Y")
            }
            Tracker.track(view, atfClickEvent)
        }
        /**
         * Logs a TrackingEvent built from info. It navigates only when info has a link object and
         * parseLink returns non-null; otherwise the click is tracked and nothing opens. The four
         * open*LinkOnClick functions below have the same body. In this class, this one serves
         * sub-text rows.
         */
        @JvmStatic
        fun openLinkOnClick(info: JSONObject, view: View) {
            Tracker.track(view, TrackingEvent(info))
            val link = info.optJSONObject("link")?.let { LinkNavigationKt.parseLink(it) }
            link?.let { LinkNavigationKt.navigate(it, false) }
        }
        /**
         * Called from the member banner.
         */
        @JvmStatic
        fun openMemberLinkOnClick(info: JSONObject, view: View) {
            Tracker.track(view, TrackingEvent(info))
            val link = info.optJSONObject("link")?.let { LinkNavigationKt.parseLink(it) }
            link?.let { LinkNavigationKt.navigate(it, false) }
        }

        /**
         * Called from the bottom button built by createButton, with the whole buttonInfo.
         */
        @JvmStatic
        fun openButtonLinkOnClick(info: JSONObject, view: View) {
            Tracker.track(view, TrackingEvent(info))
            val link = info.optJSONObject("link")?.let { LinkNavigationKt.parseLink(it) }
            link?.let { LinkNavigationKt.navigate(it, false) }
        }

        /**
         * Called from every item row, including rows with no link, which then only record the
         * tracking event.
         */
        @JvmStatic
        fun openItemLinkOnClick(info: JSONObject, view: View) {
            Tracker.track(view, TrackingEvent(info))
            val link = info.optJSONObject("link")?.let { LinkNavigationKt.parseLink(it) }
            link?.let { LinkNavigationKt.navigate(it, false) }
        }
        
        /**
         * Called from the nonmember banner.
         */
        @JvmStatic
        fun openCardLinkOnClick(info: JSONObject, view: View) {
            Tracker.track(view, TrackingEvent(info))
            val link = info.optJSONObject("link")?.let { LinkNavigationKt.parseLink(it) }
            link?.let { LinkNavigationKt.navigate(it, false) }
        }

        /**
         * Takes the whole cellData and hands its plusMemberBenefitInfo, possibly null, to
         * initMemberInfoLayout.
         */
        private fun updateMemberBenefit(info: JSONObject, pageId: String?, memberBinding: MemberBenefitBinding, isExpanded: Boolean) {
            initMemberInfoLayout(memberBinding, info.optJSONObject("plusMemberBenefitInfo"), pageId)
        }

        /**
         * Nonmember counterpart, handing on plusNonmemberBenefitInfo, possibly null.
         */
        private fun updateNonmemberBenefit(info: JSONObject, pageId: String?, nonmemberBinding: NonmemberBenefitBinding, isExpanded: Boolean) {
            initNonmemberInfoLayout(nonmemberBinding, info.optJSONObject("plusNonmemberBenefitInfo"), pageId)
        }

        /**
         * 상세 레이아웃 내용 초기화
         */
        fun initDetailLayout(detailLayout: LinearLayout, pointInfo: JSONObject) {
            // 기존 뷰 제거
            detailLayout.removeAllViews()
            
            // Views are appended in a fixed order: items with their sub-texts, the save-limit
            // text, the separator block, guidance, then the button. The removeAllViews above keeps
            // each rebind from stacking a second copy under the first.
            val itemArray = pointInfo.optJSONArray("itemArray")
            val guidance = pointInfo.optJSONArray("guidance")
            val saveLimitText = pointInfo.optJSONObject("saveLimitText")
            val buttonInfo = pointInfo.optJSONObject("buttonInfo")
            // itemArray 처리
            itemArray?.let {
                initItemArray(detailLayout, it)
            }

            // savelimit 처리
            if (saveLimitText != null) {
                // The save-limit block adds its own leading spacer, even when no item rows were
                // drawn above it.
                initSaveLimitText(detailLayout, saveLimitText)
            }
            
            // itemArray와 guidance 데이터가 모두 있을 때만 구분선 추가
            if (itemArray?.length().let{ if (it != null) it > 0 else false } && guidance?.length().let{if (it!=null) it > 0 else false}) {
                // Separator block: a dpToPx(16) space, a dpToPx(1) line in #EEEEEE, then a
                // dpToPx(12) space. It is added only when both arrays exist and are non-empty. The
                // test uses raw lengths, so an itemArray whose entries initItemArray filters out
                // still counts. Example: 2 items and 0 guidance entries give no separator; 2 and 1
                // give one.
                run {
                    val topMargin = Space(detailLayout.context).apply {
                        layoutParams = ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            dpToPx(16)
                        )
                    }
                    detailLayout.addView(topMargin)
                }
                
                // 구분선 추가
                val divider = View(detailLayout.context).apply {
                    layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        dpToPx(1)
                    )
                    setBackgroundColor(Color.parseColor("#EEEEEE"))
                }
                detailLayout.addView(divider)
                
                // 구분선 하단 여백
                val bottomMargin = Space(detailLayout.context).apply {
                    layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        dpToPx(12)
                    )
                }
                detailLayout.addView(bottomMargin)
            }
            
            // guidance 처리
            guidance?.let {
                initGuidance(detailLayout, it)
            }
            
            // 끝에 버튼 처리
            if (buttonInfo != null) {
                // The button is always the last child of the panel, placed after its own
                // dpToPx(16) space.
                val buttonContainer = detailLayout
                run {
                    val topMargin = Space(buttonContainer.context).apply {
                        layoutParams = ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            dpToPx(16)
                        )
                    }
                    buttonContainer.addView(topMargin)
                }

                val button = createButton(buttonContainer.context, buttonInfo)
                buttonContainer.addView(button)
            }
        }
        
        /**
         * itemArray 초기화
         * 섹션별 그룹화하지 않고 바로 반복 처리
         */
        private fun initItemArray(container: LinearLayout, itemArray: JSONArray) {
            // 모든 아이템을 바로 반복 처리. 텍스트와 아이콘이 모두 없는 경우 제외
            (0 until itemArray.length()).mapNotNull { itemArray.optJSONObject(it) }
                .filter { !(it.optString("text").isNullOrEmpty() && it.optString("iconUrl").isNullOrEmpty())  }
                .forEachIndexed { index, item ->
                    // 아이템 간 구분선 추가 (첫 번째 아이템 제외)
                    if (index > 0) {
                        // index counts only kept items, so each kept item except the first gets an
                        // itemSpacing spacer before it, even when raw entries between them were
                        // dropped. Example: entries A, one with neither text nor iconUrl, then B
                        // keep A and B, with one spacer before B.
                        val divider = View(container.context).apply {
                            layoutParams = ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                Mobile11stApplication.itemSpacing
                            )
                        }
                        container.addView(divider)
                    }
                    
                    // 아이템 생성
                    val itemBinding = BenefitItemBinding.inflate(LayoutInflater.from(container.context))
                    
                    // 아이콘
                    itemBinding.icon.apply {
                        val iconUrl = item.optString("iconUrl")
                        // An empty URL hides the icon, but setImageUrl is still called with it.
                        visibility = if (iconUrl.length > 0) View.VISIBLE else View.GONE
                        setImageUrl(iconUrl)
                    }
                    
                    // 텍스트
                    itemBinding.titleText.text = HtmlTextUtils.toHtmlText(item, "#333333")
                    
                    // 넘겨주는 링크에 따라 오른쪽 화살표 보여주기/숨기기
                    val hasLink = !item.optJSONObject("link")?.optString("url").isNullOrEmpty()
                    // The arrow depends only on link.url. The row stays clickable either way.
                    itemBinding.linkDivider.visibility = if (hasLink) View.VISIBLE else View.GONE
                    
                    // 포인트
                    itemBinding.pointText.text = item.optString("point")
                    
                    // 클릭 이벤트
                    itemBinding.root.setOnClickWithDebounce { openItemLinkOnClick(item, it) }

                    container.addView(itemBinding.root)

                    val rootView = itemBinding.root
                    // The impression waits for the row's first layout. The one-shot listener
                    // removes itself before logging, so later relayouts do not log again. A row
                    // that was just inflated and added has not been laid out yet, so this branch
                    // is the usual one. The else branch logs at once.
                    if (!rootView.isLaidOut || rootView.isLayoutRequested) {
                        rootView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                            override fun onLayoutChange(
                                v: View,
                                left: Int, top: Int, right: Int, bottom: Int,
                                oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
                            ) {
                                v.removeOnLayoutChangeListener(this)
                                // Every updateCell recreates all rows, so each rebind logs their
                                // impressions again.
                                val event = TrackingEvent(item, true)
                                ProductDetailHelper.actions.logEvent(container.context, item, event)
                            }
                        })
                    } else {
                        val event = TrackingEvent(item, true)
                        ProductDetailHelper.actions.logEvent(container.context, item, event)
                    }

                    // subTextArray 처리
                    val subTextArray = item.optJSONArray("subTextArray")
                    if (subTextArray != null) {
                        // Sub-text rows go into the same container straight after their parent
                        // item, not into a nested layout. The next item's spacer therefore follows
                        // them.
                        initSubTextArray(container, subTextArray)
                    }
                }
        }
        
        /**
         * subTextArray 초기화
         */
        private fun initSubTextArray(container: LinearLayout, subTextArray: JSONArray) {
            // Keeps only object entries with non-empty text. An icon alone does not keep a sub
            // entry, unlike in initItemArray.
            val subItems = (0 until subTextArray.length()).mapNotNull { subTextArray.optJSONObject(it) }
                .filter { !it.optString("text").isNullOrEmpty() }
            // One subTextTopSpacing spacer precedes the whole group, and subTextSpacing spacers go
            // between kept entries. Example: 3 kept entries give 1 top spacer and 2 between. An
            // empty group adds nothing.
            if(subItems.isNotEmpty()){
                // subArray 바로 상단에 구분선 추가
                val subDivider2 = View(container.context).apply {
                    layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        Mobile11stApplication.subTextTopSpacing
                    )
                }
                container.addView(subDivider2)
            }
            subItems.forEachIndexed { subIndex, subItem ->
                    if (subIndex > 0) {
                        val subDivider = View(container.context).apply {
                            layoutParams = ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                Mobile11stApplication.subTextSpacing
                            )
                        }
                        container.addView(subDivider)
                    }
                    
                    val subBinding = BenefitSubItemBinding.inflate(LayoutInflater.from(container.context))
                    
                    // 아이콘 설정
                    subBinding.icon.apply {

                        // Icon visibility follows the load result: hidden on failure, shown when a
                        // drawable arrives. Both callbacks return false, so Glide still applies
                        // its normal target handling.
                        Glide.with(this)
                            .load(subItem.optString("iconUrl"))
                            .listener(object: RequestListener<Drawable> {
                                override fun onLoadFailed(
                                    e: GlideException?,
                                    model: Any?,
                                    target: Target<Drawable?>,
                                    isFirstResource: Boolean
                                ): Boolean {
                                    subBinding.icon.visibility = View.GONE
                                    return false
                                }

                                override fun onResourceReady(
                                    resource: Drawable,
                                    model: Any,
                                    target: Target<Drawable?>?,
                                    dataSource: DataSource,
                                    isFirstResource: Boolean
                                ): Boolean {
                                    subBinding.icon.visibility = View.VISIBLE
                                    return false
                                }
                            })
                            .into(this)
                    }

                    // 텍스트 설정
                    subBinding.titleText.text = HtmlTextUtils.toHtmlText(subItem, "#666666")
                    
                    // 링크가 있을 때만 화살표 표시
                    val hasLink = !subItem.optJSONObject("link")?.optString("url").isNullOrEmpty()
                    subBinding.linkIndicator.visibility = if (hasLink) View.VISIBLE else View.GONE
                    
                    // 포인트
                    subBinding.pointText.text = subItem.optString("point")
                    
                    // 클릭 이벤트
                    subBinding.root.setOnClickWithDebounce { openLinkOnClick(subItem, it) }

                    container.addView(subBinding.root)

                    val rootView = subBinding.root
                    // Same deferred, one-shot impression logging as the item rows, keyed on the
                    // sub item.
                    if (!rootView.isLaidOut || rootView.isLayoutRequested) {
                        rootView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                            override fun onLayoutChange(
                                v: View,
                                left: Int, top: Int, right: Int, bottom: Int,
                                oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
                            ) {
                                v.removeOnLayoutChangeListener(this)
                                val event = TrackingEvent(subItem, true)
                                ProductDetailHelper.actions.logEvent(container.context, subItem, event)
                            }
                        })
                    } else {
                        val event = TrackingEvent(subItem, true)
                        ProductDetailHelper.actions.logEvent(container.context, subItem, event)
                    }
                }
        }

        /**
         * saveLimitText 초기화
         */
        private fun initSaveLimitText(container: LinearLayout, saveLimitText: JSONObject) {
            // 구분선 추가
            val divider2 = View(container.context).apply {
                // An itemSpacing-high spacer always precedes the save-limit text, whatever came
                // before it.
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    Mobile11stApplication.itemSpacing
                )
            }
            container.addView(divider2)
            val saveLimitBinding = SaveLimitBinding.inflate(LayoutInflater.from(container.context))
            
            // The whole saveLimitText object goes to toHtmlText, with #666666 as the color
            // argument.
            saveLimitBinding.text.text = HtmlTextUtils.toHtmlText(saveLimitText, "#666666")
            
            container.addView(saveLimitBinding.root)
        }
        
        /**
         * guidance 초기화
         */
        private fun initGuidance(container: LinearLayout, guidance: JSONArray) {
            (0 until guidance.length()).map { guidance.optJSONObject(it) }.forEachIndexed { guidanceIndex, guideItem ->
                    val guidanceBinding = GuidanceItemBinding.inflate(LayoutInflater.from(container.context))
                    
                    // 텍스트 설정
                    guidanceBinding.text.text = HtmlTextUtils.toHtmlText(guideItem, "#777777")
                    
                    container.addView(guidanceBinding.root)
                    
                    // 구분선 추가 (마지막 아이템 제외)
                    if (guidanceIndex < guidance.length() - 1) {
                        // guidanceSpacing spacers follow every entry except the last. With 3
                        // entries, spacers go after indexes 0 and 1 only. Both the index and the
                        // length come from the raw array, which is never filtered here.
                        val guidanceDivider = View(container.context).apply {
                            layoutParams = ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                Mobile11stApplication.guidanceSpacing
                            )
                        }
                        container.addView(guidanceDivider)
                    }
                }
        }

        /**
         * Passes the possibly null member info to the shared visibility helper. Its lambda
         * receives the info as a non-null JSONObject and binds it.
         */
        private fun initMemberInfoLayout(
            memberBinding: MemberBenefitBinding,
            plusMemberBenefitInfo: JSONObject?,
            pageId: String?
        ) {
            memberBinding.setVisibleIfNotEmptyWithBinding(plusMemberBenefitInfo) { binding, benefitInfo ->
                bindMemberBenefit(pageId, binding, benefitInfo)
            }
        }

        /**
         * Nonmember counterpart, using the same helper and the same lambda contract.
         */
        private fun initNonmemberInfoLayout(nonmemberBinding: NonmemberBenefitBinding, plusNonmemberBenefitInfo: JSONObject?, pageId: String?) {
            nonmemberBinding.setVisibleIfNotEmptyWithBinding(plusNonmemberBenefitInfo) { binding, benefitInfo ->
                bindNonmemberBenefit(pageId, binding, benefitInfo)
            }
        }

        /**
         * Glide loads iconUrl. linkText and titleText go through toHtmlText with #FF0038 and
         * #CCCCCC as color arguments. A click goes to openCardLinkOnClick. An impression carrying
         * pageId is logged on every bind of the banner.
         */
        private fun bindNonmemberBenefit(pageId: String?, nonmemberBinding: NonmemberBenefitBinding, plusNonmemberBenefitInfo: JSONObject) {
            Glide.with(nonmemberBinding.icon).load(plusNonmemberBenefitInfo.optString("iconUrl")).into(nonmemberBinding.icon)
            nonmemberBinding.linkText.text = HtmlTextUtils.toHtmlText(plusNonmemberBenefitInfo.optJSONObject("linkText"), "#FF0038")
            nonmemberBinding.titleText.text = HtmlTextUtils.toHtmlText(plusNonmemberBenefitInfo.optJSONObject("titleText"), "#CCCCCC")
            nonmemberBinding.root.setOnClickWithDebounce { openCardLinkOnClick(plusNonmemberBenefitInfo, it) }
            TrackingEvent(plusNonmemberBenefitInfo, true).apply { this.pageId = pageId }.let {
                ProductDetailHelper.actions.logEvent(nonmemberBinding.root.context, plusNonmemberBenefitInfo, it)
            }
        }

        /**
         * Member counterpart with no link text. The title uses #FF0038 and clicks go to
         * openMemberLinkOnClick. Its impression is also logged on every bind.
         */
        private fun bindMemberBenefit(pageId: String?, memberBinding: MemberBenefitBinding, plusMemberBenefitInfo: JSONObject) {
            Glide.with(memberBinding.icon).load(plusMemberBenefitInfo.optString("iconUrl")).into(memberBinding.icon)
            memberBinding.titleText.text = HtmlTextUtils.toHtmlText(plusMemberBenefitInfo.optJSONObject("titleText"), "#FF0038")
            memberBinding.root.setOnClickWithDebounce { openMemberLinkOnClick(plusMemberBenefitInfo, it) }
            TrackingEvent(plusMemberBenefitInfo, true).apply { this.pageId = pageId }.let {
                ProductDetailHelper.actions.logEvent(memberBinding.root.context, plusMemberBenefitInfo, it)
            }
        }

        /**
         * 버튼 생성
         */
        private fun createButton(context: Context, buttonInfo: JSONObject): ViewGroup {
            // Builds the button entirely in code. A horizontal, centered TouchEffectLinearLayout
            // with a #FF0038 background rounded by density * 4 holds an icon, a single-line bold
            // label and a white chevron, in that order. A click goes to openButtonLinkOnClick.
            val buttonLayout = TouchEffectLinearLayout(context).apply {
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                
                // 배경 설정
                val drawable = GradientDrawable().apply {
                    setColor(Color.parseColor("#FF0038"))
                    cornerRadius = density * 4
                }
                background = drawable
                
                orientation = LinearLayout.HORIZONTAL
                gravity = Gravity.CENTER
                setPadding(dpToPx(8), dpToPx(10), dpToPx(8), dpToPx(10))

                setOnClickWithDebounce { openButtonLinkOnClick(buttonInfo, it) }
            }
            
            // 아이콘
            val icon = ImageView(buttonLayout.context).apply {
                // The height is fixed at dpToPx(12) and the width wraps, so FIT_CENTER scales the
                // loaded iconUrl image into that height.
                layoutParams = ViewGroup.MarginLayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    dpToPx(12)
                ).apply {
                    marginEnd = dpToPx(4)
                }
                
                scaleType = ImageView.ScaleType.FIT_CENTER
                Glide.with(this).load(buttonInfo.optString("iconUrl")).into(this)
            }
            buttonLayout.addView(icon)
            // 텍스트
            val text = TextView(buttonLayout.context).apply {
                layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
                
                setTypeface(null, Typeface.BOLD)
                // The size is set in dip rather than sp, so the user's font scale does not enlarge
                // it. maxLines 1 with END ellipsizing cuts long labels at the end.
                setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
                setTextColor(Color.parseColor("#FFFFFF"))
                ellipsize = TextUtils.TruncateAt.END
                maxLines  = 1
                // linkText is rendered with #FFFFFF as the color argument, matching the view's own
                // text color.
                text = HtmlTextUtils.toHtmlText(buttonInfo.optJSONObject("linkText"), "#FFFFFF")
            }

            buttonLayout.addView(text)

            // 오른쪽 화살표
            val arrowIcon = ImageView(buttonLayout.context).apply {
                layoutParams = ViewGroup.LayoutParams(
                    dpToPx(18),
                    dpToPx(18)
                )
                setImageResource(DrawableIds.ic_chevron_right_nor_small)
                // The tint forces the chevron white, whatever color the drawable carries.
                imageTintList = ColorStateList.valueOf(Color.parseColor("#FFFFFF"))
            }
            buttonLayout.addView(arrowIcon)

            val rootView = buttonLayout
            // buttonInfo goes to handleAction once, on the first layout, through the same one-shot
            // listener used for row impressions. At this point the layout is new and not yet added
            // to any parent, so the listener branch is taken.
            if (!rootView.isLaidOut || rootView.isLayoutRequested) {
                rootView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        v: View,
                        left: Int, top: Int, right: Int, bottom: Int,
                        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
                    ) {
                        v.removeOnLayoutChangeListener(this)
                        ProductDetailHelper.actions.handleAction(v.context, buttonInfo)
                    }
                })
            } else {
                ProductDetailHelper.actions.handleAction(buttonLayout.context, buttonInfo)
            }
            return buttonLayout
        }
    }
}
