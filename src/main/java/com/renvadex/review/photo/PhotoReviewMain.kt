/*
 * Hosts the photo review editor screen: it inflates the edit layout, turns the system bar insets
 * into margins, and closes at once with RESULT_CANCELED when there are no satisfaction options. A
 * coach-mark seen flag kept in private SharedPreferences is passed to
 * PhotoReviewDataManager.setLoading at startup and is set to true when the coach mark is
 * dismissed. A back press first dismisses a visible coach mark; otherwise it deselects all
 * stickers and finishes.
 */
package com.renvadex.review.photo

import android.content.SharedPreferences
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.renvadex.photoreviewlibrary.databinding.PhotoReviewEditBinding
import com.renvadex.review.ReviewLogger

class PhotoReviewMain : ComponentActivity() {
    companion object {
        /**
         * The file name here and the key used in onCreate and markCouchMarkSeen must stay
         * unchanged, or the seen flag is lost between launches.
         */
        fun openCouchMarkPrefs(main: PhotoReviewMain): SharedPreferences {
            return main.getSharedPreferences("pref_couch_mark_one_edit", MODE_PRIVATE)
        }

        fun applyWindowInsets(
            view: View,
            compat: WindowInsetsCompat,
        ): WindowInsetsCompat {
            var sbar = compat.getInsets(WindowInsetsCompat.Type.statusBars())
            var nbar = compat.getInsets(WindowInsetsCompat.Type.navigationBars())
            // The cast throws if the root's parent gives it layout params without margins. For
            // example, a 63px status bar and a 126px navigation bar give topMargin 63 and
            // bottomMargin 126.
            val mlayoutParameters = view.layoutParams as ViewGroup.MarginLayoutParams
            mlayoutParameters.topMargin = sbar.top
            mlayoutParameters.bottomMargin = nbar.bottom
            view.layoutParams = mlayoutParameters
            // Returning CONSUMED stops these insets from being passed on to child views.
            return WindowInsetsCompat.CONSUMED
        }

        fun handleBackPress(
            main: PhotoReviewMain,
            callback: OnBackPressedCallback,
        ) {
            // RESULT_CANCELED is set on both paths, so closing only the coach mark still leaves
            // the result cancelled.
            main.setResult(RESULT_CANCELED, main.intent)
            // 코치마크가 떠 있으면 코치마크만 닫는다
            if (main.binding.photoEdit.couchMarkState) {
                main.markCouchMarkSeen()
                return
            }
            PhotoStickerManager.deselectAll()
            // The callback is removed before finish, so any later back press gets default handling
            // instead of running this method again.
            callback.remove()
            main.finish()
        }

        private fun inflateBinding(main: PhotoReviewMain): PhotoReviewEditBinding {
            val inflated: PhotoReviewEditBinding = PhotoReviewEditBinding.inflate(main.layoutInflater)
            return inflated
        }
    }

    private val preferences: SharedPreferences by lazy {
        openCouchMarkPrefs(this)
    }
    /**
     * Created on first access, which is binding.root in onCreate. setContentView must use this
     * same instance.
     */
    private val binding: PhotoReviewEditBinding by lazy {
        inflateBinding(this)
    }

    private fun setupPhotoView() {
        try {
            binding.photoEdit.setActivity(this)
            binding.photoEdit.visibility = View.VISIBLE
        } catch (e: Exception) {
            ReviewLogger.helper.requireError("PhotoReviewMain", e)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        try {
            // This must run before setContentView. Otherwise it throws, and the catch below skips
            // the rest of setup.
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            val root = binding.root
            setContentView(root)
            ViewCompat.setOnApplyWindowInsetsListener(
                binding.root,
            ) { view, compat ->
                applyWindowInsets(view, compat)
            }
            // The flag is false until markCouchMarkSeen has stored true, so only the first
            // launches report false.
            PhotoReviewDataManager.setLoading(preferences.getBoolean("pref_couch_mark_one_edit_value", false))
            setupPhotoView()
            onBackPressedDispatcher.addCallback(this) {
                handleBackPress(this@PhotoReviewMain, this)
            }
            val opts2 = PhotoReviewJson.satisfactionOptions
            // With no satisfaction options the screen closes at once with RESULT_CANCELED.
            if (opts2.isEmpty()) {
                setResult(RESULT_CANCELED, intent)
                // The check runs after the editor is set up, so setActivity has already been
                // called when the screen finishes.
                finish()
            }
        } catch (e: Exception) {
            ReviewLogger.helper.requireError("PhotoReviewMain", e)
        }
    }

    override fun onDestroy() {
        // Editor resources are released before the superclass tears down the activity.
        binding.photoEdit.releaseResources()
        super.onDestroy()
    }

    // 코치마크 확인 상태를 저장하고 코치마크를 닫는다
    fun markCouchMarkSeen() {
        try {
            // The in-memory state is updated first so that it matches the flag. apply() then
            // writes the preference in the background.
            PhotoReviewDataManager.setLoading(true)
            val edit: SharedPreferences.Editor = preferences.edit()
            val string: String = "pref_couch_mark_one_edit_value"
            edit.putBoolean(string, true)
            edit.apply()
            binding.photoEdit.hideCouchMark()
        } catch (e: Exception) {
            ReviewLogger.helper.requireError("PhotoReviewMain", e)
        }
    }
}
