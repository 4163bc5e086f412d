/*
 * Shows the stored personal details as a list and shows error text when loading fails. Both are
 * fed by PersonalInfoViewModel's LiveData. The view is set up before the observers attach. The
 * toolbar's navigation icon and the back press both go to the view model's onBackPressed.
 */
package am.telcell.telcellmerchant.presentation.personal_info

import am.telcell.telcellmerchant.BaseFragment
import am.telcell.telcellmerchant.R
import am.telcell.telcellmerchant.home.scan_wallet.ResultAdapter
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import kotlinx.android.synthetic.main.fragment_personal_info.*
import org.koin.androidx.viewmodel.ext.android.viewModel

class PersonalInfoFragment : BaseFragment() {

    companion object {
        fun newInstance() = PersonalInfoFragment()
    }

    override val layoutId = R.layout.fragment_personal_info

    private val viewModel: PersonalInfoViewModel by viewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupUi()
        setupLiveData()
    }

    private fun setupLiveData() {
        with(viewModel) {
            // The observers are bound to viewLifecycleOwner, so a recreated view does not stack
            // duplicates. Each emitted list gets a fresh ResultAdapter.
            personalInfoLiveData.observe(viewLifecycleOwner) { list ->
                personalInfoRv.adapter = ResultAdapter(list)
            }

            errorLiveData.observe(viewLifecycleOwner) {
                errorTv.text = it
            }
        }
    }

    private fun setupUi() {
        with(personalInfoRv) {
            // The RecyclerView draws no rows until it has a layout manager.
            layoutManager = LinearLayoutManager(this@PersonalInfoFragment.context)
        }

        toolbar.setNavigationOnClickListener { viewModel.onBackPressed() }
    }

    override fun onBackPressed() {
        viewModel.onBackPressed()
    }
}
