/*
 * Lets the user review and crop pictures, then hands their file paths and names back to the caller
 * as the activity result. The pictures come from paths in the intent, from the camera or from a
 * gallery picker. onCreate asks for storage permissions, and initAll runs only once they are
 * granted: it reads the intent, creates the lists, wires the views, then either loads at once or
 * waits for onActivityResult to add the captured or picked item and call loadImages again.
 * ImageLoadTask decodes each item on a background thread, writes working and resized copies, and
 * appends to four lists in step, which the pager adapter and saveAndFinish read by index. The mode
 * and forceCrop fields decide whether confirm applies a crop before saving.
 */
package com.skplanet.ec2sdk.activity;

import com.renvadex.R;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import jh.FeatureFlags;

import com.skplanet.ec2sdk.util.ToastUtil;
import com.skplanet.ec2sdk.util.UrlHelper;
import com.skplanet.ec2sdk.util.ViewUtils;

import sj.ImageSender;
import sj.LoadingHelper;
import sj.TagSpan;

import tj.OnResultListener;
import tj.TempNames;

import wj.BitmapManager;
import wj.ImageOptions;

import xj.ImageFiles;
import xj.MediaItem;
import xj.MediaPicker;

import jj.PermissionCallback;
import jj.PermissionHelper;

/**
 * Implements the adapter and editor callback interfaces so that the pager adapter, built in
 * onPostExecute with this activity as its last four arguments, can report loads, saves and edit
 * requests back here.
 */
