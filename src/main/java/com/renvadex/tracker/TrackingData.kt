package com.renvadex.tracker

import android.view.View
import com.renvadex.util.AppLog
import org.json.JSONObject

/**
 * The tracking log of a cell or item (from its JSON and logData, or a ready TrackingLog) with its
 * position fields and sub items. attachTo gives a view its click log (ClickTracker) and sends the
 * impression of a shown item with its sub items; track sends the log at once. Callers reach the same
 * makers through factory, creator, instance, Factory, TrackerBuilder or the companion itself.
 */
open class TrackingData(vararg args: Any?) {
    @JvmField var log: TrackingLog? = makeLog(args)
    @JvmField var shown = false
    @JvmField var subItems: List<*>? = null

    fun setShown(shown: Boolean) = apply { this.shown = shown }
    fun shown(shown: Boolean) = setShown(shown)
    fun setImpression(shown: Boolean) = setShown(shown)
    fun setSubItems(items: List<*>?) = apply { subItems = items }
    fun withSubItems(items: List<*>?) = setSubItems(items)
    fun withItems(items: List<*>?) = setSubItems(items)
    fun setItems(items: List<*>?) = setSubItems(items)
    fun setChildren(items: List<*>?) = setSubItems(items)
    fun setSnapshots(items: List<*>?) = setSubItems(items)
    fun setItemTrackingList(items: List<*>?) = setSubItems(items)
    fun setDataList(items: List<*>?) = setSubItems(items)
    fun setPosition(position: Int) = apply { log?.putIntField(Log20BodyField.POSITION_L1, position) }
    fun setSortOrder(order: Int) = apply { log?.putIntField(Log20BodyField.POSITION_L2, order) }
    fun setCount(count: Int) = setSortOrder(count)
    fun setRowPosition(row: Int) = apply { log?.putIntField(Log20BodyField.POSITION_L3, row) }
    fun setModuleIndex(index: Int) = apply { log?.putIntField(Log20BodyField.AREA_INDEX, index) }
    fun setTrackingCode(code: String?) = apply { log?.putStringField(Log20BodyField.CHECK_VALUE, code) }
    fun setVersion(version: String?) = apply { log?.putStringField(Log20BodyField.COLLECTION_VER, version) }
    fun setCellLevel(cell: Boolean) = this
    fun setBlockLevel(block: Boolean) = this
    fun asChild() = this

    /** Gives the view this click log and, when shown, sends the impression of it and its sub items. */
    fun attachTo(view: View?) = apply {
        ClickTracker.attachLog(view, log)
        if (shown) trackImpression()
    }
    fun bindTo(view: View?) = attachTo(view)
    fun attach(view: View?) = attachTo(view)
    fun bindView(view: View?) = attachTo(view)
    fun track(view: View?) = ClickTracker.sendClickLog(view, log)
    fun send(view: View?) = track(view)
    fun trackImpression() {
        try {
            Log20Tracker.sendImpressionLog(log)
            subItems?.forEach { (it as? TrackingData)?.let { sub -> Log20Tracker.sendImpressionLog(sub.log) } }
        } catch (e: Exception) {
            AppLog.logException("TrackingData", e)
        }
    }

    /** A copy of the log as it stands now, for an impression list. */
    fun snapshot() = Snapshot(this)
    fun newSnapshot() = snapshot()
    fun createSnapshot() = snapshot()
    fun buildSnapshot() = snapshot()
    fun toSnapshot() = snapshot()
    fun build() = snapshot()
    fun create() = snapshot()

    class Snapshot(source: TrackingData) : TrackingData(source.log) {
        init { shown = source.shown; subItems = source.subItems?.toList() }
    }
    class Builder(vararg args: Any?) : TrackingData(*args)

    open class Maker {
        open fun create(vararg args: Any?) = TrackingData(*args)
        fun build(vararg args: Any?) = create(*args)
        fun fromJson(vararg args: Any?) = create(*args)
        open fun ofJson(vararg args: Any?) = create(*args)
        fun fromSource(vararg args: Any?) = create(*args)
        open fun ofSource(vararg args: Any?) = create(*args)
        fun from(vararg args: Any?) = create(*args)
        open fun of(vararg args: Any?) = create(*args)
        fun createFrom(vararg args: Any?) = create(*args)
        fun buildTrackingData(vararg args: Any?) = create(*args)
        fun newBuilder(vararg args: Any?) = create(*args)
        fun newTracker(vararg args: Any?) = create(*args)
        fun fromLog(vararg args: Any?) = create(*args)
        fun createTracker(vararg args: Any?) = create(*args)
        fun createLog(vararg args: Any?) = create(*args)
        fun builder(vararg args: Any?) = create(*args)
        fun withData(vararg args: Any?) = create(*args)
        fun withEvent(vararg args: Any?) = create(*args)
        fun bind(vararg args: Any?) = create(*args)
    }
    object Factory : Maker()
    object TrackerBuilder : Maker()

    companion object : Maker() {
        @JvmField val factory: Maker = Factory
        @JvmField val creator: Maker = Factory
        @JvmField val instance: Maker = Factory
        @JvmStatic fun getFactory(): Maker = Factory
        @JvmStatic override fun ofJson(vararg args: Any?) = create(*args)
        @JvmStatic override fun ofSource(vararg args: Any?) = create(*args)
        @JvmStatic override fun of(vararg args: Any?) = create(*args)

        /** The log of the arguments: a given TrackingLog, else one made from the JSON and its logData, else an event name. */
        private fun makeLog(args: Array<out Any?>): TrackingLog? = try {
            (args.firstOrNull { it is TrackingLog } as TrackingLog?) ?: run {
                val json = args.filterIsInstance<JSONObject>()
                val data = json.firstOrNull(); val logData = json.getOrNull(1)
                when {
                    data != null && (logData == null || data.optJSONObject("logData") === logData) -> TrackingLog(data)
                    logData != null -> TrackingLog(JSONObject().put("logData", logData))
                    else -> (args.firstOrNull { it is String } as String?)?.let { TrackingLog(it) }
                }
            }
        } catch (e: Exception) {
            AppLog.logException("TrackingData", e); null
        }
    }
}
