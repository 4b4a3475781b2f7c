/*
 * Holds one index row loaded by setFolderData: name, update date and size, all as strings, which
 * equalFileData compares against a download entry.
 */
package com.renvadex.photoreview;

public class PhotoReviewFolderData
{
    private String mName, mUpdateDate, mSize;

    /**
     * The update date stays null here.
     */
    public PhotoReviewFolderData()
    {
        mName = "";
        mSize = "";
    }

    public PhotoReviewFolderData(String p_name, String p_updateDate, String p_size)
    {
        mName = p_name;
        mUpdateDate = p_updateDate;
        mSize = p_size;
    }

    /**
     * The completion flag is accepted but not stored, so this behaves the same as the
     * three-argument form.
     */
    public PhotoReviewFolderData(String p_name, String p_updateDate, String p_size, boolean p_complete)
    {
        mName = p_name;
        mUpdateDate = p_updateDate;
        mSize = p_size;
    }

    public void setName(String p_name)
    {
        mName = p_name;
    }

    public void setDate(String p_updateDate)
    {
        mUpdateDate = p_updateDate;
    }

    public void setSize(String p_size)
    {
        mSize = p_size;
    }

    public String getName()
    {
        return mName;
    }

    public String getDate()
    {
        return mUpdateDate;
    }

    public String getSize()
    {
        return mSize;
    }

}
