package com.renvadex.review.data

import android.graphics.Bitmap

/**
 * The default id is the creation time in milliseconds, so items made in the same millisecond share
 * an id.
 */
data class PhotoReviewData(
    val id: Long = System.currentTimeMillis(), // 이미지 id
    var bitmap: Bitmap? = null, // bitmap 이미지
    val type: Int, // 아이템 타입
    val onItemClick: (PhotoReviewData) -> Unit = ::noopItemClick, // 아이템 클릭
    val onRemoveClick: (PhotoReviewData) -> Unit = ::noopRemoveClick // 삭제 버튼 클릭
){
    var label: String? = null // 라벨
    var title: String? = null
    var description: String? = null // 이미지를 설명해주는 글
    var summary: String? = null
    var url: String? = null // 이미지 저장 경로
    var selected: Boolean = false // 선택 된 이미지
    var lastModified: Long = 0L // 마지막으로 편집한 시간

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
