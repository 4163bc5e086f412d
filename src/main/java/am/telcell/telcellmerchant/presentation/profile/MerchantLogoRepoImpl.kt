package am.telcell.telcellmerchant.presentation.profile

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

class MerchantLogoRepoImpl(private val logoService: MerchantLogoService) : MerchantLogoRepo {

    /**
     * Keeps the latest refresh signal, replayed to each new getLogo subscriber.
     */
    private val logoSubject = BehaviorSubject.create<Any>()

    /**
     * switchMap drops an in-flight fetch when a newer refresh arrives. A failed fetch, or one with
     * no image or an undecodable one, gives no logo and leaves the stream open for the next refresh.
     */
    private val logoObservable: Observable<Bitmap> = logoSubject
            .switchMap { logoService.getMerchantLogo().toObservable().onErrorResumeNext(Observable.empty()) }
            .map { it.data?.image ?: "" }
            .flatMapMaybe { Maybe.fromCallable<Bitmap> { getBitmapFromString(it) }.onErrorComplete() }

    init {
        // Seeds the subject so the first subscriber fetches immediately.
        refreshLogo()
    }

    override fun getLogo(): Observable<Bitmap> {
        return logoObservable
    }

    override fun setLogo(logoBase64: String): Completable {
        return logoService.setMerchantLogo(SetMerchantLogoRequest(logoBase64))
                .map { it.data }
                .doOnSuccess { setLogoResponse ->
                    if (setLogoResponse?.result != "0") {
                        // Any result other than "0", including a missing body, fails the
                        // Completable before refreshing.
                        throw RuntimeException("Not success logo set")
                    }
                }
                .doOnSuccess { refreshLogo() }
                .ignoreElement()

    }

    override fun refreshLogo() {
        logoSubject.onNext(Any())
    }

    private fun getBitmapFromString(string: String): Bitmap {
        val imageAsBytes = Base64.decode(string, Base64.DEFAULT)
        return BitmapFactory.decodeByteArray(imageAsBytes, 0, imageAsBytes.size)
    }
}
