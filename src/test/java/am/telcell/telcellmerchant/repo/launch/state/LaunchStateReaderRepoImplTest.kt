/*
 * Checks the order in which the launch state repository ranks preference flags. CHANGE_PIN_LUNCH
 * wins first, then first_launch, and once neither is set, ADDITIONAL_INFO_REQUIRED picks between
 * the two company states.
 */
package am.telcell.telcellmerchant.repo.launch.state

import am.telcell.telcellmerchant.AppTest
import am.telcell.telcellmerchant.entity.launch.AllCompanyDetailsArePresent
import am.telcell.telcellmerchant.entity.launch.CompanyCredentialsAreMissing
import am.telcell.telcellmerchant.entity.launch.FirstLaunch
import am.telcell.telcellmerchant.entity.launch.RecreatePin
import am.telcell.telcellmerchant.services.sharedpreferences.PreferencesService
import org.junit.Assert.assertEquals
import org.junit.Test
import org.koin.core.context.GlobalContext

class LaunchStateReaderRepoImplTest : AppTest() {

    @Test
    fun pinChangeWinsThenFirstLaunchThenTheCompanyDataFlag() {
        val prefs = GlobalContext.get().koin.get<PreferencesService>()
        val repo = GlobalContext.get().koin.get<LaunchStateReaderRepo>()
        fun state() = repo.provideLaunchStateViaCompanyCredentials().blockingGet()

        // Fresh preferences give FirstLaunch. CHANGE_PIN_LUNCH still gives RecreatePin while
        // first_launch is unset. With both cleared, ADDITIONAL_INFO_REQUIRED turns the result from
        // AllCompanyDetailsArePresent into CompanyCredentialsAreMissing.
        assertEquals(FirstLaunch, state())
        prefs.putPreference("CHANGE_PIN_LUNCH", true)
        assertEquals(RecreatePin, state())
        prefs.putPreference("CHANGE_PIN_LUNCH", false)
        prefs.putPreference("first_launch", false)
        assertEquals(AllCompanyDetailsArePresent, state())
        prefs.putPreference("ADDITIONAL_INFO_REQUIRED", true)
        assertEquals(CompanyCredentialsAreMissing, state())
    }
}
