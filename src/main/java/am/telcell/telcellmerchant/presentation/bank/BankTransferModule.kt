/*
 * Wires the bank-transfer feature into Koin: one shared API service, a fresh repository and use
 * case on each lookup, and view models whose constructor arguments Koin resolves by type.
 */
package am.telcell.telcellmerchant.presentation.bank

import am.telcell.telcellmerchant.network.restclient.EncryptedTelcellConfigType
import am.telcell.telcellmerchant.network.restclient.RestApiCreator
import am.telcell.telcellmerchant.presentation.bank.confirm.BankTransferConfirmViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

val bankTransferModule: Module = module {

    single {
        get<RestApiCreator>().createApiService(BankTransferService::class.java, EncryptedTelcellConfigType)
    }

    factory {
        BankTransferRepositoryImpl(get(), get(), get(), get()) as BankTransferRepository
    }

    factory {
        BankTransferUseCaseImpl(get(), get()) as BankTransferUseCase
    }

    viewModel {
        BankTransferPrecheckViewModel(get(), get(), get(), get(), get())
    }

    // The precheck response is not in the graph, so callers must pass it as a parameter when they
    // request this view model.
    viewModel { (bankTransferPreCheckResponse: BankTransferPrecheckResponse) ->
        BankTransferConfirmViewModel(bankTransferPreCheckResponse, get(), get())
    }

}
