/*
 * A Room row for one e-money account; every column is non-null, defaulting to an empty string or
 * true.
 */
package am.telcell.telcellmerchant.services.db.room.user

import androidx.room.Entity
import androidx.room.PrimaryKey

import am.telcell.telcellmerchant.repo.balance.model.EmoneyAccountGson
import java.io.Serializable

@Entity
data class EmoneyAccount(
        @PrimaryKey var accountId: String  = "",

        var balance: String  = "",
        var currName: String  = "",
        var currCode: String  = "",
        var account: String   = "",
        var type: String   = "",
        var info: String  = "",
        var available: Boolean = true
): Serializable {

    /**
     * Maps the network model field by field: each null becomes an empty string, accountId,
     * currCode and type go through toString(), and a null available counts as true.
     */
    constructor(emoneyAccountGson: EmoneyAccountGson) : this(
            emoneyAccountGson.accountId?.toString() ?: "",
            emoneyAccountGson.balance ?: "",
            emoneyAccountGson.currName ?: "",
            emoneyAccountGson.currCode?.toString() ?: "",
            emoneyAccountGson.account ?: "",
            emoneyAccountGson.type?.toString() ?: "",
            emoneyAccountGson.info ?: "",
            emoneyAccountGson.available ?: true
    )
}
