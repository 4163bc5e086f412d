/*
 * Registers with Koin the network services, repositories and view models for the history and
 * receipt screens. Services are built by a RestApiCreator that must already be resolvable from the
 * Koin graph. Repositories get those services through get(), and view models combine the
 * repositories with values passed in by the caller.
 */
package am.telcell.telcellmerchant.connector.history

import am.telcell.telcellmerchant.home.history.Repository.HistoryCouponCouponRepository
import am.telcell.telcellmerchant.home.history.Repository.HistoryTransactionRepository
import am.telcell.telcellmerchant.home.history.Repository.IHistoryCouponRepository
import am.telcell.telcellmerchant.home.history.Repository.IHistoryTransactionRepository
import am.telcell.telcellmerchant.home.history.ViewModel.HistoryCouponViewModel
import am.telcell.telcellmerchant.home.history.ViewModel.HistoryTransactionViewModel
import am.telcell.telcellmerchant.home.receipt.IReceiptRepository
import am.telcell.telcellmerchant.home.receipt.Receipt
import am.telcell.telcellmerchant.home.receipt.ReceiptRepository
import am.telcell.telcellmerchant.home.receipt.ReceiptViewModel
import am.telcell.telcellmerchant.network.coupons.CouponService
import am.telcell.telcellmerchant.network.history.HistoryTransactionService
import am.telcell.telcellmerchant.network.restclient.EncryptedTelcellConfigType
import am.telcell.telcellmerchant.network.restclient.RestApiCreator

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val historyModule = module {

    // The coupon service is created without a config type, unlike the transaction service below,
    // which passes EncryptedTelcellConfigType.
    single { get<RestApiCreator>().createApiService(CouponService::class.java) }

    single {
        get<RestApiCreator>().createApiService(
            HistoryTransactionService::class.java,
            EncryptedTelcellConfigType
        )
    }

    single<IHistoryCouponRepository> {
        HistoryCouponCouponRepository(get())
    }

    // As a factory, this gives each injection a new repository, while the coupon repository above
    // is shared as a single instance.
    factory<IHistoryTransactionRepository> {
        HistoryTransactionRepository(
            get(),
            get()
        )
    }

    factory<IReceiptRepository> {
        ReceiptRepository(
            get(),
            get()
        )
    }

    viewModel {
        HistoryCouponViewModel(get())
    }

    viewModel {
        // component1 reads the first value from parametersOf, so callers must pass a Boolean first
        // or the cast fails.
        val isShortFlow: Boolean = it.component1()
        HistoryTransactionViewModel(
            isShortFlow,
            get(),
            get(),
            get()
        )
    }

    viewModel {
        // The caller must supply a Receipt as the first parameter; it is not resolved from the
        // graph.
        val receipt: Receipt = it.component1()
        ReceiptViewModel(
            receipt,
            get(),
            get()
        )
    }
}
