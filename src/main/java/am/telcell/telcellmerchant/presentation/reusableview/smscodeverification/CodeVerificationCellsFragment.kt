/*
 * Hosts four single-digit input cells and connects them to CellsCursorNavigatorViewModel. Each
 * cell's text change is forwarded along with its index. The view model's LiveData answers with a
 * cell to focus, a cell to blank, or a signal that all cells are filled. When the code is
 * complete, the joined code is published in codeReadyLiveData. Delete presses reach the view model
 * through onKey, and whenCodeInvalid lets the parent reset the cells.
 */
package am.telcell.telcellmerchant.presentation.reusableview.smscodeverification

import am.telcell.telcellmerchant.R
import am.telcell.telcellmerchant.common.display.KeyboardManager
import am.telcell.telcellmerchant.common.extensions.empty
import am.telcell.telcellmerchant.common.extensions.onTextChangedListener
import am.telcell.telcellmerchant.presentation.BaseFragment

import android.os.Bundle
import android.view.KeyEvent
import android.view.View

import androidx.lifecycle.MutableLiveData

import kotlinx.android.synthetic.main.layout_code_verification_cells.*

import org.koin.androidx.viewmodel.ext.android.viewModel

class CodeVerificationCellsFragment : BaseFragment(), View.OnKeyListener {

    private val codeVerificationViewModel: CellsCursorNavigatorViewModel by viewModel()
    /**
     * The fragment owns this and hands it to the view model in configViewModel, so focus requests
     * are observed here.
     */
    private val cursorPositionLiveData = MutableLiveData<Int>()
    /**
     * This is the public output, set to the joined cell values each time the view model reports
     * the last cell filled.
     */
    val codeReadyLiveData = MutableLiveData<String>()

    override fun getLayoutId() = R.layout.layout_code_verification_cells

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Wires the text listeners and the view model's LiveData fields before focus and key
        // handling are set up.
        configViewModel()
        setFocusToFirstCell()
        configOnDeleteActions()
    }

    private fun configOnDeleteActions() {
        cellIndexZero.setOnKeyListener(this)
        cellIndexOne.setOnKeyListener(this)
        cellIndexTwo.setOnKeyListener(this)
        cellIndexThree.setOnKeyListener(this)
    }

    private fun configViewModel() {
        cellIndexZero.onTextChangedListener {
            codeVerificationViewModel.onChange(0, it)
        }
        cellIndexOne.onTextChangedListener {
            codeVerificationViewModel.onChange(1, it)
        }
        cellIndexTwo.onTextChangedListener {
            codeVerificationViewModel.onChange(2, it)
        }
        cellIndexThree.onTextChangedListener {
            codeVerificationViewModel.onChange(3, it)
        }
        cursorPositionLiveData.observe(viewLifecycleOwner) { navigateCursorByPosition(it) }
        // This maps each index to its cell view and blanks that cell on screen; indices outside 0
        // to 3 are ignored.
        codeVerificationViewModel.onClearCellLiveData = MutableLiveData<Int>().apply {
            observe(viewLifecycleOwner) {
                when (it) {
                    0 -> cellIndexZero.setText(String.empty())
                    1 -> cellIndexOne.setText(String.empty())
                    2 -> cellIndexTwo.setText(String.empty())
                    3 -> cellIndexThree.setText(String.empty())
                }
            }
        }
        codeVerificationViewModel.cursorPosLiveData = cursorPositionLiveData
        // The emitted value is ignored, since only the event matters and the code is read afresh
        // from the view model.
        codeVerificationViewModel.lastCellFilledLiveData = MutableLiveData<Any>().apply {
            observe(viewLifecycleOwner) {
                codeReadyLiveData.value = codeVerificationViewModel.concatAndGetCode()
            }
        }
    }

    private fun navigateCursorByPosition(cursorIndex: Int) {
        // Indices outside 0 to 3 match no branch and leave focus unchanged.
        when (cursorIndex) {
            0 -> cellIndexZero.requestFocus()
            1 -> cellIndexOne.requestFocus()
            2 -> cellIndexTwo.requestFocus()
            3 -> cellIndexThree.requestFocus()
        }
    }

    private fun setFocusToFirstCell() {
        cellIndexZero.requestFocus()
        KeyboardManager.openKeyboardIn(this)
    }

    fun whenCodeInvalid() {
        clearCells()
    }

    private fun clearCells() {
        cellIndexZero.setText(String.empty())
        cellIndexOne.setText(String.empty())
        cellIndexTwo.setText(String.empty())
        cellIndexThree.setText(String.empty())
        setFocusToFirstCell()
    }

    override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
        // A null event or a key-down is handled, while any other action, such as key-up, returns
        // true and is consumed.
        if (event == null || event.action == KeyEvent.ACTION_DOWN) {
            when (keyCode) {
                KeyEvent.KEYCODE_DEL -> {
                    codeVerificationViewModel.onDeleteClick()
                    // Returning false leaves the key unconsumed, so the focused cell still gets
                    // its own default delete handling.
                    return false
                }
                KeyEvent.KEYCODE_BACK -> {
                    // Back is forwarded to the activity and consumed, so the cell does not also
                    // handle it.
                    activity?.onBackPressed()
                    return true
                }
            }
            return false
        }
        return true
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // Text the system restores into the cells is cleared, and entry starts again from the
        // first cell.
        whenCodeInvalid()
    }

    companion object {
        fun newInstance() = CodeVerificationCellsFragment()
        /**
         * This exposes TAG as a plain static field to Java callers.
         */
        @JvmField
        val TAG: String = CodeVerificationCellsFragment::class.java.simpleName
    }
}
