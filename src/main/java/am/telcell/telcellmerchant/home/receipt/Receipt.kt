/*
 * Extends Serializable so a receipt can be stored in a fragment's argument Bundle.
 */
package am.telcell.telcellmerchant.home.receipt

import java.io.Serializable

interface Receipt : Serializable
