package am.telcell.telcellmerchant.home.receipt

import androidx.lifecycle.LiveData

/**
 * Results are delivered only through the LiveData fields. setReceipt and getCompanyDetails return
 * nothing.
 */
interface IReceiptRepository {

    val companyNameLiveData: LiveData<String>
    val companyDetailsLiveData: LiveData<List<ReceiptProperty>>
    val receiptDetailsLiveData: LiveData<List<ReceiptProperty>>

    fun setReceipt(receipt: Receipt)

    fun getCompanyDetails()
}
