/*
 * Holds the shopping-cart item count as a shared singleton and pushes it to listeners as text.
 * fetchCartCount asks the server for the count. Its callback reads the "count" field, stores it in
 * count and emits it through a BehaviorSubject. Listeners from subscribe receive values on the
 * Android main thread, and their subscriptions are kept in a CompositeDisposable that
 * clearDisposables empties. refresh pushes "0" to listeners without changing the stored count.
 */
package com.renvadex.cart

import com.renvadex.retrofit.ApiCalls
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import com.renvadex.util.Logger

object CartCountManager {
    @JvmField
    val instance = this
    @JvmField
    val Companion = this

    @JvmStatic
    fun getInstance() = this

    fun refresh() {
        try {
            // Only listeners see "0"; count keeps its old value, so getCartCount can disagree with
            // the last emission until the next fetch.
            emitCount("0")
        } catch (e: Exception) {
            Logger.error("CartCountManager", e)
        }
    }

    fun clearDisposables() {
        try {
            // clear disposes every tracked subscription, including those made by subscribe, and
            // the container still accepts later adds.
            disposables.clear()
        } catch (e: Exception) {
            Logger.error("CartCountManager", e)
        }
    }

    @JvmStatic
    fun addDisposable(disposable: Disposable) {
        disposables.add(disposable)
    }

    @JvmStatic
    fun subscribe(listener: CartCountListener): Disposable {
        // A BehaviorSubject replays its latest value on subscribe, so a new listener gets the
        // current count at once if any value has been emitted.
        val disposable =
            countSubject.observeOn(AndroidSchedulers.mainThread())
                .subscribe { s: String? ->
                    listener.onCountChanged(s!!)
                }
        disposables.add(disposable)
        return disposable
    }

    @JvmStatic
    fun fetchCartCount() {
        try {
            ApiCalls.request(
                "http://m.shop.example/MW/Common/getAllCartCnt.tmall",
                -1,
                true,
                CartCountCallback()
            )
        } catch (e: Exception) {
            Logger.error("CartCountManager", e)
        }
    }

    @JvmField
    var count = 0
    /**
     * Created with no initial value, so listeners that subscribe before the first emission receive
     * nothing until one arrives.
     */
    private val countSubject = BehaviorSubject.create<String>()

    private val disposables = CompositeDisposable()

    private class CartCountCallback : Callback<String> {
        override fun onResponse(call: Call<String>, response: Response<String>) {
            try {
                response.body()?.run {
                    // optInt gives 0 when "count" is missing or not numeric, so a body of {} sets
                    // and emits 0. A null body skips both steps, and malformed JSON throws and is
                    // logged.
                    JSONObject(this).optInt("count")
                        .also {
                            // The value is stored before it is emitted, so a listener that calls
                            // getCartCount inside onCountChanged reads the new number.
                            CartCountManager.setCartCount(it)
                            CartCountManager.emitCount(it.toString())
                        }
                }
            } catch (e: Exception) {
                Logger.error("CartCountManager", e)
            }
        }

        override fun onFailure(call: Call<String>, error: Throwable) {
            // A failed request is only logged; listeners keep the last value they received.
            Logger.warn("CartCountManager", error.message)
        }
    }

    fun setCartCount(count: Int) {
        this.count = count
    }

    fun emitCount(count: String) {
        try {
            countSubject.onNext(count)
        } catch (e: Exception) {
            Logger.error("CartCountManager", e)
        }
    }

    interface CartCountListener {
        fun onCountChanged(value: String)
    }

    fun getCartCount() = count
}
