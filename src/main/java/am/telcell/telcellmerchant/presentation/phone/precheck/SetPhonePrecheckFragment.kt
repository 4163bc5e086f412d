/*
 * Screen where the user types a phone number and confirms it. The fragment adds PHONE_PREFIX in
 * front of the typed text and hands the full number to SetPhonePrecheckViewModel, which does the
 * validation, the precheck call and the navigation. Failures come back as strings through the view
 * model's errorLiveData and are shown as toasts. The fragment's own back handling goes to the view
 * model, which exits through its router.
 */
package am.telcell.telcellmerchant.presentation.phone.precheck

import am.telcell.telcellmerchant.PHONE_PREFIX
import am.telcell.telcellmerchant.presentation.BaseFragment
import am.telcell.telcellmerchant.R
import am.telcell.telcellmerchant.common.display.KeyboardManager
import am.telcell.telcellmerchant.common.display.ToastMaker

import android.os.Bundle
import android.view.View
import android.widget.Button

import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment

import org.koin.androidx.viewmodel.ext.android.viewModel

class SetPhonePrecheckFragment : BaseFragment() {
    override fun getLayoutId(): Int = layoutId

    private val layoutId = R.layout.fragment_change_phone

    private val viewModel by viewModel<SetPhonePrecheckViewModel>()

    companion object {
        fun newInstance(): Fragment {
            return SetPhonePrecheckFragment()
        }
    }

    /**
     * Listeners and observers are attached here, after the view exists, because each of them looks
     * up views through requireView().
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpClickListeners()
        setUpLiveData()
        requireView().findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener {
            activity?.onBackPressed()
        }
        // Opens the soft keyboard on the phone field so the user can start typing at once.
        KeyboardManager.requestKeyboard(requireView().findViewById(R.id.phone_number), requireContext())
    }

    private fun setUpLiveData() {
        // Observing with viewLifecycleOwner removes the observer when the view is destroyed, so a
        // recreated view does not stack a second toast observer.
        viewModel.errorLiveData.observe(viewLifecycleOwner) {
            ToastMaker.makeToast(requireContext(), it)
        }
    }

    private fun setUpClickListeners() {
        requireView().findViewById<Button>(R.id.confirm_phone_btn).setOnClickListener {
            // The field holds only the part after the prefix, so the view model always gets the
            // prefixed, complete number.
            viewModel.onConfirmClicked(PHONE_PREFIX + requireView().findViewById<AppCompatEditText>(R.id.phone_number).text)
        }
    }

    override fun onBackPressed() {
        viewModel.onBackPressed()
    }
}
