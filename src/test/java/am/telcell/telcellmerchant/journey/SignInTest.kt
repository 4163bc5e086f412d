package am.telcell.telcellmerchant.journey

import am.telcell.telcellmerchant.AppTest
import am.telcell.telcellmerchant.presentation.BottomContainerFragment
import org.junit.Test

class SignInTest : AppTest() {

    @Test
    fun newMerchantSignsUpAndReachesHome() {
        val main = signUp("shop1@example.am")
        waitForScreen(main.get(), BottomContainerFragment::class.java)
    }
}
