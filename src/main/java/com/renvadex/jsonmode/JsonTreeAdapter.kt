/*
 * Shows a JSON object as an expandable tree in a list. The constructor flattens the JSON
 * depth-first into allNodes and copies that full list into visibleNodes, which never changes after
 * that. allNodes then holds the displayed rows. A row click runs toggleNode, which removes
 * descendants from allNodes or reinserts them from visibleNodes. Both lists share the same node
 * objects, so each node's isSelected flag is the same in both.
 */
package com.renvadex.jsonmode

import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import com.renvadex.DrawableIds
import com.renvadex.databinding.JsonInfoBinding
import com.renvadex.intro.Intro
import com.renvadex.util.AppLog
import org.json.JSONArray
import org.json.JSONObject

class JsonTreeAdapter(
    private var context: Context?,
    private var json: JSONObject?
) : BaseAdapter() {
    private val tag: String = "TreeJsonAdapter"
    private val visibleNodes: MutableList<JsonModeConfig> = ArrayList()
    private val allNodes: MutableList<JsonModeConfig> = ArrayList()
    private var indentPx = 0

    init {
        appendNodes(0, json, "")
        visibleNodes.addAll(allNodes)
        // Falls back to the Intro instance when no context was passed. The inflater in getView and
        // the indent conversion below both read this field.
        context = context ?: Intro.instance
        indentPx = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            20f,
            context?.resources?.displayMetrics
        ).toInt()
    }

    /**
     * 선택된 노드를 접으면 하위 노드를 목록에서 빼고, 펼치면 하위 노드를 다시 넣는다.
     * 펼칠 때 접혀 있는 하위 노드의 자식은 넣지 않는다.
     */
    private fun toggleNode(node: JsonModeConfig) {
        try {
            // Collapsing: the rows after this node in allNodes with a larger getType are its shown
            // descendants, and the first row at the same or a smaller depth ends the run. With
            // rows a(1), b(2), c(1), collapsing a removes only b.
            if (node.isSelected) {
                node.isSelected = false
                val startNode = allNodes.indexOf(node)
                val removeNodes: MutableList<JsonModeConfig> = ArrayList()

                for (i in startNode + 1 until allNodes.size) {
                    if (node.getType() < allNodes[i].getType()) {
                        removeNodes.add(allNodes[i])
                    } else {
                        break
                    }
                }
                allNodes.removeAll(removeNodes)
                notifyDataSetChanged()
            } else {
                // Expanding: collects the node's descendants from the full list. For each
                // collected child that is itself collapsed, that child's own descendants are
                // skipped, so it reappears still collapsed.
                node.isSelected = true
                val startNode = visibleNodes.indexOf(node)
                val addNodes: MutableList<JsonModeConfig> = ArrayList()
                var i = startNode + 1


                while (i < visibleNodes.size && node.getType() < visibleNodes[i].getType()) {
                    addNodes.add(visibleNodes[i])

                    if (!visibleNodes[i].isSelected) {
                        val addType = visibleNodes[i].getType()

                        // Moves i over every following node deeper than this collapsed child, and
                        // the outer i++ then steps to the next sibling. For A(1), A1(2), A2(2),
                        // B(1), i ends on A2 and moves on to B, so A1 and A2 are left out.
                        for (j in i + 1 until visibleNodes.size) {
                            if (addType < visibleNodes[j].getType()) {
                                i++
                            } else {
                                break
                            }
                        }
                    }

                    i++
                }
                val childIndex: Int = allNodes.indexOf(node) + 1

                allNodes.addAll(childIndex, addNodes)
                notifyDataSetChanged()
            }
        } catch (e: Exception) {
            AppLog.logException(tag, e)
        }
    }

    /**
     * Adds one node for jsonData at depth type, then recurses into object values and array items
     * at type + 1, which gives pre-order. For {"a":{"b":1},"c":[2]} the nodes are: root (0), a
     * (1), "b - 1" (2), c (1), "[0] - 2" (2).
     */
    private fun appendNodes(type: Int, jsonData: Any?, tag: String) {
        var logLine = true
        // logLine is false for array items, for arrays, and for the listed tag names; the flag is
        // only passed on to the node.
        if (tag.startsWith("[") || (tag == "serverFullData") ||
            (tag == "serverLogData") || (tag == "dataBody") || (tag == "_\$body") || (jsonData is JSONArray)
        ) {
            logLine = false
        }

        if (jsonData is JSONObject) {
            val jsonKey = jsonData.keys()
            val isParent = jsonData.keys().hasNext()
            allNodes.add(
                JsonModeConfig(
                    type,
                    isParent,
                    true,
                    true,
                    "{}",
                    tag,
                    logLine
                )
            )

            while (jsonKey.hasNext()) {
                val childTag = jsonKey.next()
                val jsonValue = jsonData.opt(childTag)
                appendNodes(type + 1, jsonValue, childTag)
            }
        } else if (jsonData is JSONArray) {
            val isParent = jsonData.length() > 0
            allNodes.add(
                JsonModeConfig(
                    type,
                    isParent,
                    true,
                    true,
                    "[]",
                    tag,
                    logLine
                )
            )

            for (i in 0 until jsonData.length()) {
                val value = jsonData.opt(i)
                val childTag = "[$i]"
                appendNodes(type + 1, value, childTag)
            }
        } else {
            // Any other value, including JSONObject.NULL, becomes a single row with the text "tag
            // - value".
            allNodes.add(
                JsonModeConfig(
                    type,
                    false,
                    true,
                    true,
                    "S",
                    "$tag - $jsonData",
                    logLine
                )
            )
        }
    }

    override fun getCount(): Int {
        return allNodes.size
    }

    override fun getItem(position: Int): Any {
        return allNodes.get(position)
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val binding: JsonInfoBinding
        val view: View
        if (convertView == null) {
            binding = JsonInfoBinding.inflate(LayoutInflater.from(context))
            view = binding.root
            // The listener is attached only when a row is inflated; a recycled row keeps the
            // listener it got then.
            view.setOnClickListener(::onRowClick)
        } else {
            binding = JsonInfoBinding.bind(convertView)
            view = convertView
        }

        val node: JsonModeConfig = allNodes[position]

        // Only nodes with isEnabled show the toggle icon, minus when isSelected and plus
        // otherwise. Other rows keep the icon's space by using INVISIBLE.
        binding.jsonInfoExpend.apply {
            if (node.isEnabled) {
                if (node.isSelected) {
                    setImageResource(DrawableIds.ic_minus)
                } else {
                    setImageResource(DrawableIds.ic_c_plus)
                }
                visibility = View.VISIBLE
            } else {
                visibility = View.INVISIBLE
            }
        }

        binding.jsonInfoTypeText.text = node.getTitle()
        binding.jsonInfoNameText.text = node.getUrl()
        // The indent grows linearly with depth: depth 2 gets twice the 20dp step as left padding.
        binding.jsonInfoContent.setPadding(indentPx * node.getType(), 0, 0, 0)
        // The node is stored as the view's tag so that onRowClick can tell which node a row shows.
        view.tag = node

        // The first time a node is bound, it is marked checked and its row is clicked in code,
        // which runs toggleNode on it once. isChecked keeps this from happening again on later
        // binds.
        if (node.isChecked.not()) {
            node.isChecked = true
            binding.jsonInfoExpend.setImageResource(DrawableIds.ic_c_plus)
            view.callOnClick()
        }

        return view
    }

    private fun onRowClick(view: View) {
        val tag = view.tag ?: return
        toggleNode(tag as JsonModeConfig)
    }
}
