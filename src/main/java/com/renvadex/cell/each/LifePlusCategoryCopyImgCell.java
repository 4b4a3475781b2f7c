/*
 * Shows one copy image over a colored background. createListCell inflates the layout and sets a
 * placeholder image to show until loading finishes. updateListCell reads the
 * "lifePlusCategoryBestTabCopyImg" object from the row data, loads its copyImg URL, and colors the
 * layout view from its bgColor.
 */
package com.renvadex.cell.each;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;

import com.renvadex.DrawableIds;
import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.cell.CellCreator;
import com.renvadex.view.GlideImageView;

import org.json.JSONObject;

/**
 * @apiNote 라이프플러스 - 카테고리 Best 탭 내 카피 이미지
 */
public abstract class LifePlusCategoryCopyImgCell {

    public static View createListCell(Context context, JSONObject data, CellCreator.CellClickListener listener){
        View v = LayoutInflater.from(context).inflate(LayoutIds.cell_life_plus_category_best_tab_copy_img, null, false);
        View layout = v.findViewById(ViewIds.layout);
        GlideImageView copyImg = v.findViewById(ViewIds.img);
        copyImg.setDefaultImageResId(DrawableIds.thum_default);


        copyImg.setOnCompleteListener(new GlideImageView.OnCompleteListener() {
            @Override
            public void onComplete(GlideImageView imageView, int width, int height) {
            }
        });


        return v;
    }

    /**
     * Both values come from the same nested object, which is looked up again for each of them.
     */
    public static void updateListCell(Context context, final JSONObject data, View convertView, int position){
        View layout = convertView.findViewById(ViewIds.layout);
        GlideImageView copyImg = convertView.findViewById(ViewIds.img);
        copyImg.setImageUrl(data.optJSONObject("lifePlusCategoryBestTabCopyImg").optString("copyImg"));

        // A missing bgColor comes back as an empty string, which has no '#' and so gives white. A
        // value such as "#F5F5F5" is parsed, and any value without '#' also falls back to white.
        String bgColor = data.optJSONObject("lifePlusCategoryBestTabCopyImg").optString("bgColor");
        if(bgColor != null){
            if(bgColor.contains("#")){
                convertView.findViewById(ViewIds.layout).setBackgroundColor(Color.parseColor(bgColor));
            }else{
                convertView.findViewById(ViewIds.layout).setBackgroundColor(Color.WHITE);
            }
        }else{
            convertView.findViewById(ViewIds.layout).setBackgroundColor(Color.WHITE);
        }
    }

}
