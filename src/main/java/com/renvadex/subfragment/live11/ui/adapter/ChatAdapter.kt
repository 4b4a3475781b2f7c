/*
 * Holds chats for a RecyclerView in one list capped at MAX_CHATS, drawn by ChatViewHolder under a
 * single view type. appendChats adds new chats to the end, drops the oldest from the front once
 * past the cap, and sends the matching change notifications.
 */
package com.renvadex.subfragment.live11.ui.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.renvadex.subfragment.live11.models.Chat
import com.renvadex.subfragment.live11.ui.holder.ChatViewHolder
import com.renvadex.subfragment.live11.ui.listener.Live11ActionListener

class ChatAdapter(
    private val listener: Live11ActionListener?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        const val MAX_CHATS = 1000
    }

    private var chats = mutableListOf<Chat>()

    fun appendChats(newChats: List<Chat>) {
        chats.addAll(newChats)

        if (chats.size > MAX_CHATS) {
            val start = 0
            // Number of oldest chats to drop so that exactly MAX_CHATS remain; for example, 990
            // held plus 20 new gives 1010, so end is 10.
            val end = chats.size - MAX_CHATS
            chats.subList(start, end).clear()

            if (newChats.size >= MAX_CHATS) {
                // 버퍼사이즈보다 추가될 채팅데이터 건수가 더 크므로
                // start~end까지 채팅들을 다 지우고 새로 표시한다
                notifyDataSetChanged()
            } else {
                // 추가될 채팅데이터 건수가 버퍼사이즈보다 작거나 같으므로
                // 삭제된 건수만큼 삭제하고 추가된 건수만큼 삽입
                notifyItemRangeRemoved(0, end)
                // After trimming, the list holds MAX_CHATS items, so in that example the new batch
                // starts at 1000 - 20 = 980.
                notifyItemRangeInserted(itemCount - newChats.size, newChats.size)
            }
        } else {
            // chats already includes the new batch, so subtracting its size gives the index of the
            // first new chat.
            val start = itemCount - newChats.size
            notifyItemRangeInserted(start, newChats.size)
        }
    }

    fun getChat(position: Int): Chat? {
        return chats[position]
    }

    fun setChats(chats: MutableList<Chat>) {
        // The list is kept by reference, so later appends also change the caller's list.
        this.chats = chats
    }

    override fun getItemCount(): Int {
        return chats.size
    }

    override fun getItemViewType(position: Int): Int {
        return ItemViewType.CHAT.ordinal
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val chat = getChat(position)
        chat?.let {
            (viewHolder as ChatViewHolder).bind(it, position)
            viewHolder.itemView.tag = it
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ChatViewHolder(viewGroup, listener).apply {
            bindClickListener()
        }
    }

    enum class ItemViewType {
        CHAT
    }
}
