/*
 * Declares the Koin dependency graph for the pin code creation and verification screen, covering
 * pin saving and checking, launch status tracking and fingerprint support. Singles are created
 * lazily on first request and then shared by every consumer, factories produce a new instance on
 * each injection, and view model definitions are retained per lifecycle owner by Koin's view model
 * support. Each get() call resolves its binding only when the enclosing definition is first
 * instantiated, so a missing binding surfaces as a runtime error at injection rather than at
 * module load.
 */
package am.telcell.telcellmerchant.connector.auth

import android.content.Context
import am.telcell.telcellmerchant.domain.applaunch.CheckLaunchStatusUseCase
import am.telcell.telcellmerchant.domain.applaunch.CheckLaunchStatusUseCaseImpl
import am.telcell.telcellmerchant.domain.applaunch.UpgradeStatusAfterPinCreationUseCase
import am.telcell.telcellmerchant.domain.applaunch.UpgradeStatusAfterPinCreationUseCaseImpl
import am.telcell.telcellmerchant.domain.auth.fingerprint.UseFingerprintUseCase
import am.telcell.telcellmerchant.domain.auth.fingerprint.UseFingerprintUseCaseImpl
import am.telcell.telcellmerchant.domain.auth.pincodeverification.SavePinCodeUseCase
import am.telcell.telcellmerchant.domain.auth.pincodeverification.SavePinCodeUseCaseImpl
import am.telcell.telcellmerchant.domain.auth.pincodeverification.VerifyPinCodeUseCase
import am.telcell.telcellmerchant.domain.auth.pincodeverification.VerifyPinCodeUseCaseImpl
import am.telcell.telcellmerchant.presentation.auth.pincodecreation.FingerPrintPinInteractor
import am.telcell.telcellmerchant.presentation.auth.pincodecreation.FingerprintRepository
import am.telcell.telcellmerchant.presentation.auth.pincodecreation.PinCodeVerificationViewModel
import am.telcell.telcellmerchant.presentation.auth.pincodecreation.PinCursorNavigatorViewModel
import am.telcell.telcellmerchant.repo.auth.fingerprint.BiometricService
import am.telcell.telcellmerchant.repo.auth.fingerprint.FingerprintRepo
import am.telcell.telcellmerchant.repo.auth.fingerprint.FingerprintRepoImpl
import am.telcell.telcellmerchant.repo.auth.fingerprint.FingerprintService
import am.telcell.telcellmerchant.repo.launch.state.LaunchStateReaderRepo
import am.telcell.telcellmerchant.repo.launch.state.LaunchStateReaderRepoImpl
import am.telcell.telcellmerchant.repo.launch.state.LaunchStatusUpdateRepo
import am.telcell.telcellmerchant.repo.launch.state.LaunchStatusUpdateRepoImpl
import am.telcell.telcellmerchant.services.db.BaseDbService
import am.telcell.telcellmerchant.utils.AnimatedRouter
import co.infinum.goldfinger.rx.RxGoldfinger
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * Contains all dependencies necessary for the pin creation screen
 */
val pinCodeCreationModule = module {
    viewModel { PinCursorNavigatorViewModel() }
    // One RxGoldfinger instance is built from the Android Context and reused by every dependent
    // that asks for it.
    single { RxGoldfinger.Builder(get<Context>()).build() }
    factory { FingerprintRepository(get()) }
    // Being a factory, each PinCodeVerificationViewModel receives its own interactor rather than
    // one shared across screens.
    factory { FingerPrintPinInteractor(get(), get()) }
    single<SavePinCodeUseCase> { SavePinCodeUseCaseImpl(get()) }
    single<VerifyPinCodeUseCase> { VerifyPinCodeUseCaseImpl(get()) }
    // The second argument names BaseDbService explicitly while the first is inferred from the
    // constructor's parameter type.
    single<LaunchStateReaderRepo> { LaunchStateReaderRepoImpl(get(), get<BaseDbService>()) }
    single<LaunchStatusUpdateRepo> { LaunchStatusUpdateRepoImpl(get()) }
    single<CheckLaunchStatusUseCase> { CheckLaunchStatusUseCaseImpl(get()) }
    single<UpgradeStatusAfterPinCreationUseCase> { UpgradeStatusAfterPinCreationUseCaseImpl(get()) }
    // androidContext() returns the Context registered at Koin startup, the same one get<Context>()
    // resolves above.
    single<FingerprintService> { BiometricService(androidContext()) }
    factory<FingerprintRepo> { FingerprintRepoImpl(get()) }
    single<UseFingerprintUseCase> { UseFingerprintUseCaseImpl(get()) }
    viewModel {
        // Explicit type arguments pin each constructor parameter to a specific binding, so
        // reordering them must match the constructor's parameter order.
        PinCodeVerificationViewModel(
            get<AnimatedRouter>()
            , get<SavePinCodeUseCase>()
            , get<VerifyPinCodeUseCase>()
            , get<CheckLaunchStatusUseCase>()
            , get<UpgradeStatusAfterPinCreationUseCase>()
            , get<FingerPrintPinInteractor>()
        )
    }
}
