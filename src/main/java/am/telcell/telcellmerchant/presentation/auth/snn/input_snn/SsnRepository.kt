/*
 * Contract for SSN-based company lookups and registration steps, each returning an RxJava Single
 * or Completable that does nothing until the caller subscribes.
 */
package am.telcell.telcellmerchant.presentation.auth.snn.input_snn

import io.reactivex.Completable
import io.reactivex.Single

interface SsnRepository {
    fun getCompanyListBySsn(ssn: String): Single<List<Company>>
    fun saveCompany(company: Company): Completable
    fun checkSsnNumber(ssn: String): Single<String?>
    fun checkRequisite(requisite: String, ssn: String): Single<List<Company>>
    fun getCompany(ssn: String, requisite: String, company: Company): Single<Company>
    fun getPassportPrefix(ssn: String, company: Company): Single<String>
    fun acceptCompany(
        ssn: String,
        requisite: String,
        company: Company,
        isProvidedDevice: Boolean
    ): Completable
}
