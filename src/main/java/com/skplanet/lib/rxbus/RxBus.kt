/*
 * Routes events by tag, and each tag gets a serialized PublishSubject. That subject is created
 * only when someone subscribes to the Observable that register returns. publish reaches only an
 * existing subject, so events for a tag with no subject yet are dropped. Calls without a tag share
 * one common tag, and subscribers see only events of the class they asked for.
 */
package com.skplanet.lib.rxbus

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject
import java.util.concurrent.ConcurrentHashMap

object RxBus {

    private const val COMMON_TAG = "com.skplanet.lib.rxbus.COMMON_TAG"
    // Subjects are looked up when a subscriber subscribes, which may be on another thread.
    private val busMap = ConcurrentHashMap<Any, Subject<Any>>()

    private fun clearUnused() {
        val iterator = busMap.iterator()
        while (iterator.hasNext()) {
            val entry = iterator.next()
            if (!entry.value.hasObservers()) {
                iterator.remove()
            }
        }
    }

    /**
     * Completes every subject, which ends all subscriber streams, and removes its entry.
     */
    fun clear() {
        val iterator = busMap.iterator()
        while (iterator.hasNext()) {
            val entry = iterator.next()
            entry.value.onComplete()
            iterator.remove()
        }
    }

    fun publish(event: RxEvent) {
        publish(event, COMMON_TAG)
    }

    fun publish(event: RxEvent, tag: Any) {
        busMap[tag]?.onNext(event)
    }

    fun <T : RxEvent> register(eventType: Class<T>): Observable<T> {
        return register(eventType, COMMON_TAG)
    }

    fun <T : RxEvent> register(eventType: Class<T>, tag: Any): Observable<T> {
        // Before each registration, entries whose subject has no observers are pruned.
        clearUnused()

        // defer postpones creating the subject until subscription, so calling register alone
        // leaves no map entry.
        return Observable.defer<Any> {
            with(busMap) {
                if (this[tag] == null) {
                    put(tag, PublishSubject.create<Any>().toSerialized())
                }

                get(tag) as Subject<Any>
            }
        }.ofType(eventType)
    }

}
