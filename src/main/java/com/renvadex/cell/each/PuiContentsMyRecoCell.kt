/*
 * Builds and refreshes a list cell with two optional title lines and a login prompt.
 * createListCell only inflates the layout, and updateListCell does all the binding, so
 * updateListCell must run every time the view is reused. The prompt (title3) is shown only when
 * LockScreenInstance.getInstance().ensureLoaded() returns false. Tapping it records a click and
 * opens AppLoginActivity through Intro.instance.
 */
package com.renvadex.cell.each

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import com.renvadex.cell.CellCreator.CellClickListener
import com.renvadex.cell.PuiUtil
import com.renvadex.data.DataManager
import com.renvadex.databinding.CellPuiContentsMyrecoBinding
import com.renvadex.intro.Intro
import com.renvadex.lockscreen.LockScreenInstance
import com.renvadex.setting.AppLoginActivity
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.AppLog
import org.json.JSONObject

abstract class PuiContentsMyRecoCell {

	companion object {
		@JvmStatic
		fun createListCell(context: Context, data: JSONObject, listener: CellClickListener?): View {
			val b = CellPuiContentsMyrecoBinding.inflate(LayoutInflater.from(context), null, false)
			return b.root
		}

		@JvmStatic
		fun updateListCell(context: Context, data: JSONObject, cell: View, position: Int) {
			try {
				PuiUtil.bindLayoutMargins(context, cell, data)

				val b = CellPuiContentsMyrecoBinding.bind(cell)

				val title1 = data.optString("title1")
				// A missing title1 gives optString an empty string, which collapses the view with
				// GONE so it takes no space; title2 below follows the same rule.
				if (title1.isNotEmpty()) {
					b.title1.visibility = View.VISIBLE
					b.title1.text = title1
				} else {
					b.title1.visibility = View.GONE
				}

				val title2 = data.optString("title2")
				if (title2.isNotEmpty()) {
					b.title2.visibility = View.VISIBLE
					b.title2.text = title2
				} else {
					b.title2.visibility = View.GONE
				}

				if (!LockScreenInstance.getInstance().ensureLoaded()) {
					b.title3.visibility = View.VISIBLE
					b.title3.setOnClickListener { onLoginClick(it) }
				} else {
					b.title3.visibility = View.GONE
				}
			} catch (e: Exception) {
				AppLog.getLogger().logException("CellPuiContentsMyReco", e)
				cell.visibility = View.GONE
			}
		}

		private fun onLoginClick(view: View) {
			try {
				ClickTracker.track(view, TrackingLog("click.login.btn"))
				val loginUrl = DataManager.appSettings.getInstance().getUrl("login")
				// The login screen is started from Intro.instance rather than the view's context,
				// with CLEAR_TOP and SINGLE_TOP so an AppLoginActivity already on the stack is
				// reused; its result returns to Intro under request code 79.
				val intent = Intent(Intro.instance, AppLoginActivity::class.java)
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
				intent.putExtra("URL", loginUrl)
				Intro.instance.startActivityForResult(intent, 79)
			} catch (e: Exception) {
				AppLog.getLogger().logException("CellPuiContentsMyReco", e)
			}
		}
	}
}
