/*
 * Runs the authorization steps against Retrofit services and keeps the results in Room and shared
 * preferences. authByEmail stores the returned account. authByPhone saves a transaction code that
 * confirmPhone reads back later, so authByPhone must come first. In the same way, setEmail stores
 * a temporary account that confirmNewEmail reads, confirms with the server and then saves as the
 * regular user account. Service errors reach the subscriber as the Completable's error.
 */
package am.telcell.telcellmerchant.repo.auth.phoneverification

import am.telcell.telcellmerchant.connector.auth.ChangeEmailService
import am.telcell.telcellmerchant.connector.auth.ChangeEmailTempService
import am.telcell.telcellmerchant.repo.auth.codeverification.model.PhoneSmsCode
import am.telcell.telcellmerchant.repo.auth.phoneverification.model.DefaultResponseCode
import am.telcell.telcellmerchant.repo.auth.phoneverification.model.email.EmailAuthRequest
import am.telcell.telcellmerchant.repo.auth.phoneverification.model.phone.ConfirmPhoneCodeRequest
import am.telcell.telcellmerchant.repo.auth.phoneverification.model.phone.PhoneAuthRequest
import am.telcell.telcellmerchant.services.db.BaseDbService
import am.telcell.telcellmerchant.services.db.room.user.TempUserAccount
import am.telcell.telcellmerchant.services.db.room.user.UserAccount
import am.telcell.telcellmerchant.services.sharedpreferences.PreferencesService
import am.telcell.telcellmerchant.utils.CryptoKotlin
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

class AuthorizationRepoImpl(
    private val emailVerificationService: EmailVerificationService,
    private val phoneVerificationService: PhoneVerificationService,
    private val changeEmailService: ChangeEmailService,
    private val changeEmailTempService: ChangeEmailTempService,
    private val dbService: BaseDbService,
    private val preferencesService: PreferencesService,
    private val deviceId: String
) : AuthorizationRepo {

    /**
     * No scheduler is set here, so the database write runs on whichever thread delivers the
     * service response.
     */
    override fun authByEmail(email: String): Completable =
        emailVerificationService.authByEmail(EmailAuthRequest(email, deviceId = deviceId))
            .map { UserAccount(it) }
            .flatMapCompletable { userAccount ->
                Completable.fromAction {
                    dbService.userAccountDao().set(userAccount)
                }
            }

    /**
     * trans_code is saved under TRANS_CODE for confirmPhone. A NOT_FOUND result fails the
     * Completable and saves nothing.
     */
    override fun authByPhone(phoneNumber: String): Completable =
        phoneVerificationService.setPhone(PhoneAuthRequest(phone = phoneNumber))
            .map { it.data }
            .flatMapCompletable { res ->
                Completable.fromAction {
                    // An exception thrown inside fromAction reaches the subscriber as onError
                    // rather than crashing the caller.
                    if (res.result == DefaultResponseCode.NOT_FOUND)
                        throw RuntimeException()
                    preferencesService.putPreference(TRANS_CODE, res.trans_code)
                }
            }

    /**
     * The TRANS_CODE preference is read when this method is called, not when the Completable is
     * subscribed. If authByPhone has not stored a code yet, "" is sent.
     */
    override fun confirmPhone(code: String): Completable =
        phoneVerificationService.verifyPhoneCode(
            ConfirmPhoneCodeRequest(
                true,
                preferencesService.getPreference(TRANS_CODE, ""),
                code
            )
        )
            .map { it.data }
            .flatMapCompletable { res ->
                Completable.fromAction {
                    // NOT_FOUND is the only result treated as failure; every other result
                    // completes.
                    if (res.result == DefaultResponseCode.NOT_FOUND)
                        throw RuntimeException()
                }
            }

    /**
     * The response is kept as a TempUserAccount, not a UserAccount, so it only becomes the active
     * account once confirmNewEmail succeeds.
     */
    override fun setEmail(email: String): Completable =
        changeEmailService.setEmail(
            EmailAuthRequest(
                email,
                null,
                deviceId,
                precheck = true
            )
        )
            .map { TempUserAccount(it) }
            .flatMapCompletable { userAccount ->
                Completable.fromAction {
                    dbService.tempUserAccountDao().set(userAccount)
                }
            }

    /**
     * The stored temporary account is read on the io scheduler. Its accessSecret and the entered
     * code produce ENCRYPTED_TEMP_CODE before the request, and ENCRYPTED_CODE only after the
     * request succeeds. The same record is then saved as a UserAccount. If the request fails, only
     * the temporary key stays stored.
     */
    override fun confirmNewEmail(code: String): Completable =
        Single.fromCallable { dbService.tempUserAccountDao().get() }
            .subscribeOn(Schedulers.io())
            .flatMap { redData ->
                setCryptoTempCode(code, redData.accessSecret)

                // The record's accessKeyId and email are sent with confirm = true. The response is
                // dropped by map, so the temporary record itself continues downstream.
                changeEmailTempService.confirmNewEmail(
                    PhoneSmsCode(
                        redData.accessKeyId,
                        deviceId,
                        redData.email,
                        "",
                        null,
                        confirm = true
                    )
                ).map { redData }
                    .doOnSuccess { setCryptoCode(code, redData.accessSecret) }
            }
            .doOnSuccess { dbService.userAccountDao().set(UserAccount(it)) }
            .ignoreElement()

    /**
     * Stores a key derived from the code and accessSecret by CryptoKotlin.generateKey, not the
     * code itself.
     */
    private fun setCryptoTempCode(code: String, accessSecret: String) {
        preferencesService.putPreference(
            ENCRYPTED_TEMP_CODE,
            CryptoKotlin.generateKey(code, accessSecret)
        )
    }

    /**
     * Same derivation as setCryptoTempCode, but under ENCRYPTED_CODE, and it is written only after
     * confirmation succeeds.
     */
    private fun setCryptoCode(code: String, accessSecret: String) {
        preferencesService.putPreference(
            ENCRYPTED_CODE,
            CryptoKotlin.generateKey(code, accessSecret)
        )
    }

    // Preference keys
    private companion object {
        /**
         * Connects authByPhone, which writes this key, to confirmPhone, which reads it.
         */
        const val TRANS_CODE = "TRANS_CODE"
        const val ENCRYPTED_TEMP_CODE = "ENCRYPTED_TEMP_CODE"
        const val ENCRYPTED_CODE = "ENCRYPTED_CODE"
    }
}
