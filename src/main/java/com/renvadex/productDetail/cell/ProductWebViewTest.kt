/*
 * Lets a tester type a url and load it into the holder's description web view. createCell wires a
 * click on the secondary text to a url dialog and fills that text from the web view's tag. In the
 * dialog, OK loads any non-blank input and copies it into the same text, and Cancel only
 * dismisses.
 */
package com.renvadex.productDetail.cell

import android.app.AlertDialog
import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import com.renvadex.databinding.TwoTextBinding
import com.renvadex.intro.Intro
import com.renvadex.productDetail.adapter.BindingViewHolder
import com.renvadex.productDetail.listener.ItemActionListener
import com.renvadex.productDetail.view.NestedScrollableWebView
import com.renvadex.util.AppLog

/**
 * WebView Content 를 위한 테스트 Cell
 *
 *  - 텍스트를 누르면 url 을 입력 받아 웹뷰에 로드한다.
 *
 */
class ProductWebViewTest {
    companion object {

        private const val  TAG = "ProductWebViewTest"

        /**
         * BindingViewHolder 를 위한 "최초 생성" 작업
         * @param holder                2 string 형태 처리
         * @param onCellClickListener   상호작용 이벤트 리스너
         */
        @JvmStatic
        fun createCell(
            holder: BindingViewHolder,
            onCellClickListener: ItemActionListener?) {

            // Any exception while wiring, such as a failed cast, is logged under TAG instead of
            // being thrown, so binding continues.
            try {

                if (holder.binding is TwoTextBinding) {
                    // Nothing is wired unless the binding is a TwoTextBinding and the delegate
                    // supplies a web view.
                    val rootView = holder.delegate.descriptionWebView

                    rootView?.let { webView ->

                        // 클릭 시 url 입력 다이얼로그 표시
                        (holder.binding as TwoTextBinding).secondaryText.setOnClickListener{
                            showUrlEditDialog(webView, holder, it)
                        }

                        // 입력할 때 참고하도록 표시된 값
                        (holder.binding as TwoTextBinding).secondaryText.text =
                            webView.tag?.toString() ?: ""

                    }
                }

            } catch (ex: Exception) {
                AppLog.logger.logException(TAG, ex)
            }
        }

    private fun showUrlEditDialog(webView: NestedScrollableWebView, holder: BindingViewHolder, it: View)
    {
        webView?.let {
            // The editor starts with the web view's current url, or empty text when there is none,
            // so the tester can edit rather than retype.
            val inputEdit = EditText(Intro.instance).apply {
                val curr = it.url
                setText(curr ?: "")
            }
            AlertDialog.Builder(Intro.instance)
                .setTitle("상품상세 설명 url")
                .setView(inputEdit)
                .setPositiveButton("OK") { dialogInterface, _ ->
                    onUrlConfirmed(inputEdit, holder, it, dialogInterface)
                }
                .setNegativeButton("Cancel") {
                        dialogInterface, _ -> dismissDialog(dialogInterface)
                }.show()
        }
    }

    private fun dismissDialog(dialogInterface: DialogInterface) {
        dialogInterface.dismiss()
    }

    private fun onUrlConfirmed(
        inputEdit: EditText,
        holder: BindingViewHolder,
        it: NestedScrollableWebView,
        dialogInterface: DialogInterface
    ) {
        val newText = inputEdit.text?.toString()
            .orEmpty()
        // Blank or empty input leaves both the label and the loaded page unchanged, but the dialog
        // still closes below.
        if (newText.isNotBlank()) {
            (holder.binding as TwoTextBinding).secondaryText.text = newText
            it.loadUrl(newText)
        }
        dialogInterface.dismiss()
    }

}
}
