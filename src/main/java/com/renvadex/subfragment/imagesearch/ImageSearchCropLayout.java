/*
 * Hosts an image-search crop editor: a picture is decoded from a Uri or from camera bytes on an
 * AsyncTask, shown, and covered by a movable crop border that the user confirms or cancels.
 * setData and loadFromBytes supply no crop area, so the bitmap is saved to the cache directory and
 * uploaded, and a second request fetches detected regions whose first rect becomes the border.
 * loadWithCropData supplies the region and scale directly. While editing, the border lives in view
 * coordinates (image coordinates times scaleFactors) and is divided back on confirm, when JPEG
 * files are written and a CropRequest is stored and passed to ActionListener. Caught errors are
 * logged and, in the load, upload and confirm paths, reported through onFailed.
 */
package com.renvadex.subfragment.imagesearch;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.RectF;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.edmodo.cropper.CropImageView;
import com.renvadex.Mobile11stApplication;
import com.renvadex.R;
import com.renvadex.tracking.ClickTracker;
import com.renvadex.tracking.ClickEvent;
import com.renvadex.tracking.EventLogger;
import com.renvadex.network.SearchRequest;
import com.renvadex.network.RequestManager;
import com.renvadex.util.DeviceUtil;

import f.a.b.t;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

import com.renvadex.util.Logger;

public class ImageSearchCropLayout extends RelativeLayout {

    /**
     * Callbacks from this layout: onUploadStarted and onDetected track the automatic region
     * detection, onCropped carries the confirmed request, and onCancel follows the cancel button.
     */
    public interface ActionListener {
        void onFailed();
        void onCropped(CropRequest request);
        void onDetected();
        void onUploadStarted();
        void onCancel();
    }

    private ActionListener actionListener;
    private Context mContext;

    private CropImageView cropView;
    private Button okButton;
    private Button cancelButton;
    private ImageView pictureView;
    private View cropInfoLayout;
    private Bitmap originalBitmap;

    /**
     * Supplies the timestamped file paths for original and cropped images and keeps each confirmed
     * CropRequest.
     */
    private ImageFileStore imageFileStore;
    /**
     * Created lazily on the first load without a crop area and reused afterwards, so its callback
     * is registered only once.
     */
    private ImageUploader uploader;
    /**
     * Image address returned by region detection; used as the request's imageUrl when the
     * server-detected flow is confirmed.
     */
    private String localUrl;
    /**
     * JSON text of every detected region, or the value passed to loadWithCropData; forwarded
     * unchanged in the CropRequest.
     */
    private String roiJson;
    /**
     * Local path of the picture given to loadWithCropData, sent as originalPath in that flow
     * instead of a freshly saved copy.
     */
    private String imagePath;
    /**
     * Non-null only after loadWithCropData; together with roiCategory it selects the confirm
     * branch that reuses the given image.
     */
    private String imageUrl;
    /**
     * Category passed to loadWithCropData; the confirm handler sets it to "none" once the border
     * has been moved.
     */
    private String roiCategory;
    /**
     * Category of the first detected region, or "none" when detection found none or the user moved
     * the border.
     */
    private String category;
    /**
     * Gates the OK button: false until a border exists, set true by loadWithCropData or after
     * region detection finishes.
     */
    private boolean ready;
    /**
     * Image dimensions reported by detection, or the picture view's size when no region came back;
     * input to computeScale.
     */
    private JSONArray imageSize;
    /**
     * Two factors, x then y, mapping image coordinates to view coordinates; null until a scale is
     * known.
     */
    private float[] scaleFactors;
    /**
     * Current crop border; held in image coordinates before showResult scales it, in view
     * coordinates while editing, and divided back to image coordinates on confirm.
     */
    private RectF borderRect;
    /**
     * Temporary JPEG written for upload and deleted when the upload completes, whether or not it
     * succeeded.
     */
    private String cachePath;

