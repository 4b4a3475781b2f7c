/*
 * Runs a screen where the user picks photos and videos from a three-column grid, or captures new
 * ones, and hands the choice back to the caller. The grid's first two cells open the camera and
 * the video recorder, and every later cell maps to an item in the shared MediaRepository list.
 * Taps toggle selection through toggleImageSelection and toggleVideoSelection, which keep
 * selectedCount, selectedItems, selectedPathMap and each item's order number in step. Completing
 * copies the selection into the shared SelectionHolder, while camera, video and album results
 * return through onActivityResult. Runtime permission requests pass a one-shot callback that
 * onRequestPermissionsResult invokes and then clears.
 */
package com.renvadex.review.photo;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.renvadex.resource.R;
import com.renvadex.review.Logger;
import com.renvadex.review.MediaLoader;
import com.renvadex.review.PhotoMovieReviewActivity;
import com.renvadex.review.dialog.CustomDialog;
import com.renvadex.review.model.MediaItem;
import com.renvadex.review.photo.adapter.PhotoGridAdapter;
import com.renvadex.review.util.ImageUtil;
import com.renvadex.review.util.PermissionUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;

/**
 * Handles its own button clicks; grid cell clicks arrive through the adapter listener set up in
 * setupRecyclerView.
 */
public class PhotoSelector extends Activity implements View.OnClickListener {

    /**
     * Pending callback for a runtime permission request; set in requestPermissionsWithRationale
     * and cleared after onRequestPermissionsResult delivers it, so each request answers exactly
     * once.
     */
    PhotoMovieReviewActivity.PermissionResultCallback permissionResultCallback;

    /**
     * Put into the result intent under SELECT_TYPE so the caller knows whether the result came
     * from the gallery, the camera or the video recorder.
     */
    public enum SelectType {
        GALLERY, TAKE_PICTURE, TAKE_VIDEO
    }
    
    /**
     * Maximum number of items that may be selected, read from the PICK_NUM extra; zero or less
     * blocks every pick with the max-file banner.
     */
    private int pickCount;
    /**
     * Number of currently selected items; the toggles change it together with selectedItems, and
     * the complete button is shown only while it is above zero.
     */
    private int selectedCount = 0;
    /**
     * Videos selected on this screen; added to attachedVideoCount before comparing against the
     * LimitPolicy video maximum.
     */
    private int selectedVideoCount = 0;
    /**
     * Videos the caller already holds, from the VIDEO_ATTACHED_COUNT extra, so the video limit
     * covers both earlier and new picks.
     */
    private int attachedVideoCount = 0;
    /**
     * Number of fixed button cells at the top of the grid, equal to the two MediaKind values;
     * adapter position minus this gives the repository index, so adapter position 5 maps to item
     * 3.
     */
    private final int itemOffset = MediaKind.values().length;
    /**
     * True when the next onResume should skip reloading the grid; set in onCreate and
     * onActivityResult, consumed by onResume.
     */
    private boolean flag = true;
    /**
     * Bucket id of the album being shown, as text; the empty string loads all photos.
     */
    private String albumId = "";
    /**
     * Caller-supplied app name, substituted for the literal token appName in permission messages
     * and shown in the pre-23 permission dialog title.
     */
    private String appName = "";
    /**
     * Preference name handed to PermissionUtil.init for the stored permission flags used below API
     * 23.
     */
    private String prefName = "";
    /**
     * Location where the camera writes the new photo, returned as FILE_URI when capture succeeds;
     * it is static, so it is shared by every instance of this screen.
     */
    private static Uri mImageCaptureUri;
    /**
     * Adapter positions (with itemOffset already added) of selected cells, used to redraw every
     * numbered cell when the selection order changes.
     */
    private HashSet<Integer> selectedPositions = new HashSet<Integer>();
    private RecyclerView recyclerView;
    private PhotoGridAdapter gridAdapter;
    /**
     * Selected items in tap order; an item's index here is the order number drawn on its cell.
     */
    private LinkedList<MediaItem> selectedItems;
    /**
     * Maps each selected item's path to its order number; passed to MediaRepository before every
     * reload.
     */
    private LinkedHashMap<String, Object> selectedPathMap;

    /**
     * Only its value count is used here, to give itemOffset.
     */
    private enum MediaKind {
        PICTURE, VIDEO
    }

