package com.renvadex.devtools

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import androidx.lifecycle.Lifecycle
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.renvadex.screenshot
import com.skplanet.skpad.benefit.PlanetFeedTest
import java.io.File
import org.junit.Before
import org.junit.Test
import standin.StandInServer
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/**
 * Starts the app as a user would: the manifest's Application, then the launcher activity (or -Dactivity=.Name,
 * with -Ddata=<uri> as the intent's data), prints its lifecycle state and visible texts, saves a screenshot.
 * The app's hosts are answered by the local stand-in (stubs/standin, data in stubs/standin/data or -Dstandin.data).
 * Its runner loads the app's Apache HTTP client ahead of android-all's legacy copy, as a device's app does; the device
 * gives Play services' advertising id and Wi-Fi, as PlanetFeedTest's does.
 * Not a test (no *Test name): run it with scripts/run-app.sh, i.e. mvn -Prun exec:exec.
 */
@RunWith(com.renvadex.intro.HttpClientFirstRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = [PlanetFeedTest.PlayServicesAdId::class],
    instrumentedPackages = ["com.google.android.gms.ads.identifier"])
class AppLauncher {
    // started in the test's environment, as the tests start it: before it (@BeforeClass), the server's https takes the
    // JDK's TLS, whose first handshake then fails through the Conscrypt provider that Robolectric puts first
    @Before fun startStandIn() {
        server = StandInServer.start(File(System.getProperty("standin.data", "stubs/standin/data")))
    }

    @Test fun launch() {
        val ctx = ApplicationProvider.getApplicationContext<android.app.Application>()
        PlanetFeedTest.connectWifi(ctx)
        println("application: ${ctx.javaClass.name}")
        val pm = ctx.packageManager
        val name = System.getProperty("activity").orEmpty()
        val intents = if (name.isEmpty()) {
            // until the launcher activity is built: the activities of the manifest, the first that stays open
            listOfNotNull(pm.getLaunchIntentForPackage(ctx.packageName)).ifEmpty {
                pm.getPackageInfo(ctx.packageName, PackageManager.GET_ACTIVITIES).activities.orEmpty()
                    .map { Intent(Intent.ACTION_MAIN).setComponent(ComponentName(ctx.packageName, it.name)) }
            }
        } else {
            val cls = if (name.startsWith(".")) ctx.packageName + name else name
            listOf(Intent(Intent.ACTION_VIEW).setComponent(ComponentName(ctx.packageName, cls)))
        }
        check(intents.isNotEmpty()) { "no activity in the manifest" }
        for (intent in intents) {
            System.getProperty("data")?.takeIf { it.isNotEmpty() }?.let { intent.data = Uri.parse(it) }
            println("intent: $intent")
            val opened = try {
                ActivityScenario.launch<Activity>(intent).use { sc ->
                    // background work of the start (the intro thread's server calls) posts back to the main
                    // looper: let it run for -Dwait seconds (default 10)
                    repeat(Integer.getInteger("wait", 10) * 4) {
                        if (sc.state != Lifecycle.State.DESTROYED) ShadowLooper.idleMainLooper(125, TimeUnit.MILLISECONDS)
                        Thread.sleep(125)
                    }
                    println("state: ${sc.state}")
                    if (sc.state == Lifecycle.State.DESTROYED) return@use false
                    sc.onActivity { a ->
                        println("activity: ${a.javaClass.name}  title: ${a.title}")
                        println("visible texts:")
                        texts(a.window.decorView).forEach { println("  $it") }
                        println("screenshot: ${screenshot(a, a.javaClass.simpleName).absolutePath}")
                    }
                    true
                }
            } catch (e: Throwable) {
                if (intents.size == 1) throw e
                println("  did not open: $e")
                false
            }
            if (opened) break
        }
        server?.requests?.forEach { println("stand-in served: $it") }
    }

    private fun texts(v: View): List<String> {
        if (v.visibility != View.VISIBLE) return emptyList()
        val out = mutableListOf<String>()
        if (v is TextView && v.text.isNotEmpty()) out += v.text.toString()
        if (v is ViewRootForTest) collect(v.semanticsOwner.unmergedRootSemanticsNode, out)
        if (v is ViewGroup) for (i in 0 until v.childCount) out += texts(v.getChildAt(i))
        return out
    }

    private fun collect(n: SemanticsNode, out: MutableList<String>) {
        n.config.getOrNull(SemanticsProperties.Text)?.forEach { out += it.text }
        n.children.forEach { collect(it, out) }
    }

    companion object {
        private var server: StandInServer? = null

        @JvmStatic fun main(args: Array<String>) {
            val r = JUnitCore.runClasses(AppLauncher::class.java)
            r.failures.forEach { println("FAILED: ${it.message}\n${it.trace}") }
            System.exit(if (r.wasSuccessful()) 0 else 1)
        }
    }
}
