package com.renvadex.subfragment.live11.ui.manager

import com.renvadex.subfragment.live11.models.LikesModel
import io.reactivex.i
import io.reactivex.j
import java.util.concurrent.TimeUnit

class LikesDelayMapper(private val model: LikesModel, private val delayMillis: Long) : (i<Long>) -> j<Long> {
    override fun invoke(flowable: i<Long>): j<Long> {
        // For example, a showCount of 4 gives 3, and a showCount of 50 is capped at 10.
        return flowable.U(minOf(model.showCount - 1L, 10L)).k(delayMillis, TimeUnit.MILLISECONDS)
    }
}
