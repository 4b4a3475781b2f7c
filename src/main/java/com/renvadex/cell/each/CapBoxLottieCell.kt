/*
 * Builds and refreshes a list cell that shows a title, a Lottie animation loaded from a URL, an
 * optional share button, a pair of selectable links and a bottom line, all read from a JSONObject.
 * createListCell inflates the layout once and applies the title font, and updateListCell later
 * binds a payload into that same view. Binding runs in a set order: margins, title, animation,
 * links, share button, title hiding, then bottom line. Any exception is logged rather than thrown.
 * Link taps go through openLink, which reads the CellCreator.CellTag stored on the cell view and
 * passes the tapped item's JSON to PuiUtil.bindAjaxBlock.
 */
package com.renvadex.cell.each

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieCompositionFactory
import com.renvadex.R
import com.renvadex.cell.CellCreator
import com.renvadex.cell.PuiUtil
import com.renvadex.intro.Intro
import com.renvadex.share.ShareManager
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.TrackingData
import com.renvadex.util.AppLog
import com.renvadex.util.DisplayUtil

import org.json.JSONArray
import org.json.JSONObject

abstract class CapBoxLottieCell {

    companion object {

        private fun onShareClick(shareJson: JSONObject, view: View) {
            ClickTracker.trackClick(view)

            try {
                // When the share object has no shareType key, "json" is used. The catch keeps a
                // failing share from escaping the click listener.
                val shareType = shareJson.optString("shareType", "json")
                ShareManager.share(Intro.instance, shareJson, shareType)
            } catch (e: Exception) {
                AppLog.logError("CellPuiCapBoxLottie", e)
            }

        }

        /**
         * The cell argument must carry the CellCreator.CellTag that openLink reads. linkItemView
         * only supplies the Context for that call.
         */
        private fun onLinkClick(cell: View, linkItemView: View, linkItemJson: JSONObject, view: View) {
            ClickTracker.trackClick(view)
            openLink(cell, linkItemView, linkItemJson)
        }

        /**
         * A null composition is ignored, so the view stays as loadLottie left it after cancelling.
         */
        private fun applyComposition(animationView: LottieAnimationView, composition: LottieComposition?) {
            if (composition != null) {
                animationView.setComposition(composition)
                animationView.playAnimation()
            }
        }

        private fun logLottieError(e: Throwable) {
            AppLog.logException(e)
        }

        /**
         * This method only hides. Passing false leaves whatever bindTitle set, so it has to run
         * after bindTitle, or a non-empty title would make the title and divider visible again.
         */
        fun hideTitleAndDivider(view: View, hide: Boolean) {
            if (!hide) return

            view.findViewById<View>(R.id.title).visibility = View.GONE
            view.findViewById<View>(R.id.divider).visibility = View.GONE
        }

        /**
         * Only an array of exactly two counts. With one or three items this returns false and
         * bindLinks hides both links.
         */
        fun hasTwoLinks(itemsJsonArray: JSONArray?) : Boolean {
            return itemsJsonArray != null && itemsJsonArray.length() == 2
        }

        /**
         * Returns true only when share.linkUrl is present and not whitespace. A missing share
         * object becomes "" and gives false.
         */
        fun hasShareLink(json: JSONObject) = (json.optJSONObject("share")?.optString("linkUrl") ?: "").isNotBlank()

        fun openLink(cellLayoutView: View, view: View, json: JSONObject) {
            try {
                val context = view.context
                // The cast throws when the tag is missing or of another type. The catch below logs
                // that, and the tap then does nothing.
                val tag = cellLayoutView.tag as CellCreator.CellTag
                PuiUtil.bindAjaxBlock(context, tag.gridOption, cellLayoutView, json, false)
            } catch (e: java.lang.Exception) {
                AppLog.logError("CellPuiCapBoxLottie", e)
            }
        }

        /**
         * With exactly two items, both links and divider2 are shown and bound in array order.
         * Otherwise all three views are hidden.
         */
        fun bindLinks(context: Context, cell: View, itemsJson: JSONArray?) {
            if (hasTwoLinks(itemsJson)) {
                val linkItemJsonArray = itemsJson
                if (linkItemJsonArray != null) {
                    val linkItemOneView = cell.findViewById<TextView>(R.id.link1)
                    val linkItemTwoView = cell.findViewById<TextView>(R.id.link2)
                    linkItemOneView.visibility = View.VISIBLE
                    linkItemTwoView.visibility = View.VISIBLE
                    cell.findViewById<View>(R.id.divider2).visibility = View.VISIBLE

                    val linkItemOneJson = linkItemJsonArray.optJSONObject(0)
                    bindLink(context, cell, linkItemOneView, linkItemOneJson)

                    val linkItemTwoJson = linkItemJsonArray.optJSONObject(1)
                    bindLink(context, cell, linkItemTwoView, linkItemTwoJson)
                }
            } else {
                cell.findViewById<TextView>(R.id.link1).visibility = View.GONE
                cell.findViewById<TextView>(R.id.link2).visibility = View.GONE
                cell.findViewById<View>(R.id.divider2).visibility = View.GONE
            }
        }

        /**
         * Color and drawable are set in both branches. A view rebound from a selected item to an
         * unselected one therefore loses the red text and the checkmark, because a drawable id of
         * 0 clears it.
         */
        fun bindLink(context: Context, cell: View, itemView: TextView?, itemJson: JSONObject) {
            if (itemView != null) {
                itemView.text = itemJson.optString("title1")
                itemView.tag = itemJson

                // Only the exact string "Y" counts as selected; "y" or "Yes" do not.
                val isSelected = "Y" == itemJson.optString("selectedYN")
                itemView.setTextColor(
                    ContextCompat.getColor(
                        context,
                        if (isSelected) R.color.renvadex_red else R.color.g03
                    )
                )
                itemView.setCompoundDrawablesWithIntrinsicBounds(
                    if (isSelected) R.drawable.ic_checkmark_round else 0,
                    0,
                    0,
                    0
                )

                itemView.setOnClickListener { v ->
                    onLinkClick(cell, itemView, itemJson, v)
                }
                // The item JSON and its logData are attached to the link view for tracking.
                TrackingData.factory.create(itemJson, itemJson.optJSONObject("logData")).attachTo(itemView)
            }
        }

        /**
         * A blank lottieUrl returns before the cancel, so whatever animation the view already had
         * keeps playing. Otherwise the current animation is cancelled and a new composition is
         * fetched asynchronously. On success it is applied and started, and on failure the error
         * is only logged.
         */
        fun loadLottie(cell: View, json: JSONObject) {
            val animationView = cell.findViewById<LottieAnimationView>(R.id.logo)
            val url = json.optString("lottieUrl")
            if (url.isBlank()) return

            // cancel any running animation
            animationView.cancelAnimation()

            LottieCompositionFactory.fromUrl(animationView.context, url).apply {
                addListener { composition ->
                    applyComposition(animationView, composition)
                }
                addFailureListener {
                    logLottieError(it)
                }
            }
        }

        /**
         * The button is shown only when a share object exists and its linkUrl is non-blank.
         * Otherwise the listener is cleared, so the view keeps no reference to an earlier
         * payload's share JSON.
         */
        fun bindShareButton(cell: View, json: JSONObject) {
            val shareButtonView = cell.findViewById<ImageView>(R.id.share_button)
            val shareJson = json.optJSONObject("share")
            if (shareJson != null && hasShareLink(json)) {
                shareButtonView.visibility = View.VISIBLE
                shareButtonView.setOnClickListener { view ->
                    onShareClick(shareJson, view)
                }
            } else {
                shareButtonView.visibility = View.GONE
                shareButtonView.setOnClickListener(null)
            }
        }

        /**
         * A title of spaces counts as non-empty and stays visible. Only "" hides the title and the
         * divider.
         */
        fun bindTitle(cell: View, title: String) {
            val hasTitle = title.isNotEmpty()

            cell.findViewById<View>(R.id.divider).visibility = if (hasTitle) View.VISIBLE else View.GONE

            cell.findViewById<TextView>(R.id.title).let {
                it.text = title
                it.visibility = if (hasTitle) View.VISIBLE else View.GONE
            }
        }

        /**
         * The layout is inflated with no parent, which is why InflateParams is suppressed. json
         * and cellClickListener are not used here.
         */
        @JvmStatic
        @SuppressLint("InflateParams")
        fun createListCell(context: Context, json: JSONObject, cellClickListener: CellCreator.CellClickListener): View {
            val view = LayoutInflater.from(context).inflate(R.layout.cell_pui_cap_box_lottie, null, false)

            DisplayUtil.applyFont(view.findViewById<TextView>(R.id.title))

            return view
        }

        @JvmStatic
        fun updateListCell(context: Context, json: JSONObject, view: View, position: Int) {
            try {
                PuiUtil.bindLayoutMargins(context, view, json)

                val itemsJson = json.optJSONArray("items")
                // This is computed before binding because hideTitleAndDivider needs it. With
                // exactly two links, the title and divider end up hidden even when title1 is set.
                val twoLinks = hasTwoLinks(itemsJson)

                val title = json.optString("title1")
                bindTitle(view, title)

                loadLottie(view, json)

                bindLinks(context, view, itemsJson)

                bindShareButton(view, json)

                hideTitleAndDivider(view, twoLinks)

                view.findViewById<View>(R.id.bottom_line).visibility =
                    if ("Y" == json.optString("bottomLineYn")) View.VISIBLE else View.GONE
            } catch (e: Exception) {
                AppLog.logError("CellPuiCapBoxLottie", e)
            }
        }

    }

}
