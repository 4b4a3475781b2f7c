/*
 * Collects a star rating and a text review for a seller, uploads them, and reports the outcome
 * through a static callback. A companion launcher puts the action JSON into the intent. onCreate
 * parses it into the shared PhotoReviewJson state, seeds the draft from it and wires up the rating
 * bar, the text field and the title-bar buttons. After the first resume, a global layout listener
 * measures the keyboard and switches between the rating view and a text-input view. The confirm
 * button sends the draft through ReviewUploader, and the server reply leads to a success,
 * next-review or failure dialog, each ending in a reviewCallback call.
 */
package com.renvadex.review

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.activity.addCallback
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import com.renvadex.photoreviewlibrary.DrawableIds
import com.renvadex.photoreviewlibrary.PhotoReviewStringIds
import com.renvadex.photoreviewlibrary.databinding.ActivityPhotoMovieReviewBinding
import com.renvadex.review.data.ReviewList
import com.renvadex.review.dialog.PhotoReviewMessageBottomSheetDialog
import com.renvadex.review.dialog.PhotoReviewUploadProgressDialog
import com.renvadex.review.dialog.ReviewCancelDialog
import com.renvadex.review.dialog.ReviewInducementBottomSheetDialog
import com.renvadex.review.log.JsonLogListener
import com.renvadex.review.log.JsonLogger
import com.renvadex.review.log.ReviewLogBuilder
import com.renvadex.review.photo.PhotoMovieReviewActivityCallback
import com.renvadex.review.photo.PhotoReviewCallback
import com.renvadex.review.photo.PhotoReviewJson
import com.renvadex.review.upload.ReviewUploader
import com.renvadex.review.util.PhotoReviewUtils
import com.renvadex.review.view.LottieRatingBar
import com.renvadex.review.vo.InducementInfo
import com.renvadex.review.vo.Product2
import java.text.DecimalFormat
import java.util.Objects
import org.json.JSONObject

/**
 * The activity is its own click listener, so both title-bar buttons go to onClick, which tells
 * them apart by comparing view identity.
 */
class PhotoMovieReviewActivity : ComponentActivity(), View.OnClickListener {

    companion object {
        /**
         * Static, so it outlives any single activity instance, and every outcome (cancel, result,
         * progress, reset) is reported through it; when it is null these outcomes are dropped.
         */
        @JvmField
        var reviewCallback: PhotoReviewCallback? = null

        /**
         * Sets the log listener globally before starting, so events logged from onCreate onward
         * reach it; reviewCallback is left untouched, so it must already be set by the caller.
         */
        @JvmStatic
        fun launchReview(activity: Activity, actionJson: String?, logListener: JsonLogListener) {
            JsonLogger.setListener(logListener)
            val intent = Intent(activity, PhotoMovieReviewActivity::class.java).apply {
                putExtra("INTENT_PARAM_ACTION_JSON", actionJson)
            }
            activity.startActivity(intent)
        }

        /**
         * Read only once, when startPhotoMovieReview runs, and never called directly by the
         * activity.
         */
        @JvmField
        var photoMovieReviewActivityCallback: PhotoMovieReviewActivityCallback? = null

        @JvmStatic
        fun startPhotoMovieReview(activity: Activity, actionJson: String?) {
            // Captured into a local so that reassigning the static field later does not change
            // where this launch reports; the adapter below forwards only onCanceled and onResult
            // (as a JSON string), and every other event, including onProgress, goes nowhere.
            val callback = photoMovieReviewActivityCallback
            reviewCallback = object : PhotoReviewCallback {
                override fun onCanceled() { callback?.onCanceled() }
                override fun onComplete(json: JSONObject) {}
                override fun onPhotoSelected(view: View) {}
                override fun onProgress(json: JSONObject, i: Int?) {}
                override fun onReset() {}
                override fun onResult(json: JSONObject) { callback?.onCompleted(json.toString()) }
                override fun onUpload(json: JSONObject) {}
            }
            // Each launch through this path creates a fresh ReviewTracker as the log listener.
            launchReview(activity, actionJson, ReviewTracker())
        }

        // A visible-frame gap larger than 100px (excluding the navigation bar) is treated as an open keyboard
        private fun checkKeyboardVisibility(view: View, activity: PhotoMovieReviewActivity) {
            try {
                val rect = Rect()
                view.getWindowVisibleDisplayFrame(rect)
                // The height of the root view that lies below the visible frame, for example a
                // root of 2400 with rect.bottom at 1500 gives 900.
                val h = view.rootView.height - rect.bottom
                val navigationBarHeight = activity.getNavigationBarHeight()
                // A gap exactly equal to the navigation bar counts as no keyboard, so a visible
                // navigation bar alone never triggers text mode.
                val currentHeight = if (h == navigationBarHeight) 0 else h
                val wasVisible = activity.keyboardVisible
                activity.keyboardVisible = currentHeight > 100
                // The mode switches only when the measured height changes, so a visibility flip at
                // an unchanged height does nothing; for example, going from 900 to 0 calls
                // switchInputMode(false) and stores 0.
                if (wasVisible != activity.keyboardVisible || activity.keyboardHeight != currentHeight) {
                    if (activity.keyboardHeight != currentHeight) {
                        activity.switchInputMode(activity.keyboardVisible)
                        activity.keyboardHeight = currentHeight
                    }
                }
            } catch (e: Exception) {
                ReviewLogger.requireError("PhotoMovieReviewActivity", e)
            }
        }
    }

