/*
 * Builds personal detail rows from the company credentials record in the local database. The DAO
 * read is wrapped in Single.fromCallable, so it runs only on subscription. The record is then
 * mapped into ResultItems that pair localized titles with values, and empty fields are dropped.
 */
package am.telcell.telcellmerchant.presentation.personal_info

import am.telcell.telcellmerchant.R
import am.telcell.telcellmerchant.home.scan_wallet.ResultItem
import am.telcell.telcellmerchant.services.ResourceManager
import am.telcell.telcellmerchant.services.db.BaseDbService
import am.telcell.telcellmerchant.utils.DateUtils
import am.telcell.telcellmerchant.utils.GENERAL_DAY_DATE
import io.reactivex.Single

class PersonalInfoRepoImpl(
    private val dbService: BaseDbService,
    private val rm: ResourceManager
) : PersonalInfoRepo {
    override fun getPersonalInfo(): Single<List<ResultItem>> =
        Single
            .fromCallable { dbService.companyCredentialsDao().get() }
            .map { credentials ->
                mutableListOf<ResultItem>().apply {
                    // Row order is fixed: passport number, issue date, the R.string.fio row, then
                    // birthday, each kept only when its value is present.
                    with(credentials) {
                        addResultItem(
                            this@apply,
                            rm.getString(R.string.passport_number),
                            personPassport
                        )
                        addResultItem(
                            this@apply,
                            rm.getString(R.string.issue_date),
                            DateUtils.formantMainDateShort(personIssueDate, GENERAL_DAY_DATE)
                        )
                        addResultItem(this@apply, rm.getString(R.string.fio), person)
                        addResultItem(
                            this@apply,
                            rm.getString(R.string.bday),
                            DateUtils.formantMainDateShort(personBirthDate, GENERAL_DAY_DATE)
                        )
                    }
                }
            }

    private fun addResultItem(list: MutableList<ResultItem>, title: String, value: String?) {
        // Null, empty and whitespace-only values are skipped, so a record with no usable fields
        // yields an empty list.
        if (!value.isNullOrBlank()) {
            list.add(ResultItem(title, value))
        }
    }
}
