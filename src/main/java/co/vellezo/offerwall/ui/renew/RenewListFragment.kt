/*
 * Tabbed offer list built on DefaultOfwListPagerFragment. It lets the base class create the view,
 * tunes the base's tabBar, and then installs the same back and help toolbar as the detail screen.
 * A help click only emits the current time into the base class's subject.
 */
package co.vellezo.offerwall.ui.renew

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import co.vellezo.offerwall.VellezoInternal
import co.vellezo.offerwall.ButtonType
import co.vellezo.offerwall.IdResources
import co.vellezo.offerwall.LayoutResources
import co.vellezo.offerwall.ui.base.listpager.DefaultOfwListPagerFragment

internal open class RenewListFragment : DefaultOfwListPagerFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // super must run first, because tabBar is configured just below and the returned root view
        // comes from the base class.
        val rootView = super.onCreateView(inflater, container, savedInstanceState)

        tabBar.run {
            showType = 1
            MIN_HORITONTAL_MARGIN = 20
            selectedBold = true
        }

        // Without an AppCompatActivity host, the toolbar step is skipped, but the list is still
        // returned and shown.
        val activity = requireActivity() as? AppCompatActivity

        activity?.let {
            val toolbarLayout = layoutInflater.inflate(LayoutResources.renew_ofw_layout_toolbar, null)
            toolbarLayout.findViewById<ImageButton>(IdResources.btn_back).setOnClickListener { bt ->
                onBackClick(activity, bt)
            }

            toolbarLayout.findViewById<Button>(IdResources.btn_help).let { helpButton ->
                helpButton?.run {
                    visibility = View.VISIBLE
                    setOnClickListener {
                        subject.onNext(System.currentTimeMillis())
                    }

                    // Text button mode drops the icon and shows a fixed label instead.
                    if (VellezoInternal.instance.offerwallState.buttonType == ButtonType.Text) {
                        setCompoundDrawables(null, null, null, null)
                        text = "이용문의"
                    }
                }
            }

            activity.supportActionBar?.apply {
                setCustomView(toolbarLayout, ActionBar.LayoutParams(-1, -1, Gravity.CENTER))
            }
        }

        return rootView
    }

    companion object {
        private fun onBackClick(activity: AppCompatActivity, view: View) {
            activity.finish()
        }
    }
}
