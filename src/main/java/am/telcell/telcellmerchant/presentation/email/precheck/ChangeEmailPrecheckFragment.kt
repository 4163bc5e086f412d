/*
 * A screen where the user types a new email and confirms it: the typed text is handed to the view
 * model, and the view model's error and progress LiveData come back as toasts and a progress
 * overlay. System back goes to the view model, whose router exits the screen.
 */
package am.telcell.telcellmerchant.presentation.email.precheck

import am.telcell.telcellmerchant.BaseFragment
import am.telcell.telcellmerchant.R
import am.telcell.telcellmerchant.common.display.KeyboardManager
import am.telcell.telcellmerchant.common.display.ToastMaker
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import kotlinx.android.synthetic.main.fragment_change_email_precheck.*
import org.koin.androidx.viewmodel.ext.android.viewModel

class ChangeEmailPrecheckFragment : BaseFragment() {

    override val layoutId = R.layout.fragment_change_email_precheck


    private val viewModel: ChangeEmailPrecheckViewModel by viewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers use viewLifecycleOwner, so they stop when the fragment's view is destroyed,
        // even if the fragment lives on.
        viewModel.errorLiveData.observe(viewLifecycleOwner) {
            ToastMaker.makeToast(context!!, it)
        }

        viewModel.progressLiveData.observe(viewLifecycleOwner) { isInProgress ->
            progressContainer.isVisible = isInProgress
        }

        // The raw input text is sent without trimming; checking it is left to the view model.
        confirmBtn.setOnClickListener {
            viewModel.onConfirmBtnClicked(emailInput.text.toString())
        }

        toolbar.title = getString(R.string.email)
        toolbar.navigationIcon = ContextCompat.getDrawable(context!!, R.drawable.ic_back_toolbar)
        toolbar.setNavigationOnClickListener {
            activity?.onBackPressed()
        }

        // The keyboard is requested once all listeners are wired, so the user can type straight
        // away.
        KeyboardManager.requestKeyboard(emailInput, context!!)
    }

    /**
     * System back does not pop the fragment directly; the view model's router exits instead.
     */
    override fun onBackPressed() {
        viewModel.onBackPressed()
    }

    companion object {
        fun newInstance(): ChangeEmailPrecheckFragment {
            return ChangeEmailPrecheckFragment()
        }
    }
}
