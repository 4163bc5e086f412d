/*
 * Carries no message; catch sites identify it solely by class.
 */
package am.telcell.telcellmerchant.common.exception

class CouponNotFoundException : Exception()
