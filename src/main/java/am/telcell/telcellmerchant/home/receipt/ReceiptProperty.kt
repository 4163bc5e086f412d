/*
 * Describes one name/value row of a receipt. Its style code is one of the four constants and
 * defaults to DEFAULT_STYLE.
 */
package am.telcell.telcellmerchant.home.receipt

const val DEFAULT_STYLE = 1
const val BOLD_STYLE = 2
const val GREEN_STYLE = 3
const val RED_STYLE = 4

data class ReceiptProperty(
    val name: String,
    val value: String,
    val style: Int = DEFAULT_STYLE
)
