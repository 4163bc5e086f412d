/*
 * Message-less exception whose only information is its class type.
 */
package am.telcell.telcellmerchant.common.exception

class CompanyAddressInvalidException : Exception()
