/*
 * Manages bitmap sticker views placed in a FrameLayout and renders that container into a bitmap.
 * addSticker creates a StickerView, adds it to the container and the list, and wires its selection
 * callback to selectSticker, which shows controls only on the tapped sticker. captureBitmap and
 * saveCapturedBitmap both hide every sticker's controls before drawing the container through
 * drawViewToBitmap, so the controls are not drawn into the output. On success captureBitmap then
 * removes all stickers, while saveCapturedBitmap writes a JPEG and shows the selected sticker's
 * controls again.
 */
package com.renvadex.review.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.view.View
import android.widget.FrameLayout
import com.renvadex.review.ReviewLogger
import java.io.FileOutputStream
import java.io.IOException

class StickerManager(
    private val context: Context,
    private val container: FrameLayout,
) {

    /**
     * Incremented on each add and used as the new sticker's viewIndex, so the first sticker gets
     * 1; reset to 0 when all stickers are removed.
     */
    private var counter = 0
    private val stickers = mutableListOf<StickerView>()
    /**
     * Set to the newest sticker's index by addSticker; saveCapturedBitmap shows controls again on
     * the sticker with this index.
     */
    private var selectedIndex = 0
    var capturedBitmap: Bitmap? = null
        private set

    // 스티커 추가
    fun addSticker(bitmap: Bitmap?) {
        try {
            counter++
            stickers.forEach { it.setControlItemsHidden(true) }
            selectedIndex = counter

            val stickerView = StickerView(context, viewIndex = counter).apply {
                setImageBitmap(bitmap)
            }

            container.addView(stickerView)
            stickerView.setItemSelectListener(object : StickerView.OnItemSelectedListener {
                override fun onItemSelected(index: Int) {
                    try {
                        selectSticker(index) // 선택되면 콜백
                    } catch (e: Exception) {
                        ReviewLogger.requireError("StickerUtil", e)
                    }
                }
            })
            stickers.add(stickerView)
        } catch (e: Exception) {
            ReviewLogger.requireError("StickerUtil",e)
        }

    }

    // 모든 스티커 제거
    fun removeAllStickers() {
        counter = 0
        selectedIndex = 0

        for (i in 0 until stickers.size) {
            stickers[i].removeFromParent()
        }

        stickers.clear()
    }

    // 특정 스티커 선택
    private fun selectSticker(index: Int) {
        try {
            stickers.forEach {
                if (it.viewIndex == index) {
                    it.setControlItemsHidden(false)
                } else {
                    it.setControlItemsHidden(true)
                }
            }
        } catch (e: Exception) {
            ReviewLogger.requireError("StickerUtil", e)
        }
    }

    // 이미지 캡처
    fun captureBitmap(cropRect: Rect?): Boolean {
        try {
            stickers.forEach { it.setControlItemsHidden(true) }
            // On a null bitmap the stickers stay in place with their controls hidden and false is
            // returned; on success they are all removed.
            capturedBitmap = drawViewToBitmap(container, cropRect)
            if (capturedBitmap == null) return false
            removeAllStickers()
            return true
        } catch (e: Exception) {
            ReviewLogger.requireError("StickerUtil",e)
        }
        return false
    }

    // 파일로 저장
    fun saveCapturedBitmap(filePath: String, cropRect: Rect?): Result<String> {
        return try {
            stickers.forEach { it.setControlItemsHidden(true) }
            capturedBitmap = drawViewToBitmap(container, cropRect)

            val result = try {
                // A missing bitmap is sent into the IOException branch, which gives the
                // save-failure message.
                if (capturedBitmap == null) throw IOException()
                val fileOut = FileOutputStream(filePath)
                capturedBitmap?.compress(Bitmap.CompressFormat.JPEG, 100, fileOut)
                fileOut.close()
                Result.success(filePath)
            } catch (ex: SecurityException) {
                Result.failure(SecurityException("이미지를 저장하시려면\n저장 공간 접근 권한이 필요합니다."))
            } catch (ex: IOException) {
                Result.failure(IOException("저장에 실패하였습니다."))
            } catch (ex: Exception) {
                ReviewLogger.requireError("StickerUtil",ex)
                Result.failure(Exception("사진을 추가할 수 없습니다.저장공간을 확보해 주세요."))
            }
            // 선택된 스티커 컨트롤 다시 보여주기
            stickers.forEach {
                if (it.viewIndex == selectedIndex) {
                    it.setControlItemsHidden(false)
                }
            }
            result
        } catch (e: Exception) {
            ReviewLogger.requireError("StickerUtil",e)
            Result.failure(Exception("사진을 추가할 수 없습니다.저장공간을 확보해 주세요."))
        }
    }

    // 특정 뷰를 비트맵으로 변환
    private fun drawViewToBitmap(view: View, cropRect: Rect?): Bitmap? {
        return try {
            // Uses the container's current size; a zero width or height makes createBitmap throw,
            // and the method then returns null.
            val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            view.draw(canvas)

            if (cropRect != null) {
                // The crop is one pixel smaller on each axis: a 100x50 rect at (10,20) gives a
                // 99x49 bitmap starting at that point.
                Bitmap.createBitmap(bitmap, cropRect.left, cropRect.top, cropRect.width() - 1, cropRect.height() - 1)
            } else {
                bitmap
            }
        } catch (e: Exception) {
            ReviewLogger.requireError("StickerUtil",e)
            null
        }
    }
}
