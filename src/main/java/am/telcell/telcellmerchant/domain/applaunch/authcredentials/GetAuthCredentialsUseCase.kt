/*
 * Declares a contract that yields authentication credentials once, as an RxJava Single.
 */
package am.telcell.telcellmerchant.domain.applaunch.authcredentials

import am.telcell.telcellmerchant.entity.auth.AuthCredentials
import io.reactivex.Single

interface GetAuthCredentialsUseCase {
    fun getCredentials(): Single<AuthCredentials>
}