    /**
     * Any failure while finding views is logged, leaving the screen without those click handlers
     * instead of crashing.
     */
    private void initViews() {
        try {
            // grid view 구성 변경
            setupRecyclerView();

            //cancel
            View btnCancel = findViewById(R.id.btnCancel);
            btnCancel.setOnClickListener(this);

            //complete
            View btnComplete = findViewById(R.id.ll_btnComplete);
            btnComplete.setOnClickListener(this);
            
            // gallery
            View btnGallery = findViewById(R.id.select_gallary_folder);
            btnGallery.setOnClickListener(this);
        } catch (Exception e) { Logger.log("PhotoSelector", e); }
    }
    
    /**
     * Returns true below API 23, where storage access is granted at install time; from 23 both
     * write and read storage must be granted, and any exception gives false.
     */
    private boolean hasStoragePermission() {
        try {
            if (android.os.Build.VERSION.SDK_INT >= 23) {
                if( ContextCompat.checkSelfPermission(this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        return false;
                }
    
                if( ContextCompat.checkSelfPermission(this,
                        Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                     return false;
                }
            }
            return true;
        } catch (Exception e) { Logger.log("PhotoSelector", e); }
     
        return false;
    }

    /**
     * Handles three request codes: 39 from the album picker, 37 from the camera capture and 36
     * from the video recorder activity; every branch sets flag so the onResume that follows does
     * not reload the grid a second time.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            flag = true;
            // The album picker reports its choice with result code 0 and a bucketId extra; -1
            // means no choice was made.
            if(requestCode == 39 && resultCode == 0) {
                long selectedBucketId = data.getLongExtra("bucketId", -1);
                if(selectedBucketId == -1) {
                    return;
                }

                TextView folderText = (TextView)findViewById(R.id.select_gallary_folder_text);
                // Bucket id 0 selects all photos, which is held as an empty albumId, and the label
                // shows the fixed all-photos text.
                if(selectedBucketId == 0) {
                    albumId = "";
                    folderText.setText("모든사진");
                } else {
                    albumId = Long.toString(selectedBucketId);
                    String buckName = ((PhotoBucket) MediaRepository.getInstance().getBuckets().get(selectedBucketId)).getName();
                    // Album names longer than ten characters are cut to ten plus an ellipsis, so a
                    // fourteen-character name shows its first ten followed by "...".
                    if(buckName.length() > 10) {
                        buckName = buckName.substring(0, 10) + "...";
                    }
                    folderText.setText(buckName);

                }
                if(data == null) {
                    data = new Intent();
                }

                // The repository gets the current path map before loading, so the new album's
                // items are built against the current selection.
                MediaRepository.getInstance().setSelectedPathMap(selectedPathMap);
                MediaLoader loader = new MediaLoader(this);
                final Intent resultIntent = data;
                // Loading finishes off the UI thread, so the grid update and the GALLERY result
                // are posted back with runOnUiThread; the screen stays open for further picking.
                loader.load(albumId, new MediaLoader.LoadCallback() {
                    @Override
                    public void onLoaded() {
                        try {
                            runOnUiThread(() -> {
                                gridAdapter.setItems(MediaRepository.getInstance().getItems());
                                gridAdapter.notifyDataSetChanged();
                                resultIntent.putExtra("SELECT_TYPE", SelectType.GALLERY);
                                setResult(RESULT_OK, resultIntent);
                            });
                        } catch (Exception e) { Logger.log("PhotoSelector", e); }
                    }
                    
                    @Override
                    public void onCancel() {
                    
                    }
                });
            } else if(requestCode == 37) {
                // A successful capture returns the stored file location as FILE_URI with
                // TAKE_PICTURE and closes the screen; other result codes leave the screen open.
                if(resultCode == RESULT_OK) {
                    if (data == null) {
                        data = new Intent();
                    }
                    data.putExtra("SELECT_TYPE", SelectType.TAKE_PICTURE);
                    data.putExtra("FILE_URI", mImageCaptureUri);
                    setResult(RESULT_OK, data);
                    finish();
                }
            } else if(requestCode == 36 && resultCode == 302) {
                // The video activity reports success with result code 302; its intent is passed
                // back with TAKE_VIDEO and the screen closes.
                if (data == null) {
                    data = new Intent();
                }

                data.putExtra("SELECT_TYPE", SelectType.TAKE_VIDEO);
                setResult(RESULT_OK, data);    
                finish();
            }
        } catch (Exception e) { Logger.log("PhotoSelector", e); }
    }

    /**
     * Clears the shared selection so leaving with the back button hands nothing back to the
     * caller.
     */
    @Override
    public void onBackPressed() {
        try {
            SelectionHolder.getInstance().getSelectedItems().clear();
        } catch (Exception e) { Logger.log("PhotoSelector", e); }
        super.onBackPressed();
    }
    
    /**
     * Cancel clears the shared selection and closes; complete needs at least one selection; the
     * folder button opens the album picker with request code 39.
     */
    @Override
    public void onClick(View v) {
        try {
            if(v.getId() == R.id.btnCancel) {
                SelectionHolder.getInstance().getSelectedItems().clear();
                finish();
            } else if(v.getId() == R.id.ll_btnComplete) {
                // The holder is emptied and refilled with the first selectedCount items of
                // selectedItems, preserving tap order; with nothing selected a toast asks the user
                // to pick.
                int selCount = selectedCount;
                if(selCount > 0) {
                    SelectionHolder.getInstance().getSelectedItems().clear();
                    for(int idx = 0; idx <selCount; idx++){
                        SelectionHolder.getInstance().getSelectedItems().add(selectedItems.get(idx));
                    }
                    finish();
                } else {
                    Toast.makeText(getApplicationContext(), R.string.photoreview_selector_request_select, Toast.LENGTH_SHORT).show();
                }
            } else if(v.getId() == R.id.select_gallary_folder) {
                Intent intent = new Intent(this, PhotoAlbumSelector.class);
                startActivityForResult(intent, 39);
            }
        } catch (Exception e) { Logger.log("PhotoSelector", e); }
    }

    /**
     * Reads the caller's options from extras before building views; a missing extras bundle throws
     * and is logged, leaving the defaults set in the field declarations.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.photoreview_photoselector);
            ImageUtil.setScreenOrientation(this, -1);

            Intent intent = getIntent();
            appName = intent.getExtras().getString("APP_NAME", "");
            prefName = intent.getExtras().getString("PREF_NAME", "");
            // Up to ten items may be picked when PICK_NUM is absent, and no earlier videos are
            // counted when VIDEO_ATTACHED_COUNT is absent.
            pickCount = intent.getExtras().getInt("PICK_NUM", 10);
            attachedVideoCount = intent.getExtras().getInt("VIDEO_ATTACHED_COUNT", 0);
            selectedCount = 0;
            selectedItems = new LinkedList<MediaItem>();
            selectedPathMap = new LinkedHashMap<String, Object>();

            initViews();
                                                       
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());
            
            // Clears repository state left over from an earlier use of this screen; onDestroy
            // clears it again when leaving.
            MediaRepository.getInstance().reset();
            flag = true;
            

        } catch (Exception e) { Logger.log("PhotoSelector", e); }
    }

    @Override
    protected void onDestroy() {
        try {
            MediaRepository.getInstance().reset();
        } catch (Exception e) { Logger.log("PhotoSelector", e); }
        super.onDestroy();
    }

    /**
     * Every request result must be granted for the callback to get true; an empty permissions
     * array leaves allGranted true. The request code is not checked, so any result reaches the
     * pending callback.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        try {
            if(permissionResultCallback != null) {
                boolean allGranted = true;
                for (int idx = 0; idx < permissions.length; idx++) {
                    if (grantResults[idx] != PackageManager.PERMISSION_GRANTED) {
                        allGranted = false;
                    }
                }
                if (allGranted) {
                    permissionResultCallback.onResult(true);
                } else {
                    permissionResultCallback.onResult(false);
                }
            }
            // Cleared even when no callback was pending, so a later request must set it afresh.
            permissionResultCallback = null;
        } catch (Exception e) { Logger.log("PhotoSelector", e); }
    }

    /**
     * Closes the screen when storage access is missing, since the grid reads shared storage.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!hasStoragePermission()) {
            finish();
        }       
        try {
            // The first resume after onCreate or after an activity result is skipped; any later
            // resume, such as coming back from settings, reloads the current album so the grid
            // reflects media changed meanwhile.
            if(this.flag) {
                this.flag = false;
            } else {
                MediaRepository.getInstance().setSelectedPathMap(selectedPathMap);
                MediaLoader loader = new MediaLoader(this);
                loader.load(albumId, new MediaLoader.LoadCallback() {
                    @Override
                    public void onLoaded() {
                        try {
                            runOnUiThread(() -> {
                                gridAdapter.setItems(MediaRepository.getInstance().getItems());
                                gridAdapter.notifyDataSetChanged();                                
                            });
                        } catch (Exception e) { Logger.log("PhotoSelector", e); }
                    }

                    @Override
                    public void onCancel() {
                    }

                });
            }   
        } catch (Exception e) { Logger.log("PhotoSelector", e); }   
    }

    /**
     * Builds a three-column grid whose adapter receives every cell click; adapter position 0 is
     * the camera cell, 1 is the video cell, and larger positions are media items.
     */
    private void setupRecyclerView() {
        recyclerView = (RecyclerView) findViewById(R.id.grid_recycler_view_gallery);
        GridLayoutManager layoutManager = new GridLayoutManager(getApplicationContext(), 3);

        gridAdapter = new PhotoGridAdapter(this);
        gridAdapter.setOnItemClickListener(new PhotoGridAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position, boolean flag) {
                try {
                    if (position == 0) {
                        onPhotoButtonClick(v);
                    } else if (position == 1) {
                        onVideoButtonClick(v);
                    } else {
                        onGridItemClick(position, flag);
                    }
                } catch (Exception e) { Logger.log("PhotoSelector", e); }
            }
        });
        
        // Change animations are turned off so the notifyItemChanged calls made on every selection
        // redraw the cell in place without a crossfade.
        SimpleItemAnimator animator = (SimpleItemAnimator) recyclerView.getItemAnimator();
        animator.setSupportsChangeAnimations(false);
        // Adds a one-unit spacing decoration between cells.
        recyclerView.addItemDecoration(new PhotoGridAdapter.SpacingItemDecoration(PhotoSelector.this, 1));
        gridAdapter.setItems(MediaRepository.getInstance().getItems());
        recyclerView.setAdapter(gridAdapter);
        recyclerView.setLayoutManager(layoutManager);
    }

