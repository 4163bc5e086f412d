/*
 * Contract for loading the user's email as a single value.
 */
package am.telcell.telcellmerchant.presentation.profile

import io.reactivex.Single

interface GetEmailUseCase {
    fun getEmail(): Single<String>
}
