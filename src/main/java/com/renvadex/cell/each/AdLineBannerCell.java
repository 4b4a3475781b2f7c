/*
 * Builds a line-banner cell whose content comes from a second request. createAdLineBanner inflates
 * the layout and wires a click handler, and loadAdLineBanner later fetches the banner JSON and
 * binds it. The click handler reads its link from the CellTag that loadAdLineBanner puts on the
 * inner layout view, so a tap before the response arrives finds no tag and does nothing. A fresh
 * token stored on the root under ViewIds.layout marks the latest load, and responses or image
 * callbacks from an older load are dropped.
 */
package com.renvadex.cell.each;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.cell.CellCreator;
import com.renvadex.manager.HbComponentManager;
import com.renvadex.retrofit.ApiCalls;
import com.renvadex.tracker.ClickTracker;
import com.renvadex.util.AppLog;
import com.renvadex.view.GlideImageView;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class AdLineBannerCell {
    public static View createAdLineBanner(Context context, final JSONObject data, CellCreator.CellClickListener listener) {
        View view = LayoutInflater.from(context).inflate(LayoutIds.cell_home_ad_line_banner, null, false);
        
        // The listener sits on the inner layout view, and the tag it reads is the one set on that
        // same view in onResponse, not on the root.
        view.findViewById(ViewIds.layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClickTracker.logClick(view);
                CellCreator.CellTag cellTag = (CellCreator.CellTag) view.getTag();
                if (cellTag != null) {
                    // LURL1 is read from the fetched banner JSON, not from the data passed to
                    // createAdLineBanner.
                    String lURL1 = cellTag.data.optString("LURL1");
                    if( lURL1 != null ) {
                    	HbComponentManager.getInstance().openUrl(lURL1);
                    }
                }
            }
        });
        
        final GlideImageView img = ((GlideImageView) view.findViewById(ViewIds.img) );
            
        
        return view;
    }
    /**
     * Requests the JSON at adLineBanner.dispObjLnkUrl and binds its IMG1 image,
     * BGCOLOR background and click data to the cell.
     */
    public static void loadAdLineBanner(Context context, final JSONObject data, final View view, final int position) {
        // Precondition: data holds an adLineBanner object, since optJSONObject returns null
        // otherwise and the next line dereferences it.
        JSONObject adLineBanner = data.optJSONObject( "adLineBanner" );
        String url = adLineBanner.optString("dispObjLnkUrl");
        // Only the identity of this object matters, and each call replaces it, so only the most
        // recent load on this view may bind.
        final Object requestToken = new Object();
        view.setTag(ViewIds.layout, requestToken);
        ApiCalls.startCall(url, 0, false, new Callback() {
            @Override
            public void onFailure(Call call, Throwable t) {
                //DO NOTHING
            }

            @Override
            public void onResponse(Call call, Response response) {
                // This is a reference comparison: after a later load on the same view has stored a
                // new token, this older response exits. A null body also exits and leaves any
                // earlier binding.
                if (view.getTag(ViewIds.layout) != requestToken || response.body() == null) {
                    return;
                }
                try {
                    // The cast expects the call to deliver the body as a String; a JSON parse
                    // failure is logged and nothing is bound.
                    JSONObject adLineBannerData = new JSONObject((String) response.body());
                    view.findViewById(ViewIds.layout).setTag(new CellCreator.CellTag(view, adLineBannerData, -1, -1, -1, -1, -1));

                    final GlideImageView img = ((GlideImageView) view.findViewById(ViewIds.img));
                    // The background is applied only once the image completes, and the token is
                    // checked again because the view may have been rebound while the image loaded.
                    img.setOnCompleteListener((imageView, width, height) -> {
                        if (view.getTag(ViewIds.layout) != requestToken) {
                            return;
                        }
                        try{
                            String bgColor = adLineBannerData.optString("BGCOLOR");
                            // Only values starting with # are parsed. For example, "red" or an
                            // empty string gives white, and a malformed "#12" throws from
                            // parseColor and also ends in white.
                            if (bgColor.startsWith("#")) {
                                view.findViewById(ViewIds.layout).setBackgroundColor(Color.parseColor(bgColor));
                            } else {
                                view.findViewById(ViewIds.layout).setBackgroundColor(Color.WHITE);
                            }
                        }catch(Exception e){
                            AppLog.logException(e);
                            view.findViewById(ViewIds.layout).setBackgroundColor(Color.WHITE);
                        }
                    });
                    img.setImageUrl(adLineBannerData.optString("IMG1"));
                } catch (JSONException e) {
                    AppLog.logException(e);
                }
            }
        });
    }
}
