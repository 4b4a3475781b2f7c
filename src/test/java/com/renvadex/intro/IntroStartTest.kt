package com.renvadex.intro

import android.app.Application
import androidx.lifecycle.Lifecycle
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.renvadex.Mobile11stApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The program's start: the manifest's application, then the launcher activity, as the device starts them. */
@RunWith(RobolectricTestRunner::class)
class IntroStartTest {
    @Test
    fun launcherOpensIntroUnderTheApplication() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        assertTrue(app is Mobile11stApplication)
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        ActivityScenario.launch<Intro>(launch).use { scenario ->
            assertEquals(Lifecycle.State.RESUMED, scenario.state)
            scenario.onActivity { intro -> assertSame(intro, Intro.instance) }
        }
    }
}
