/*
 * Runs a contact picker inside a FrameLayout, with a main contact list and initial-letter index, a
 * search result list, a strip of chosen contacts and a recommendation toggle, and reports the
 * outcome through Callback2. The host sets a callback and then calls setupViewModel with a JSON
 * config. That call gets a ContactViewModel from the view tree, starts coroutine collectors on its
 * uiState and listState flows, asks it to load contacts, reads the min/max limits and wires the
 * views in bindViews. Adapter callbacks and taps go back into the view model, and its emitted
 * states are drawn on the main thread. Detaching cancels the collectors and clears the view
 * model's disposables.
 */
package com.renvadex.contact

import android.content.Context
import android.content.DialogInterface
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.findViewTreeViewModelStoreOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renvadex.ColorResources
import com.renvadex.DrawableIds
import com.renvadex.StringResources2
import com.renvadex.cell.CellCreator
import com.renvadex.cell.PuiUtil
import com.renvadex.databinding.ContactViewBinding
import com.renvadex.intro.Intro
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.Log20BodyField
import com.renvadex.tracker.Log20Tracker
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.AppLog
import com.renvadex.util.SpannableTextManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import java.util.ArrayList
import java.util.Objects

/**
 * Most handlers wrap their work in try/catch and log through AppLog, so a failure leaves the
 * screen in its last drawn state rather than throwing to the caller.
 */
