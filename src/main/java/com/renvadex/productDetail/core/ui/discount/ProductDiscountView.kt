package com.renvadex.productDetail.core.ui.discount

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renvadex.databinding.DiscountGuidanceItemBinding
import com.renvadex.databinding.ViewProductDiscountBinding
import com.renvadex.productDetail.core.data.model.DiscountMapper
import com.renvadex.productDetail.core.data.model.MaxDiscountResponse
import com.renvadex.productDetail.core.domain.model.Link
import com.renvadex.productDetail.core.domain.model.MaxDiscount
import com.renvadex.productDetail.core.ui.util.navigate
import com.renvadex.productDetail.core.ui.util.toSpannedList
import com.renvadex.util.JsonConfigLenient
import com.renvadex.util.Logger
import com.renvadex.util.replaceSpacesWithNbsp
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.Json
import org.json.JSONObject

/**
 * Shows the maximum-discount section: setupFromJson decodes a JSONObject into a MaxDiscount and
 * hands it to setup, which hides the whole view on null or fills two non-scrolling lists. The
 * first list takes DiscountItemMapper rows through the shared DiscountAdapter, with link taps
 * routed to openLink and the impression callback passed through; the second shows guidance text
 * via TagAdapter. Calling setup again replaces the submitted rows and the guidance adapter.
 */
class ProductDiscountView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private val binding = ViewProductDiscountBinding.inflate(LayoutInflater.from(context), this, true)

    val adapter = DiscountAdapter()

    fun setupFromJson(json: JSONObject?, impression: (Any) -> Unit) {
        // A null or empty JSONObject yields no model, so the view ends up hidden.
        val maxDiscountModel = json?.takeIf { it.length() > 0 }?.let { jsonContent ->
            val strContent = jsonContent.toString()
            // The lenient parser is rebuilt on every call from the shared configuration.
            val jsonParser = Json { JsonConfigLenient.instance.configure(this) }
            strContent.takeIf { it.isNotEmpty() }?.let { content ->
                runCatching {
                    // The nullable serializer turns a JSON null into a null model instead of an
                    // exception; any decode failure is logged and likewise becomes null.
                    jsonParser.decodeFromString(MaxDiscountResponse.serializer().nullable, content)
                }.onFailure {
                    Logger.e("Extensions", "toModel error : " + it.stackTraceToString())
                }.getOrNull()
            }
        }
        val maxDiscount = maxDiscountModel?.let { DiscountMapper.toMaxDiscount(it) }
        setup(maxDiscount, impression)
    }

    fun setup(model: MaxDiscount?, impression: (Any) -> Unit) {
        if (model == null) {
            binding.root.visibility = View.GONE
            return
        }

        binding.root.visibility = View.VISIBLE

        binding.recyclerView.apply {
            this.adapter = this@ProductDiscountView.adapter
            // No item animator, so resubmitted rows change without animating.
            itemAnimator = null
            // Vertical scrolling is disabled so the list never scrolls on its own.
            layoutManager = object : LinearLayoutManager(context, VERTICAL, false) {
                override fun canScrollVertically(): Boolean {
                    return false
                }
            }
        }

        val items = DiscountItemMapper.buildItems(model, ::openLink, impression)
        adapter.submitList(items)


        // #777777 is the fallback colour handed to the guidance text conversion.
        val spannedTextList = model.guidance?.toSpannedList("#777777")

        // Hidden when guidance is missing or converts to an empty list.
        binding.guidanceRecyclerView.visibility = if (spannedTextList.orEmpty().isNotEmpty()) View.VISIBLE else View.GONE

        // The adapter is set to null when there is no guidance list.
        binding.guidanceRecyclerView.adapter = spannedTextList?.let {
            TagAdapter(it)
        }

        binding.guidanceRecyclerView.layoutManager = object : LinearLayoutManager(context, VERTICAL, false) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
    }

    private fun openLink(link: Link) {
        link.navigate()
    }

    /**
    Guidance 에서 사용하는 TagAdapter.
     */
    class TagAdapter(private val items: List<CharSequence>) : RecyclerView.Adapter<TagAdapter.TagViewHolder>() {
        class TagViewHolder(val binding: DiscountGuidanceItemBinding) : RecyclerView.ViewHolder(binding.root) {
            fun bindText(text: CharSequence) {
                binding.textView.text = text.replaceSpacesWithNbsp()
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TagViewHolder {
            val binding = DiscountGuidanceItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return TagViewHolder(binding)
        }

        /**
         * Items are fixed at construction; new guidance needs a new TagAdapter, which setup
         * creates each time.
         */
        override fun getItemCount(): Int = items.size

        override fun onBindViewHolder(holder: TagViewHolder, position: Int) {
            holder.bindText(items[position])
        }
    }
}
