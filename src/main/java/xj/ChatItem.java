package xj;

import com.skplanet.ec2sdk.AppConfig;
import com.skplanet.ec2sdk.data.chat.Chat;

/**
 * A picture message as the photo viewer pages it. The message's content is the picture's name on
 * the chat's image server (ImageSender sends it so); filePath, once the picture is kept on the
 * device, names the kept copy.
 */
public class ChatItem {
    private final Chat chat;

    public ChatItem(Chat chat) {
        this.chat = chat;
    }

    public String getUuid() {
        return chat.uuid;
    }

    public long getMessageNo() {
        return chat.messageNo == null ? 0 : chat.messageNo;
    }

    /** The picture's path on the image server, also the name its kept copy is made from. */
    public String getFilePath() {
        return chat.filePath != null ? chat.filePath : chat.content;
    }

    public String getImageUrl() {
        return AppConfig.permImageUrl + chat.content;
    }
}
