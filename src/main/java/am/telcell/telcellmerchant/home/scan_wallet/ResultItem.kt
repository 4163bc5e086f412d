package am.telcell.telcellmerchant.home.scan_wallet

import java.io.Serializable

/**
 * type defaults to DEFAULT, one of the constants in ResultItemKt.
 */
data class ResultItem
(
        val title: String,
        val value: String,
        val type: String = DEFAULT
) : Serializable
