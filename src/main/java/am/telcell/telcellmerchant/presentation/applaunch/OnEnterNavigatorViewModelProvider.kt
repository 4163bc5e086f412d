/*
 * Fetches the navigator view model from Koin lazily, on first property access.
 */
package am.telcell.telcellmerchant.presentation.applaunch

import org.koin.core.KoinComponent
import org.koin.core.inject

class OnEnterNavigatorViewModelProvider : KoinComponent {

  val onEnterNavigatorViewModel: OnEnterNavigatorViewModel by inject()
}
