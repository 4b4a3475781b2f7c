/*
 * Extension helpers for AppCompatActivity and Fragment that swap fragments and install a custom
 * toolbar. setVellezoToolbar calls setToolbar, which finds the Toolbar by id in the current
 * content view, installs it as the support action bar and then runs the config lambda. That lambda
 * hides the built-in title and up arrow and inflates the custom toolbar layout. It then wires back
 * to finish(), sets the help button's visibility and label, and attaches the layout as the custom
 * view. The toolbar view must therefore exist in the content view before these helpers are called.
 */
package co.vellezo.offerwall.utils

import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import co.vellezo.offerwall.VellezoInternal
import co.vellezo.offerwall.ButtonType
import co.vellezo.offerwall.IdResources
import co.vellezo.offerwall.LayoutResources

fun AppCompatActivity.replaceFragment(
    fragment: Fragment,
    frameId: Int
) {
    // commit() schedules the replacement; the fragment is attached later, not before this function
    // returns.
    supportFragmentManager.beginTransaction().apply {
        replace(frameId, fragment)
        commit()
    }
}

fun AppCompatActivity.setVellezoToolbar(
    toolbar: Int,
    titleText: String,
    isSupportHelp: Boolean,
    helpCallback: ((view: View?) -> Unit)?
) {
   setToolbar(toolbar) {
       it.setDisplayShowCustomEnabled(true)
       it.setDisplayHomeAsUpEnabled(false)
       it.setDisplayShowTitleEnabled(false)

       // Inflated with no parent, so the layout params given at setCustomView decide its size:
       // full width and height, centred.
       val layoutToolbar = layoutInflater.inflate(LayoutResources.renew_ofw_layout_toolbar, null)

       layoutToolbar.findViewById<ImageButton>(IdResources.btn_back).setOnClickListener {
           finish()
       }

       val helpButton = layoutToolbar.findViewById<Button>(IdResources.btn_help)

       if (isSupportHelp) {
           helpButton.visibility = View.VISIBLE
           helpButton.setOnClickListener {
               helpCallback?.invoke(it)
           }
       } else {
           helpButton.visibility = View.GONE
       }

       // This check runs whether or not help is supported, so a hidden button still has its icon
       // removed and its label set.
       if(VellezoInternal.offerwallState.buttonType == ButtonType.Text) {
           helpButton.setCompoundDrawables(null, null, null, null);
           helpButton.text = "이용문의"
       }

       layoutToolbar.findViewById<TextView>(IdResources.lbl_title).text = titleText
       supportActionBar?.setCustomView(layoutToolbar, ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER))
   }
}

/**
 * requireActivity() throws if the fragment is not attached. A host that is not an
 * AppCompatActivity gets no toolbar and no error.
 */
fun Fragment.setVellezoToolbarFromFragment(
    toolbar: Int,
    titleText: String,
    isSupportHelp: Boolean = true,
    helpCallback: ((view: View?) -> Unit)? = null
) {
    val parent = requireActivity()
    if (parent is AppCompatActivity) {
        parent.setVellezoToolbar(toolbar, titleText, isSupportHelp, helpCallback)
    }
}

fun AppCompatActivity.setToolbar(
    toolbar: Int,
    actionBarConfig: ((ActionBar) -> Unit)
) {
    val customActionBar = findViewById<Toolbar>(toolbar)
    setSupportActionBar(customActionBar)
    // When supportActionBar is null, the config lambda is skipped and no custom layout is
    // inflated.
    supportActionBar?.apply(actionBarConfig)
}
