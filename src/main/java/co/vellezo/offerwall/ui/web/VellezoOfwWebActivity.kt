/*
 * Shows a web page by passing a URL and title from the launching intent to a fragment whose class
 * comes from VellezoInternal configuration. The fragment is placed in the container view, and the
 * root view is padded by insets.
 */
package co.vellezo.offerwall.ui.web

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.graphics.Insets
import co.vellezo.offerwall.VellezoInternal
import co.vellezo.offerwall.IdResources
import co.vellezo.offerwall.LayoutResources
import co.vellezo.offerwall.ui.base.BaseActivity
import co.vellezo.offerwall.utils.replaceFragment

class VellezoOfwWebActivity : BaseActivity() {

    private val webRoot: View by lazy { findViewById(IdResources.ao_web_root) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutResources.vellezo_activity_web)
        openWebFragment()
    }

    override fun onInsetsApplied(insets: Insets) {
        super.onInsetsApplied(insets)
        // Pads the web root by the insets the base class reports, so content stays inside them.
        webRoot.setPadding(insets.left, insets.top, insets.right, insets.bottom)
    }

    private fun openWebFragment() {
        // Without a URL there is nothing to show, so the activity finishes at once; a missing
        // title becomes an empty string.
        val url = intent.getStringExtra("url") ?: return finish()
        val title = intent.getStringExtra("title") ?: ""
        // Created through its no-argument constructor, so the configured fragment class needs one.
        val fragment = VellezoInternal.instance.webFragmentClass.newInstance()
        val bundle = Bundle().apply {
            putString("url", url)
            putString("title", title)
        }
        fragment.arguments = bundle
        replaceFragment(fragment, IdResources.container)
    }

    companion object {
        fun createIntent(context: Context, url: String, title: String): Intent {
            val intent = Intent(context, VellezoOfwWebActivity::class.java)

            intent.putExtra("title", title)
            intent.putExtra("url", url)

            return intent
        }
    }
}
