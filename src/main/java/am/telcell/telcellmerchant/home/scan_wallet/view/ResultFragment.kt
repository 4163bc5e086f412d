/*
 * Shows the outcome of a scanned-wallet transaction. The fragment receives a TransactionResult
 * through its arguments, hands it to a Koin-built ResultViewModel and renders whatever the view
 * model publishes. Each LiveData stream drives one part of the screen: the property list, the
 * three text views, the header colour or the next-scan button. Both buttons and the back action
 * route through the view model rather than navigating from here.
 */
package am.telcell.telcellmerchant.home.scan_wallet.view

import am.telcell.telcellmerchant.BaseFragment
import am.telcell.telcellmerchant.R
import am.telcell.telcellmerchant.RESULT_FAIL
import am.telcell.telcellmerchant.RESULT_PROCESSING
import am.telcell.telcellmerchant.RESULT_SUCCESS
import am.telcell.telcellmerchant.home.scan_wallet.Repository.SCAN_NEXT_BTN
import am.telcell.telcellmerchant.home.scan_wallet.ResultAdapter
import am.telcell.telcellmerchant.network.coupons.entities.TransactionResult
import am.telcell.telcellmerchant.utils.setVisibilityByFlag

import android.os.Bundle
import android.view.View

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager

import kotlinx.android.synthetic.main.fragment_scan_result.*

import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class ResultFragment : BaseFragment() {
    override val layoutId = R.layout.fragment_scan_result

    companion object {
        private const val ARG_CONFIRMATION_RESPONSE = "confirmationResponse"

        /**
         * Packs the result as a Serializable argument, so it is kept when the fragment is
         * recreated. The viewModel delegate below reads it back under the same key, so the two
         * must stay in sync.
         */
        fun newInstance(confirmationResponseData: TransactionResult): Fragment =
            ResultFragment().apply {
                val bundle = Bundle()
                bundle.putSerializable(ARG_CONFIRMATION_RESPONSE, confirmationResponseData)
                arguments = bundle
            }
    }

    /**
     * The Koin delegate builds the view model lazily on first access, which happens in
     * setupLiveData. The arguments set by newInstance must exist by then, or the non-null
     * assertion throws.
     */
    private val viewModel: ResultViewModel by viewModel {
        parametersOf(arguments!!.getSerializable(ARG_CONFIRMATION_RESPONSE) as TransactionResult)
    }

    /**
     * setupUi runs before setupLiveData, so the RecyclerView already has its layout manager when
     * the first list is delivered.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupUi()
        setupLiveData()
        setupListeners()
    }

    private fun setupListeners() {
        closeBtn.setOnClickListener { onBackPressed() }
        nextScanBtn.setOnClickListener { viewModel.onNextScanClicked() }
    }

    private fun setupLiveData() {
        // An adapter is created only from the first list delivered for this view. Later emissions
        // are ignored once an adapter exists, including the empty list the view model posts when
        // the properties request fails.
        viewModel.resultPropertiesLiveData.observe(viewLifecycleOwner) { list ->
            if (resultPropertiesRv.adapter == null) {
                resultPropertiesRv.adapter = ResultAdapter(list)
            }
        }
        // A blank string hides its text view through setVisibilityByFlag. The result title and
        // subtitle observers below follow the same pattern.
        viewModel.titleLiveData.observe(viewLifecycleOwner) { title ->
            titleTxt.setVisibilityByFlag(title.isNotBlank())
            titleTxt.text = title
        }
        viewModel.resultTitleLiveData.observe(viewLifecycleOwner) { resultTitle ->
            operationResultTxt.setVisibilityByFlag(resultTitle.isNotBlank())
            operationResultTxt.text = resultTitle
        }
        viewModel.resultSubTitleLiveData.observe(viewLifecycleOwner) { messageTitle ->
            operationResultHintTxt.setVisibilityByFlag(messageTitle.isNotBlank())
            operationResultHintTxt.text = messageTitle
        }
        // Header colour follows the transaction status code
        viewModel.stateLiveData.observe(viewLifecycleOwner) { state ->
            when (state) {
                // Any status string other than these three constants leaves the header background
                // as it is.
                RESULT_SUCCESS -> headerContainer.background =
                    ContextCompat.getDrawable(context!!, R.drawable.green_bot_rounded)
                RESULT_FAIL -> headerContainer.background =
                    ContextCompat.getDrawable(context!!, R.drawable.red_bot_rounded)
                RESULT_PROCESSING -> headerContainer.background =
                    ContextCompat.getDrawable(context!!, R.drawable.yellow_bot_rounded)
            }
        }

        // The button is made visible when any entry is SCAN_NEXT_BTN. Nothing here hides it again.
        viewModel.buttonListLiveData.observe(viewLifecycleOwner) { buttonList ->
            buttonList.forEach {
                if (it is SCAN_NEXT_BTN) nextScanBtn.visibility = View.VISIBLE
            }
        }
    }

    private fun setupUi() {
        resultPropertiesRv.layoutManager = LinearLayoutManager(context)
    }

    /**
     * Both the system back action and closeBtn end up here. The view model sends the router back
     * to the bottom container screen.
     */
    override fun onBackPressed() {
        viewModel.onBackPressed()
    }
}
