/*
 * Shows the personification status screen. Once the view exists, it gives the toolbar a back arrow
 * and wires that arrow and the add-account button to the view model, which performs the
 * navigation.
 */
package am.telcell.telcellmerchant.presentation.profile.personification.status

import am.telcell.telcellmerchant.BaseFragment
import am.telcell.telcellmerchant.R

import android.os.Bundle
import android.view.View

import androidx.core.content.ContextCompat

import kotlinx.android.synthetic.main.fragment_personification_status_list.*

import org.koin.androidx.viewmodel.ext.android.viewModel

class PersonificationStatusListFragment : BaseFragment() {

    companion object {
        fun newInstance(): PersonificationStatusListFragment {
            return PersonificationStatusListFragment()
        }
    }

    override val layoutId = R.layout.fragment_personification_status_list

    private val viewModel: PersonificationStatusListViewModel by viewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // context!! throws if the fragment is detached, but here the view has just been created,
        // so the fragment is attached.
        toolbar.navigationIcon = ContextCompat.getDrawable(context!!, R.drawable.ic_back_toolbar)
        toolbar.setNavigationOnClickListener { onBackPressed() }
        addAccountBtn.setOnClickListener { viewModel.onAddAccountClicked() }
    }

    override fun onBackPressed() {
        viewModel.onBackPressed()
    }
}
