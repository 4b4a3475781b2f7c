package com.renvadex.devtools

import android.app.Activity
import android.app.Application
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import co.vellezo.offerwall.Vellezo
import co.vellezo.offerwall.VellezoWebViewJsInterface
import co.vellezo.offerwall.ui.activity.OfwListActivity
import co.vellezo.offerwall.ui.show.AOShowActivity
import com.braroto.oss.barista.tabs.ANTabBar
import java.io.File
import java.util.concurrent.TimeUnit
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import standin.StandInServer

/**
 * The offerwall's example: a host app's part. Under the manifest's Application it initializes the offerwall with
 * the app id given (-DappId), then a page calls showOfferwall() on the "VellezoOfwBridge" that the app's browsers
 * add to their WebViews; the show screen opens the list, whose tabs and offers (from the stand-in's
 * *.offerkit.example data) it prints. Not a test: run it with scripts/offerwall-example.sh <appId>.
 */
@RunWith(RobolectricTestRunner::class)
// a window tall enough that each tab's list lays out all its offers
@Config(qualifiers = "w360dp-h1280dp")
class OfferwallExample {
    @Test fun show() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val server = StandInServer.start(File(System.getProperty("standin.data", "stubs/standin/data")))
        try {
            Vellezo.initialize(app, System.getProperty("appId"))
            VellezoWebViewJsInterface(WebView(app)).showOfferwall()
            val show = Robolectric.buildActivity(AOShowActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
            val list = Robolectric.buildActivity(OfwListActivity::class.java, next(show)).setup().get()
            // the list loads its tabs and each tab's page of offers in the background
            val root = list.window.decorView
            var tabs = emptyList<String>()
            var pages = emptyList<List<String>>()
            repeat(40) {
                if (tabs.isEmpty() || pages.size < tabs.size) {
                    idle()
                    tabs = find<ANTabBar>(root).flatMap(::texts)
                    pages = find<RecyclerView>(root).map(::rows).filter { it.isNotEmpty() }
                }
            }
            println("tabs: " + tabs.joinToString(" | "))
            tabs.zip(pages).forEach { (tab, offers) -> println("$tab:"); offers.forEach { println("  $it") } }
        } finally {
            server.requests.filter { it.contains("offerkit.example") }
                .forEach { println("stand-in served: ${it.substringBefore('?')}  " + Regex("app_id=[^&]*").find(it)?.value.orEmpty()) }
            server.stop()
        }
    }

    private fun idle() {
        ShadowLooper.idleMainLooper(250, TimeUnit.MILLISECONDS)
        Thread.sleep(250)
    }

    private fun next(from: Activity): android.content.Intent {
        repeat(40) { idle(); shadowOf(from).nextStartedActivity?.let { return it } }
        error("the show screen opened nothing")
    }

    private inline fun <reified T : View> find(v: View): List<T> = find(v, T::class.java)

    private fun <T : View> find(v: View, type: Class<T>): List<T> = if (type.isInstance(v)) listOf(type.cast(v))
        else if (v is ViewGroup) (0 until v.childCount).flatMap { find(v.getChildAt(it), type) } else emptyList()

    private fun rows(list: RecyclerView) = (0 until list.childCount).map { texts(list.getChildAt(it)).joinToString(" / ") }.filter { it.isNotEmpty() }

    private fun texts(v: View): List<String> = when {
        !v.isShown -> emptyList()
        v is TextView -> listOfNotNull(v.text.toString().takeIf { it.isNotBlank() })
        v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    companion object {
        @JvmStatic fun main(args: Array<String>) {
            // on a device the spinner reports its first selection after layout, as OfferwallListTest sets it
            System.setProperty("robolectric.useRealSpinnerSelection", "true")
            val r = JUnitCore.runClasses(OfferwallExample::class.java)
            r.failures.forEach { println("FAILED: ${it.message}\n${it.trace}") }
            System.exit(if (r.wasSuccessful()) 0 else 1)
        }
    }
}
