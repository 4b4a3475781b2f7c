/*
 * Mutable descriptor holding a name, a type and an integer min/max range, with defaults of empty
 * strings and 0 to 50.
 */
package com.renvadex.photoreview;

public class PhotoReviewJsonTagData
{
    private String mName = "", mType = "";
    /**
     * Neither the constructor nor the setters check that min is at most max.
     */
    private int mMin = 0, mMax = 50;

    public PhotoReviewJsonTagData()
    {
    }

    public PhotoReviewJsonTagData(String p_name, int p_min, int p_max, String p_type)
    {
        mName = p_name;
        mMin = p_min;
        mMax = p_max;
        mType = p_type;
    }

    public void setName(String p_name)
    {
        mName = p_name;
    }

    public void setMin(int p_min)
    {
        mMin = p_min;
    }

    public void setMax(int p_max)
    {
        mMax = p_max;
    }

    public void setType(String p_type)
    {
        mType = p_type;
    }

    public String getName()
    {
        return mName;
    }

    public int getMin()
    {
        return mMin;
    }

    public int getMax()
    {
        return mMax;
    }

    public String getType()
    {
        return mType;
    }
}
