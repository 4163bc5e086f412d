/*
 * Turns a finished transaction into the texts, buttons and property rows of a result screen. It
 * handles three kinds of result: invoice confirmations, coupon activations and bank transfer
 * confirmations. Each public method branches on the runtime type of the result, and any other type
 * ends in a RuntimeException. A private helper maps each kind to a result code, and that code
 * drives the titles, the subtitle and the success check. Labels come from the resource manager,
 * the coupon title uses the merchant's language, and the bank transfer rows read company
 * credentials from the database.
 */
package am.telcell.telcellmerchant.home.scan_wallet.view

import am.telcell.telcellmerchant.R
import am.telcell.telcellmerchant.RESULT_FAIL
import am.telcell.telcellmerchant.RESULT_PROCESSING
import am.telcell.telcellmerchant.RESULT_SUCCESS
import am.telcell.telcellmerchant.data.MerchantHolder
import am.telcell.telcellmerchant.entity.payment.ConfirmationResponseData
import am.telcell.telcellmerchant.entity.payment.PAID
import am.telcell.telcellmerchant.home.scan_wallet.GREEN
import am.telcell.telcellmerchant.home.scan_wallet.Repository.ResultButton
import am.telcell.telcellmerchant.home.scan_wallet.Repository.SCAN_NEXT_BTN
import am.telcell.telcellmerchant.home.scan_wallet.ResultItem
import am.telcell.telcellmerchant.network.coupons.entities.CouponActivationData
import am.telcell.telcellmerchant.network.coupons.entities.TransactionResult
import am.telcell.telcellmerchant.presentation.bank.confirm.BankTransferConfirmResult
import am.telcell.telcellmerchant.services.ResourceManager
import am.telcell.telcellmerchant.services.db.BaseDbService
import am.telcell.telcellmerchant.utils.DateUtils
import io.reactivex.Single
import org.joda.time.DateTime

/**
 * Holds no state beyond its injected services, so its methods can be called in any order and
 * repeated.
 */
