/*
 * Hosts a BrowserComponent inside a native fragment. The string passed in arguments is stored as
 * the page title and also used as the URL the browser loads. The component is created lazily, and
 * its rootView is wrapped in an inflated container that can be returned again while it is
 * detached. isLoadable steps back through the web history. When there is no history left, it
 * destroys the component and flags that the next onCreateView must build a new container.
 */
package com.renvadex.subfragment.talk.ui.fragment

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import com.renvadex.LayoutIds
import com.renvadex.hybrid.components.impl.BrowserComponent
import com.renvadex.subfragment.NativeFragment

@StabilityInferred(parameters = 0)
class TalkFragment : NativeFragment() {
    private var webComponent: BrowserComponent? = null
    /**
     * Stays true until the first inflate, after which a detached container may be reused. It is
     * set again when the component is destroyed, so the next view holds the new component.
     */
    private var needsNewView = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        pageState.title = arguments?.getString("ARG_STRING")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        ensureComponent()
        // The cached container is returned only after a first inflate for the current component
        // and only while it has no parent, because a View cannot be added to a second parent.
        if (!needsNewView && container != null) {
            val v = this.container
            if (v != null && v.parent == null) return v
        }
        // Detach the component view from its old parent before attaching it to the new container
        (webComponent?.rootView?.parent as? ViewGroup)?.removeView(webComponent?.rootView)
        // Inflated with a null root, so the component view's size comes from the MATCH_PARENT
        // params passed to addView below.
        this.container = layoutInflater.inflate(LayoutIds.fragment_talk, null) as ViewGroup
        this.container?.addView(webComponent?.rootView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        needsNewView = false
        return this.container
    }

    fun forwardActivityResult(resultCode: Int, data: Intent?) {
        webComponent?.handleActivityResult(resultCode, data)
    }

    fun ensureComponent() {
        if (webComponent == null) {
            // onCreate runs before onCreateView, so pageState.title is already set here. If the
            // argument was missing, the browser opens without loading a page.
            webComponent = BrowserComponent(requireActivity()).apply {
                setPopupMode()
                openBrowser(requireActivity())
                val url = pageState.title
                if (url != null) loadUrl(url)
            }
        }
    }

    override fun showLoading() {}
    override fun showLoadingFrame(setClick: Boolean) {}

    /**
     * Returns true after going back one page. Returns false after tearing the component down, and
     * also when no component exists.
     */
    override fun isLoadable(): Boolean {
        val component = webComponent ?: return false
        if (component.browserWebView.canGoBack()) {
            component.browserWebView.goBack()
            return true
        }
        component.destroy()
        webComponent = null
        needsNewView = true
        return false
    }

    override fun handleConfigurationChange(newConfig: Configuration) {
        val currentUrl = pageState.title ?: return
        val component = webComponent ?: return
        // Loads again only when the browser has moved away from the title URL, so an unchanged
        // page keeps its state across the configuration change.
        if (component.currentUrl != currentUrl) {
            component.loadUrl(currentUrl)
        }
    }

    override fun loadPage(surl: String?, page: Int) {
        val component = webComponent ?: return
        // A URL that is already showing is reloaded in place rather than loaded again.
        if (component.currentUrl != surl) {
            component.loadUrl(surl)
        } else {
            component.reloadPage()
        }
    }
}