    /**
     * Capturing a photo counts toward the pick limit, so it is refused when pickCount is zero or
     * less.
     */
    private void onPhotoButtonClick(View v) {

        if (pickCount <= 0) {
            showMaxCountBanner(
                    getString(R.string.photoreview_max_file));

        }else {
            // The shared review callback is told about the tap before permissions are checked;
            // when it is missing only a log line is written and capture still proceeds.
            if(PhotoMovieReviewActivity.reviewCallback != null) {
                PhotoMovieReviewActivity.reviewCallback.onSelect(v);
            } else {
                Logger.log("PhotoSelector", "Invalid Review Callback (null)");
            }

            // Camera capture needs storage and camera permission; the two preference keys are the
            // matching flags used by the pre-23 path.
            requestPermissionsWithRationale(
                    new String[]{
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.CAMERA},
                    getResources().getString(R.string.permission_camera),
                    getResources().getString(R.string.permission_info_camera).replace("appName", appName),
                    new String[]{
                            "SPF_BLOW_M_PERMISSION_WRITE_EXTERNAL_STORAGE",
                            "SPF_BLOW_M_PERMISSION_CAMERA"
                    }, new PhotoMovieReviewActivity.PermissionResultCallback() {
                        @Override
                        public void onResult(boolean result) {
                            try {
                                if (result) {
                                    // From API 24 the photo row is first created in MediaStore and
                                    // the camera gets that content URI, while the matching file
                                    // path is kept for the result; older versions use a temp file
                                    // URI directly.
                                    if (android.os.Build.VERSION.SDK_INT >= 24) {
                                        ContentValues values = new ContentValues(1);
                                        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpg");
                                        Uri uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                                        // Converts the new MediaStore row into a file URI by
                                        // reading its data column, so FILE_URI always carries a
                                        // file path form.
                                        mImageCaptureUri = PhotoSelector.toFileUri(PhotoSelector.this, uri);

                                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                                        startActivityForResult(intent, 37);
                                    } else {
                                        String filePath = ImageUtil.createTempImagePath();
                                        mImageCaptureUri = Uri.fromFile(new File(filePath));

                                        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                                        intent.putExtra(MediaStore.EXTRA_OUTPUT, mImageCaptureUri);
                                        startActivityForResult(intent, 37);
                                    }
                                } else {
                                    // On denial the user is offered the app settings screen to
                                    // grant permission by hand.
                                    PhotoSelector.showPermissionSettingsDialog(
                                            PhotoSelector.this,
                                            getResources().getString(R.string.permission_info_nopermission));
                                }
                            } catch (Exception e) { Logger.log("PhotoSelector", e); }
                        }
                    });
        }
    }

