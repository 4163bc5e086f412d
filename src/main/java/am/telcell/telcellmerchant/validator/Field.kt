/*
 * One validation error: a message resource id and its optional tag.
 */
package am.telcell.telcellmerchant.validator

data class Field(val errorMessage: Int, val tag: Any?)
