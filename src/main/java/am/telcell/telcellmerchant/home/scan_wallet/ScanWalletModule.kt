/*
 * Registers with Koin the scan-wallet screen's dependencies: a scan repository built on the coupon
 * service, a transaction-result use case, and two view models that draw on them. The repository
 * and use case are factories, so each view model that asks for one gets a new instance. Shared
 * services such as ResourceManager and AnimatedRouter come from definitions elsewhere in the Koin
 * graph.
 */
package am.telcell.telcellmerchant.home.scan_wallet

import am.telcell.telcellmerchant.home.scan.Repository.IScanRepository
import am.telcell.telcellmerchant.home.scan.Repository.ScanRepository
import am.telcell.telcellmerchant.home.scan_wallet.ViewModel.ScanQrViewModel
import am.telcell.telcellmerchant.home.scan_wallet.view.HandleTransactionResultUseCase
import am.telcell.telcellmerchant.home.scan_wallet.view.HandleTransactionResultUseCaseImpl
import am.telcell.telcellmerchant.home.scan_wallet.view.ResultViewModel
import am.telcell.telcellmerchant.data.MerchantHolder
import am.telcell.telcellmerchant.network.coupons.CouponService
import am.telcell.telcellmerchant.network.coupons.entities.TransactionResult
import am.telcell.telcellmerchant.services.ResourceManager
import am.telcell.telcellmerchant.services.db.BaseDbService
import am.telcell.telcellmerchant.utils.AnimatedRouter
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

val scanWalletModule: Module = module {

    // Bound to the interface, so ScanQrViewModel depends on IScanRepository rather than the
    // concrete class.
    factory<IScanRepository> {
        ScanRepository(get<CouponService>())
    }

    factory<HandleTransactionResultUseCase> {
        HandleTransactionResultUseCaseImpl(
            get<ResourceManager>(),
            get<MerchantHolder>(),
            get<BaseDbService>()
        )
    }

    // Koin's viewModel definition ties the instance to the requesting owner's ViewModelStore, so
    // it survives configuration changes.
    viewModel<ScanQrViewModel> {
        ScanQrViewModel(
            get<AnimatedRouter>(),
            get<IScanRepository>(),
            get<ResourceManager>()
        )
    }

    // The transaction result is passed in as the first definition parameter
    viewModel<ResultViewModel> { (result: TransactionResult) ->
        ResultViewModel(
            result,
            get<HandleTransactionResultUseCase>(),
            get<ResourceManager>(),
            get<AnimatedRouter>()
        )
    }

}
