/*
 * Lets the user pick a gallery image or take a camera photo, sends its file path to
 * ImageEditActivity, and passes that activity's result extras back to its own caller. onCreate
 * reads the member number and upload URL from the launching extras, and falls back to a URL from
 * Defines when none is given. Both image sources store the working path in SharedPreferences
 * through setImageCapturePath, and later steps read it back with getImageCapturePath.
 * onActivityResult uses the request code to choose the next step: camera goes to edit, album goes
 * to copy then edit, and the edit result goes to optional delete then finish.
 */
package skt.tmall.mobile.photo;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.renvadex.R;
import com.renvadex.preferences.Defines;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import skt.tmall.mobile.manager.HBComponentManager;
import skt.tmall.mobile.util.Trace;

public class ImageSelectActivity extends Activity {
    private static final String TAG = "11st-ImageSelectActivity";
    /**
     * The SharedPreferences file and key that hold the current working image path, so the path
     * outlives a recreation of the activity.
     */
    private static final String PREFERENCES = "skt.tmall.mobile.photo";
    private static final String PROPERTY_IMAGE_CAPTURE_PATH = "imageCapturePath";
    private static final String MSG_NOT_FOUND_IMAGE_CAPTURE_PATH = "이미지 저장경로를 찾을 수 없습니다.";
    /**
     * Public extra keys shared with callers; onCreate reads MEM_NO and IMAGE_UPLOAD_URL from the
     * launching intent.
     */
    public static final String MESSAGE = "message";
    public static final String IMAGE_UPLOAD_URL = "image-upload-url";
    public static final String IMAGE_UPLOAD_ACTION = "image-upload-action";
    public static final String MEM_NO = "memNo";
    public static final String SUCCESS = "success";
    public static final String RESULT = "result";
    public static final int IMAGE_CROP_UPLOAD = 1000;

    private ImageView btnHome;
    /**
     * Set back to null before each launch of the edit activity.
     */
    private String mResult = null;
    private String memNo = null;
    private String imageUploadUrl = null;
    /**
     * When true, which is the default, the working image file is deleted once the edit activity
     * returns RESULT_OK.
     */
    private boolean isRemoveCroppingImage = true;

    public boolean isRemoveCroppingImage() {
        return isRemoveCroppingImage;
    }

    public void setRemoveCroppingImage(boolean removeCroppingImage) {
        isRemoveCroppingImage = removeCroppingImage;
    }

    public String getImageUploadUrl() {
        return imageUploadUrl;
    }

    public void setImageUploadUrl(String imageUploadUrl) {
        this.imageUploadUrl = imageUploadUrl;
    }

    public String getMemNo() {
        return memNo;
    }

