/*
 * Shows a map chooser dialog for a place given as JSON, through one instance created on first
 * access. Each call with a non-null activity builds a new dialog and replaces the stored one, and
 * a null activity does nothing.
 */
package com.renvadex.map

import android.app.Activity
import com.renvadex.StyleResources
import org.json.JSONObject

class ShareDialogManager private constructor() {
    private var dialog: MapChooserDialog? = null

    fun showDialog(activity: Activity?, obj: JSONObject?) {
        if (activity != null) {
            dialog = MapChooserDialog(activity)
            dialog!!.setPlace(obj)
            dialog?.window?.attributes?.windowAnimations = StyleResources.ShareDialogAnimation
            dialog?.show()
        }
    }

    companion object {
        private var instance: ShareDialogManager? = null

        @JvmStatic
        val shared: ShareDialogManager
            get() {
                // Built on the first read of shared and reused by every later read.
                if (instance == null) {
                    instance = ShareDialogManager()
                }
                return instance!!
            }
    }
}
