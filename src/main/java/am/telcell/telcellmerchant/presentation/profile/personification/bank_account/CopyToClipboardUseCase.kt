/*
 * Puts a string on the system clipboard as a plain-text clip whose label and content are both that
 * string. The clipboard service and clip are fetched at once, and only setPrimaryClip waits for
 * subscription.
 */
package am.telcell.telcellmerchant.presentation.profile.personification.bank_account

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context

import io.reactivex.Completable

class CopyToClipboardUseCase(private val context: Context) {

    fun invoke(text: String): Completable {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText(text, text)
        return Completable.fromCallable { clipboard.setPrimaryClip(clip) }
    }
}
