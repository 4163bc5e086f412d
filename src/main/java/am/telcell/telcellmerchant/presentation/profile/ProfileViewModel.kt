/*
 * Drives the merchant profile header. On creation it loads the merchant logo and title into
 * LiveData. It lets the user toggle name editing and save a new name, and it replaces the logo
 * with an image picked from the gallery. Saving the name and setting the logo are chains of
 * execute calls, each step starting in the previous step's success lambda, with progressLiveData
 * set at the start and cleared at the end. Requests started with this view model as handler report
 * errors to invoke.
 */
package am.telcell.telcellmerchant.presentation.profile

import am.telcell.telcellmerchant.BaseViewModel
import am.telcell.telcellmerchant.Event
import am.telcell.telcellmerchant.R
import am.telcell.telcellmerchant.domain.auth.companycredentials.SavePartnerCredentialsUseCase
import am.telcell.telcellmerchant.home.GetMerchantPropertiesUseCase
import am.telcell.telcellmerchant.repo.auth.companycredentials.RegisterPartnerRepo
import am.telcell.telcellmerchant.services.ResourceManager
import am.telcell.telcellmerchant.utils.AnimatedRouter
import android.content.Intent
import android.graphics.Bitmap
import androidx.lifecycle.MutableLiveData

class ProfileViewModel(
    private val router: AnimatedRouter,
    private val getMerchantPropertiesUseCase: GetMerchantPropertiesUseCase,
    private val svePartnerCredentialsUseCase: SavePartnerCredentialsUseCase,
    private val handleImageUseCase: HandleImageUseCase,
    private val merchantLogoRepo: MerchantLogoRepo,
    private val registerPartnerRepo: RegisterPartnerRepo,
    private val rm: ResourceManager
) : BaseViewModel(), Function2<Throwable, Int?, Unit> {

    val merchantTitleLiveData = MutableLiveData<String>()
    val merchantLogoLiveData = MutableLiveData<Bitmap>()

    val errorLiveData: MutableLiveData<Event<String>> = MutableLiveData()
    val nameEditableStatusLiveData: MutableLiveData<Boolean> = MutableLiveData()
    val progressLiveData = MutableLiveData<Boolean>()
    /**
     * Mirrors nameEditableStatusLiveData. false means the next click enters edit mode; true means
     * the next click saves.
     */
    private var isNameEditable = false

    init {
        getMerchantLogo {
            merchantLogoLiveData.value = it
        }
        getMerchantTitle {
            merchantTitleLiveData.value = it
        }
    }

    // Error callback shared by all requests of this view model
    override fun invoke(t: Throwable, requestCode: Int?) {
        // Every request code is handled the same way here. Progress is cleared so the screen is
        // not left showing a loading state.
        progressLiveData.value = false
        errorLiveData.value = Event(rm.getString(R.string.text_error_unknown))
    }

    fun onEditNameClicked(merchantTitleTxt: String) {
        // Saving runs three steps in order: store the name, reload the company credentials, then
        // read the title back. The shown title therefore comes from the loaded data, not from
        // merchantTitleTxt. Edit mode is switched off only at the end, so if a step fails,
        // isNameEditable stays true and the next click tries the save again.
        if (this.isNameEditable) {
            progressLiveData.value = true
            setMerchantCompanyName(merchantTitleTxt) {
                updateCompanyCredentials {
                    getMerchantTitle {
                        merchantTitleLiveData.value = it
                        isNameEditable = !isNameEditable
                        nameEditableStatusLiveData.value = isNameEditable
                        progressLiveData.value = false
                    }
                }
            }
        } else {
            this.isNameEditable = !isNameEditable
            nameEditableStatusLiveData.value = isNameEditable
        }
    }

    private fun getMerchantTitle(success: (String) -> Unit) {
        execute(getMerchantPropertiesUseCase.getTitle(), success = success)
    }
    private fun getMerchantLogo(success: (Bitmap) -> Unit) {
        execute(merchantLogoRepo.getLogo(), success = success)
    }

    private fun updateCompanyCredentials(success: () -> Unit){
        execute(registerPartnerRepo.loadCompanyCredentials(), this, UPDATE_COMPANY_CREDENTIALS, success = success)
    }

    private fun getBaseImageFromIntent(intent: Intent?, success: (String) -> Unit) {
        execute(handleImageUseCase.getBaseStringFromIntent(intent), this, GET_STRING_FROM_IMAGE_CODE, success = success)
    }

    private fun updateMerchantLogo(imageString: String, success: () -> Unit) {
        execute(merchantLogoRepo.setLogo(imageString), this, UPDATE_MERCHANT_LOGO_CODE, success = success)
    }

    fun handleGalleryImage(data: Intent?) {
        progressLiveData.value = true
        // The intent's image is first turned into a base64 string, which is then sent as the new
        // logo. Progress is cleared after the logo is set, or by invoke on error.
        getBaseImageFromIntent(data) { base64 ->
            updateMerchantLogo(base64) {
                progressLiveData.value = false
            }
        }
    }

    private fun setMerchantCompanyName(name: String, success: () -> Unit) {
        execute(svePartnerCredentialsUseCase.saveCompanyNameUseCase(name), this, UPDATE_MERCHANT_NAME, success = success)
    }

}

/**
 * Request codes passed to execute. invoke does not branch on them in this class.
 */
private const val GET_STRING_FROM_IMAGE_CODE = 1
private const val UPDATE_MERCHANT_LOGO_CODE = 2
private const val UPDATE_MERCHANT_NAME = 3
private const val UPDATE_COMPANY_CREDENTIALS = 4
