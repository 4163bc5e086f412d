/*
 * Declares the Koin definitions for the personification screens, so view models and their helpers
 * can be resolved by type. The bank-account service is built once by the RestApiCreator with the
 * encrypted config. Use cases and the repository are created fresh on each injection.
 */
package am.telcell.telcellmerchant.connector.profile

import am.telcell.telcellmerchant.network.restclient.EncryptedTelcellConfigType
import am.telcell.telcellmerchant.network.restclient.RestApiCreator
import am.telcell.telcellmerchant.presentation.profile.personification.bank_account.BankAccountAttachRepo
import am.telcell.telcellmerchant.presentation.profile.personification.bank_account.BankAccountAttachRepoImpl
import am.telcell.telcellmerchant.presentation.profile.personification.bank_account.BankAccountAttachService
import am.telcell.telcellmerchant.presentation.profile.personification.bank_account.BankAccountPersonificationViewModel
import am.telcell.telcellmerchant.presentation.profile.personification.bank_account.CopyToClipboardUseCase
import am.telcell.telcellmerchant.presentation.profile.personification.bank_account.MapPropertiesListToStringUseCase
import am.telcell.telcellmerchant.presentation.profile.personification.bank_account.MapPropertiesListToStringUseCaseImpl
import am.telcell.telcellmerchant.presentation.profile.personification.status.PersonificationStatusListViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val personificationModule = module {

  // Registered as single, so one service instance is created lazily and shared by every repository
  // built from this module.
  single<BankAccountAttachService> {
    val restApiCreator: RestApiCreator = get()
    restApiCreator.createApiService(
        BankAccountAttachService::class.java,
        EncryptedTelcellConfigType
    )
  }

  factory { CopyToClipboardUseCase(get()) }

  // Each get() infers its type from the constructor parameter, and Koin resolves it from all
  // loaded modules at injection time.
  factory<BankAccountAttachRepo> { BankAccountAttachRepoImpl(get(), get()) }
  factory<MapPropertiesListToStringUseCase> { MapPropertiesListToStringUseCaseImpl() }

  viewModel { PersonificationStatusListViewModel(get()) }
  // All five arguments are resolved by parameter type.
  viewModel { BankAccountPersonificationViewModel(get(), get(), get(), get(), get()) }

}
