package com.renvadex.manager

import android.content.Context
import android.os.Environment
import android.os.StatFs
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.renvadex.ViewIds
import com.renvadex.intro.BottomCropImageView
import com.renvadex.util.AppLog
import com.renvadex.util.FileUtil
import org.json.JSONObject
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 시즌 인트로 스플래시 이미지를 다운로드하고 적용하는 매니저.
 *
 * ## 동작 개요
 * 1. [downloadSplashImages]: preload JSON의 `intro_v995` 섹션을 파싱해 유효기간이 남은
 *    시즌 이미지를 `filesDir/splash/` 에 다운로드한다.
 * 2. [setSeasonalImage]: 저장된 이미지 중 현재 날짜 범위에 해당하는 파일을 찾아
 *    인트로 ImageView 에 적용하고, 로고 표시 여부를 결정한다.
 *
 * ## 파일명 규칙
 * `{startDate}to{endDate}to{showLogo}to{splashDurationType}to{isAdvertisement}{ext}`
 */
class SplashManager private constructor() {

    /**
     * 스플래시 노출 시간 유형.
     *
     * @param duration 노출 시간(ms)
     */
    enum class SplashDurationType(val duration: Int) {
        /**
         * Durations are in milliseconds.
         */
        NONE(0),
        SHORT(1000),
        LONG(1500);

        companion object {
            /** 이름으로 [SplashDurationType] 을 조회한다. 일치하는 값이 없으면 `null` 을 반환한다. */
            fun fromName(name: String): SplashDurationType? =
                entries.find { it.name == name }
        }
    }

    companion object {
        /** 스플래시 이미지가 저장되는 디렉터리 절대 경로를 반환한다. */
        fun getSplashDirectory(context: Context): String =
            "${context.filesDir.absolutePath}/splash"

        /**
         * 시즌 이미지 파일명을 생성한다.
         *
         * 형식: `{startDate}to{endDate}to{showLogo}to{splashDurationType}to{isAdvertisement}{ext}`
         */
        fun buildFileName(
            startDate: String,
            endDate: String,
            showLogo: Boolean,
            splashDurationType: String,
            isAdvertisement: Boolean,
            ext: String
        ) = "${startDate}to${endDate}to${showLogo}to${splashDurationType}to${isAdvertisement}${ext}"

        /** 스플래시 디렉터리 경로와 파일명을 합쳐 전체 경로를 반환한다. */
        fun buildFilePath(context: Context, fileName: String) =
            "${getSplashDirectory(context)}/$fileName"

        /**
         * 사용 가능한 내부 메모리 크기(byte)를 반환한다.
         * 디스크 여유 공간이 1MB 미만이면 이미지 다운로드를 생략한다.
         */
        fun getAvailableInternalMemory(): Long {
            return try {
                val startTimestamp = System.currentTimeMillis()

                val path = Environment.getDataDirectory()
                val stat = StatFs(path.path)

                // StatFs.availableBytes does not exist before API 18, so older platforms fall back
                // to blockSize × availableBlocks.
                val value = try {
                    stat.availableBytes
                } catch (e: NoSuchMethodError) {
                    AppLog.error(TAG, e.message)
                    val blockSize = stat.blockSize.toLong()
                    val availableBlocks = stat.availableBlocks.toLong()
                    blockSize * availableBlocks
                }

                val timeGap = System.currentTimeMillis() - startTimestamp
                AppLog.debug(TAG, "getAvailableInternalMemorySize = $value takes $timeGap ms")
                return value
            } catch (exception: Exception) {
                AppLog.logException(TAG, exception)
                // A result of 0 makes every download check fail, so no image is downloaded.
                0
            }
        }

        private const val TAG = "SplashManager"

        @Volatile
        private var instance: SplashManager? = null

        @JvmStatic
        fun getSharedInstance(): SplashManager =
            instance ?: synchronized(this) { instance ?: SplashManager().also { instance = it } }
    }

    /**
     * Locale.US keeps date parsing independent of the device locale. Times are read in the
     * device's default time zone.
     */
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
    /**
     * Stays at SHORT (1000 ms) until a seasonal file with a complete name sets it.
     */
    var durationMs: Int = SplashDurationType.SHORT.duration
        private set
    var advertisement: Boolean = false
        private set

