package com.renvadex.contact

import android.app.Application
import android.provider.ContactsContract
import androidx.core.net.toUri
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import org.json.JSONObject
import java.net.URL

/**
 * Reads the device contacts for the picker, keeps the chosen ones and marks the contacts that the
 * server recommends.
 */
class ContactViewModel(application: Application) : AndroidViewModel(application) {

    private val _uiState = MutableStateFlow<ContactUiState>(ContactUiState.Empty)
    val uiState: StateFlow<ContactUiState> = _uiState
    private val _listState = MutableStateFlow(ContactListState(emptyList()))
    val listState: StateFlow<ContactListState> = _listState
    private val jobs = ArrayList<Job>()

    fun init() {
        _uiState.value = ContactUiState.Empty
        _listState.value = ContactListState(emptyList())
    }

    /** Phone contacts sorted by name; a contact with several numbers appears once per number. */
    fun loadItems() {
        jobs += viewModelScope.launch(Dispatchers.IO) {
            try {
                val contacts = ArrayList<ContactItem>()
                val projection = arrayOf(
                    ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                    ContactsContract.CommonDataKinds.Phone.NUMBER,
                    ContactsContract.CommonDataKinds.Phone.PHOTO_URI
                )
                getApplication<Application>().contentResolver.query(
                    ContactsContract.CommonDataKinds.Phone.CONTENT_URI, projection, null, null,
                    ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " ASC"
                )?.use { c ->
                    while (c.moveToNext()) {
                        val name = c.getString(0) ?: continue
                        val phone = c.getString(1)?.replace("-", "") ?: continue
                        contacts.add(ContactItem(false, name, phone, c.getString(2)?.toUri()))
                    }
                }
                _uiState.value = ContactUiState.Loaded(contacts)
            } catch (e: Exception) {
                _uiState.value = ContactUiState.Error(e)
            }
        }
    }

    /** Adds the contact to the chosen ones, or removes it when it is already chosen. */
    fun toggleSelection(item: ContactItem) {
        val chosen = _listState.value.items.toMutableList()
        if (chosen.removeAll { it.phoneNum == item.phoneNum }.not()) chosen.add(item)
        _listState.value = ContactListState(chosen)
    }

    /**
     * The chosen contacts that are still selected, then the selected ones of contacts, become the
     * chosen ones, at most "max" of them.
     */
    fun applyRecommendations(jsonObj: JSONObject, contacts: List<ContactItem>) {
        val max = jsonObj.optInt("max", 1).let { if (it == 0) 1 else it }
        val chosen = (_listState.value.items + contacts).filter { it.isSelected }.distinctBy { it.phoneNum }
        _listState.value = ContactListState(chosen.take(max))
    }

    /** Marks each loaded contact whose number is in recommended, then reports them as Matched. */
    fun applyRecommendations(jsonObj: JSONObject, recommended: List<ContactItem>, loaded: List<ContactItem>) {
        val phones = recommended.map { it.phoneNum.replace("-", "") }.toSet()
        loaded.forEach { it.isRecommend = it.phoneNum.replace("-", "") in phones }
        _uiState.value = ContactUiState.Matched(loaded)
    }

    /** Asks url for the recommended contacts ("contactList" of name and phone) and marks items. */
    fun requestServer(url: String, items: List<ContactItem>) {
        jobs += viewModelScope.launch(Dispatchers.IO) {
            try {
                val json = JSONObject(URL(url).readText())
                val list = json.optJSONArray("contactList")
                val recommended = ArrayList<ContactItem>()
                for (i in 0 until (list?.length() ?: 0)) {
                    val o = list!!.optJSONObject(i) ?: continue
                    recommended.add(ContactItem(false, o.optString("name"), o.optString("phone"), null))
                }
                applyRecommendations(json, recommended, items)
            } catch (e: Exception) {
                _uiState.value = ContactUiState.Error(e)
            }
        }
    }

    fun clearDisposables() {
        jobs.forEach { it.cancel() }
        jobs.clear()
    }
}
