package com.renvadex.productDetail.cell

import android.view.View
import com.renvadex.databinding.CheckableOptionsBinding
import com.renvadex.intro.Intro
import com.renvadex.lockscreen.LockScreenInstance
import com.renvadex.productDetail.Item
import com.renvadex.productDetail.adapter.BindingViewHolder
import com.renvadex.productDetail.listener.ItemActionListener
import com.renvadex.subfragment.product.ReviewFilterDialog
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.Log20BodyField
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.AppLog
import com.renvadex.util.setOnClickWithDebounce
import org.json.JSONObject

/**
 * QnA 필터 view cell
 * qaSecretFilter, qaWriterFilter, qaKindFilter 세 가지 필터가 있으며
 * 첫 두 개는 체크박스 형식이고 하나는 타입을 선택하는 형식이다.
 * 첫 두 개는 선택할 경우 즉시 필터링 요청을 수행하고 타입을 선택하는 필터는 필터를 입력 받을 수 있는
 * 다이얼로그를 호출하며 선택이 완료되면 필터링 요청을 수행한다.
 */
/*
* {
*     "qnaFilter": {
*         "qaSecretFilter": {
*             "name": "...",
*             "selectedYn": "Y",
*             "apiUrl": "..."
*         },
*         "qaWriterFilter": {
*             "name": "...",
*             "selectedYn": "N",
*             "myQnaFilterYn": "Y",
*             "apiUrl": "..."
*         },
*         "qaKindFilter": [
*             {
*                 "name": "...",
*                 "selectedYn": "Y",
*                 "apiUrl": "..."
*             }
*         ]
*     }
*  }
*/
class QnaFilter {

