/*
 * Lets a screen show or hide the invoice tabs and pager swiping.
 */
package am.telcell.telcellmerchant.presentation.invoice.container

interface InvoiceTabVisibility {

    fun setTabVisibility(isVisible: Boolean)

}
