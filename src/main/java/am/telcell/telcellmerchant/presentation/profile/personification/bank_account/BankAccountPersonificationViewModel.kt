/*
 * Loads the bank-account properties as key-value pairs as soon as the view model is created,
 * exposes them with a progress flag, and lets the user copy one value or share the whole list as
 * text. Each action wraps an Rx source from the repository or a use case and passes it to the
 * inherited execute with a success callback. The loaded list is also kept privately so sharing can
 * reuse it. A failed load comes back through invoke with its request code and closes the screen.
 */
package am.telcell.telcellmerchant.presentation.profile.personification.bank_account

import am.telcell.telcellmerchant.BaseViewModel
import am.telcell.telcellmerchant.Event
import am.telcell.telcellmerchant.R
import am.telcell.telcellmerchant.navigation.Screens
import am.telcell.telcellmerchant.presentation.adapter.BankAttachmentInvoiceKeyValue
import am.telcell.telcellmerchant.services.ResourceManager
import am.telcell.telcellmerchant.utils.AnimatedRouter

import androidx.lifecycle.MutableLiveData

/**
 * Request code that tags the properties load, so invoke can tell that failure apart from others.
 */
private const val BANK_LIST_CODE = 1

class BankAccountPersonificationViewModel(
    private val router: AnimatedRouter,
    private val bankAccountAttachRepo: BankAccountAttachRepo,
    private val rm: ResourceManager,
    private val copyToClipboardUseCase: CopyToClipboardUseCase,
    private val mapPropertiesListToStringUseCase: MapPropertiesListToStringUseCase
) : BaseViewModel(), (Throwable, Int?) -> Unit {

    val progressLiveData = MutableLiveData<Boolean>()
    val propertiesListLiveData = MutableLiveData<List<BankAttachmentInvoiceKeyValue>>()
    val messageListLiveData = MutableLiveData<Event<String>>()
    /**
     * Stays null until the load succeeds, so a share before then passes null to the mapper.
     */
    private var propertiesList: List<BankAttachmentInvoiceKeyValue>? = null

    init {
        // Progress is raised before the request and lowered only in the success callback, so on a
        // failed load it stays true while the screen exits.
        progressLiveData.value = true
        getProperties {
            propertiesList = it
            progressLiveData.value = false
            propertiesListLiveData.value = it
        }
    }

    fun onBackPressed() {
        router.exit()
    }

    fun copyValueClicked(item: BankAttachmentInvoiceKeyValue) {
        copyToClipboard(item.value) {
            messageListLiveData.value = Event(rm.getString(R.string.copied))
        }
    }

    fun onShareClicked() {
        getStringForShare(propertiesList) {
            router.navigateTo(Screens.ShareTextScreen(it))
        }
    }

    private fun getProperties(success: (List<BankAttachmentInvoiceKeyValue>) -> Unit) {
        execute(
            bankAccountAttachRepo.getInvoicePropertiesForAttach(),
            this,
            BANK_LIST_CODE,
            success
        )
    }

    private fun copyToClipboard(text: String, success: () -> Unit) {
        execute(
            copyToClipboardUseCase.invoke(text),
            success = success
        )
    }

    private fun getStringForShare(list: List<BankAttachmentInvoiceKeyValue>?, success: (String) -> Unit) {
        execute(
            mapPropertiesListToStringUseCase.invoke(list),
            success = success
        )
    }

    // Error handler for requests started with a request code
    override fun invoke(throwable: Throwable, requestCode: Int?) {
        when (requestCode) {
            BANK_LIST_CODE -> {
                messageListLiveData.value = Event(rm.getString(R.string.text_error_unknown))
                router.exit()
            }
        }
    }
}
