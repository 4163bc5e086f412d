/*
 * A Room row holding the account id, access keys, registration token and email from an email auth
 * response; UserAccount can be built from it.
 */
package am.telcell.telcellmerchant.services.db.room.user

import androidx.room.Entity
import androidx.room.PrimaryKey

import am.telcell.telcellmerchant.repo.auth.phoneverification.model.email.EmailAuthResponse

@Entity
data class TempUserAccount  (
        @PrimaryKey val accountId: String,
        val accessSecret: String,
        val registrationToken: String,
        val accessKeyId: String,
        val email: String
) {

    /**
     * Each !! throws NullPointerException if the response lacks that field.
     */
    constructor(response: EmailAuthResponse) : this(
            response.accountId!!,
            response.accessSecret!!,
            response.registrationToken!!,
            response.accessKeyId!!,
            response.email!!
    )
}
