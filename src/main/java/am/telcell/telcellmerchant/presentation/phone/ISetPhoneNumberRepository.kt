/*
 * Declares the two-step contact phone change: a precheck that yields a transaction code as a
 * Single, then a confirmation that completes without a value.
 */
package am.telcell.telcellmerchant.presentation.phone

import am.telcell.telcellmerchant.presentation.phone.confirm.ConfirmSetPhoneNumberRequest
import io.reactivex.Completable
import io.reactivex.Single

interface ISetPhoneNumberRepository {
    fun precheckSetPhoneNumber(
            phoneNumber: String
    ): Single<String>

    fun confirmSetPhoneNumber(
            phoneNumber: String,
            request: ConfirmSetPhoneNumberRequest
    ): Completable
}
