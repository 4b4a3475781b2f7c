package co.vellezo.offerwall.ui.base.brandlist

import android.view.View
import android.widget.ImageButton

import androidx.recyclerview.widget.RecyclerView

import co.vellezo.offerwall.IdResources

/**
 * 피드 하단 스크롤-투-탑 콘텐츠를 렌더링하는 뷰홀더입니다.
 * @property onClickListener 피드 하단 위로가기 버튼 클릭이벤트
 */
class FooterViewHolder(view: View, private val onClickListener: (() -> Unit)?) : RecyclerView.ViewHolder(view) {

    val footerIcon: ImageButton by lazy {
        itemView.findViewById(IdResources.btn_top)
    }

    /**
     * 맨 위로가기 버튼에 클릭 이벤트 부여
     */
    fun bindClickListener() {
        // Each call replaces the previous listener, so binding again does not stack clicks.
        footerIcon.setOnClickListener {
            invokeClick(it)
        }
    }

    /**
     * 맨 위로가기 버튼의 클릭 이벤트 호출
     * @param view 클릭이 일어난 뷰
     */
    private fun invokeClick(view: View) {
        // Clicks do nothing when no listener was supplied.
        onClickListener?.invoke()
    }
}
