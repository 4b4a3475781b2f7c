/*
 * Keeps one shared, in-memory list of sticker bitmaps, filled either from image files in the
 * downloaded sticker directory (named by PhotoReviewJson) or from the images bundled under the
 * "sticker" assets folder. loadStickers tries the downloaded files first and switches to the
 * assets when any precondition fails or the loaded count differs from the expected one. Both
 * loaders clear the list before adding, so it holds one source at a time.
 */
package com.renvadex.review.photo

import android.content.Context
import android.graphics.BitmapFactory
import android.widget.Toast
import com.renvadex.review.ReviewLogger
import com.renvadex.review.data.PhotoReviewStickerData
import com.renvadex.review.util.PhotoReviewUtils
import java.io.File

object PhotoStickerManager {
    /**
     * The live list itself, not a copy, so callers see later clears and reloads.
     */
    val stickers: ArrayList<PhotoReviewStickerData> = ArrayList()

    fun loadStickers(context: Context){

        try {
            // Paths are built by plain string concatenation, so the directory value is expected to
            // end with a separator.
            val stickerFile = File(PhotoReviewUtils.getStickerDirectory() + "sticker_info.json")
            val stickerDirFile = File(PhotoReviewUtils.getStickerDirectory())

            // All three must hold to try the downloaded set; otherwise the bundled assets load
            // straight away.
            if (stickerFile.exists() && stickerDirFile.exists() && PhotoReviewJson.stickerCount > 0) {
                stickers.clear()

                var loadCount = 0

                // A failure in this inner block stops the loop and keeps the entries added so far;
                // the count check below then decides whether to switch to assets.
                try {
                    for (stickerName in PhotoReviewJson.stickerNames) {
                        val stickerPath = PhotoReviewUtils.getStickerDirectory() + stickerName
                        val resId = File(stickerPath)

                        // Missing files are skipped rather than failing, which is what makes
                        // loadCount fall short of the expected count.
                        if (!resId.exists()) continue

                        val bitmap = BitmapFactory.decodeFile(resId.path)
                        // Downloaded stickers carry their absolute file path; asset stickers get
                        // an empty one.
                        val stickerData =
                            PhotoReviewStickerData(bitmap, resId.absolutePath, false)
                        stickers.add(stickerData)
                        loadCount++
                    }
                } catch (e: Exception) {
                    ReviewLogger.helper.requireError("PhotoReviewImageEffectManager", e)
                }

                // Fall back to the bundled stickers when some downloaded ones are missing
                if (loadCount != PhotoReviewJson.stickerCount) {
                    // For example, stickerCount 5 with 4 files present gives loadCount 4; this
                    // call then clears those 4 before loading the assets.
                    loadStickersFromAssets(context)
                }
            } else {
                loadStickersFromAssets(context)
            }
        } catch (e: Exception) {
            ReviewLogger.helper.requireError("PhotoReviewImageEffectManager", e)
            // Any exception reaching this outer handler is logged and the user sees a short toast.
            Toast.makeText(context, "메모리가 부족하여 스티커를 추가할 수 없습니다.", Toast.LENGTH_SHORT).show()
        }
    }

    fun deselectAll(){
        try {
            if(stickers.isNotEmpty()){
                for(i in stickers.indices){
                    // Only the selection flag changes; the entries and their order stay as loaded.
                    stickers[i].setSelected(false)
                }
            }
        }catch (e : Exception){
            ReviewLogger.helper.requireError("PhotoReviewImageEffectManager", e)
        }
    }

    fun loadStickersFromAssets(context: Context) {
        // Clearing first means a failure below leaves only the assets read before it.
        stickers.clear()


        try {
            val fileList =
                context.assets.list("sticker")

            if (fileList != null) {
                // Sorting by the numeric part puts sticker2 before sticker10, which plain string
                // order would reverse; a name with no digits makes toInt throw, the catch logs it,
                // and the list stays empty.
                fileList.sortWith(Comparator { name1: String, name2: String ->
                    compareByNumber(
                        name1,
                        name2
                    )
                })

                for (fileName in fileList) {
                    val stream = context.assets.open("sticker/$fileName")
                    val bitmap = BitmapFactory.decodeStream(stream)
                    stickers.add(PhotoReviewStickerData(bitmap, "", false))
                }
            }
        } catch (e: Exception) {
            ReviewLogger.helper.requireError("PhotoReviewImageEffectManager", e)
        }
    }

    // Orders file names by the number formed from their digits
    private fun compareByNumber(path1: String, path2: String): Int {
        // For example "st1_2.png" becomes "12" and then 12, so names with the same digits compare
        // as equal.
        val number1 = path1.replace("\\D+".toRegex(), "").toInt()
        val number2 = path2.replace("\\D+".toRegex(), "").toInt()

        return number1.compareTo(number2)
    }
}
