package util

import android.content.Context
import com.google.gson.Gson

/** JSON, version and error texts of the login SDK's error log. */
object Utils {
    /** The object as JSON text, or null when it can't be written. */
    @JvmStatic
    fun toJson(value: Any?): String? = try {
        Gson().toJson(value)
    } catch (e: Exception) {
        null
    }

    /** The installed version of the package, or "" when it is not installed. */
    @JvmStatic
    fun versionName(context: Context, packageName: String): String = try {
        context.packageManager.getPackageInfo(packageName, 0).versionName ?: ""
    } catch (e: Exception) {
        ""
    }

    /** The throwable and the first stackDepth lines of its stack. */
    @JvmStatic
    fun errorContent(throwable: Throwable, stackDepth: Int): String =
        (listOf(throwable.toString()) + throwable.stackTrace.take(stackDepth).map { "at $it" }).joinToString("\n")
}
