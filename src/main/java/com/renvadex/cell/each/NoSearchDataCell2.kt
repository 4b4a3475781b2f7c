/*
 * Fills a no-result search cell from its JSON. An "nr" block and a "qr" block each show or hide
 * their keyword and text views, a divider may sit between them, and an "align" value positions the
 * keywords and the qr triangle. The companion forwards both static entry points to one shared
 * NoSearchDataCellHelper. createListCell only inflates the layout. All content and visibility come
 * from updateListCell, which binds to that view and can run again on the same view.
 */
package com.renvadex.cell.each

import android.content.Context
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.renvadex.cell.CellCreator
import com.renvadex.cell.PuiUtil
import com.renvadex.databinding.CellNoSearchDataBinding2
import com.renvadex.util.AppLog
import com.renvadex.util.StringUtil
import org.json.JSONObject

abstract class NoSearchDataCell2 {
    companion object {
        private val helper = NoSearchDataCellHelper()

        @JvmStatic
        fun createListCell(context: Context, jsonObject: JSONObject, cellClickListener: CellCreator.CellClickListener): View {
            return helper.createListCell(context, jsonObject, cellClickListener)
        }

        @JvmStatic
        fun updateListCell(context: Context, jsonObject: JSONObject, view: View, position: Int) {
            helper.updateListCell(context, jsonObject, view, position)
        }
    }

    class NoSearchDataCellHelper {
        fun createListCell(context: Context, jsonObject: JSONObject, cellClickListener: CellCreator.CellClickListener): View {
            // Only inflates; no text, visibility or alignment is set until updateListCell binds
            // this root by its view IDs.
            val layout = CellNoSearchDataBinding2.inflate(LayoutInflater.from(context))
            return layout.root
        }

        fun updateListCell(context: Context, jsonObject: JSONObject, view: View, position: Int) {
            val layout: CellNoSearchDataBinding2

            // A failure in this first block, such as a view that does not match the binding, logs
            // and returns. The divider and alignment steps below then never run on a half-bound
            // view, and the return also lets the compiler treat layout as assigned in the second
            // block.
            try {
                layout = CellNoSearchDataBinding2.bind(view)

                val nrJsonObject = jsonObject.optJSONObject("nr")
                // Shown only when "nr" holds a JSON object; a missing key or a non-object value
                // hides both views.
                if (nrJsonObject != null) {
                    layout.nrKeyword.visibility = View.VISIBLE
                    layout.nrText.visibility = View.VISIBLE

                    val keyword = nrJsonObject.optString("keyword")
                    layout.nrKeyword.text = StringUtil.replaceSpacesWithNbsp(keyword)
                    layout.nrText.text = nrJsonObject.optString("nrText")
                } else {
                    layout.nrKeyword.visibility = View.GONE
                    layout.nrText.visibility = View.GONE
                }

                val qrJsonObject = jsonObject.optJSONObject("qr")
                if (qrJsonObject == null) {
                    layout.qrKeyword.visibility = View.GONE
                    layout.qrText.visibility = View.GONE
                    layout.qrTriangle.visibility = View.GONE
                } else {
                    layout.qrKeyword.visibility = View.VISIBLE
                    layout.qrText.visibility = View.VISIBLE
                    layout.qrTriangle.visibility = View.VISIBLE

                    layout.qrKeyword.text = qrJsonObject.optString("keyword")
                    layout.qrText.text = qrJsonObject.optString("qrText")

                    // Text size depends on whether the "nr" key exists, not on whether it parsed
                    // as an object. With "nr" absent the qr text is 16dp, otherwise 14dp, even
                    // when the nr views were hidden above.
                    if (!jsonObject.has("nr")) {
                        layout.qrKeyword.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16.0f)
                        layout.qrText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16.0f)
                    } else {
                        layout.qrKeyword.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0f)
                        layout.qrText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0f)
                    }
                }
            } catch (e: java.lang.Exception) {
                AppLog.logger.error("CellNoSearchDataV2", e)
                return
            }

            try {
                // An explicit viewDivider boolean overrides the default. Without it the divider
                // shows only when both "nr" and "qr" keys are present, so {"qr":{...}} alone hides
                // it.
                if (jsonObject.has("viewDivider")) {
                    layout.divider.visibility = if (jsonObject.optBoolean("viewDivider")) View.VISIBLE else View.GONE
                } else {
                    val showDivider = jsonObject.has("nr") && jsonObject.has("qr")
                    layout.divider.visibility = if (showDivider) View.VISIBLE else View.GONE
                }

                if (jsonObject.has("align")) {
                    // The cast requires the triangle's parent to be a LinearLayout; otherwise the
                    // exception is caught and logged, and the constraint changes are skipped too.
                    val qrTriangleLayoutParams = layout.qrTriangle.layoutParams as LinearLayout.LayoutParams
                    var horizontalBias = 0.0f

                    val align = jsonObject.optString("align")
                    if (align == "center") {
                        qrTriangleLayoutParams.leftMargin = 0
                        qrTriangleLayoutParams.gravity = Gravity.CENTER
                        horizontalBias = 0.5f
                    } else if (align == "right") {
                        qrTriangleLayoutParams.leftMargin = 0
                        qrTriangleLayoutParams.gravity = Gravity.RIGHT
                        horizontalBias = 1.0f
                    } else {
                        // Any other value, "left" or unknown, gives the same result as a missing
                        // align: a 16dp left margin, left gravity and bias 0.
                        qrTriangleLayoutParams.leftMargin = PuiUtil.dpToPx(16)
                        qrTriangleLayoutParams.gravity = Gravity.LEFT
                    }

                    // Cloning copies textLayout's current constraints, so only the two horizontal
                    // biases change when applied back. A bias of 0.5 centres each keyword between
                    // its horizontal constraints, and 1.0 pushes it to the end.
                    val constraintSet = ConstraintSet()
                    constraintSet.clone(layout.textLayout)
                    constraintSet.setHorizontalBias(layout.nrKeyword.id, horizontalBias)
                    constraintSet.setHorizontalBias(layout.qrKeyword.id, horizontalBias)
                    constraintSet.applyTo(layout.textLayout)
                } else {
                    val qrTriangleLayoutParams = layout.qrTriangle.layoutParams as LinearLayout.LayoutParams
                    qrTriangleLayoutParams.leftMargin = PuiUtil.dpToPx(16)
                    qrTriangleLayoutParams.gravity = Gravity.LEFT

                    val constraintSet = ConstraintSet()
                    constraintSet.clone(layout.textLayout)
                    constraintSet.setHorizontalBias(layout.nrKeyword.id, 0.0f)
                    constraintSet.setHorizontalBias(layout.qrKeyword.id, 0.0f)
                    constraintSet.applyTo(layout.textLayout);
                }
            } catch (e: java.lang.Exception) {
                AppLog.logger.error("CellNoSearchDataV2", e)
            }
        }
    }
}
