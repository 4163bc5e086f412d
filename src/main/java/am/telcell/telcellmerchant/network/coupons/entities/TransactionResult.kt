/*
 * Marker type that lets results such as coupon activations be passed as Serializable.
 */
package am.telcell.telcellmerchant.network.coupons.entities

import java.io.Serializable

interface TransactionResult : Serializable
