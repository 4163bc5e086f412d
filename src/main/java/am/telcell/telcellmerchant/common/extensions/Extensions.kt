/*
 * Small helpers: an empty-string factory, emptiness checks over string arrays, and EditText hooks
 * passing text changes or the Done action to a lambda.
 */
package am.telcell.telcellmerchant.common.extensions

import android.view.inputmethod.EditorInfo
import android.widget.EditText
import am.telcell.telcellmerchant.utils.TextChangedListener

fun String.Companion.empty() = ""

/** True while any slot is still empty. */
fun Array<String>.hasBlackElement() = any { it.isEmpty() }

/** True when every slot is empty. */
fun Array<String>.isDummy() = all { it.isEmpty() }

fun EditText.onTextChangedListener(block: (String) -> Unit) {
    addTextChangedListener(object : TextChangedListener() {
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // A null sequence reaches the block as an empty string.
            block(s?.toString().orEmpty())
        }
    })
}

fun EditText.onDoneClicked(block: () -> Unit) {
    setOnEditorActionListener { _, actionId, _ ->
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            block()
            // Returning true consumes only the Done action; other actions fall through to default
            // handling.
            true
        } else false
    }
}