    /**
     * Shared by the OK and cancel buttons; nothing happens without an actionListener, and any
     * escaping exception is only logged.
     */
    private View.OnClickListener clickListener = view -> {
        try {
            ClickTracker.trackClick(view);
            if (actionListener != null) {
                switch (view.getId()) {
                    case R.id.isch_crop_btn_ok:
                        EventLogger.send(new ClickEvent("click.area_select.confirm"));
                        // Clicks before a border exists are logged as events but otherwise
                        // ignored.
                        if (!ready) return;
                        RectF rect = cropView.getBorderPosition();
                        // Each edge is compared exactly; any difference means the user moved the
                        // border, which discards the detected or given category because it no
                        // longer describes the selection.
                        if (Float.compare(rect.left, borderRect.left) == 0 && Float.compare(rect.right, borderRect.right) == 0 &&
                                Float.compare(rect.bottom, borderRect.bottom) == 0 && Float.compare(rect.top, borderRect.top) == 0) {
                            // No change
                        } else {
                            category = "none";
                            roiCategory = "none";
                            borderRect.left = rect.left;
                            borderRect.right = rect.right;
                            borderRect.bottom = rect.bottom;
                            borderRect.top = rect.top;
                        }
                        // Convert view coordinates back to image coordinates
                        if (scaleFactors != null) {
                            // Undoes the view scaling, e.g. a left edge of 5 with factor 0.5
                            // becomes 10 in image pixels.
                            borderRect.left = borderRect.left / scaleFactors[0];
                            borderRect.top = borderRect.top / scaleFactors[1];
                            borderRect.right = borderRect.right / scaleFactors[0];
                            borderRect.bottom = borderRect.bottom / scaleFactors[1];
                        }

                        Logger.debug("ImageSearchCropLayout", "left:" + borderRect.left + ", top:" + borderRect.top +
                                ", right:" + borderRect.right + ", bottom:" + borderRect.bottom);

                        // This branch serves loadWithCropData with a url: the original image
                        // already exists, so only the crop is saved and the given url, path and
                        // category are reused.
                        if (roiCategory != null && imageUrl != null) {
                            try {
                                long now = System.currentTimeMillis();
                                // Timestamp to the second, used as the key for the crop file name.
                                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
                                String date = dateFormat.format(new Date(now));

                                String savePath = imageFileStore.getCropImagePath(date);
                                if (savePath != null) {
                                    // Writes the cropped region as a JPEG at quality 80; a false
                                    // result means no file and ends in onFailed.
                                    if (saveBitmap(savePath, 80, cropView.getCroppedImage())) {
                                        CropRequest cropRequest = new CropRequest();
                                        cropRequest.searchType = ImageSearchType.SERVER_SHOT;
                                        cropRequest.imageUrl = imageUrl;
                                        cropRequest.originalPath = imagePath;
                                        cropRequest.cropPath = savePath;
                                        cropRequest.category = roiCategory;
                                        cropRequest.left = borderRect.left;
                                        cropRequest.top = borderRect.top;
                                        // Width and height come from the image-space edges, e.g.
                                        // left 10 and right 110 give width 100.
                                        cropRequest.width = borderRect.right - borderRect.left;
                                        cropRequest.height = borderRect.bottom - borderRect.top;
                                        cropRequest.scaleX = Float.toString(scaleFactors[0]);
                                        cropRequest.scaleY = Float.toString(scaleFactors[1]);
                                        cropRequest.roiJson = roiJson;

                                        imageFileStore.saveRequest(cropRequest);
                                        actionListener.onCropped(cropRequest);
                                    } else {
                                        Logger.error("ImageSearchCropLayout", "Save crop image failed");
                                        actionListener.onFailed();
                                    }
                                } else {
                                    Logger.error("ImageSearchCropLayout", "image save path is null");
                                    actionListener.onFailed();
                                }
                            } catch (Exception ex) {
                                Logger.logException("ImageSearchCropLayout", ex);
                                actionListener.onFailed();
                            }
                            // Returns so the upload-flow branch below does not also run.
                            return;
                        }

                        try {
                            long now = System.currentTimeMillis();
                            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
                            String date = dateFormat.format(new Date(now));

                            // Both paths share one timestamp, pairing the saved original with its
                            // crop.
                            String originalPath = imageFileStore.getOriginalImagePath(date);
                            String savePath = imageFileStore.getCropImagePath(date);

                            if (originalPath != null && savePath != null) {
                                // The original bitmap is saved first; if that fails the crop is
                                // not written and onFailed is reported.
                                if (saveBitmap(originalPath, 80, originalBitmap) && saveBitmap(savePath, 80, cropView.getCroppedImage())) {

                                    CropRequest cropRequest = new CropRequest();
                                    cropRequest.searchType = ImageSearchType.SERVER_SHOT;
                                    // In this flow the request points at the server-side image
                                    // address from detection rather than at imageUrl.
                                    cropRequest.imageUrl = localUrl;
                                    cropRequest.originalPath = originalPath;
                                    cropRequest.cropPath = savePath;
                                    cropRequest.category = category;
                                    cropRequest.left = borderRect.left;
                                    cropRequest.top = borderRect.top;
                                    cropRequest.width = borderRect.right - borderRect.left;
                                    cropRequest.height = borderRect.bottom - borderRect.top;
                                    cropRequest.scaleX = Float.toString(scaleFactors[0]);
                                    cropRequest.scaleY = Float.toString(scaleFactors[1]);
                                    cropRequest.roiJson = roiJson;

                                    imageFileStore.saveRequest(cropRequest);
                                    actionListener.onCropped(cropRequest);
                                } else {
                                    Logger.error("ImageSearchCropLayout", "Save crop image failed");
                                    actionListener.onFailed();
                                }
                            } else {
                                Logger.error("ImageSearchCropLayout", "image save path is null");
                                actionListener.onFailed();
                            }
                        } catch (Exception ex) {
                            Logger.logException("ImageSearchCropLayout", ex);
                            actionListener.onFailed();
                        }
                        break;
                    // Cancel only notifies the listener; the loaded bitmap and state stay in
                    // place.
                    case R.id.isch_crop_btn_cancel:
                        EventLogger.send(new ClickEvent("click.area_select.cancel"));
                        actionListener.onCancel();
                        break;
                }
            }
        } catch (Exception ex) {
            Logger.logException("ImageSearchCropLayout", ex);
        }
    };

