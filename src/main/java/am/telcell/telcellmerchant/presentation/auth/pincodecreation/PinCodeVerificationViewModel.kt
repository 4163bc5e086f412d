/*
 * Runs the PIN flow for the current LaunchState. On creation it loads that state and checks
 * whether fingerprint unlock is enabled and initialised; if so, it subscribes to fingerprint
 * events and feeds each success value into onPinReady as a PIN. onPinReady saves the PIN on
 * FirstLaunch. In the other three handled states it verifies the PIN, then updates the stored
 * status and reloads it, or moves to a new root screen. Each async step goes through
 * BaseViewModel.execute with a success callback. Calls that pass this as error handler report
 * failures to invoke with a request code. The fragment learns every outcome only through the
 * MutableLiveData fields.
 */
package am.telcell.telcellmerchant.presentation.auth.pincodecreation

import am.telcell.telcellmerchant.BaseViewModel
import am.telcell.telcellmerchant.Event
import am.telcell.telcellmerchant.domain.applaunch.CheckLaunchStatusUseCase
import am.telcell.telcellmerchant.domain.applaunch.UpgradeStatusAfterPinCreationUseCase
import am.telcell.telcellmerchant.domain.auth.pincodeverification.SavePinCodeUseCase
import am.telcell.telcellmerchant.domain.auth.pincodeverification.VerifyPinCodeUseCase
import am.telcell.telcellmerchant.entity.launch.AllCompanyDetailsArePresent
import am.telcell.telcellmerchant.entity.launch.CompanyCredentialsAreMissing
import am.telcell.telcellmerchant.entity.launch.FirstLaunch
import am.telcell.telcellmerchant.entity.launch.LaunchState
import am.telcell.telcellmerchant.entity.launch.RecreatePin
import am.telcell.telcellmerchant.navigation.Screens
import am.telcell.telcellmerchant.utils.AnimatedRouter

import androidx.lifecycle.MutableLiveData

import co.infinum.goldfinger.rx.GoldfingerEvent

/**
 * Request codes passed to execute so invoke can tell which operation failed.
 */
private const val SAVE_PIN_CODE = 1
private const val VERIFY_PIN_CODE = 2
private const val GET_LAUNCH_STATUS_CODE = 3
private const val FINGERPRINT_STATUS_CODE = 4
private const val OBSERVE_FINGERPRINT = 5
private const val ADD_FINGER_PRINT = 6

/**
 * Implementing (Throwable, Int?) -> Unit lets the view model pass itself to execute as the error
 * handler.
 */
