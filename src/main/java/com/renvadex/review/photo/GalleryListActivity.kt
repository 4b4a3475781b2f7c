/*
 * Shows a three-column grid of images, plus videos unless ONLY_PHOTO is set, loaded from
 * MediaStore through a CursorLoader; lets the user toggle items up to PICK_NUM; and returns the
 * chosen PhotoReviewGalleryData list as SELECTED_LIST. Grid taps go from the adapter listener to
 * updateSelection, which routes to selectPhoto or selectVideo. Those check size, count and video
 * metadata, then add or remove the item in galleryAdapter.items and keep selectedCount and
 * selectedVideoCount in step. Camera and video capture first ask for runtime permissions through
 * launchers registered in onCreate, and onActivityResult appends the captured file to the same
 * list before finishing. A folder chosen in BucketSelectActivity comes back under request code 39
 * and is kept in bucketFilter, so each reload in onResume reuses it.
 */
package com.renvadex.review.photo

import com.renvadex.R
import android.Manifest
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.media.MediaMetadataRetriever
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.provider.MediaStore
import android.provider.Settings
import android.view.View
import android.view.Window
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.TextView
import android.widget.Toast

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.FragmentActivity
import androidx.loader.app.LoaderManager
import androidx.loader.content.CursorLoader
import androidx.loader.content.Loader
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import com.renvadex.review.PhotoMovieReviewActivity
import com.renvadex.review.data.PhotoReviewGalleryData

import tracking.Analytics
import tracking.EventBuilder

import config.ReviewLimits

import gallery.GalleryAdapter

import java.io.File

import util.FileHelper
import util.PermissionHelper
import util.PermissionState


import com.renvadex.util.Logger as ErrorLogger

import android.app.AlertDialog.Builder as AlertDialogBuilder

class GalleryListActivity : FragmentActivity(), View.OnClickListener, LoaderManager.LoaderCallbacks<Cursor> {

  companion object {
    /**
     * Lives in the companion object, so it is shared by every instance of the activity and is not
     * tied to the one that started the camera. launchCameraIntent sets it and the request-37
     * branch of onActivityResult reads it.
     */
    private var captureUri: Uri? = null

    // content URI가 가리키는 실제 파일의 file URI를 조회
    private fun queryFileUri(context: Context, uri: Uri): Uri? {
      // Returns null only when the resolver hands back a null cursor. Otherwise it reads the DATA
      // column of the first row and wraps that path as a file URI. The cursor is closed in finally
      // whichever way the block exits.
      var cursor: Cursor? = null
      return try {
        cursor = context.contentResolver.query(uri, null, null, null, null)
        cursor?.let {
          it.moveToNext()
          val column_index = it.getColumnIndex(MediaStore.Images.Media.DATA)
          val path = it.getString(column_index)
          Uri.fromFile(File(path))
        }
      } finally {
        cursor?.close()
      }
    }
  }

  /**
   * Counts photos and videos chosen on this screen. selectedVideoCount counts only videos and is
   * added to videoAttachedCount whenever the video limit is checked.
   */
  private var selectedCount = 0
  private var selectedVideoCount = 0
  /**
   * The Bundle last passed to restartLoader after a folder choice. It stays null until a folder is
   * picked, and onCreateLoader treats null as no folder filter.
   */
  private var bucketFilter: Bundle? = null
  /**
   * The extras are read lazily on first use, because intent is not set while the activity is being
   * constructed. Missing extras default to 10, 10, 0 and false.
   */
  private val maxAttachCount by lazy { intent.getIntExtra("MAX_ATTACH_COUNT", 10) }
  private val pickNum by lazy { intent.getIntExtra("PICK_NUM", 10) }
  private val videoAttachedCount by lazy { intent.getIntExtra("VIDEO_ATTACHED_COUNT", 0) }
  private val onlyPhoto by lazy { intent.getBooleanExtra("ONLY_PHOTO", false) }
  /**
   * Auto-selected mode is switched on from API 34.
   */
  private val galleryAdapter by lazy {
    GalleryAdapter(
      this,
      isOnlyPhotoMode = onlyPhoto,
      isAutoSelectedMode = Build.VERSION.SDK_INT >= 34
    )
  }

