/*
 * Lays out a product's option groups in a RecyclerView and keeps their expand and collapse flags
 * in the option JSON itself. createCell installs an OptionsAdapter that starts with empty data and
 * a listener wrapper. updateCell then writes "canClose" and possibly "expanded" into each option
 * object of cellData, stores "optionInfo" on the binding, sets up the size-info view and hands
 * cellData to the adapter. The adapter and the binding read the same JSON objects, so flags
 * written by either path show up on the next bind. The companion flag hasAddText is shared by
 * every Options cell.
 */
package com.renvadex.productDetail.cell

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.renvadex.R
import com.renvadex.databinding.OptionsBinding
import com.renvadex.productDetail.MarketType
import com.renvadex.productDetail.Item
import com.renvadex.productDetail.adapter.BindingViewHolder
import com.renvadex.productDetail.listener.ItemActionListener
import com.renvadex.manager.HbComponentManager
import com.renvadex.popupbrowser.PopupBrowserManager
import com.renvadex.tracker.Tracker
import com.renvadex.tracker.TrackingEvent
import com.renvadex.util.Logger
import com.renvadex.util.StringUtil
import java.net.URLEncoder
import org.json.JSONObject

class Options {

    companion object {

        val TAG: String = Options::class.java.simpleName
        /**
         * Shared by all cells: updateCell writes it, and onBindViewHolder copies it onto the last
         * real option, so the latest updateCell decides it for every list.
         */
        var hasAddText = false

        @JvmStatic
        fun createCell(holder: BindingViewHolder, onCellClickListener: ItemActionListener) {
            try {
                val binding = holder.binding as OptionsBinding
                (binding.recyclerView.itemAnimator as? SimpleItemAnimator)?.run {
                    supportsChangeAnimations = false
                }

                // With no detailJson, no adapter is built and the list's adapter becomes null, so
                // updateCell later skips the data hand-off.
                val adapter = holder.delegate.detailJson?.let {
                    OptionsAdapter(
                        data = JSONObject(), /* 최초 생성시에는 notify call back 을 받지 않아 빈 값으로 생성. 업데이트시에 실제 데이터 입력됨 */
                        appDetailData = it,
                        onCellClickListener = object : ItemActionListener {
                            override fun onItemAction(item: Item, clickDepth: Int, index: Int, data: Any?) {
                                // Depth 0 clicks go out unchanged. Any other depth is treated as
                                // an expand toggle on the option at index, and only depth 1 also
                                // redraws the list.
                                when (clickDepth) {
                                    0 -> onCellClickListener.onItemAction(item, clickDepth, index, data)
                                    else -> {
                                        val optionInfo = binding.optionInfo

                                        // 옵션의 상태변경 (expanded 값 변경 Y = 펼침, N= 접음)
                                        optionInfo?.optJSONArray("options")?.let { optionInfoArray ->
                                            val maxIndex = optionInfoArray.length() - 1
                                            // This works like an accordion. With options 0, 1 and
                                            // 2 and index 1 clicked while collapsed, option 1
                                            // becomes "Y" and options 0 and 2 become "N". A second
                                            // click on 1 sets it to "N", leaving all of them
                                            // collapsed.
                                            for (i in 0..maxIndex) {
                                                optionInfoArray.optJSONObject(i)?.apply {
                                                    val isExpandedOption = optString("expanded") == "Y"
                                                    if (i == index) {
                                                        val expandOptionValue = if (isExpandedOption) "N" else "Y"
                                                        putOpt("expanded", expandOptionValue)
                                                    } else {
                                                        putOpt("expanded", "N")
                                                    }
                                                }
                                            }
                                        }

                                        // 변경된 데이터로 전체 OptionInfo 를 dataBinding 객체에 set
                                        binding.optionInfo = optionInfo

                                        if (clickDepth == 1) {
                                            binding.recyclerView.adapter?.notifyDataSetChanged()
                                        }
                                    }
                                }
                            }
                        }
                    )
                }?.apply {
                    setHasStableIds(true)
                }

                binding.recyclerView.adapter = adapter
            } catch (e: Exception) {
                // A failure such as a binding that is not an OptionsBinding is logged, and the
                // list is left without a new adapter.
                Logger.e(e)
            }
        }

        @JvmStatic
        fun updateCell(holder: BindingViewHolder, cellData: JSONObject, position: Int, onCellClickListener: ItemActionListener) {
            try {
                val binding = holder.binding as OptionsBinding
                val optionInfoResponse = cellData.optJSONObject("optionInfo")
                val optionInfoArray = optionInfoResponse?.optJSONArray("options")
                val optionInfoPopup = cellData.optJSONObject("optionInfo")?.optJSONObject("optionInfoPopup")

                // acme 타입이면서 옵션 갯수가 3개 초과이면 접기 가능 (acme 아닌 경우 옵션수 3개 초과이더라도 접기 불가)
                var expandedOptionIndex = -1
                // Collapsing is allowed only for the ACME market with more than three options. For
                // example, four ACME options give "Y", and four options in another market give
                // "N".
                val isCanExpandCollapse = if (MarketType.fromJson(cellData) == MarketType.ACME) {
                    if ((optionInfoArray?.length() ?: 0) > 3) "Y" else "N"
                } else {
                    "N"
                }

                optionInfoArray?.let {
                    // 펼쳐야하는 index 와 가능한것들이 존재할때
                    var expandedExistCount = optionInfoArray.length()
                    val maxIndex = optionInfoArray.length()-1
                    var rollingIndex = -1
                    for (i in 0..maxIndex) {
                        optionInfoArray.optJSONObject(i)?.apply {
                            // 확장 가능 여부 putOpt 로 추가 (list 가 1개이고 선택된 경우 확장 불가)
                            var canExpand = isCanExpandCollapse
                            if (isCanExpandCollapse == "Y") {
                                if (isNotSelectableOption(this)) {
                                    expandedExistCount--
                                    canExpand = "N"
                                }
                            }
                            putOpt("canClose", canExpand)
                            // If several options are marked expanded, the last one found is kept.
                            if (optString("expanded", "N") == "Y") expandedOptionIndex = i
                            // Only when collapsing is allowed, this records the first option whose
                            // list has more than one entry or a single unselected entry.
                            if(isCanExpandCollapse == "Y" && rollingIndex == -1) {
                                val optionListArray = optJSONArray("list")
                                val optionListArraySize = optionListArray?.length() ?: 0
                                val checkOptionListArray = optJSONArray("list")
                                val checkListSize = checkOptionListArray?.length() ?: 0
                                val checkSubListObject = optJSONArray("list")?.optJSONObject(0)
                                if (optionListArraySize > 1 || (checkListSize == 1 && checkSubListObject?.optString("selected") == "N")) rollingIndex = i
                            }
                        }
                    }

                    // 접기 가능시 접을 수 있는 옵션이 4개 미만이면 접기 불가
                    if (isCanExpandCollapse == "Y" && expandedExistCount < 4) {
                        // For example, five options with two of them single and selected leave a
                        // count of three, so every option's "canClose" is reset to "N".
                        for (i in 0..optionInfoArray.length()-1) {
                            optionInfoArray.optJSONObject(i)?.apply {
                                putOpt("canClose", "N")
                            }
                        }
                    }

                    // 펼쳐진 index 가 없고 유의미한 인덱스가 있는경우 해당 인덱스만 펼쳐줌
                    if (expandedOptionIndex == -1 && rollingIndex > -1) {
                        // rollingIndex stays -1 when collapsing is not allowed, so outside ACME
                        // nothing is expanded here.
                        optionInfoArray.optJSONObject(rollingIndex)?.apply {
                            putOpt("expanded", "Y")
                        }
                    }
                }

                // The flags above were written into this same "optionInfo" object inside cellData,
                // so the binding receives the annotated data.
                binding.optionInfo = cellData.optJSONObject("optionInfo")
                // The flag is reset on every update so that a cell without a popup title does not
                // keep an earlier true value.
                hasAddText = false
                optionInfoPopup?.let {
                    // The info view appears only when there is at least one option and the popup
                    // title is not blank.
                    if((optionInfoArray?.length() ?: 0) >= 1 && !it.optString("title").isNullOrBlank()) {
                        binding.infoView.visibility = View.VISIBLE
                        hasAddText = true
                    } else {
                        binding.infoView.visibility = View.GONE
                    }

                    binding.infoView.setOnClickListener {
                        Tracker.sendEvent(it, TrackingEvent("click.atf.size"))
                        val context = binding.infoView.context
                        // "infoTitle" falls back to "title" when it is absent.
                        val optionInfoTitle = optionInfoPopup.optString("infoTitle", optionInfoPopup.optString("title"))
                        val optionInfoUrl = optionInfoPopup.optString("infoLink")
                        openInfoBrowser(context , optionInfoTitle, optionInfoUrl)
                    }
                } ?: kotlin.run {
                    // With no "optionInfoPopup", the info view is always hidden.
                    binding.infoView.visibility = View.GONE
                }

                binding.recyclerView.adapter?.apply {
                    (this as? OptionsAdapter)?.let {
                        // The adapter's data is replaced with the whole cellData, and
                        // notifyDataSetChanged then rebinds every row.
                        it.updateData(cellData)
                        it.notifyDataSetChanged()
                    }
                }
            } catch (e: Exception) {
                Logger.e(e)
            }
        }

        /**
         * Returns true only when the option's list has exactly one entry and that entry's
         * "selected" is "Y". A missing list gives false.
         */
        private fun isNotSelectableOption(jsonObject: JSONObject): Boolean {
            val optionInfoSubList = jsonObject.optJSONArray("list")
            optionInfoSubList?.let {
                if (it.length() == 1) {
                    val subItem = optionInfoSubList.optJSONObject(0)
                    if (subItem?.optString("selected") == "Y") return true
                }
            }
            return false
        }

        private fun openInfoBrowser(context: Context, title: String, link: String) {
            try {
                // An empty link opens nothing.
                if (StringUtil.isNotEmpty(link)) {
                    val jsonString = JSONObject()
                        .put("url", link)
                        .put("title", title)
                        .put("showTitle", true)
                        .put("controls", "")
                        .toString()
                    // If the popup browser is not ready, the JSON is URL-encoded into an app URL
                    // and handed to HbComponentManager.
                    if (PopupBrowserManager.getInstance().isTopVisible()) {
                        PopupBrowserManager.getInstance().openAppUrl(context, "app://popupBrowser/open/" + URLEncoder.encode(jsonString, "utf-8"))
                    } else {
                        val emJsonString = URLEncoder.encode(jsonString, "utf-8")

                        val url = "app://popupBrowser/open/$emJsonString"
                        HbComponentManager.getInstance().openUrl(url)
                    }
                    PopupBrowserManager.getInstance().clearAll()
                }
            } catch (e: Exception) {
                Logger.e(e)
            }
        }
    }


