/*
 * Full-screen pager over the image messages of one chat, with save, delete and close buttons.
 * onCreate first requests storage permissions; only after a grant does initFromIntent read the
 * room and recipient, build a ChatData from the local chat database and start a ChatLoadTask. When
 * that task finishes on the main thread it refreshes the pager, jumps to the requested message on
 * the first load and downloads the current image if it is not cached. For non-zero album types,
 * settling near the last pages starts further loads. Close, back, an emptied album and a deletion
 * return result 200 with the uuids deleted this session under deleteList.
 */
package com.skplanet.ec2sdk.activity;

import com.renvadex.R;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.skplanet.ec2sdk.AppConfig;
import com.skplanet.ec2sdk.data.chat.Chat;

import hj.MemberManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import com.skplanet.ec2sdk.util.AppContext;
import jh.FeatureFlags;

import lh.PhotoPagerAdapter;

import com.skplanet.ec2sdk.util.BundleUtils;
import com.skplanet.ec2sdk.util.ToastUtil;
import com.skplanet.ec2sdk.util.UrlHelper;

import tj.ChatData;
import tj.ImageDownloader;

import database.ChatDatabase;

import jj.PermissionHelper;
import jj.PermissionCallback;

import xj.ChatItem;

/**
 * 포토뷰어엑티비티
 **/
public class PhotoViewerActivity extends FragmentActivity implements View.OnClickListener {

    private ViewPager viewPager;
    private PhotoPagerAdapter pagerAdapter;
    /**
     * 0 means a single cursor-backed load with no paging; any other value enables loadMore on
     * scroll and a plain query in ChatLoadTask.
     */
    private int albumType;
    /**
     * Message to open on; 0 means none, and restorePosition resets it to 0 after the first jump.
     */
    private long selectedMessageId;
    private ChatData chatData;
    /**
     * Chats read from ChatDatabase in createChatData; updateChatImagePath and removeChat edit this
     * list.
     */
    private List chats;
    /**
     * Created in initFromIntent after the first load starts; that load's onPostExecute runs later
     * on the main thread, so downloadCurrentImage finds it set.
     */
    private ProgressDialog progressDialog;
    /**
     * Kept so onRequestPermissionsResult can pass the system result back to the helper that asked.
     */
    private PermissionHelper permissionHelper;
    /**
     * Page to return to after a load, or -1 when none is pending.
     */
    private int pendingPosition = -1;

    /**
     * At most one load is tracked; loadMore cancels the previous task before starting another.
     */
    ChatLoadTask loadTask = null;

    private String recipient = null;
    private String partId = null;

    /**
     * Uuids deleted in this session, returned to the caller as deleteList.
     */
    ArrayList deletedIds = new ArrayList<>();

    /* ============================================================================================
     *  for View
     * ============================================================================================
     */

    private void initViews(){
        // The bottom bar is set non-clickable and non-focusable so it does not take taps itself;
        // the close, save and delete buttons all report to onClick.
        this.viewPager = this.findViewById(R.id.viewPager);
        View bottomLayout = findViewById(R.id.gallery_viewer_bottom_layout);
        bottomLayout.setClickable(false);
        bottomLayout.setFocusable(false);

        ImageButton closeButton = (ImageButton) findViewById(R.id.gallery_viewer_close);
        ImageButton saveButton = (ImageButton) findViewById(R.id.gallery_viewer_menu_left_button);
        ImageButton deleteButton = (ImageButton) findViewById(R.id.gallery_viewer_menu_right_button);

        closeButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
    }

    /* ============================================================================================
     *  Data
     * ============================================================================================
     */

    private ChatData createChatData(){
        // The chats for partId and recipient are also kept in chats for later in-memory edits.
        ChatDatabase db = ChatDatabase.getInstance(AppContext.getInstance());
        this.chats = db.getChats(partId, recipient);
        return new ChatData(partId,recipient,chats);
    }

