/*
 * Keeps the cart count for the whole process in static state: the last fetched count, a subject
 * that string values are pushed into, and a composite holding listener subscriptions.
 * fetchCartCount sends a GET whose CartCountCallback calls setCount and then publish. subscribe
 * wraps a listener so that each value pushed into the subject reaches onCountChanged, and it adds
 * the returned handle to the shared composite, which clearDisposables empties. The static block
 * creates instance, subject and composite before any method can run.
 */
package com.renvadex.cart;

import com.renvadex.retrofit.ApiCalls;
import com.renvadex.util.AppLog;

import io.reactivex.disposables.b;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class CartCountManager {
    /**
     * Only setCount writes this field; publish and refresh leave it unchanged.
     */
    public static int count;
    public static final io.reactivex.subjects.a subject;
    public static final io.reactivex.disposables.a disposables;
    public static final CartCountManager instance;
    public static final int STABLE_FLAGS = 8;

    public static void invokeCallback(Function1 callback, Object value) {
        callback.invoke(value);
    }

    public static Unit notifyListener(CartCountManager.CartCountListener listener, String it) {
        listener.onCountChanged(it);
        return Unit.INSTANCE;
    }

    public final void setCount(int count) {
        CartCountManager.count = count;
    }

    /**
     * Pushes "0" to listeners without fetching and without changing count.
     */
    public final void refresh() {
        try {
            this.publish("0");
        } catch (Exception e) {
            AppLog.logger.logError("CartCountManager", e);
        }

    }

    public final void clearDisposables() {
        try {
            disposables.d();
        } catch (Exception e) {
            AppLog.logger.logError("CartCountManager", e);
        }

    }

    public final void addDisposable(b disposable) {
        disposables.a(disposable);
    }

    public final b subscribe(final CartCountListener listener) {
        // The listener is adapted to a Function1 returning Unit, and that function becomes the
        // per-value handler of the chain built on subject. The same handle is both kept in
        // disposables and returned to the caller.
        Function1 callback = (Function1<String, Unit>) value -> notifyListener(listener, value);
        b subscription = subject.F(io.reactivex.android.schedulers.a.a())
                .Q(value -> invokeCallback(callback, value));

        disposables.c(subscription);
        return subscription;
    }

    public final void publish(String value) {
        try {
            subject.onNext(value);
        } catch (Exception e) {
            AppLog.logger.logError("CartCountManager", e);
        }

    }

    public final void fetchCartCount() {
        try {
            String cartUrl = "http://m.shop.example/MW/Common/getAllCartCnt.tmall";
            int timeout = -1;
            boolean addUid = true;
            CartCountCallback callback = new CartCountCallback();
            ApiCalls.companion.requestGet(cartUrl, timeout, addUid, callback);
        } catch (Exception e) {
            AppLog.logger.logError("CartCountManager", e);
        }

    }

    static {
        CartCountManager manager = new CartCountManager();
        instance = manager;
        io.reactivex.subjects.a created = io.reactivex.subjects.a.k0();
        subject = created;
        disposables = new io.reactivex.disposables.a();
    }

    public interface CartCountListener {
        void onCountChanged(String count);
    }
}
