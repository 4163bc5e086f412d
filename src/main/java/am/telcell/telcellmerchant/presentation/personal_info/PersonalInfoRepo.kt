/*
 * Supplies the personal detail rows as one RxJava Single result.
 */
package am.telcell.telcellmerchant.presentation.personal_info

import am.telcell.telcellmerchant.home.scan_wallet.ResultItem
import io.reactivex.Single

interface PersonalInfoRepo {
    fun getPersonalInfo(): Single<List<ResultItem>>
}
