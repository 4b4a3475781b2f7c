/*
 * Singleton holding the draft review for the whole process: vote, title, content text, a photo
 * bitmap and the selected combo-box indices. initPhotoReviewUploadData returns every field to its
 * start value.
 */
package com.renvadex.photoreview;

import android.graphics.Bitmap;

import java.util.ArrayList;

public class PhotoReviewUploadData {
    private int mReviewVote = 0;
    private String mReviewContent = "";
    private String mTitle = "";
    private Bitmap mBmpPhoto;
    /**
     * Starts null. The reset clears it only when it exists and never creates it, so callers of its
     * getter must handle null.
     */
    private ArrayList <Integer> mListSelectedIndexComboBox =  null;

    private static PhotoReviewUploadData instance;

    private PhotoReviewUploadData(){}

    public static PhotoReviewUploadData getInstance(){

        if(instance == null)
            instance = new PhotoReviewUploadData();

        return instance;
    }

    public void initPhotoReviewUploadData(){
        mReviewVote = 0;
        mTitle = "";
        if(mListSelectedIndexComboBox != null)
            mListSelectedIndexComboBox.clear();

        // Drops only the reference; the bitmap is not recycled here.
        if(mBmpPhoto != null)
            mBmpPhoto = null;
        mReviewContent = "";
    }

    public void setReviewVote(int p_votePoint){
        mReviewVote = p_votePoint;
    }

    public void setTitle(String p_title){
        mTitle = p_title;
    }

    public void setReviewPhoto(Bitmap p_bmpPhoto){
        mBmpPhoto = p_bmpPhoto;
    }

    public void setReviewContent(String p_content){
        mReviewContent = p_content;
    }

    public int getReviewVote(){return mReviewVote;}

    public String getTitle(){return mTitle;}

    public ArrayList<Integer> getListSelectedIndexComboBox(){return mListSelectedIndexComboBox;}
}
