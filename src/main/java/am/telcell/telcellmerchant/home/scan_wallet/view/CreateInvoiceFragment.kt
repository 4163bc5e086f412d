/*
 * Collects a payer identifier, an amount and a description for a new invoice and hands them to
 * CreateInvoiceViewModel. newInstance stores the scanned wallet text and a toolbar flag. onCreate
 * reads them, and onViewCreated uses them to set up the screen and prefill the payer field.
 * Scanned text starting with +374 is shown as a local phone number. Any other non-blank text
 * switches the field to wallet-id mode. The view model's error and progress LiveData drive a toast
 * and a progress overlay.
 */
package am.telcell.telcellmerchant.home.scan_wallet.view

import am.telcell.telcellmerchant.R
import am.telcell.telcellmerchant.common.display.KeyboardManager
import am.telcell.telcellmerchant.home.scan_wallet.ViewModel.CreateInvoiceViewModel
import am.telcell.telcellmerchant.presentation.BaseFragment

import android.os.Bundle
import android.text.InputFilter
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer

import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

import org.koin.androidx.viewmodel.ext.android.viewModel

class CreateInvoiceFragment : BaseFragment() {
    override fun getLayoutId() = R.layout.fragment_payment_data

    private val viewModel by viewModel<CreateInvoiceViewModel>()

    /**
     * Set in onCreate, which runs before onViewCreated, so it is always initialised when the view
     * reads it.
     */
    private lateinit var textFromScan: String
    private var hasToolbar = false

    companion object {
        private const val WALLET_PHONE = "WALLET_PHONE"
        private const val WITH_TOOLBAR: String = "WITH_TOOLBAR"

        /**
         * Stripped from scanned numbers when the field is filled, then prepended again on confirm.
         */
        private const val PHONE_PREFIX: String = "+374"

        fun newInstance(walletPhone: String,
                        withToolbar: Boolean = false): CreateInvoiceFragment {
            val fragment = CreateInvoiceFragment()

            val args = Bundle()
            args.putString(WALLET_PHONE, walletPhone)
            args.putBoolean(WITH_TOOLBAR, withToolbar)
            fragment.arguments = args

            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The "" default covers a missing key, and blank text skips prefilling. A fragment created
        // without arguments throws here.
        textFromScan = arguments!!.getString(WALLET_PHONE, "")
        hasToolbar = arguments!!.getBoolean(WITH_TOOLBAR, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The toolbar appears only when requested. Its back arrow hides the keyboard before asking
        // the activity to go back.
        if (hasToolbar) {
            view.findViewById<Toolbar>(R.id.toolbar).visibility = View.VISIBLE
            view.findViewById<Toolbar>(R.id.toolbar).title = this.getString(R.string.payment_reqisite)
            view.findViewById<Toolbar>(R.id.toolbar).setNavigationIcon(R.drawable.back)

            view.findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener {
                KeyboardManager.hideKeyboardIn(this@CreateInvoiceFragment)
                activity?.onBackPressed()
            }
        } else {
            view.findViewById<Toolbar>(R.id.toolbar).visibility = View.GONE
        }

        // Gives the layout's prefix label full height and centres it, so the prefix sits level
        // with the typed text.
        val prefixTv : TextView = view.findViewById<TextInputLayout>(R.id.wallet_phone_input).prefixTextView
        prefixTv.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT)
        prefixTv.gravity = Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL

        viewModel.errorMessageLiveData.observe(viewLifecycleOwner, Observer {
            Toast.makeText(context, it, Toast.LENGTH_LONG).show()
        })

        // true shows the overlay and false hides it.
        viewModel.progressLiveData.observe(viewLifecycleOwner, Observer {
            view.findViewById<FrameLayout>(R.id.progress).visibility = if (it) View.VISIBLE else View.GONE
        })

        if (!textFromScan.isBlank()) {
            // Example: "+37491123456" puts "91123456" in the field after the prefix label.
            if (textFromScan.startsWith(PHONE_PREFIX)) {
                val phoneNumber = textFromScan.removePrefix(PHONE_PREFIX)
                view.findViewById<TextInputEditText>(R.id.wallet_phone).setText(phoneNumber)
            } else {
                // Wallet-id mode removes the prefix label, changes the hint and caps input at 15
                // characters. The new filter array replaces any filters the field already had.
                view.findViewById<TextInputLayout>(R.id.wallet_phone_input).prefixText = null
                view.findViewById<TextInputLayout>(R.id.wallet_phone_input).hint = getString(R.string.payer_wallet_id)
                view.findViewById<TextInputEditText>(R.id.wallet_phone).filters = arrayOf(InputFilter.LengthFilter(15))

                // The text is set after the filter is installed, so scanned text longer than 15
                // characters is cut to 15.
                view.findViewById<TextInputEditText>(R.id.wallet_phone).setText(textFromScan)
            }
        }

        view.findViewById<Button>(R.id.confirm).setOnClickListener {
            val amount = view.findViewById<TextInputEditText>(R.id.payment_amount).text.toString()
            val description = view.findViewById<TextInputEditText>(R.id.description).text.toString()

            val phoneNumber = view.findViewById<TextInputEditText>(R.id.wallet_phone).text.toString()

            // Any input containing "tc" is sent exactly as typed. Everything else gets +374
            // prepended, e.g. "91123456" becomes "+37491123456".
            val phoneWithPrefix = if (!phoneNumber.contains("tc")) {
                "$PHONE_PREFIX$phoneNumber"
            } else {
                phoneNumber
            }

            // Amount and description are passed as raw strings from the fields. The keyboard is
            // hidden after the request is handed off.
            viewModel.createInvoice(phoneWithPrefix, amount, description)
            KeyboardManager.hideKeyboardIn(this)
        }
    }

    override fun onBackPressed() {
        viewModel.onBackPressed()
    }
}
