/*
 * Calls the contact-phone service and keeps the locally stored company credentials in step with
 * it. The precheck turns a successful response into its transaction code. The confirmation, once
 * the server accepts it, rewrites the stored credentials with the new phone number. Each failed
 * check throws a RuntimeException inside the Rx chain, so subscribers get it as an error signal
 * rather than a value.
 */
package am.telcell.telcellmerchant.presentation.phone

import am.telcell.telcellmerchant.presentation.phone.confirm.ConfirmSetPhoneNumberRequest
import am.telcell.telcellmerchant.presentation.phone.confirm.ConfirmSetPhoneResponse
import am.telcell.telcellmerchant.presentation.phone.precheck.PrecheckSetContactPhoneRequest
import am.telcell.telcellmerchant.presentation.phone.precheck.PrecheckSetContactPhoneResponse
import am.telcell.telcellmerchant.services.db.BaseDbService
import am.telcell.telcellmerchant.services.db.room.company.CompanyCredentials
import io.reactivex.Completable
import io.reactivex.Single

class SetPhoneNumberRepository(
        private val setPhoneNumberService: SetPhoneNumberService,
        private val dbService: BaseDbService
) : ISetPhoneNumberRepository {
    override fun precheckSetPhoneNumber(
            phoneNumber: String
    ): Single<String> {
        val setPhoneRequest = PrecheckSetContactPhoneRequest(phoneNumber)
        return setPhoneNumberService.precheckSetContactPhone(setPhoneRequest)
                .flatMap { response ->
                    val responseBody = response.data ?: throw RuntimeException()
                    val transCode = responseBody.transCode ?: throw RuntimeException()
                    // Success needs result exactly "0" and a non-blank code; result "0" with a
                    // code of spaces still fails.
                    if (responseBody.result != "0" || transCode.isBlank())
                        throw RuntimeException()
                    return@flatMap Single.just(transCode)
                }
    }

    override fun confirmSetPhoneNumber(
            phoneNumber: String,
            request: ConfirmSetPhoneNumberRequest
    ): Completable {
        return setPhoneNumberService.confirmSetContactPhone(request)
                .map { response ->
                    val responseBody = response.data ?: throw RuntimeException()
                    // Any result other than "0" stops the chain here, before the database is read
                    // or written.
                    if (responseBody.result != "0")
                        throw RuntimeException()
                }
                .map {
                    val credentials = dbService.companyCredentialsDao().get()
                    // Each field is copied from the stored row, or defaulted when the DAO returns
                    // null, so a record holding the new phone number is saved either way; the
                    // phone field is always replaced.
                    CompanyCredentials(
                            credentials?.title ?: "",
                            credentials?.addr ?: "",
                            credentials?.inn ?: "",
                            credentials?.type ?: 0,
                            credentials?.person ?: "",
                            credentials?.jurAddr ?: "",
                            phoneNumber,
                            credentials?.bankAccount ?: "",
                            credentials?.personIssueDate ?: "",
                            credentials?.personBirthDate ?: "",
                            credentials?.personPassport ?: "",
                            credentials?.brandName ?: "",
                            credentials?.providedDevice ?: false
                    )
                }
                .doOnSuccess { credentials ->
                    dbService.companyCredentialsDao().set(credentials)
                }
                .ignoreElement()
    }

}
