/*
 * Holds one state value that changes only through actions or setState. Each dispatched action runs
 * through the middleware chain, which ends in a dispatcher that applies the reducer and, if the
 * result differs, stores it and notifies subscribers. Middleware runs in list order, and new
 * subscribers get the current state at once.
 */
package com.skplanet.video.redux

import java.util.concurrent.CopyOnWriteArrayList

class Store<State> constructor(
        reducer: Reducer<State>,
        middlewareList: List<Middleware<State>>,
        initState: State
) {
    private val dispatchChain: MutableList<DispatchFunction>

    var state: State = initState
        private set

    /**
     * Copy-on-write lets subscribers subscribe or unsubscribe during a notification loop, which
     * iterates a snapshot.
     */
    private val subscribers: MutableList<StoreSubscriber<State>> = CopyOnWriteArrayList<StoreSubscriber<State>>()

    init {
        dispatchChain = ArrayList<DispatchFunction>()

        val originDispatcher: DispatchFunction = object : DispatchFunction {
            // Locks only this final dispatcher, so reducer runs are serialized but middleware runs
            // are not.
            @Synchronized
            override fun dispatch(action: Action) {
                val newState = reducer.invoke(action, state)

                // Uses equals, so a reducer result equal to the current state notifies no one.
                if (state != newState) {
                    setState(newState)
                }
            }
        }
        dispatchChain.add(originDispatcher)

        // Reversing before inserting at the head keeps list order: for [A, B], B wraps the reducer
        // step, then A wraps B, so dispatch runs A, B, then the reducer.
        middlewareList
                .reversed()
                .forEach { middleware ->
                    val nextDispatcher = dispatchChain.first()
                    dispatchChain.add(0, object : DispatchFunction {
                        override fun dispatch(action: Action) {
                            middleware.invoke(this@Store, action, nextDispatcher)
                        }
                    })
                }
    }

    /**
     * Public, so it bypasses the reducer and middleware, and it notifies subscribers on the
     * caller's thread.
     */
    fun setState(value: State) {
        state = value

        for (it in subscribers) {
            it.newState(state)
        }
    }

    fun dispatch(action: Action) {
        dispatchChain.first().dispatch(action)
    }

    fun subscribe(subscriber: StoreSubscriber<State>) {
        subscribers.add(subscriber)
        subscriber.newState(state)
    }

    fun unsubscribe(subscriber: StoreSubscriber<State>) {
        subscribers.remove(subscriber)
    }
}
