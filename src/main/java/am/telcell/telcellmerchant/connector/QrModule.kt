/*
 * Registers the QR feature's Koin bindings, where each get() is resolved by the parameter type it
 * fills.
 */
package am.telcell.telcellmerchant.connector

import am.telcell.telcellmerchant.entity.qr.QrItem
import am.telcell.telcellmerchant.presentation.qr.CreateCustomQrItemViewModel
import am.telcell.telcellmerchant.presentation.qr.GetQrBitmapFromStringUseCase
import am.telcell.telcellmerchant.presentation.qr.GetQrBitmapFromStringZxingUseCaseImpl
import am.telcell.telcellmerchant.presentation.qr.QrDetailsViewModel
import am.telcell.telcellmerchant.presentation.qr.QrListViewModel
import am.telcell.telcellmerchant.presentation.qr.QrUseCase
import am.telcell.telcellmerchant.presentation.qr.QrUseCaseImpl
import com.google.zxing.MultiFormatWriter
import com.journeyapps.barcodescanner.BarcodeEncoder
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val qrModule = module {

    // Factory scope creates a new instance on every resolution, so no two consumers share one.
    factory { MultiFormatWriter() }
    factory { BarcodeEncoder() }

    factory<QrUseCase> { QrUseCaseImpl(get(), get(), get()) }

    // Requests for the interface get the ZXing-based implementation.
    factory<GetQrBitmapFromStringUseCase> { GetQrBitmapFromStringZxingUseCaseImpl(get(), get()) }

    viewModel { QrListViewModel(get(), get()) }
    // Callers must pass the QrItem as a Koin parameter when requesting this view model; the other
    // five arguments come from the container.
    viewModel { (qrItem: QrItem) ->
        QrDetailsViewModel(
            qrItem, get(), get(), get(),
            get(), get()
        )
    }
    viewModel { CreateCustomQrItemViewModel(get(), get(), get(), get(), get()) }
}
