/*
 * Sends product and main-list events as Log20 records: each public method passes its action name
 * and fields to one private builder, which queues them through Log20Tracker.send. The builder
 * gives no page id or label, so each record takes the last page id Log20Tracker holds.
 */
package com.renvadex.tracker

import com.ixlefen.android.rkmetrics.RakeAPI
import org.json.JSONObject

/**
 * Rake events of the product screens and the main list. Each event is queued through Log20Tracker;
 * rake is the sender that Intro flushes when it stops.
 */
object RakeEventTracker {
    @JvmField var rake: RakeAPI? = null
    @JvmField var pendingLog: TrackingLog? = null

    /**
     * Null arguments, a null rank included, are dropped by org.json, so the body holds only the
     * fields given; the rank goes in as a number.
     */
    private fun log(action: String, dispSpceId: String?, trTypeCd: String?, productNo: String?, rank: Long?, lCtgrNo: String?, mCtgrNo: String?, sCtgrNo: String?) {
        val body = JSONObject().put("disp_spce_id", dispSpceId).put("tr_type_cd", trTypeCd).put("prd_no", productNo)
            .put("disp_spce_rank", rank).put("l_disp_ctgr_no", lCtgrNo).put("m_disp_ctgr_no", mCtgrNo).put("s_disp_ctgr_no", sCtgrNo)
        Log20Tracker.send(null, null, null, action, body)
    }

    /**
     * These seven differ only in the action name they pass.
     */
    @JvmStatic fun logProductView(dispSpceId: String?, trTypeCd: String?, productNo: String?, rank: Long?, l: String?, m: String?, s: String?) = log("product_view", dispSpceId, trTypeCd, productNo, rank, l, m, s)
    @JvmStatic fun logLike(dispSpceId: String?, trTypeCd: String?, productNo: String?, rank: Long?, l: String?, m: String?, s: String?) = log("like", dispSpceId, trTypeCd, productNo, rank, l, m, s)
    @JvmStatic fun logDrawerClosed(dispSpceId: String?, trTypeCd: String?, productNo: String?, rank: Long?, l: String?, m: String?, s: String?) = log("drawer_close", dispSpceId, trTypeCd, productNo, rank, l, m, s)
    @JvmStatic fun logOptionSelected(dispSpceId: String?, trTypeCd: String?, productNo: String?, rank: Long?, l: String?, m: String?, s: String?) = log("option_select", dispSpceId, trTypeCd, productNo, rank, l, m, s)
    @JvmStatic fun trackShareClick(dispSpceId: String?, trTypeCd: String?, productNo: String?, rank: Long?, l: String?, m: String?, s: String?) = log("share_click", dispSpceId, trTypeCd, productNo, rank, l, m, s)
    @JvmStatic fun trackLikeClick(dispSpceId: String?, trTypeCd: String?, productNo: String?, rank: Long?, l: String?, m: String?, s: String?) = log("like_click", dispSpceId, trTypeCd, productNo, rank, l, m, s)
    @JvmStatic fun trackMainClick(dispSpceId: String?, trTypeCd: String?, productNo: String?, rank: Long?, l: String?, m: String?, s: String?) = log("main_click", dispSpceId, trTypeCd, productNo, rank, l, m, s)

    /**
     * Unlike the others this sends under the given page id and carries an image URL instead of the
     * rank and categories.
     */
    @JvmStatic fun trackSimilarMoreClick(dispSpceId: String?, trTypeCd: String?, pageId: String?, productNo: String?, imageUrl: String?) {
        Log20Tracker.send(pageId, null, null, "similar_more_click", JSONObject().put("disp_spce_id", dispSpceId).put("tr_type_cd", trTypeCd).put("prd_no", productNo).put("img_url", imageUrl))
    }
}
