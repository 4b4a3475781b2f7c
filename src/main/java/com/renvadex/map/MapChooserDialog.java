/*
 * Shows a small cancelable popup that opens one place in an external map app. Callers pass the
 * place JSON to setPlace, which copies its text, latitude and longitude into fields and then calls
 * initViews to inflate the layout and make this dialog the click listener. onClick maps each
 * button id to a builder that formats a scheme URI from those fields and hands it to launchUri,
 * which starts a matching app or shows a toast when none is installed.
 */
package com.renvadex.map;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.Toast;

import com.renvadex.LayoutIds;
import com.renvadex.StyleResources;
import com.renvadex.ViewIds;
import com.renvadex.util.AppLog;

import java.net.URISyntaxException;
import java.net.URLEncoder;

import org.json.JSONObject;

public final class MapChooserDialog extends Dialog implements View.OnClickListener {

    public MapChooserDialog(Context context){
        // setCancelable(true) lets the back key dismiss the popup.
        super(context, StyleResources.SmallPopup_7);
        setCancelable(true);
    }

    public JSONObject placeData;
    public String placeName;
    public String latitude;
    public String longitude;

    public final void initViews() {
        setContentView(LayoutIds.dialog_map_module);

        // Each findViewById result is used directly, so an id missing from the layout throws
        // NullPointerException; the catch logs it and the listeners after that point stay unset.
        try{
            findViewById(ViewIds.fl_map_tmap).setOnClickListener(this);
            findViewById(ViewIds.fl_map_naver).setOnClickListener(this);
            findViewById(ViewIds.fl_map_kakao).setOnClickListener(this);

            findViewById(ViewIds.fl_map_close).setOnClickListener(this);

            // 타이틀은 클릭을 소비해 루트의 닫기 처리로 넘어가지 않도록 함
            findViewById(ViewIds.rl_map_root).setOnClickListener(this);
            findViewById(ViewIds.tv_map_title).setOnClickListener(this);

        }catch (Exception e){
            AppLog.logger.e(e);
        }
    }

    public final void openDaumMap() {
        try {

            String daumLink = "daummaps://look?p=" + this.latitude + "," + this.longitude;
            launchUri(daumLink);

        } catch (Exception e) {
            AppLog.logger.e(e);
        }
    }

    public final void openNaverMap() {
        try {
            String naverLink = "navermaps://?menu=location&pinType=place&lat=" + this.latitude + "&lng=" + this.longitude + "&title=" + URLEncoder.encode(this.placeName, "utf-8");
            launchUri(naverLink);

        } catch (Exception e) {
            AppLog.logger.e(e);
        }
    }

    public final void openTmap() {
        try {

            // Here x carries the longitude and y the latitude, the reverse of the naver order; a
            // name of Seoul Station is encoded as Seoul+Station. A null placeName makes URLEncoder
            // throw, and the catch logs it without opening anything.
            String tmapLink = "tmap://route?goalx=" + this.longitude + "&goaly=" + this.latitude + "&goalname=" + URLEncoder.encode(this.placeName, "utf-8");
            launchUri(tmapLink);

        } catch (Exception e) {
            AppLog.logger.e(e);
        }
    }

    public final void setPlace(JSONObject placeData) {
        this.placeData = placeData;
        // optString returns an empty string for a missing key, so these fields are null only when
        // placeData itself is null.
        this.placeName = placeData != null ? placeData.optString("text") : null;
        this.latitude = this.placeData != null ? this.placeData.optString("latitude") : null;
        this.longitude = this.placeData != null ? this.placeData.optString("longitude") : null;
        initViews();
    }

    /**
     * Returns true both when an app starts and when only the toast is shown; false means the URI
     * failed to parse or starting the activity threw.
     */
    public final boolean launchUri(String uriString) {
        try {
            Intent intent = Intent.parseUri(uriString, 0);
            boolean hasHandler = !getContext().getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).isEmpty();
            if (hasHandler) {
                getContext().startActivity(intent);
            } else {
                Toast.makeText(getContext(), "선택하신 지도가 설치되어 있지 않습니다", Toast.LENGTH_LONG).show();
            }
            return true;
        } catch (URISyntaxException e){
            AppLog.logger.e(e);
        } catch (ActivityNotFoundException e) {
            AppLog.logger.e(e);
        }

        return false;
    }

    @Override
    public void onClick(View v) {

        try{

            int id = v.getId();
            if (id == ViewIds.fl_map_tmap) {
                openTmap();
            } else if (id == ViewIds.fl_map_naver) {
                openNaverMap();
            } else if (id == ViewIds.fl_map_kakao) {
                openDaumMap();
            } else if (id == ViewIds.fl_map_close || id == ViewIds.rl_map_root) {
                dismiss();
            }

        }catch (Exception e){
            AppLog.logger.e(e);
        }
    }
}
