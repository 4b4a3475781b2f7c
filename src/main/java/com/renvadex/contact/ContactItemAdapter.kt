package com.renvadex.contact

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.renvadex.databinding.ContactItemBinding

/**
 * Contact rows of the picker. Tapping a row flips its selection and hands the selected contacts
 * of both lists to onSubmit. displayItems are the rows shown: all items, only the recommended ones, or search
 * results.
 */
class ContactItemAdapter(private val onSubmit: (List<ContactItem>) -> Unit) :
    RecyclerView.Adapter<ContactItemAdapter.ViewHolder>() {

    /** True once the server's recommendations have been applied to the items. */
    var isSynced = false
    var items: List<ContactItem> = emptyList()
        private set
    var displayItems: List<ContactItem> = emptyList()
        private set

    fun setItems(list: List<ContactItem>) {
        items = list
    }

    fun setDisplayItems(list: List<ContactItem>) {
        displayItems = list
        notifyDataSetChanged()
    }

    fun setSearchResults(list: List<ContactItem>) = setDisplayItems(list)

    /** Shows only the recommended items, or all of them; returns how many are shown. */
    fun filterFavorites(onlyRecommended: Boolean): Int {
        setDisplayItems(if (onlyRecommended) items.filter { it.isRecommend } else items)
        return displayItems.size
    }

    fun markMatchedContacts(contacts: List<ContactItem>) {
        val recommended = contacts.filter { it.isRecommend }.map { it.phoneNum }.toSet()
        items.forEach { it.isRecommend = it.phoneNum in recommended }
        isSynced = true
    }

    fun markSelected(selected: List<ContactItem>) {
        val phones = selected.map { it.phoneNum }.toSet()
        items.forEach { it.isSelected = it.phoneNum in phones }
        displayItems.forEach { it.isSelected = it.phoneNum in phones }
        notifyDataSetChanged()
    }

    override fun getItemCount() = displayItems.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(ContactItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = displayItems[position]
        holder.binding.itemTitle.text = item.name
        holder.binding.itemPhone.text = item.phoneNum
        holder.binding.itemImage.setImageURI(item.photo)
        holder.binding.selectedView.visibility = if (item.isSelected) View.VISIBLE else View.INVISIBLE
        holder.binding.root.setOnClickListener {
            item.isSelected = !item.isSelected
            notifyItemChanged(holder.bindingAdapterPosition)
            onSubmit((items + displayItems).filter { it.isSelected }.distinctBy { it.phoneNum })
        }
    }

    class ViewHolder(val binding: ContactItemBinding) : RecyclerView.ViewHolder(binding.root)
}
