/*
 * Registers the balance feature's Koin bindings: a REST service built through RestApiCreator with
 * the encrypted config type, then a use case, a repository and DisplayBalanceViewModel, whose
 * constructor arguments Koin resolves by type.
 */
package am.telcell.telcellmerchant.connector.balance

import am.telcell.telcellmerchant.domain.balance.GetBalanceUseCase
import am.telcell.telcellmerchant.domain.balance.GetBalanceUseCaseImpl
import am.telcell.telcellmerchant.network.restclient.EncryptedTelcellConfigType
import am.telcell.telcellmerchant.network.restclient.RestApiCreator
import am.telcell.telcellmerchant.presentation.balance.DisplayBalanceViewModel
import am.telcell.telcellmerchant.repo.balance.GetBalanceRepository
import am.telcell.telcellmerchant.repo.balance.GetBalanceRepositoryImpl
import am.telcell.telcellmerchant.repo.balance.GetBalanceService
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val balanceModule = module {

    // Resolution throws when this service is first requested unless a RestApiCreator binding
    // exists in the same Koin context.
    single<GetBalanceService> { get<RestApiCreator>().createApiService(GetBalanceService::class.java, EncryptedTelcellConfigType) }

    single<GetBalanceUseCase> { GetBalanceUseCaseImpl(get()) }

    single<GetBalanceRepository> { GetBalanceRepositoryImpl(get(), get()) }

    // Unlike the singletons above, the view model is scoped to its owner.
    viewModel { DisplayBalanceViewModel(get()) }
}
