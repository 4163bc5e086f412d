/*
 * Checks pin verification against the pin stored in preferences under "pin_code", with both
 * services taken from the global Koin container. With no pin saved, a code is accepted. Once a pin
 * is saved, only the exact whole string passes, and a failed check leaves the stored pin
 * unchanged.
 */
package am.telcell.telcellmerchant.domain.auth.pincodeverification

import am.telcell.telcellmerchant.AppTest
import am.telcell.telcellmerchant.services.sharedpreferences.PreferencesService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext

class VerifyPinCodeUseCaseImplTest : AppTest() {

    @Test
    fun noPinAcceptsAnyAndASavedPinMustMatchWhole() {
        val prefs = GlobalContext.get().koin.get<PreferencesService>()
        val verify = GlobalContext.get().koin.get<VerifyPinCodeUseCase>()

        assertTrue(verify.verifyPin("1234").blockingGet())

        // A one-character pin is not matched by a code that only ends with it.
        prefs.putPreference("pin_code", "4")
        assertFalse(verify.verifyPin("5674").blockingGet())
        assertEquals("4", prefs.getPreference("pin_code", ""))

        prefs.putPreference("pin_code", "5674")
        assertFalse(verify.verifyPin("1234").blockingGet())
        assertTrue(verify.verifyPin("5674").blockingGet())
    }
}