    /**
     * Assigned in onCreate before any other member reads it; if inflation throws, later uses of
     * binding fail and are caught by their own try blocks.
     */
    private lateinit var binding: ActivityPhotoMovieReviewBinding
    /**
     * The draft under edit; totalCount holds the selected rating index, and every check here
     * treats a value of zero or more as "rated".
     */
    private val draft = ReviewList()
    private var ratingBar: LottieRatingBar? = null
    /**
     * Makes sure the saved rating is animated at most once per instance, even though onPostResume
     * runs on every resume.
     */
    private var ratingAnimated = false
    /**
     * Guards against double submission, because it is set before an upload starts and cleared only
     * on cancel, failure or a reply that is not ok.
     */
    private var uploading = false

    // region Lifecycle
    override fun onCreate(savedInstanceState: Bundle?) {
        // One try covers all setup, so a failure partway through leaves the later steps undone
        // without closing the activity; the trace log below is outside it and still runs.
        try {
            // Edge-to-edge 설정
            WindowCompat.setDecorFitsSystemWindows(window, false)
            // Runs before parseReviewJson further down, which fills this same shared object from
            // the intent.
            PhotoReviewJson.clear()
            super.onCreate(savedInstanceState)
            binding = ActivityPhotoMovieReviewBinding.inflate(layoutInflater)
            setContentView(binding.root)

            // Apply padding using WindowInsets and view.setPadding()
            ViewCompat.setOnApplyWindowInsetsListener(binding.root) { view, insets ->
                val hrNavigationBarHeight = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
                val hrStatusBarHeight = insets.getInsets(WindowInsetsCompat.Type.statusBars())
                view.setPadding(
                    0,
                    hrStatusBarHeight.top,
                    0,
                    hrNavigationBarHeight.bottom
                )
                insets
            }

            // Parsing must come before the draft is seeded and before setupRatingAndInput, which
            // reads draft.content, draft.totalCount and several PhotoReviewJson values.
            parseReviewJson()
            draft.title = PhotoReviewJson.titleValue
            draft.content = PhotoReviewJson.contentValue
            // The preselected index from the action JSON becomes the starting rating, which
            // onPostResume then animates in.
            draft.totalCount = PhotoReviewJson.selectedIndex

            // rating & content 설정
            binding.reviewContent.ratingTitle.text = getString(PhotoReviewStringIds.photoreview_seller_default_msg)
            binding.reviewContent.ratingTitle.contentDescription = getString(PhotoReviewStringIds.photoreview_seller_default_msg)
            // setupRatingAndInput disables the confirm button, and bindTitleAndButtons then sets
            // its gray icon again, so the button starts inactive even when a rating was preset.
            setupRatingAndInput()
            adjustTitleSize()
            bindTitleAndButtons()
            hideKeyboard()
            // 기본값: 별 입력화면 활성화
            binding.inputModeLayout.visibility = View.GONE
            setClickListeners()

            // Back presses never finish the activity directly; they always go through the
            // confirmation dialog.
            onBackPressedDispatcher.addCallback(this) {
                showCancelDialog()
            }

            PhotoReviewUtils.applyLightStatusBar(this, -1)
            keyboardVisible = false
        } catch (e: Exception) {
            ReviewLogger.requireError("PhotoMovieReviewActivity", e)
        }
        // The page trace is posted on the main looper with a 500 ms delay and outside the try, so
        // it is logged even when setup failed.
        Handler(Looper.getMainLooper()).postDelayed({
            JsonLogger.logTrace(
                "/my11st/qna_review/seller_review",
                ReviewLogBuilder.build {
                    addCommonParams()
                    addPageParams()
                })
        }, 500)
    }