    /**
     * Makes sure the current page's image is stored locally. A download still running, shown by
     * the visible dialog, is cancelled first so only one runs.
     */
    private void downloadCurrentImage(){
	if(progressDialog.isShowing()) {
        ImageDownloader.getInstance().cancel();
        progressDialog.dismiss();
    }
	ChatItem item = chatData.getItem(viewPager.getCurrentItem());
	if (item == null) {
	    return;
	}

	// The local name is the item's file path with each slash turned into an underscore, so a/b.jpg
	// becomes a_b.jpg; only a missing file starts a download.
	if (!UrlHelper.fileExists(UrlHelper.toLocalPath(item.getFilePath().replace("/","_")))) {
	    progressDialog.show();
	    // The downloader is a shared instance, so this listener replaces any earlier one.
	    ImageDownloader.getInstance().setListener(new ImageDownloader.DownloadCallback() {
		@Override
		public void onComplete(boolean success, String filePath) {
		    // Skipped when the activity is finishing so a closing screen's views and dialog are
		    // not touched.
		    if (isFinishing()) {
			return;
		    }

		    // On success the chat's file path is updated in memory and the pager redrawn; the
		    // dialog closes on success or failure.
		    if (success) {
			updateChatImagePath(item.getUuid(), filePath);
			pagerAdapter.notifyDataSetChanged();
		    }
		    progressDialog.dismiss();

		}
	    });
	    ImageDownloader.getInstance().start(item.getUuid(), item.getImageUrl(), item.getFilePath());
	}
    }

    /**
     * Copies the current page's cached image into the device gallery. Nothing happens when the
     * page has no item or the local file is missing, and an exception is only printed, so no toast
     * appears then.
     */
    private void saveImageToGallery() {
        ChatItem item = this.chatData.getItem(this.viewPager.getCurrentItem());
        if (item == null) {
            return;
        }

        String filename = UrlHelper.toLocalPath(item.getFilePath().replace("/","_"));
        if (UrlHelper.fileExists(filename)) {
            try {

                FileInputStream fi = new FileInputStream(filename);
                FileOutputStream fo = null;
                Uri targetUri = null;

                // From Android Q a MediaStore entry is created through the content resolver and
                // written via its file descriptor; earlier versions write a .jpg file into the
                // save directory directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    String targetFilename = item.getFilePath().replace("/","_");
                    targetUri = UrlHelper.createMediaUri(this.getContentResolver(),"",targetFilename,"image/jpeg");

                    fo = new FileOutputStream(AppContext.getInstance().getContentResolver().openFileDescriptor(targetUri, "w").getFileDescriptor());
                }
                else{
                    String targetFilename = UrlHelper.getSaveDirectory() + item.getFilePath().replace("/","_") + ".jpg";
                    File file = new File(targetFilename);
                    // An existing file with that name is deleted and recreated, so the new copy
                    // replaces it.
                    if (!file.exists()) {
                        file.createNewFile();
                    } else {
                        file.delete();
                        file.createNewFile();
                    }
                    fo = new FileOutputStream(file);
                    targetUri = Uri.fromFile(file);
                }
                // Copies in 1 KB chunks until read returns -1 at the end of the stream.
                byte[] buffer = new byte[1024];
                int len = 0;
                while ((len = fi.read(buffer, 0, buffer.length)) != -1) {
                    fo.write(buffer, 0, len);
                }

                fo.flush();
                fo.close();
                fi.close();

                // The scan broadcast lets the gallery index the new file.
                Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                mediaScanIntent.setData(targetUri);
                AppContext.getInstance().sendBroadcast(mediaScanIntent);

                Toast toast = Toast.makeText(getApplicationContext(), BundleUtils.getString(R.string.tp_image_save_complete), Toast.LENGTH_LONG);
                toast.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Runs only after storage permissions are granted. Reads album type, room, recipient and
     * starting message from the intent, then builds the views and data, attaches the pager and
     * starts the first load with reloadOnFinish set.
     */
    private void initFromIntent() {
        Intent i = this.getIntent();
        this.albumType = i.getIntExtra("albumType", 0);
        this.partId = i.getStringExtra("part");
        this.recipient = i.getStringExtra("to");
        this.selectedMessageId = i.getLongExtra("selectedMessageId", 0);

        initViews();

        chatData = createChatData();
        pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager(), chatData, albumType);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener( pageChangeListener);
        loadMore(true);

        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("");
        progressDialog.setMessage(getResources().getString(R.string.tp_photo_viewer_image_downloding));
        progressDialog.setCancelable(true);
    }


    /**
     * Starts a ChatLoadTask on the first call, or for paged albums when the current page is within
     * the last four; e.g. with 20 pages getCount() - 5 is 15, so pages 16 to 19 trigger a load.
     */
    private void loadMore(boolean init) {
        // Load more chat
        if (init || (this.viewPager.getCurrentItem() > this.pagerAdapter.getCount() - 5 && albumType != 0)) {
            // No load starts while one is running or when no more chats remain; pendingPosition is
            // then cleared.
            if (!chatData.isLoading() && chatData.hasMore()) {
                // cancel old
                if (null != this.loadTask) {
                    // With cancel(false) a running query may finish, but AsyncTask then calls
                    // onCancelled instead of onPostExecute, so the old result is not applied.
                    this.loadTask.cancel(false);
                    this.loadTask = null;
                }
                // Remembered so restorePosition can put the pager back on this page once the data
                // has changed.
                this.pendingPosition = this.viewPager.getCurrentItem();
                this.loadTask = (ChatLoadTask)(new ChatLoadTask(init)).execute();
            } else {
                this.pendingPosition = -1;
            }
        }
    }

    /**
     * When the album has no items left, returns result 200 with deleteList and finishes. With the
     * deleteMain extra set, result 200 is also set on the parent activity when this one is
     * embedded in one.
     */
    private void finishWithResult() {
        if (chatData == null) {
            return;
        }

        if (chatData.getCount() == 0) {
            boolean deleteMain = getIntent().getBooleanExtra("deleteMain", false);

            if(deleteMain == true){
                //부모창에서 닫으려는 경우
                if(this.getParent() == null)
                    setResult(200);
                else
                    this.getParent().setResult(200);
            }
            Intent intent = new Intent();
            intent.putStringArrayListExtra("deleteList", deletedIds);
            setResult(200,intent);

            finish();
            return;
        }

        chatData.getItem(viewPager.getCurrentItem());
    }

    /**
     * Updates the file path of the first chat with the given uuid after a download; other chats
     * are untouched.
     */
    private void updateChatImagePath(String uuid, String filePath) {
        for (Iterator iter = chats.iterator(); iter.hasNext();) {
            Chat chat = (Chat) iter.next();
            if (chat.uuid.equals(uuid)) {
                chat.filePath = filePath;
                break;
            }
        }
    }

    /* ============================================================================================
     *  Etc. ... loadTask, etc
     * ============================================================================================
     */

    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        // When a scroll settles on a paged album, checks whether to load more.
        public void onPageScrollStateChanged(int state) {
            switch (state) {
                case ViewPager.SCROLL_STATE_IDLE:
                    if (albumType != 0) {
                        loadMore(false);
                    }
                    break;
            }
        }

        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        // Each newly selected page fetches its image if it is not cached.
        public void onPageSelected(int position) {
            downloadCurrentImage();
        }
    };