    /**
     * Both constructors inflate the same layout via init, so use from XML works with or without a
     * default style.
     */
    public ImageSearchCropLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public ImageSearchCropLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Inflates the crop layout into this view, wires both buttons to clickListener and starts with
     * the info panel hidden until a border is shown.
     */
    private void init(Context context) {
        mContext = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View rootView = inflater.inflate(R.layout.layout_image_search_crop, this, true);
        setBackgroundColor(Color.BLACK);

        pictureView = rootView.findViewById(R.id.picture_view);
        cropView = rootView.findViewById(R.id.crop_view);
        cropInfoLayout = rootView.findViewById(R.id.crop_info_layout);
        cropInfoLayout.setVisibility(GONE);

        okButton = rootView.findViewById(R.id.isch_crop_btn_ok);
        okButton.setOnClickListener(clickListener);

        cancelButton = rootView.findViewById(R.id.isch_crop_btn_cancel);
        cancelButton.setOnClickListener(clickListener);

        imageFileStore = new ImageFileStore(mContext);
    }

    /**
     * Writes bitmap as a JPEG at path and returns true only if compress succeeded; a failing media
     * broadcast is logged without changing the result, and the stream is closed in every case.
     */
    private boolean saveBitmap(String path, int quality, Bitmap bitmap) {
        boolean result = false;
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(path);

            if (bitmap.compress(Bitmap.CompressFormat.JPEG, quality, fileOutputStream)) {
                result = true;

                try {
                    // From API 19 a single-file scan request is broadcast; older versions
                    // broadcast media-mounted for the whole external storage root.
                    if (Build.VERSION.SDK_INT >= 19) {
                        Intent scanFileIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        scanFileIntent.setData(Uri.fromFile(new File(path)));
                        mContext.sendBroadcast(scanFileIntent);
                    } else {
                        String CMD = Intent.ACTION_MEDIA_MOUNTED;
                        String ROOT = Environment.getExternalStorageDirectory().toString();
                        mContext.sendBroadcast(new Intent(CMD, Uri.parse("file://" + ROOT)));
                    }
                } catch (Exception ex) {
                    Logger.logException("ImageSearchCropLayout", ex);
                }
            }
        } catch (Exception ex) {
            Logger.logException("ImageSearchCropLayout", ex);
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    Logger.printException(e);
                }
            }
        }

        return result;
    }

    /**
     * Recycles the decoded picture; later uses check isRecycled and report onFailed instead of
     * drawing it.
     */
    public void releaseBitmap() {
        try {
            if(originalBitmap != null) originalBitmap.recycle();
        } catch (Exception ignore) {
            Logger.logException("ImageSearchCropLayout", ignore);
        }
    }

    public void hide() {
        setVisibility(View.GONE);
    }

    /**
     * Loads an image with a known region: roi is "x,y,width,height" and size is "scaleX,scaleY".
     * Setting ready first enables OK as soon as the border is shown, without an upload.
     */
    public void loadWithCropData(Uri uri, String roi, String size, String category, String url, String roiJson) {
        try {
            ready = true;

            // Converts width and height to edges, e.g. "10,20,100,50" gives left 10, top 20, right
            // 110, bottom 70.
            String[] roiParts = roi.split(",");
            borderRect = new RectF(Float.parseFloat(roiParts[0]), Float.parseFloat(roiParts[1]),
                    Float.parseFloat(roiParts[0]) + Float.parseFloat(roiParts[2]), Float.parseFloat(roiParts[1]) + Float.parseFloat(roiParts[3]));

            // Taken directly as scale factors; showResult multiplies the border by them, so
            // "0.5,0.5" turns the rect above into 5,10,55,35.
            String[] sizeParts = size.split(",");
            scaleFactors = new float[2];
            scaleFactors[0] = Float.parseFloat(sizeParts[0]);
            scaleFactors[1] = Float.parseFloat(sizeParts[1]);

            // A malformed roi or size string throws here and ends in onFailed before any loading
            // starts.
            imagePath = uri.getPath();
            roiCategory = category;
            imageUrl = url;
            this.roiJson = roiJson;

            // Clears the previous picture and hides the crop UI until the background decode
            // finishes.
            pictureView.setImageBitmap(null);
            cropInfoLayout.setVisibility(GONE);
            cropView.setVisibility(GONE);
            cropView.setFixedAspectRatio(false);

            CropLoadTask loadTask = new CropLoadTask(uri);
            loadTask.execute();
        } catch (Exception ex) {
            Logger.logException("ImageSearchCropLayout", ex);
            if (actionListener != null) actionListener.onFailed();
        }
    }

    /**
     * Loads a camera capture: all region state is cleared so showResult takes the
     * upload-and-detect path; rotation is passed to the decoder.
     */
    public void loadFromBytes(byte[] imageBytes, int rotation) {
        try {
            // Resetting borderRect to null is what makes showResult upload instead of showing a
            // border.
            ready = false;
            borderRect = null;
            scaleFactors = null;
            roiCategory = null;
            imageUrl = null;
            roiJson = null;

            pictureView.setImageBitmap(null);
            cropInfoLayout.setVisibility(GONE);
            cropView.setVisibility(GONE);
            cropView.setFixedAspectRatio(false);

            CropLoadTask loadTask = new CropLoadTask(imageBytes, rotation);
            loadTask.execute();
        } catch (Exception ex) {
            Logger.logException("ImageSearchCropLayout", ex);
            if (actionListener != null) actionListener.onFailed();
        }
    }

    public void show() {
        setVisibility(View.VISIBLE);
    }

    /**
     * 액션 핸들러
     */
    public void setActionListener(ActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * Same as loadFromBytes but decodes from a Uri; clearing region state sends the result through
     * upload and detection.
     */
    public void setData(Uri imageUri) {
        try {
            ready = false;
            borderRect = null;
            scaleFactors = null;
            roiCategory = null;
            imageUrl = null;
            roiJson = null;

            pictureView.setImageBitmap(null);
            cropInfoLayout.setVisibility(GONE);
            cropView.setVisibility(GONE);
            cropView.setFixedAspectRatio(false);

            CropLoadTask loadTask = new CropLoadTask(imageUri);
            loadTask.execute();
        } catch (Exception ex) {
            Logger.logException("ImageSearchCropLayout", ex);
            if (actionListener != null) actionListener.onFailed();
        }
    }

    /**
     * Decodes the picture off the UI thread and then, on the UI thread, shows it and either places
     * the given border or starts detection.
     */
    private class CropLoadTask extends AsyncTask<Void, Bitmap, Bitmap> {

        /**
         * Only the bytes constructor sets it; Uri loads keep 0.
         */
        private int rotation = 0;
        private byte[] imageBytes;
        private Uri imageUri;

        public CropLoadTask(Uri imageUri) {
            this.imageUri = imageUri;
        }

        public CropLoadTask(byte[] imageBytes, int rotation) {
            this.imageBytes = imageBytes;
            this.rotation = rotation;
        }

        /**
         * Decodes against the screen size, which requires mContext to be an Activity; the Uri wins
         * when set, and a null result is handled in onPostExecute.
         */
        @Override
        protected Bitmap doInBackground(Void... strings) {
            Bitmap result = null;
            try {
                DisplayMetrics outMetrics = new DisplayMetrics();
                ((Activity) mContext).getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
                int h = outMetrics.heightPixels;
                int w = outMetrics.widthPixels;

                if (imageUri != null) {
                    result = ImageSearchBitmapLoader.decodeUri(mContext, imageUri, w, h);
                } else if (imageBytes != null) {
                    result = ImageSearchBitmapLoader.decodeBytes(imageBytes, w, h, rotation);
                }
            } catch (Exception ex) {
                Logger.logException("ImageSearchCropLayout", ex);
                if (actionListener != null) actionListener.onFailed();
            }

            return result;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            super.onPostExecute(result);
            try {
                // Only a live bitmap is kept and shown; null or recycled output is reported as
                // onFailed.
                if (result != null && !result.isRecycled()) {
                    originalBitmap = result;
                    showResult();
                } else if (actionListener != null) actionListener.onFailed();
            } catch (Exception ex) {
                Logger.logException("ImageSearchCropLayout", ex);
                if (actionListener != null) actionListener.onFailed();
            }
        }

        /**
         * Puts the picture on screen, then chooses by borderRect: null starts upload and
         * detection, otherwise the given border is scaled into view space and the crop view
         * appears.
         */
        private void showResult() {
            try {
                if (originalBitmap != null && !originalBitmap.isRecycled()) {
                    pictureView.setImageBitmap(originalBitmap);
                } else if (actionListener != null) actionListener.onFailed();

                if (borderRect == null) {
                    // No crop area given: upload the image and let the server detect one
                    if (uploader == null) {
                        // The callback is attached only when the uploader is created, so later
                        // loads reuse the same callback, which reads the current fields.
                        uploader = new ImageUploader();
                        requestUpload();
                    }
                    // The listener hears onUploadStarted before the file is written and sent.
                    if (actionListener != null) actionListener.onUploadStarted();
                    // Named by timestamp to the second inside the app cache directory;
                    // requestUpload's callback deletes it.
                    cachePath = mContext.getCacheDir().getAbsolutePath() + File.separator
                            + (new SimpleDateFormat("yyyyMMddHHmmss")).format(new Date()) + ".jpg";
                    saveBitmap(cachePath, 80, originalBitmap);
                    uploader.upload(getContext(), ImageSearchConfig.getUploadUrl(), cachePath, DeviceUtil.getDeviceInfo(getContext()));
                } else {
                    // Convert image coordinates to view coordinates
                    if (scaleFactors != null) {
                        // Image-to-view scaling; the confirm handler divides by the same factors.
                        borderRect.left = borderRect.left * scaleFactors[0];
                        borderRect.top = borderRect.top * scaleFactors[1];
                        borderRect.right = borderRect.right * scaleFactors[0];
                        borderRect.bottom = borderRect.bottom * scaleFactors[1];
                    }

                    // The border is set before the bitmap and the view is made visible after both,
                    // so it appears with the given region.
                    cropView.setBorderPosition(borderRect);
                    cropView.setImageBitmap(originalBitmap);
                    cropView.setVisibility(VISIBLE);
                    cropInfoLayout.setVisibility(VISIBLE);
                }
            } catch (Exception ex) {
                Logger.logException("ImageSearchCropLayout", ex);
                if (actionListener != null) actionListener.onFailed();
            }
        }

        /**
         * Registers what happens after upload: delete the cache file, then on resultCode 200 ask
         * the detection URL about the uploaded imgPath and build the border from the answer.
         */
        private void requestUpload() {
            uploader.setCallback(new ImageUploader.UploadCallback() {
                @Override
                public void onComplete(boolean success, JSONObject json) {
                    try {
                        new File(cachePath).delete();

                        // The upload counts only if it succeeded and the JSON reports resultCode
                        // 200; anything else is logged and reported as onFailed.
                        if (success && json != null && json.optInt("resultCode", 0) == 200) {
                            String imageName = json.optString("imgPath", "");
                            // The server's image name is URL-encoded as UTF-8 before it is
                            // appended as a query parameter.
                            String roiUrl = ImageSearchConfig.getDetectRoiUrl() + "?searchType=shooting&imgPath="
                                    + URLEncoder.encode(imageName, "utf-8");

                            SearchRequest roiRequest = new SearchRequest(getContext(), roiUrl, "euc-kr", new f.a.b.o.b<String>() {
                                @Override
                                public void a(String jsonString) {
                                    try {
                                        JSONObject result = new JSONObject(jsonString);
                                        // The detection response must also carry resultCode 200
                                        // and a detectRoiData object, otherwise onFailed.
                                        if (result.optInt("resultCode", 0) == 200) {
                                            JSONObject detectRoiData = result.optJSONObject("detectRoiData");
                                            if (detectRoiData == null) {
                                                if (actionListener != null) actionListener.onFailed();
                                            } else {
                                                localUrl = detectRoiData.optString("local_url", "");

                                                JSONArray roiArray = detectRoiData.optJSONArray("roi");
                                                // With regions present, the first one defines the
                                                // initial border and category; the full list is kept
                                                // as roiJson.
                                                if (roiArray != null && roiArray.length() > 0) {

                                                    roiJson = roiArray.toString();
                                                    imageSize = detectRoiData.optJSONArray("image_size");
                                                    // The scale is the measured view size over the
                                                    // reported image size, so the picture view must
                                                    // already be laid out.
                                                    scaleFactors = computeScale(pictureView, imageSize);

                                                    JSONObject roi = roiArray.getJSONObject(0);
                                                    category = roi.optString("category");
                                                    JSONArray size = roi.optJSONArray("rect");

                                                    // Server rect is x, y, width, height in image
                                                    // pixels; e.g. [100, 40, 200, 80] with factors 0.5
                                                    // gives left 50, top 20, right 150, bottom 60.
                                                    float left = size.optInt(0) * scaleFactors[0];
                                                    float top = size.optInt(1) * scaleFactors[1];
                                                    float right = left + size.optInt(2) * scaleFactors[0];
                                                    float bottom = top + size.optInt(3) * scaleFactors[1];

                                                    borderRect = new RectF(left, top, right, bottom);
                                                } else {
                                                    // Without regions, the view's own size stands in as
                                                    // the image size, making both factors 1 when the
                                                    // view is measured at that size.
                                                    imageSize = new JSONArray();
                                                    imageSize.put(pictureView.getWidth());
                                                    imageSize.put(pictureView.getHeight());
                                                    scaleFactors = computeScale(pictureView, imageSize);

                                                    category = "none";

                                                    DisplayMetrics outMetrics = new DisplayMetrics();
                                                    ((Activity) mContext).getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
                                                    float margin = Mobile11stApplication.defaultMargin;

                                                    // Default border covers the whole view inset by the
                                                    // application's default margin on every side.
                                                    borderRect = new RectF(margin, margin, pictureView.getWidth() - margin, pictureView.getHeight() - margin);
                                                }

                                                // Both detection outcomes end here: border applied,
                                                // picture shown, listener told, then OK enabled.
                                                cropView.setBorderPosition(borderRect);
                                                cropView.setImageBitmap(originalBitmap);
                                                cropView.setVisibility(VISIBLE);

                                                actionListener.onDetected();
                                                cropInfoLayout.setVisibility(View.VISIBLE);
                                                ready = true;
                                            }
                                        } else {
                                            if (actionListener != null) actionListener.onFailed();
                                        }
                                    } catch (Exception ex) {
                                        Logger.logException("ImageSearchCropLayout", ex);
                                        if (actionListener != null) actionListener.onFailed();
                                    }
                                }
                            }, new f.a.b.o.a() {
                                @Override
                                public void b(t error) {
                                    // Any error from the detection request is reported only as
                                    // onFailed.
                                    if (actionListener != null) actionListener.onFailed();
                                }
                            });
                            RequestManager.getInstance().getRequestQueue().a(roiRequest);

                        } else {
                            // Logs the upload response, or an empty string when none came back,
                            // before reporting failure.
                            Logger.error("ImageSearchCropLayout", "Image upload failed json=" + (json != null ? json.toString() : ""));
                            if (actionListener != null) actionListener.onFailed();
                        }
                    } catch (Exception ex) {
                        Logger.logException("ImageSearchCropLayout", ex);
                        if (actionListener != null) actionListener.onFailed();
                    }
                }
            });
        }

        /**
         * Returns {viewWidth/imageWidth, viewHeight/imageHeight}, e.g. a view measured 1080x1440
         * over an image of 2160x2880 gives {0.5, 0.5}; on an exception the array keeps zeros for
         * unset entries.
         */
        private float[] computeScale(ImageView imageView, JSONArray imageSize) {
            float[] result = new float[2];
            try {
                result[0] = ((float) imageView.getMeasuredWidth()) / ((float) imageSize.optDouble(0));
                result[1] = ((float) imageView.getMeasuredHeight()) / ((float) imageSize.optDouble(1));
            } catch (Exception ex) {
                Logger.logException("ImageSearchCropLayout", ex);
            }

            return result;
        }
    }
}
