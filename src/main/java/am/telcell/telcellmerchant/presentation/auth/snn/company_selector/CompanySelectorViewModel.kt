/*
 * Holds the selection state of the company picker and runs the confirm flow. init builds the list
 * from companyList plus a trailing EMPTY_COMPANY_TYPE entry that stands for a company not in the
 * list, and selects the first entry. On confirm, a brand name of at least 3 characters is saved
 * first; only after that succeeds does the chosen entry decide between the contact-us error screen
 * and fetching a passport prefix for the requisite screen. The view model passes itself as the
 * failure callback of both requests, so failures arrive in invoke.
 */
package am.telcell.telcellmerchant.presentation.auth.snn.company_selector

import am.telcell.telcellmerchant.BaseViewModel
import am.telcell.telcellmerchant.Event
import am.telcell.telcellmerchant.R
import am.telcell.telcellmerchant.domain.auth.companycredentials.SavePartnerCredentialsUseCase
import am.telcell.telcellmerchant.navigation.Screens
import am.telcell.telcellmerchant.presentation.auth.snn.input_snn.Company
import am.telcell.telcellmerchant.presentation.auth.snn.input_snn.SsnRepository
import am.telcell.telcellmerchant.services.ResourceManager
import am.telcell.telcellmerchant.utils.AnimatedRouter

import androidx.lifecycle.MutableLiveData

private const val SAVE_COMPANY_CODE = 2
private const val ACCEPT_COMPANY_CODE = 1
/**
 * Request codes passed to execute alongside this view model, so invoke can tell which request
 * failed.
 */
private const val UPDATE_MERCHANT_NAME = 3
private const val GET_PASSPORT_PREFIX = 4

class CompanySelectorViewModel(
    private val ssn: String,
    private val companyList: List<Company>,
    private val router: AnimatedRouter,
    private val rm: ResourceManager,
    private val svePartnerCredentialsUseCase: SavePartnerCredentialsUseCase,
    private val ssnRepository: SsnRepository
) : BaseViewModel(), (Throwable, Int?) -> Unit {

    val selectorLiveData = MutableLiveData<CompanySelectorAdapterItem>()
    val selectorListLiveData = MutableLiveData<List<CompanySelectorAdapterItem>>()
    val errorLiveData = MutableLiveData<Event<String>>()
    val progressLiveData = MutableLiveData<Boolean>()
    /**
     * Set in init before any read; with an empty companyList the first entry, and so the initial
     * selection, is the trailing entry.
     */
    private var selectedItem: CompanySelectorAdapterItem

    init {
        // Example: two companies give a three-entry list, with the first company selected and the
        // last entry being the not-in-list option.
        mutableListOf<CompanySelectorAdapterItem>().also { selectorList ->
            selectorList.addAll(companyList)
            // Trailing "not found in list" entry
            selectorList.add(object : CompanySelectorAdapterItem {
                override val viewType: Int = EMPTY_COMPANY_TYPE
            })
            selectedItem = selectorList.first()
            selectorListLiveData.value = selectorList
        }.run {
            selectorLiveData.value = selectedItem
        }
    }

    fun onItemSelected(item: CompanySelectorAdapterItem) {
        selectedItem = item
        selectorLiveData.value = item
    }

    fun onConfirmBtnClicked(brandName: String) {
        // A name like "ab" is rejected with the fill_all_fields message and no request is sent.
        if (brandName.length < 3) {
            errorLiveData.value = Event(rm.getString(R.string.fill_all_fields))
        } else {
            progressLiveData.value = true
            setBrandName(brandName) {
                // The trailing entry means the user's company was not listed, so no prefix is
                // fetched.
                if (selectedItem.viewType == EMPTY_COMPANY_TYPE) {
                    progressLiveData.value = false
                    router.navigateTo(Screens.ErrorContactUsScreen(rm.getString(R.string.ssn_not_found)))
                } else {
                    // Every other entry comes from companyList, which holds Company objects.
                    getPassportPrefix(ssn, selectedItem as Company) { passportPrefix ->
                        progressLiveData.value = false
                        router.navigateTo(
                            Screens.InputSsnCheckupRequisiteScreen(
                                ssn,
                                passportPrefix,
                                selectedItem as Company
                            )
                        )
                    }
                }

            }

        }
    }

    private fun setBrandName(brandName: String, success: () -> Unit) {
        svePartnerCredentialsUseCase.saveCompanyNameUseCase(brandName)
            .execute(this, UPDATE_MERCHANT_NAME, success)
    }

    private fun getPassportPrefix(
        ssn: String,
        company: Company,
        success: (String) -> Unit
    ) {
        ssnRepository.getPassportPrefix(
            ssn = ssn,
            company = company
        ).execute(
            this,
            GET_PASSPORT_PREFIX,
            success
        )
    }

    /**
     * Every failure hides progress; the requests with codes listed here also post a message.
     */
    override fun invoke(t: Throwable, requestCode: Int?) {
        progressLiveData.value = false
        when (requestCode) {
            ACCEPT_COMPANY_CODE, UPDATE_MERCHANT_NAME, GET_PASSPORT_PREFIX -> {
                errorLiveData.value = Event(rm.getString(R.string.text_error_unknown))
            }
            SAVE_COMPANY_CODE -> {
                errorLiveData.value = Event(rm.getString(R.string.text_error_unknown))
            }
        }
    }

    fun onBackPressed() {
        router.exit()
    }
}
