/*
 * Shows and hides the contact picker overlay and the permission confirmation dialogs, all through
 * static companion functions. showContactView attaches a ContactView to the activity's container
 * and hands it a callback. When the user confirms, the callback removes the view and passes the
 * chosen contacts as percent-encoded JSON to a script function in the current browser component.
 * showPermissionDialog builds two listeners and routes them through showConfirmDialog, whose
 * buttons forward to those listeners, and each button impression and click is sent to the tracker.
 */
package com.renvadex.contact

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import com.renvadex.AnimationResources
import com.renvadex.ColorResources
import com.renvadex.StringResources2
import com.renvadex.StyleResources
import com.renvadex.ViewIds
import com.renvadex.databinding.ContactPermissionDialogBinding
import com.renvadex.intro.Intro
import com.renvadex.manager.HbComponentManager
import com.renvadex.toucheffect.TouchEffectTextView
import com.renvadex.tracker.Log20BodyField
import com.renvadex.tracker.Log20Tracker
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.AppLog
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import org.json.JSONArray
import org.json.JSONObject
import java.net.URLEncoder

abstract class ContactDialogs {
    companion object {
        /**
         * Returns null when the resolver cannot open a stream or decoding fails. RGB_565 stores
         * two bytes per pixel with no alpha channel, half the memory of ARGB_8888, so transparent
         * areas are lost. use closes the stream whether decoding succeeds or throws.
         */
        fun loadBitmapFromUri(context: Context, imgUri: Uri): Bitmap? {
            try {
                val inputStream = context.contentResolver.openInputStream(imgUri) ?: return null
                val options = BitmapFactory.Options()
                options.inPreferredConfig = Bitmap.Config.RGB_565
                return inputStream.use { BitmapFactory.decodeStream(it, null, options) }
            } catch (e: Exception) {
                AppLog.e("ContactUtil", e)
                return null
            }
        }

        @JvmStatic
        fun removeContactView(removeImmediately: Boolean = false) {
            try {
                val container = Intro.instance
                    .findViewById<FrameLayout>(ViewIds.contactViewContainer)
                if (container == null || container.childCount == 0) {
                    return
                }
                val child = container.getChildAt(0)
                if (child is ContactView) {
                    if (removeImmediately) {
                        container.removeAllViews()
                    } else {
                        val contactView = child
                        val animation =
                            AnimationUtils.loadAnimation(
                                Intro.instance,
                                AnimationResources.slide_out_bottom
                            )
                        // The view stays attached until the animation ends, when the listener
                        // clears every child of the container.
                        animation.setAnimationListener(RemoveViewOnEndListener(container))
                        contactView.startAnimation(animation)
                    }
                    // The flag is cleared right away, so isShowing reports false while the
                    // slide-out is still running.
                    showing = false
                }
            } catch (e2: Exception) {
                AppLog.e("ContactUtil", e2)
            }
        }

        /**
         * The visible buttons depend on which listeners are given. Both listeners give cancel, a
         * divider and a red OK; only the positive gives a single OK; any other case shows just
         * cancel. An empty message or button text keeps whatever the layout defines.
         */
        fun showConfirmDialog(
            context: Context,
            message: String,
            positiveText: String,
            negativeText: String,
            positiveClick: DialogInterface.OnClickListener?,
            negativeClick: DialogInterface.OnClickListener?
        ) {
            try {
                val binding = ContactPermissionDialogBinding.inflate(
                    LayoutInflater.from(
                        context
                    )
                )
                val dialog =
                    MaterialAlertDialogBuilder(context, StyleResources.MaterialAlertDialog_Rounded)
                        .setView(binding.root)
                        .setCancelable(true)
                        .create()
                if (message.isNotEmpty()) {
                    binding.messageTextView.text = message
                }
                if (positiveClick != null && negativeClick != null) {
                    binding.cancelButton.visibility = View.VISIBLE
                    binding.buttonDivider.visibility = View.VISIBLE
                    binding.okButton.visibility = View.VISIBLE
                    binding.okButton.setTextColor(
                        ContextCompat.getColor(
                            context,
                            ColorResources.renvadex_red
                        )
                    )
                } else if (positiveClick != null) {
                    binding.cancelButton.visibility = View.GONE
                    binding.buttonDivider.visibility = View.GONE
                    binding.okButton.visibility = View.VISIBLE
                    binding.okButton.setTextColor(
                        ContextCompat.getColor(
                            context,
                            ColorResources.g02
                        )
                    )
                } else {
                    binding.cancelButton.visibility = View.VISIBLE
                    binding.buttonDivider.visibility = View.GONE
                    binding.okButton.visibility = View.GONE
                }
                val okButton = binding.okButton
                if (positiveText.isNotEmpty()) {
                    okButton.text = positiveText
                }
                // Clicks go through onPrimaryClick, so a null listener still dismisses the dialog,
                // while a non-null listener must dismiss it itself.
                okButton.setOnClickListener { v: View? ->
                    onPrimaryClick(
                        positiveClick,
                        dialog,
                        okButton,
                        v
                    )
                }
                val cancelButton = binding.cancelButton
                if (negativeText.isNotEmpty()) {
                    cancelButton.text = negativeText
                }
                cancelButton.setOnClickListener { v: View? ->
                    onSecondaryClick(
                        negativeClick,
                        dialog,
                        cancelButton,
                        v
                    )
                }
                dialog.show()
            } catch (e: Exception) {
                AppLog.e("ContactUtil", e)
            }
        }

        @JvmStatic
        fun showPermissionDialog(context: Context) {
            try {
                val okText = context.getString(StringResources2.contact_permission_ok)
                val cancelText = context.getString(StringResources2.message_cancel)
                sendTrackingLog("impression", okText)
                sendTrackingLog("impression", cancelText)
                val positiveClick =
                    DialogInterface.OnClickListener { dialog: DialogInterface, which: Int ->
                        onOkClick(
                            okText,
                            dialog,
                            which
                        )
                    }
                val negativeClick =
                    DialogInterface.OnClickListener { dialog: DialogInterface, which: Int ->
                        onCancelClick(
                            cancelText,
                            dialog,
                            which
                        )
                    }
                showConfirmDialog(
                    context, context.getString(
                        StringResources2.contact_permission_info
                    ),
                    okText,
                    cancelText,
                    positiveClick,
                    negativeClick
                )
            } catch (e: Exception) {
                AppLog.e("ContactUtil", e)
            }
        }

        /**
         * The action name is built from act, so "click" becomes "click.setting_popup.btn", with
         * the button label as its name. Failures are only logged, so the dialog flow continues.
         */
        fun sendTrackingLog(act: String?, targetName: String?) {
            try {
                val trackingLog = TrackingLog("/family_plus/sms_invite", "$act.setting_popup.btn")
                trackingLog.putStringField(Log20BodyField.BTN_NAME, targetName)
                trackingLog.putStringField(Log20BodyField.SEND_IMPRESSION, "Y")
                Log20Tracker.trackCellSimple(trackingLog)
            } catch (e: Exception) {
                AppLog.e("ContactUtil", e)
            }
        }

        /**
         * Opens the system app-details screen for the package in the Uri as a new task, then logs
         * the click and dismisses. If starting the activity throws, the log and dismiss are
         * skipped and the dialog stays open.
         */
        private fun onOkClick(targetName: String, dialog: DialogInterface, which: Int) {
            try {
                val intent = Intent()
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS")
                intent.addCategory("android.intent.category.DEFAULT")
                intent.setData(Uri.parse("package:com.renvadex"))
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                Intro.instance.startActivity(intent)
                sendTrackingLog("click", targetName)
                dialog.dismiss()
            } catch (e: Exception) {
                AppLog.e("ContactUtil", e)
            }
        }

        /**
         * Logs the cancel label as a click and closes the dialog with no other action.
         */
        private fun onCancelClick(
            targetName: String,
            dialog: DialogInterface,
            which: Int
        ) {
            sendTrackingLog("click", targetName)
            dialog.dismiss()
        }

        /**
         * Calls the positive listener with 0 as the button index, or only dismisses when there is
         * none.
         */
        private fun onPrimaryClick(
            positiveClick: DialogInterface.OnClickListener?,
            dialog: AlertDialog,
            okButton: TouchEffectTextView,
            v: View?
        ) {
            if (positiveClick != null) {
                positiveClick.onClick(dialog, 0)
            } else {
                dialog.dismiss()
            }
        }

        /**
         * Mirrors onPrimaryClick for the cancel button, forwarding to the negative listener or
         * dismissing.
         */
        private fun onSecondaryClick(
            negativeClick: DialogInterface.OnClickListener?,
            dialog: AlertDialog,
            cancelButton: TouchEffectTextView,
            v: View?
        ) {
            if (negativeClick != null) {
                negativeClick.onClick(dialog, 0)
            } else {
                dialog.dismiss()
            }
        }

        /**
         * Only the end callback acts, which is why the overlay is detached only after the
         * slide-out finishes.
         */
        class RemoveViewOnEndListener(val layout: FrameLayout) : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
            }

