@file:JvmName("ResultItemKt")

package am.telcell.telcellmerchant.home.scan_wallet

/**
 * Values for ResultItem.type. DEFAULT applies when none is given.
 */
const val DEFAULT = "DEFAULT"
const val PRIMARY = "PRIMARY"
const val GREEN = "GREEN"
