package am.telcell.telcellmerchant.home.scan_wallet

import java.io.Serializable

/**
 * Values for ResultItem.type. DEFAULT applies when none is given.
 */
const val DEFAULT = "DEFAULT"
const val PRIMARY = "PRIMARY"
const val GREEN = "GREEN"

/**
 * type defaults to DEFAULT, one of the constants above.
 */
data class ResultItem
(
        val title: String,
        val value: String,
        val type: String = DEFAULT
) : Serializable
