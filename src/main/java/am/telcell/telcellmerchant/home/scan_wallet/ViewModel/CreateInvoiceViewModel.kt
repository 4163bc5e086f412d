/*
 * Validates a wallet identifier and an amount, then creates an invoice and opens its status-check
 * screen. Input failures, and request failures tagged CREATE_BILL, are reported through
 * errorMessageLiveData. progressLiveData is true from the moment the request starts until it
 * succeeds or fails. Identifiers containing "tc" follow a length rule instead of the phone rule.
 */
package am.telcell.telcellmerchant.home.scan_wallet.ViewModel

import am.telcell.telcellmerchant.BaseViewModel
import am.telcell.telcellmerchant.PHONE_WITH_PREFIX_LENGTH
import am.telcell.telcellmerchant.R
import am.telcell.telcellmerchant.home.scan_wallet.Repository.InvoiceShopRepository
import am.telcell.telcellmerchant.navigation.Screens
import am.telcell.telcellmerchant.services.ResourceManager
import am.telcell.telcellmerchant.utils.AnimatedRouter
import am.telcell.telcellmerchant.utils.isValid
import am.telcell.telcellmerchant.validator.Errors
import am.telcell.telcellmerchant.validator.SizeValidator
import androidx.lifecycle.MutableLiveData
import java.util.regex.Pattern

const val CREATE_BILL: Int = 1

class CreateInvoiceViewModel(
        private val shopRepository: InvoiceShopRepository
        , private val resourceManager: ResourceManager
        , private val router: AnimatedRouter
) : BaseViewModel(), (Throwable, Int?) -> Unit {
    val errorMessageLiveData: MutableLiveData<String> = MutableLiveData()
    val progressLiveData: MutableLiveData<Boolean> = MutableLiveData()

    // Validates an Armenian phone number (optional +374 prefix)
    private val hyPhone = object : SizeValidator(PHONE_WITH_PREFIX_LENGTH, 2131296705) {
        override fun supports(clazz: Class<*>): Boolean {
            return String::class.java.isAssignableFrom(clazz)
        }

        override fun matchTarget(target: Any, errors: Errors) {
            if (!phonePattern().matcher(target as String).matches()) {
                errors.addError(R.string.text_phone_invalid, tag)
            }
        }

        // Accepts an optional +374 group, an optional bracketed area code and a digit run that may
        // hold dashes, spaces or dots. For example "+374 (10) 123-456" matches as "+374 ", "(10) "
        // and "123-456".
        private fun phonePattern(): Pattern {
            return Pattern.compile(
                "(\\+374+[\\- \\.]*)?"
                        + "(\\([0-9]+\\)[\\- \\.]*)?"
                        + "([0-9][0-9\\- \\.]+[0-9])"
            )
        }

        override fun emptyMessage(): Int {
            return R.string.text_phone_invalid
        }

        override fun message(): Int {
            return R.string.text_phone_invalid
        }
    }

    fun createInvoice(walletPhone: String, paymentAmount: String, description : String) {
        // Only identifiers without "tc" are checked against the phone validator and for a blank
        // amount. Either failure shows the fill-all-fields message and stops before any request.
        if (walletPhone.contains("tc").not()){
            if (hyPhone.isValid(walletPhone).hasError() || paymentAmount.isBlank()) {
                errorMessageLiveData.value =
                    resourceManager.getString(R.string.fill_all_fields)
                return
            }
        }
        // Identifiers with "tc" skip the phone and amount checks and must be exactly 15 characters
        // long. A 14-character value is rejected with the same message.
        if (walletPhone.contains("tc") && walletPhone.length != 15){
            errorMessageLiveData.value =
                resourceManager.getString(R.string.fill_all_fields)
            return
        }
        // Progress is turned on before the request. It is turned off by the success lambda below
        // or by invoke for CREATE_BILL.
        progressLiveData.value = true
        execute(shopRepository.createInvoice(walletPhone, paymentAmount, description), this
                , CREATE_BILL
        ){
            progressLiveData.value = false
            // it is the value the createInvoice request succeeded with, passed to the status-check
            // screen.
            router.navigateTo(Screens.CheckInvoiceStatusScreen(it))
        }
    }

    fun onBackPressed() {
        router.exit()
    }

    override fun invoke(t: Throwable, requestCode: Int?) {
        // Failures with any other request code leave the progress indicator and the error message
        // unchanged.
        if (requestCode == CREATE_BILL) {
            progressLiveData.value = false
            errorMessageLiveData.value = resourceManager.getString(R.string.error)
        }
    }


}
