/*
 * A Room row with the same five columns as TempUserAccount, built either straight from an email
 * auth response or by copying a stored TempUserAccount.
 */
package am.telcell.telcellmerchant.services.db.room.user

import androidx.room.Entity
import androidx.room.PrimaryKey

import am.telcell.telcellmerchant.repo.auth.phoneverification.model.email.EmailAuthResponse

@Entity
data class UserAccount  (
        @PrimaryKey val accountId: String,
        val accessSecret: String,
        val registrationToken: String,
        val accessKeyId: String,
        val email: String
) {

    /**
     * Fails with NullPointerException on any missing response field.
     */
    constructor(response: EmailAuthResponse) : this(
            response.accountId!!,
            response.accessSecret!!,
            response.registrationToken!!,
            response.accessKeyId!!,
            response.email!!
    )

    /**
     * Copies every column unchanged, so no null checks are needed.
     */
    constructor(response: TempUserAccount) : this(
        response.accountId,
        response.accessSecret,
        response.registrationToken,
        response.accessKeyId,
        response.email
    )
}