    /**
     * preload JSON 의 `intro_v995` 섹션을 파싱해 시즌 스플래시 이미지를 다운로드한다.
     *
     * - 유효기간(`endDate`)이 지난 항목은 다운로드하지 않는다.
     * - 디스크 여유 공간이 1MB 미만이면 새 이미지를 다운로드하지 않는다.
     * - 스플래시 디렉터리에서 이번 목록에 없는 파일을 삭제한다.
     *
     * @param context   Application 또는 Activity context
     * @param jsonObject preload API 응답 JSON. null 이면 아무 작업도 하지 않는다.
     */
    fun downloadSplashImages(context: Context, jsonObject: JSONObject?) {
        if (jsonObject == null) {
            AppLog.debug(TAG, "initSplashImages: preload jsonObject is null → skip")
            return
        }
        val intro995 = jsonObject.optJSONArray("intro_v995")
        if (intro995 == null) {
            AppLog.debug(TAG, "initSplashImages: 'intro_v995' node is missing → skip")
            return
        }
        AppLog.debug(TAG, "initSplashImages: 'intro_v995' entries=${intro995.length()}")
        val dir = File(getSplashDirectory(context))
        // Existence is checked again after mkdirs, because mkdirs returns false when the directory
        // appears before it runs.
        val dirReady = dir.exists() && dir.isDirectory || dir.mkdirs() || dir.exists() && dir.isDirectory
        if (!dirReady) {
            AppLog.error(TAG, "initSplashImages: failed to create splash directory=${dir.absolutePath}")
            return
        }
        val currentDate = Date()
        val validImageNameList = HashSet<String>()

        for (index in 0 until intro995.length()) {
            try {
                val intro995Node: JSONObject = intro995.optJSONObject(index) ?: continue
                // A missing or malformed field throws. The throw is caught per entry, so the other
                // entries still run.
                val endTime = dateFormat.parse(intro995Node.getString("endDate")) ?: continue

                // An entry whose end time is now or earlier is not added to validImageNameList, so
                // its file is deleted below.
                if (!endTime.after(currentDate)) {
                    continue
                }

                val url = intro995Node.getString("image")
                // Only ".gif" is kept. Any other URL is stored with a ".png" name.
                val ext: String = when {
                    url.endsWith(".gif") -> ".gif"
                    else -> ".png"
                }

                val startDate = intro995Node.getString("startDate")
                val endDate = intro995Node.getString("endDate")
                val showLogo = intro995Node.getBoolean("showLogo")
                val splashDurationType = intro995Node.getString("splashDurationType")
                val isAdvertisement = intro995Node.getBoolean("isAdvertisement")

                // setSeasonalImage splits this name on "to". The date strings and duration name
                // must not contain "to", or the tokens shift.
                val fileName = buildFileName(
                    startDate, endDate, showLogo, splashDurationType, isAdvertisement, ext)

                val filePath = buildFilePath(context, fileName)
                // The name is recorded before the space check, so an existing file survives even
                // when this download is skipped or fails.
                validImageNameList.add(fileName)

                // 1,000,000 bytes; a download needs strictly more than this free.
                val minimumSize = 1000 * 1000
                val availableMem = getAvailableInternalMemory()
                if(availableMem > minimumSize) {
                    FileUtil.downloadImage(filePath, url)
                }
            } catch (exception: Exception) {
                AppLog.errorWithThrowable(TAG, "Fail to download splash image of index $index", exception)
            }
        }

        // Deletes every file not named in this response. A response with no valid entries clears
        // the whole directory.
        dir.listFiles { _, it ->
            (it !in validImageNameList)
        }?.forEach { file ->
            file.delete()
            AppLog.error(TAG, "Removed expired file: ${file.name}")
        }

    }

