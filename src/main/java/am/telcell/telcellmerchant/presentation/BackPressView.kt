/*
 * Contract for views that set up their own back-press handling through setupBackPress.
 */
package am.telcell.telcellmerchant.presentation

interface BackPressView {

    fun setupBackPress()
}
