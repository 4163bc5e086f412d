/*
 * Requests the offer URL as soon as the view model is created. It exposes loading, error and
 * offer-visible flags, plus a URL event for the fragment. The class is also the failure callback
 * for that request, which clears progress, shows the error panel and hides the offer. Accepting
 * the offer calls the repository, and on success makes the main screen the new navigation root.
 */
package am.telcell.telcellmerchant.presentation.auth.offer

import am.telcell.telcellmerchant.BaseViewModel
import am.telcell.telcellmerchant.Event
import am.telcell.telcellmerchant.navigation.Screens
import am.telcell.telcellmerchant.repo.auth.offer.OfferRepository
import am.telcell.telcellmerchant.utils.AnimatedRouter
import androidx.lifecycle.MutableLiveData

private const val OFFER_REQUEST_CODE = 1

/**
 * Implementing (Throwable, Int?) -> Unit lets the instance itself be passed to execute as the
 * failure handler.
 */
class OfferViewModel(
    private val router: AnimatedRouter,
    private val offerRepository: OfferRepository
) : BaseViewModel(), (Throwable, Int?) -> Unit {

    val offerStatusLiveData = MutableLiveData<Boolean>()
    val progressLiveData = MutableLiveData<Boolean>()
    val errorLiveData = MutableLiveData<Boolean>()

    val offerUrlLiveData = MutableLiveData<Event<String>>()
    private var offerUrl = ""

    /**
     * A blank URL counts as a failure, so the error panel shows and the offer container stays
     * hidden. Progress is cleared on both branches.
     */
    init {
        progressLiveData.value = true
        getOfferUrl {
            if (it.isNotBlank()) {
                offerUrl = it
                offerStatusLiveData.value = true
                errorLiveData.value = false
            } else {
                errorLiveData.value = true
            }
            progressLiveData.value = false
        }
    }

    fun onShowOfferCLicked() {
        offerUrlLiveData.value = Event(offerUrl)
    }

    fun offerAcceptClicked() {
        acceptOffer {
            router.newRootScreen(Screens.MainScreen())
        }
    }

    override fun invoke(t: Throwable, requestCode: Int?) {
        progressLiveData.value = false
        errorLiveData.value = true
        offerStatusLiveData.value = false
    }

    /**
     * Passes this as the failure handler and OFFER_REQUEST_CODE as the request code to execute,
     * together with success.
     */
    private fun getOfferUrl(success: ((String) -> Unit)) {
        execute(
            offerRepository.getOfferUrl(),
            this,
            OFFER_REQUEST_CODE,
            success
        )
    }

    /**
     * Only the success callback is given here, so no failure handler from this class is passed.
     */
    private fun acceptOffer(success: (() -> Unit)) {
        execute(
            offerRepository.acceptOffer(),
            success = success
        )
    }

    fun onBackPressed() {
        router.exit()
    }
}