    /**
     * The video cell is refused once the videos picked here plus those already attached reach the
     * LimitPolicy maximum; for example a maximum of 2 with one attached video allows one more.
     */
    private void onVideoButtonClick(View v) {

        if (selectedVideoCount + attachedVideoCount >= LimitPolicy.getInstance().getMaxVideoCount()) {
            showMaxCountBanner(
                    "동영상은 최대 %d개까지만 업로드 할 수 있어요."
                            .replace("%d", "" + LimitPolicy.getInstance().getMaxVideoCount()));

        } else {
            if(PhotoMovieReviewActivity.reviewCallback != null) {
                PhotoMovieReviewActivity.reviewCallback.onSelect(v);
            }else {
                Logger.log("PhotoSelector", "Invalid Review Callback (null)");
            }

            // Recording video also needs microphone permission, so three permissions and their
            // three pre-23 flags are requested together.
            requestPermissionsWithRationale(
                    new String[]{
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.CAMERA,
                            Manifest.permission.RECORD_AUDIO},
                    getResources().getString(R.string.permission_movie),
                    getResources().getString(R.string.permission_info_mic).replace("appName", appName),
                    new String[]{
                            "SPF_BLOW_M_PERMISSION_WRITE_EXTERNAL_STORAGE",
                            "SPF_BLOW_M_PERMISSION_CAMERA",
                            "SPF_BLOW_M_PERMISSION_MIC"},
                    new PhotoMovieReviewActivity.PermissionResultCallback() {
                        @Override
                        public void onResult(boolean result) {
                            try {
                                if (result) {
                                    //동영상 기능은 api레벨 16이상에서만 지원하므로 메시지를 노출한다.
                                    if (android.os.Build.VERSION.SDK_INT < 16) {
                                        // Recording is refused below API 16 with a message dialog,
                                        // before any activity is started.
                                        PhotoSelector.this.showMessageDialog(R.string.photoreview_unsupported_version);
                                        return;
                                    }
    
                                    // The pick limit is checked here, after permissions are
                                    // resolved, and only then is the recorder started with request
                                    // code 36.
                                    if (pickCount <= 0) {
                                        showMaxCountBanner(
                                                getString(R.string.photoreview_max_file));
    
                                    }else {
                                        //동영상 캡쳐하는 Activity를 실행한다
                                        Intent intent = new Intent(PhotoSelector.this, PhotoReviewVideoActivity.class);
                                        startActivityForResult(intent, 36);
                                    }
    
                                } else {
                                    PhotoSelector.showPermissionSettingsDialog(
                                            PhotoSelector.this,
                                            getResources().getString(R.string.permission_info_nopermission));
                                }
                            } catch (Exception e) { Logger.log("PhotoSelector", e); }
                        }
                    });
        }
    }



