/*
 * Limits a tick stream to one fewer item than the model's show count, at most ten, and delays each
 * item by delayMillis.
 */
package com.renvadex.subfragment.live11.ui.manager

import com.renvadex.subfragment.live11.models.LikesModel
import io.reactivex.Flowable
import org.reactivestreams.Publisher
import java.util.concurrent.TimeUnit

class LikesDelayMapper(private val model: LikesModel, private val delayMillis: Long) : (Flowable<Long>) -> Publisher<Long> {
    override fun invoke(flowable: Flowable<Long>): Publisher<Long> {
        // Example: a showCount of 4 gives take(3), a showCount of 30 gives take(10), and a
        // showCount of 1 gives take(0), which completes at once.
        return flowable.take(minOf(model.showCount - 1L, 10L)).delay(delayMillis, TimeUnit.MILLISECONDS)
    }
}
