/*
 * RelativeLayout that inflates the two-image upload item layout into itself, fills its parent and
 * exposes the delete button.
 */
package com.renvadex.photoreview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.renvadex.R;

public class PhotoReviewUploadImgItemLayout extends RelativeLayout {

    private Context mContext;
    private View mViewRoot;
    private ImageView mImgBtnDelete;

    public PhotoReviewUploadImgItemLayout(Context context){
        super(context);
        mContext = context;
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this as root attaches the layout's views as children, which is why
        // findViewById on this view finds the delete button.
        mViewRoot = inflater.inflate(R.layout.photoreview_layout_2img_over_upload_item, this);

        RelativeLayout.LayoutParams vp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Fills the parent in both directions.
        setLayoutParams(vp);

        mImgBtnDelete = (ImageView)findViewById(R.id.imgbtn_photoreview_2img_over_upload_del);
    }

    public ImageView getImgDeleteButton(){
        return mImgBtnDelete;
    }

}
