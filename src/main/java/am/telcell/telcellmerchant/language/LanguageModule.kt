/*
 * Koin bindings for the language screen: LanguageInteractor as a factory and LanguageViewModel
 * built from two injected dependencies.
 */
package am.telcell.telcellmerchant.language

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

val languageModule: Module = module {

    factory { LanguageInteractor(get()) }
    viewModel { LanguageViewModel(get(), get()) }

}
