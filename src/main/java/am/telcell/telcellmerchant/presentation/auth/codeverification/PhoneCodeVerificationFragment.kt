/*
 * Phone-number variant of the code-entry screen: newInstance attaches the caller's Bundle as
 * arguments, loadViewModel resolves PhoneCodeVerificationViewModel through Koin, and the message
 * embeds the username in a number-specific string.
 */
package am.telcell.telcellmerchant.presentation.auth.codeverification

import android.os.Bundle
import am.telcell.telcellmerchant.R
import org.koin.androidx.viewmodel.ext.android.getViewModel

class PhoneCodeVerificationFragment : CodeVerificationFragment() {

    companion object {
        fun newInstance(arguments: Bundle): PhoneCodeVerificationFragment {
            return PhoneCodeVerificationFragment().apply { this.arguments = arguments }
        }
    }

    override fun loadViewModel() = getViewModel<PhoneCodeVerificationViewModel>()

    override fun retrieveDisplayMessage(username: String) = getString(R.string.confirmation_code_have_been_sent_to_number, username)
}