class PinCodeVerificationViewModel(
    private val router: AnimatedRouter,
    private val savePinCodeUseCase: SavePinCodeUseCase,
    private val verifyPinCodeUseCase: VerifyPinCodeUseCase,
    private val checkLaunchStatusUseCase: CheckLaunchStatusUseCase,
    private val upgradeStatusAfterPinCreationUseCase: UpgradeStatusAfterPinCreationUseCase,
    private val fingerPrintPinInteractor: FingerPrintPinInteractor
) : BaseViewModel(), (Throwable, Int?) -> Unit {

    /**
     * Set only from checkLaunchState callbacks; onPinReady reads it, so it must be loaded before
     * the first PIN arrives.
     */
    private lateinit var launchState: LaunchState
    /**
     * Read only on FirstLaunch, to decide whether to suggest fingerprint after the PIN is saved.
     */
    var supportsFingerprint = false
    /**
     * Set when the user taps fingerprint while it is enabled but not yet initialised. The next
     * successful verification clears it and registers the fingerprint with that PIN.
     */
    private var initFingerprint = false
    var pinCreationLiveData: MutableLiveData<Boolean>
    val clearPinLiveData: MutableLiveData<Any>
    val hideFingerprintDialogLiveData: MutableLiveData<Any>
    val pinsMismatchLiveData: MutableLiveData<Any>
    val showFingerprintDialogLiveData: MutableLiveData<Event<String>>
    val showEnterPinDialog: MutableLiveData<Any>
    val progressLiveData: MutableLiveData<Boolean>
    val fingerPrintSuggestionLiveData: MutableLiveData<Any>

    init {
        checkLaunchState {
            this.launchState = it
            setCreationStatus()
        }
        initFingerprint()
        pinCreationLiveData = MutableLiveData()
        clearPinLiveData = MutableLiveData()
        hideFingerprintDialogLiveData = MutableLiveData()
        pinsMismatchLiveData = MutableLiveData()
        showFingerprintDialogLiveData = MutableLiveData()
        showEnterPinDialog = MutableLiveData()
        progressLiveData = MutableLiveData()
        fingerPrintSuggestionLiveData = MutableLiveData()
    }

    private fun setCreationStatus() {
        // Example: FirstLaunch gives true and the fragment shows the create-PIN prompt;
        // RecreatePin gives false and it shows the input prompt.
        pinCreationLiveData.value = launchState == FirstLaunch
    }

    fun onBackPressed() {
        router.exit()
    }

    /**
     * Launch states other than the four below are ignored, so the PIN is dropped without feedback.
     */
    fun onPinReady(code: String) {
        if (launchState == RecreatePin) {
            checkPinMatch(code) { result ->
                this.progressLiveData.value = false
                if (result) {
                    // After the stored status is updated, the state is read again, so the next
                    // onPinReady follows whatever checkStatus now returns. Circles are cleared and
                    // the prompt text is refreshed.
                    updateLaunchState(true) {
                        checkLaunchState {
                            this.clearPinLiveData.value = Object()
                            this.launchState = it
                            setCreationStatus()
                        }
                    }
                } else {
                    this.clearPinLiveData.value = Object()
                    this.pinsMismatchLiveData.value = Object()
                }
            }
        } else if (launchState == FirstLaunch) {
            // First launch does no verification: the PIN is saved, status is set with false, and
            // the reloaded state drives the next entry.
            savePin(code) {
                updateLaunchState(false) {
                    checkLaunchState {
                        this.launchState = it
                        this.progressLiveData.value = false
                        this.clearPinLiveData.value = Object()
                        setCreationStatus()
                        if (supportsFingerprint) {
                            this.fingerPrintSuggestionLiveData.value = Object()
                        }
                    }
                }
            }
        } else if (launchState == CompanyCredentialsAreMissing) {
            checkPinMatch(code) { result ->
                this.progressLiveData.value = false
                if (result) {
                    // The flag is cleared before registering, so a later verification does not
                    // register again. Navigation waits for addFingerprint to return a non-blank
                    // string; a blank result leaves the dialog open and stays here.
                    if (initFingerprint) {
                        initFingerprint = false;
                        showFingerPrintDialog(code)
                        addFingerprint(code) {
                            if (it.isNotBlank()) {
                                hideFingerprintDialogLiveData.value = Object()
                                router.newRootScreen(Screens.InputSsnScreen())
                            }
                        }
                    } else {
                        router.newRootScreen(Screens.InputSsnScreen())
                    }
                } else {
                    this.clearPinLiveData.value = Object()
                    this.pinsMismatchLiveData.value = Object()
                }
            }
        } else if (launchState == AllCompanyDetailsArePresent) {
            checkPinMatch(code) { result ->
                this.progressLiveData.value = false
                if (result) {
                    // Same fingerprint handling as the branch above, but the destination is
                    // UpdateUsePointsScreen.
                    if (initFingerprint) {
                        initFingerprint = false;
                        showFingerPrintDialog(code)
                        addFingerprint(code) {
                            if (it.isNotBlank()) {
                                hideFingerprintDialogLiveData.value = Object()
                                router.newRootScreen(Screens.UpdateUsePointsScreen())
                            }
                        }
                    } else {
                        router.newRootScreen(Screens.UpdateUsePointsScreen())
                    }
                } else {
                    this.clearPinLiveData.value = Object()
                    this.pinsMismatchLiveData.value = Object()
                }
            }
        }
    }

    private fun showFingerPrintDialog(pinCode: String) {
        // Wrapped in Event so the fragment reads the PIN through unreadedContent.
        showFingerprintDialogLiveData.value = Event(pinCode)
    }

    fun onFingerPrintClicked() {
        // Only when fingerprint is enabled and not yet initialised does a tap arm initFingerprint
        // and ask for the PIN; otherwise nothing is emitted.
        isFingerprintEnabled {
            if (it) {
                isFingerPrintInit {
                    if (!it) {
                        initFingerprint = true;
                        showEnterPinDialog.value = Object()
                    }
                }
            }
        }
    }

    fun forgotPin() {
        this.progressLiveData.value = true
        // Status is set with true before the chain is replaced with IntroScreen.
        updateLaunchState(true, {
            router.newChain(Screens.IntroScreen())
        })
    }

    private fun initFingerprint() {
        // Runs the same enabled-then-initialised checks as onFingerPrintClicked. Only on both does
        // it observe fingerprint events, treating an OnSuccess value as a PIN on the same path as
        // typed input.
        isFingerprintEnabled {
            if (it) {
                isFingerPrintInit {
                    if (it) {
                        observeFingerprint {
                            if (it is GoldfingerEvent.OnSuccess) {
                                onPinReady(it.value())
                            }
                        }
                    }
                }
            }
        }
    }

    // Request codes: 1 save pin, 2 verify pin, 3 launch state, 5 observe fingerprint, 6 add fingerprint
    private fun observeFingerprint(success: ((GoldfingerEvent) -> Unit)?) {
        execute(fingerPrintPinInteractor.observeFingerprint(), this, OBSERVE_FINGERPRINT, success)
    }

    private fun addFingerprint(pin: String, success: ((String) -> Unit)?) {
        execute(fingerPrintPinInteractor.addFingerprint(pin), this, ADD_FINGER_PRINT, success)
    }

    private fun isFingerprintEnabled(success: ((Boolean) -> Unit)?) {
        // This call and isFingerPrintInit pass neither this nor a request code.
        execute(fingerPrintPinInteractor.getFingerPrintStatus(), success = success)
    }

    private fun isFingerPrintInit(success: ((Boolean) -> Unit)?) {
        execute(fingerPrintPinInteractor.isFingerrpintInit(), success = success)
    }

    private fun checkLaunchState(success: ((LaunchState) -> Unit)?) {
        execute(checkLaunchStatusUseCase.checkStatus(), this, GET_LAUNCH_STATUS_CODE, success)
    }

    private fun savePin(pinCode: String, success: (() -> Unit)?) {
        execute(savePinCodeUseCase.savePinCode(pinCode), this, SAVE_PIN_CODE, success)
    }

    private fun checkPinMatch(pinCode: String, success: ((Boolean) -> Unit)?) {
        execute(verifyPinCodeUseCase.verifyPin(pinCode), this, VERIFY_PIN_CODE, success)
    }

    private fun updateLaunchState(isFirstLaunch: Boolean, success: (() -> Unit)? = null) {
        // true is passed from RecreatePin and forgotPin, false after the first PIN is saved; no
        // request code is given here.
        execute(upgradeStatusAfterPinCreationUseCase.setStatus(isFirstLaunch), this, success = success)
    }

    override fun invoke(t: Throwable, requestCode: Int?) {
        // Every reported error hides progress first. Save and add-fingerprint errors also raise
        // the mismatch toast. Verify and launch-state errors, and any other code, only hide
        // progress.
        this.progressLiveData.value = false
        when (requestCode) {
            SAVE_PIN_CODE -> {
                pinsMismatchLiveData.value = ""
            }

            VERIFY_PIN_CODE, GET_LAUNCH_STATUS_CODE -> {
            }
            ADD_FINGER_PRINT -> {
                pinsMismatchLiveData.value = ""
            }
        }
    }

}