    public void setMemNo(String memNo) {
        this.memNo = memNo;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Trace.e(TAG, "onCreate " + this);

        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        if (extras != null) {
            memNo = extras.getString(MEM_NO);
            // A missing extra leaves the field null, so the Defines fallback below applies.
            if (extras.getString(IMAGE_UPLOAD_URL) != null) {
                imageUploadUrl = extras.getString(IMAGE_UPLOAD_URL);
            }
        }
        if (imageUploadUrl == null) {
            imageUploadUrl = Defines.getURL("uploadImage");
        }
        setContentView(R.layout.image_select_layout);

        btnHome = (ImageView) findViewById(R.id.photo_btn_home);

        // Going home finishes without calling setResult, so the caller receives the default
        // RESULT_CANCELED.
        btnHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HBComponentManager.getInstance().goHome();
                finish();
            }
        });


        Button btnAlbum = (Button) findViewById(R.id.buttonAlbum);
        btnAlbum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doTakeAlbumAction();
            }
        });

        Button btnTakePhoto = (Button) findViewById(R.id.buttonTakePhoto);
        btnTakePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doTakePhotoAction();
            }
        });

        Button btnCancel = (Button) findViewById(R.id.buttonCancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Trace.e(TAG, "onDestroy " + this);

    }

    private void doTakeAlbumAction()
    {
        // ACTION_PICK with the image content type opens a gallery, and the chosen item comes back
        // as a content URI in data.getData() under PICK_FROM_ALBUM.
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType(MediaStore.Images.Media.CONTENT_TYPE);
        startActivityForResult(intent, PICK_FROM_ALBUM);
    }

    /**
     * Request codes that tell onActivityResult which step has returned.
     */
    private static final int PICK_FROM_CAMERA = 1;
    private static final int PICK_FROM_ALBUM = 2;
    private static final int CROP_FROM_IMAGE = 3;


    private void doTakePhotoAction()
    {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera writes to a new timestamped file in the app's authPicture folder, which it
        // gets as a FileProvider content URI. Its path is saved to preferences before launching,
        // so onActivityResult can still find it if this activity is recreated while the camera runs.
        final File newFile = new File(getExternalFilesDir("authPicture"), "tmp_capture_"+String.valueOf(System.currentTimeMillis()) + ".jpg");
        final Uri newUri = FileProvider.getUriForFile(this, "com.renvadex.fileprovider", newFile);
        setImageCapturePath(newFile.getPath());
        intent.putExtra(MediaStore.EXTRA_OUTPUT, newUri);

        // If no camera app can handle the intent, the exception is only logged, and the path
        // already saved in preferences is left in place.
        try
        {
            startActivityForResult(intent, PICK_FROM_CAMERA);
        }
        catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * commit() writes synchronously, so the path is stored before the camera is launched; mode 0
     * is MODE_PRIVATE.
     */
    protected void setImageCapturePath(String imageCapturePath) {
        SharedPreferences settings = getSharedPreferences(PREFERENCES, 0);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(PROPERTY_IMAGE_CAPTURE_PATH, imageCapturePath);
        editor.commit();
    }

    protected String getImageCapturePath() {
        SharedPreferences settings = getSharedPreferences(PREFERENCES, 0);
        // Returns null when no path has been stored, and startEditImageActivity reports that case
        // with a toast.
        return settings.getString(PROPERTY_IMAGE_CAPTURE_PATH, null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK is ignored, whether camera, gallery or edit was
        // cancelled, and this activity stays open.
        if(resultCode != RESULT_OK)
        {
            return;
        }

        Uri originUri = null;
        File fileOrigin = null;
        Uri newUri = null;
        String newPath = null;
        File fileCopy = null;
        switch(requestCode)
        {
            case PICK_FROM_CAMERA:
            {
                // The camera wrote to the path saved before launch; it is read from preferences
                // because fields may not survive recreation.
                String imageCapturePath = getImageCapturePath();
                startEditImageActivity(imageCapturePath);
                break;
            }
            case PICK_FROM_ALBUM:
            {
                // The gallery item is turned into a file path through the MediaStore DATA column
                // and then copied to a new tmp_<millis>.jpg file, so editing works on the copy and
                // not the original.
                originUri = data.getData();
                fileOrigin = getImageFile(originUri);
                newUri = createSaveCropFile();
                newPath = newUri.getPath();
                fileCopy = new File(newPath);
                // When the copy fails, the partial copy is deleted and a toast is shown, and the
                // activity stays on this screen.
                if (!copyFile(fileOrigin, fileCopy)) {
                    fileCopy.delete();
                    Toast.makeText(this, MSG_NOT_FOUND_IMAGE_CAPTURE_PATH, Toast.LENGTH_LONG).show();
                    break;
                }
                // The copy's path is stored so that the CROP_FROM_IMAGE step can find and delete
                // it later.
                setImageCapturePath(newPath);
                startEditImageActivity(newPath);
                break;
            }
            case CROP_FROM_IMAGE:
            {
                // Deletes whatever path is stored, which is either the camera capture or the
                // gallery copy.
                if(isRemoveCroppingImage) {
                    // 크롭 시킨 이미지 삭제
                    String imageCapturePath = getImageCapturePath();
                    if (imageCapturePath != null) {

                        File file = new File(imageCapturePath);
                        if (file.exists()) {
                            file.delete();
                        }
                    }
                }

                // The edit activity's extras are forwarded unchanged as this activity's OK result.
                Bundle extras = data.getExtras();

                setResult(RESULT_OK, new Intent().putExtras(extras));
                finish();
                break;
            }
        }
    }

    private void startEditImageActivity(String imageCapturePath) {
        // The path is null when preferences hold no saved path.
        if (imageCapturePath == null) {
            Toast.makeText(this, MSG_NOT_FOUND_IMAGE_CAPTURE_PATH, Toast.LENGTH_LONG).show();
            return;
        }

        mResult = null;

        Intent intent = new Intent(this, ImageEditActivity.class);
        // The "image-upload-url" key here has the same value as the IMAGE_UPLOAD_URL constant.
        intent.putExtra("image-path", imageCapturePath);
        intent.putExtra("image-upload-url", imageUploadUrl);
        startActivityForResult(intent, CROP_FROM_IMAGE);
    }


    private Uri createSaveCropFile()
    {
        Uri uri;
        String url = "tmp_" + String.valueOf(System.currentTimeMillis()) + ".jpg";
        uri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), url));

        return uri;
    }

    /**
     * Queries the DATA column for the given URI; with a null URI it queries the whole external
     * image table sorted by DATE_MODIFIED descending, so the first row is the most recently
     * modified image. Returns null when there is no cursor or no row.
     */
    private File getImageFile(Uri uri)
    {
        String[] projection = new String[]{MediaStore.Images.Media.DATA};
        Uri mImageCaptureUri = null;
        Cursor mCursor;
        String filePath = null;

        if(uri == null)
        {
            mImageCaptureUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        }
        else
        {
            mImageCaptureUri = uri;
        }

        mCursor = getContentResolver().query(
                mImageCaptureUri,
                projection,
                null,
                null,
                MediaStore.Images.Media.DATE_MODIFIED + " desc");
        if(mCursor == null || mCursor.getCount() < 1)
        {
            return null;	// no cursor or no record
        }
        // getColumnIndexOrThrow throws IllegalArgumentException if the DATA column is absent.
        int column_index = mCursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        mCursor.moveToFirst();

        filePath = mCursor.getString(column_index);

        if(mCursor!=null)
        {
            mCursor.close();
            mCursor = null;
        }

        return new File(filePath);
    }

    /**
     * Returns true only when copyToFile completes; an IOException from opening or closing the
     * source becomes false, and the source stream is closed in finally.
     */
    public static boolean copyFile(File srFile, File dtFile){
        try{
            InputStream in = new FileInputStream(srFile);
            try
            {
                return copyToFile(in, dtFile);
            }
            finally
            {
                if (in != null)
                    in.close();
            }
        }
        catch (IOException e){
            return false;
        }
    }

    /**
     * Creates or truncates destFile and copies in 4096-byte chunks until read returns -1; the
     * output is closed in finally, and any IOException, including one from close, makes the result
     * false.
     */
    private static boolean copyToFile(InputStream inputStream, File destFile) {
        try {
            OutputStream out = new FileOutputStream(destFile);
            try
            {
                byte[] buffer = new byte[4096];
                int bytesRead;
                while ((bytesRead = inputStream.read(buffer)) >= 0)
                {
                    out.write(buffer, 0, bytesRead);
                }
            }
            finally
            {
                if (out != null)
                    out.close();
            }
            return true;
        }
        catch (IOException e)
        {
        }

        return false;
    }

}