    /**
     * Runs on every resume. The first time a saved rating exists, it is animated over 300 and
     * onAnimationComplete attaches the keyboard listener. Otherwise the listener is attached
     * directly, and addLayoutListener ignores repeated calls.
     */
    override fun onPostResume() {
        super.onPostResume()
        try {
            val savedRating = draft.totalCount
            // A ratingBar still null here means setupRatingAndInput failed early, and then only
            // the layout listener is attached.
            if (savedRating >= 0 && !ratingAnimated && ratingBar != null) {
                ratingBar?.setRating(savedRating, 300, false)
                ratingAnimated = true
            } else {
               addLayoutListener(binding.contentLayout)
            }
        } catch (e: Exception) {
            ReviewLogger.requireError("PhotoMovieReviewActivity", e)
        }
    }

    // endregion Lifecycle

    // region Setup methods

    private fun parseReviewJson() {
        // The key must match the one written by launchReview, or actionJson arrives as null.
        val actionJson = intent.getStringExtra("INTENT_PARAM_ACTION_JSON")
        PhotoReviewJson.parseReviewJson(this, actionJson)
    }

    private fun adjustTitleSize() {
        try {
            // On a density bucket below 1, the review text is reduced to 14sp.
            if (PhotoReviewUtils.getDensityBucket(this) < 1) {
                binding.reviewContent.reviewEditText.textSize = 14f
            }
        } catch (e: Exception) {
            ReviewLogger.requireError("PhotoMovieReviewActivity", e)
        }
    }

    private fun bindTitleAndButtons() {
        try {
            val title = binding.titleBar.titleText
            val cancelButton = binding.titleBar.cancelButton
            val confirmButton = binding.titleBar.confirmButton

            title.text = resources.getString(PhotoReviewStringIds.photoreview_title_step1_seller)
            title.contentDescription = resources.getString(PhotoReviewStringIds.photoreview_title_step1_seller)

            confirmButton.text = resources.getString(PhotoReviewStringIds.photoreview_message_save)
            confirmButton.setCompoundDrawablesWithIntrinsicBounds(
                ContextCompat.getDrawable(this, DrawableIds.ic_checkmark_gray),
                null, null, null
            )
            confirmButton.contentDescription = resources.getString(PhotoReviewStringIds.photoreview_message_save)
            cancelButton.text = resources.getString(PhotoReviewStringIds.photoreview_message_cancel)
            cancelButton.contentDescription = resources.getString(PhotoReviewStringIds.photoreview_message_cancel)
        } catch (e: Exception) {
            ReviewLogger.requireError("PhotoMovieReviewActivity", e)
        }
    }

