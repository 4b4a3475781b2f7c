package com.renvadex.mediatool;

/**
 * 업로드용 raw 리소스
 */
public abstract class MediaToolUploadStrings {

    /**
     * This is a raw resource id, so read it with openRawResource, not getString.
     */
    public static int mt_uploading = R.raw.mt_uploading;
}
