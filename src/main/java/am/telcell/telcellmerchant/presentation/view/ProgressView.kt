/*
 * Contract for a screen that can show and hide a progress indicator.
 */
package am.telcell.telcellmerchant.presentation.view

interface ProgressView {

    fun showProgress()

    fun hideProgress()

}