    /**
     * Wires the rating bar and the text field to the draft, so every user change goes straight
     * into draft, which is what the upload later sends.
     */
    private fun setupRatingAndInput() {
        try {
            val title = binding.reviewContent.ratingTitle
            val rb = binding.reviewContent.ratingBar
            ratingBar = rb
            // Loads the named Lottie animation asset for the stars.
            rb.setAnimationJson("review_first_blue.json")

            rb.setOnLottieRatingBarChangeListener(object : LottieRatingBar.OnRatingBarChangeListener {
                // Each rating change updates the visible title, the draft title, the rating and
                // the submit button state together, keeping the UI and the draft in sync.
                override fun onRatingChanged(rating: Int, fromUser: Boolean) {
                    try {
                        // A rating with no matching satisfaction option yields a null title, which
                        // clears both the label and draft.title.
                        val text =
                            PhotoReviewJson.satisfactionOptions[rating]?.title
                        binding.reviewContent.ratingTitle.text = text
                        binding.reviewContent.ratingTitle.contentDescription = text

                        val msg = PhotoReviewJson.contentHintTitle
                        if (fromUser) {
                            JsonLogger.logEvent(
                                "click.seller_review.star",
                                ReviewLogBuilder.build {
                                    // The logged value is one-based, so rating index 0 is logged
                                    // as "1".
                                    setValue((rating + 1).toString())
                                })
                        }
                        binding.reviewContent.contentTitle.text = msg
                        binding.reviewContent.contentTitle.contentDescription = msg

                        draft.title = text
                        draft.totalCount = rating

                        // The submit button is enabled exactly when a rating of zero or more has
                        // been chosen.
                        if (draft.totalCount >= 0) {
                            title.setTextColor(Color.parseColor("#111111"))
                            updateSubmitButton(true)
                        } else {
                            title.setTextColor(Color.parseColor("#cccccc"))
                            updateSubmitButton(false)
                        }
                    } catch (e: Exception) {
                        ReviewLogger.requireError("PhotoMovieReviewActivity", e)
                    }
                }

                // Keyboard tracking starts only after the star animation ends, so layout changes
                // during the animation are not read as keyboard changes.
                override fun onAnimationComplete() {
                    addLayoutListener(binding.contentLayout)
                }
            })

            title.setTypeface(title.typeface, Typeface.NORMAL)
            binding.reviewContent.ratingBarTitle.text = getString(PhotoReviewStringIds.photoreview_title_seller_rating_bar)
            binding.reviewContent.ratingBarTitle.contentDescription = getString(PhotoReviewStringIds.photoreview_title_seller_rating_bar)

            val editText: EditText = binding.reviewContent.reviewEditText
            // The same limit drives the label and the input filter; LengthFilter cuts typed or
            // pasted text at maxLength characters.
            val maxLength = PhotoReviewJson.max
            binding.maxLengthText.text = formatMaxLength(maxLength)
            editText.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(maxLength))

            // Preset content is set before the TextWatcher is attached, so this setText does not
            // pass through afterTextChanged; draft.content already holds the value.
            if (draft.content.length != 0) {
                editText.setText(draft.content)
                editText.contentDescription = draft.content
            }

            val maxTextView: TextView = binding.textCount
            // The counter starts from the current text length, and its color differs between empty
            // and non-empty text.
            maxTextView.text = editText.text.toString().length.toString()
            maxTextView.setTextColor(
                Color.parseColor(if (editText.text.toString().isEmpty()) "#bbbbbb" else "#0b83e6")
            )

            editText.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                // Keeps draft.content equal to the field after every edit, so the uploader always
                // sees the latest text, and refreshes the counter.
                override fun afterTextChanged(s: Editable) {
                    try {
                        draft.content = s.toString()
                        maxTextView.text = s.length.toString()
                        maxTextView.setTextColor(
                            Color.parseColor(if (s.isNotEmpty()) "#0b83e6" else "#bbbbbb")
                        )
                    } catch (e: Exception) {
                        ReviewLogger.requireError("PhotoMovieReviewActivity", e)
                    }
                }
            })

            // With a preset rating, the prompt is the question for that index, falling back to the
            // default seller message; without one it is the generic hint title.
            val str = if (draft.totalCount >= 0) {
                PhotoReviewJson.getQuestionOrDefault(draft.totalCount, getString(PhotoReviewStringIds.photoreview_seller_default_msg))
            } else {
                PhotoReviewJson.contentHintTitle
            }
            binding.reviewContent.contentTitle.text = str
            binding.reviewContent.contentTitle.contentDescription = str
            editText.hint = PhotoReviewJson.contentHint

            // 기본 버튼 비활성화로 시작
            updateSubmitButton(false)

        } catch (e: Exception) {
            ReviewLogger.requireError("PhotoMovieReviewActivity", e)
        }
    }

    private fun setClickListeners() {
        try {
            binding.titleBar.cancelButton.setOnClickListener(this)
            binding.titleBar.confirmButton.setOnClickListener(this)
        } catch (e: Exception) {
            ReviewLogger.requireError("PhotoMovieReviewActivity", e)
        }
    }

    // region UI State Updates

    private fun updateSubmitButton(enabled: Boolean) {
        // The enabled flag, text color and checkmark icon always change together, so these three
        // never disagree.
        val confirmButton = binding.titleBar.confirmButton
        confirmButton.setEnabled(enabled)
        if (enabled) {
            confirmButton.setTextColor(Color.parseColor("#FF0038"))
            confirmButton.setCompoundDrawablesWithIntrinsicBounds(
                ContextCompat.getDrawable(this, DrawableIds.ic_checkmark_red),
                null, null, null
            )
        } else {
            confirmButton.setTextColor(Color.parseColor("#cccccc"))
            confirmButton.setCompoundDrawablesWithIntrinsicBounds(
                ContextCompat.getDrawable(this, DrawableIds.ic_checkmark_gray),
                null, null, null
            )
        }
    }

    // region Keyboard & input mode

    private var keyboardHeight = 0
    private var keyboardVisible = false
    /**
     * Clearing focus first keeps the field from asking for the keyboard again; hiding uses the
     * field's window token.
     */
    private fun hideKeyboard() {
        try {
            binding.reviewContent.reviewEditText.clearFocus()
            val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(binding.reviewContent.reviewEditText.windowToken, 0)
        } catch (e: Exception) {
            ReviewLogger.requireError("PhotoMovieReviewActivity", e)
        }
    }

    /**
     * Looks the platform dimension up by name and returns 0 when it is missing or the lookup
     * throws, so the comparison in checkKeyboardVisibility then never matches.
     */
    fun getNavigationBarHeight(): Int {
        try {
            val identifier = this.resources.getIdentifier("navigation_bar_height", "dimen", "android")
            if (identifier > 0) {
                return this.resources.getDimensionPixelSize(identifier)
            }
        } catch (e: Exception) {
            ReviewLogger.requireError("PhotoMovieReviewActivity", e)
        }
        return 0
    }

    /**
     * Ensures only one global layout listener is registered, whatever the order of onPostResume
     * and onAnimationComplete.
     */
    private var layoutListenerAdded = false

    /**
     * With true, the rating area is hidden, the input layout is shown and the cancel button
     * becomes "previous". With false, all of this is undone, the scroll view scrolls to the bottom
     * and the cursor is hidden.
     */
    fun switchInputMode(isInputTextMode: Boolean) {
        if (isInputTextMode) {
            binding.reviewContent.ratingLayout.visibility = View.GONE
            binding.inputModeLayout.visibility = View.VISIBLE
            val btn = binding.titleBar.cancelButton
            btn.setText(PhotoReviewStringIds.photoreview_message_prev)
            btn.contentDescription = resources.getString(PhotoReviewStringIds.photoreview_message_prev)
            binding.reviewContent.reviewEditText.isCursorVisible = true
        } else {
            binding.reviewContent.ratingLayout.visibility = View.VISIBLE
            binding.inputModeLayout.visibility = View.GONE
            val btn = binding.titleBar.cancelButton
            btn.setText(PhotoReviewStringIds.photoreview_message_cancel)
            btn.contentDescription = resources.getString(PhotoReviewStringIds.photoreview_message_cancel)
            binding.scrollView.fullScroll(View.FOCUS_DOWN)
            binding.reviewContent.reviewEditText.isCursorVisible = false
        }
    }

    /**
     * The listener stays registered for the activity's lifetime and runs checkKeyboardVisibility
     * on every layout pass of the content layout.
     */
    private fun addLayoutListener(rootLayout: View) {
        if (layoutListenerAdded) return
        rootLayout.viewTreeObserver.addOnGlobalLayoutListener {
            checkKeyboardVisibility(rootLayout, this)
        }
        layoutListenerAdded = true
    }

    private fun setUploading(b: Boolean) {
        uploading = b
    }

    /**
     * The dialog cannot be dismissed from outside its buttons. Confirming finishes the activity
     * and then reports onCanceled, while the negative button only closes the dialog.
     */
    private fun showCancelDialog() {
        try {
            val dlg = ReviewCancelDialog(this)
            dlg.setTitleText(resources.getString(PhotoReviewStringIds.photoreview_cancel_title))
            dlg.setContentText(resources.getString(PhotoReviewStringIds.photoreview_cancel_message))
            dlg.setCancelable(false)
            dlg.setPositiveButton { dialog, _ ->
                try {
                    dialog.dismiss()
                    finish()
                    reviewCallback?.onCanceled()
                } catch (e: Exception) {
                    ReviewLogger.requireError("PhotoMovieReviewActivity", e)
                }
            }
            dlg.setNegativeButton { dialog, _ ->
                try {
                    dialog.dismiss()
                } catch (e: Exception) {
                    ReviewLogger.requireError("PhotoMovieReviewActivity", e)
                }
            }
            dlg.show()
        } catch (e: Exception) {
            ReviewLogger.requireError("PhotoMovieReviewActivity", e)
        }
    }

    /**
     * The boolean passed to the message sheet is always false here.
     */
    private fun showMessageDialog(title: String, message: String) {
        try {
            PhotoReviewMessageBottomSheetDialog(this, title, message, false).show()
        } catch (e: Exception) {
            ReviewLogger.requireError("PhotoMovieReviewActivity", e)
        }
    }

    private fun showFailedMessage() {
        showMessageDialog(
            getString(PhotoReviewStringIds.photoreview_failed_title),
            getString(PhotoReviewStringIds.photoreview_failed_message)
        )
    }

    // region View.OnClickListener
    override fun onClick(v: View) {
        // Each branch has its own error handling, and this outer catch logs anything that escapes.
        try {
            if (v == binding.titleBar.cancelButton) {
                // Cancel/Prev button
                if (reviewCallback != null) {
                    reviewCallback?.onPhotoSelected(v)
                } else {
                    ReviewLogger.requireStrings("PhotoMovieReviewActivity", getString(PhotoReviewStringIds.invalid_review_callback))
                }
                // Below 100px of keyboard the button acts as cancel; otherwise it acts as
                // "previous" and only hides the keyboard, after which the layout listener switches
                // back to rating mode.
                if (keyboardHeight < 100) {
                    showCancelDialog()
                    JsonLogger.logEvent(
                        "click.seller_review.cancel",
                        ReviewLogBuilder.build {
                            addCommonParams()
                            addPageParams()
                        })
                } else {
                    hideKeyboard()
                }
            } else if (v == binding.titleBar.confirmButton) {
                // Save/submit button
                if (!uploading && draft.totalCount >= 0) {
                    reviewCallback?.onPhotoSelected(v)
                    JsonLogger.logEvent("click.seller_review.confirm", null)
                    uploading = true
                    val uploader = ReviewUploader(this)
                    uploader.startUpload(draft, true, object : ReviewUploader.UploadCallback {
                        // The progress dialog is dismissed first, on every success reply; only a
                        // "message" equal to "ok" counts as success, and a missing message reads
                        // as an empty string and goes to the failure branch.
                        override fun onSuccess(response: JSONObject?, progressDialog: PhotoReviewUploadProgressDialog?) {
                            progressDialog?.dismiss()
                            try {
                                val message = response?.optString("message", "")
                                if ("ok" == message) {
                                    // 성공 메시지 표시
                                    val successMessage = PhotoReviewMessageBottomSheetDialog(
                                        this@PhotoMovieReviewActivity,
                                        resources.getString(PhotoReviewStringIds.photoreview_complete_seller_review_title),
                                        resources.getString(PhotoReviewStringIds.photoreview_complete_seller_review_message),
                                        false
                                    )
                                    // The success sheet is built up front but shown only when
                                    // status exists and no next-review offer applies; its confirm
                                    // action reports data through onResult and finishes the
                                    // activity.
                                    val data = response?.optJSONObject("data")
                                    // When data or status is missing, no dialog appears, and
                                    // uploading is not cleared on this branch.
                                    if (data != null) {
                                        successMessage.setPositiveListener { _, _ ->
                                            JsonLogger.logEvent(
                                                "click.seller_review_popup.confirm",
                                                ReviewLogBuilder.build {
                                                    addCommonParams()
                                                    addPageParams()
                                                })
                                            val reviewData = data
                                            reviewCallback?.onResult(reviewData)
                                            finish()
                                        }

                                        val status = data.optJSONObject("status")
                                        if (status != null) {
                                            val hasNextReview = status.optBoolean("hasNextReview")
                                            val reviewInducementUrl = status.optString("reviewInducementUrl")
                                            val reviewInfo = status.optJSONObject("reviewInfo")

                                            // The next-review sheet needs all three fields; for
                                            // example, hasNextReview true with an empty
                                            // reviewInducementUrl falls back to the plain success
                                            // sheet.
                                            if (hasNextReview && reviewInducementUrl.isNotEmpty() && reviewInfo != null) {
                                                // optInt and optString return 0 and an empty string
                                                // for missing keys, so the requireNonNull wrappers
                                                // receive non-null values.
                                                val spplPnt = reviewInfo.optInt("spplPnt")
                                                val product = Product2(
                                                    Objects.requireNonNull(reviewInfo.optString("prdNo")),
                                                    Objects.requireNonNull(reviewInfo.optString("imgUrl")),
                                                    Objects.requireNonNull(reviewInfo.optString("prdNm")),
                                                    reviewInfo.optString("optNm")
                                                )
                                                val inducementInfo = InducementInfo(product, spplPnt)
                                                // 연속 후기 유도 팝업
                                                val inducementDialog = ReviewInducementBottomSheetDialog(
                                                    this@PhotoMovieReviewActivity, inducementInfo
                                                )
                                                // The sheet has three exits. Choosing an option
                                                // reports onProgress with its index, confirming
                                                // reports onProgress with null, and cancelling
                                                // reports onResult. Each one logs, dismisses and
                                                // finishes.
                                                inducementDialog.setOptionSelectedListener { index ->
                                                    JsonLogger.logEvent(
                                                        "click.seller_review_popup.next_review",
                                                        ReviewLogBuilder.fromFlag(true)
                                                    )
                                                    inducementDialog.dismiss()
                                                    reviewCallback?.onProgress(data, index)
                                                    finish()
                                                }
                                                inducementDialog.setConfirmCallback {
                                                    JsonLogger.logEvent(
                                                        "click.seller_review_popup.next_review",
                                                        ReviewLogBuilder.fromFlag(true)
                                                    )
                                                    inducementDialog.dismiss()
                                                    reviewCallback?.onProgress(data, null)
                                                    finish()
                                                }
                                                inducementDialog.setCancelCallback {
                                                    JsonLogger.logEvent(
                                                        "click.seller_review_popup.confirm",
                                                        ReviewLogBuilder.build {
                                                            addCommonParams()
                                                            addPageParams()
                                                        }
                                                    )
                                                    inducementDialog.dismiss()
                                                    reviewCallback?.onResult(data)
                                                    finish()
                                                }
                                                inducementDialog.show()
                                                JsonLogger.logEvent(
                                                    "impression.seller_review_popup.next_review",
                                                    ReviewLogBuilder.build {
                                                        addCommonParams()
                                                        addPageParams()
                                                        addScreenParams()
                                                    })
                                            } else {
                                                successMessage.show()
                                                JsonLogger.logEvent(
                                                    "impression.seller_review_popup.popup",
                                                    ReviewLogBuilder.build {
                                                        addCommonParams()
                                                        addPageParams()
                                                        addScreenParams()
                                                    })
                                            }
                                        }
                                    }
                                } else {
                                    // A reply that is not ok shows the failure sheet, resets the
                                    // caller and clears uploading, so the user can submit again.
                                    showFailedMessage()
                                    reviewCallback?.onReset()
                                    setUploading(false)
                                }
                            } catch (e: Exception) {
                                ReviewLogger.requireError("PhotoMovieReviewActivity", e)
                            }
                        }

                        // A cancelled upload keeps the activity open with the draft intact and
                        // allows another submission.
                        override fun onCanceled(progressDialog: PhotoReviewUploadProgressDialog?) {
                            try {
                                reviewCallback?.onCanceled()
                                progressDialog?.dismiss()
                                setUploading(false)
                            } catch (e: Exception) {
                                ReviewLogger.requireError("PhotoMovieReviewActivity", e)
                            }
                        }

                        // Same recovery as a reply that is not ok, except that the progress dialog
                        // is dismissed here, after the failure sheet is shown.
                        override fun onFailure(progressDialog: PhotoReviewUploadProgressDialog?) {
                            try {
                                showFailedMessage()
                                reviewCallback?.onReset()
                                progressDialog?.dismiss()
                                setUploading(false)
                            } catch (e: Exception) {
                                ReviewLogger.requireError("PhotoMovieReviewActivity", e)
                            }
                        }
                    }, reviewCallback, ArrayList())
                }
            } else {
                // Any other view routed here hides the keyboard, but only once some review text
                // exists.
                if (draft.content.length != 0) {
                    hideKeyboard()
                }
            }
        } catch (e: Exception) {
            ReviewLogger.requireError("PhotoMovieReviewActivity", e)
        }
    }

    // endregion
    private fun formatMaxLength(maxLength: Int): String {
        try {
            val df = DecimalFormat("###,###")
            val maxStr = df.format(maxLength.toLong())
            return " / 최대 " + maxStr + "자"
        } catch (e: Exception) {
            ReviewLogger.requireError("PhotoMovieReviewActivity", e)
            return ""
        }
    }
}
