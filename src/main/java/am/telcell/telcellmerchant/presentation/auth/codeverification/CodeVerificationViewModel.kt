/*
 * Runs a code-verification screen. A 60-second countdown starts as soon as the view model is built
 * and keeps resend disabled until it finishes. Resend requests go through the base execute helper
 * with this object as the error handler. Subclasses define how a collected code is checked and how
 * an SMS code is requested. The failure and progress LiveData are nullable and assigned by the
 * screen, so any write made before that is skipped.
 */
package am.telcell.telcellmerchant.presentation.auth.codeverification

import am.telcell.telcellmerchant.BaseViewModel
import am.telcell.telcellmerchant.R
import am.telcell.telcellmerchant.common.exception.AuthException
import am.telcell.telcellmerchant.presentation.entity.Message
import am.telcell.telcellmerchant.services.ResourceManager
import am.telcell.telcellmerchant.utils.AnimatedRouter

import android.os.CountDownTimer

import androidx.lifecycle.MutableLiveData

import io.reactivex.Completable

abstract class CodeVerificationViewModel constructor(
    private val router: AnimatedRouter,
    private val resourceManager: ResourceManager
) : BaseViewModel(), (Throwable, Int?) -> Unit {

    var codeIsInvalidLiveData: MutableLiveData<Message>? = null

    var progressLiveData: MutableLiveData<Boolean>? = null

    /**
     * Holds the seconds left as text, for example "59", updated on every tick.
     */
    var resendCodeTimerLiveData: MutableLiveData<String> = MutableLiveData()
    var resendCodeEnabled: MutableLiveData<Boolean> = MutableLiveData()

    // Declared before init, which starts it; cancelled when the view model is cleared.
    private var timer: CountDownTimer? = null

    companion object {
        const val CODE_VERIFICATION_REQUEST_CODE = 0
        const val AUTH_CREDENTIALS_SAVE_REQUEST_CODE = 1
        const val GET_CREDENTIALS_REQUEST_CODE = 2
        const val REQUEST_SMS_CODE = 3
    }

    /**
     * Runs during construction, so resendCodeEnabled is already false and ticks are posting before
     * any observer subscribes. LiveData hands the latest value to the screen when it observes.
     */
    init {
        startTimer()
    }

    abstract fun onSmsCodeCollected(username: String, code: String)

    abstract fun requestSMSCode(username: String): Completable

    fun resendCode(phoneNumber: String) {
        // Progress is cleared and the timer restarted only on success. On failure, invoke clears
        // progress instead.
        progressLiveData?.value = true
        resendCode(phoneNumber) {
            progressLiveData?.value = false
            startTimer()
        }
    }

    private fun resendCode(username: String, successCompletable: () -> Unit) {
        requestSMSCode(username).execute(
            requestCode = REQUEST_SMS_CODE,
            onRequestError = this,
            onSuccess = successCompletable
        )
    }

    private fun startTimer() {
        sendNewCodeEnabled(false)

        // Runs 60000 ms in total with 1000 ms ticks. A tick at 42500 ms remaining shows "42",
        // because integer division truncates.
        timer = object : CountDownTimer(60000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                val secondsLeft = millisUntilFinished / 1000
                resendCodeTimerLiveData.value = secondsLeft.toString()
            }

            override fun onFinish() {
                sendNewCodeEnabled(true)
            }
        }
        timer?.start()

    }

    override fun onCleared() {
        // Stops timer callbacks so they no longer write to LiveData after the screen's view model
        // is cleared.
        timer?.cancel()
        super.onCleared()
    }

    private fun sendNewCodeEnabled(isEnabled: Boolean) {
        resendCodeEnabled.value = isEnabled
    }


    fun onBackPressed() {
        router.exit()
    }

    // Request error handler, chosen by the request code of the failed call
    override fun invoke(error: Throwable, requestCode: Int?) {
        // Every branch hides progress. Only a failed credentials save caused by AuthException
        // reports a wrong code. A null or unmatched request code falls to the generic message.
        when (requestCode) {
            GET_CREDENTIALS_REQUEST_CODE -> {
                progressLiveData?.value = false
                codeIsInvalidLiveData?.value = Message("Something went wrong")
                print("no credentials data")
            }
            AUTH_CREDENTIALS_SAVE_REQUEST_CODE -> {
                progressLiveData?.value = false
                codeIsInvalidLiveData?.value =
                    if (error is AuthException)
                        Message(resourceManager.getString(R.string.wrong_code)) else
                        Message(resourceManager.getString(R.string.text_something_wrong))
            }
            else -> {
                progressLiveData?.value = false
                codeIsInvalidLiveData?.value =
                    Message(resourceManager.getString(R.string.text_something_wrong))
            }
        }
    }
}