            override fun onAnimationEnd(animation: Animation) {
                layout.removeAllViews()
            }

            override fun onAnimationRepeat(animation: Animation) {
            }
        }

        /**
         * Reports the flag set by showContactView and cleared by removeContactView, not whether a
         * view is actually attached.
         */
        fun isShowing(): Boolean {
            return showing
        }

        /**
         * jsonParam is the request object given to showContactView; its optional optionName and
         * returnFunc keys shape the reply.
         */
        class ContactViewCallbackImpl(val jsonParam: JSONObject) :
            ContactView.Callback2 {
            /**
             * Removes the overlay first, then builds {"contactList":[...]} only when a current
             * browser exists; otherwise the selection is dropped. For example, "+82 10-1234-5678"
             * loses its dashes to "+82 1012345678" and then becomes "01012345678". A number with
             * no space after +82 is left as is.
             */
            override fun onConfirm(contactItemList: List<ContactItem>) {
                try {
                    removeContactView()
                    if (HbComponentManager.getInstance().getCurrentBrowser() != null) {
                        val jsonResult = JSONObject()
                        val grid = JSONArray()

                        for (contactItem in contactItemList) {
                            val jsonObject = JSONObject()
                            jsonObject.put("name", contactItem.name)
                            // Strip dashes and turn the +82 country prefix into a local number
                            jsonObject.put(
                                "phone", contactItem.phoneNum.replace("-", "")
                                    .replace("+82 10", "010")
                            )
                            // The same optionName value is copied into every contact entry.
                            if (jsonParam.has("optionName")) {
                                jsonObject.put("optionName", jsonParam.optString("optionName"))
                            }
                            grid.put(jsonObject)
                        }
                        jsonResult.put("contactList", grid)
                        // Without a returnFunc key, the reply goes to a fixed default function
                        // name.
                        val strFuncCallback =
                            jsonParam.optString("returnFunc", "tmall.order.dlvInfo.contactList")
                        // URL encoding turns quotes and reserved characters into escapes and
                        // spaces into '+'. This keeps the JSON inside the single-quoted argument,
                        // so the receiving function must decode it.
                        HbComponentManager.getInstance().evaluateScript(
                            strFuncCallback + "('" + URLEncoder.encode(
                                jsonResult
                                    .toString(), "utf-8"
                            ) + "');"
                        )
                    }
                } catch (e: Exception) {
                    AppLog.e("ContactUtil", e)
                }
            }

            /**
             * Cancelling only removes the overlay and calls no script.
             */
            override fun onCancel() {
                removeContactView()
            }
        }

        @JvmStatic
        fun showContactView(data: String) {
            try {
                val parentView =
                    Intro.instance.findViewById<FrameLayout>(ViewIds.contactViewContainer)
                if (parentView == null) {
                    return
                }
                val contactView = ContactView(Intro.instance!!)
                parentView.addView(contactView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                val jsonData = JSONObject(data)
                val contactList: MutableList<Contact> = ArrayList()
                val jsonContactList = jsonData.optJSONArray("contactList")
                jsonContactList?.let {
                    for (i in 0..<it.length()) {
                        val jsonContact = it.optJSONObject(i)
                        val contact = Contact()
                        contact.phone = jsonContact.optString("phone")
                        contact.name = jsonContact.optString("name")
                        contactList.add(contact)
                    }
                }
                val callback2 = ContactViewCallbackImpl(jsonData)
                contactView.setOnContactViewCallback(callback2)
                val animation =
                    AnimationUtils.loadAnimation(
                        Intro.instance,
                        AnimationResources.slide_in_bottom
                    )
                contactView.startAnimation(animation)
                contactView.setupViewModel(jsonData)
                showing = true
            } catch (e: Exception) {
                AppLog.e("ContactUtil", e)
            }
        }

        /**
         * Lives in the companion, so it is shared by every caller; only showContactView and
         * removeContactView change it.
         */
        private var showing: Boolean = false
    }
}
