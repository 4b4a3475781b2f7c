/*
 * Shows a pushed message as a popup activity, built from a PushContentsData parcelable carried by
 * the launching intent. onCreate registers the activity with PushManager and calls initLayout,
 * which inflates the layout, wires click handlers, applies the popup and banner styles, reads the
 * display time and then starts PushImageTask. That task decodes the thumbnail and banner image
 * files named in the intent off the main thread. Only after it finishes does the activity play the
 * notification sound or vibrate and, when there is no detail button, schedule its own close.
 * Tapping the content opens Intro with the detail URL, and onDestroy unregisters from PushManager
 * and cancels any pending close.
 */
package skt.tmall.mobile.push;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvadex.tracker.ClickTracker;

import com.renvadex.R;
import com.renvadex.intro.Intro;

import skt.tmall.mobile.push.PushManager;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

import com.renvadex.util.Logger;

import skt.tmall.mobile.push.domain.PushContentsData;

public class PushMessageActivity
extends Activity
implements View.OnClickListener {

    private final String TAG = "11st-PushMessageActivity";

    private ImageView popupThumbnail;
    private ImageView popupThumbnailBig;
    private ImageView bannerIV; //배너이미지
    private RelativeLayout popupMiddleLayout;
    private Handler handler;
    private Runnable runnable;
    /**
     * Default time in milliseconds before the popup closes itself; loadDelay replaces it with the
     * pushed display seconds times 1000 when those parse as a long.
     */
    private long delayTimeMillis =  7000;
    private PushContentsData contents;
    /**
     * Set in initLayout when the detail button text is usable; while true, scheduleFinish posts no
     * auto-close, so the popup stays until the user acts.
     */
    private boolean detailBtnExist = false;
    private RelativeLayout popupBottomLayout;
    private ImageView iv_bottom_line;

    private void initLayout(){

        try{

            contents =  (PushContentsData) getIntent().getExtras().getParcelable("pushContentsData");

            if(contents == null){
                Logger.warn(TAG,"Finishing activity for 'PushContentsData' is null.");
                finish();
            }

            setContentView(R.layout.push_popup);

            popupThumbnail      = (ImageView)findViewById( R.id.push_popup_thumbnail );
            popupThumbnailBig   = (ImageView)findViewById( R.id.iv_big_banner );
            bannerIV            = (ImageView) findViewById(R.id.iv_belt_banner);

            popupMiddleLayout     = (RelativeLayout)findViewById( R.id.push_popup_middle_layout );
            popupMiddleLayout.setOnClickListener(this);
            popupThumbnailBig.setOnClickListener(this);
            bannerIV.setOnClickListener(this);
            popupThumbnail.setOnClickListener(this);

            popupBottomLayout = (RelativeLayout) findViewById(R.id.push_popup_bottom);
            iv_bottom_line = (ImageView) findViewById(R.id.iv_bottom_line);


            findViewById( R.id.push_popup_top_exit ).setOnClickListener(this);

            // Must run after the image views above are looked up, because it sets their visibility
            // from the popup style.
            this.applyPopupVisibility();

            TextView title = (TextView)findViewById( R.id.push_popup_title );
            title.setText( contents.getPopupTitle() );

            TextView message = (TextView)findViewById( R.id.push_popup_message );
            message.setText(contents.getPopupMessage());

            View closeBtn = findViewById( R.id.push_popup_close );
            closeBtn.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    ClickTracker.trackClick(v);
                    finish();
                }
            });

            Button detailBtn = (Button)findViewById( R.id.push_popup_detail );
            detailBtn.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    ClickTracker.trackClick(v);
                    openDetail();
                }
            });

            // Runs before PushImageTask starts, so delayTimeMillis is already final when
            // scheduleFinish reads it from onPostExecute.
            this.loadDelay();

            // Bottom style "01" shows the bottom bar and hides the thin line, and any other value
            // does the reverse; the detail text check below sets both views again in every branch,
            // so its result is what shows.
            if(contents.getBottomStyle().equals("01")){
                popupBottomLayout.setVisibility(View.VISIBLE);
                iv_bottom_line.setVisibility(View.GONE);
            }else{
                popupBottomLayout.setVisibility(View.GONE);
                iv_bottom_line.setVisibility(View.VISIBLE);
            }

            // The text counts only when it is non-null, non-empty and not the literal "null"; for
            // example "Buy now" labels the button, shows the bar and marks detailBtnExist, while
            // "" or "null" hides the bar and shows the line.
            String detailTxt = contents.getDetailButtonText();
            if (detailTxt != null) {
                if (detailTxt.length() > 0) {
                    if(!detailTxt.equals("null")){
                        detailBtnExist = true;
                        detailBtn.setText(detailTxt);
                        popupBottomLayout.setVisibility(View.VISIBLE);
                        iv_bottom_line.setVisibility(View.GONE);
                    }else{
                        popupBottomLayout.setVisibility(View.GONE);
                        iv_bottom_line.setVisibility(View.VISIBLE);
                    }
                }else{
                    popupBottomLayout.setVisibility(View.GONE);
                    iv_bottom_line.setVisibility(View.VISIBLE);
                }
            }else{
                popupBottomLayout.setVisibility(View.GONE);
                iv_bottom_line.setVisibility(View.VISIBLE);
            }
            // 배너 스타일에 따라 큰 배너 표시 여부를 정한다.
            this.updateBannerVisibility();
            // load image and on post control
            new PushImageTask().execute();

            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

        }catch (Exception e) {
            // Any failure during setup, such as a missing view or a null style string, is logged
            // and the popup closes rather than staying half built.
            Logger.error(TAG, "Fail to initLayout." + e.toString(),e);
            finish();
        }
    }


    /**
     * Sets the image views from the popup style: "01" hides all three, "02" shows only the small
     * thumbnail, "03" hides only the thumbnail and leaves the others as laid out, "04" shows the
     * thumbnail and belt banner but hides the big banner; any other value changes nothing.
     */
    private void applyPopupVisibility() {

        if (contents != null) {

            String style = contents.getPopupStyle();

            if (style.equals("01")){
                /*
                 * 텍스트형 썸네일 이미지가 없다.
                 * */
                popupThumbnail.setVisibility(View.GONE);
                popupThumbnailBig.setVisibility(View.GONE);
                bannerIV.setVisibility(View.GONE);
            } else if (style.equals("02")) {
                popupThumbnail.setVisibility(View.VISIBLE);
                popupThumbnailBig.setVisibility(View.GONE);
                bannerIV.setVisibility(View.GONE);
            } else if (style.equals("03")) {
                popupThumbnail.setVisibility(View.GONE);
            } else if (style.equals("04")) {
                popupThumbnail.setVisibility(View.VISIBLE);
                bannerIV.setVisibility(View.VISIBLE);
                popupThumbnailBig.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Popup styles "01" and "02" carry no banner and are left alone; for other styles, banner
     * style "02" shows the big banner in place of the middle layout, "01" hides the big banner,
     * and other values change nothing.
     */
    private void updateBannerVisibility(){
        String style = contents.getPopupStyle();
        if(style.equals("01") || style.equals("02")){
            //no banner
        } else {
            String bannerStyle = contents.getBannerStyle();
            if (bannerStyle.equals("02")){
                popupThumbnailBig.setVisibility(View.VISIBLE);
                popupMiddleLayout.setVisibility(View.GONE);
            } else if (bannerStyle.equals("01")) {
                popupThumbnailBig.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Converts the display seconds string to milliseconds; "5" gives 5000, while null or "abc"
     * makes parseLong throw NumberFormatException, which keeps the 7000 default.
     */
    private void loadDelay(){

        final String convertString = contents.getDisplaySeconds();

        long changedDelay = delayTimeMillis;

        try{
            long delaySeconds = Long.parseLong(convertString);
            changedDelay = delaySeconds * 1000;
        }catch (NumberFormatException nfe){
            // do nothing. default value is used.
        }
        delayTimeMillis = changedDelay;

    }

    /**
     * Posts the close only when there is no detail button; the Runnable and Handler are kept in
     * fields so onDestroy can remove the pending callback.
     */
    private void scheduleFinish(){

        if(!detailBtnExist){
            runnable = new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            };
            handler = new Handler();
            handler.postDelayed(runnable, delayTimeMillis);
        }
    }

    /**
     * Returns true only for a non-null, non-empty string that java.net.URL accepts, which checks
     * the form and protocol, not that the address can be reached.
     */
    private boolean isValidUrl(String url){

        if(url != null && url.length() > 0){
            try{
                new URL(url);
                return true;
            } catch (MalformedURLException e) {
                Logger.debug(TAG,"Invalid URL."+e.toString()+ " origin: "+url);
                return false;
            }
        }else {
            return false;
        }
    }

    /**
     * Vibrates for 200 ms in vibrate mode and plays the default notification sound in normal mode;
     * in silent mode nothing happens.
     */
    private void playNotificationSound(){
        AudioManager am = (AudioManager)getSystemService(AUDIO_SERVICE);

        if (am.getRingerMode() == AudioManager.RINGER_MODE_VIBRATE) {

            Vibrator vibrator = (Vibrator)getSystemService(VIBRATOR_SERVICE);
            vibrator.vibrate(200);

        } else if(am.getRingerMode() == AudioManager.RINGER_MODE_NORMAL) {

            // Once started, the player releases itself on completion or on error, and each catch
            // below releases it when setup fails, so every path ends with one release.
            final MediaPlayer mp = new MediaPlayer();
            Uri alert = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

            try{
                mp.setDataSource(alert.toString());
                mp.setAudioStreamType(AudioManager.STREAM_VOICE_CALL);
                mp.setLooping(false);
                mp.setVolume( 1 , 1 );
                mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer player) {
                        player.release();
                    }
                });
                mp.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(MediaPlayer player, int what, int extra) {
                        player.release();
                        return true;
                    }
                });
                // prepare is synchronous and, since this runs from onPostExecute, blocks the main
                // thread until the sound source is ready.
                mp.prepare();
                mp.start();
            } catch (IllegalArgumentException iae) {
                Logger.printStackTrace(iae);
                mp.release();
            } catch (SecurityException se) {
                Logger.printStackTrace(se);
                mp.release();
            } catch (IllegalStateException ise) {
                Logger.printStackTrace(ise);
                mp.release();
            } catch (IOException ioe) {
                Logger.printStackTrace(ioe);
                mp.release();
            }
        }
    }

    /**
     * Does nothing when the detail URL is null; otherwise it hands the URL to Intro with start
     * option "ads" and closes the popup.
     */
    public void openDetail(){
        final String detailUrl = contents.getDetailUrl();
        if(detailUrl != null){
            Intent intent = new Intent(PushMessageActivity.this, Intro.class);
            int flags = 0;
            // SINGLE_TOP with CLEAR_TOP reuses an Intro already in the task by clearing what sits
            // above it instead of creating a new one.
            flags |= Intent.FLAG_ACTIVITY_SINGLE_TOP;
            flags |= Intent.FLAG_ACTIVITY_CLEAR_TOP;
            flags |= Intent.FLAG_ACTIVITY_NEW_TASK;
            intent.addFlags(flags);
            intent.putExtra("start_option", "ads");
            intent.putExtra("URL", detailUrl);
            PushMessageActivity.this.startActivity(intent);
            finish();
        }
    }

    public void onBackPressed() {
        finish();
    }

    /**
     * Content views open the detail screen, the top exit closes the popup, and any other id is
     * ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.push_popup_message:
            case R.id.push_popup_middle_layout:
            case R.id.iv_big_banner:
            case R.id.iv_belt_banner:
            case R.id.push_popup_thumbnail:{
                openDetail();
                break;
            }
            case R.id.push_popup_top_exit:{
                finish();
                break;
            }
        }
    }

    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        try{
            // Portrait is locked only below Android O; a failure here is logged and does not stop
            // the layout setup below.
            if(Build.VERSION.SDK_INT < Build.VERSION_CODES.O){
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }catch (Exception e){
            Logger.logException(TAG, e);
        }

        try{
            // Registered before initLayout so PushManager can reach this popup while it is shown;
            // onDestroy clears the reference again.
            PushManager.getInstance().setPushMessageActivity(this);

            this.initLayout();
        }catch(Exception e){
            Logger.logException(TAG, e);
        }
    }

    protected void onPause() {
        super.onPause();
    }

    protected void onResume() {
        super.onResume();
    }

    protected void onDestroy() {
        // Clearing the reference keeps PushManager from holding a destroyed activity, and removing
        // the callback stops the auto-close from firing after destroy.
        PushManager.getInstance().setPushMessageActivity(null);

        if(handler != null){
            handler.removeCallbacks(runnable);
        }
        super.onDestroy();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    private class PushImageTask extends AsyncTask<Void, Void, Void> {

        private Bitmap thumbnail;
        /**
         * This bitmap field shares its name with the activity's banner ImageView, so the view is
         * reached as PushMessageActivity.this.bannerIV below.
         */
        private Bitmap bannerIV;

        protected Void doInBackground(Void... n) {

            // The remote URL only decides whether to decode; the bitmap itself comes from the
            // local file path in the "thumbnail" intent extra, and decodeFile yields null when the
            // file cannot be read.
            if (PushMessageActivity.this.isValidUrl(contents.getThumbnailUrl())) {

                String thumbnailURL = getIntent().getStringExtra("thumbnail");
                if(thumbnailURL != null){
                    thumbnail = BitmapFactory.decodeFile(thumbnailURL);
                }
            }

            if(PushMessageActivity.this.isValidUrl(contents.getBannerUrl())){
                String bannerURL = getIntent().getStringExtra("banner");
                if(bannerURL != null){
                    bannerIV = BitmapFactory.decodeFile(bannerURL);
                }
            }

            return null;
        }

        protected void onPostExecute(Void result) {

            if(thumbnail != null){
                popupThumbnail.setImageBitmap(thumbnail);
                popupThumbnail.setVisibility(View.VISIBLE);
            }

            if(bannerIV != null && contents != null){
                String bannerStyle = contents.getBannerStyle();
                // Banner style "02" puts the image in the big banner view and "01" in the belt
                // banner view; other styles leave it unused.
                if (bannerStyle.equals("02")){
                    popupThumbnailBig.setImageBitmap(bannerIV);
                } else if (bannerStyle.equals("01")) {
                    PushMessageActivity.this.bannerIV.setImageBitmap(bannerIV);
                }
            }

            // Sound and the auto-close timer wait until the images are set, so the display time
            // counts from when the popup is complete.
            PushMessageActivity.this.playNotificationSound();

            PushMessageActivity.this.scheduleFinish();

            super.onPostExecute(result);
        }

    }
}
