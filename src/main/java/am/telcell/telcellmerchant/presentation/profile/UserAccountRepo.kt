/*
 * Reads the signed-in user's email address as an RxJava Single.
 */
package am.telcell.telcellmerchant.presentation.profile

import io.reactivex.Single

interface UserAccountRepo {
    fun getEmail(): Single<String>
}
