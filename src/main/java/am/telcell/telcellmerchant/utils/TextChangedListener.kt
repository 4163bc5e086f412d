/*
 * A TextWatcher base whose before and after callbacks do nothing, so subclasses only have to
 * implement onTextChanged.
 */
package am.telcell.telcellmerchant.utils

import android.text.Editable
import android.text.TextWatcher

abstract class TextChangedListener : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun afterTextChanged(s: Editable?) = Unit

    abstract override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int)
}