public class ImageEditActivity extends FragmentActivity implements
        View.OnClickListener, View.OnTouchListener, ImageSender.BitmapListener,
        TagSpan.ItemListener,TagSpan.ActionListener, ImageSender.EditListener {

    /**
     * MODE_CUTTING is set by startEditing and set back to MODE_NONE by confirm, back and the home
     * button.
     */
    static final int MODE_NONE = 0;
    static final int MODE_CUTTING = 1;

    public static final int DIALOG_CUT_TIP = 100;
    /**
     * onCreateDialog builds only DIALOG_CUT_TIP, so this id goes to the superclass.
     */
    public static final int DIALOG_BACK = 101;

    /**
     * These values are both what the caller passes in "passReqCode" and the request codes for
     * startActivityForResult; onActivityResult also compares the gallery's resultCode with
     * REQUEST_CHOOSE_PICTURE.
     */
    private static final int REQUEST_CHOOSE_PICTURE = 200;
    private static final int REQUEST_TAKE_PICTURE = 201;

    private int mode = MODE_NONE;
    private Button confirmButton;
    private Button reselectButton;

    private TagSpan pagerAdapter;
    private ViewPager pager;
    /**
     * imageItems holds the inputs; the next three lists and serverNameList are appended together
     * for each decoded picture, so index i names the same picture in all four.
     */
    private ArrayList imageItems;
    private ArrayList filePaths;
    private ArrayList fileNames;
    private ArrayList resizedPaths;
    /**
     * Read from the intent and indexed in step with imagePaths by buildImageItems, so each must be
     * at least as long as imagePaths.
     */
    private String[] serverNames;
    private String[] imagePaths;
    private String[] originalNames;
    /**
     * Set before the camera starts and reused in onActivityResult to rebuild the same capture file
     * path.
     */
    private String captureFileName;

    RelativeLayout.LayoutParams imageLayoutParams;
    /**
     * Read from the intent only when useRatio is true; otherwise it stays 0 when passed to the
     * adapter.
     */
    float ratio;

    String fromSource;
    long startTime = 0;
    boolean useRatio = false;
    private int requestCode;
    /**
     * Once true, currentEditor returns null, so late callbacks find no editor.
     */
    boolean destroyed = false;




    /**
     * One input picture; sourceType is 1 for intent and camera items and the picker's own type for
     * gallery items, and type 4 sends decoding through imageUri.
     */
    class ImageItem {
        private int sourceType;
        private String fileName;
        private String serverName;
        private String resizedPath;
        private String sourcePath;
        private String filePath;
    }

    /**
     * When true, back and home show DIALOG_BACK instead of leaving, and a load error only closes
     * the spinner instead of cancelling.
     */
    private boolean modified;
    /**
     * When non-null, items with an empty sourcePath or sourceType 4 are decoded from this URI
     * instead of their path.
     */
    private Uri imageUri;
    private View selectedView;
    private LoadingHelper loadingHelper;
    private boolean forceCrop;

    /**
     * saveAndFinish's worker thread posts a message to this handler with the activity as msg.obj.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Object obj = msg.obj;
            if (obj instanceof ImageEditActivity) {
                ImageEditActivity activity = (ImageEditActivity) obj;
            }
        }
    };

    /**
     * Maps page position to a weak reference of that page's original bitmap, so holding it here
     * does not keep the bitmap alive.
     */
    private HashMap bitmapCache = new HashMap();
    /**
     * Maps page position to an Integer mode read by getImagePath: 1 selects the image directory, 2
     * selects the original or edited prefix.
     */
    private HashMap pageModes = new HashMap();

    /**
     * If nothing has been edited, a failed load leaves nothing to keep, so the activity cancels;
     * after edits it only closes the loading dialog so the work stays open.
     */
    @Override
    public void onLoadError(String errorMessage) {
        if (!modified) {
            if (!TextUtils.isEmpty(errorMessage)) {
                Toast.makeText(this, errorMessage, Toast.LENGTH_SHORT).show();
            }
            setResult(RESULT_CANCELED);
            finish();
        } else {
            removeDialog(DIALOG_CUT_TIP);
        }
    }

    @Override
    public void onBitmapChanged(Bitmap original, int pos) {

    }

    @Override
    public void onBitmapLoaded(int pos, Bitmap original) {
        bitmapCache.remove(pos);
        bitmapCache.put(pos, new WeakReference<Bitmap>(original));
        new Handler().post(new Runnable() {
            @Override
            public void run() {
            }
        });

    }

    ArrayList serverNameList = new ArrayList();



    /**
     * ImageLoadTask.onPostExecute returns early when this is 1, so no adapter is attached to a
     * pager whose activity is gone.
     */
    private int loadState = 0;//0 initial, 1 after onDestroy.

    /**
     * Closes the loading dialog opened by page selection or by ImageLoadTask once the editor shows
     * its image.
     */
    @Override
    public void onImageShown(int dir, Bitmap bitmap) {
        removeDialog(DIALOG_CUT_TIP);


    }

    // 4124 while not cutting, 4572 while cutting
    private int menuState = 4124;

    /**
     * Uses currentItem to look up the mode but reads the file name at pager.getCurrentItem();
     * callers pass the same value. Example: with no entry for the page it returns getImageDir() +
     * name; with mode 2 and isOriginal true it returns getOriginalPrefix() + name; any mode other
     * than 1 or 2 returns "".
     */
    public String getImagePath(int currentItem, boolean isOriginal) {
        if (pageModes.size() < 1 || pageModes.get(currentItem) == null)
            return UrlHelper.getImageDir() + fileNames.get(pager.getCurrentItem());

        int mode = (Integer) pageModes.get(currentItem);

        switch (mode) {
            case 1:
                return UrlHelper.getImageDir() + fileNames.get(pager.getCurrentItem());
            case 2:
                if (isOriginal){
                    return UrlHelper.getOriginalPrefix() + fileNames.get(pager.getCurrentItem());
                }else{
                    return UrlHelper.getEditedPrefix() + fileNames.get(pager.getCurrentItem());
                }
        }

        return "";
    }

    /**
     * Invalidating forces the options menu to be prepared again, so it matches the new state (4124
     * or 4572).
     */
    private void setMenuState(int menu) {
        menuState = menu;
        ActivityCompat.invalidateOptionsMenu(this);
    }

    private void setMode(int mode) {
        this.mode = mode;
    }


    /**
     * Held while the camera intent is built and while the captured picture is saved.
     */
    private final Lock captureLock = new ReentrantLock();

    /**
     * No setup beyond the layout happens here; everything else waits for the permission callback
     * to reach onPermissionGranted.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_edit);

        requestPermissions(new PermissionCallback() {
            @Override
            public void onGranted(String[] permissions) {
                onPermissionGranted();
            }

            @Override
            public void onDenied(String[] permissions, boolean showRationale) {
                // A denial that may show a rationale cancels at once. Otherwise, with the settings
                // flag off, a dialog is shown whose confirm carries on as if granted. With the
                // flag on, system settings are opened and the activity stays as it is.
                if (showRationale) {
                    setResult(RESULT_CANCELED);
                    finish();
                } else if (!FeatureFlags.useSettingsPermission) {
                    ToastUtil.showPermissionDialog(ImageEditActivity.this, permissions, new ToastUtil.PermissionResult() {
                        @Override
                        public void onConfirm() {
                            onPermissionGranted();
                        }

                        @Override
                        public void onCancel() {
                            setResult(RESULT_CANCELED);
                            finish();
                        }
                    });
                } else {
                    ToastUtil.openPermissionSettings(ImageEditActivity.this, true);
                }
            }
        });
    }

    private void onPermissionGranted() {
        // Orientation is locked to portrait before the views are built.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        initAll();

        // RESULT_OK becomes the default result, so closing with reselect keeps it; cancel paths
        // and saveAndFinish replace it later.
        setResult(RESULT_OK);
    }

    private void setListeners() {
        confirmButton.setOnClickListener(this);
        reselectButton.setOnClickListener(this);

        boolean enabled = FeatureFlags.enabled;
    }

    private void initViews() {

        setTitle(getString(R.string.tp_edit_picture_title));
        confirmButton = (Button) findViewById(R.id.confirm);
        reselectButton = (Button) findViewById(R.id.reselect);

        pager = (ViewPager) findViewById(R.id.pager);
        // On selection, after a 500 ms delay, the spinner is shown and the adapter is told to load
        // the page. The selected position comes from the event, while getEditor reads the pager's
        // item when the delay ends.
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(final int position) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showDialog(100);
                        pagerAdapter.getEditor(pager.getCurrentItem());
                        pagerAdapter.setCurrentPosition(position);
                        pagerAdapter.loadPage(position);
                    }
                }, 500);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // Keeps one page on each side of the current page alive in the pager.
        pager.setOffscreenPageLimit(1);

    }

    /**
     * init must run before loadImages because buildImageItems adds to the list init creates, and
     * initViews must run before setListeners, which attaches to the buttons it finds.
     */
    private void initAll() {
        readIntent();
        init();
        initViews();
        setListeners();
        // Loads the pictures the intent names; a camera or gallery request loads from onActivityResult.
        loadImages();
    }

    /**
     * A requestCode of 0 means pictures come from the "paths" arrays; 201 starts the camera
     * writing into createCaptureFile(); 200 starts GalleryActivity in pick mode. In both of the
     * latter cases loading waits for onActivityResult.
     */
    private void readIntent() {
        fromSource = getIntent().getStringExtra("from");
        imagePaths = getIntent().getStringArrayExtra("paths");
        serverNames = getIntent().getStringArrayExtra("servername");
        originalNames = getIntent().getStringArrayExtra("originalname");
        forceCrop = getIntent().getBooleanExtra("forcedCrop", false);
        useRatio = getIntent().getBooleanExtra("uewRatio", false);
        if (useRatio)
            ratio = getIntent().getFloatExtra("ratio", 1.0f);

        requestCode = getIntent().getIntExtra("passReqCode", 0);
        if (requestCode != 0) {
            switch (requestCode) {
                case REQUEST_TAKE_PICTURE:
                    captureLock.tryLock();
                    // The name is made once and kept in the field, so the File built at launch and
                    // the one built in onActivityResult share the same name.
                    captureFileName = FeatureFlags.createCaptureName() + ".jpg";
                    try {
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        Uri saveUri = Uri.fromFile(createCaptureFile());
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, saveUri);
                        startActivityForResult(intent, REQUEST_TAKE_PICTURE);
                    } finally {
                        captureLock.unlock();

                    }
                    break;
                case REQUEST_CHOOSE_PICTURE:
                    Intent intent = new Intent(this.getApplicationContext(), GalleryActivity.class);
                    intent.putExtra("mode", GalleryActivity.MODE_PICK);
                    startActivityForResult(intent, REQUEST_CHOOSE_PICTURE);
                    break;

            }
        }

    }

    /**
     * Recomputed on each call from the public Pictures directory and captureFileName, so every
     * caller gets the same path while captureFileName is unchanged.
     */
    private File createCaptureFile() {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);

        return new File(dir + captureFileName);
    }

    /**
     * While cutting or under forceCrop, the crop is applied first. Only with forceCrop does its
     * callback go on to save and finish; a normal crop leaves the user in the activity. Outside
     * cutting, confirm saves at once.
     */
    private void onConfirmClick(View v) {
        if (v.getId() == R.id.confirm) {
            if (mode == MODE_CUTTING || forceCrop) {
                final ImageSender editor = currentEditor();
                // The mode is reset before the crop is applied, so a back press during the crop
                // does not try to cancel it.
                setMode(MODE_NONE);
                if (selectedView != null) {
                    selectedView.setSelected(false);
                }
                editor.applyCrop(this, new OnResultListener() {
                    @Override
                    public void onResult(int requestCode, Object result, Object data) {

                        if (forceCrop) {
                            try {
                                saveAndFinish();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }, forceCrop);


            } else {
                try {
                    saveAndFinish();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
    }

    /**
     * Runs on the "samplingCapturedImage" thread after loading is cancelled. It builds the result
     * from the launching intent's extras plus "send" = true, the file paths, serverNameList as
     * "fileNames" and the local names as "ofn". A failed editor save cancels the result instead.
     */
    private void saveAndFinish() {
        cancelLoading();
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                final ArrayList fileNames = ImageEditActivity.this.fileNames;
                for (final String name : ((ArrayList<String>) fileNames)) {
                    Bundle bundle = getIntent().getExtras();
                    bundle.putBoolean("send", true);
                    final Intent intent = new Intent();
                    intent.putExtras(bundle);
                    ImageSender sender = currentEditor();

                    // Once the activity is destroyed or the adapter is absent there is no editor,
                    // and the thread ends without setting a result.
                    if (sender == null) {
                        return;
                    }

                    // serverNameList is parallel to fileNames because ImageLoadTask appends to
                    // both for each decoded picture.
                    String[] serverNames = (String[]) serverNameList.toArray(new String[serverNameList
                            .size()]);
                    String[] originalFileNames = (String[]) fileNames.toArray(new String[fileNames.size()]);

                    ArrayList filePaths = new ArrayList();

                    for (int i = 0; i < ImageEditActivity.this.filePaths.size(); i++) {
                        filePaths.add(ImageEditActivity.this.filePaths.get(i));
                        // With forceCrop the editor's saveImage is skipped and the paths are
                        // passed on as they are.
                        if (!forceCrop) {
                            if (currentEditor() != null)
                                if (!sender.saveImage((String) ImageEditActivity.this.filePaths.get(i))) {
                                    setResult(RESULT_CANCELED);
                                    finish();
                                    return;
                                }
                        }
                    }

                    String[] sampledFilePaths = (String[]) filePaths.toArray(new String[filePaths
                            .size()]);
                    intent.putExtra("filePaths", sampledFilePaths);
                    intent.putExtra("fileNames", serverNames);
                    intent.putExtra("ofn", originalFileNames);
                    setResult(RESULT_OK, intent);

                    Message msg = Message.obtain();
                    msg.obj = ImageEditActivity.this;
                    handler.sendMessage(msg);

                    finish();
                }

            }

        }, "samplingCapturedImage");
        thread.start();
    }

    /**
     * Example: for originalNames[0] null, a new name n is created, resizedPath becomes
     * getResizedDir() + n and filePath ends as getImageDir() + n. A null server name likewise gets
     * a fresh name.
     */
    private void buildImageItems() {
        for (int i = 0; i < imagePaths.length; i++) {
            ImageItem imageItem = new ImageItem();
            imageItem.sourcePath = imagePaths[i];

            String originalName = originalNames[i];
            imageItem.fileName = originalName != null ? originalName : UrlHelper.createFileName();
            imageItem.resizedPath = imageItem.filePath = UrlHelper.getResizedDir() + imageItem.fileName;
            imageItem.filePath = UrlHelper.getImageDir() + imageItem.fileName;

            String serverName = serverNames[i];
            imageItem.serverName = serverName != null ? serverName : UrlHelper.createFileName();

            imageItem.sourceType = 1;
            imageItems.add(imageItem);
        }
    }

    /**
     * Loads only when no camera or gallery round trip is pending. -1 marks that onActivityResult
     * already added the item, so buildImageItems is skipped and the intent arrays are not added
     * again. Example: a cancelled camera leaves requestCode at 201, so nothing loads.
     */
    private void loadImages() {
        if (requestCode != REQUEST_TAKE_PICTURE && requestCode != REQUEST_CHOOSE_PICTURE) {
            if (requestCode == -1) {
                requestCode = 0;
            } else {
                buildImageItems();
            }
            new ImageLoadTask().execute();
        }
    }

    /**
     * onPreExecute shows the spinner on the UI thread, doInBackground decodes and writes copies
     * off it, and onPostExecute builds the adapter back on the UI thread.
     */
    class ImageLoadTask extends AsyncTask<Void, Void, Boolean> {
        @Override
        protected void onPreExecute() {
            showDialog(100);
            super.onPreExecute();
        }

        protected Boolean doInBackground(Void... params) {
            int resultCnt = 0;
            Bitmap bitmap = null;

            // A decode exception skips only that item; an OutOfMemoryError releases the
            // BitmapManager caches and fails the whole load, which cancels the activity.
            for (int i = 0; i < imageItems.size(); i++) {
                ImageItem image = (ImageItem) imageItems.get(i);

                if (imageUri != null && (TextUtils.isEmpty(image.sourcePath) || image.sourceType == 4)) {

                    try {
                        bitmap = ImageFiles.decodeBitmap(imageUri, ImageEditActivity.this);
                    } catch (Exception e) {
                        e.printStackTrace();
                        continue;
                    } catch (OutOfMemoryError e) {
                        e.printStackTrace();
                        BitmapManager.releaseAll();
                        System.gc();
                        return false;
                    }

                    // resizedPath is rebuilt from fileName, so URI-sourced items get a path in the
                    // resized directory.
                    image.resizedPath = UrlHelper.getResizedDir() + image.fileName;
                    ImageFiles.saveBitmap(bitmap, image.resizedPath);
                    ImageFiles.saveBitmap(bitmap, image.filePath);

                } else {

                    try {
                        bitmap = ImageFiles.decodeBitmap(image.sourcePath, ImageEditActivity.this);
                    } catch (Exception e) {
                        e.getMessage();
                        e.printStackTrace();
                        continue;
                    } catch (OutOfMemoryError e) {
                        e.printStackTrace();
                        BitmapManager.releaseAll();
                        System.gc();
                        return false;
                    }
                    ImageFiles.saveBitmap(bitmap, image.resizedPath);
                    ImageFiles.saveBitmap(bitmap, image.filePath);

                }
                // A null decode leaves the item out of all four lists, keeping them aligned by
                // index.
                if (bitmap == null)
                    continue;
                fileNames.add(image.fileName);
                filePaths.add(image.filePath);
                resizedPaths.add(image.resizedPath);
                serverNameList.add(image.serverName);
                resultCnt++;
            }

            // If no picture decoded, the task returns false and onPostExecute cancels.
            if (resultCnt < 1)
                return false;
            if (useRatio)
                ratio = getIntent().getFloatExtra("ratio", 1.0f);
            return true;
        }

        protected void onPostExecute(Boolean result) {
            if (!result) {
                setResult(RESULT_CANCELED);
                finish();
            } else {
                if (loadState == 1)
                    return;
                // The adapter receives the list objects themselves; onImageSaved later changes
                // them and hands them back.
                pagerAdapter = new TagSpan(ImageEditActivity.this, getSupportFragmentManager(), filePaths, fileNames,
                        resizedPaths, useRatio, ratio, forceCrop, ImageEditActivity.this,
                        ImageEditActivity.this, ImageEditActivity.this, ImageEditActivity.this);

                // Only without forceCrop is the first page loaded before the adapter is attached.
                if (!forceCrop) {
                    pagerAdapter.loadPage(0);
                }

                try {
                    pager.setAdapter(pagerAdapter);
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                    removeDialog(DIALOG_CUT_TIP);
                    setResult(RESULT_CANCELED);
                    finish();
                }

            }

            super.onPostExecute(result);
        }

    }

    /**
     * Each init creates fresh lists and clears the shared BitmapManager, creating it first if none
     * exists.
     */
    private void init() {
        loadingHelper = new LoadingHelper(this);
        lockObject = new Object();

        if (BitmapManager.getInstance() == null) {
            BitmapManager.createInstance();
        }
        BitmapManager.getInstance().clear();

        imageItems = new ArrayList();
        resizedPaths = new ArrayList();
        fileNames = new ArrayList();
        filePaths = new ArrayList();


    }

    private Object lockObject;


    /**
     * Called by finish and saveAndFinish; does nothing before init has created loadingHelper.
     */
    public void cancelLoading() {
        if (loadingHelper != null) {
            loadingHelper.setState(9);
        }
    }


    /**
     * Returns null before the adapter exists or after onDestroy, and every caller here checks for
     * that.
     */
    public ImageSender currentEditor() {
        if (pagerAdapter == null || pager == null || destroyed) {
            return null;
        }
        return pagerAdapter.getEditor(pager.getCurrentItem());
    }

    /**
     * Turns a gallery or camera return into one ImageItem, then calls loadImages. A gallery
     * resultCode of 200 takes the first selected item and 400 closes. A camera IOException is
     * logged and handling goes on.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        ImageOptions options = new ImageOptions();
        options.mode = 1;
        MediaItem mi = null;

        switch (requestCode) {
            case REQUEST_CHOOSE_PICTURE:
                try {
                    if (resultCode == REQUEST_CHOOSE_PICTURE) {
                        mi = MediaPicker.getSelectedItems().get(0);
                    } else if (resultCode == 400) {
                        finish();
                        return;
                    }
                    setResult(RESULT_OK);
                } catch (Exception e) {
                    e.printStackTrace();
                    finish();
                    return;
                }
                break;
            case REQUEST_TAKE_PICTURE:
                try {
                    captureLock.tryLock();

                    File f = createCaptureFile();

                    ImageFiles.saveCapturedImage(this, Uri.fromFile(createCaptureFile()), options);
                    options.fileName = captureFileName;

                    setResult(RESULT_OK);
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    captureLock.unlock();
                }

                break;
        }

        // Outside the "install" source each result gets a fresh server name; for "install" the
        // name is built from TempNames' base name.
        String savedPicasaFileName;
        if (!fromSource.equals("install")) {
            savedPicasaFileName = UrlHelper.createFileName();
        } else {
            savedPicasaFileName = TempNames.getBaseName() + "_tempPicasa";
        }
        // Cleared because the coming load appends the new item's server name.
        serverNameList.clear();

        if (mi != null) {
            imagePaths = new String[]{mi.getDirectory()};
            originalNames = new String[]{mi.getFileName()};

            ImageItem imageItem = new ImageItem();
            imageItem.sourceType = mi.getSourceType();
            imageItem.sourcePath = mi.getDirectory() + mi.getFileName();
            imageItem.resizedPath = UrlHelper.getResizedDir() + mi.getFileName();
            imageItem.fileName = mi.getFileName() != null ? mi.getFileName() : savedPicasaFileName;
            imageItem.filePath = UrlHelper.getImageDir() + imageItem.fileName;
            imageItem.serverName = savedPicasaFileName;
            imageItems.add(imageItem);

            // -1 tells loadImages to use the item just added instead of rebuilding from the intent
            // arrays.
            this.requestCode = -1;
        } else if (requestCode == REQUEST_TAKE_PICTURE && resultCode == RESULT_OK) {
            ImageItem imageItem = new ImageItem();
            imageItem.sourceType = 1;
            imageItem.sourcePath = createCaptureFile().getPath();
            imageItem.fileName = captureFileName;
            imageItem.resizedPath = UrlHelper.getResizedDir() + captureFileName;
            imageItem.filePath = UrlHelper.getImageDir() + captureFileName;
            imageItem.serverName = savedPicasaFileName;
            imageItems.add(imageItem);

            this.requestCode = -1;
        }
        loadImages();
    }

    /**
     * Each call to finish here first stops the loading helper.
     */
    @Override
    public void finish() {
        cancelLoading();
        super.finish();
    }

    /**
     * While cutting, back leaves under forceCrop, or cancels the crop and restores the normal
     * menu; with no editor it cancels. Outside cutting, unsaved edits show DIALOG_BACK; otherwise
     * the edit is cancelled and the activity closes.
     */
    @Override
    public void onBackPressed() {
        if (mode == MODE_CUTTING) {
            if (forceCrop) {
                setResult(RESULT_CANCELED);
                finish();
                return;
            }
            setMode(MODE_NONE);
            ImageSender editor = currentEditor();

            if (editor == null) {
                setResult(RESULT_CANCELED);
                finish();
                return;
            }

            editor.cancelCrop();
            setMenuState(4124);

            if (selectedView != null) {
                selectedView.setSelected(false);
            }
            return;
        }

        if (modified) {
            showDialog(DIALOG_BACK);
        } else {
            ImageSender mSampler = currentEditor();
            if (mSampler != null) {
                mSampler.cancelEdit();
            }
            setResult(RESULT_CANCELED);
            super.onBackPressed();
        }

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

    @Override
    public void onEditRequested() {
        startEditing();
    }

    /**
     * Does nothing if already cutting. The mode and menu state change even when there is no
     * editor; with an editor, the crop starts from the page's original image path.
     */
    public void startEditing() {
        if (mode == MODE_CUTTING)
            return;

        ImageSender editor;
        setMode(MODE_CUTTING);
        editor = currentEditor();
        if (editor != null) {
            editor.startCrop(this,
                    getImagePath(pager.getCurrentItem(), true), null);
        }
        setMenuState(4572);

    }


    private PermissionHelper permissionHelper;

    /**
     * The helper is kept in a field so onRequestPermissionsResult can forward the system's answer
     * to it.
     */
    void requestPermissions(PermissionCallback pc) {

        String[] permissions = PermissionHelper.getStoragePermissions();
        permissionHelper = PermissionHelper.create(this);
        permissionHelper.request(permissions, pc);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);


    }

    /**
     * The flags set first make a late ImageLoadTask and any callback using currentEditor stop.
     * Each page's original and result bitmaps are then recycled if they are not already; the pair
     * is recycled under a lock on the result bitmap, and errors while recycling the original alone
     * are ignored.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        loadState = 1;
        destroyed = true;
        ViewUtils.releaseView(findViewById(R.id.image_cut_layout));
        if (pagerAdapter != null) {
            for (int i = 0; i < pagerAdapter.getCount(); i++) {
                ImageSender adapter = pagerAdapter.getItem(i);
                if (adapter != null){
                    Bitmap oriBitmap = adapter.getOriginalBitmap();
                    Bitmap resBitmap = adapter.getResultBitmap();
                    if (resBitmap != null) {
                        synchronized (resBitmap) {
                            if (oriBitmap != null && !oriBitmap.isRecycled()) {
                                oriBitmap.recycle();
                            }
                            if (!resBitmap.isRecycled()) {
                                resBitmap.recycle();
                            }
                        }
                    } else {
                        try {
                            if (oriBitmap != null && !oriBitmap.isRecycled()) {
                                oriBitmap.recycle();
                            }
                        } catch (Exception | Error e) {
                        }
                    }
                }

            }
        }

        System.gc();
    }

    /**
     * Replaces the current page's path and name and hands both lists back to the adapter, so a
     * later saveAndFinish reports the saved file.
     */
    @Override
    public void onImageSaved(String newFilePath, String newFileName) {
        int currentItem = pager.getCurrentItem();
        filePaths.set(currentItem, newFilePath);
        fileNames.set(currentItem, newFileName);
        pagerAdapter.setFilePaths(filePaths);
        pagerAdapter.setFileNames(fileNames);

    }


    /**
     * Reselect finishes with whatever result is already set; any other click goes through
     * onConfirmClick, and its exceptions are logged.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.reselect) {
            finish();
        } else {
            try {

                onConfirmClick(v);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * With no editor every item is consumed without action. Home outside cutting acts like back;
     * while cutting it cancels under forceCrop, or else cancels the crop and restores the normal
     * menu.
     */
    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        final ImageSender editor = currentEditor();
        if (editor == null)
            return true;
        switch (item.getItemId()) {
            case android.R.id.home:
                if (mode != MODE_CUTTING) {
                    if (modified) {
                        showDialog(DIALOG_BACK);
                    } else {
                        setResult(RESULT_CANCELED);
                        finish();
                    }
                    return true;
                } else {
                    setMode(MODE_NONE);

                    if (forceCrop) {
                        setResult(RESULT_CANCELED);
                        finish();
                        return true;
                    }
                    editor.cancelCrop();
                    setMenuState(4124);
                    if (selectedView != null) {
                        selectedView.setSelected(false);
                    }
                }
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /** DIALOG_CUT_TIP is the loading indicator that showDialog(100) opens and removeDialog(100) closes. */
    @Override
    protected Dialog onCreateDialog(int id) {
        if (id == DIALOG_CUT_TIP) {
            ProgressDialog dialog = new ProgressDialog(this);
            dialog.setCancelable(false);
            return dialog;
        }
        return super.onCreateDialog(id);
    }

    /**
     * Clears the cached layout params on a configuration change.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        imageLayoutParams = null;
        super.onConfigurationChanged(newConfig);
    }
}