    /**
     * Turns an adapter position into a repository item, routes it to the image or video toggle,
     * then updates the complete button to match the new selection count.
     */
    private void onGridItemClick(int position, boolean flag) throws IOException {
        // Subtracting itemOffset skips the two button cells, so adapter position 2 is repository
        // item 0.
        MediaItem item = MediaRepository.getInstance().getItems().get(position - itemOffset);
        if (pickCount <= 0) {
            showMaxCountBanner(
                    getString(R.string.photoreview_max_file));
        } else {
            if (item.getType() == MediaItem.MediaType.IMAGE) {
                toggleImageSelection(item, position);
            } else if (item.getType() == MediaItem.MediaType.VIDEO) {
                toggleVideoSelection(item, position, flag);
            }
        }

        // With a selection the complete label turns red and its container shows; with none it
        // turns grey and the container is hidden.
        TextView txCompBtn = (TextView) findViewById(R.id.btnComplete);
        if (selectedCount > 0) {
            txCompBtn.setTextColor(Color.parseColor("#f43142"));
            findViewById(R.id.ll_btnComplete).setVisibility(View.VISIBLE);
        } else {
            txCompBtn.setTextColor(Color.parseColor("#cccccc"));
            findViewById(R.id.ll_btnComplete).setVisibility(View.GONE);
        }

    }

    /**
     * Takes a repository index, not an adapter position; on select it numbers the item, on
     * deselect it renumbers every item that was picked after it so the order numbers stay
     * contiguous.
     */
    private void updateSelectedPosition(int position, boolean isShow) {
        try {
            LinkedList<MediaItem> list = MediaRepository.getInstance().getItems();
            if (isShow) {
                // 선택시에는 마지막 포지션 값을 선택
                int pos2 = selectedItems.size();
                // Called before the item is appended to selectedItems, so the current size is the
                // next order number: the first pick gets 0, the second 1.
                list.get(position).setPosition(pos2);
                
                // Stores the adapter position so later renumbering can redraw this cell.
                selectedPositions.add(itemOffset + position);
                gridAdapter.notifyItemChanged(position + itemOffset);
            } else {
                // position : 현재 Item 위치, pos1 : 삭제하는 선택된 Item 
                int pos1 = list.get(position).getPosition();
                
                // Local count shadows the field and is the size before the item is removed from
                // selectedItems.
                int selectedCount = selectedItems.size();
                
                // 사용자가 선택한 위치값은 해제
                list.get(position).setPosition(-1);
    
                // 선택된 Item 삭제시, 나머지 선택된 Item의 위치값을 -1 해준다
                
                //1. 삭제되는 선택된 Item 위치값부터 처리
                for(int selIdx = pos1+1; selIdx < selectedCount; selIdx++) {                
                    // Every item picked after the removed one moves up one slot; with picks A, B,
                    // C at 0, 1, 2, removing B sets C to 1 in both the repository item and the
                    // path map.
                    MediaItem selItem = selectedItems.get(selIdx);
                    int idx = list.indexOf(selItem);
                    if(idx > -1) {
                        list.get(idx).setPosition(selIdx-1);
                    }
                    
                    // The path map is updated even when the item is not in the current album list,
                    // so reloads keep the renumbered order.
                    selectedPathMap.put(selItem.getPath(), selIdx -1);
                }
    
                //2. 선택을 해제하는 item
                Iterator<Integer> selPos = selectedPositions.iterator();
                // All selected cells are redrawn before this position is removed from the set, so
                // the cell being deselected also loses its number.
                while (selPos.hasNext()) {
                    gridAdapter.notifyItemChanged(selPos.next());
                }
                // Removes the adapter position, adding itemOffset back to the repository index.
                selectedPositions.remove(position + itemOffset);
            }
        } catch (Exception e) { Logger.log("PhotoSelector", e); }
    }


