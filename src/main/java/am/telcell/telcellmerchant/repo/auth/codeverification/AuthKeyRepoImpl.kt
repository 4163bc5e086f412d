/*
 * Fetches subaccount data from AuthKeyService and saves it. The login, key, title and logo go
 * through UserDataManager, and the first invoicing key is saved under SHOP_API_KEY. The
 * Completable then finishes. Any failure becomes an AuthException, unless credentials saved
 * earlier let the flow complete anyway.
 */
package am.telcell.telcellmerchant.repo.auth.codeverification

import am.telcell.telcellmerchant.common.exception.AuthException
import am.telcell.telcellmerchant.data.UserDataManager
import am.telcell.telcellmerchant.services.sharedpreferences.PreferencesService
import am.telcell.telcellmerchant.services.sharedpreferences.SHOP_API_KEY

import io.reactivex.Completable

class AuthKeyRepoImpl(

        private val preferencesService: PreferencesService,
        private val authKeyService: AuthKeyService

) : AuthKeyRepo {

    override fun updateAuthKey(): Completable =
            authKeyService.getAuthKey("{}")
                    .map { wrapper -> wrapper.data }
                    .doOnSuccess {
                        // A null data object also throws here through the safe call. Every
                        // required value is checked before any write, so either all user data and
                        // the shop key are saved or nothing is.
                        val key = it?.couponsUsePoints?.firstOrNull() ?: throw AuthException()
                        val apiKey = it.invoicing?.firstOrNull()?.key ?: throw AuthException()

                        val login = key.login ?: throw AuthException()
                        val userKey = key.key ?: throw AuthException()

                        UserDataManager().setUserData(
                                login,
                                userKey,
                                key.title,
                                key.logo
                        )

                        preferencesService.putPreference(SHOP_API_KEY, apiKey)
                    }
                    .map { Any() }
                    .onErrorReturn {
                        // An auth failure is tolerated only when credentials are already stored
                        if (it is AuthException) {
                            // If the key, the username or the shop key is empty, AuthException is
                            // rethrown. Only when all three hold a value is the error swallowed
                            // and the Completable completes.
                            if (UserDataManager().getKey() == "") {
                                throw AuthException()
                            } else if (UserDataManager().getUsername() == "") {
                                throw AuthException()
                            } else if (preferencesService
                                            .getPreference(SHOP_API_KEY, "") == "") {
                                throw AuthException()
                            }
                            Any()
                        } else {
                            // Errors that are not auth failures, such as network errors from the
                            // request, are also reported as AuthException, so callers see one
                            // error type.
                            throw AuthException()
                        }
                    }
                    .ignoreElement()

}
