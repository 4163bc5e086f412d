/*
 * Declares a contract for fetching company credentials that reports only completion or failure.
 */
package am.telcell.telcellmerchant.domain.auth.companycredentials

import io.reactivex.Completable

interface GetCompanyCredentialsUseCase {
    fun getCompanyCredentials(): Completable
}