    /**
     * Unsupported images are refused with the banner before any state changes.
     */
    private void toggleImageSelection(MediaItem item, int position) {
        // Repository index used by updateSelectedPosition; position here is still the adapter
        // position.
        int pos = position - itemOffset;
        if (!item.isSupported()) {
            showMaxCountBanner(
                    getString(R.string.photoreview_unsupported_file));

            return;
        }

        // Below the limit a tap toggles either way; at the limit only deselection is allowed. With
        // pickCount 10 and ten picks, tapping an unselected image shows the max-file banner.
        if (selectedCount < pickCount) {
            item.setSelected(!item.isSelected());
            // 이미지 추가
            if (item.isSelected()) {
                // Numbering happens before selectedItems.add, which updateSelectedPosition relies
                // on to use the current size as the new order number.
                updateSelectedPosition(pos, true);
                selectedCount++;
                selectedItems.add(item);
                selectedPathMap.put(item.getPath(), item.getPosition());
            } else {
                // 이미지 삭제
                updateSelectedPosition(pos, false);
                selectedCount--;
                selectedItems.remove(item);
                selectedPathMap.remove(item.getPath());
            }
        } else if(item.isSelected()) {
            // 선택한 이미지를 취소할 경우
            updateSelectedPosition(pos, false);
            // At the limit the deselect path flips isSelected after renumbering, in contrast to
            // the branch above, which flips it first.
            selectedCount--;
            item.setSelected(!item.isSelected());
            selectedItems.remove(item);
            selectedPathMap.remove(item.getPath());
        }else {
            // An unselected item at the limit leaves all state unchanged.
            showMaxCountBanner(
                    getString(R.string.photoreview_max_file));
        }
    }

