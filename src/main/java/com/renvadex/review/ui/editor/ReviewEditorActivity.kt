/*
 * Lets the user edit a review text passed in through the intent, caps its length, shows a live
 * character count and hands the edited text back as RESULT_OK. Rolling hint texts arrive as JSON
 * strings and become highlighted lines. A keyboard accessory bar cycles through them, and it
 * appears only while the keyboard is open. The window-insets listener decides when that bar is
 * visible and starts or stops the switcher. onCreate must inflate the binding before anything
 * touches the lazy helper, because the helper reads the binding.
 */
package com.renvadex.review.ui.editor

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.activity.addCallback
import androidx.activity.enableEdgeToEdge
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.core.widget.TextViewCompat
import com.renvadex.photoreviewlibrary.databinding.ReviewEditorBinding
import com.renvadex.review.extention.dpToPx
import com.renvadex.review.extention.hideKeyboard
import com.renvadex.review.extention.setDebouncedClickListener
import com.renvadex.review.extention.showKeyboard
import com.renvadex.review.log.JsonLogger
import com.renvadex.review.log.ReviewLogBuilder
import com.renvadex.review.util.ProductHighlightTextUtil
import com.renvadex.review.util.TextSwitcherHelper
import org.json.JSONObject

class ReviewEditorActivity : ComponentActivity() {

    private lateinit var binding: ReviewEditorBinding
    /**
     * Holds the default cap only until setupInitialText replaces it with the intent value, which
     * falls back to the same 3000.
     */
    private var maxCount = 3000

    // 아이템 사이를 부드럽게 전환하기 위한 헬퍼
    private val textSwitcherHelper by lazy {
        // Created lazily on first use, either in startRollingTexts or in the insets listener, and
        // both of those run after the binding exists.
        TextSwitcherHelper(
            lifecycleOwner = this,
            textSwitcher = binding.keyboardAccessoryBar.textSwitcher,
            createView = { createTextView() }
        )
    }

    // intent의 json 문자열을 강조 처리된 텍스트로 변환한 리스트
    private val rollingTexts: List<CharSequence> by lazy { parseRollingTexts() }

    companion object {
        private const val EXTRA_TEXT = "extra_text"
        private const val EXTRA_HINT = "extra_hint"
        private const val EXTRA_MAX_COUNT = "extra_max_count"
        private const val EXTRA_ROLLING_TEXTS = "extra_rolling_texts"

        /**
         * 롤링 텍스트는 JSON 문자열 리스트 형태로 받는다.
         */
        fun createIntent(
            context: Context,
            reviewText: String,
            fallbackHint: String,
            maxCount: Int,
            rollingTexts: List<String>
        ): Intent =
            Intent(context, ReviewEditorActivity::class.java).apply {
                putExtra(EXTRA_TEXT, reviewText)
                putExtra(EXTRA_HINT, fallbackHint)
                putExtra(EXTRA_MAX_COUNT, maxCount)
                // The list is copied into an ArrayList because putStringArrayListExtra accepts
                // only that type.
                putStringArrayListExtra(EXTRA_ROLLING_TEXTS, ArrayList(rollingTexts))
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()

        binding = ReviewEditorBinding.inflate(layoutInflater)
        setContentView(binding.root)
        WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars = true

        setupInsets()
        // Runs before setupListeners, so the initial setText does not reach the TextWatcher and
        // the count is set directly instead.
        setupInitialText()
        startRollingTexts()
        setupListeners()
        focusEditText()
    }

    private fun setupInsets() {
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { view, insets ->
            val systemBarsInsets = insets.getInsets(WindowInsetsCompat.Type.statusBars())
            val navigationInsets = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
            val imeInsets = insets.getInsets(WindowInsetsCompat.Type.ime())
            val isIMEVisible = insets.isVisible(WindowInsetsCompat.Type.ime())

            view.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                topMargin = systemBarsInsets.top
                // When the keyboard is open, its inset replaces the navigation bar inset, so a
                // 900px keyboard yields a 900px bottom margin and the content stays above it.
                bottomMargin = if (isIMEVisible) imeInsets.bottom else navigationInsets.bottom
            }

            // 키보드가 보이고 롤링 텍스트가 있을 때만 Ticker 노출
            val shouldShowTicker = isIMEVisible && rollingTexts.isNotEmpty()
            binding.keyboardAccessoryBar.root.isVisible = shouldShowTicker

            if (shouldShowTicker) {
                // Insets can be dispatched more than once while the keyboard stays open, and each
                // such dispatch restarts the switcher and logs the impression again.
                textSwitcherHelper.restart()
                JsonLogger.logEvent(
                    "impression.tester_guide.question",
                    ReviewLogBuilder {
                        addCommonFields()
                    }
                )
            } else {
                textSwitcherHelper.stop()
            }

            // Consuming the insets stops child views from applying them a second time on top of
            // these margins.
            WindowInsetsCompat.CONSUMED
        }
    }

