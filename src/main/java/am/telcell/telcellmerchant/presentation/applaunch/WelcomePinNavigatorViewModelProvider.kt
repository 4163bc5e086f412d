/*
 * Lazily fetches a WelcomePinNavigatorViewModel from the Koin root scope on first access, then
 * reuses that one instance.
 */
package am.telcell.telcellmerchant.presentation.applaunch

import org.koin.core.KoinComponent

class WelcomePinNavigatorViewModelProvider : KoinComponent {
    private val rootScope = this.getKoin().rootScope
    val welcomePinNavigatorViewModel: WelcomePinNavigatorViewModel by lazy {
        rootScope.get<WelcomePinNavigatorViewModel>()
    }
}
