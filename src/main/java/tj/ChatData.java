package tj;

import android.database.Cursor;

import com.skplanet.ec2sdk.data.chat.Chat;

import java.util.ArrayList;
import java.util.List;

import database.ChatDatabase;
import xj.ChatItem;
import zh.ChatType;

/**
 * The picture messages of one chat room, oldest first, as the photo viewer pages them. It starts
 * from the room's messages it is given; query reads the room's picture messages from the chat
 * store again (off the main thread) and setCursor takes them in.
 */
public class ChatData {
    private final String part;
    private final String recipient;
    private final List<ChatItem> items = new ArrayList<>();
    private volatile boolean loading;
    private Cursor queried;
    private boolean loaded;

    public ChatData(String part, String recipient, List chats) {
        this.part = part;
        this.recipient = recipient;
        if (chats != null) {
            for (Object chat : chats) {
                if (ChatType.fromCode(((Chat) chat).type) == ChatType.IMAGE) {
                    items.add(new ChatItem((Chat) chat));
                }
            }
        }
    }

    /** The item at a page, null outside the pages. */
    public ChatItem getItem(int position) {
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    public int getCount() {
        return items.size();
    }

    public boolean isLoading() {
        return loading;
    }

    /** True until the room's pictures have been read once. */
    public boolean hasMore() {
        return !loaded;
    }

    /** The page of a message by its number, -1 when it is not a picture of this room. */
    public int findPosition(int messageNo) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getMessageNo() == messageNo) {
                return i;
            }
        }
        return -1;
    }

    /** Reads the room's messages from the chat store; hand the cursor to setCursor, which keeps the pictures. */
    public Object query(Object selection) {
        loading = true;
        queried = ChatDatabase.getInstance().queryChats(part, recipient);
        return queried;
    }

    /** Takes in the messages that query read (null: keeps the pages as they are). */
    public void setCursor(Cursor cursor) {
        loading = false;
        loaded = true;
        if (cursor == queried) {
            queried = null;
        }
        if (cursor == null) {
            return;
        }
        items.clear();
        for (Chat chat : ChatDatabase.readChats(cursor)) {
            if (ChatType.fromCode(chat.type) == ChatType.IMAGE) {
                items.add(new ChatItem(chat));
            }
        }
    }

    /** Closes a read that was not taken in; the pages stay as they are until the viewer closes. */
    public void release() {
        if (queried != null) {
            queried.close();
            queried = null;
        }
        loading = false;
    }
}
