/*
 * Holds one shared list of sticker bitmaps. loadStickers fills it from files in the storage base
 * path named by the session. It falls back to the bundled sticker assets when the info file or
 * directory is missing, when the session count is not positive, or when the number of files found
 * differs from that count. getStickers returns the live list, and disableStickers clears every
 * item's selected flag.
 */
package com.renvadex.review.photo

import android.content.Context
import android.graphics.BitmapFactory
import android.widget.Toast
import com.renvadex.review.ReviewLogger
import com.renvadex.review.data.StickerItem
import com.renvadex.review.util.StorageUtils
import java.io.File

object PhotoReviewStickerManager {
    /**
     * Each load path clears this list before adding, so a reload replaces the previous stickers
     * rather than appending to them.
     */
    private val stickers = arrayListOf<StickerItem>()

    @JvmStatic
    fun getStickers(): ArrayList<StickerItem> {
        // Returns the backing list itself, so a caller's changes alter the shared state.
        return stickers
    }

    @JvmStatic
    fun loadStickers(context: Context) {
        try {
            val stickerInfoFile = File(StorageUtils.basePath() + "sticker_info.json")
            val stickerDir = File(StorageUtils.basePath())
            if (stickerInfoFile.exists() && stickerDir.exists() && PhotoReviewSession.stickerCount() > 0) {
                stickers.clear()
                // Counts only files that exist; e.g. a session count of 3 with one file missing
                // gives i = 2, so the check below swaps in the assets.
                var i = 0
                try {
                    val iterator = PhotoReviewSession.stickerFileNames().iterator()
                    while (iterator.hasNext()) {
                        val stickerFile = File(StorageUtils.basePath() + iterator.next())
                        if (stickerFile.exists()) {
                            stickers.add(StickerItem(BitmapFactory.decodeFile(stickerFile.path), stickerFile.absolutePath, false))
                            i++
                        }
                    }
                } catch (e: Exception) {
                    // Catching here, inside the outer try, lets the count check still run after a
                    // partial load.
                    ReviewLogger.error("PhotoReviewImageEffectManager", e)
                }
                // 불러온 스티커 수가 맞지 않으면 asset 스티커로 대체
                if (i != PhotoReviewSession.stickerCount()) {
                    loadFromAssetSticker(context)
                    return
                }
                return
            }
            loadFromAssetSticker(context)
        } catch (e2: Exception) {
            ReviewLogger.error("PhotoReviewImageEffectManager", e2)
            Toast.makeText(context, "메모리가 부족하여 스티커를 추가할 수 없습니다.", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Asset stickers get an empty path, unlike file stickers, which keep their absolute path.
     */
    private fun loadFromAssetSticker(context: Context) {
        stickers.clear()
        try {
            val list = context.assets.list("sticker")
            if (list != null) {
                // 파일명에 포함된 숫자 순으로 정렬
                list.sortWith { o1: String?, o2: String? ->
                    Integer.parseInt(
                        o1!!.replace("\\D+".toRegex(), "")
                    ).compareTo(
                        Integer.parseInt(
                            o2!!.replace("\\D+".toRegex(), "")
                        )
                    )
                }
                // Items follow the sorted order, e.g. st2.png before st10.png; a name with no
                // digits makes parseInt throw, and the catch then leaves the list empty.
                for (str in list) {
                    stickers.add(
                        StickerItem(
                            BitmapFactory.decodeStream(context.assets.open("sticker/" + str)),
                            "",
                            false
                        )
                    )
                }
            }
        } catch (e: Exception) {
            ReviewLogger.error("PhotoReviewImageEffectManager", e)
        }
    }

    @JvmStatic
    fun disableStickers() {
        try {
            if (stickers.isNotEmpty()) {
                val size = stickers.size
                var i = 0
                while (i < size) {
                    stickers[i].setSelected(false)
                    i++
                }
            }
        } catch (e: Exception) {
            ReviewLogger.error("PhotoReviewImageEffectManager", e)
        }
    }
}
