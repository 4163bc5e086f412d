/*
 * Activates the account. It loads the stored user account from the database and saves a key
 * derived from the entered code and the account's access secret. It then posts the account
 * identifiers and the device id to the activate endpoint. A 200 response stores two onboarding
 * flags in preferences. A 401 becomes AuthException and any other status becomes RuntimeException,
 * and both reach the subscriber as the Completable's error.
 */
package am.telcell.telcellmerchant.repo.auth.codeverification

import am.telcell.telcellmerchant.common.exception.AuthException
import am.telcell.telcellmerchant.entity.auth.AuthCredentials
import am.telcell.telcellmerchant.repo.auth.codeverification.model.PhoneSmsCode
import am.telcell.telcellmerchant.services.db.BaseDbService
import am.telcell.telcellmerchant.services.sharedpreferences.ADDITIONAL_INFO_REQUIRED
import am.telcell.telcellmerchant.services.sharedpreferences.ENCRYPTED_CODE
import am.telcell.telcellmerchant.services.sharedpreferences.OFFER_CONFIRMED
import am.telcell.telcellmerchant.services.sharedpreferences.PreferencesService
import am.telcell.telcellmerchant.utils.CryptoKotlin

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

class SendCredentialsRepoImpl(

        private val sendCredentialsService: SendCredentialsService,
        private val dbService: BaseDbService,
        private val preferencesService: PreferencesService,
        private val deviceId: String

) : SendCredentialsRepo {

    override fun sendCredentials(authCredentials: AuthCredentials): Completable =
            Single.fromCallable {
                // The database read runs on the io scheduler because subscribeOn applies to this
                // callable.
                dbService.userAccountDao().get()
            }
                    .subscribeOn(Schedulers.io())
                    .map {
                        // This write happens before the request, so ENCRYPTED_CODE stays saved
                        // even when activation later fails.
                        setCryptoCode(authCredentials.code, it.accessSecret)
                        PhoneSmsCode(
                                it.accessKeyId,
                                deviceId,
                                it.email,
                                ""
                        )
                    }
                    .flatMap { phoneSmsCode ->
                        sendCredentialsService.sendCode(phoneSmsCode)
                                .doOnSuccess { response ->
                                    when (response.code()) {
                                        // A missing body sets both flags to false, because null ==
                                        // true evaluates to false.
                                        200 -> {
                                            preferencesService.putPreference(
                                                    ADDITIONAL_INFO_REQUIRED,
                                                    response.body()?.merchantDataRequired == true
                                            )
                                            preferencesService.putPreference(
                                                    OFFER_CONFIRMED,
                                                    response.body()?.offerAccepted == true
                                            )
                                        }
                                        // Throwing inside doOnSuccess turns the success into an
                                        // error, so a 401 leaves both flags untouched.
                                        401 -> throw AuthException()

                                        else -> throw RuntimeException()
                                    }
                                }

                    }
                    .ignoreElement()

    private fun setCryptoCode(code: String, accessSecret: String) {

        preferencesService.putPreference(ENCRYPTED_CODE, CryptoKotlin.generateKey(code, accessSecret))

    }

}