    /**
     * 현재 날짜에 맞는 시즌 스플래시 이미지를 `introImage` 에 적용한다.
     *
     * 동작 순서:
     * 1. [getSplashDirectory] 경로를 조회하고, 디렉터리가 없으면 로고만 표시하고 종료.
     * 2. 저장된 파일 중 현재 날짜가 유효기간 범위 안인 파일을 검색.
     * 3. 유효한 파일의 이름에서 로고 표시 여부, 노출 시간, 광고 여부를 파싱해 [logoView] 가시성을 결정.
     * 4. 이미지 파일을 Glide 로 [introImage] 에 로딩.
     *
     * @param context   Glide 컨텍스트로 사용되는 Context
     * @param introImage 스플래시 배경 이미지 뷰
     * @param logoView  로고 오버레이 뷰
     * @return 이미지를 로딩했으면 `true`, 아니면 `false`
     */
    fun setSeasonalImage(context: Context, introImage: BottomCropImageView, logoView: ImageView): Boolean {
        try {
            AppLog.debug(TAG, "setSeasonalImageIfNeeded: enter, dir=${getSplashDirectory(context)}")
            // The logo is requested by default and is turned off only by a file whose name is
            // fully parsed.
            logoView.setTag(ViewIds.tag_splash_show_logo_requested, true)

            val splashDir = File(getSplashDirectory(context))
            if (!splashDir.exists() || !splashDir.isDirectory) {
                AppLog.debug(
                    TAG, "setSeasonalImageIfNeeded: splash directory not exists → skip (logo only)")
                return false
            }

            val now = Date()
            // Only .png and .gif names are considered. A name whose dates cannot be parsed is
            // logged and excluded.
            val inSeasonFiles = splashDir.listFiles { _, name ->
                if (name.endsWith(".png") || name.endsWith(".gif")) {
                    try {
                        val tokens = name
                            .replace(".png", "")
                            .replace(".gif", "")
                            .split("to")
                        if (tokens.size >= 2) {
                            val startDate = dateFormat.parse(tokens[0])
                            val endDate: Date? = dateFormat.parse(tokens[1])
                            // Both ends of the period are inclusive.
                            val isInPeriod = now >= startDate && now <= endDate!!
                            AppLog.debug(
                                TAG,
                                "setSeasonalImageIfNeeded: candidate=$name, startDate=${tokens[0]}, endDate=${tokens[1]}, inPeriod=$isInPeriod")
                            return@listFiles isInPeriod
                        }
                    } catch (e: Exception) {
                        AppLog.errorWithThrowable(TAG, "Wrong splash image name: $name",
                                                  e)
                    }
                }
                return@listFiles false
            }
            if (inSeasonFiles == null || inSeasonFiles.isEmpty()) {
                AppLog.debug(TAG, "setSeasonalImageIfNeeded: no in-period splash file → logo only")
                return false
            }
            // The last entry returned by listFiles is used; File.listFiles does not guarantee any
            // order.
            val uiSplashImageFile = inSeasonFiles[inSeasonFiles.size - 1]
            AppLog.debug(
                TAG,
                "setSeasonalImageIfNeeded: selected file=${uiSplashImageFile.name}, size=${uiSplashImageFile.length()} bytes (of ${inSeasonFiles.size} candidate(s))")

            // 파일명 토큰 파싱
            val splashNameTokens = uiSplashImageFile.name
                .replace(".png", "")
                .replace(".gif", "")
                .split("to")
            val showLogo: Boolean
            val splashDurationType: String

            // With fewer than 5 tokens, logo, duration and advertisement keep their previous
            // values, but the image is still loaded.
            if (splashNameTokens.size >= 5) {
                showLogo = "true" == splashNameTokens[2]
                splashDurationType = splashNameTokens[3]
                advertisement = "true" == splashNameTokens[4]

                val durationType = SplashDurationType.fromName(splashDurationType)
                // An unknown name counts as NONE, and the result is at least SHORT: NONE and SHORT
                // give 1000 ms, LONG gives 1500 ms.
                durationMs = maxOf((durationType ?: SplashDurationType.NONE).duration, SplashDurationType.SHORT.duration)

                logoView.visibility = if (showLogo) View.VISIBLE else View.GONE
                logoView.setTag(ViewIds.tag_splash_show_logo_requested, showLogo)
                AppLog.debug(
                    TAG,
                    "splashXy: setSeasonalImageIfNeeded applied showLogo=$showLogo (logo visibility=${if (showLogo) "VISIBLE" else "GONE"}), splashDurationType=$splashDurationType → durationMS=$durationMs, isAdvertisement=$advertisement")
            } else {
                AppLog.error(
                    TAG,
                    "setSeasonalImageIfNeeded: unexpected filename tokens=${splashNameTokens.size}, name=${uiSplashImageFile.name}")
            }

            // The file can be deleted between listing and loading.
            if (uiSplashImageFile.exists()) {
                introImage.visibility = View.VISIBLE
                val request = Glide.with(context).asDrawable().load(uiSplashImageFile)
                request.into(introImage)
                AppLog.debug(
                    TAG,
                    "splashXy: setSeasonalImageIfNeeded intro_image VISIBLE, Glide load requested (name=${uiSplashImageFile.name})")
                return true
            }
        } catch (e: Exception) {
            AppLog.errorWithThrowable(TAG, "Fail to get splash image.", e)
        }
        return false
    }
}
