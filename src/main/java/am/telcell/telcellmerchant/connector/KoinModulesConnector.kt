/*
 * Starts the Koin container once for the whole app and loads every feature, storage and navigation
 * module into it. It then reads an ApiProviderConfig back out of that running container and uses
 * it to build the OkHttp, Retrofit and Gson modules. Those HTTP modules are added in a second step
 * because the config only exists after the first module list is loaded.
 */
package am.telcell.telcellmerchant.connector

import android.content.Context
import am.telcell.telcellmerchant.connector.applaunch.launcherModule
import am.telcell.telcellmerchant.connector.auth.codeVerificationModule
import am.telcell.telcellmerchant.connector.auth.companyCredentialsModule
import am.telcell.telcellmerchant.connector.auth.offerModule
import am.telcell.telcellmerchant.connector.auth.pinCodeCreationModule
import am.telcell.telcellmerchant.connector.auth.verificationModule
import am.telcell.telcellmerchant.connector.balance.balanceModule
import am.telcell.telcellmerchant.connector.bill.invoiceModule
import am.telcell.telcellmerchant.connector.db.databaseProviderModule
import am.telcell.telcellmerchant.connector.history.historyModule
import am.telcell.telcellmerchant.connector.home.bottomContainerModule
import am.telcell.telcellmerchant.connector.home.homeModule
import am.telcell.telcellmerchant.connector.profile.personalInfoModule
import am.telcell.telcellmerchant.connector.profile.personificationModule
import am.telcell.telcellmerchant.connector.profile.profileModule
import am.telcell.telcellmerchant.connector.sacn_wallet.paymentDataModule
import am.telcell.telcellmerchant.connector.system.systemModule
import am.telcell.telcellmerchant.home.scan_wallet.scanWalletModule
import am.telcell.telcellmerchant.home.settings.settingsModule
import am.telcell.telcellmerchant.language.languageModule
import am.telcell.telcellmerchant.network.content.contentModule
import am.telcell.telcellmerchant.network.restclient.ApiProviderConfig
import am.telcell.telcellmerchant.network.restclient.gson.gsonModule
import am.telcell.telcellmerchant.network.restclient.okhttp.okHttpModule
import am.telcell.telcellmerchant.network.restclient.restClientModule
import am.telcell.telcellmerchant.network.restclient.retrofit.retrofitModule
import am.telcell.telcellmerchant.presentation.auth.current_device.currentDeviceModule
import am.telcell.telcellmerchant.presentation.auth.snn.company_selector.snnModule
import am.telcell.telcellmerchant.presentation.bank.bankTransferModule
import am.telcell.telcellmerchant.presentation.email.precheck.setEmailModule
import am.telcell.telcellmerchant.presentation.phone.setPhoneNumberModule
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin

/**
 * Holds no state of its own, so the companion function is its only entry point.
 */
class KoinModulesConnector {
    companion object {
        /**
         * Lets Java code call this function directly on the class name, without going through
         * Companion.
         */
        @JvmStatic
        fun startKoinAndConnectModules(context: Context) {
            startKoin {
                // The application context is stored rather than the passed one, so an Activity
                // given here is not kept alive by the container for the app's whole lifetime.
                androidContext(context.applicationContext)
                // Definitions in this list are resolved lazily when first requested, so their
                // order here does not decide which dependency is created first.
                modules(
                    listOf(
                        restClientModule,
                        databaseProviderModule,
                        rxModule,
                        resourceModule,
                        sharedPreferencesModule,
                        pinCodeCreationModule,
                        systemModule,
                        navigationModule,
                        languageModule,
                        launcherModule,
                        verificationModule,
                        codeVerificationModule,
                        companyCredentialsModule,
                        paymentDataModule,
                        historyModule,
                        scanWalletModule,
                        balanceModule,
                        invoiceModule,
                        setPhoneNumberModule,
                        setEmailModule,
                        profileModule,
                        snnModule,
                        settingsModule,
                        bottomContainerModule,
                        offerModule,
                        homeModule,
                        qrModule,
                        bankTransferModule,
                        personalInfoModule,
                        personificationModule,
                        currentDeviceModule,
                        contentModule
                    )
                )
                // The HTTP modules are made from the ApiProviderConfig that restClientModule provides.
                val apiProviderConfig = koin.get<ApiProviderConfig>()
                // This call must stay after the get above. Anything that needs Retrofit or OkHttp
                // can only be resolved once this line has run.
                modules(listOf(okHttpModule(apiProviderConfig), retrofitModule(apiProviderConfig), gsonModule))
            }

        }
    }
}
