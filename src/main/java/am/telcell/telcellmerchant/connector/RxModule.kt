/*
 * Registers Rx execution with Koin, where one shared ThreadExecutor backs every RxExecutor.
 */
package am.telcell.telcellmerchant.connector

import am.telcell.telcellmerchant.common.rx.RxExecutor
import am.telcell.telcellmerchant.common.rx.ThreadExecutor
import am.telcell.telcellmerchant.common.rx.ThreadExecutorImpl
import org.koin.dsl.module

val rxModule = module {
    single<ThreadExecutor> { ThreadExecutorImpl() }
    // get() resolves the ThreadExecutor singleton, and each request gets a new RxExecutor.
    factory { RxExecutor(get()) }
}
