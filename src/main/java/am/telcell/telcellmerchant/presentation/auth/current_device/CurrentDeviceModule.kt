/*
 * Registers a Koin view-model definition for CurrentDeviceSelectorViewModel. It combines three
 * values that the caller supplies when it requests the view model with five dependencies resolved
 * from the container.
 */
package am.telcell.telcellmerchant.presentation.auth.current_device

import am.telcell.telcellmerchant.domain.auth.companycredentials.SavePartnerCredentialsUseCase
import am.telcell.telcellmerchant.network.content.ContentRepo
import am.telcell.telcellmerchant.presentation.auth.snn.input_snn.Company
import am.telcell.telcellmerchant.presentation.auth.snn.input_snn.SsnRepository
import am.telcell.telcellmerchant.services.ResourceManager
import am.telcell.telcellmerchant.utils.AnimatedRouter
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val currentDeviceModule = module {
    // The parameters are destructured by position, so callers must pass ssn, requisite and company
    // in that order, or the casts to String and Company fail.
    viewModel { (ssn: String, requisite : String, company : Company) ->
        val router = get<AnimatedRouter>()
        val resourceManager = get<ResourceManager>()
        val ssnRepository = get<SsnRepository>()
        val savePartnerCredentials = get<SavePartnerCredentialsUseCase>()
        val contentRepo = get<ContentRepo>()

        CurrentDeviceSelectorViewModel(
            ssn, requisite, company,
            router, resourceManager,
            ssnRepository, savePartnerCredentials, contentRepo
        )
    }
}
