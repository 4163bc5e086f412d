/*
 * Registers two Koin bindings: a singleton device-identifier string under the DEVICE_ID qualifier,
 * and a screenshot-sharing use case.
 */
package am.telcell.telcellmerchant.connector.system

import am.telcell.telcellmerchant.DEVICE_ID
import am.telcell.telcellmerchant.presentation.qr.ShareScreenshotUseCase
import am.telcell.telcellmerchant.presentation.qr.ShareScreenshotUseCaseImpl

import android.provider.Settings

import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.dsl.module

val systemModule = module {

    // unique device id, empty when it cannot be read
    single(named(DEVICE_ID)) {
        try {
            // A null result and a thrown exception both end up as the same empty string.
            Settings.Secure.getString(androidContext().contentResolver, Settings.Secure.ANDROID_ID) ?: ""
        } catch (e: Exception) {
            ""
        }
    }

    // A factory, so each injection builds a new ShareScreenshotUseCaseImpl from one resolved
    // dependency.
    factory<ShareScreenshotUseCase> { ShareScreenshotUseCaseImpl(get()) }
}
