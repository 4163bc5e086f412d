/*
 * Backs the home screen by exposing the merchant title and logo as LiveData and sending the scan
 * action to the router. The logo is requested once, when the ViewModel is built, while the title
 * is loaded only when updateTitle is called, so the view decides when the title refreshes. Both
 * requests go through BaseViewModel.execute, with a lambda that writes the result into the
 * matching LiveData passed as its success callback.
 */
package am.telcell.telcellmerchant.home

import am.telcell.telcellmerchant.BaseViewModel
import am.telcell.telcellmerchant.navigation.Screens
import am.telcell.telcellmerchant.presentation.profile.CompanyCredentialsRepository
import am.telcell.telcellmerchant.presentation.profile.MerchantLogoRepo
import am.telcell.telcellmerchant.utils.AnimatedRouter
import android.graphics.Bitmap
import androidx.lifecycle.MutableLiveData

class HomeViewModel(
    private val router: AnimatedRouter,
    private val getMerchantPropertiesUseCase: GetMerchantPropertiesUseCase,
    private val companyCredentialsRepository: CompanyCredentialsRepository,
    private val merchantLogoRepo: MerchantLogoRepo
) : BaseViewModel() {

    val merchantTitleLiveData = MutableLiveData<String>()

    val merchantLogoLiveData = MutableLiveData<Bitmap>()

    init {
        // Because this runs in init, the logo is fetched once per ViewModel instance and is not
        // fetched again later.
        getMerchantLogo { logo -> merchantLogoLiveData.value = logo }
    }

    fun updateTitle() {
        // Each call starts a new title request, and every successful result overwrites the
        // previous title.
        getMerchantTitle { title -> merchantTitleLiveData.value = title }
    }

    fun onScanWalletClicked() {
        router.navigateTo(Screens.ScanQrScreen())
    }

    private fun getMerchantTitle(success: (String) -> Unit) {
        execute(getMerchantPropertiesUseCase.getTitle(), success = success)
    }

    private fun getMerchantLogo(success: (Bitmap) -> Unit) {
        execute(merchantLogoRepo.getLogo(), success = success)
    }

}
