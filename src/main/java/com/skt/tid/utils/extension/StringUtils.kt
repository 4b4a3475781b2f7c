package com.skt.tid.utils.extension

import android.content.Context
import android.util.Base64
import java.net.URLDecoder
import java.net.URLEncoder

/**
 * URL 인코딩/디코딩과 빈 값 확인. 실패하거나 null 이면 입력을 그대로 (null 은 "") 돌려준다.
 */
object StringUtils {
    @JvmStatic
    fun isNotEmpty(value: String?): Boolean = !value.isNullOrEmpty()

    @JvmStatic
    fun encodeUrl(value: String?): String = try {
        URLEncoder.encode(value ?: "", "UTF-8")
    } catch (e: Exception) {
        value ?: ""
    }

    @JvmStatic
    fun decodeUrl(value: String?): String = try {
        URLDecoder.decode(value ?: "", "UTF-8")
    } catch (e: Exception) {
        value ?: ""
    }
}

/**
 * [StringUtils] 와 같으며 현재 시각 문자열을 더한다.
 */
object StringUtils2 {
    @JvmStatic
    fun isNotEmpty(value: String?): Boolean = StringUtils.isNotEmpty(value)

    @JvmStatic
    fun encodeUrl(value: String?): String = StringUtils.encodeUrl(value)

    @JvmStatic
    fun decodeUrl(value: String?): String = StringUtils.decodeUrl(value)

    @JvmStatic
    fun currentTimeMillisString(): String = System.currentTimeMillis().toString()
}

fun isNotEmpty(value: String?): Boolean = StringUtils.isNotEmpty(value)

@JvmName("isNotEmptyString")
fun String?.isNotEmpty(): Boolean = StringUtils.isNotEmpty(this)

fun String?.hasValue(): Boolean = StringUtils.isNotEmpty(this)

fun decodeUrl(value: String?): String = StringUtils.decodeUrl(value)

@JvmName("decodeUrlString")
fun String?.decodeUrl(): String = StringUtils.decodeUrl(this)

fun String.urlEncode(): String = StringUtils.encodeUrl(this)

fun String.decodeBase64(): String = String(Base64.decode(this, Base64.DEFAULT), Charsets.UTF_8)

/**
 * 광고 ID (UUID 형식, 0 으로만 된 값 제외) 인지 확인
 */
fun isAdid(deviceId: String?): Boolean =
    deviceId != null && deviceId != "00000000-0000-0000-0000-000000000000" &&
        deviceId.matches(Regex("[0-9a-fA-F]{8}-[0-9a-fA-F]{4}-[0-9a-fA-F]{4}-[0-9a-fA-F]{4}-[0-9a-fA-F]{12}"))

/**
 * 로그인 결과를 받는 redirect uri
 */
fun Context.redirectUrl(): String = buildCallbackUri()
