package disposable

import io.reactivex.disposables.CompositeDisposable

/** Disposables that are released together. */
class DisposableContainer {
    private val disposables = CompositeDisposable()

    /** Disposes what it holds; it can take new ones afterwards. */
    fun disposeAll() = disposables.clear()
}