    /**
     * Adapter
     */
    class OptionsAdapter(var data: JSONObject, private val appDetailData: JSONObject, val onCellClickListener: ItemActionListener): RecyclerView.Adapter<OptionsViewHolder>() {

        override fun getItemCount(): Int {
            // Returns 0 until updateData supplies real data, because createCell starts the adapter
            // with an empty JSONObject.
            return data.optJSONObject("optionInfo")?.optJSONArray("options")?.length() ?: 0
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OptionsViewHolder {
            return OptionsViewHolder(parent, binding(parent, R.layout.pd_option))
        }

        override fun onBindViewHolder(holder: OptionsViewHolder, position: Int) {
            val option = Option()
            data.optJSONObject("optionInfo")?.optJSONArray("options")?.optJSONObject(position)?.let {
                // Row flags such as "prevCanClose" are written into the option JSON itself, so
                // they persist across later binds of that option.
                if (position > 0 && data.optJSONObject("optionInfo")?.optJSONArray("options")?.optJSONObject(position - 1)?.optString("canClose") == "Y") {
                    (it as JSONObject).putOpt("prevCanClose", "Y")
                }
                // Only the final row gets "isLast" and "hasAddText", and only when its "isDummy"
                // is not "Y". With three options, that is position 2.
                if (position == itemCount - 1 && "N" == (it as JSONObject).optString("isDummy", "N")) {
                    it.putOpt("isLast", "Y")
                    it.putOpt("hasAddText", hasAddText)
                }
                // A new Option is created for each bind and receives the app detail, this option's
                // JSON, its position and the listener.
                option.updateCell(holder, appDetailData, it, position, onCellClickListener)
            }
        }

        override fun onViewRecycled(holder: OptionsViewHolder) {
            // Cancelling the view's running animation keeps a recycled row from being reused
            // partway through an animation.
            holder.itemView.animate().cancel()
        }

        private fun <T : ViewDataBinding> binding(parent: ViewGroup, layoutId: Int): T {
            val inflater = LayoutInflater.from(parent.context)
            // Inflating without attaching to the parent is needed because RecyclerView adds the
            // row view itself.
            return DataBindingUtil.inflate(inflater, layoutId, parent, false)
        }

        fun updateData(cellData: JSONObject) {
            this.data = cellData
        }
    }


    /**
     * ViewHolder
     */
    class OptionsViewHolder(val parent: ViewGroup, val binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root)
}
