/*
 * Binds a company row by setting only its radio button's checked state; the item itself is
 * ignored.
 */
package am.telcell.telcellmerchant.presentation.auth.snn.company_selector

import am.telcell.telcellmerchant.R
import android.view.View
import androidx.appcompat.widget.AppCompatRadioButton

class EmptyCompanyViewHolder(val view: View) :
    CompanySelectorViewHolder(view) {
    override fun bind(item: CompanySelectorAdapterItem, isSelected: Boolean) {
        // Looks the button up again on every bind instead of caching it.
        view.findViewById<AppCompatRadioButton>(R.id.regNumberPb).isChecked = isSelected
    }
}
