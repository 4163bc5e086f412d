/*
 * Koin module that binds ScanRepository as one shared IScanRepository and builds ScanViewModel
 * with that repository injected.
 */
package am.telcell.telcellmerchant.home.scan

import am.telcell.telcellmerchant.home.scan.Repository.IScanRepository
import am.telcell.telcellmerchant.home.scan.Repository.ScanRepository
import am.telcell.telcellmerchant.home.scan.ViewModel.ScanViewModel

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val scanCouponModule = module {

    single<IScanRepository>{ScanRepository(get())}
    viewModel { ScanViewModel(get()) }

}
