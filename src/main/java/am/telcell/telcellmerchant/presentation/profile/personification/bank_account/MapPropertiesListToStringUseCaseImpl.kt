/*
 * Joins each title and value on separate lines with a blank line after every pair, so [(A, 1), (B,
 * 2)] becomes "A\n1\n\nB\n2\n\n", trailing blank line included. A null or empty list yields an
 * empty string.
 */
package am.telcell.telcellmerchant.presentation.profile.personification.bank_account

import am.telcell.telcellmerchant.presentation.adapter.BankAttachmentInvoiceKeyValue

import io.reactivex.Single

class MapPropertiesListToStringUseCaseImpl : MapPropertiesListToStringUseCase {

    override fun invoke(list: List<BankAttachmentInvoiceKeyValue>?): Single<String> {
        val sb = StringBuilder()
        return if (list != null) {
            list.forEach {
                sb.append(it.title)
                    .append("\n")
                    .append(it.value)
                    .append("\n")
                    .append("\n")
            }
            Single.just(sb.toString())
        } else {
            Single.just("")
        }
    }
}