    /**
     * Queries the content row, moves to its first result and builds a file URI from the MediaStore
     * data column; the cursor is closed whether or not this succeeds.
     */
    private static Uri toFileUri(Context context, Uri targetUri) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(targetUri, null, null, null, null);
            // Assumes the freshly inserted row is returned; the data column gives its file system
            // path.
            cursor.moveToNext();
            return Uri.fromFile(new File(cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA))));
        } finally {
            if (cursor != null) cursor.close();
        }
    }

    /**
     * Same flow as image toggling, plus the video counter; validation runs only when the tap would
     * select the item, so deselecting never re-checks the file.
     */
    private void toggleVideoSelection(MediaItem item, int position, boolean isSelected) throws IOException {
        int pos = position - itemOffset;
        if (!item.isSelected()) {
            if (!validateVideo(item, isSelected)) return;
        }

        // Checks the overall pick limit after validation, so a valid video can still be refused
        // when all slots are taken.
        if (selectedCount < pickCount) {
            item.setSelected(!item.isSelected());
            // 동영상 추가
            if (item.isSelected()) {
                updateSelectedPosition(pos, true);
                selectedCount++;
                selectedVideoCount++;
                selectedItems.add(item);
                selectedPathMap.put(item.getPath(), item.getPosition());
            } else {
                // 동영상 삭제
                updateSelectedPosition(pos, false);
                selectedCount--;
                selectedVideoCount--;
                selectedItems.remove(item);
                selectedPathMap.remove(item.getPath());
            }
        } else if(item.isSelected()) {
            // 선택한 동영상을 취소할 경우
            updateSelectedPosition(pos, false);
            selectedCount--;
            selectedVideoCount--;
            item.setSelected(!item.isSelected());
            selectedItems.remove(item);
            selectedPathMap.remove(item.getPath());
        }else {
            showMaxCountBanner(
                    getString(R.string.photoreview_max_file));
        }
    }

    /**
     * Runs checks in order: supported type, video count limit, metadata read, minimum length,
     * maximum size, then the adapter's flag and item validity; the first failure shows its banner
     * and returns false.
     */
    private boolean validateVideo(MediaItem item, boolean isSelected) throws IOException {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            if (!item.isSupported()) {
                showMaxCountBanner(getString(R.string.photoreview_unsupported_file));
                return false;
            }
            // Counts videos picked here plus those already attached, the same rule the video cell
            // uses.
            if (selectedVideoCount + attachedVideoCount >= LimitPolicy.getInstance()
                    .getMaxVideoCount()) {
                showMaxCountBanner(
                        "동영상은 최대 %d개까지만 업로드 할 수 있어요."
                                .replace("%d", "" + LimitPolicy.getInstance().getMaxVideoCount()));

                return false;
            }
            // Opening the file for metadata throws on unreadable files, which the catch below
            // turns into the unsupported-file banner.
            retriever.setDataSource(item.getPath());
            String meta = retriever
                    .extractMetadata(MediaMetadataRetriever.METADATA_KEY_MIMETYPE);

            String sVideoDuration = MediaRepository.getVideoDuration(getApplicationContext(), item.getPath());

            String duration = retriever
                    .extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // Durations are in milliseconds, so clips under five seconds are refused; a missing
            // duration skips this check.
            if (duration != null && Integer.parseInt(duration) < 5000) {

                showMaxCountBanner(
                        "5초 이상의 동영상만 첨부할 수 있어요.");

                return false;
            }
            File videoFile = new File(item.getPath());
            long videoFileSize = videoFile.length();
            // Size is compared in whole megabytes after integer division, so a file of 21,900,000
            // bytes counts as 20 MB and passes a 20 MB limit.
            if ((videoFileSize / (1024 * 1024)) > LimitPolicy.getInstance()
                    .getMaxVideoSizeMb()) {

                showMaxCountBanner(
                        "%dMB 이하의 동영상만 첨부할 수 있어요."
                                .replace("%d", "" + LimitPolicy.getInstance().getMaxVideoSizeMb()));

                return false;
            }

            // Accepted only when the adapter reported the cell as selected and the item is valid;
            // the mime type, duration and size are logged for the accepted file.
            if (isSelected && item.isValid()) {
                Logger.log("PhotoSelector",
                        "selected Video File Info [ metaType : " + meta
                                + ", duration : " + sVideoDuration
                                + ", fileSize : " + videoFileSize + " ]");
                return true;
            }
            // Reached when the final condition fails, showing the unsupported-file banner before
            // returning false.
            showMaxCountBanner(getString(R.string.photoreview_unsupported_file));
        } catch (Exception e) { 
            Logger.log("PhotoSelector", e);
            showMaxCountBanner(getString(R.string.photoreview_unsupported_file));
            return false;
        } finally {
            // The retriever is released on every path, including the early returns.
            retriever.release();
        }
        return false;
    }

    /**
     * Resolves a set of permissions and reports through callback, either right away or after the
     * user answers the system request or the custom dialog.
     */
    public void requestPermissionsWithRationale(String[] permissions, String permissionTitle, String permissionMsg, String[] permissionTypes, PhotoMovieReviewActivity.PermissionResultCallback callback) {
        try {
            // From API 23 only the permissions not yet granted are requested; when all are held
            // the callback runs at once.
            if (Build.VERSION.SDK_INT >= 23) {
                List<String> remainPermissions = new ArrayList<String>();
                boolean bGranted = true;
                for (int idx = 0; idx < permissions.length; idx++) {
                    if (checkSelfPermission(permissions[idx]) != PackageManager.PERMISSION_GRANTED) {
                        remainPermissions.add(permissions[idx]);
                        bGranted = false;
                    }
                }
                if (bGranted == false) {
                    String[] sTemp = new String[remainPermissions.size()];
                    remainPermissions.toArray(sTemp);
                    // The callback is stored before requesting, because the answer comes later
                    // through onRequestPermissionsResult.
                    this.permissionResultCallback = callback;
                    int permissionsRequestCode = 200;
                    requestPermissions(sTemp, permissionsRequestCode);
                } else {
                    callback.onResult(true);
                }
            } else {
                // Below API 23 grants come from stored flags named by permissionTypes; both arrays
                // must list the same permissions for the two paths to agree.
                PermissionUtil.init(PhotoSelector.this, prefName);
                boolean bGranted = true;
                // Every flag must be set for an immediate true; otherwise a non-cancelable dialog
                // asks the user.
                for (int idx = 0; idx < permissionTypes.length; idx++) {
                    if (!PermissionUtil.getInstance().isGranted(permissionTypes[idx])) {
                        bGranted = false;
                    }
                }
                if (bGranted) {
                    callback.onResult(true);
                } else {
                    CustomDialog permissionDialog = new CustomDialog(PhotoSelector.this);
                    permissionDialog.setTitleText(this.appName + PhotoSelector.this.getString(R.string.permission_request));
                    permissionDialog.setCancelable(false);
                    permissionDialog.setMessage(permissionTitle);
                    permissionDialog.setSubMessage(permissionMsg);
                    String btnText = getResources().getString(R.string.permission_ok);
                    String cancelText = getResources().getString(R.string.permission_no);
                    permissionDialog.setTitleVisible(true);
                    permissionDialog.setPositiveButtonColor("#f43142");
                    permissionDialog.setPositiveButton(btnText, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            try {
                                // Accepting stores every flag as granted, so the dialog is not
                                // shown again for this set.
                                for (int idx = 0; idx < permissionTypes.length; idx++) {
                                    PermissionUtil.getInstance().setGranted(permissionTypes[idx], true);
                                }
                                callback.onResult(true);
                            } catch (Exception e) { Logger.log("PhotoSelector", e); }
                        }
                    });
                    // Declining reports false without storing anything, so the dialog returns on
                    // the next attempt.
                    permissionDialog.setNegativeButton(cancelText, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            callback.onResult(false);
                        }
                    });
                    permissionDialog.show();
                }
            }
        } catch (Exception e) { Logger.log("PhotoSelector", e); }
    }

    /**
     * Shows a non-cancelable dialog with a string resource message and one button that only
     * dismisses it.
     */
    private void showMessageDialog(int message) {
        try {
            CustomDialog dialog = new CustomDialog(PhotoSelector.this);
            dialog.setCancelable(false);
            dialog.setMessage(getResources().getString(message));
            dialog.setPositiveButton(getResources().getString(R.string.photoreview_message_ok),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int arg1) {
                            try {
                                dialog.dismiss();
                            } catch (Exception e1) { Logger.log("PhotoSelector", e1); }
                        }
                    });
            dialog.show();
        } catch (Exception e) { Logger.log("PhotoSelector", e); }
    }
    
    /**
     * Static so other screens can reuse it; the positive button opens this app's system settings
     * page from API 23, where runtime permissions can be changed by hand.
     */
    public static void showPermissionSettingsDialog(Context context, String strMessage) {
        try {
            CustomDialog dialog = new CustomDialog(context);
            dialog.setCancelable(true);
            dialog.setMessage(strMessage);
            dialog.setPositiveButton(
                    context.getResources().getString(
                            R.string.photoreview_dialog_ok),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            try {
                                // Below API 23 the positive button does nothing beyond closing,
                                // since permissions cannot be changed there.
                                if (android.os.Build.VERSION.SDK_INT >= 23) {
                                    Intent intent = new Intent();
                                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                                    intent.setData(Uri.parse("package:" + context.getPackageName()));
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    context.startActivity(intent);
                                }
                            } catch (Exception e) { Logger.log("PhotoSelector", e); }
                        }
                    });
            // The cancel button is added only from API 23, where the settings choice exists; its
            // handler is empty.
            if (android.os.Build.VERSION.SDK_INT >= 23) {
                dialog.setNegativeButton(
                        context.getResources().getString(
                                R.string.photoreview_dialog_cancel),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                            }
                        });
            }
            dialog.show();
        } catch (Exception e) { Logger.log("PhotoSelector", e);}
    }
    
    /**
     * Shows any short message, not only the limit warning, as a banner that is visible while the
     * alert animation plays and hidden when it ends.
     */
    private void showMaxCountBanner(String message) {
        try {
            final View banner = findViewById(R.id.ll_photomaxselected);
            // Kept invisible until the animation starts so the new text is not shown before fading
            // in; restarting mid-animation replaces the text and plays again.
            banner.setVisibility(View.INVISIBLE);

            TextView textView = (TextView) banner.findViewById(R.id.max_info_text);
            textView.setText(message);
            textView.setContentDescription(message);

            Animation alphaAni = AnimationUtils.loadAnimation(
                    getApplicationContext(), R.anim.photoreview_alert_anim);

            // Visibility follows the animation: shown on start, removed from layout on end.
            alphaAni.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    banner.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationStart(Animation animation) {
                    banner.setVisibility(View.VISIBLE);
                }
            });
            banner.startAnimation(alphaAni);
        } catch (Exception e) { Logger.log("PhotoSelector", e); }
    }
}
