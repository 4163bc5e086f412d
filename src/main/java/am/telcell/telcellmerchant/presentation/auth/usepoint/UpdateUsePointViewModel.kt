/*
 * Drives the use-point update. On creation it refreshes the auth key, then reloads company
 * credentials, then checks whether the offer is confirmed, and finally sets the main or offer
 * screen as the new root. The class itself is the error handler for the first two steps, so a
 * failure there posts to updateUsePointErrorLiveData, which the fragment shows as a retry panel.
 * Logging out updates the launch status and then resets the router to the auth screen.
 */
package am.telcell.telcellmerchant.presentation.auth.usepoint

import am.telcell.telcellmerchant.BaseViewModel
import am.telcell.telcellmerchant.domain.auth.companycredentials.UpdateAuthKeyUseCase
import am.telcell.telcellmerchant.navigation.Screens
import am.telcell.telcellmerchant.repo.auth.companycredentials.RegisterPartnerRepo
import am.telcell.telcellmerchant.repo.auth.offer.OfferRepository
import am.telcell.telcellmerchant.repo.launch.state.LaunchStatusUpdateRepo
import am.telcell.telcellmerchant.utils.AnimatedRouter

import androidx.lifecycle.MutableLiveData

class UpdateUsePointViewModel(
    private val router: AnimatedRouter,
    private val updateUsePointUseCase: UpdateAuthKeyUseCase,
    private val launchStatusUpdate: LaunchStatusUpdateRepo,
    private val offerRepo: OfferRepository,
    private val registerPartnerRepo: RegisterPartnerRepo
) : BaseViewModel(), (Throwable, Int?) -> Unit {

    /**
     * Carries no data: each new Any() only signals that a request failed.
     */
    val updateUsePointErrorLiveData = MutableLiveData<Any>()

    init {
        onRetryClicked()
    }

    // Error handler for the auth key and company credentials requests
    override fun invoke(t: Throwable, requestCode: Int?) {
        showError()
    }

    /**
     * The nested callbacks make the steps strictly sequential. Each step runs only after the
     * previous one succeeds, so a failure stops the chain and a retry restarts from the auth key
     * update.
     */
    fun onRetryClicked() {
        updateUseCase {
            updateCompanyCredentials {
                getOfferStatus {
                    setSuccessResponse(it)
                }
            }
        }
    }

    fun onLogoutClicked() {
        logout {
            router.newRootChain(Screens.AuthScreen())
        }
    }

    private fun setSuccessResponse(isOfferAccepted: Boolean) {
        if (isOfferAccepted) {
            router.newRootScreen(Screens.MainScreen())
        } else {
            router.newRootScreen(Screens.OfferScreen())
        }
    }

    private fun showError() {
        updateUsePointErrorLiveData.value = Any()
    }

    private fun updateUseCase(success: () -> Unit) {
        execute(updateUsePointUseCase.updateAuthKey(), this, UPDATE_AUTH_KEY_CODE, success)
    }

    private fun updateCompanyCredentials(success: () -> Unit) {
        execute(registerPartnerRepo.loadCompanyCredentials(), this, UPDATE_COMPANY_CREDENTIALS, success)
    }

    private fun getOfferStatus(success: (Boolean) -> Unit) {
        // No error handler or request code is passed here, so a failure does not go through invoke
        // and showError.
        execute(offerRepo.isOfferConfirmed(), success = success)
    }

    private fun logout(success: () -> Unit) {
        execute(launchStatusUpdate.updateLaunchStatus(true), success = success)
    }

    fun onBackPressed() {
        router.exit()
    }
}

/**
 * These request codes are passed along with the error handler, but invoke ignores them and shows
 * the same error for both.
 */
private const val UPDATE_AUTH_KEY_CODE = 1
private const val UPDATE_COMPANY_CREDENTIALS = 2
