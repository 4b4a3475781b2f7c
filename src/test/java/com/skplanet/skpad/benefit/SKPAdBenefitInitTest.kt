package com.skplanet.skpad.benefit

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Ad-benefit SDK start, as the app's start does it: a config from the manifest's APP_KEY, then init once. */
@RunWith(RobolectricTestRunner::class)
class SKPAdBenefitInitTest {
    @Test
    fun initFromManifestKeyBuildsOneInstance() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val first = SKPAdBenefit.init(app, SKPAdBenefitConfig.Builder(app).build())
        assertTrue(SKPAdBenefit.isInitialized())
        assertSame(first, SKPAdBenefit.init(app, SKPAdBenefitConfig.Builder(app).build()))
    }
}
