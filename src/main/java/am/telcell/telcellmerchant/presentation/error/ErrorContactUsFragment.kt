/*
 * Shows an error screen. The message given to newInstance is read back from the fragment arguments
 * into the error text. A subtitle rendered from HTML opens the dialer when tapped. The close
 * button and a back press both go to the view model, which leaves the screen through the router.
 */
package am.telcell.telcellmerchant.presentation.error

import am.telcell.telcellmerchant.BaseFragment
import am.telcell.telcellmerchant.R
import am.telcell.telcellmerchant.utils.BundleExtractorDelegate
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.view.View
import androidx.annotation.LayoutRes
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import org.koin.androidx.viewmodel.ext.android.getViewModel

class ErrorContactUsFragment : BaseFragment() {
    @LayoutRes
    override val layoutId: Int = R.layout.fragment_error_contact_us

    private val viewModel by lazy {
        getViewModel<ErrorContactUsViewModel>()
    }

    // Falls back to an empty message; a non-string argument is a programming error
    private val errorMessage: String by BundleExtractorDelegate { thisRef: Fragment ->
        val value = thisRef.arguments?.get(MESSAGE_EXTRA) ?: ""
        value as? String ?: throw ClassCastException("Property $MESSAGE_EXTRA has different class type")
    }

    companion object {
        private const val MESSAGE_EXTRA = "MESSAGE_EXTRA"

        fun newInstance(
            message: String
        ) = ErrorContactUsFragment().apply {
            // The message is stored under MESSAGE_EXTRA so the errorMessage delegate can read it
            // back, and fragment arguments survive recreation of the fragment.
            this.arguments = Bundle().apply {
                this.putString(MESSAGE_EXTRA, message)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<AppCompatTextView>(R.id.errorTxt).text = errorMessage

        // Html.fromHtml with a flags argument exists only from API 24 (N), so older versions use
        // the single-argument overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

            requireView().findViewById<AppCompatTextView>(R.id.sub_title_txt).text =
                Html.fromHtml(
                    "Попробуйте снова или обратитесь в <font color='#F15D2A'>службу поддержки</font>",
                    Html.FROM_HTML_MODE_COMPACT
                )
        } else {
            requireView().findViewById<AppCompatTextView>(R.id.sub_title_txt).text =
                Html.fromHtml("Попробуйте снова или обратитесь в <font color='#F15D2A'>службу поддержки</font>")
        }

        // The whole subtitle is clickable, not only the coloured span; ACTION_DIAL opens the
        // dialer with the product_phone number after "tel:" but does not place the call.
        requireView().findViewById<AppCompatTextView>(R.id.sub_title_txt).setOnClickListener {
            startActivity(
                Intent(
                    Intent.ACTION_DIAL,
                    Uri.parse("tel:" + resources.getString(R.string.product_phone))
                )
            )
        }

        // The close button takes the same path as a back press, so both exit through the view
        // model's router.
        requireView().findViewById<AppCompatTextView>(R.id.closeBtn).setOnClickListener {
            onBackPressed()
        }
    }

    override fun onBackPressed() {
        viewModel.onBackPressed()
    }

}
