/*
 * Contract that turns a picked image intent into a Base64 string.
 */
package am.telcell.telcellmerchant.presentation.profile

import android.content.Intent
import io.reactivex.Single

interface HandleImageUseCase {
    fun getBaseStringFromIntent(intent: Intent?): Single<String>
}
