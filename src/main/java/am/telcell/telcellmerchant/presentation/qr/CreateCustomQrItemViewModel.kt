/*
 * Holds the text of the custom QR form and turns a generate request into a strict chain of
 * asynchronous steps. The name is validated, then the amount; then an id is fetched, a QrItem is
 * built and saved, and only after that does the details screen replace this one. Each step starts
 * inside the previous step's success callback, so a failure stops the chain at that point. The
 * class is its own error handler: it is passed to every execute call with a request code, and that
 * code picks the message posted to errorLiveData.
 */
package am.telcell.telcellmerchant.presentation.qr

import am.telcell.telcellmerchant.BaseViewModel
import am.telcell.telcellmerchant.Event
import am.telcell.telcellmerchant.R
import am.telcell.telcellmerchant.data.MerchantHolder
import am.telcell.telcellmerchant.domain.auth.phoneverification.validation.ValidationUseCase
import am.telcell.telcellmerchant.entity.qr.QrItem
import am.telcell.telcellmerchant.services.ResourceManager
import am.telcell.telcellmerchant.utils.AnimatedRouter

import android.net.Uri

import androidx.lifecycle.MutableLiveData

import am.telcell.telcellmerchant.navigation.Screens

/**
 * Request codes that invoke maps to messages; fetching the id and saving the item share
 * GENERATE_QR_CODE, so both failures show the same unknown-error text.
 */
private const val GENERATE_QR_CODE = 1

private const val VALIDATION_CODE = 2

class CreateCustomQrItemViewModel(private val router: AnimatedRouter,
                                  private val qrUseCase: QrUseCase,
                                  private val validationUseCase: ValidationUseCase,
                                  private val rm: ResourceManager,
                                  private val merchantHolder: MerchantHolder) : BaseViewModel(), (Throwable, Int?) -> Unit {
    val errorLiveData = MutableLiveData<Event<String>>()

    private var name: String = ""

    private var amount: String = ""

    fun onBackPressed() {
        router.exit()
    }

    fun nameChanged(name: String) {
        this.name = name
    }

    fun amountChanged(amount: String) {
        this.amount = amount
    }

    fun onGenerateQrClicked() {
        validateString(name) {
            validateString(amount) {
                getQrRequisite { requisite ->
                    val qrItem = QrItem(
                            merchantHolder.apiKey,
                            requisite,
                            name,
                            amount,
                            Uri.encode(merchantHolder.title, "UTF-8"))
                    // Navigation waits until the item has been saved, and the screen receives the
                    // same QrItem that was stored.
                    saveQrItem(qrItem) {
                        router.replaceScreen(Screens.QrDetailsScreen(qrItem), true)
                    }
                }
            }
        }
    }

    private fun getQrRequisite(success: (String) -> Unit) {
        execute(qrUseCase.getQrId(), this, GENERATE_QR_CODE, success)
    }

    private fun saveQrItem(qrItem: QrItem, success: () -> Unit) {
        execute(qrUseCase.putQrItem(qrItem), this, GENERATE_QR_CODE, success)
    }

    private fun validateString(string: String, count: Int = 1, success: () -> Unit) {
        execute(validationUseCase.validateString(string, count), this, VALIDATION_CODE, success)
    }

    /**
     * Any other request code, including null, matches no branch, so no error message is posted.
     */
    override fun invoke(t: Throwable, requestCode: Int?) {
        when (requestCode) {
            VALIDATION_CODE -> errorLiveData.value = Event(rm.getString(R.string.text_error_empty_field))
            GENERATE_QR_CODE -> errorLiveData.value = Event(rm.getString(R.string.text_error_unknown))
        }

    }
}
