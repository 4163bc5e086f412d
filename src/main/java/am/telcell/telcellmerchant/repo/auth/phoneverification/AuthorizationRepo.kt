/*
 * Declares the authorization steps, by email, by phone with code confirmation, and email change,
 * each as a Completable that finishes or fails.
 */
package am.telcell.telcellmerchant.repo.auth.phoneverification

import io.reactivex.Completable

interface AuthorizationRepo {
    fun authByEmail(email: String): Completable

    fun authByPhone(phoneNumber: String): Completable

    fun confirmPhone(code: String): Completable

    fun setEmail(email: String): Completable

    fun confirmNewEmail(code: String): Completable
}