@StabilityInferred(parameters = 0)
class ContactView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    /**
     * Inflated without a parent; init attaches the root with MATCH_PARENT on both axes, so the
     * size comes from that call rather than from the layout's root.
     */
    private val binding: ContactViewBinding = ContactViewBinding.inflate(LayoutInflater.from(context))
    val TAG: String = "ContactView"
    var callback: Callback2? = null
    var viewModel: ContactViewModel? = null
    /**
     * Mirror of the view model's listState: replaced by a fresh copy on each non-empty emission
     * and cleared on an empty one; onInviteClicked reads it for the minimum check and the confirm
     * payload.
     */
    private var selectedContacts: MutableList<ContactItem> = ArrayList()
    /**
     * Both limits start at 1 and are overwritten by setupViewModel from the "max" and "min" config
     * keys, where 0 is also treated as 1.
     */
    var maxSelect: Int = 1
    var minSelect: Int = 1
    /**
     * Owns both flow collectors so a second setupViewModel call or a detach can cancel them
     * together.
     */
    private var collectScope: CoroutineScope? = null

    init {
        try {
            addView(binding.root, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
            selectedContacts.clear()

            // Giving the root a listener makes it clickable, so taps on empty space are taken by
            // this view and do not reach views underneath it.
            binding.root.setOnClickListener { onEmptyClicked(binding.root) }
            binding.cancelButton.setOnClickListener { onCloseClicked(binding.cancelButton) }
            binding.okButton.setOnClickListener { onInviteClicked(binding.okButton) }
        } catch (ex: Exception) {
            AppLog.getLogger().logException(TAG, ex)
        }
    }

    fun setOnContactViewCallback(callback: Callback2?) {
        this.callback = callback
    }

    /**
     * Toggles the recommendation filter in three guarded stages: flip the selected state and log
     * it, restyle the chip, then filter. An exception in the first or second stage returns early,
     * so the later stages do not run.
     */
    fun onContactChecked(adapter: ContactItemAdapter, jsonObj: JSONObject, view: View) {
        try {
            binding.recommendView.isSelected = !binding.recommendView.isSelected
            val trackingLog = TrackingLog("/family_plus/sms_invite", "click.member_list.reco_btn")
            // The logged CHECK_VALUE is the state after the flip, for example "Y" when the filter
            // was just turned on.
            trackingLog.putStringField(Log20BodyField.CHECK_VALUE, if (binding.recommendView.isSelected) "Y" else "N")
            ClickTracker.trackClick(view, trackingLog)
        } catch (ex: Exception) {
            AppLog.getLogger().logException(TAG, ex)
            return
        }
        try {
            if (binding.recommendView.isSelected) {
                binding.recommendView.setBackgroundResource(DrawableIds.bg_round_1aff0038_05ff0038_r18)
                binding.recommendIcon.setImageResource(DrawableIds.contact_check_selected)
                binding.recommendText.setTextColor(ContextCompat.getColor(context, ColorResources.renvadex_red))
            } else {
                binding.recommendView.setBackgroundResource(DrawableIds.bg_round_dddddd_ffffff_r18)
                binding.recommendIcon.setImageResource(DrawableIds.contact_check_unselected)
                binding.recommendText.setTextColor(ContextCompat.getColor(context, ColorResources.g02))
            }
        } catch (ex: Exception) {
            AppLog.getLogger().logException(TAG, ex)
            return
        }
        try {
            // When the adapter already holds matched results, the filter runs locally and returns
            // the visible count; otherwise the server is asked and the Matched state later
            // finishes the job.
            if (adapter.isSynced) {
                val updatedSize = adapter.filterFavorites(binding.recommendView.isSelected)
                updateCountView(updatedSize)

                // Filtering changes which row is first on screen, so the index header is
                // recomputed from the first visible row's name instead of waiting for a scroll.
                val pos = (binding.contactView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
                if (pos >= 0 && adapter.displayItems.isNotEmpty()) {
                    val item: ContactItem = adapter.displayItems[pos]
                    binding.indexTitle.text = ChosungUtil.getHelper().getFirstChosung(item.name)
                } else {
                    binding.indexTitle.visibility = View.GONE
                }
            } else {
                // The spinner stays up until uiState emits Matched or Error, and both of those
                // branches hide it.
                binding.loadingIndicator.visibility = View.VISIBLE
                this.viewModel?.requestServer(jsonObj.optString("requestUrl"), adapter.items)
            }
        } catch (ex: Exception) {
            AppLog.getLogger().logException(TAG, ex)
        }
    }

    fun onDismissDialog(di: DialogInterface, i: Int) {
        di.dismiss()
    }

    /**
     * Checks the minimum before confirming. With min 2 and one contact chosen, a dialog shows the
     * formatted limit and the method returns without calling onConfirm.
     */
    fun onInviteClicked(view: View) {
        ClickTracker.trackClick(view, TrackingLog("/family_plus/sms_invite", "click.member_list.invite_btn"))
        try {
            hideKeyboard(binding.searchText)
            if (this.minSelect > this.selectedContacts.size) {
                val listener = DialogInterface.OnClickListener { di: DialogInterface, i: Int ->
                    onDismissDialog(di, i)
                }
                val intro = Intro.instance
                // The message text comes from a resource string containing one format argument,
                // which is filled with minSelect.
                val format = String.format(intro.resources.getString(StringResources2.contact_min_select), this.minSelect)
                ContactDialogs.showConfirmDialog(intro, format, intro.getString(StringResources2.message_ok), "", listener, null)
                return
            }
            // Passes the live selectedContacts list itself, not a copy.
            callback?.onConfirm(this.selectedContacts)
        } catch (ex: Exception) {
            AppLog.getLogger().logException(TAG, ex)
        }
    }

    fun onSearchFocusChanged(v: View, hasFocus: Boolean) {
        if (hasFocus) {
            ClickTracker.trackClick(v, TrackingLog("/family_plus/sms_invite", "click.member_list.search"))
        }
    }

    fun onEmptyClicked(view: View) {
        // No-op
    }

    fun onCloseClicked(v: View) {
        try {
            ClickTracker.trackClick(v, TrackingLog("/family_plus/sms_invite", "click.member_top.close"))
            hideKeyboard(binding.searchText)
            callback?.onCancel()
        } catch (ex: Exception) {
            AppLog.getLogger().logException(TAG, ex)
        }
    }

    /**
     * Used as the callback of the main list adapter; it forwards the contacts, together with the
     * config, to the view model's recommendation step.
     */
    fun onSelectionSubmitted(model: ContactViewModel, jsonObj: JSONObject, contacts: List<ContactItem>) {
        model.applyRecommendations(jsonObj, contacts)
    }

    /**
     * Used as the callback of the chosen-contacts strip; toggling there removes a contact, which
     * comes back through listState.
     */
    fun onContactDeselected(model: ContactViewModel, item: ContactItem) {
        model.toggleSelection(item)
    }

    /**
     * Clearing the text fires afterTextChanged with an empty field, which hides the search list
     * and the clear button.
     */
    fun onClearClicked(v: View) {
        try {
            ClickTracker.trackClickOnly(v)
            binding.searchText.text?.clear()
            binding.searchText.clearFocus()
            hideKeyboard(binding.searchText)
        } catch (ex: Exception) {
            AppLog.getLogger().logException(TAG, ex)
        }
    }

    fun onFilteredListSubmitted(model: ContactViewModel, jsonObj: JSONObject, filteredContacts: List<ContactItem>) {
        model.applyRecommendations(jsonObj, filteredContacts)
    }

    /**
     * Stops both collectors and drops the scope so a later setupViewModel starts fresh; viewModel
     * is kept but its disposables are cleared.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        collectScope?.cancel()
        collectScope = null
        viewModel?.clearDisposables()
    }

    /**
     * A count of 0 while the recommendation filter is on swaps the recommend row and arrow for the
     * empty-result layout. Any other count hides only the empty-result layout. The count text is
     * formatted with separators, e.g. 1234 becomes "1,234" if CellCreator groups by thousands as
     * named.
     */
    private fun updateCountView(count: Int) {
        try {
            if (count == 0 && binding.recommendView.isSelected) {
                binding.recommendLayout.visibility = View.GONE
                binding.recommendArrow.visibility = View.GONE
                binding.noItemLayout.visibility = View.VISIBLE
            } else {
                binding.noItemLayout.visibility = View.GONE
            }
            binding.countText.text = CellCreator.addThousandsSeparators(count.toString())
        } catch (ex: Exception) {
            AppLog.getLogger().logException(TAG, ex)
        }
    }

    /**
     * A null view is skipped; the keyboard is hidden using the window token of the given view.
     */
    fun hideKeyboard(view: View?) {
        if (view != null) {
            try {
                val inputMethodManager = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
            } catch (ex: Exception) {
                AppLog.getLogger().logException(TAG, ex)
            }
        }
    }

    /**
     * The order matters: the view model must exist before the adapters capture it, collectors must
     * be running before loadItems emits, and maxSelect must be set before bindViews builds the
     * info text from it.
     */
    fun setupViewModel(jsonObj: JSONObject) {
        try {
            // This walks up the view hierarchy, so it finds an owner only once the view is
            // attached under an ancestor that has one; with no owner the screen cancels via
            // onCancel.
            val owner = findViewTreeViewModelStoreOwner()
            val model = owner?.let { ViewModelProvider(it)[ContactViewModel::class.java] }
            viewModel = model
            if (model == null) {
                AppLog.getLogger().logWarning(TAG, "ViewModel is null")
                callback?.onCancel()
                return
            }
            model.init()
            Log20Tracker.trackCellSimple(TrackingLog("/family_plus/sms_invite", "page_show"))

            // The three adapters serve the main list, the chosen-contacts strip and the search
            // results. Each lambda captures model and jsonObj, so the adapters stay tied to this
            // call's view model.
            val contactItemAdapter = ContactItemAdapter { contactItem -> onSelectionSubmitted(model, jsonObj, contactItem) }
            val selectedContactsAdapter = ContactAdapter { contactItem -> onContactDeselected(model, contactItem) }
            val contactItemAdapter2 = ContactItemAdapter { contactItemList -> onFilteredListSubmitted(model, jsonObj, contactItemList) }

            // Observe the contact loading state
            collectScope?.cancel()
            // Collection runs on IO, and every view change is switched to Main with withContext,
            // because views may only be touched on the main thread.
            val scope = CoroutineScope(Dispatchers.IO)
            collectScope = scope
            scope.launch {
                model.uiState.collect { state ->
                    when (state) {
                        is ContactUiState.Empty -> {
                            // Empty resets both list adapters to unsynced so a later
                            // recommendation tap goes to the server again.
                            withContext(Dispatchers.Main) {
                                contactItemAdapter.isSynced = false
                                contactItemAdapter.setItems(emptyList())
                                contactItemAdapter.setDisplayItems(emptyList())
                                selectedContactsAdapter.setItems(emptyList())
                                contactItemAdapter2.isSynced = false
                                contactItemAdapter2.setItems(emptyList())
                                contactItemAdapter2.setDisplayItems(emptyList())
                            }
                        }
                        is ContactUiState.Loaded -> {
                            // maxRecommend defaults to 5000, and an explicit 0 also becomes 5000.
                            // With 300 configured and 250 loaded contacts, the toggle can show;
                            // with 300 loaded it stays hidden.
                            val maxRecommend = jsonObj.optInt("maxRecommend", 5000).let {
                                if (it == 0) 5000 else it
                            }
                            val url = jsonObj.optString("requestUrl")
                            val recommendText = jsonObj.optString("recommendText")

                            val count = CellCreator.addThousandsSeparators(state.contacts.size.toString())
                            withContext(Dispatchers.Main) {  // UI 업데이트
                                binding.countText.text = count
                                contactItemAdapter.setItems(state.contacts)
                                contactItemAdapter.filterFavorites(false)
                                // The toggle appears only if a requestUrl exists and the list is
                                // under the limit. The hint group shows only when recommendText is
                                // non-empty as well.
                                binding.recommendView.visibility = if (url.isNotEmpty() && state.contacts.size < maxRecommend) {
                                    if (recommendText.isNotEmpty()) {
                                        binding.recommendGroup.visibility = View.VISIBLE
                                        binding.recommendHint.setText(recommendText)
                                    } else {
                                        binding.recommendGroup.visibility = View.GONE
                                    }
                                    View.VISIBLE
                                } else {
                                    View.GONE
                                }
                            }

                            // Optional preset contacts in the config are turned into unselected
                            // ContactItems from their name and phone, and non-object entries are
                            // skipped. They are sent for recommendation together with the loaded
                            // contacts only when at least one was built.
                            val contactArray = jsonObj.optJSONArray("contactList")
                            if (contactArray != null) {
                                val contactList = ArrayList<ContactItem>()
                                for (i in 0 until contactArray.length()) {
                                    val contact = contactArray.optJSONObject(i)
                                    if (contact != null) {
                                        contactList.add(
                                            ContactItem(
                                                false,
                                                Objects.requireNonNull(contact.optString("name")),
                                                Objects.requireNonNull(contact.optString("phone")),
                                                null,
                                                false
                                            )
                                        )
                                    }
                                }
                                if (contactList.isNotEmpty()) {
                                    model.applyRecommendations(jsonObj, contactList, state.contacts)
                                }
                            }
                        }
                        is ContactUiState.Matched -> {
                            // Matched marks the returned contacts in the main list, then
                            // re-applies the current filter so the count and empty-result layout
                            // follow the new marks.
                            val contacts = state.contacts
                            withContext(Dispatchers.Main) {
                                contactItemAdapter.markMatchedContacts(contacts)
                                val size = contactItemAdapter.filterFavorites(binding.recommendView.isSelected)
                                updateCountView(size)
                                if (contactItemAdapter.displayItems.isEmpty()) {
                                    binding.indexTitle.visibility = View.GONE
                                }
                                binding.loadingIndicator.visibility = View.GONE
                            }
                        }
                        is ContactUiState.Error -> {
                            withContext(Dispatchers.Main) {
                                binding.loadingIndicator.visibility = View.GONE
                            }
                            // The error is only logged and the spinner hidden; the lists keep
                            // their previous content.
                            AppLog.getLogger().logWarningWithThrowable(TAG, state.throwable)
                        }
                    }
                }
            }
            // Observe the selected contacts
            scope.launch {
                // Each emission is the full current selection, so the chip strip and both lists
                // are redrawn from it rather than updated one item at a time.
                model.listState.collect { listState ->
                    withContext(Dispatchers.Main) {
                        if (listState.items.isEmpty()) {
                            selectedContacts.clear()
                            binding.okGroup.visibility = View.GONE
                            binding.selectView.visibility = View.GONE
                        } else {
                            selectedContacts = listState.items.toMutableList()
                            // Auto-confirm while searching: with max 3, picking the third contact
                            // in the search list calls onConfirm at once and skips the rest of
                            // this block. A max of 1 never auto-confirms.
                            if (binding.searchContactView.visibility == View.VISIBLE && selectedContacts.size == maxSelect && maxSelect != 1) {
                                hideKeyboard(binding.searchText)
                                callback?.onConfirm(selectedContacts)
                                return@withContext
                            }

                            val btnText = jsonObj.optString("btnText", "확인")
                            // The config's btnText may hold "{n}", which is replaced by the
                            // selection size; "Add {n}" with 2 chosen shows "Add 2". A missing key
                            // falls back to the built-in default label.
                            binding.okText.text = btnText.replace("{n}", listState.items.size.toString())
                            binding.okGroup.visibility = View.VISIBLE
                            binding.selectView.visibility = View.VISIBLE
                        }
                        contactItemAdapter.markSelected(selectedContacts)
                        selectedContactsAdapter.submitItems(listState.items)
                        // The search adapter is re-marked only while its list is visible; when it
                        // becomes visible again, filterContacts reloads it from the main list's
                        // displayItems.
                        if (binding.searchContactView.visibility == View.VISIBLE) {
                            contactItemAdapter2.markSelected(listState.items)
                        }
                    }
                }
            }
            // Triggers the first uiState emission, which the collectors started above receive.
            model.loadItems()

            this.minSelect = jsonObj.optInt("min", 1).let {
                if (it == 0) 1 else it
            }
            val maxCount = jsonObj.optInt("max", 1)
            this.maxSelect = if (maxCount == 0) 1 else maxCount
            bindViews(jsonObj, contactItemAdapter, selectedContactsAdapter, contactItemAdapter2)
        } catch (ex: Exception) {
            AppLog.getLogger().logException(TAG, ex)
            callback?.onCancel()
        }
    }

    /**
     * Configures the index scroller, attaches the three adapters, fills the texts from config with
     * resource fallbacks, and installs the search and toggle listeners.
     */
    fun bindViews(jsonObj: JSONObject, contactAdapter: ContactItemAdapter, selectedAdapter: ContactAdapter, filteredAdapter: ContactItemAdapter) {
        var recommendText: String
        try {
            val indexView = binding.contactView
            indexView.setTextColor(ColorResources.g04)
            indexView.setColor(ColorResources.g14)
            indexView.setWidth(PuiUtil.dpToPx(11).toFloat())
            indexView.setMarginRight(PuiUtil.dpToPx(12).toFloat())
            indexView.setMarginVertical(PuiUtil.dpToPx(5).toFloat())
            indexView.setClickLog(TrackingLog("/family_plus/sms_invite", "click.member_list.initial"))

            indexView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                // Stores the last item name seen, so the header is recomputed only when the first
                // visible row's name changes, not on every scroll frame.
                private var lastInitial = ""
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)

                    try {
                        val pos = (indexView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
                        if (pos >= 0 && contactAdapter.displayItems.isNotEmpty()) {
                            val item: ContactItem = contactAdapter.displayItems[pos]
                            if (!lastInitial.equals(item.name)) {
                                lastInitial = item.name
                                binding.indexTitle.text = ChosungUtil.getHelper().getFirstChosung(item.name)
                            }
                        }
                    } catch (ex: Exception) {
                        AppLog.getLogger().logException(TAG, ex)
                    }
                }
            })
            // The main list's adapter is attached only after the scroll listener is added.
            indexView.adapter = contactAdapter

            binding.selectView.adapter = selectedAdapter
            binding.selectView.addItemDecoration(ContactAdapter.SpacingDecoration(PuiUtil.dpToPx(12), PuiUtil.dpToPx(8)))

            binding.searchContactView.adapter = filteredAdapter // 필터된 전화번호

            binding.title.text = jsonObj.optString("title", Intro.instance.resources.getString(StringResources2.contact_title))
            // Highlights the maxSelect digits inside the limit text. The color is passed as "#"
            // plus the ARGB int in hex, so the alpha byte is included.
            binding.infoText.text = SpannableTextManager.applyColorSpanByHex(String.format(Intro.instance.resources.getString(StringResources2.contact_max_select), maxSelect), maxSelect.toString(), "#" + Integer.toHexString(ContextCompat.getColor(context, ColorResources.renvadex_blue)))
            binding.okText.text = jsonObj.optString("btnText", "확인")

            // Captured by the text watcher below to decide whether the hint group may come back
            // when the search text is cleared.
            recommendText = jsonObj.optString("recommendText")

            binding.searchText.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
                onSearchFocusChanged(v, hasFocus)
            }
            binding.searchText.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                    // No-op
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // No-op
                }

                override fun afterTextChanged(s: Editable?) {
                    val length: Int
                    try {
                        length = binding.searchText.text.toString().length
                    } catch (ex: Exception) {
                        AppLog.getLogger().logException(TAG, ex)
                        return
                    }
                    try {
                        // Non-empty text shows the search list and the clear button, hides the
                        // hint group and re-runs the search on each keystroke. Empty text restores
                        // the hint only while the toggle is visible and a hint was configured.
                        if (length > 0) {
                            binding.searchClear.visibility = View.VISIBLE
                            binding.searchContactView.visibility = View.VISIBLE
                            binding.recommendGroup.visibility = View.GONE
                            filterContacts(binding.searchText.text.toString(), filteredAdapter)
                        } else {
                            if (binding.recommendView.visibility == View.VISIBLE && !recommendText.isEmpty()) {
                                binding.recommendGroup.visibility = View.VISIBLE
                            }
                            binding.searchClear.visibility = View.GONE
                            binding.searchContactView.visibility = View.GONE
                        }
                    } catch (ex: Exception) {
                        AppLog.getLogger().logException(TAG, ex)
                    }
                }

                // Searches the main adapter's displayItems, so the search result list matches only
                // contacts that the recommendation filter currently shows.
                private fun filterContacts(query: String, adapter: ContactItemAdapter) {
                    try {
                        val arrayList = ArrayList<ContactItem>()
                        for (contactItem in contactAdapter.displayItems) {
                            if (ChosungUtil.getHelper().matchesQuery(query, contactItem)) {
                                arrayList.add(contactItem)
                            }
                        }
                        adapter.setSearchResults(arrayList)
                    } catch (ex: Exception) {
                        AppLog.getLogger().logException(TAG, ex)
                    }
                }
            })

            binding.searchClear.setOnClickListener { onClearClicked(it) }
            // The toggle reuses the main adapter and the config so onContactChecked can filter
            // locally or send requestUrl to the server.
            binding.recommendView.setOnClickListener { onContactChecked(contactAdapter, jsonObj, it) }
        } catch (ex: Exception) {
            AppLog.getLogger().logException(TAG, ex)
        }
    }

    /**
     * The host's exit points: onConfirm gets the chosen contacts from the invite button or the
     * search auto-confirm, and onCancel comes from the close button or a failed setup.
     */
    interface Callback2 {
        fun onConfirm(contactList: List<ContactItem>)
        fun onCancel()
    }

    companion object
}
