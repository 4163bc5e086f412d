/*
 * Builds the rows shown on a payment receipt and publishes them through three LiveData holders.
 * Company name, address and TIN are read from the database once, off the main thread, when the
 * repository is created. The per-payment rows are built synchronously each time setReceipt is
 * handed a receipt. Because the holders are separate, company rows and payment rows can reach
 * observers at different times.
 */
package am.telcell.telcellmerchant.home.receipt

import am.telcell.telcellmerchant.R
import am.telcell.telcellmerchant.entity.payment.ConfirmationResponseData
import am.telcell.telcellmerchant.network.history.PaymentHistoryItem
import am.telcell.telcellmerchant.services.ResourceManager
import am.telcell.telcellmerchant.services.db.BaseDbService

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ReceiptRepository(
    private val dataBase: BaseDbService,
    private val resourceManager: ResourceManager
) : IReceiptRepository {

    /**
     * Holds the address and TIN rows and has no value until the database read started in init
     * finishes.
     */
    private val companyDetails = MutableLiveData<List<ReceiptProperty>>()
    private val companyName = MutableLiveData<String>()
    /**
     * Has no value until setReceipt receives one of the two receipt types it recognises.
     */
    private val receiptDetails = MutableLiveData<List<ReceiptProperty>>()

    init {
        // Starts the company read at construction; observers that attach later still get the last
        // value LiveData kept.
        getCompanyDetails()
    }

    override fun getCompanyDetailsLiveData(): LiveData<List<ReceiptProperty>> {
        return companyDetails
    }

    override fun getReceiptDetailsLiveData(): LiveData<List<ReceiptProperty>> {
        return receiptDetails
    }

    override fun getCompanyNameLiveData(): LiveData<String> {
        return companyName
    }

    override fun getCompanyDetails() {
        // The DAO call runs on the IO scheduler and results arrive on the main thread, where
        // setting LiveData.value is allowed.
        Single
            .fromCallable { dataBase.companyCredentialsDao().get() }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // A missing record or field becomes an empty string, so the receipt view always
                // gets text rather than null.
                companyName.value = it?.title ?: ""
                companyDetails.value = listOf(
                    ReceiptProperty(
                        resourceManager.getString(R.string.address),
                        it?.addr ?: "",
                        BOLD_STYLE
                    ),
                    ReceiptProperty(
                        resourceManager.getString(R.string.tin),
                        it?.inn ?: "",
                        BOLD_STYLE
                    )
                )
            }, {
                // On failure both holders still get a value, an empty name and an empty list, so
                // observers are not left without one.
                it.printStackTrace()
                companyName.value = ""
                companyDetails.value = emptyList()
            })
    }

    override fun setReceipt(receipt: Receipt) {
        if (receipt is PaymentHistoryItem) {

            val status: String
            // Only SUCCESS uses the green style; PROCESSING and every other status use red, even
            // though PROCESSING has its own label.
            val type: Int = if (receipt.paymentStatus == PaymentHistoryItem.SUCCESS) GREEN_STYLE else RED_STYLE

            status = when (receipt.paymentStatus) {
                PaymentHistoryItem.SUCCESS -> {
                    resourceManager.getString(R.string.success)
                }
                PaymentHistoryItem.PROCESSING -> {
                    resourceManager.getString(R.string.transaction_processing)
                }
                else -> {
                    resourceManager.getString(R.string.error)
                }
            }

            // Comparing with true makes a null tips flag behave like false, so the row is labelled
            // as a payment amount.
            val transferredName: String =
                if (receipt.tips == true) resourceManager.getString(R.string.tips_amount)
                else resourceManager.getString(R.string.payment_amount)

            // Rows appear as amount, requisite, transaction number, status, date; the amount row
            // passes the literal 3 as its style.
            receiptDetails.value = listOf(
                ReceiptProperty(transferredName, receipt.getAmountTransferred()?.toString() ?: "", 3),
                ReceiptProperty(
                    resourceManager.getString(R.string.payment_reqisite),
                    receipt.getIdentifier() ?: ""
                ),
                ReceiptProperty(
                    resourceManager.getString(R.string.transaction_number),
                    receipt.paymentId ?: ""
                ),
                ReceiptProperty(resourceManager.getString(R.string.status), status, type),
                ReceiptProperty(
                    resourceManager.getString(R.string.date_text),
                    receipt.created ?: ""
                )
            )
        } else if (receipt is ConfirmationResponseData) {

            // Confirmation results use their own status constants but map them to the same three
            // labels.
            val status: String

            status = when (receipt.paymentStatus) {
                ConfirmationResponseData.SUCCESS -> {
                    resourceManager.getString(R.string.success)
                }
                ConfirmationResponseData.PROCESSING -> {
                    resourceManager.getString(R.string.transaction_processing)
                }
                else -> {
                    resourceManager.getString(R.string.error)
                }
            }

            // Order here is number, date, trade mark, status, amount, and the status row gets no
            // style argument, unlike the history branch. A Receipt of any other type leaves
            // receiptDetails unchanged.
            receiptDetails.value = listOf(
                ReceiptProperty(
                    resourceManager.getString(R.string.transaction_number),
                    receipt.paymentId ?: ""
                ),
                ReceiptProperty(
                    resourceManager.getString(R.string.date_text),
                    receipt.created ?: ""
                ),
                ReceiptProperty(
                    resourceManager.getString(R.string.payment_reqisite),
                    receipt.publicTradeMark ?: ""
                ),
                ReceiptProperty(resourceManager.getString(R.string.status), status),
                ReceiptProperty(
                    resourceManager.getString(R.string.payment_amount),
                    receipt.amount?.toString() ?: ""
                )
            )
        }

    }
}
