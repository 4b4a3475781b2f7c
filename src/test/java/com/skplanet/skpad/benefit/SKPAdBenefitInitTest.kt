package com.skplanet.skpad.benefit

import android.app.Application
import android.webkit.WebView
import androidx.test.core.app.ApplicationProvider
import com.google.gson.Gson
import com.skplanet.skpad.benefit.core.models.Ad
import com.skplanet.skpad.benefit.presentation.media.MediaHtmlView
import com.skplanet.skpad.benefit.presentation.nativead.NativeAd
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Ad-benefit SDK start, as the app's start does it: a config from the manifest's APP_KEY, then init once. */
@RunWith(RobolectricTestRunner::class)
class SKPAdBenefitInitTest {
    /** Each tap on an HTML ad sends its click URL with the ad's beacons; the ad's own list stays as served. */
    @Test
    fun htmlAdTapsLeaveTheAdsClickBeaconsAsServed() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        SKPAdBenefit.init(app, SKPAdBenefitConfig.Builder(app).build())
        val ad = Gson().fromJson("""{"click_beacons":["http://screen.prd.adplatform.example/beacon"]}""", Ad::class.java)
        val view = MediaHtmlView(app)
        view.updateNativeCampaign(NativeAd(ad, "unit"))
        view.clickUrl = "http://screen.prd.adplatform.example/click"
        view.runUrl(WebView(app), "http://m.shop.example/")
        view.runUrl(WebView(app), "http://m.shop.example/")
        assertEquals(listOf("http://screen.prd.adplatform.example/beacon"), ad.clickBeacons)
    }

    @Test
    fun initFromManifestKeyBuildsOneInstance() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val first = SKPAdBenefit.init(app, SKPAdBenefitConfig.Builder(app).build())
        assertTrue(SKPAdBenefit.isInitialized())
        assertSame(first, SKPAdBenefit.init(app, SKPAdBenefitConfig.Builder(app).build()))
    }
}
