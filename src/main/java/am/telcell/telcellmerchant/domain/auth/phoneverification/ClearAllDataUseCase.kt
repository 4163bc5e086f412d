/*
 * Declares a use case that clears all data, reporting completion through a Completable.
 */
package am.telcell.telcellmerchant.domain.auth.phoneverification

import io.reactivex.Completable

interface ClearAllDataUseCase {

    fun clearAllData(): Completable
}
