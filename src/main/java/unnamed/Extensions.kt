package unnamed

import android.content.Context
import android.content.res.Resources
import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import org.json.JSONArray
import org.json.JSONObject
import kotlin.math.roundToInt

// Shared Kotlin helpers of the app's screens: sizes, screen height and JSON arrays.

/** Pixels per dp of the view's screen. */
val View.density: Float
    get() = resources.displayMetrics.density

/** A dp value as whole pixels of the device screen. */
fun Int.toPx(): Int = (this * Resources.getSystem().displayMetrics.density).roundToInt()

fun View.dpToPx(dp: Int): Int = (dp * density).roundToInt()

fun Fragment.dpToPx(dp: Int): Int = (dp * resources.displayMetrics.density).roundToInt()

/** Whole pixels per dp (the density, truncated). */
fun Context.getDpUnit(): Int = resources.displayMetrics.density.toInt()

/** A size in dp, turned into pixels of the device screen when it is used. */
class DpSize(val dp: Float) {
    fun toPixels(): Int = (dp * Resources.getSystem().displayMetrics.density).roundToInt()
}

/** The height of the fragment's screen, in dp. */
val Fragment.screenHeight: DpSize
    get() = resources.displayMetrics.let { DpSize(it.heightPixels / it.density) }

/** The height the view takes when the block has bound it and it is measured at its parent's width. */
fun <V : View> V.measureHeight(bind: (V) -> Unit): Int {
    bind(this)
    val width = (parent as? View)?.width ?: 0
    val widthSpec = if (width > 0) View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY)
    else View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
    measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
    return measuredHeight
}

/** Calls the block for this view and each parent up to (not with) the root, e.g. to add up their tops. */
fun View.closestView(root: View, block: (View) -> Unit) {
    var view: View? = this
    while (view != null && view !== root) {
        block(view)
        view = view.parent as? View
    }
}

/** The array's objects, in order; entries that are not objects fail the cast. */
fun JSONArray.toJsonObjectList(): List<JSONObject> = (0 until length()).map { get(it) as JSONObject }

fun JSONArray.toJSONObjectList(): List<JSONObject> = toJsonObjectList()

fun JSONArray.toIterable(): Iterable<JSONObject> = toJsonObjectList()

/** A pager that keeps its neighbour pages laid out. */
fun ViewPager2.initPager() {
    offscreenPageLimit = 1
}
