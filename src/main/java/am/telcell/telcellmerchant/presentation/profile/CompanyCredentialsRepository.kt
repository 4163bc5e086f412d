/*
 * Contract giving the company's phone, bank account, inn and name, each as a one-value Single.
 */
package am.telcell.telcellmerchant.presentation.profile

import io.reactivex.Single

interface CompanyCredentialsRepository {
    fun getCompanyPhoneNumber(): Single<String>
    fun getCompanyBankAccount(): Single<String>
    fun getInn(): Single<String>
    fun getCompanyName(): Single<String>
}
