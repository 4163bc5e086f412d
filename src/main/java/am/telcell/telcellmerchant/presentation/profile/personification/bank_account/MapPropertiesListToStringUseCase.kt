/*
 * Contract for turning a nullable list of title-value pairs into one shareable string, delivered
 * as a Single.
 */
package am.telcell.telcellmerchant.presentation.profile.personification.bank_account

import am.telcell.telcellmerchant.presentation.adapter.BankAttachmentInvoiceKeyValue

import io.reactivex.Single

interface MapPropertiesListToStringUseCase {
    fun invoke(list: List<BankAttachmentInvoiceKeyValue>?): Single<String>
}
