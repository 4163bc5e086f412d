/*
 * Immutable holder for a single piece of text, set at construction.
 */
package am.telcell.telcellmerchant.presentation.entity

class Message(val text: String)
