/*
 * Renders an activity's window into a full-quality PNG for tests and returns the file. Pending
 * main-looper work runs first, so the drawing shows the window after the tasks already posted.
 */
package com.renvadex

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import java.io.File
import org.robolectric.shadows.ShadowLooper

/** Draws an activity's window into a PNG (real Skia drawing under GraphicsMode NATIVE). */
fun screenshot(activity: Activity, name: String): File {
    ShadowLooper.idleMainLooper()
    val root = activity.window.decorView
    // A window that has not been laid out has width or height 0, which createBitmap rejects; that
    // case becomes a 1 by 1 bitmap.
    val bmp = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
    root.draw(Canvas(bmp))
    val dir = File(System.getProperty("app.screenshots.dir", "target/screenshots")).apply { mkdirs() }
    val f = File(dir, "$name.png")
    f.outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
    return f
}
