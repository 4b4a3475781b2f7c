/*
 * A full-screen layout for editing one photo: the user can rotate the photo or place stickers on
 * it, then save the result or cancel. StickerManager draws the stickers over the photo's
 * FrameLayout. When the view is made visible, it loads the current bitmap from
 * PhotoReviewDataManager into photoBitmap. rotatePhoto and applyStickerToPhoto each replace
 * photoBitmap, and saveEditedPhoto reads the image back from the ImageView before writing it out.
 * setActivity must be called after construction, because it wires every button and supplies the
 * activity that receives RESULT_OK or RESULT_CANCELED. Every click goes through onClick, which
 * dispatches on the view id.
 */
package com.renvadex.review.photo

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.renvadex.photoreviewlibrary.R
import com.renvadex.review.ReviewLogger
import com.renvadex.review.util.PhotoReviewUtils
import com.renvadex.review.view.StickerManager

/**
 * 포토리뷰 작업.
 */
class PhotoReviewTakeOneEdit @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs), View.OnClickListener {

    /**
     * The two toolbar states that setEditMode switches between.
     */
    enum class EditMode {
        ROTATE, STICKER
    }

    private lateinit var viewRoot: View
    private lateinit var layoutBottom: LinearLayout
    private var activity: PhotoReviewMain? = null
    private lateinit var imgViewPhoto: FrameLayout
    private lateinit var sticker: StickerManager
    /**
     * Flipped only by toggleStickerMenu, which reads it to decide whether to slide the sticker
     * list up or down.
     */
    private var stickerMenuOpen = false
    private lateinit var layoutCouchMarkOneEdit: RelativeLayout
    private lateinit var imgBtnCouchMarkClose: ImageView
    /**
     * Set to true in init at the same moment the overlay is hidden, and set to false by
     * hideCouchMark; couchMarkState exposes it.
     */
    private var couchMarkShown = false
    /**
     * The working image: replaced on show, on rotate and on sticker apply, and read back from the
     * ImageView on save.
     */
    private var photoBitmap: Bitmap? = null

    /**
     * Index into PhotoStickerManager.stickers of the last picked sticker; -1 means none has been
     * picked yet.
     */
    private var selectedStickerIndex = -1
    private lateinit var stickerRecyclerView : RecyclerView
    private var stickerAdapter: StickerListAdapter? = null


    /**
     * ROTATE shows the top and bottom menus and hides the sticker menu, and STICKER does the
     * reverse. The views are looked up again on every call, so this needs the inflated viewRoot
     * from init.
     */
    private fun setEditMode(mode: EditMode) {
        when (mode) {
            EditMode.ROTATE -> {
                viewRoot.findViewById<View>(R.id.sticker_menu_layout).visibility = View.GONE
                viewRoot.findViewById<View>(R.id.layout_top_menu).visibility = View.VISIBLE
                viewRoot.findViewById<View>(R.id.menu_layout).visibility = View.VISIBLE
            }
            EditMode.STICKER -> {
                viewRoot.findViewById<View>(R.id.layout_top_menu).visibility = View.GONE
                viewRoot.findViewById<View>(R.id.menu_layout).visibility = View.GONE
                viewRoot.findViewById<View>(R.id.sticker_menu_layout).visibility = View.VISIBLE
            }
        }
    }

    val couchMarkState: Boolean
        get() = couchMarkShown

    /**
     * Cancels editing and finishes the activity.
     */
    fun cancelEdit() {
        // With no activity set, both calls are skipped and the screen stays open.
        activity?.setResult(Activity.RESULT_CANCELED, activity?.getIntent())
        activity?.finish()
    }

    /**
     * Resets the sticker button to its off state.
     */
    fun resetStickerButton() {
        viewRoot.findViewById<ImageView>(R.id.img_bottom_sticker).setImageResource(R.drawable.photoreview_menubarbtn_stamp03_off)
    }


    /**
     * Hides the couch mark overlay.
     */
    fun hideCouchMark() {
        layoutCouchMarkOneEdit.visibility = View.GONE
        couchMarkShown = false
    }

