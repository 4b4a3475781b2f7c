package co.vellezo.offerwall.data

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName
import java.lang.reflect.Type

/**
 * Reads an enum of the server by its @SerializedName (or name); an unknown or missing value gives
 * the fallback instead of null.
 */
internal open class EnumDeserializer<T : Enum<T>>(private val type: Class<T>, private val fallback: T) : JsonDeserializer<T> {
    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): T {
        val value = try { json?.asString } catch (e: Exception) { null }
        return type.enumConstants.firstOrNull { constant ->
            val name = type.getField(constant.name).getAnnotation(SerializedName::class.java)?.value ?: constant.name
            name.equals(value, ignoreCase = true)
        } ?: fallback
    }
}

internal class BannerDisplayTypeDeserializer : EnumDeserializer<BannerDisplayType>(BannerDisplayType::class.java, BannerDisplayType.NONE)

internal class PopupDisplayTypeDeserializer : EnumDeserializer<PopupDisplayType>(PopupDisplayType::class.java, PopupDisplayType.NONE)

internal class LandingTypeDeserializer : EnumDeserializer<LandingType>(LandingType::class.java, LandingType.EXTERNAL)

internal class VideoOrientationDeserializer : EnumDeserializer<VideoOrientation>(VideoOrientation::class.java, VideoOrientation.LANDSCAPE)
