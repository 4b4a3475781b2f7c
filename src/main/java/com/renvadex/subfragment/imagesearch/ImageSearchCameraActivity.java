/*
 * Runs an image-search screen with two stacked layouts: a camera view and a crop view. onCreate
 * reads intent extras and asks for camera and storage permission, then starts the camera once it
 * is granted. An image reaches the crop layout from a camera capture, from a gallery pick (request
 * code 1), or from an intent-supplied path with a crop rect in onResume. A saved crop or a
 * history-dialog pick ends the activity with result 224 and a "loadurl" extra. When typeFlag is
 * set, closing, backing out or refusing permission ends it with result 225. The cropping flag
 * records which layout is showing and drives back navigation.
 */
package com.renvadex.subfragment.imagesearch;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.renvadex.R;
import com.renvadex.analytics.ScreenTracker;
import com.renvadex.cell.DensityUtil;
import com.renvadex.device.display.DisplayInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import com.renvadex.util.Logger;
import skt.tmall.mobile.util.MessageDialog;
import skt.tmall.mobile.util.PrefsHelper;
import skt.tmall.mobile.util.StringUtils;

public class ImageSearchCameraActivity extends Activity {

    /* ====================================================================== */
    /* 상수 영역
    /* ====================================================================== */
    private static final String TAG = "11st-ImageSearchCameraActivity";
    /**
     * onRequestPermissionsResult does not compare against this code; it delivers the result
     * through pendingPermissionCallback.
     */
    private static final int PERMISSION_REQUEST_CODE = 200; // 마시멜로 부터 카메라 관련 권한 확인 요청 CODE

    /* ====================================================================== */
    /* 멤버 변수 영역
    /* ====================================================================== */
    // External Client 로 부터 전달 받은 데이터 (Start)
    private boolean typeFlag;           // 결과 코드 전달 방식을 구분하는 플래그
    private boolean isHistory;          // 히스토리 팝업 표출 여부
    private String category;            // 카테고리 정보
    private String imagePath;           // 기본 이미지 정보
    /**
     * When both this and cropRect are non-null, onResume opens the crop layout on this file
     * instead of the camera.
     */
    private String appImagePath;        // Command 의 기본 동작은 Cropping 파라미터가 있는 경우 해당 값을 이용, 없는 경우는 Camera or Gallery 실행
    private String cropRect;            // Command 의 기본 동작은 Cropping 파라미터가 있는 경우 해당 값을 이용, 없는 경우는 Camera or Gallery 실행
    private String xyRatio;             // XY 비율 값
    private String roiArea;             // ROI 영역 정보
    // External Client 로 부터 전달 받은 데이터 (End)

    // 권한 요청 결과 콜백
    PermissionCallback pendingPermissionCallback;

    /**
     * True while the crop layout is showing; onBackPressed uses it to return to the camera layout.
     */
    private boolean cropping;           // 갤러리, 카메라 정보 선택 후 cropping 모드 여부
    private boolean guideShown;         // 가이드 화면 표출 여부
    /**
     * Set just before the app-details settings screen is launched, so the next onResume checks the
     * permissions again exactly once.
     */
    private boolean settingsOpened;     // 권한 설정 화면 이동 여부

    /* ====================================================================== */
    /* 컴포넌트 영역
    /* ====================================================================== */
    private ImageSearchCameraLayout cameraLayout;
    private ImageSearchCropLayout cropLayout;

    /* ====================================================================== */
    /* 권한 체크 콜백 인터페이스 설정
    /* ====================================================================== */
    public interface PermissionCallback {
        void onPermissionResult(boolean result);
    }

