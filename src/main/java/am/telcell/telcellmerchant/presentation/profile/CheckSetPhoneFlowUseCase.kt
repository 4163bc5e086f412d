/*
 * Reads and writes a boolean preference that decides where the phone-set flow starts, and maps it
 * to one of the sealed start points.
 */
package am.telcell.telcellmerchant.presentation.profile

import am.telcell.telcellmerchant.services.sharedpreferences.PHONE_START_POINT
import am.telcell.telcellmerchant.services.sharedpreferences.PreferencesService
import io.reactivex.Single

class CheckSetPhoneFlowUseCase(private val preferencesService: PreferencesService) {

    fun getStartPointForPhoneSet(): Single<PhoneSetStartPoint> {
        return Single.fromCallable {
            // The read is deferred until subscription; an unset flag defaults to false, which
            // gives BankAccountTransfer.
            preferencesService.getPreference(PHONE_START_POINT, false)
        }

            .map {
                if (it) PhoneSet
                else BankAccountTransfer
            }
    }

    /**
     * Writes immediately, so only start points requested after this call see the new value.
     */
    fun isStartPointPhoneSet(phoneSet: Boolean) {
        preferencesService.putPreference(PHONE_START_POINT, phoneSet)
    }
}
