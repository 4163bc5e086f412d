/*
 * Tracks the four slots of a verification code, deciding where the cursor goes next, which cell a
 * delete clears, and when every cell is filled. Results leave only through the nullable LiveData
 * fields that the host assigns.
 */
package am.telcell.telcellmerchant.presentation.reusableview.smscodeverification

import am.telcell.telcellmerchant.BaseViewModel
import am.telcell.telcellmerchant.common.extensions.empty
import am.telcell.telcellmerchant.common.extensions.hasBlackElement
import am.telcell.telcellmerchant.common.extensions.isDummy

import androidx.lifecycle.MutableLiveData

class CellsCursorNavigatorViewModel : BaseViewModel(), OnCellCodeChangedListener {

    /**
     * There are exactly four slots, indexed 0 to 3, and a slot equal to String.empty() counts as
     * unfilled for the indexOf lookups below.
     */
    private val arrayOfValues = Array(4) { String.empty() }
    /**
     * This stays null until the host assigns it, and the ?. calls drop any update made before
     * then.
     */
    var cursorPosLiveData: MutableLiveData<Int>? = null
    var onClearCellLiveData: MutableLiveData<Int>? = null
    var lastCellFilledLiveData: MutableLiveData<Any>? = null

    private fun onCodeUpdate(cellIndex: Int, value: String) {
        arrayOfValues[cellIndex] = value
        if (arrayOfValues.hasBlackElement()) {
            // The cursor moves to the first empty slot, so the values 1, 2, "", 5 give 2.
            cursorPosLiveData?.value = getNextCursorPositionByArrayOfValues()
        } else {
            lastCellFilledLiveData?.value = Any()
        }
    }

    override fun onChange(index: Int, value: String) = onCodeUpdate(index, value)

    fun onDeleteClick() {
        if (hasFilledCell()) deleteLast()
    }

    private fun deleteLast() {
        // For example, the values 1, 2, "", "" give firstEmptyIndex 2, so index 1 is cleared.
        val firstEmptyIndex = arrayOfValues.indexOf(String.empty())
        // when every cell is filled, the last cell is the one to clear
        val deletedIndex = (if (firstEmptyIndex == -1) arrayOfValues.size else firstEmptyIndex).dec()
        onCodeUpdate(deletedIndex, String.empty())
        onClearCellLiveData?.value = deletedIndex
    }

    private fun hasFilledCell() = !arrayOfValues.isDummy()

    fun concatAndGetCode() = arrayOfValues.joinToString(String.empty()) { it }

    private fun getNextCursorPositionByArrayOfValues() = arrayOfValues.indexOf(String.empty())

}
