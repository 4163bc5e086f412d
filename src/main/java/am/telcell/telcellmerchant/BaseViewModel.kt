package am.telcell.telcellmerchant

import androidx.lifecycle.ViewModel
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

/**
 * Runs the view model's Rx work on the io scheduler, delivers results on the main thread and
 * disposes all of it in onCleared.
 *
 * Errors go to the handler with the request code. A view model that is itself an error handler
 * ((Throwable, Int?) -> Unit) is the handler when none is passed. The handler type takes Int, so
 * handlers declared with Int or Int? both fit; a missing request code reaches them as NO_CODE.
 */
abstract class BaseViewModel : ViewModel() {

    private val disposables = CompositeDisposable()

    @Suppress("UNCHECKED_CAST")
    private val ownHandler: ((Throwable, Int) -> Unit)?
        get() = this as? (Throwable, Int) -> Unit

    protected fun <T> execute(
        single: Single<T>,
        error: ((Throwable, Int) -> Unit)? = ownHandler,
        requestCode: Int? = null,
        success: ((T) -> Unit)? = null
    ) = subscribe(single.toObservable(), error, requestCode, success)

    protected fun <T> execute(single: Single<T>, requestCode: Int, success: ((T) -> Unit)? = null) =
        execute(single, ownHandler, requestCode, success)

    protected fun <T> execute(
        observable: Observable<T>,
        error: ((Throwable, Int) -> Unit)? = ownHandler,
        requestCode: Int? = null,
        success: ((T) -> Unit)? = null
    ) = subscribe(observable, error, requestCode, success)

    protected fun execute(
        useCase: Completable,
        exceptionHandleFunction: ((Throwable, Int) -> Unit)? = ownHandler,
        actionCode: Int? = null,
        success: (() -> Unit)? = null
    ) = subscribe(useCase.toObservable<Unit>(), exceptionHandleFunction, actionCode, null, success)

    protected fun execute(useCase: Completable, actionCode: Int, success: (() -> Unit)? = null) =
        execute(useCase, ownHandler, actionCode, success)

    @JvmName("executeSingle")
    protected fun <T> Single<T>.execute(
        error: ((Throwable, Int) -> Unit)? = ownHandler,
        requestCode: Int? = null,
        success: ((T) -> Unit)? = null
    ) = execute(this, error, requestCode, success)

    @JvmName("executeCompletable")
    protected fun Completable.execute(
        onRequestError: ((Throwable, Int) -> Unit)? = ownHandler,
        requestCode: Int? = null,
        onSuccess: (() -> Unit)? = null
    ) = execute(this, onRequestError, requestCode, onSuccess)

    private fun <T> subscribe(
        source: Observable<T>,
        error: ((Throwable, Int) -> Unit)?,
        requestCode: Int?,
        success: ((T) -> Unit)?,
        complete: (() -> Unit)? = null
    ): Disposable {
        val disposable = source
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { success?.invoke(it) },
                {
                    Timber.e(it)
                    error?.invoke(it, requestCode ?: NO_CODE)
                },
                { complete?.invoke() })
        disposables.add(disposable)
        return disposable
    }

    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }

    companion object {
        const val NO_CODE = -1
    }
}
