/*
 * Fetches the bank account attach properties from the server and turns them into display rows. The
 * service reply is unwrapped to its data payload and then mapped into four label/value pairs. The
 * labels are localized strings taken from the ResourceManager.
 */
package am.telcell.telcellmerchant.presentation.profile.personification.bank_account

import am.telcell.telcellmerchant.R
import am.telcell.telcellmerchant.presentation.adapter.BankAttachmentInvoiceKeyValue
import am.telcell.telcellmerchant.services.ResourceManager

import io.reactivex.Single

class BankAccountAttachRepoImpl(private val service: BankAccountAttachService,
                                private val rm: ResourceManager
): BankAccountAttachRepo {


    /**
     * Any network or HTTP failure from the service passes through as the Single's error, and
     * neither map step runs.
     */
    override fun getInvoicePropertiesForAttach(): Single<List<BankAttachmentInvoiceKeyValue>> =
        service.getInvoiceProperties()
            .map { it.data }
            .map { mapResponseToList(it) }

    /**
     * Rows come out in a fixed order: recipient, account, amount, purpose, and the adapter shows
     * them in that order. A null field becomes an empty value. For example, a reply with sum null
     * still gives four rows, and the third row's value is "".
     */
    private fun mapResponseToList(response: BankAccountAttachPropertiesResponse): List<BankAttachmentInvoiceKeyValue> {
        val list = mutableListOf<BankAttachmentInvoiceKeyValue>()
        list.addAll(
            listOf(
                BankAttachmentInvoiceKeyValue(
                    rm.getString(R.string.recipient),
                    response.creditName ?: ""
                ),
                BankAttachmentInvoiceKeyValue(
                    rm.getString(R.string.bank_account),
                    response.creditAccount ?: ""
                ),
                BankAttachmentInvoiceKeyValue(
                    rm.getString(R.string.payment_amount),
                    response.sum ?: ""
                ),
                BankAttachmentInvoiceKeyValue(
                    rm.getString(R.string.payment_purpose),
                    response.desc ?: ""
                )
            )
        )
        return list
    }
}
