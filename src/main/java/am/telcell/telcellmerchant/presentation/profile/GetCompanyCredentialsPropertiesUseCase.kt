/*
 * Contract for reading the company's phone number as a Single.
 */
package am.telcell.telcellmerchant.presentation.profile

import io.reactivex.Single

interface GetCompanyCredentialsPropertiesUseCase {
    fun getPhone(): Single<String>
}
