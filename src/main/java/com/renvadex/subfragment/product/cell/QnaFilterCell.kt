/*
 * Builds the Q&A filter bar: two check boxes (secret filter and writer filter) and a type
 * selector, all filled from the cell data JSON. One CellTag object is stored on the root and
 * shared by reference with all three controls. Because of this, bindView's updates to position and
 * data are seen by every click handler. Each handler records a tracking event, copies the chosen
 * filter's apiUrl into the tag's sectionName, and passes the tag to the listener with the
 * QNA_TAB_FILTER ordinal. The listener then decides what to load. Labels and checked states are
 * set only in createView; bindView does not refresh them.
 */
package com.renvadex.subfragment.product.cell

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.renvadex.cell.CellCreator
import com.renvadex.databinding.QnaTabFilterBinding
import com.renvadex.intro.Intro
import com.renvadex.lockscreen.LockScreenInstance
import com.renvadex.subfragment.product.ReviewFilterDialog
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.Log20BodyField
import com.renvadex.tracker.TrackingLog
import org.json.JSONObject

internal abstract class QnaFilterCell {
    companion object {
        @JvmStatic
        fun createView(
            context: Context,
            json: JSONObject,
            data: Any,
            listener: CellCreator.CellClickListener
        ): View {
            val binding = QnaTabFilterBinding.inflate(LayoutInflater.from(context))
            // Throws ClassCastException when data is not a JSONObject; callers must supply one.
            val dataJson = data as JSONObject
            binding.root.tag =
                CellCreator.CellTag(binding.root, dataJson, 0, 0, 0, 0, 0)
            // Each control shares the same CellTag instance, not a copy, so a change made through
            // any one of them is visible through all.
            binding.firstCheckBox.tag = binding.root.tag
            binding.secondCheckBox.tag = binding.root.tag
            binding.selectText.tag = binding.root.tag

            val firstJson = dataJson.optJSONObject("qaSecretFilter")
            binding.firstCheckBox.text = firstJson?.optString("name")
            // A box is checked only when selectedYn is exactly "Y"; a missing filter object gives
            // null and leaves the box unchecked.
            binding.firstCheckBox.isChecked = "Y" == firstJson?.optString("selectedYn", "N")
            binding.firstCheckBox.setOnClickListener {
                onSecretFilterClick(binding, listener, it)
            }

            val secondJson = dataJson.optJSONObject("qaWriterFilter")
            binding.secondCheckBox.text = secondJson?.optString("name")
            binding.secondCheckBox.isChecked = "Y" == secondJson?.optString("selectedYn", "N")
            // Shown only when the lock-screen instance reports loaded and myQnaFilterYn is "Y".
            // INVISIBLE rather than GONE keeps its space in the layout.
            binding.secondCheckBox.visibility =
                if (LockScreenInstance.getInstance().ensureLoaded() && "Y" == secondJson?.optString(
                        "myQnaFilterYn"
                    )
                ) View.VISIBLE else View.INVISIBLE
            binding.secondCheckBox.setOnClickListener {
                onMyQnaClick(binding, listener, it)
            }

            val thirdJson = dataJson.optJSONArray("qaKindFilter")
            // Picks the name of the first entry whose selectedYn is "Y". For example, [{name:A,
            // selectedYn:N}, {name:B, selectedYn:Y}] gives "B". A missing array or no selected
            // entry gives "".
            val tabName =
                ArrayList<JSONObject?>(thirdJson?.length() ?: 0).also { result ->
                    for (i in 0 until (thirdJson?.length() ?: 0)) {
                        result.add(thirdJson?.optJSONObject(i))
                    }
                }.firstOrNull { it?.optString("selectedYn") == "Y" }?.optString("name") ?: ""
            // An empty name falls back to the fixed default label.
            binding.selectText.text = tabName.ifEmpty { "문의유형" }
            binding.selectText.setOnClickListener {
                onQnaTypeClick(binding, listener, it)
            }
            binding.selectText.contentDescription = "문의유형 선택 버튼"
            return binding.root
        }

        @JvmStatic
        fun bindView(
            context: Context,
            json: JSONObject,
            data: Any,
            view: View,
            pos: Int,
            listener: CellCreator.CellClickListener
        ) {
            // Assumes the view came from createView, so its tag is a CellTag. Updating this shared
            // tag rebinds all three controls' click handlers at once.
            val cellTag = view.tag as CellCreator.CellTag
            cellTag.position = pos
            cellTag.data = data as JSONObject
        }

        private fun onQnaTypeClick(binding: QnaTabFilterBinding, listener: CellCreator.CellClickListener, it: View) {
            ClickTracker.track(it, TrackingLog("click.qna.qna_type"))
            val cellTag = it.tag as CellCreator.CellTag
            // The dialog gets the current bound data and the shared tag. On selection it hands
            // both back, together with the chosen type JSON.
            val dlg = ReviewFilterDialog(
                Intro.instance,
                cellTag.data,
                it.tag,
                ReviewFilterDialog.TYPE_QA
            ) { selected, data ->
                val selectedTag = data as CellCreator.CellTag
                selectedTag.sectionName = selected.optString("apiUrl")
                val typeStr = selected.optString("name")
                binding.selectText.text = typeStr
                // The accessibility text is the bare default when the default type is chosen;
                // otherwise it is prefixed with the selected name.
                binding.selectText.contentDescription = if ("문의유형" == typeStr) {
                    "문의유형 선택 버튼"
                } else {
                    selected.optString("name") + " 선택됨, 문의유형 선택 버튼"
                }
                ClickTracker.track(
                    binding.selectText,
                    TrackingLog(
                        "click.qna_type.type",
                        Log20BodyField.BTN_NAME,
                        typeStr
                    )
                )
                listener.onCellClick(selectedTag, PCellType.QNA_TAB_FILTER.ordinal, 0)
            }
            dlg.show()
        }

        private fun onSecretFilterClick(binding: QnaTabFilterBinding, listener: CellCreator.CellClickListener, it: View) {
            ClickTracker.track(
                it,
                TrackingLog(
                    "click.qna.except_secret",
                    Log20BodyField.CHECK_VALUE,
                    if (binding.firstCheckBox
                            .isChecked
                    ) "on" else "off"
                )
            )
            val cellTag = it.tag as CellCreator.CellTag
            // Reads from the tag's current data, not the JSON used in createView, so after a
            // rebind the newly bound filter's apiUrl is used. A missing filter object sets
            // sectionName to null.
            val qnaSecretFilter = cellTag.data.optJSONObject("qaSecretFilter")
            cellTag.sectionName = qnaSecretFilter?.optString("apiUrl")
            listener.onCellClick(cellTag, PCellType.QNA_TAB_FILTER.ordinal, 0)
        }

        private fun onMyQnaClick(binding: QnaTabFilterBinding, listener: CellCreator.CellClickListener, it: View) {
            ClickTracker.track(
                it,
                TrackingLog(
                    "click.qna.my_qna",
                    Log20BodyField.CHECK_VALUE,
                    if (binding.secondCheckBox
                            .isChecked
                    ) "on" else "off"
                )
            )
            val cellTag = it.tag as CellCreator.CellTag
            // Same flow as the secret filter, using the writer filter object.
            val qnaWriterFilter = cellTag.data.optJSONObject("qaWriterFilter")
            cellTag.sectionName = qnaWriterFilter?.optString("apiUrl")
            listener.onCellClick(cellTag, PCellType.QNA_TAB_FILTER.ordinal, 0)
        }
    }
}
