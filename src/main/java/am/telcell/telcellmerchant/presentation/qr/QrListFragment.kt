/*
 * Shows the merchant's custom QR items in a list and forwards every user action to
 * QrListViewModel, which owns loading, deletion and navigation. The adapter is built once in
 * onCreate with click and delete callbacks. Once the view exists, each list published through
 * qrListLiveData is diffed against the adapter's current data and applied as incremental updates.
 */
package am.telcell.telcellmerchant.presentation.qr

import am.telcell.telcellmerchant.BaseFragment
import am.telcell.telcellmerchant.R
import am.telcell.telcellmerchant.presentation.adapter.QrListAdapter
import am.telcell.telcellmerchant.presentation.adapter.QrListDiffUtilsCallback
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import kotlinx.android.synthetic.main.fragment_qr.*
import org.koin.androidx.viewmodel.ext.android.viewModel

class QrListFragment : BaseFragment() {

    override val layoutId = R.layout.fragment_qr
    private lateinit var qrListAdapter: QrListAdapter
    private val viewModel by viewModel<QrListViewModel>()

    companion object {
        fun newInstance(): QrListFragment {
            return QrListFragment()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Created here rather than with the view, so the same adapter and its data outlive view
        // recreation.
        qrListAdapter = QrListAdapter({ qrItem -> viewModel.onCustomQrClicked(qrItem) },
            { qrItem -> viewModel.onDeleteQrClicked(qrItem) })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupUi()
        setupOnClickListeners()
        setupLiveData()
    }

    private fun setupLiveData() {
        viewModel.qrListLiveData.observe(viewLifecycleOwner) { qrList ->
            val calculateDiff = DiffUtil.calculateDiff(QrListDiffUtilsCallback(qrListAdapter.getData(), qrList))
            qrListAdapter.setData(qrList)
            calculateDiff.dispatchUpdatesTo(qrListAdapter)
        }
    }

    private fun setupUi() {
        qrListRv.layoutManager = LinearLayoutManager(context)
        qrListRv.adapter = qrListAdapter
    }

    private fun setupOnClickListeners() {
        mainQrBtn.setOnClickListener {
            viewModel.onMainQrClicked()
        }

        createQrBtn.setOnClickListener {
            viewModel.onCreateQrClicked()
        }
    }

}
