/*
 * Fills one company row: the radio button is checked when the item is the current selection and
 * shows the registration number, while address, name and contact person go into text views, each
 * passed through showIfBlank with "-". The item is cast to Company, so any other item type throws.
 */
package am.telcell.telcellmerchant.presentation.auth.snn.company_selector

import am.telcell.telcellmerchant.R
import am.telcell.telcellmerchant.presentation.auth.snn.input_snn.Company

import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.AppCompatRadioButton

class CompanyViewHolder(val view: View) :
    CompanySelectorViewHolder(view) {
    override fun bind(item: CompanySelectorAdapterItem, isSelected: Boolean) {
        with(item as Company) {
            view.findViewById<AppCompatRadioButton>(R.id.regNumberPb).isChecked = isSelected
            view.findViewById<TextView>(R.id.addrTxt).text = addr.showIfBlank("-")
            view.findViewById<TextView>(R.id.nameTxt).text = name.showIfBlank("-")
            view.findViewById<TextView>(R.id.personTxt).text = person.showIfBlank("-")
            view.findViewById<AppCompatRadioButton>(R.id.regNumberPb).text = regNum.showIfBlank("-")
        }
    }
}