  // Permission Result Launchers
  private lateinit var takeImagePermissionLauncher: ActivityResultLauncher<Array<String>>
  /**
   * All three launchers are assigned in onCreate. Using one before that throws
   * UninitializedPropertyAccessException.
   */
  private lateinit var takeVideoPermissionLauncher: ActivityResultLauncher<Array<String>>
  private lateinit var galleryPermissionLauncher: ActivityResultLauncher<Array<String>>

  /**
   * Checks run in order: selected flag, video count, duration, size, previewable. The first
   * failure shows its message and returns false. Any exception, for example from setDataSource or
   * from toInt on a non-numeric duration, is reported as an unsupported file. The retriever is
   * released in finally on every path.
   */
  private fun validateVideo(selectedData: PhotoReviewGalleryData):Boolean {
    val retriever = MediaMetadataRetriever()
    try {
      if (!selectedData.isSelected) {
        showMaxMessage(getString(R.string.photoreview_unsupported_file))
        return false
      }

      // With one video already attached and two chosen here, a limit of 3 gives 1 + 2 >= 3, so a
      // fourth video is refused.
      if (selectedVideoCount + videoAttachedCount >= ReviewLimits.maxVideoCount()) {
        showMaxMessage("동영상은 최대 %d개까지만 업로드 할 수 있어요.".replace("%d", "" + ReviewLimits.maxVideoCount()))
        return false
      }

      retriever.setDataSource(selectedData.dataPath)
      // retrieve the video mimetype
      val mimeType =
        retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_MIMETYPE)
      // This duration is used only in the log line below. The five-second rule uses the
      // retriever's own duration instead.
      val duration = FileHelper.getVideoDuration(this.applicationContext, selectedData.dataPath)
      // video duration in milliseconds
      val totalSeconds = retriever
        .extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
      // A null duration skips the length rule. A value of "4200" ms gives 4200 < 5000 and is
      // rejected.
      if (totalSeconds != null) {
        if (totalSeconds.toInt() < 5000) { // 5초
          showMaxMessage("5초 이상의 동영상만 첨부할 수 있어요.")
          return false
        }
      }

      // Integer division rounds down. With a 50 MB limit, a 53,000,000-byte file gives 51757 and
      // then 50, and 50 > 50 is false, so it passes.
      val fileSize = File(selectedData.dataPath).length()
      if (fileSize / 1024 / 1024 > ReviewLimits.maxVideoSizeMb()) {
        showMaxMessage("%dMB 이하의 동영상만 첨부할 수 있어요.".replace("%d", "" + ReviewLimits.maxVideoSizeMb()))
        return false
      }

      // 재생 가능 여부 검증
      if (!selectedData.isPreviewable) {
        showMaxMessage(getString(R.string.photoreview_unsupported_file))
        return false
      }

      ErrorLogger.logger
        .info("GalleryListActivity", "selected Video File Info [ metaType : $mimeType, duration : $duration, fileSize : $fileSize ]")

    } catch (e: Exception) {
      ErrorLogger.logger.error("GalleryListActivity", e)
      showMaxMessage(getString(R.string.photoreview_unsupported_file))
      return false
    } finally {
      retriever.release()
    }
    return true
  }

  //RecyclerView 세팅
  private fun initRecyclerView() {
    // Change animations are turned off so that notifyItemChanged from updateSelectedList redraws
    // the cell without a cross-fade.
    val recyclerView = findViewById<RecyclerView>(R.id.grid_recycler_view_gallery)
    recyclerView.layoutManager = GridLayoutManager(applicationContext, 3)
    (recyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
    galleryAdapter.setOnItemSelectListener(object : GalleryAdapter.OnItemSelectListener {
      override fun onItemSelected(selectedData: PhotoReviewGalleryData, position: Int, isChecked: Boolean) {
        updateSelection(selectedData, position, isChecked)
      }

      override fun onButtonClick(view: View, buttonType: GalleryAdapter.ButtonType) {
        when (buttonType) {
          // 미디어 접근 권한 요청
          GalleryAdapter.ButtonType.BUTTON_PICK_MEDIA -> {
            // Only the Partial and Denied states re-launch the media permission request; a tap in
            // any other state does nothing.
            when (PermissionHelper.getPermissionState(this@GalleryListActivity)) {
              PermissionState.Partial, PermissionState.Denied -> {
                galleryPermissionLauncher.launch(PermissionHelper.requiredPermissions())
              }
              else -> { /* Do nothing */ }
            }
          }
          // 사진 촬영 시
          GalleryAdapter.ButtonType.BUTTON_TAKE_PICTURE -> {
            // Both capture buttons send the same event name, and the value "image" or "movie"
            // tells them apart.
            Analytics.track("click.review_write_attach_file.shot", EventBuilder.build {
              reset()
              setValue("image")
            })
            takePicture(view)
          }
          // 동영상 촬영 시
          GalleryAdapter.ButtonType.BUTTON_TAKE_VIDEO -> {
            Analytics.track("click.review_write_attach_file.shot", EventBuilder.build {
              reset()
              setValue("movie")
            })
            takeVideo(view)
          }
          else -> { /* Do nothing */ }
        }
      }
    })
    recyclerView.addItemDecoration(GalleryAdapter.GridSpacingDecoration(this, 1))
    recyclerView.adapter = galleryAdapter
  }

  /**
   * All four setup steps share one try block. An exception in an earlier step is logged and leaves
   * the later click listeners unset.
   */
  private fun initViews() {
    try {
      initRecyclerView()
      findViewById<View>(R.id.btnCancel).setOnClickListener(this)
      findViewById<View>(R.id.ll_btnComplete).setOnClickListener(this)
      findViewById<View>(R.id.select_gallery_folder).setOnClickListener(this)
    } catch (e: Exception) {
      ErrorLogger.logger.error("GalleryListActivity", e)
    }
  }

  /**
   * When pickNum is zero or less, every tap only shows the limit message. Whatever the routing
   * decides, the complete button is then redrawn from selectedCount, so a refused selection leaves
   * it unchanged.
   */
  private fun updateSelection(selectedData: PhotoReviewGalleryData, position: Int, isSelected: Boolean) {
    if (pickNum <= 0) {
      showMaxMessage(getString(R.string.photoreview_max_file, maxAttachCount))
    } else if (selectedData.type == PhotoReviewGalleryData.MediaType.IMAGE) {
      selectPhoto(selectedData, position, isSelected)
    } else if (selectedData.type == PhotoReviewGalleryData.MediaType.VIDEO) {
      selectVideo(selectedData, position, isSelected)
    }

    val btnComplete = findViewById<TextView>(R.id.btnComplete)
    if (selectedCount > 0) {
      btnComplete.setTextColor(Color.parseColor("#FF0038"))
      findViewById<View>(R.id.ll_btnComplete).visibility = View.VISIBLE
    } else {
      btnComplete.setTextColor(Color.parseColor("#cccccc"))
      findViewById<View>(R.id.ll_btnComplete).visibility = View.GONE
    }
  }

  /**
   * Below the limit, checking adds and unchecking removes. At the limit, only unchecking is
   * allowed. For example, with pickNum 3 and selectedCount 3, checking a fourth photo shows the
   * message and the count stays 3.
   */
  private fun selectPhoto(selectedData: PhotoReviewGalleryData, position: Int, isChecked: Boolean) {
    if (!selectedData.isSelected) {
      showMaxMessage(getString(R.string.photoreview_unsupported_file))
      return
    }

    val fileSize = File(selectedData.dataPath).length()
    if (fileSize / 1024 / 1024 > ReviewLimits.maxPhotoSizeMb()) {
      showMaxMessage("%dMB 이하의 사진만 첨부할 수 있어요.".replace("%d", "" + ReviewLimits.maxPhotoSizeMb()))
      return
    }

    if (selectedCount < pickNum) {
      if (isChecked) {
        updateSelectedList(true, position, selectedData)
        selectedCount++
      } else {
        updateSelectedList(false, position, selectedData)
        selectedCount--
      }
    } else if (!isChecked) {
      updateSelectedList(false, position, selectedData)
      selectedCount--
    } else {
      showMaxMessage(getString(R.string.photoreview_max_file, maxAttachCount))
    }
  }

  /**
   * Validation runs only when a video is being checked, so unchecking a video always goes through.
   * Both counters move together so that the video limit stays correct.
   */
  private fun selectVideo(selectedData: PhotoReviewGalleryData, position: Int, isChecked: Boolean) {
    // 동영상 선택 시에만 미디어 파일 유효성 검사 진행
    if (isChecked && !validateVideo(selectedData)) return

    if (selectedCount < pickNum) {
      if (isChecked) {
        updateSelectedList(true, position, selectedData)
        selectedCount++
        selectedVideoCount++
      } else {
        updateSelectedList(false, position, selectedData)
        selectedCount--
        selectedVideoCount--
      }
    } else if (!isChecked) {
      updateSelectedList(false, position, selectedData)
      selectedCount--
      selectedVideoCount--
    } else {
      showMaxMessage(getString(R.string.photoreview_max_file, maxAttachCount))
    }
  }

  // 사진 촬영(카메라)
  private fun takePicture(view: View) {
    // Blocks capture when no slots are left. It notifies reviewCallback, or logs when the callback
    // is null, before the permission request. From Android Q upward only CAMERA is requested. The
    // grant result continues in cameraPermissionResult.
    if (pickNum <= 0 || selectedCount >= pickNum) {
      showMaxMessage(getString(R.string.photoreview_max_file, maxAttachCount))
      return
    }
    PhotoMovieReviewActivity.reviewCallback.let {
      it?.onCaptureRequested(view) ?: ErrorLogger.logger.info("GalleryListActivity", getString(R.string.invalid_review_callback))
    }

    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {    //Android P 이하에서는 WRITE_EXTERNAL_STORAGE 권한도 요청
      takeImagePermissionLauncher.launch(arrayOf(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE))
    } else {
      takeImagePermissionLauncher.launch(arrayOf(Manifest.permission.CAMERA))
    }
  }

  // 동영상 촬영(카메라)
  private fun takeVideo(view: View) {
    // Only the video limit is checked here. The total-count check happens later in
    // launchVideoIntent, once permissions are granted.
    if (selectedVideoCount + videoAttachedCount >= ReviewLimits.maxVideoCount()) {
      showMaxMessage("동영상은 최대 %d개까지만 업로드 할 수 있어요.".replace("%d", "" + ReviewLimits.maxVideoCount()))
      return
    }

    PhotoMovieReviewActivity.reviewCallback.let {
      it?.onCaptureRequested(view) ?: ErrorLogger.logger.info("GalleryListActivity", getString(R.string.invalid_review_callback))
    }
    takeVideoPermissionLauncher.launch(arrayOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO))
  }

  // 안내 메시지를 애니메이션으로 잠시 표시
  private fun showMaxMessage(info: String) {
    // The panel is set INVISIBLE first, becomes VISIBLE when the animation starts and GONE when it
    // ends, so it shows only while the animation plays. Errors are logged and the message is
    // simply not shown.
    try {
      val llPhotoMaxSelected = findViewById<View>(R.id.ll_photomaxselected).apply { visibility = View.INVISIBLE }

      llPhotoMaxSelected.findViewById<TextView>(R.id.max_info_text).apply {
        text = info
        contentDescription = info
      }

      AnimationUtils.loadAnimation(applicationContext, R.anim.photoreview_alert_anim).apply {
        setAnimationListener(object : Animation.AnimationListener {
          override fun onAnimationStart(animation: Animation) {
            llPhotoMaxSelected.visibility = View.VISIBLE
          }

          override fun onAnimationEnd(animation: Animation) {
            llPhotoMaxSelected.visibility = View.GONE
          }

          override fun onAnimationRepeat(animation: Animation) {}
        })
      }.also { llPhotoMaxSelected.startAnimation(it) }

    } catch (e: Exception) {
      ErrorLogger.logger.error("GalleryListActivity", e)
    }
  }

  // 권한 안내 다이얼로그 표시
  private fun showPermissionDialog(message: String, onNegative: () -> Unit = {}) {
    // The dialog cannot be cancelled, so the user must choose. OK opens app settings and Cancel
    // runs onNegative, which does nothing by default.
    AlertDialogBuilder(this).apply {
      setCancelable(false)
      setMessage(message)
      setPositiveButton(getString(R.string.photoreview_dialog_ok)) { _, _ -> openAppSettings() }
      setNegativeButton(getString(R.string.photoreview_dialog_cancel)) { _, _ -> onNegative() }
      show()
    }
  }

  // 앱 설정 화면 열기
  private fun openAppSettings() {
    // The package: URI points the settings screen at this app's own details page. NEW_TASK starts
    // it in its own task.
    startActivity(Intent().apply {
      action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
      addCategory(Intent.CATEGORY_DEFAULT)
      data = Uri.parse("package:$packageName")
      addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    })
  }

  /**
   * Any single grant, such as a partial media grant, is enough to reload. This reload passes null
   * arguments, so it ignores bucketFilter. If nothing is granted, a dialog explains the
   * requirement and Cancel closes the screen.
   */
  private val galleryPermissionResult: (Map<String, Boolean>) -> Unit = { permissions ->
    if (permissions.values.any { it }) {
      LoaderManager.getInstance(this).restartLoader(0, null, this)
    } else {
      val message = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        getString(R.string.permission_info_media)
      } else {
        getString(R.string.permission_info_storage)
      }
      showPermissionDialog(message) { this.finish() }
    }
  }

  // 카메라 및 저장소 권한 처리
  private val cameraPermissionResult: (Map<String, Boolean>) -> Unit = { permissions ->
    if (permissions.values.all { it }) {
      // The camera opens only when every requested permission is granted, which on P and below
      // includes storage. The dialog text changes to match.
      launchCameraIntent()
    } else {
      val message = if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
        getString(R.string.permission_info_camera_storage)
      } else {
        getString(R.string.permission_info_camera)
      }
      showPermissionDialog(message)
    }
  }

  private val cameraMicPermissionResult: (Map<String, Boolean>) -> Unit = { permissions ->
    if (permissions.values.all { it }) {
      // Recording needs both camera and microphone; if either is refused, only the dialog is
      // shown.
      launchVideoIntent()
    } else {
      showPermissionDialog(getString(R.string.permission_info_camera_mic))
    }
  }

  // 카메라 촬영 화면 실행
  private fun launchCameraIntent() {
    // From N upward, an empty JPEG row is inserted into MediaStore and its content URI becomes the
    // camera's output. captureUri keeps the file URI of that row and is null if the insert fails.
    // Below N, a file path from FileHelper is used directly.
    val cameraIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      val contentValues = ContentValues(1).apply {
        put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
      }
      val uri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)
      captureUri = uri?.let { queryFileUri(this, it) }
      cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri)
    } else {
      val photoPath = FileHelper.createImageFilePath()
      captureUri = Uri.fromFile(File(photoPath)) // Android 24 미만 버전
      cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, captureUri)
    }
    // Request code 37 is matched in onActivityResult.
    startActivityForResult(cameraIntent, 37)
  }

  private fun launchVideoIntent() {
    // The total-count check is repeated here because permission may have been granted after the
    // earlier check. Request code 36 is handled in onActivityResult.
    if (pickNum <= 0 || selectedCount >= pickNum) {
      showMaxMessage(getString(R.string.photoreview_max_file, maxAttachCount))
      return
    }
    val intent = Intent(this@GalleryListActivity, PhotoReviewVideoActivity::class.java)
    startActivityForResult(intent, 36)
  }

  /**
   * Removal matches by fileId, so a different object for the same file is still found. An index of
   * -1 removes nothing, but the cell at position is still refreshed. Adding records the grid
   * position on the item. refresh runs after either path.
   */
  private fun updateSelectedList(isAdded: Boolean, position: Int, selectedData: PhotoReviewGalleryData) {
    try {
      if (!isAdded) {
        val index = galleryAdapter.items.indexOfFirst { it.fileId == selectedData.fileId }
        if (index > -1) galleryAdapter.items.removeAt(index)
        galleryAdapter.notifyItemChanged(position)
      } else {
        selectedData.position = position
        galleryAdapter.items.add(selectedData)
      }
      galleryAdapter.refresh()
    } catch (e: Exception) {
      ErrorLogger.logger.error("GalleryListActivity", e)
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    try {
      // requestWindowFeature has to come before setContentView, and setContentView has to come
      // before initViews, which looks up views.
      requestWindowFeature(Window.FEATURE_NO_TITLE)
      setContentView(R.layout.photoreview_photoselector)

      // 화면 세팅
      FileHelper.applyWindowStyle(this, -1)
      initViews()
      // The launchers are registered inside onCreate because registerForActivityResult must be
      // called before the activity is started. Only the Denied state requests permission at once,
      // while Partial waits for the pick-media button.
      galleryPermissionLauncher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
        galleryPermissionResult(it)
      }
      takeImagePermissionLauncher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
        cameraPermissionResult.invoke(it)
      }
      takeVideoPermissionLauncher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
        cameraMicPermissionResult.invoke(it)
      }

      // 권한이 거부된 상태면 위에서 등록한 `galleryPermissionLauncher`을 사용해서 요청
      when (PermissionHelper.getPermissionState(this)) {
        PermissionState.Denied -> {
          galleryPermissionLauncher.launch(PermissionHelper.requiredPermissions())
        }
        else -> { /* Do nothing */ }
      }

    } catch (e: Exception) {
      ErrorLogger.logger.error("GalleryListActivity", e)
    }
  }

  /** Loader  */
  override fun onCreateLoader(id: Int, args: Bundle?): Loader<Cursor> {
    //Uri외부 컨텐츠 URI
    val uri = MediaStore.Files.getContentUri("external")

    //조회칼럼
    val projection = arrayOf(
      MediaStore.Files.FileColumns._ID,
      MediaStore.Files.FileColumns.DATA,
      MediaStore.Files.FileColumns.DATE_ADDED,
      MediaStore.Files.FileColumns.MEDIA_TYPE,
      MediaStore.Files.FileColumns.MIME_TYPE,
      MediaStore.Files.FileColumns.BUCKET_ID

    )

    //동영상, 이미지를 가져옴
    val selection = StringBuilder()
    // Builds a selection such as "(media_type = MEDIA_TYPE_IMAGE OR media_type = MEDIA_TYPE_VIDEO)
    // AND bucket_id = 123". An empty or missing "filter" leaves out the bucket clause and shows
    // every folder. Results are sorted newest first by DATE_ADDED.
    selection.append("(")
    selection.append(MediaStore.Files.FileColumns.MEDIA_TYPE + " = " + MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE)
    if (!onlyPhoto) {
      selection.append(" OR ")
      selection.append(MediaStore.Files.FileColumns.MEDIA_TYPE + " = " + MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO)
    }
    selection.append(")")

    //bucket_id가 있다면 폴더를 지정하여 가져옴
    if (args != null) {
      val bucketId = args.getString("filter")
      if (bucketId != null && bucketId.isNotEmpty()) {
        selection.append(" AND ")
        selection.append(MediaStore.Files.FileColumns.BUCKET_ID + " = " + bucketId)
      }
    }

    //정렬순서
    val sortOrder = MediaStore.Files.FileColumns.DATE_ADDED + " DESC"

    //로더객체반환
    return CursorLoader(this, uri, projection, selection.toString(), null, sortOrder)
  }

  /**
   * The adapter takes each new cursor. On reset it gets null, so it drops its reference to the old
   * one.
   */
  override fun onLoadFinished(loader: Loader<Cursor>, data: Cursor) {
    galleryAdapter.swapCursor(data)
  }

  override fun onLoaderReset(loader: Loader<Cursor>) {
    galleryAdapter.swapCursor(null)
  }

  /** End */

  override fun onResume() {
    // Runs after onCreate and after returning from settings or other screens, so the first load
    // and any permission change both come through here. bucketFilter keeps the chosen folder.
    super.onResume()

    // 권한 변경 사항 감지 및 업데이트
    if (PermissionHelper.getPermissionState(this) != PermissionState.Denied) {
      LoaderManager.getInstance(this).restartLoader(0, bucketFilter, this);
    }
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)

    // 폴더 리스트 선택
    if (requestCode == 39 && resultCode == RESULT_OK) {
      try {
        // 폴더id와 폴더이름을 가져옴
        val bucketId = data?.getLongExtra("bucketId", -1L)
        var bucketName = data?.getStringExtra("bucketName")
        if (bucketId == null || bucketId != -1L) {
          val select_gallery_folder_text = findViewById<TextView>(R.id.select_gallery_folder_text)
          val bucketIdTxt: String

          if (bucketId == 0L) {
            select_gallery_folder_text.text = "모든사진"
            bucketIdTxt = ""
          } else {
            //모든사진이외 폴더선택
            bucketIdTxt = bucketId.toString()

            //폴더명이 길이가 길경우 .. 처리
            if (bucketName != null && bucketName.length > 10) {
              bucketName = bucketName.substring(0, 10) + "..."
            }
            select_gallery_folder_text.text = bucketName
          }

          //해당 폴더의 사진을 가져옴
          val bundle = Bundle()
          bundle.putString("filter", bucketIdTxt)
          bucketFilter = bundle
          LoaderManager.getInstance(this).restartLoader(0, bundle, this)
        }

      } catch (e: Exception) {
        ErrorLogger.logger.error("GalleryListActivity", e)
      }

      return
    }

    when (requestCode) {
      // On success, the captured image is appended to the current selection, and the full list
      // plus FILE_URI are returned. The screen finishes even when captureUri is null. On cancel or
      // failure, the file is deleted and its path is rescanned so the media index reflects the
      // deletion.
      37 -> {
        // 사진 촬영
        if (resultCode == RESULT_OK) {
          try {
            val resultIntent = data ?: Intent()

            // 사진 찍은 이미지는 지정된 임시경로에 있으므로 해당 이미지를 사용
            captureUri?.let { uri ->
              FileHelper.grantUriPermission(this, uri)
              resultIntent.putExtra("SELECT_TYPE", CaptureType.TAKE_PICTURE)
              // 새로 촬영한 사진을 가져온다.
              val path = uri.path
              if (path != null) {
                val type = PhotoReviewGalleryData.MediaType.IMAGE
                galleryAdapter.items.add(PhotoReviewGalleryData(uri, type, path))
              }
              resultIntent.putParcelableArrayListExtra("SELECTED_LIST", galleryAdapter.items)
              resultIntent.putExtra("FILE_URI", uri)
            }
            setResult(RESULT_OK, resultIntent)
            finish()
          } catch (e: Exception) {
            ErrorLogger.logger.error("GalleryListActivity", e)
          }
        } else {
          // 이미지 삭제
          try {
            if (captureUri != null && captureUri?.path != null) {
              val file = File(captureUri!!.path!!)
              if (file.exists()) {
                file.delete()
              }
              MediaScannerConnection.scanFile(applicationContext, arrayOf(file.toString()), arrayOf(file.name), null)
            }
          } catch (e: Exception) {
            ErrorLogger.logger.error("GalleryListActivity", e)
          }
        }
      }

      // Only result code 302 is handled, and any other result leaves the screen open. decodeFile
      // returns null for an unreadable thumbnail path, and that null is stored as is. The new
      // video is appended only if its file exists, but the list is returned either way.
      36 -> {
        try {
          if (resultCode == 302) {
            val resultIntent = data ?: Intent()
            val thumbnail: Bitmap?
            val thumbnailPath = resultIntent.getStringExtra("RESULT_KEY_VIDEO_THUMBNAIL_PATH")
            thumbnail = BitmapFactory.decodeFile(thumbnailPath)

            val outputPath = resultIntent.getStringExtra("RESULT_KEY_VIDEO_OUTPUT_PATH")
            val filePath = outputPath ?: ""
            if (filePath.isNotEmpty()) {
              val imageFile = File(filePath)
              if (imageFile.exists()) {
                val uri = Uri.fromFile(imageFile)
                val type = PhotoReviewGalleryData.MediaType.VIDEO
                val photoReviewGalleryData = PhotoReviewGalleryData(uri, type, filePath)
                photoReviewGalleryData.thumbnail = thumbnail
                galleryAdapter.items.add(photoReviewGalleryData)
              }
            }
            resultIntent.putParcelableArrayListExtra("SELECTED_LIST", galleryAdapter.items)
            resultIntent.putExtra("SELECT_TYPE", CaptureType.TAKE_VIDEO)
            setResult(RESULT_OK, resultIntent)
            finish()
          }
        } catch (e: Exception) {
          ErrorLogger.logger.error("GalleryListActivity", e)
        }
      }
    }
  }

  /**
   * Back sends the same close event as the cancel button.
   */
  override fun onBackPressed() {
    Analytics.track("click.review_write_attach_file.close", EventBuilder.build { reset() })
    super.onBackPressed()
  }

  /**
   * Complete returns the list only when selectedCount is above zero; otherwise it shows a toast.
   * The folder button opens BucketSelectDialog. An empty or null bucket list stops there; any
   * other list starts BucketSelectActivity under request code 39.
   */
  override fun onClick(v: View) {
    try {

      // btnCancel Selected
      if (v.id == R.id.btnCancel) {
        Analytics.track("click.review_write_attach_file.close", EventBuilder.build { reset() })
        finish()
        return
      }

      // ll_btnComplete Selected
      if (v.id == R.id.ll_btnComplete) {
        if (selectedCount > 0) {
          val data = Intent()
          data.putParcelableArrayListExtra("SELECTED_LIST", galleryAdapter.items)
          setResult(RESULT_OK, data)
          finish()
        } else {
          Toast.makeText(applicationContext, R.string.photoreview_selector_request_select, Toast.LENGTH_SHORT).show()
        }
        return
      }

      // select_gallery_folder Selected
      if (v.id == R.id.select_gallery_folder) {
        Analytics.track("click.review_write_attach_file.folder", EventBuilder.build { reset() })
        BucketSelectDialog(this).show(object : BucketSelectDialog.BucketSelectListener{
          override fun onBucketSelected(bucketDataList: ArrayList<Parcelable>?) {
            if (bucketDataList == null || bucketDataList.isEmpty()) return

            val intent = Intent(
              this@GalleryListActivity, BucketSelectActivity::class.java)
            intent.putParcelableArrayListExtra("BUCKET_DATA_LIST", bucketDataList)
            startActivityForResult(intent, 39)
          }

          override fun onCancel() {

          }
        })

        return
      }
    } catch (e: Exception) {
      ErrorLogger.logger.error("GalleryListActivity", e)
    }
  }

  /**
   * Returned as the SELECT_TYPE extra, which tells the caller whether the result came from the
   * photo or the video capture path.
   */
  enum class CaptureType {
    TAKE_PICTURE,
    TAKE_VIDEO
  }
}
