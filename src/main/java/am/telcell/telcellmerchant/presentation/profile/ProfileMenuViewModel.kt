/*
 * Drives the profile menu screen. It builds the menu entries from the company phone and email, and
 * maps a tapped entry's id to a navigation or logout action. It also publishes the bank-account
 * check as a flag. Every request goes through BaseViewModel.execute with a lambda passed as
 * success, and nested lambdas chain requests so each step starts from the previous result. The
 * bank-account request names this view model as its error handler and is tagged with
 * CHECK_USER_STATUS so invoke can tell it apart.
 */
package am.telcell.telcellmerchant.presentation.profile

import am.telcell.telcellmerchant.BaseViewModel
import am.telcell.telcellmerchant.Event
import am.telcell.telcellmerchant.R
import am.telcell.telcellmerchant.navigation.Screens.AuthScreen
import am.telcell.telcellmerchant.navigation.Screens.BankTransferPrecheckScreen
import am.telcell.telcellmerchant.navigation.Screens.ChangeEmailPrecheckScreen
import am.telcell.telcellmerchant.navigation.Screens.PersonalInfoScreen
import am.telcell.telcellmerchant.navigation.Screens.PersonificationStatusListScreen
import am.telcell.telcellmerchant.navigation.Screens.PrecheckSetPhoneNumberScreen
import am.telcell.telcellmerchant.navigation.Screens.SettingsScreen
import am.telcell.telcellmerchant.presentation.adapter.MenuItem
import am.telcell.telcellmerchant.presentation.adapter.RED
import am.telcell.telcellmerchant.repo.launch.state.LaunchStatusUpdateRepo
import am.telcell.telcellmerchant.services.ResourceManager
import am.telcell.telcellmerchant.utils.AnimatedRouter
import androidx.lifecycle.MutableLiveData