    /* ====================================================================== */
    /* 컴포넌트 Layout Action Listener 설정
    /* ====================================================================== */
    private ImageSearchCameraLayout.CameraActionListener cameraActionListener = new ImageSearchCameraLayout.CameraActionListener() {
        @Override
        public void openGallery() {
            // Request code 1 is the one onActivityResult matches to treat the result as a picked
            // image.
            Intent photoPickerIntent = new Intent(Intent.ACTION_GET_CONTENT);
            photoPickerIntent.setType("image/*");
            ImageSearchCameraActivity.this.startActivityForResult(photoPickerIntent, 1);
        }

        @Override
        public void onClose() {
            try {
                // Result 225 is set only when typeFlag is on; otherwise the activity finishes
                // without setting a result.
                if(typeFlag) {
                    Intent data = new Intent();
                    ImageSearchCameraActivity.this.setResult(225, data);
                }
                ImageSearchCameraActivity.this.finish();
            } catch(Exception e) {
                Logger.logError(TAG, e);
            }
        }

        @Override
        public void showInfoNotice() {
            MessageDialog obNoticeDialog = new MessageDialog(ImageSearchCameraActivity.this, ImageSearchCameraActivity.this.getResources().getString(R.string.image_search_info_noti));
            obNoticeDialog.setStyle(3);
            obNoticeDialog.show(ImageSearchCameraActivity.this);
        }

        @Override
        public void showHistory() {
            try {
                Dialog dialog = new ImageSearchDialog(ImageSearchCameraActivity.this, historyDialogListener);
                if(!dialog.isShowing()) {
                    WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();
                    // The window animation is set on the dialog's window attributes before show.
                    wmlp.windowAnimations = R.style.ShareDialogAnimation;
                    dialog.show();
                }
            } catch(Exception e) {
                Logger.logError(TAG, e);
            }
        }

        @Override
        public void onImageCaptured(byte[] data, int rotate) {
            try {
                // cropping is raised before the crop layout shows, so a back press from here
                // returns to the camera layout.
                cropping = true;
                cropLayout.show();
                ScreenTracker.trackScreen("\uc774\ubbf8\uc9c0\uac80\uc0c9>\uc0ac\uc9c4\ucd2c\uc601\ud654\uba74");
                cropLayout.loadFromBytes(data, rotate);
                cameraLayout.hide();
            } catch(Exception e) {
                Logger.logError(TAG, e);
            }
        }
    };

    /* ====================================================================== */
    /* 컴포넌트 Layout Action Listener 설정
    /* ====================================================================== */
    private ImageSearchCropLayout.ActionListener cropActionListener = new ImageSearchCropLayout.ActionListener() {

        @Override
        public void onSaved(CropRequest cropRequest) {
            try {
                cropping = false;
                cropLayout.hide();
                // Only a non-null request produces result 224, with a load URL built from typeFlag
                // and the request, followed by finish.
                if(cropRequest != null) {
                    Intent data = new Intent();
                    data.putExtra("loadurl", ImageSearchConfig.getLoadUrl(typeFlag, cropRequest));
                    ImageSearchCameraActivity.this.setResult(224, data);
                    ImageSearchCameraActivity.this.finish();
                }
            } catch(Exception e) {
                Logger.logError(TAG, e);
            }
        }

        @Override
        public void onFailure() {
            try {
                MessageDialog obDialog = new MessageDialog(ImageSearchCameraActivity.this, "\uc774\ubbf8\uc9c0 \uac80\uc0c9 \ucc98\ub9ac \uacfc\uc815\uc5d0\uc11c \uc624\ub958\uac00 \ubc1c\uc0dd\ud588\uc2b5\ub2c8\ub2e4. \uc7a0\uc2dc \ud6c4 \ub2e4\uc2dc \uc2dc\ub3c4\ud574 \ubcf4\uc2dc\uae30 \ubc14\ub77c\uba70 \ubb38\uc81c\uac00 \uc9c0\uc18d\ub420 \uacbd\uc6b0 \uace0\uac1d\uc13c\ud130\ub85c \uc5f0\ub77d \ubc14\ub78d\ub2c8\ub2e4.");
                obDialog.setStyle(3);
                obDialog.show(ImageSearchCameraActivity.this);

                // The loading overlay may have been shown through onLoading, so it is hidden
                // before falling back to the camera layout.
                hideLoading();

                cropping = false;
                cropLayout.hide();
                cameraLayout.show();
            } catch(Exception e) {
                Logger.logError(TAG, e);
            }
        }

        @Override
        public void onLoading() {
            showLoading();
        }

        @Override
        public void onLoaded() {
            hideLoading();
        }

        @Override
        public void onCancel() {
            try {
                // Same return to the camera layout as onFailure, but without the error dialog.
                hideLoading();
                cropping = false;
                cropLayout.hide();
                cameraLayout.show();
            } catch(Exception e) {
                Logger.logError(TAG, e);
            }
        }
    };

