package com.skplanet.ec2sdk.manager;

/**
 * The content the share screen sends: a text, a link, an image with its size, its type, and the
 * title the chat shows for it.
 */
public class ShareDataManager {
    private static ShareDataManager instance;

    private String text = "";
    private String linkUrl = "";
    private String imageUrl = "";
    private int width;
    private int height;
    private String type = "";
    private String shareData = "";

    public static synchronized ShareDataManager getInstance() {
        if (instance == null) {
            instance = new ShareDataManager();
        }
        return instance;
    }

    public String getText() {
        return text;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public String getType() {
        return type;
    }

    public String getShareData() {
        return shareData;
    }
}