class HandleTransactionResultUseCaseImpl(
    private val rm: ResourceManager,
    private val merchantHolder: MerchantHolder,
    private val dbService: BaseDbService,
) :
    HandleTransactionResultUseCase {
    /**
     * Only a bank transfer that succeeded gets a subtitle; invoices and coupons always get an
     * empty string.
     */
    override fun getResultSubTitle(result: TransactionResult) = Single.fromCallable {
        when (result) {
            is ConfirmationResponseData, is CouponActivationData -> ""
            is BankTransferConfirmResult -> if (transactionResult(result) == RESULT_SUCCESS) rm.getString(R.string.result_coming_soon) else ""
            else -> throw RuntimeException("ScanQrResult not implemented")
        }
    }

    override fun getResultTitle(result: TransactionResult) = Single.fromCallable {
        when (result) {
            is ConfirmationResponseData -> {
                // Invoices and coupons share the same positive and negative strings, chosen by the
                // code that transactionResult returns.
                if (transactionResult(result) == RESULT_SUCCESS) rm.getString(R.string.scanning_result_text_positive)
                else rm.getString(R.string.scanning_result_text_negative)
            }
            is CouponActivationData -> {
                if (transactionResult(result) == RESULT_SUCCESS) rm.getString(R.string.scanning_result_text_positive)
                else rm.getString(R.string.scanning_result_text_negative)
            }
            is BankTransferConfirmResult -> {
                // Bank transfers have three outcomes: success and processing each get their own
                // title, and any other code falls through to the generic error string.
                when (transactionResult(result)) {
                    RESULT_SUCCESS -> rm.getString(R.string.transaction_success)
                    RESULT_PROCESSING -> rm.getString(R.string.transaction_processing)
                    else -> rm.getString(R.string.error)
                }
            }
            else -> throw RuntimeException("ScanQrResult not implemented")
        }
    }

    override fun getButtonsList(result: TransactionResult) = Single.fromCallable {
        when (result) {
            is ConfirmationResponseData -> {
                listOf<ResultButton>(SCAN_NEXT_BTN())
            }
            is CouponActivationData -> {
                listOf<ResultButton>(SCAN_NEXT_BTN())
            }
            is BankTransferConfirmResult -> {
                // Bank transfer results show no buttons, while both scan-based kinds offer a
                // single scan-next button.
                emptyList<ResultButton>()
            }
            else -> throw RuntimeException("ScanQrResult not implemented")
        }
    }

    /**
     * Emits the result code from transactionResult rather than a Boolean, so callers compare it
     * with the RESULT_ constants.
     */
    override fun isResultSuccess(result: TransactionResult) = Single.fromCallable {
        transactionResult(result)
    }

    /**
     * An invoice succeeds only when its status equals PAID, a coupon succeeds only when it is not
     * yet used, and a bank transfer carries its own code. For example, a coupon with isUsed true
     * yields RESULT_FAIL.
     */
    private fun transactionResult(result: TransactionResult) = when (result) {
        is ConfirmationResponseData -> if (result.status == PAID) RESULT_SUCCESS else RESULT_FAIL
        is CouponActivationData -> if (!result.isUsed) RESULT_SUCCESS else RESULT_FAIL
        is BankTransferConfirmResult -> result.result
        else -> throw RuntimeException("ScanQrResult not implemented")
    }


    override fun getResultPropertiesList(result: TransactionResult) =
        Single.just("").map {
            when (result) {
                is ConfirmationResponseData -> fillListWithInvoiceData(result)
                is CouponActivationData -> fillListWithCouponData(result)
                is BankTransferConfirmResult -> fillListWithBankTransfer(result)
                else -> throw RuntimeException("ScanQrResult not implemented")
            }
        }


    /**
     * Unlike the other methods, this when runs as soon as getTitle is called, so an unsupported
     * type throws at the call site instead of failing the Single.
     */
    override fun getTitle(result: TransactionResult) = Single.just(
        when (result) {
            is ConfirmationResponseData -> rm.getString(R.string.telcell)
            is CouponActivationData -> rm.getString(R.string.telcell_coupon)
            is BankTransferConfirmResult -> ""
            else -> throw RuntimeException("ScanQrResult not implemented")
        }
    )

    /**
     * Rows are listed in display order; a null coupon id or date becomes an empty string, and the
     * discount row is drawn green.
     */
    private fun fillListWithCouponData(result: CouponActivationData) = listOf(
        ResultItem(
            rm.getString(R.string.product_name),
            result.getCampaignLocalizedTitle(merchantHolder.lang)
        ),
        ResultItem(rm.getString(R.string.coupon_number_text), result.couponId ?: ""),
        ResultItem(rm.getString(R.string.date_and_time), result.date.orEmpty()),
        ResultItem(rm.getString(R.string.discount_text), result.getDiscount(), GREEN)
    )

    /**
     * The INN comes from the stored company credentials, or is empty when no record exists; the
     * query runs during subscription.
     */
    private fun fillListWithBankTransfer(result: BankTransferConfirmResult) = listOf(
        ResultItem(
            rm.getString(R.string.inn),
            dbService.companyCredentialsDao().get()?.inn ?: ""
        ),
        ResultItem(rm.getString(R.string.account_number), result.accountNumber),
        ResultItem(rm.getString(R.string.transfer_amount), result.amount),
        ResultItem(rm.getString(R.string.commission), result.commission),
        ResultItem(
            rm.getString(R.string.amount_to_charge),
            result.totalAmount,
            GREEN
        )
    )

    /**
     * lastTryDate goes through DateTime.parse, so a date the parser cannot read fails the whole
     * list. A null amount still leaves the " AMD" suffix.
     */
    private fun fillListWithInvoiceData(result: ConfirmationResponseData) = listOf(
        ResultItem(rm.getString(R.string.payment_reqisite), result.publicTradeMark ?: ""),
        ResultItem(rm.getString(R.string.description), result.paymentDetailValue ?: ""),
        ResultItem(rm.getString(R.string.transaction_number), result.paymentId ?: ""),
        ResultItem(
            rm.getString(R.string.date_and_time),
            DateUtils.getPaymentDatetimeSlash(DateTime.parse(result.lastTryDate))
        ),
        ResultItem(
            rm.getString(R.string.payment_amount),
            "${result.amount ?: ""} AMD",
            GREEN
        )
    )
}
