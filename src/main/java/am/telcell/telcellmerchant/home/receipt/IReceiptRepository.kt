/*
 * Declares three LiveData streams for a receipt screen. getCompanyDetails returns nothing, so its
 * results arrive through those streams.
 */
package am.telcell.telcellmerchant.home.receipt

import androidx.lifecycle.LiveData

interface IReceiptRepository {

    fun getCompanyNameLiveData(): LiveData<String>
    fun getCompanyDetailsLiveData(): LiveData<List<ReceiptProperty>>
    fun getReceiptDetailsLiveData(): LiveData<List<ReceiptProperty>>

    fun setReceipt(receipt: Receipt)

    fun getCompanyDetails()
}
