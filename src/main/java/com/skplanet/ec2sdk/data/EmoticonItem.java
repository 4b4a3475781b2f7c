package com.skplanet.ec2sdk.data;

/**
 * One emoticon of the chat's emoticon panel: its id, the code it puts into a message ("del" for
 * the panel's delete key) and its picture.
 */
public class EmoticonItem {
    private String id;
    private String code;
    private int resourceId;

    public String getId() {
        return id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getResourceId() {
        return resourceId;
    }

    public void setResourceId(int resourceId) {
        this.resourceId = resourceId;
    }
}
