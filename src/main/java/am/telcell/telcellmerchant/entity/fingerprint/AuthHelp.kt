/*
 * Status case built from a help code and message that are not kept as properties.
 */
package am.telcell.telcellmerchant.entity.fingerprint

class AuthHelp(helpCode: Int, helpMessage: CharSequence?) : Status()
