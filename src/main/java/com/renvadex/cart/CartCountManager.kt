package com.renvadex.cart

import com.renvadex.retrofit.ApiClient
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import skt.tmall.mobile.util.Logger

/**
 * Keeps one shared cart count and pushes it to listeners as a string.
 */
object CartCountManager {
    /**
     * Only listeners are sent "0"; getCartCount keeps its last stored value.
     */
    fun reset() {
        try {
            emitCount("0")
        } catch (e: Exception) {
            Logger.error("CartCountManager", e)
        }
    }

    fun clearDisposables() {
        try {
            disposables.d()
        } catch (e: Exception) {
            Logger.error("CartCountManager", e)
        }
    }

    fun addDisposable(disposable: Disposable) {
        disposables.a(disposable)
    }

    /**
     * The listener gets a non-null String; a null value throws before onCountChanged runs.
     */
    fun observeCartSubject(listener: CartCountListener): Disposable {
        val disposable =
            countSubject.E(AndroidSchedulers.mainThread())
                .O { s: String? ->
                    listener.onCountChanged(s!!)
                }
        disposables.b(disposable)
        return disposable
    }

    /**
     * Exceptions thrown while starting the request are logged, not rethrown.
     */
    fun refreshCartCount() {
        try {
            ApiClient.request(
                "http://m.shop.example/MW/Common/getAllCartCnt.tmall",
                -1,
                true,
                CartCountCallback()
            )
        } catch (e: Exception) {
            Logger.error("CartCountManager", e)
        }
    }

    private var cartCount = 0
    private val countSubject = io.reactivex.subjects.a.h0<String>()

    private val disposables = io.reactivex.disposables.a()

    private class CartCountCallback : Callback<String> {
        // A null body changes nothing. Invalid JSON is caught and logged, and the old count stays.
        override fun onResponse(call: Call<String>, response: Response<String>) {
            try {
                response.body()?.run {
                    // optInt gives 0 when "count" is missing or not numeric.
                    JSONObject(this).optInt("count")
                        .also {
                            // Stored before emitting, so the value is already current when
                            // listeners are called.
                            CartCountManager.setCartCount(it)
                            CartCountManager.emitCount(it.toString())
                        }
                }
            } catch (e: Exception) {
                Logger.error("CartCountManager", e)
            }
        }

        // Nothing is emitted on failure, so listeners keep the last count.
        override fun onFailure(call: Call<String>, error: Throwable) {
            Logger.warn("CartCountManager", error.message)
        }
    }

    fun setCartCount(count: Int) {
        cartCount = count
    }

    fun emitCount(count: String) {
        try {
            countSubject.e(count)
        } catch (e: Exception) {
            Logger.error("CartCountManager", e)
        }
    }

    interface CartCountListener {
        fun onCountChanged(value: String)
    }

    fun getCartCount() = cartCount
}
