/*
 * Hands email loading to UserAccountRepo without changing the stream.
 */
package am.telcell.telcellmerchant.presentation.profile

import io.reactivex.Single

class GetEmailUseCaseImpl(private val userAccountRepo: UserAccountRepo) : GetEmailUseCase {

    override fun getEmail(): Single<String> {
        return userAccountRepo.getEmail()
    }

}
