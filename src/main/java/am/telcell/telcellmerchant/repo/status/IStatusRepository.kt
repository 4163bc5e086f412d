/*
 * Contract for checking whether the current user counts as activated.
 */
package am.telcell.telcellmerchant.repo.status

import io.reactivex.Completable

interface IStatusRepository {
    fun isUserActivated(): Completable
}