    companion object {

        private const val  TAG = "QnaFilter"

        /**
         * 체크박스, TextView 클릭 리스너 세팅
         * @param holder                BindingViewHolder 인스턴스
         * @param onCellClickListener   상호작용 콜백
         */
        @JvmStatic
        fun createCell(holder: BindingViewHolder, onCellClickListener: ItemActionListener) {
            try {
                val viewHolder = holder.binding as CheckableOptionsBinding
                // The checkboxes use a debounced click, which limits rapid toggles to fewer filter
                // requests. optionText, which opens the dialog, uses a plain listener.
                viewHolder.firstCheckBox.setOnClickWithDebounce {
                    onExceptSecretClick(holder, onCellClickListener, it)
                }
                viewHolder.secondCheckBox.setOnClickWithDebounce {
                    onMyQnaClick(holder, onCellClickListener, it)
                }
                viewHolder.optionText.setOnClickListener {
                    onQnaTypeClick(holder, onCellClickListener, it)
                }
            } catch (e: Exception) {
                AppLog.logger.logException(TAG, e)
            }
        }

        /**
         * 데이터 바인딩 처리
         *
         * @param holder                BindingViewHolder 인스턴스
         * @param cellData              QnA 탭 필터 데이터
         * @param position              현재 리스트 위치
         * @param onCellClickListener   상호작용 이벤트 리스너
         */
        @JvmStatic
        fun updateCell(
            holder: BindingViewHolder,
            cellData: JSONObject,
            position: Int,
            onCellClickListener: ItemActionListener
        ) {
            try {
                val viewHolder = holder.binding as CheckableOptionsBinding
                // Without qnaFilter, all three views keep whatever an earlier bind set.
                val qnaFilter = cellData.optJSONObject("qnaFilter")
                qnaFilter?.let {
                    val qaSecretFilter = qnaFilter.optJSONObject("qaSecretFilter")
                    qaSecretFilter?.let {
                        viewHolder.firstCheckBox.apply {
                            setChecked(qaSecretFilter.optString("selectedYn") == "Y")
                            // The click handler reads apiUrl from this tag. If qaSecretFilter is
                            // absent, the tag is not touched.
                            tag = qaSecretFilter
                        }
                    }
                    val qaWriterFilter = qnaFilter.optJSONObject("qaWriterFilter")
                    qaWriterFilter?.let {
                        viewHolder.secondCheckBox.apply {
                            var visibilityMode = View.GONE
                            // The second checkbox is shown only when ensureLoaded() returns true
                            // and myQnaFilterYn is "Y". Otherwise it is GONE, and its checked
                            // state and tag are left as they were.
                            if (LockScreenInstance.getInstance().ensureLoaded() && qaWriterFilter.optString("myQnaFilterYn") == "Y") {
                                visibilityMode = View.VISIBLE

                                setChecked(qaWriterFilter.optString("selectedYn") == "Y")
                                tag = qaWriterFilter
                            }
                            visibility = visibilityMode
                        }
                    }
                    val qaKindFilterArr = qnaFilter.optJSONArray("qaKindFilter")
                    qaKindFilterArr?.let {
                        viewHolder.optionText.apply {
                            // If several entries have selectedYn "Y", the last one's name wins. If
                            // none do, the text is not changed.
                            for (i in 0..qaKindFilterArr.length()) {
                                val qaKindFilterItem = qaKindFilterArr.optJSONObject(i)
                                if (qaKindFilterItem != null && qaKindFilterItem.optString("selectedYn") == "Y") {
                                    text = qaKindFilterItem.optString("name")
                                }
                            }
                            // The tag holds the whole qnaFilter object, not the selected entry,
                            // because the dialog receives it as both of its data arguments.
                            tag = qnaFilter
                        }
                    }
                }
            } catch (e: Exception) {
                AppLog.logger.logException(TAG, e)
            }
        }

        /**
         * QnA 필터 타입 선택이 완료되면 실행되는 콜백 함수
         *
         * @param holder            BindingViewHolder 인스턴스
         * @param listener          상호작용 이벤트 리스너
         * @param selectedItem      선택된 필터 데이터
         * @param cellFilterInfo    다이얼로그에서 전달된 추가 데이터
         */
        private fun onFilterSelected(holder:BindingViewHolder ,listener: ItemActionListener, selectedItem: JSONObject?, cellFilterInfo:Any?) {
            if (selectedItem != null) {
                try {
                    val viewHolder = holder.binding as CheckableOptionsBinding
                    // The chosen type's name is logged, then its apiUrl is sent. A null selection
                    // sends neither.
                    ClickTracker.sendClickLog(
                        viewHolder.optionText,
                        TrackingLog("click.qna_type.type", Log20BodyField.BTN_NAME, selectedItem.optString("name"))
                    )
                    // Every QNA_FILTER action uses depth 0 and position 0; only the apiUrl in data
                    // tells the filters apart.
                    listener.onItemAction(
                        Item.QNA_FILTER,
                        0,
                        0,
                        selectedItem.optString("apiUrl")
                    )
                } catch (e: Exception) {
                    AppLog.logger.logException(TAG, e)
                }
            }
        }

        /**
         * 나의 문의만 체크박스를 클릭했을 때 실행되는 콜백 함수
         *
         * @param holder        BindingViewHolder 인스턴스
         * @param listener      상호작용 이벤트 리스너
         * @param view          해당 view 인스턴스
         */
        private fun onMyQnaClick(holder: BindingViewHolder, listener: ItemActionListener, view: View) {
            val filterData = view.tag as? JSONObject
            // Without a JSONObject tag, for example when the checkbox was hidden during binding,
            // the click sends no log and no request.
            if (filterData != null) {
                val viewHolder = holder.binding as CheckableOptionsBinding
                ClickTracker.sendClickLog(
                    view,
                    TrackingLog(
                        "click.qna.my_qna",
                        Log20BodyField.CHECK_VALUE,
                        if (viewHolder.secondCheckBox.isChecked) "on" else "off"
                    )
                )
                listener.onItemAction(
                    Item.QNA_FILTER,
                    0,
                    0,
                    filterData.optString("apiUrl")
                )
            }
        }

        /**
         * Q&A 타입을 클릭했을 때 실행되는 콜백 함수
         * 해당 함수는 다이얼로그를 호출하고 선택이 완료되면 필터링 요청을 수행한다.
         *
         * @param holder        BindingViewHolder 인스턴스
         * @param listener      상호작용 이벤트 리스너
         * @param view          해당 view 인스턴스
         */
        private fun onQnaTypeClick(holder: BindingViewHolder, listener: ItemActionListener, view: View) {
            try {
                // The log is sent before the dialog is built, so it is recorded even if opening
                // the dialog fails.
                ClickTracker.sendClickLog(view, TrackingLog("click.qna.qna_type"))
                // If optionText has no JSONObject tag, this cast throws; the catch logs it and no
                // dialog opens.
                ReviewFilterDialog(
                    Intro.instance,
                    view.tag as JSONObject,
                    view.tag as JSONObject,
                    ReviewFilterDialog.TYPE_QA,
                    object: ReviewFilterDialog.ResultListener {
                        override fun onResult(selectedItem: JSONObject?, cellFilterInfo: Any?) {
                            // The this@Companion qualifier is needed because, inside the anonymous
                            // object, the bare name would resolve to this override and call
                            // itself.
                            this@Companion.onFilterSelected(holder ,listener, selectedItem, cellFilterInfo)
                        }
                    }
                ).show()
            } catch (e: Exception) {
                AppLog.logger.logException(TAG, e)
            }
        }

        /**
         * 비밀글 제외하기 체크박스를 클릭했을 때 실행되는 콜백 함수
         *
         * @param holder        BindingViewHolder 인스턴스
         * @param listener      상호작용 이벤트 리스너
         * @param view          해당 view 인스턴스
         */
        private fun onExceptSecretClick(holder: BindingViewHolder, listener: ItemActionListener, view: View) {
            var filterData = view.tag as? JSONObject
            // This is the same check as in onMyQnaClick: without a JSONObject tag, no log and no
            // request are sent.
            if (filterData !=null)
            {
                val viewHolder = holder.binding as CheckableOptionsBinding
                ClickTracker.sendClickLog(
                    view,
                    TrackingLog(
                        "click.qna.except_secret",
                        Log20BodyField.CHECK_VALUE,
                        if (viewHolder.firstCheckBox.isChecked) "on" else "off"
                    )
                )

                listener.onItemAction(
                    Item.QNA_FILTER,
                    0,
                    0,
                    filterData.optString("apiUrl")
                )
            }
        }

        /**
         * 필터 아이템 클릭 시 필터링 요청
         *
         * @param listener      상호작용 이벤트 리스너
         * @param view          해당 view 인스턴스
         */
        private fun onFilterItemClick(listener: ItemActionListener, view: View) {
            try {
                val filterData = view.tag
                // Any non-null tag is cast to JSONObject. A tag of another type throws, and the
                // catch logs it.
                if (filterData != null) {
                    listener.onItemAction(
                        Item.QNA_FILTER,
                        0,
                        0,
                        (filterData as JSONObject).optString("apiUrl")
                    )
                }
            } catch (e: Exception) {
                AppLog.logger.logException(TAG, e)
            }
        }

        /**
         * TextView 상호작용 콜백 함수 할당
         *
         * @param view          해당 view 인스턴스
         * @param listener      상호작용 이벤트 리스너
         *
         */
        private fun setClick(view: View, listener: ItemActionListener) {
            view.setOnClickListener {
                onFilterItemClick(listener, it)
            }
        }
    }
}
