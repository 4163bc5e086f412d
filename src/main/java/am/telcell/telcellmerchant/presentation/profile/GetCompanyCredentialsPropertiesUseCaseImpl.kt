/*
 * Passes phone requests straight to the credentials repository, so a failure still arrives as an
 * empty string.
 */
package am.telcell.telcellmerchant.presentation.profile

import io.reactivex.Single

class GetCompanyCredentialsPropertiesUseCaseImpl(private val companyCredentialsRepository: CompanyCredentialsRepository) :
    GetCompanyCredentialsPropertiesUseCase {

    override fun getPhone(): Single<String> {
        return companyCredentialsRepository.getCompanyPhoneNumber()
    }
}
