/*
 * Registers SettingsViewModel with Koin, which supplies all four constructor arguments from its
 * graph.
 */
package am.telcell.telcellmerchant.home.settings

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val settingsModule = module {
    viewModel { SettingsViewModel(get(), get(), get(), get()) }
}
