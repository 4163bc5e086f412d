/*
 * Adapts SsnService calls to the SsnRepository interface. Each implemented method wraps its
 * arguments in a CheckSsnRequest, unwraps the response's data field, and maps the server's string
 * result code to a value or a typed exception. "0" means success, "1" gives InvalidSsn, "2"
 * InvalidRequisite and "3" InvalidRegNumber where a method checks for them, and any other code
 * becomes a MerchantException carrying that code. Failures reach the caller as the error signal of
 * the returned Single or Completable, not as a direct throw.
 */
package am.telcell.telcellmerchant.presentation.auth.snn.input_snn

import am.telcell.telcellmerchant.common.exception.InvalidRegNumber
import am.telcell.telcellmerchant.common.exception.InvalidRequisite
import am.telcell.telcellmerchant.common.exception.InvalidSsn
import am.telcell.telcellmerchant.common.exception.MerchantException

import io.reactivex.Completable
import io.reactivex.Single

class SsnRepositoryImpl(
    private val ssnService: SsnService
) : SsnRepository {

    /**
     * A null data field fails the Single with a plain RuntimeException before any result code is
     * read. On "0" the passport value is emitted, while for example a result of "7" fails with
     * MerchantException("Error code: 7").
     */
    override fun checkSsnNumber(ssn: String): Single<String?> =
        ssnService.checkSsn(CheckSsnRequest(ssn = ssn))
            .map { it.data ?: throw RuntimeException() }
            .map {
                when (it.result) {
                    "0" -> it.passport
                    "1" -> throw InvalidSsn()
                    else -> throw MerchantException("Error code: ${it.result}")
                }
            }

    /**
     * The requisite travels as the request's postfix. Unlike checkSsnNumber, code "2" is
     * recognised here and reported as InvalidRequisite.
     */
    override fun checkRequisite(requisite: String, ssn: String): Single<List<Company>> =
        ssnService.checkRequisite(CheckSsnRequest(ssn = ssn, postfix = requisite))
            .map { it.data ?: throw RuntimeException() }
            .map {
                when (it.result) {
                    "0" -> it.companyList
                    "1" -> throw InvalidSsn()
                    "2" -> throw InvalidRequisite()
                    else -> throw MerchantException("Error code: ${it.result}")
                }
            }

    /**
     * Uses the same result codes as checkRequisite, but the request carries only the SSN.
     */
    override fun getCompanyListBySsn(ssn: String): Single<List<Company>> =
        ssnService.getCompanyListBySsn(CheckSsnRequest(ssn = ssn))
            .map { it.data ?: throw RuntimeException() }
            .map {
                when (it.result) {
                    "0" -> it.companyList
                    "1" -> throw InvalidSsn()
                    "2" -> throw InvalidRequisite()
                    else -> throw MerchantException("Error code: ${it.result}")
                }
            }

    /**
     * A non-"0" code throws inside doOnSuccess, which turns the success into an error.
     * ignoreElement then drops the response, so only completion or that error remains. Code "3"
     * maps to InvalidRegNumber, which relates to the company's regNum sent in the request.
     */
    override fun acceptCompany(
        ssn: String,
        requisite: String,
        company: Company,
        isProvidedDevice: Boolean
    ): Completable =
        ssnService.acceptCompany(
            CheckSsnRequest(
                ssn = ssn,
                postfix = requisite,
                regNum = company.regNum,
                providedDevice = isProvidedDevice
            )
        )
            .map { it.data ?: throw RuntimeException() }
            .doOnSuccess {
                when (it.result) {
                    "0" -> {
                    }
                    "1" -> throw InvalidSsn()
                    "2" -> throw InvalidRequisite()
                    "3" -> throw InvalidRegNumber()
                    else -> throw MerchantException("Error code: ${it.result}")
                }
            }
            .ignoreElement()

    /**
     * Sends the SSN with the company's regNum and emits the passport value on "0". Only codes "0"
     * and "1" are told apart here, and every other code becomes MerchantException.
     */
    override fun getPassportPrefix(ssn: String, company: Company): Single<String> =
        ssnService.getPassportPrefix(
            CheckSsnRequest(
                ssn = ssn,
                regNum = company.regNum
            )
        )
            .map { it.data ?: throw RuntimeException() }
            .map {
                when (it.result) {
                    "0" -> it.passport
                    "1" -> throw InvalidSsn()
                    else -> throw MerchantException("Error code: ${it.result}")
                }
            }

    override fun saveCompany(company: Company): Completable {
        TODO("not implemented")
    }

    override fun getCompany(ssn: String, requisite: String, company: Company): Single<Company> {
        TODO("not implemented")
    }
}
