/*
 * Email variant of the code-verification screen. It takes its view model from Koin as
 * EmailCodeVerificationViewModel and shows the email confirmation text followed by the address.
 * newInstance attaches the caller's bundle, from which the base fragment reads PHONE_NUMBER_EXTRA.
 */
package am.telcell.telcellmerchant.presentation.auth.codeverification

import am.telcell.telcellmerchant.R
import android.os.Bundle
import org.koin.androidx.viewmodel.ext.android.getViewModel

class EmailCodeVerificationFragment : CodeVerificationFragment() {

    override fun loadViewModel(): CodeVerificationViewModel = getViewModel<EmailCodeVerificationViewModel>()

    override fun retrieveDisplayMessage(username: String): String {
        // Produces the resource text, one space, then the username.
        return getString(R.string.confirmation_code_have_been_sent_to_email) + " " + username
    }

    companion object {
        fun newInstance(arguments: Bundle): EmailCodeVerificationFragment {
            val fragment = EmailCodeVerificationFragment()
            fragment.arguments = arguments
            return fragment
        }
    }
}
