/*
 * Binds the toolbox row of the brand list. It hides the tag list, shows the reward total formatted
 * with the current reward type, and fills a spinner with the sort options. Each picked option goes
 * back through onSortSelected. The three views are looked up lazily on first access and then
 * reused on every later bind.
 */
package co.vellezo.offerwall.ui.base.brandlist

import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import co.vellezo.offerwall.IdResources
import co.vellezo.offerwall.LayoutResources
import co.vellezo.offerwall.data.Ad
import co.vellezo.offerwall.data.BrandItemType
import co.vellezo.offerwall.utils.RewardTypes
import com.braroto.oss.barista.tabs.ANTagListView

internal class ToolboxViewHolder(
        view: View,
        private val onSortSelected: ((Ad.SortType) -> Unit)?,
) : RecyclerView.ViewHolder(view) {

    private val tagListView: ANTagListView by lazy { view.findViewById(IdResources.tagListView) }
    private val sortButton: Spinner by lazy { view.findViewById(IdResources.btn_sort) }
    private val rewardLabel: TextView by lazy { view.findViewById(IdResources.totalRewardLabel) }

    internal fun getTagListView() = tagListView

    internal fun getSortButton() = sortButton

    internal fun getRewardLabel() = rewardLabel

    fun bindToolbox(item: BrandItemType.Toolbox) {
        getTagListView().visibility = View.GONE
        RewardTypes.getRewardType()?.let { rewardType ->
            getRewardLabel().apply {
                // When the reward type's unit equals its name, the name is left out, so 12345
                // rewards show as 12,345 followed by the unit. Otherwise the name and a space come
                // first. %,d adds grouping separators for the default locale.
                val format =
                    ((if (rewardType.unit == rewardType.name) "" else "${rewardType.name} ") + "%,d" + rewardType.unit)
                text = String.format(format, item.rewards)
            }
        }

        // Sort Spinner
        Ad.SortType.values()
                .map { it.parsedName }
                .let {
                    getSortButton()?.apply {
                        adapter = ArrayAdapter(itemView.context, LayoutResources.vellezo_spinner, it).apply {
                            setDropDownViewResource(LayoutResources.adsion_spinner_dropdown_item)
                        }
                    }
                }


        getSortButton().apply {
            // Spinner positions follow the order of SortType.values(). SortType.value must match
            // that position for this selection and fromValue in the listener to agree.
            setSelection(item.selectedSortType.value)

            this.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                    onSortSelected?.invoke(Ad.SortType.fromValue(position))
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {}
            }
        }

    }
}