    // Calculates the area the bitmap occupies when fitted inside the view
    fun calculateCropRect(view: View, bitmap: Bitmap): Rect? {
        // Finds the part of the view the bitmap covers when it is fitted inside, using integer
        // maths. Example: a 1080x1920 view with a 4000x3000 bitmap gives a fitted height of
        // 1080*3000/4000 = 810, margins of (1920-810)/2 = 555, and so a rect of (0,555,1080,1365).
        // The method returns null only if an exception is thrown.
        val rect = Rect()

        try {
            // A square bitmap takes the full width and is centred vertically, e.g. a 1080x1920
            // view gives top 420 and bottom 1500. The clamp at 0 gives the whole view when the
            // view is wider than it is tall.
            if (bitmap.width == bitmap.height) {
                val diff =
                    Math.max(0, (view.height - view.width) / 2)
                rect.left = 0
                rect.right = view.width
                rect.top = diff
                rect.bottom = view.height - diff
            } else if (bitmap.width > bitmap.height) {
                val `val` = view.width * bitmap.height / bitmap.width
                val diff =
                    Math.max(0, (view.height - `val`) / 2)
                rect.left = 0
                rect.right = view.width
                rect.top = diff
                rect.bottom = view.height - diff
            } else {
                // A portrait bitmap is first fitted to the view height. Example: 3000x4000 in
                // 1080x1920 gives a width of 1440, which is wider than 1080, so the margin is
                // clamped to 0.
                val `val` = view.height * bitmap.width / bitmap.height
                val diff =
                    Math.max(0, (view.width - `val`) / 2)
                rect.left = diff
                rect.right = view.width - diff
                val diffY =
                    if (`val` > view.width) (view.height - view.height * view.width / `val`) / 2 else 0
                rect.top = diffY
                rect.bottom = view.height - diffY
            }

            return rect
        } catch (e: Exception) {
            ReviewLogger.requireError(TAG, e)
        }

        return null
    }

    /**
     * Called from setActivity rather than init. If any lookup fails, the exception is logged and
     * the bindings after it are skipped.
     */
    @SuppressLint("ClickableViewAccessibility")
    fun bindButtons() {
        try {
            viewRoot.findViewById<View>(R.id.button_top_menu_back)
                .setOnClickListener(this)

            viewRoot.findViewById<View>(R.id.button_top_menu_attach)
                .setOnClickListener(this)

            viewRoot.findViewById<View>(R.id.imgbtn_close)
                .setOnClickListener(this)

            viewRoot.findViewById<View>(R.id.btn_done)
                .setOnClickListener(this)

            // open rotate/sticker menu.
            val btnRotate =
                viewRoot.findViewById<LinearLayout>(R.id.button_rotate_layout)
            val btnSticker =
                viewRoot.findViewById<LinearLayout>(R.id.button_sticker_layout)

            btnRotate.setOnClickListener(this)
            // The touch handler returns false, so the same press still reaches onClick after the
            // icon changes.
            btnRotate.setOnTouchListener { v, event -> requireRotateTouch(v, event) }

            btnSticker.setOnClickListener(this)
            btnSticker.setOnTouchListener { v, event -> requireStickerTouch(v, event) }

            // sticker menu toggle and confirm
            viewRoot.findViewById<RelativeLayout>(R.id.imgbtn_bottom_sticker)
                .setOnClickListener(this)

            viewRoot.findViewById<ImageView>(R.id.img_bottom_complete)
                .setOnClickListener(this)
        } catch (e: Exception) {
            ReviewLogger.requireError(TAG, e)
        }

    }