class ProfileMenuViewModel(
    private val resources: ResourceManager,
    private val router: AnimatedRouter,
    private val getCompanyCredentialsUseCase: GetCompanyCredentialsPropertiesUseCase,
    private val getEmailUseCase: GetEmailUseCase,
    private val launchStatusUpdate: LaunchStatusUpdateRepo,
    private val checkSetPhoneFlowUseCase: CheckSetPhoneFlowUseCase,
    private val companyCredentialsRepository: CompanyCredentialsRepository
) : BaseViewModel(), Function2<Throwable, Int?, Unit> {

    /**
     * Each emission wraps the whole menu in an Event. It is set only from inside the email
     * callback, which itself is started from the phone callback in initMenu.
     */
    val profileMenuLiveData: MutableLiveData<Event<List<MenuItem>>> = MutableLiveData()
    /**
     * True when the company bank account string is non-blank. False when it is blank or when the
     * bank-account request reaches invoke.
     */
    val bankAccountStatus: MutableLiveData<Boolean> = MutableLiveData()

    /**
     * Backing list that initMenu refills. This same instance is handed to the Event in
     * profileMenuLiveData.
     */
    private val profileMenuList: MutableList<MenuItem> = ArrayList()

    // Error callback for requests started with this view model as the error handler
    override fun invoke(t: Throwable, requestCode: Int?) {
        // Only checkBankAccount passes this view model with a request code, so other codes are
        // ignored here. A failed check is treated the same as having no bank account.
        if (requestCode != null) {
            if (requestCode == CHECK_USER_STATUS){
                  bankAccountStatus.value =false
            }
        }
    }

    /**
     * Runs the check once at construction, so bankAccountStatus gets a value before the user taps
     * anything.
     */
    init {
        checkBankAccount {
            bankAccountStatus.value = it.isNotBlank()
        }
    }

    fun onProfileItemClicked(menuItem: MenuItem) {
        // menuItem.id is matched against the string constants at the bottom of the file. An id
        // that matches none of them does nothing.
        when (menuItem.id) {
            SETTINGS_ITEM -> {
                router.navigateTo(SettingsScreen(), animation = true)
            }

            PERSONAL_INFO_ITEM -> {
                router.navigateTo(PersonalInfoScreen())
            }

            BANK_TRANSFER -> {
                onStatusHolderClicked()
            }

            LOGOUT_ITEM -> {
                // The new root screen is set only from the lambda passed as success to execute.
                logout {
                    router.newRootScreen(AuthScreen())
                }
            }

            CHANGE_EMAIL_ITEM -> {
                router.navigateTo(ChangeEmailPrecheckScreen(), animation = true)
            }

            CHANGE_PHONE_ITEM -> {
                // true marks the phone flow as started from this menu. onStatusHolderClicked
                // passes false when it sends the user there from the bank-transfer path.
                checkSetPhoneFlowUseCase.isStartPointPhoneSet(true)
                router.navigateTo(PrecheckSetPhoneNumberScreen(), animation = true)
            }
        }
    }

    fun initMenu() {
        // Cleared first so repeated calls start from an empty list. Items are added inside nested
        // callbacks, so their order is fixed: phone, email, bank transfer, personal info,
        // settings, logout.
        profileMenuList.clear()
        getCompanyPhone { phoneNumber ->
            profileMenuList.add(
                MenuItem(
                    id = CHANGE_PHONE_ITEM,
                    title = resources.getString(R.string.change_phone_number),
                    imageResource = R.drawable.ic_smartphone,
                    subTitle = phoneNumber
                )
            )
            // The email request is started from inside the phone callback, so the two requests run
            // one after the other. The email and the remaining items are added only after a phone
            // value has arrived.
            getEmail { email ->
                profileMenuList.addAll(
                    listOf(
                        MenuItem(
                            id = CHANGE_EMAIL_ITEM,
                            title = resources.getString(R.string.email),
                            imageResource = R.drawable.ic_mail,
                            subTitle = email
                        ),
                        MenuItem(
                            id = BANK_TRANSFER,
                            title = resources.getString(R.string.transfer),
                            imageResource = R.drawable.ic_bank
                        ),

                        MenuItem(
                            id = PERSONAL_INFO_ITEM,
                            title = resources.getString(R.string.personal_info),
                            imageResource = R.drawable.ic_account
                        ),
                        MenuItem(
                            id = SETTINGS_ITEM,
                            title = resources.getString(R.string.settings),
                            imageResource = R.drawable.ic_settings
                        ),
                        MenuItem(
                            id = LOGOUT_ITEM,
                            title = resources.getString(R.string.logout),
                            imageResource = R.drawable.ic_exit,
                            type = RED
                        )
                    )

                )
                profileMenuLiveData.value = Event(profileMenuList)
            }
        }
    }

    fun onStatusHolderClicked() {
        // Chooses among three destinations. A blank bank account opens the personification status
        // list. An account with a blank phone sends the user to set a phone first. When both are
        // present, the bank transfer precheck opens.
        checkBankAccount { bankAccount ->
            if (bankAccount.isBlank()) {
                router.navigateTo(PersonificationStatusListScreen())
            } else {
                getCompanyPhone { phoneNumber ->
                    if (phoneNumber.isBlank()) {
                        checkSetPhoneFlowUseCase.isStartPointPhoneSet(false)
                        router.navigateTo(PrecheckSetPhoneNumberScreen(), animation = true)
                    } else {
                        router.navigateTo(BankTransferPrecheckScreen(), animation = true)
                    }
                }
            }
        }
    }

    private fun checkBankAccount(success: (String) -> Unit) {
        // Passes this view model as the error handler with CHECK_USER_STATUS, so invoke can set
        // bankAccountStatus to false.
        execute(companyCredentialsRepository.getCompanyBankAccount(), this, CHECK_USER_STATUS, success)
    }

    private fun getCompanyPhone(success: (String) -> Unit) {
        execute(getCompanyCredentialsUseCase.getPhone(), success = success)
    }

    private fun getEmail(success: (String) -> Unit) {
        execute(getEmailUseCase.getEmail(), success = success)
    }

    private fun logout(success: () -> Unit) {
        execute(launchStatusUpdate.updateLaunchStatus(true), success = success)
    }
}

private const val SETTINGS_ITEM: String = "SETTINGS_ITEM"
private const val PERSONAL_INFO_ITEM: String = "PERSONAL_INFO_ITEM"
private const val CHANGE_EMAIL_ITEM: String = "CHANGE_EMAIL_ITEM"
private const val LOGOUT_ITEM: String = "LOGOUT_ITEM"
private const val BANK_TRANSFER: String = "BANK_TRANSFER"
private const val CHANGE_PHONE_ITEM: String = "CHANGE_PHONE_ITEM"

/**
 * Request code that invoke compares against to recognise the bank-account check.
 */
private const val CHECK_USER_STATUS: Int = 22
