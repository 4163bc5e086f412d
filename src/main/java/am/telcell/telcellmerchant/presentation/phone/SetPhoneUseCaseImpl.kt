/*
 * Passes both phone change steps straight to the injected ISetPhoneNumberRepository with the same
 * arguments and adds no logic. Any mapping of replies or errors to the returned Single and
 * Completable happens in the repository.
 */
package am.telcell.telcellmerchant.presentation.phone

import am.telcell.telcellmerchant.presentation.phone.confirm.ConfirmSetPhoneNumberRequest
import io.reactivex.Completable
import io.reactivex.Single

class SetPhoneUseCaseImpl(private val setPhoneNumberRepository: ISetPhoneNumberRepository) :
    SetPhoneUseCase {

    override fun precheckSetPhoneNumber(newPhoneNumber: String): Single<String> {

        return setPhoneNumberRepository.precheckSetPhoneNumber(newPhoneNumber)
    }

    override fun confirmSetPhoneNumber(
        phoneNumber: String,
        request: ConfirmSetPhoneNumberRequest
    ): Completable {
        return setPhoneNumberRepository.confirmSetPhoneNumber(phoneNumber, request)
    }
}
