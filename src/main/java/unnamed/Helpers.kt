package unnamed

import android.content.Context
import android.graphics.Color
import android.view.View
import androidx.fragment.app.Fragment
import org.json.JSONArray
import org.json.JSONObject
import java.text.DecimalFormat

/** Prices as "12,345", sizes of the screen and JSON arrays as lists. */
object CountFormatter {
    private val PRICE = DecimalFormat("#,###")

    @JvmStatic
    fun format(value: Long): String = PRICE.format(value)

    /** A number text as a price text; text that is no number is null. */
    @JvmStatic
    fun format(value: String?): String? = value?.trim()?.toLongOrNull()?.let { format(it) }

    @JvmStatic
    fun format(array: JSONArray): List<JSONObject> = array.toJsonObjectList()

    @JvmStatic
    fun arrayToList(array: JSONArray?): List<JSONObject> = array?.toJsonObjectList().orEmpty()

    @JvmStatic
    fun asIterable(array: JSONArray): Iterable<JSONObject> = array.toIterable()

    /** The array's texts, in order. */
    @JvmStatic
    fun toStringList(array: JSONArray): List<String> = (0 until array.length()).map { array.optString(it) }

    @JvmStatic
    fun dpToPx(view: View, dp: Int): Int = view.dpToPx(dp)

    @JvmStatic
    fun density(context: Context): Int = context.getDpUnit()

    @JvmStatic
    fun getDpUnit(context: Context): Int = context.getDpUnit()

    /** One dp in whole pixels. */
    @JvmStatic
    fun unitSize(context: Context): Int = context.getDpUnit()

    @JvmStatic
    fun getGridUnit(context: Context): Int = unitSize(context)

    /** Pixels per dp of the fragment's screen; ContentWidthHelper caps a sheet at the screen less 80 dp with it. */
    @JvmStatic
    fun getDensity(fragment: Fragment): Float = fragment.resources.displayMetrics.density

    /** The fragment's screen height in dp, the most a bottom sheet may take. */
    @JvmStatic
    fun getPeekHeight(fragment: Fragment): Float = fragment.screenHeight.dp

    @JvmStatic
    fun getSheetHeight(view: View): Float = view.resources.displayMetrics.let { it.heightPixels / it.density }

    @JvmStatic
    fun parseColorOrDefault(color: String?, defaultColor: String): Int = ColorParser.parse(color, defaultColor)
}

/** Colors given as "#RRGGBB" text. */
object ColorParser {
    /** The color, or the default color when the text is empty or no color. */
    @JvmStatic
    fun parse(color: String?, defaultColor: String): Int =
        runCatching { Color.parseColor(color) }.getOrElse { Color.parseColor(defaultColor) }
}

object DipToPixel {
    @JvmStatic
    fun oneDpToPixel(context: Context): Int = CountFormatter.unitSize(context)

    @JvmStatic
    fun toJsonObjectList(array: JSONArray): List<JSONObject> = array.toJsonObjectList()
}

object JsonArrayUtil {
    @JvmStatic
    fun toJsonObjectList(array: JSONArray): List<JSONObject> = array.toJsonObjectList()
}

object JSONHelper {
    @JvmStatic
    fun toJsonObjects(array: JSONArray): List<JSONObject> = array.toJsonObjectList()
}
