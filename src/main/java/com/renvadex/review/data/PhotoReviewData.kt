package com.renvadex.review.data

import android.graphics.Bitmap

/**
 * The default id is the creation time in milliseconds, so items made in the same millisecond share
 * an id.
 */
data class PhotoReviewData(
    @JvmField val id: Long = System.currentTimeMillis(), // 이미지 id
    @JvmField var bitmap: Bitmap? = null, // bitmap 이미지
    @JvmField val type: Int, // 아이템 타입
    val onItemClick: (PhotoReviewData) -> Unit = ::noopItemClick, // 아이템 클릭
    val onRemoveClick: (PhotoReviewData) -> Unit = ::noopRemoveClick // 삭제 버튼 클릭
){
    @JvmField var label: String? = null // 라벨
    @JvmField var title: String? = null
    @JvmField var description: String? = null // 이미지를 설명해주는 글
    @JvmField var summary: String? = null
    @JvmField var url: String? = null // 이미지 저장 경로
    @JvmField var selected: Boolean = false // 선택 된 이미지
    @JvmField var lastModified: Long = 0L // 마지막으로 편집한 시간

    /**
     * Compares only id and title; bitmap, url, selection and other fields are ignored.
     */
    fun isSameItem(alterItem: PhotoReviewData): Boolean {
        return this.id == alterItem.id && this.title == alterItem.title
    }

    companion object {
        private fun noopItemClick(data: PhotoReviewData) {}
        private fun noopRemoveClick(data: PhotoReviewData) {}
    }
}
