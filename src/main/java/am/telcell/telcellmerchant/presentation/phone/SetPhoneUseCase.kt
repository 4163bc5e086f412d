/*
 * Defines the two-step phone change: a precheck that emits a String, then a confirmation that
 * completes with no value.
 */
package am.telcell.telcellmerchant.presentation.phone

import am.telcell.telcellmerchant.presentation.phone.confirm.ConfirmSetPhoneNumberRequest
import io.reactivex.Completable
import io.reactivex.Single

interface SetPhoneUseCase {

    fun precheckSetPhoneNumber(newPhoneNumber: String): Single<String>

    fun confirmSetPhoneNumber(phoneNumber: String, request: ConfirmSetPhoneNumberRequest): Completable
}