    private fun setupInitialText() {
        TextViewCompat.setLineHeight(binding.editText, dpToPx(22f).toInt())

        val initialText = intent.getStringExtra(EXTRA_TEXT).orEmpty()
        binding.editText.setText(initialText)
        // Places the cursor after the existing text.
        binding.editText.setSelection(initialText.length)

        maxCount = intent.getIntExtra(EXTRA_MAX_COUNT, 3000)
        binding.editText.filters = arrayOf(InputFilter.LengthFilter(maxCount))
        // Uses the default locale's grouping, so a cap of 3000 reads " / 3,000자" where commas
        // group digits.
        binding.writingMaxCountTextView.text = " / ${String.format("%,d", maxCount)}자"
        updateCountText(initialText.length)

        val hint = intent.getStringExtra(EXTRA_HINT).orEmpty()
        binding.editText.hint = hint
    }

    /**
     * intent로 들어온 json 문자열 리스트를 파싱해 강조 색상이 적용된 텍스트 리스트로 변환한다.
     * 파싱에 실패한 항목은 제외된다.
     */
    private fun parseRollingTexts(): List<CharSequence> {
        // When the extra is missing, the list is empty, so the ticker is never shown.
        val jsonStrings = intent.getStringArrayListExtra(EXTRA_ROLLING_TEXTS) ?: return emptyList()
        // Entries that fail to parse as JSON are dropped, and the remaining entries keep their
        // order.
        return jsonStrings.mapNotNull { json ->
            runCatching { JSONObject(json) }.getOrNull()
        }.map {
            // 강조 컬러 값
            ProductHighlightTextUtil.highlighter.buildHighlight(it, "#0B83E6")
        }
    }

    /**
     * Supplies each view the switcher alternates between, filling its frame with 14dp text
     * centered vertically.
     */
    private fun createTextView(): TextView =
        TextView(this).apply {
            this.layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            )
            this.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
            this.gravity = Gravity.CENTER_VERTICAL
        }

    private fun startRollingTexts() {
        // 롤링 텍스트가 없으면 시작하지 않는다.
        if (rollingTexts.isEmpty()) return

        // This runs only when there is at least one text.
        textSwitcherHelper.setTexts(rollingTexts)
    }

    private fun setupListeners() {
        binding.editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // The count follows the length after the LengthFilter has trimmed the input, so it
                // never exceeds maxCount for typed edits.
                updateCountText(s?.length ?: 0)
            }
        })

        // The back icon, the confirm icon and the system back callback below all save the text and
        // finish, so there is no path that discards edits.
        binding.backImageView.setDebouncedClickListener { finishWithResult() }
        binding.confirmImageView.setDebouncedClickListener { finishWithResult() }
        binding.keyboardAccessoryBar.doneTextView.setDebouncedClickListener { view ->
            JsonLogger.logEvent(
                "click.tester_guide.complete",
                null
            )
            // This only hides the keyboard, and the resulting insets change is what hides the
            // ticker and stops the switcher.
            view.hideKeyboard()
        }

        onBackPressedDispatcher.addCallback(this) {
            finishWithResult()
        }
    }

    private fun focusEditText() {
        binding.editText.requestFocus()
        // Posting defers the keyboard request until the focused view has been attached and laid
        // out.
        binding.editText.post { binding.editText.showKeyboard() }
    }

    private fun finishWithResult() {
        // The text is returned under the same key the caller used to pass it in.
        val resultIntent = Intent().apply { putExtra(EXTRA_TEXT, binding.editText.text.toString()) }
        setResult(RESULT_OK, resultIntent)
        finish()
    }

    private fun updateCountText(totalCharactersCount: Int) {
        // Uses the same grouped format as the maximum label, so 1234 shows as "1,234".
        binding.writingCountTextView.text = String.format("%,d", totalCharactersCount)
    }
}
