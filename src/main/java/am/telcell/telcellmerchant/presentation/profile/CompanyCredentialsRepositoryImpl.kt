/*
 * Each getter reads the company credentials record from the database when subscribed and takes one
 * field from it. Any error becomes an empty string, so subscribers get a value instead of a
 * failure.
 */
package am.telcell.telcellmerchant.presentation.profile

import am.telcell.telcellmerchant.services.db.BaseDbService
import io.reactivex.Single

class CompanyCredentialsRepositoryImpl(private val dbService: BaseDbService) : CompanyCredentialsRepository {
    override fun getCompanyPhoneNumber(): Single<String> {
        return Single.fromCallable {
            dbService.companyCredentialsDao().get()
        }
            .map {
                it.phone
            }
            .map {
                // Only the phone turns the literal text "null" into an empty string; other text
                // passes through unchanged.
                if (it == "null") "" else it

            }
            .onErrorReturn { "" }
    }

    override fun getCompanyBankAccount(): Single<String> {
        return Single.fromCallable {
            dbService.companyCredentialsDao().get()
        }
            .map {
                // Unlike the phone, there is no check for the "null" text here.
                it.bankAccount
            }
            .onErrorReturn { "" }
    }

    override fun getInn(): Single<String> {
        return Single.fromCallable {
            dbService.companyCredentialsDao().get()
        }
            .map {it.inn}
            .onErrorReturn {""}
    }

    override fun getCompanyName(): Single<String> {
        return Single.fromCallable {
            dbService.companyCredentialsDao().get()
        }
            .map {
                it.title
            }
            .onErrorReturn { "" }
    }
}