    /**
     * Inflates the layout and binds the views.
     */
    init {
        // Inflation attaches the layout to this view. If anything here throws, the lateinit fields
        // assigned later in the block stay unset, and later calls on them throw.
        try {
            val inflater =
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater?
            viewRoot =
                inflater!!.inflate(R.layout.photoreview_layout_one_edit_pic, this)

            layoutParams = LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT
            )

            layoutBottom =
                viewRoot.findViewById<LinearLayout>(R.id.layout_bottom_one_edit)
            imgViewPhoto = viewRoot.findViewById<FrameLayout>(R.id.imgview_mid_take_pic)
            sticker = StickerManager(context, imgViewPhoto)

            layoutCouchMarkOneEdit =
                viewRoot.findViewById<RelativeLayout>(R.id.photoreview_layout_couch_one_edit)
            layoutCouchMarkOneEdit.setOnClickListener(this)

            imgBtnCouchMarkClose =
                viewRoot.findViewById<ImageView>(R.id.photoreview_imgbtn_couch_one_edit_close)
            imgBtnCouchMarkClose.setOnClickListener(this)


            // Outside the loading state, the overlay starts hidden and the flag is recorded as
            // true.
            if (!PhotoReviewDataManager.isLoading()) {
                layoutCouchMarkOneEdit.visibility = View.GONE
                couchMarkShown = true
            }

            // The stickers must be loaded before initStickerList, because the adapter is built
            // from PhotoStickerManager.stickers.
            PhotoStickerManager.loadStickers(context)

            stickerRecyclerView = viewRoot.findViewById<RecyclerView>(R.id.layout_mid_sticker_one)
            initStickerList()
        }
         catch (e1: Exception) {
            ReviewLogger.requireError(TAG, e1)
        }
    }


    /**
     * Builds the horizontal sticker strip. Each tap adds the picked sticker to the photo area
     * through StickerManager.
     */
    fun initStickerList() {
        val layoutManager = LinearLayoutManager(
            context
        )
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        stickerRecyclerView.layoutManager = layoutManager
        stickerAdapter =
            StickerListAdapter(PhotoStickerManager.stickers)
        stickerAdapter!!.setListener(object : StickerListAdapter.StickerClickListener {
            override fun onStickerClick(i: Int) {
                try {
                    // The tapped entry's flag is flipped, then the previous pick is cleared.
                    // Tapping index 2 twice leaves it unselected, yet each tap still adds a
                    // sticker and records 2.
                    PhotoStickerManager.stickers[i]
                        .setSelected(!PhotoStickerManager.stickers[i].isSelected())
                    if (selectedStickerIndex > -1) PhotoStickerManager.stickers[selectedStickerIndex].setSelected(false)
                    stickerAdapter?.notifyDataSetChanged()

                    val bitmap = PhotoStickerManager.stickers[i].thumbnail
                    sticker.addSticker(bitmap)
                    selectedStickerIndex = i

                    // Picking a sticker closes the list if it is open.
                    if (stickerMenuOpen)
                        toggleStickerMenu()
                } catch (e: Exception) {
                    ReviewLogger.requireError(TAG, e)
                }
            }
        })
        stickerRecyclerView!!.adapter = stickerAdapter
    }

    /**
     * Must run before any button works, since bindButtons is only called here.
     */
    fun setActivity(activity: PhotoReviewMain) {
        this.activity = activity;
        bindButtons()
    }



    /**
     * Each time the view becomes VISIBLE, the bottom bar slides in and the bitmap is reloaded from
     * PhotoReviewDataManager. This replaces earlier rotations or applied stickers. If the bitmap
     * is null, the previous image stays. super.setVisibility runs for every value.
     */
    override fun setVisibility(visibility: Int) {
        if (visibility == View.VISIBLE) {
            try {
                layoutBottom.startAnimation(SlideAnimations.createSlideInFromRightAnimation())

                photoBitmap = PhotoReviewDataManager.getBitmap()
                if (photoBitmap != null) {
                    imgViewPhoto.findViewById<ImageView>(R.id.img)
                            .setImageDrawable(BitmapDrawable(photoBitmap))
                    imgViewPhoto.invalidate()
                }

                PhotoReviewDataManager.getPlaceholder()
            } catch (e1: Exception) {
                ReviewLogger.requireError(TAG, e1)
            }


        }

        super.setVisibility(visibility)
    }


    /**
     * On opening, the list is shown before the slide-up starts. On closing, the slide-down starts
     * and the list is then set to GONE. The label colour and icon follow the state.
     */
    fun toggleStickerMenu() {
        try {
            stickerMenuOpen = !stickerMenuOpen

            val img = viewRoot.findViewById<ImageView>(R.id.img_bottom_sticker)
            val txt = viewRoot.findViewById<TextView>(R.id.tv_bottom_sticker)

            if (stickerMenuOpen) {
                resetStickerButton()
                stickerRecyclerView!!.visibility = VISIBLE
                stickerRecyclerView!!.startAnimation(SlideAnimations.createSlideUpAnimation())
                txt.setTextColor(Color.parseColor("#26AAE0"))
                img.setImageResource(R.drawable.photoreview_menubarbtn_stamp03_on)
            } else {
                stickerRecyclerView!!.startAnimation(SlideAnimations.createSlideDownAnimation())
                stickerRecyclerView!!.visibility = GONE
                txt.setTextColor(Color.parseColor("#C1CFD9"))
                img.setImageResource(R.drawable.photoreview_menubarbtn_stamp03_off)
            }
        } catch (e: Exception) {
            ReviewLogger.requireError(TAG, e)
        }
    }

    /**
     * The crop rect limits the capture to the area the photo covers in the frame. It is null when
     * there is no photo. If the capture fails, the photo and the ImageView are left unchanged.
     */
    fun applyStickerToPhoto() {
        val cropRect = photoBitmap?.let { calculateCropRect(imgViewPhoto, it) }

        if (sticker.captureBitmap(cropRect)) {
            val imgView = viewRoot.findViewById<ImageView>(R.id.img)
            photoBitmap = sticker.capturedBitmap
            imgView.setImageDrawable(BitmapDrawable(photoBitmap))
        }
    }

    /**
     * Each call turns the image a further 90 degrees clockwise into a new bitmap, swapping its
     * size, e.g. 4000x3000 becomes 3000x4000. Four calls restore the original orientation.
     */
    fun rotatePhoto() {
        // rotate the photo 90 degree.
        val matrix = Matrix()
        matrix.postRotate(90f)
        photoBitmap = photoBitmap?.let {
            Bitmap.createBitmap(it, 0, 0, it.width, it.height, matrix, false)
        }

        val imgView = viewRoot.findViewById<ImageView>(R.id.img)
        imgView.setImageDrawable(BitmapDrawable(photoBitmap))
    }

    /**
     * Saves the edited photo and adds it to the photo review data.
     */
    fun saveEditedPhoto() {
        try {
            // The bitmap is taken from the displayed drawable, so what is saved is whatever is on
            // screen. If the drawable is not a BitmapDrawable, the cast throws and the catch below
            // shows the failure toast.
            val imgView = viewRoot.findViewById<ImageView>(R.id.img)
            photoBitmap = (imgView.drawable as BitmapDrawable).bitmap

            // The dialog is not dismissed here; releaseResources does that.
            PhotoReviewDataManager.showDialog(context)

            val filename = PhotoReviewUtils.createImageFileName()

            photoBitmap?.let {
                val cropRect = calculateCropRect(imgViewPhoto, it)
                // The result carries the saved file path, which is turned into a file URI for the
                // media scan on success.
                val result = sticker.saveCapturedBitmap(filename, cropRect)

                if (result.isSuccess) {
                    // The captured bitmap, not photoBitmap, is the one added to the shared photo
                    // list.
                    sticker.capturedBitmap?.let { captured ->
                        PhotoReviewDataManager.getPhotos().add(captured)
                    }
                    val u = Uri.parse("file:///" + result.getOrNull())

                    PhotoReviewUtils.scanMediaFile(context, u)
                }

                // A failed result shows its exception message, or the generic failure string when
                // the message is null.
                result.exceptionOrNull()?.let {
                    Toast.makeText(
                        context,
                        it.message
                            ?: context.getString(R.string.photoreview_fail_add_picture),
                        Toast.LENGTH_SHORT
                    )
                        .show()
                }
            }

        } catch (e: Exception) {
            ReviewLogger.requireError(TAG, e)
            Toast.makeText(
                context,
                R.string.photoreview_fail_add_picture,
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * Completes the photo editing and finishes the activity.
     */
    fun completeEdit() {
        // saveEditedPhoto catches its own exceptions, so the activity is finished with RESULT_OK
        // even when saving failed.
        PhotoReviewDataManager.showDialog(context)

        saveEditedPhoto()

        PhotoStickerManager.deselectAll()

        activity?.setResult(Activity.RESULT_OK, activity?.getIntent())
        activity?.finish()
    }


    /**
     * Dismisses the dialog that completeEdit and saveEditedPhoto show.
     */
    fun releaseResources() {
        PhotoReviewDataManager.dismissDialog()
    }

    /**
     * imgbtn_close discards all placed stickers, while btn_done merges them into the photo. Both
     * return to ROTATE mode. The attach button and the bottom complete button both finish with
     * RESULT_OK.
     */
    override fun onClick(v: View) {
        try {
            val id = v.id
            if (id == R.id.imgbtn_close) {
                sticker.removeAllStickers();
                setEditMode(EditMode.ROTATE)
            } else if (id == R.id.button_top_menu_back ) {
                cancelEdit()
            } else if (id == R.id.btn_done) {
                applyStickerToPhoto();
                setEditMode(EditMode.ROTATE)
            } else if (id == R.id.button_top_menu_attach ||
                id == R.id.img_bottom_complete) {
                completeEdit()
            } else if (id == R.id.button_rotate_layout) {
                rotatePhoto()
            } else if (id == R.id.button_sticker_layout) {
                setEditMode(EditMode.STICKER)
            } else if (id == R.id.imgbtn_bottom_sticker) {
                toggleStickerMenu()
            } else if (id == R.id.photoreview_imgbtn_couch_one_edit_close 
                || id == R.id.photoreview_layout_couch_one_edit) {
                    // Both the close button and a tap on the overlay report to the activity. The
                    // overlay is not hidden here.
                    activity?.markCouchMarkSeen()
            }
        } catch (e: Exception) {
            ReviewLogger.requireError(TAG, e)
        }
    }

    /**
     * Handles touch events for the rotate button, updating icon and text color.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun requireRotateTouch(v: View?, event: MotionEvent?): Boolean {
        // The listener is only attached in bindButtons, where the event is supplied. Only DOWN and
        // UP change the look, to pressed and back to normal.
        val action = event!!.action
        when (action) {
            MotionEvent.ACTION_DOWN -> {
                val rotateImg = viewRoot.findViewById<ImageView>(R.id.button_rotate_img)
                rotateImg.setImageDrawable(resources.getDrawable(R.drawable.ic_review_rotate_pressed))

                val rotateTxt = viewRoot.findViewById<TextView>(R.id.button_rotate_text)
                rotateTxt.setTextColor(Color.parseColor("#FF0038"))
            }

            MotionEvent.ACTION_UP -> {
                val rotateImgUp = viewRoot.findViewById<ImageView>(R.id.button_rotate_img)
                rotateImgUp.setImageDrawable(resources.getDrawable(R.drawable.ic_review_rotate))

                val rotateTxtUp = viewRoot.findViewById<TextView>(R.id.button_rotate_text)
                rotateTxtUp.setTextColor(Color.parseColor("#ffffff"))
            }

            else -> {}
        }
        // Returning false leaves the event unconsumed, so the click listener still fires.
        return false
    }

    /**
     * Handles touch events for the sticker button, updating icon and text color.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun requireStickerTouch(v: View?, event: MotionEvent?): Boolean {
        // Mirrors requireRotateTouch for the sticker button, using its own icons.
        val action = event!!.action
        when (action) {
            MotionEvent.ACTION_DOWN -> {
                val stickerImg = viewRoot.findViewById<ImageView>(R.id.button_sticker_img)
                stickerImg.setImageDrawable(resources.getDrawable(R.drawable.ic_review_sticker_on))

                val stickerTxt = viewRoot.findViewById<TextView>(R.id.button_sticker_text)
                stickerTxt.setTextColor(Color.parseColor("#FF0038"))
            }

            MotionEvent.ACTION_UP -> {
                val stickerImgUp = viewRoot.findViewById<ImageView>(R.id.button_sticker_img)
                stickerImgUp.setImageDrawable(resources.getDrawable(R.drawable.ic_review_sticker))

                val stickerTxtUp = viewRoot.findViewById<TextView>(R.id.button_sticker_text)
                stickerTxtUp.setTextColor(Color.parseColor("#ffffff"))
            }

            else -> {}
        }
        return false
    }

    companion object {
        /**
         * The tag used by every ReviewLogger.requireError call in this class.
         */
        private const val TAG = "Acme-PhotoReviewTakeOneEdit"
    }
}