    /* ====================================================================== */
    /* 다이얼로그 Result Action Listener 설정
    /* ====================================================================== */
    private ImageSearchDialog.ResultListener historyDialogListener = new ImageSearchDialog.ResultListener() {

        @Override
        public void onResult(CropRequest cropRequest) {
            if(cropRequest != null) {
                try {
                    Intent data = new Intent();
                    data.putExtra("loadurl", ImageSearchConfig.getLoadUrl(typeFlag, cropRequest));
                    ImageSearchCameraActivity.this.setResult(224, data);
                    // The overlay raised by onLoading is hidden before the activity finishes.
                    hideLoading();
                    ImageSearchCameraActivity.this.finish();
                } catch(Exception e) {
                    Logger.logError(TAG, e);
                }
            }
        }

        @Override
        public void onLoading() {
            showLoading();
        }
    };

    /* ====================================================================== */
    /* 로직 함수 영역 (PRIVATE)
    /* ====================================================================== */

    private void showMessageDialog(String message) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setCancelable(true);
            builder.setMessage(message);
            // On API 23 and above the positive button opens this app's details settings and marks
            // settingsOpened. Below 23 it closes the activity the same way onClose does.
            builder.setPositiveButton("확인",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            try {
                                if (Build.VERSION.SDK_INT >= 23) {
                                    Intent intent = new Intent();
                                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                                    intent.setData(Uri.parse("package:" + ImageSearchCameraActivity.this.getApplication().getPackageName()));
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    settingsOpened = true;
                                    ImageSearchCameraActivity.this.startActivity(intent);
                                } else {
                                    if (typeFlag) {
                                        Intent data = new Intent();
                                        ImageSearchCameraActivity.this.setResult(225, data);
                                    }
                                    ImageSearchCameraActivity.this.finish();
                                }
                            } catch (Exception e) {
                                Logger.logException(e);
                            }
                        }
                    });
            // A negative button exists only on API 23 and above, where it closes with result 225
            // when typeFlag is on.
            if(Build.VERSION.SDK_INT >= 23) {
                builder.setNegativeButton("취소",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if(typeFlag) {
                                    Intent data = new Intent();
                                    ImageSearchCameraActivity.this.setResult(225, data);
                                }
                                ImageSearchCameraActivity.this.finish();
                            }
                        });
            }
            builder.show();
        } catch(Exception e) {
            Logger.logError(TAG, e);
        }
    }

    private void showLoading() {
        try {
            findViewById(R.id.rl_loading).setVisibility(View.VISIBLE);
            // The scan animation restarts on the scanning bar every time the overlay is shown.
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.photo_scan);
            View scanner = findViewById(R.id.scanning_bar);
            scanner.startAnimation(animation);
        } catch(Exception e) {
            Logger.logError(TAG, e);
        }
    }

    private void hideLoading() {
        // This method has no catch of its own, so any error it throws goes to the caller's try
        // block.
        findViewById(R.id.rl_loading).setVisibility(View.GONE);
    }

    /* ====================================================================== */
    /* 권한 체크 관련 함수 영역 (PUBLIC)
    /* ====================================================================== */
    public boolean checkAndRequestPermissions(String[] check_callPermission, PermissionCallback callback) {
        try {
            // Returns false only when a runtime request was sent and the answer will come later
            // through onRequestPermissionsResult. When everything is already granted, the callback
            // runs at once with true and the method returns true.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                List<String> reqPermList = new ArrayList<>();
                boolean isGrant = true;
                // Only permissions not yet granted are collected, so the system dialog asks just
                // for those.
                for (int i = 0; i < check_callPermission.length; i++) {
                    int permResult = checkSelfPermission(check_callPermission[i]);
                    if (permResult != PackageManager.PERMISSION_GRANTED) {
                        reqPermList.add(check_callPermission[i]);
                        isGrant = false;
                    }
                }
                if (!isGrant) {
                    String[] reqStringPermissions = new String[reqPermList.size()];
                    reqPermList.toArray(reqStringPermissions);
                    // The callback is stored before the request so that onRequestPermissionsResult
                    // can deliver the answer to it.
                    pendingPermissionCallback = callback;
                    ActivityCompat.requestPermissions(this, reqStringPermissions, PERMISSION_REQUEST_CODE);
                    return false;
                } else {
                    //권한이 이미 다 있으면 그냥 pass
                    callback.onPermissionResult(true);
                }
                return true;
            } else {
                // 마시멜로 이전 버전은 앱 내 저장된 동의 여부로 확인하고, 미동의 항목은 동의 팝업을 띄운다.
                List<String> isNotPermissionList = new ArrayList<String>();
                // Maps each permission to a stored consent key. Read and write storage share one
                // key, so agreeing once covers both.
                HashMap<String, String> permissionCoevrt = new HashMap<String, String>();
                permissionCoevrt.put(Manifest.permission.CAMERA, "SPF_BLOW_M_PERMISSION_CAMERA");
                permissionCoevrt.put(Manifest.permission.READ_EXTERNAL_STORAGE, "SPF_BLOW_M_PERMISSION_WRITE_EXTERNAL_STORAGE");
                permissionCoevrt.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, "SPF_BLOW_M_PERMISSION_WRITE_EXTERNAL_STORAGE");

                String description = "";
                String permissionNames = "";
                boolean isGrant = true;
                // Example: camera already agreed but write storage not. Then only the storage
                // label and text are added, and isNotPermissionList holds the single storage key.
                for(String permission : check_callPermission) {
                    String prefPermission = permissionCoevrt.get(permission);
                    boolean isPermissionAgree = PrefsHelper.getBoolean(getApplicationContext(), permissionCoevrt.get(permission), false);
                    if(!isPermissionAgree) {
                        isNotPermissionList.add(prefPermission);
                        if (StringUtils.isNotEmpty(permissionNames)) {
                            permissionNames = permissionNames + ", ";
                        }
                        // permissionNames is already non-empty for any entry after the first, so
                        // descriptions are joined by a newline while labels are joined by a comma.
                        if (StringUtils.isNotEmpty(permissionNames)) {
                            description = description + "\n";
                        }
                        switch (permission) {
                            case Manifest.permission.CAMERA:
                                permissionNames = permissionNames + "\uce74\uba54\ub77c";
                                description = description + "\uc774\ubbf8\uc9c0 \uac80\uc0c9 \ubc0f 11\ud1a1 \uc0ac\uc9c4 \uacf5\uc720, \ud3ec\ud1a0 \uc0c1\ud488 \ub9ac\ubdf0 \uc791\uc131\uc2dc \ud544\uc694\ud569\ub2c8\ub2e4.";
                                break;
                            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                            case Manifest.permission.READ_EXTERNAL_STORAGE:
                                permissionNames = permissionNames + "\uc800\uc7a5\uacf5\uac04";
                                description = description + "\uc774\ubbf8\uc9c0 \uac80\uc0c9 \ubc0f \ud3ec\ud1a0 \uc0c1\ud488 \ub9ac\ubdf0\uc640 11\ud1a1\uc5d0\uc11c \ud544\uc694\ud569\ub2c8\ub2e4.";
                                break;
                            default:
                                break;
                        }
                        isGrant = false;
                    }
                }
                if (isGrant) {
                    callback.onPermissionResult(true);
                } else {
                    // The settings hint from resources is appended only when there is a
                    // description; a permission outside the switch contributes none.
                    String message = StringUtils.isNotEmpty(description) ? description + getResources().getString(R.string.setting_permission_info) : description;
                    MessageDialog permissionDialog = new MessageDialog(this, getResources().getString(R.string.permission_popup_title), permissionNames);
                    permissionDialog.setSubMessage(message);
                    permissionDialog.setStyle(3);
                    permissionDialog.setSubMessageStyle(3);
                    permissionDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            try {
                                callback.onPermissionResult(false);
                            } catch (Exception e) {
                                Logger.logException(e);
                            }
                        }
                    });
                    // Agreeing stores true for every missing key, so the next call on this path
                    // finds them agreed and skips the dialog.
                    permissionDialog.setPositiveButton(R.string.permission_agree, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            for (String prefKey : isNotPermissionList) {
                                PrefsHelper.putBoolean(ImageSearchCameraActivity.this, prefKey, true);
                            }
                            callback.onPermissionResult(true);
                        }
                    });
                    permissionDialog.setNegativeButton(R.string.permission_not_agree, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            callback.onPermissionResult(false);
                        }
                    });
                    permissionDialog.setCancelable(true);
                    permissionDialog.show(this);
                }
                // On this path the method returns true whether the dialog was shown or not; the
                // real answer arrives through the callback.
                return true;
            }
        } catch (Exception e) {
            Logger.logError(TAG, e);
            // After an exception it returns true without calling the callback.
            return true;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        try {
            if (pendingPermissionCallback != null) {
                // Any single denied entry makes the result false. With empty arrays the loop does
                // not run and true is reported.
                boolean grantResult = true;
                for (int i = 0; i < permissions.length; i++) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        grantResult = false;
                    }
                }
                if (grantResult) {
                    pendingPermissionCallback.onPermissionResult(true);
                } else {
                    pendingPermissionCallback.onPermissionResult(false);
                }
            }
            // Cleared after delivery so a later result is never sent to a stale callback.
            pendingPermissionCallback = null;
        } catch (Exception e) {
            Logger.logError(TAG, e);
        }
    }

    /* ====================================================================== */
    /* 갤러리 선택 결과 처리 영역
    /* ====================================================================== */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
        // Only a successful pick from openGallery is handled; a cancelled picker leaves the camera
        // layout as it is.
        if(requestCode == 1 && resultCode == RESULT_OK){
            try {
                Uri selectedImage = imageReturnedIntent.getData();
                // The intent-supplied path and crop rect are cleared because onResume runs after
                // this method and would otherwise reload that image over the picked one.
                appImagePath = null;
                cropRect = null;
                xyRatio  = null;
                cropping = true;
                cropLayout.show();
                cropLayout.setData(selectedImage);
                cameraLayout.hide();
            } catch(Exception e) {
                Logger.logError(TAG, e);
            }
        }
    }

    /* ====================================================================== */
    /* Override 함수 영역
    /* ====================================================================== */

    @Override
    public void onBackPressed() {

        try {
            // The loading overlay is hidden first, whichever branch runs next.
            hideLoading();

            if(guideShown) {
                guideShown = false;
                cameraLayout.show();
            } else if(cropping) {
                cropping = false;
                cameraLayout.show();
                cropLayout.hide();
                ScreenTracker.trackScreen("\uc774\ubbf8\uc9c0\uac80\uc0c9>\uc0ac\uc9c4\ucd2c\uc601\ud654\uba74");
            } else if(cameraLayout.getVisibility() == View.VISIBLE) {
                if(typeFlag) {
                    Intent data = new Intent();
                    setResult(225, data);
                    ImageSearchCameraActivity.this.finish();
                } else {
                    super.onBackPressed();
                }
            }
        } catch(Exception e) {
            Logger.logError(TAG, e);
            // If handling fails, the default back behaviour runs instead.
            super.onBackPressed();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_search_camera);

        try {

            // Intent 파라미터 수신
            typeFlag     = getIntent().getBooleanExtra("START_TYPE_FLAG", false);
            isHistory    = getIntent().getBooleanExtra("START_IS_HISTORY", false);
            category     = getIntent().getStringExtra("START_CATEGORY");
            imagePath    = getIntent().getStringExtra("START_IMG_PATH");
            appImagePath = getIntent().getStringExtra("START_APP_IMG_PATH");
            cropRect     = getIntent().getStringExtra("START_CROP_RECT");
            xyRatio      = getIntent().getStringExtra("START_XY_RATIO");
            roiArea      = getIntent().getStringExtra("START_ROI_AREA");

            // 카메라 Layout 설정
            cameraLayout = (ImageSearchCameraLayout)findViewById(R.id.layout_imagesearch_camera);
            cameraLayout.setActionListener(cameraActionListener);

            // Cropping Layout 설정
            cropLayout = (ImageSearchCropLayout)findViewById(R.id.layout_imagesearch_crop);
            cropLayout.setActionListener(cropActionListener);

            // 전체 플래그 초기화
            cropping   = false;
            guideShown = false;

            // 로딩 가이드 높이 설정
            View viewImgLoading = findViewById(R.id.rl_shot_loading_guide);
            // The loading guide is sized to the screen height minus 64 dp, converted to pixels.
            int loadingHeight = DisplayInfo.getInstance().getScreenHeight() - DensityUtil.dpToPx(64);
            viewImgLoading.getLayoutParams().height = loadingHeight;

            // 최초 화면 태깅 전송
            ScreenTracker.trackScreen("\uc774\ubbf8\uc9c0\uac80\uc0c9>\uc0ac\uc9c4\ucd2c\uc601\ud654\uba74");

            // The camera starts only inside this callback, which may run immediately, after the
            // system dialog, or after the pre-M consent dialog. Refusal leads to
            // showMessageDialog.
            checkAndRequestPermissions(new String[]{Manifest.permission.CAMERA
                            , Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    new PermissionCallback() {
                        @Override
                        public void onPermissionResult(boolean result) {
                            try {
                                if (result) {
                                    cameraLayout.startCamera(typeFlag);
                                } else {
                                    showMessageDialog("이미지검색 기능을 사용하려면 카메라 촬영 및 저장 권한이 필요합니다.");
                                }
                            } catch (Exception e) {
                                Logger.logError(TAG, e);
                            }
                        }
                    });

            // The history dialog opens alongside the permission flow when the intent asks for it,
            // and its pick finishes the activity through historyDialogListener.
            if(isHistory) {
                try {
                    Dialog dialog = new ImageSearchDialog(ImageSearchCameraActivity.this, historyDialogListener);
                    if(!dialog.isShowing()) {
                        WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();
                        wmlp.windowAnimations = R.style.ShareDialogAnimation;
                        dialog.show();
                    }
                } catch(Exception e) {
                    Logger.logError(TAG, e);
                }
            }

        } catch(Exception e) {
            Logger.logError(TAG, e);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the crop bitmap and the camera; this runs after super.onDestroy, outside any
        // try block.
        cropLayout.releaseBitmap();
        cameraLayout.release();
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {

            // On return from the settings page the permissions are checked again.
            if(settingsOpened) {
                // The flag is cleared before checking, so only one recheck follows each visit to
                // settings.
                settingsOpened = false;
                // Both camera and write-storage must be granted; if either is missing, the
                // explanation dialog with its settings button appears again.
                if(ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                        && ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    cameraLayout.startCamera(typeFlag);
                } else {
                    showMessageDialog("이미지검색 기능을 사용하려면 카메라 촬영 및 저장 권한이 필요합니다.");
                }
            }

            // This runs on every resume while both values are set. Within this class only
            // onActivityResult clears them, so coming back to the screen reloads the
            // intent-supplied crop.
            if(appImagePath != null && cropRect != null) {
                cropping = true;
                cropLayout.show();
                Uri imageUri = Uri.fromFile(new File(appImagePath));
                cropLayout.loadWithCropData(imageUri, cropRect, xyRatio, category, imagePath, roiArea);
                cameraLayout.hide();
            }

        } catch(Exception e) {
            Logger.logError(TAG, e);
        }
    }

}
