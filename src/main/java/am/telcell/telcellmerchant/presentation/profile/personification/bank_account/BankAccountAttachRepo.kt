/*
 * Supplies the bank account attach details as labelled rows, ready for the list adapter.
 */
package am.telcell.telcellmerchant.presentation.profile.personification.bank_account

import am.telcell.telcellmerchant.presentation.adapter.BankAttachmentInvoiceKeyValue

import io.reactivex.Single

interface BankAccountAttachRepo {
    fun getInvoicePropertiesForAttach(): Single<List<BankAttachmentInvoiceKeyValue>>
}
