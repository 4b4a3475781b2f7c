package util

import com.google.gson.Gson
import com.skt.tid.common.data.ErrorList
import java.net.Inet4Address
import java.net.NetworkInterface
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Reads stored error-log rows back and gives the fields sent with them (client IP, send time). */
object ErrorDataUtil {
    /** A stored row's JSON text as an ErrorList, or null when it can't be read. */
    @JvmStatic
    fun toErrorList(json: String?): ErrorList? = try {
        Gson().fromJson(json, ErrorList::class.java)
    } catch (e: Exception) {
        null
    }

    /** This device's IPv4 address (the client IP of a send), or null when it has none. */
    @JvmStatic
    fun getSerial(): String? = try {
        NetworkInterface.getNetworkInterfaces()?.toList().orEmpty()
            .flatMap { it.inetAddresses.toList() }
            .firstOrNull { it is Inet4Address && !it.isLoopbackAddress }?.hostAddress
    } catch (e: Exception) {
        null
    }

    /** The time of a send. */
    @JvmStatic
    fun getModel(): String = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(Date())
}