    /**
     * Called after the first load succeeds. Jumps to the requested message once, with an error
     * toast if it is not in the data, otherwise returns to the pending page; finishWithResult then
     * closes the viewer if nothing is left.
     */
    private void restorePosition() {
        if (this.chatData == null) {
            return;
        }

        if (this.selectedMessageId > 0 && chatData != null) {
            int position = chatData.findPosition((int) selectedMessageId);
            if (position != -1) {
                viewPager.setCurrentItem(position, false);
            } else {
                runOnUiThread(new Runnable() {
                    public void run() {
                        Toast.makeText(PhotoViewerActivity.this, "error not exist", Toast.LENGTH_SHORT).show();
                    }
                });
            }
            // Cleared so later loads use pendingPosition instead of jumping again.
            selectedMessageId = 0;
        } else {
            if (this.chatData != null && this.chatData.getCount() > 0 &&
                    this.pendingPosition != -1) {
                viewPager.setCurrentItem(this.pendingPosition, false);
            }
        }

        finishWithResult();
    }

    /**
     * Removes the first chat with this uuid, iterating over an array copy so the removal does not
     * disturb the loop. A background thread then re-runs the query, after which the UI thread
     * releases chatData and closes the viewer with result 200 and deleteList, so a successful
     * deletion normally ends the viewer.
     */
    private void removeChat(String uuid){
        for(Object obj : chats.toArray()){
            if(uuid.equals(((Chat)obj).uuid) ){
                chats.remove((Chat)obj);

                break;
            }
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                Cursor cursor = (Cursor) chatData.query(null);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Returns quietly if the pager adapter was never created.
                            if(pagerAdapter == null)
                                return;

                            chatData.release();

                            Intent intent = new Intent();
                            intent.putStringArrayListExtra("deleteList", deletedIds);
                            setResult(200,intent);
                            finish();
                        }catch(Exception e){
                            e.printStackTrace();
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Requests the platform's storage permissions and reports to tag; the helper is stored for
     * onRequestPermissionsResult.
     */
    void requestPermissions(PermissionCallback tag){
        String[] perm = PermissionHelper.getStoragePermissions();
        this.permissionHelper = PermissionHelper.create(this);
        permissionHelper.request(perm,tag);
    }


    /* ============================================================================================
     *  overridden super classes functions
     * ============================================================================================
     */

    @Override
    public void onBackPressed() {
        // Set before super.onBackPressed finishes the activity so deleteList reaches the caller.
        Intent intent = new Intent();
        intent.putStringArrayListExtra("deleteList", deletedIds);
        setResult(200,intent);
        super.onBackPressed();
    }



    /* ============================================================================================
     *  implements View.OnClickListener
     * ============================================================================================
     */

    @Override
    public void onClick(View v) {
        // Save copies to the gallery, delete removes the current image from every place it is
        // stored, and close returns deleteList with result 200.
        if (v.getId() == R.id.gallery_viewer_menu_left_button) {
            saveImageToGallery();
        } else if (v.getId() == R.id.gallery_viewer_menu_right_button) {
            //삭제 구현부
            ChatItem item = chatData.getItem(viewPager.getCurrentItem());
            if (item == null) {
                return;
            }
            String uuid = item.getUuid();

            // Two files are removed: the cached copy at the local path and the gallery copy under
            // the underscored name in the save directory.
            String filePath = UrlHelper.toLocalPath(item.getFilePath());
            File upfile = new File(filePath);
            String targetFilename = item.getFilePath().replace("/","_");
            String deleteFilename = UrlHelper.getSaveDirectory() + targetFilename;

            try {
                // With an empty uuid nothing is deleted and only a failure toast is shown.
                if (!TextUtils.isEmpty(uuid)) {
                    upfile.delete();

                    // From Android Q the gallery copy is removed through MediaStore by name;
                    // earlier versions delete its MediaStore row by file path.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        UrlHelper.deleteMediaFile(this.getContentResolver(), targetFilename, true);
                    } else {
                        File saveFile = new File(deleteFilename);
                        deleteMediaEntry(this.getContentResolver(), saveFile);
                    }

                    // After the database row goes, the room summary is refreshed for the current
                    // member; seller rooms pass two display names, each picked by a feature flag,
                    // other rooms pass only the recipient.
                    ChatDatabase.getInstance(AppContext.getInstance()).deleteChat(uuid);
                    long me = MemberManager.getInstance().getMemberNo();

                    if(AppConfig.getRoomType(partId) == AppConfig.RoomType.e_seller_room){
                        ChatDatabase.getInstance(AppContext.getInstance()).updateRoomInfo(partId,
                        		String.valueOf(me),
                        		FeatureFlags.isSellerNameEnabled() ? FeatureFlags.getSellerName() : recipient,
                        		FeatureFlags.isBuyerNameEnabled() ? FeatureFlags.getSellerName() : recipient);
                    }
                    else {
                        ChatDatabase.getInstance(AppContext.getInstance()).updateRoomInfo(partId, String.valueOf(me), recipient);
                    }

                    // removeChat closes the viewer asynchronously, so the uuid is recorded and the
                    // toast shown before that happens.
                    removeChat(uuid);
                    deletedIds.add(uuid);

                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.tp_photo_viewer_image_delete_complete), Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.tp_photo_viewer_image_delete_fail), Toast.LENGTH_LONG).show();
                }

            } catch (Exception e) {
                // On an exception, a missing cached file gives a not-found message, otherwise a
                // generic delete failure.
                if (upfile.exists() == false)
                {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.tp_photo_viewer_image_not_found), Toast.LENGTH_LONG).show();
                }
                else
                {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.tp_photo_viewer_image_delete_fail), Toast.LENGTH_LONG).show();
                }
            }
        } else if (v.getId() == R.id.gallery_viewer_close) {
            Intent intent = new Intent();
            intent.putStringArrayListExtra("deleteList", deletedIds);
            setResult(200,intent);
            finish();
        }
    }

    /* ============================================================================================
     *  Activity Lifecycle Callbacks
     * ============================================================================================
     */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_viewer);

        // Everything else waits for this callback: a grant runs initFromIntent, a denial flagged
        // as final closes the viewer, and any other denial asks again, directly or through the app
        // settings depending on FeatureFlags.useSettingsPermission.
        this.requestPermissions(new PermissionCallback(){
            @Override
            public void onGranted(String[] perm) {
                initFromIntent();
            }

            @Override
            public void onDenied(String[] perm, boolean denied) {
                if(denied){
                    PhotoViewerActivity.this.finish();
                }
                else{
                    //request again
                    if(FeatureFlags.useSettingsPermission == false){
                        ToastUtil.requestPermissions(PhotoViewerActivity.this, perm, null);
                    }
                    else{
                        ToastUtil.openPermissionSettings(PhotoViewerActivity.this,true);
                    }
                }

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a pending load so its result is not applied after the screen is gone, then stops
        // any download; a failure there is only printed.
        if (null != this.loadTask) {
            this.loadTask.cancel(false);
            this.loadTask = null;
        }

        try {
            ImageDownloader.getInstance().cancel();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        this.permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Deletes MediaStore rows whose DATA column equals the file's path. The canonical path is
     * tried first, falling back to the absolute path if it cannot be resolved; when nothing was
     * deleted and the two differ, for example through a symbolic link, the absolute path is tried
     * as well.
     */
    public void deleteMediaEntry(ContentResolver resolver, File file)
    {
        String canonicalPath;
        try {
            canonicalPath = file.getCanonicalPath();
        } catch (IOException e) {
            canonicalPath = file.getAbsolutePath();
        }

        final Uri uri = MediaStore.Files.getContentUri("external");
        final int result = resolver.delete(uri,
                MediaStore.Files.FileColumns.DATA + "=?", new String[] { canonicalPath });
        if (result == 0) {
            final String absolutePath = file.getAbsolutePath();
            if (!absolutePath.equals(canonicalPath)){
                resolver.delete(uri,
                        MediaStore.Files.FileColumns.DATA + "=?", new String[] { absolutePath });
            }
        }
    }

    private class ChatLoadTask extends AsyncTask<Void, Void, Boolean> {
        /**
         * Cursor for album type 0, handed to chatData in onLoadFinished; stays null when no query
         * ran.
         */
        private Object cursor;
        /**
         * True only for the first load, so only that one restores the starting position.
         */
        private boolean reloadOnFinish;

        public ChatLoadTask(boolean reloadOnFinish) {
            this.reloadOnFinish = reloadOnFinish;
        }
        /**
         * For album type 0 a cursor is queried only when no chat list exists, and the adapter is
         * refreshed on the UI thread; other types run the query without keeping its return value.
         * Any exception is printed and the task still reports true.
         */
        protected Boolean loadChats(Void... params) {
            try {
                if (albumType == 0) {
                    if (PhotoViewerActivity.this.chats == null) {
                        this.cursor = chatData.query(null);
                    }
                    //그리고 데이터 통보해 줌
                    if(pagerAdapter != null)
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                pagerAdapter.notifyDataSetChanged();
                            }
                        });
                } else {
                    chatData.query(null);
                }

                // A cancelled task's result is not delivered to onPostExecute, so returning here
                // just ends the work early.
                if (isCancelled()) {
                    return false;
                }

            }catch(Exception e){
                e.printStackTrace();
            }
            return true;
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            return loadChats(params);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(Boolean result) {
            onLoadFinished(result);
        }

        /**
         * Runs on the main thread: installs the cursor for album type 0, refreshes the pager,
         * restores the position after a successful first load, then fetches the current page's
         * image.
         */
        protected void onLoadFinished(Boolean success) {
            super.onPostExecute(success);
            if (albumType == 0) {
                chatData.setCursor((Cursor)cursor);
            }
            pagerAdapter.notifyDataSetChanged();
            if (success && reloadOnFinish) {
                restorePosition();
            }

            // Already on the main thread, so this runs at once, after the pager has moved to its
            // restored page.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    downloadCurrentImage();
                }
            });
        }
    }
}
