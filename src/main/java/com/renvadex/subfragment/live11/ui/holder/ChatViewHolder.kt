/*
 * Shows one chat line as "user  message" in a RecyclerView. bind stores the Chat, builds a
 * spannable where the user name gets its own color and the message is bold with its own color,
 * then fits the text to the screen width minus 96dp. Any failure while binding is logged rather
 * than thrown. Row clicks reach the listener only after bindClickListener has been called.
 */
package com.renvadex.subfragment.live11.ui.holder

import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.renvadex.LayoutIds
import com.renvadex.ViewIds
import com.renvadex.cell.PuiUtil
import com.renvadex.global.util.ScreenInfo
import com.renvadex.subfragment.live11.models.Chat
import com.renvadex.subfragment.live11.ui.listener.Live11ActionListener
import com.renvadex.util.AppLog
import com.renvadex.util.DisplayUtil

class ChatViewHolder(val parent: ViewGroup,
                     private val listener: Live11ActionListener?,
                     private val context: Context = parent.context)
    : RecyclerView.ViewHolder(LayoutInflater
        .from(parent.context)
        .inflate(LayoutIds.layout_live11_chat, parent, false)) {

    companion object

    private lateinit var itemData: Chat

    /**
     * The search starts at user.length, so a copy of the message inside the user name is skipped:
     * user "Kim" and message "hi" give "Kim  hi", where the search from 3 finds 5 and styles 5..7.
     * "#ffffff" is passed as the fallback color.
     */
    fun applyMessageStyle(mSpanBldr: SpannableStringBuilder, text: String) {
        val start = text.indexOf(getChat().message, getChat().user.length, false)
        mSpanBldr.setSpan(StyleSpan(Typeface.BOLD), start, start + getChat().message.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        mSpanBldr.setSpan(ForegroundColorSpan(DisplayUtil.parseColorOrDefault(getChat().messageColor, "#ffffff")),
            start, start + getChat().message.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
    }

    /**
     * Colors characters 0 to user.length, with "#f4f4f4" passed as the fallback color.
     */
    fun applyUserStyle(mSpanBldr: SpannableStringBuilder) {
        mSpanBldr.setSpan(ForegroundColorSpan(DisplayUtil.parseColorOrDefault(getChat().userColor, "#f4f4f4")),
            0, getChat().user.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
    }

    fun bind(chat: Chat, position: Int) {
        // If anything fails, the TextView keeps its previous text and the exception is only
        // logged.
        try {
            // Must run first, because both style methods read the chat through getChat and would
            // otherwise hit an uninitialized lateinit.
            setChat(chat)
            val text = "${chat.user}  ${chat.message}"
            val sp = SpannableStringBuilder(text)
            applyUserStyle(sp)
            applyMessageStyle(sp, text)
            val view = itemView.findViewById<TextView>(ViewIds.message)
            view.text = sp
            DisplayUtil.fitTextWidth(textView = view, maxWidth = ScreenInfo.shared().widthPx -
                    PuiUtil.dpToPx(96))
        } catch (x: Exception) {
            AppLog.logException("ChatViewHolder", x)
        }
    }

    /**
     * With a null listener, clicks do nothing.
     */
    fun bindClickListener() {
        itemView.setOnClickListener {
            listener?.onAction()
        }
    }

    fun setChat(chat: Chat) {
        this.itemData = chat
    }

    fun getChat() = this.itemData
}
