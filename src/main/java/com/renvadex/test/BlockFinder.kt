/*
 * Provides a search bar that finds blocks in the main native fragment's grid data by a
 * case-insensitive substring match on groupName, then scrolls to them. showBlockFinder inflates
 * the bar into the activity's container. It wires the keyboard search action, previous and next
 * buttons, a scan button and a close button. The shared currentIndex holds the data index of the
 * last match, so next and previous continue from there. A value of -1 means no match yet; it is
 * reset whenever the text changes or a search is submitted. Each hit shows the groupName in a
 * toast and smooth-scrolls to the adapter position mapped from the data index.
 */
package com.renvadex.test

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.Toast
import com.renvadex.ViewIds
import com.renvadex.databinding.BlockFinderBinding
import com.renvadex.fragment.MainNativeFragment
import com.renvadex.intro.Intro
import com.renvadex.util.AppLog
import java.util.Locale

/**
 * groupName으로 블록을 찾아 스크롤하는 유틸
 */
abstract class BlockFinder {
    companion object {
        /**
         * Indexes adapter.data, not list positions.
         */
        var currentIndex = -1

        fun showBlockFinder() {
            val container = Intro.instance.findViewById<FrameLayout>(ViewIds.blockFinder)
            val binding = BlockFinderBinding.inflate(LayoutInflater.from(Intro.instance))
            val view = binding.root

            currentIndex = -1

            // Returning false leaves the editor action unconsumed, so the default handling still
            // runs after the search.
            binding.editText.setOnEditorActionListener { textView, actionId, keyEvent ->
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    try {
                        // A submitted search always starts again from the first element.
                        currentIndex = -1
                        val txt = textView.text.toString()
                        searchForward(txt)
                    } catch (e: Exception) {
                        AppLog.logException("BlockFinder", e)
                    }
                }
                false
            }

            binding.editText.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
                    // Any edit resets the cursor, so the next forward search starts at index 0 and
                    // a backward search starts at the last element.
                    currentIndex = -1
                }
                override fun afterTextChanged(editable: Editable) {}
            })

            binding.prevButton.setOnClickListener {
                try {
                    val txt = binding.editText.text.toString()
                    searchBackward(txt)
                } catch (e: Exception) {
                    AppLog.logException("BlockFinder", e)
                }
            }

            binding.nextButton.setOnClickListener {
                try {
                    val txt = binding.editText.text.toString()
                    searchForward(txt)
                } catch (e: Exception) {
                    AppLog.logException("BlockFinder", e)
                }
            }

            binding.scanButton.setOnClickListener {
                try {
                    // Setting 0 means a following forward search begins at index 1, and a backward
                    // search wraps to the last index.
                    currentIndex = 0
                    scrollToBottom()
                } catch (e: Exception) {
                    AppLog.logException("BlockFinder", e)
                }
            }

            binding.closeButton.setOnClickListener {
                try {
                    hideBlockFinder()
                } catch (e: Exception) {
                    AppLog.logException("BlockFinder", e)
                }
            }

            container.addView(view)
            container.visibility = View.VISIBLE
        }

        fun hideBlockFinder() {
            try {
                val blockFinder = Intro.instance.findViewById<FrameLayout>(ViewIds.blockFinder)
                // The EditText is looked up inside the container so its window token can be used
                // to dismiss the keyboard.
                val editText = blockFinder.findViewById<EditText>(ViewIds.editText)

                val imm = Intro.instance.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(editText.windowToken, 0)

                // Only the container is hidden. The inflated bar stays attached to it.
                blockFinder.visibility = View.GONE
            } catch (e: Exception) {
                AppLog.logException("BlockFinder", e)
            }
        }

        fun searchForward(text: String) {
            try {
                val currentFragment = Intro.instance.currentFragment
                if (currentFragment !is MainNativeFragment) return

                val adapter = currentFragment.gridAdapter
                val array = adapter.data
                val listView = currentFragment.listView

                // For example, -1 starts at 0, and a previous match at 4 starts at 5.
                var startIndex = if (currentIndex == -1) 0 else currentIndex + 1

                // When the last match was the final element, startIndex equals the length. For
                // example, with 10 elements and currentIndex 9, startIndex is 10, so nothing
                // happens and no toast appears.
                if (startIndex < array.length()) {
                    for (i in startIndex until array.length()) {
                        val json = array.optJSONObject(i)
                        val groupName = json.optString("groupName")
                        // An empty search text matches every groupName, because contains("") is
                        // true.
                        if (groupName.lowercase(Locale.getDefault()).contains(text.lowercase(Locale.getDefault()))) {
                            Toast.makeText(Intro.instance.applicationContext, json.optString("groupName"), Toast.LENGTH_LONG).show()
                            // adapter.getPosition converts the data index into the list position
                            // used for scrolling.
                            val position = adapter.getPosition(i)
                            // Scrolls so the item ends up 50 px below the top, over 1000 ms.
                            listView.smoothScrollToPositionFromTop(position, 50, 1000)
                            currentIndex = i
                            return
                        }
                    }
                    // The forward search does not wrap around; it stops at the end of the data.
                    Toast.makeText(Intro.instance.applicationContext, "no result!", Toast.LENGTH_SHORT).show()
                }
            } catch (e: Exception) {
                AppLog.logException("BlockFinder", e)
            }
        }

        fun searchBackward(text: String) {
            try {
                val currentFragment = Intro.instance.currentFragment
                if (currentFragment !is MainNativeFragment) return

                val adapter = currentFragment.gridAdapter
                val array = adapter.data
                val listView = currentFragment.listView

                if (currentIndex < array.length()) {
                    // A cursor of -1 or 0 wraps to the last element. For example, with 10
                    // elements, currentIndex 0 gives 9 and currentIndex 5 gives 4.
                    val startIndex = if (currentIndex <= 0) array.length() - 1 else currentIndex - 1

                    var i = startIndex
                    // Walks down to index 0 inclusive.
                    while (i > -1) {
                        val json = array.optJSONObject(i)
                        val groupName = json.optString("groupName")
                        if (groupName.lowercase(Locale.getDefault()).contains(text.lowercase(Locale.getDefault()))) {
                            Toast.makeText(Intro.instance.applicationContext, json.optString("groupName"), Toast.LENGTH_LONG).show()
                            val position = adapter.getPosition(i)
                            listView.smoothScrollToPositionFromTop(position, 50, 1000)
                            currentIndex = i
                            return
                        }
                        i--
                    }
                    // There is no second wrap, so a search that started mid-list does not revisit
                    // the higher indices.
                    Toast.makeText(Intro.instance.applicationContext, "no result!", Toast.LENGTH_SHORT).show()
                }
            } catch (e: Exception) {
                AppLog.logException("BlockFinder", e)
            }
        }

        fun scrollToBottom() {
            try {
                val currentFragment = Intro.instance.currentFragment
                if (currentFragment !is MainNativeFragment) return

                val adapter = currentFragment.gridAdapter
                val array = adapter.data
                val listView = currentFragment.listView

                // Uses the last data index directly as the list position, without the
                // adapter.getPosition mapping used by the searches.
                listView.smoothScrollToPositionFromTop(array.length() - 1, 0, 1000)
            } catch (e: Exception) {
                AppLog.logException("BlockFinder", e)
            }
        }
    }
}
