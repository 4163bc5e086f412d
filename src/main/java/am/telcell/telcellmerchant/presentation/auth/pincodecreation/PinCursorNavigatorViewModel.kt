/*
 * Tracks a four-slot PIN entry and turns keypad input into circle-index events for the view.
 * pinUpdated, clearLast and clearAll change arrayOfValues and post circle indexes to
 * fillNextCircleLiveData or clearCurrentCircleLiveData. They also refresh
 * deleteBtnAvailableLiveData, and pinUpdated posts the joined PIN to pinReadyLiveData once the
 * check passes. The array checks run as Single callables through execute, whose success callback
 * returns each result.
 */
package am.telcell.telcellmerchant.presentation.auth.pincodecreation

import am.telcell.telcellmerchant.BaseViewModel
import am.telcell.telcellmerchant.common.extensions.empty
import am.telcell.telcellmerchant.common.extensions.hasBlackElement
import am.telcell.telcellmerchant.common.extensions.isDummy
import androidx.lifecycle.MutableLiveData
import io.reactivex.Single

class PinCursorNavigatorViewModel : BaseViewModel() {

    /**
     * Slot i backs circle i, and a slot holding String.empty() counts as unfilled.
     */
    private val arrayOfValues = arrayOf(
        String.empty(), String.empty(),
        String.empty(), String.empty()
    )

    val fillNextCircleLiveData = MutableLiveData<Int>()
    val clearCurrentCircleLiveData = MutableLiveData<Int>()
    val pinReadyLiveData = MutableLiveData<String>()
    val deleteBtnAvailableLiveData = MutableLiveData<Boolean>()

    fun pinUpdated(value: String) {

        // Must run before putValueInArray because both read the first empty slot, so the posted
        // circle is the slot the digit lands in; with slots 0 and 1 filled, both see 2.
        fillNextCircle()

        putValueInArray(value)

        checkDeleteBtnState()

        checkCodeReady {
            if (it) {
                pinReadyLiveData.value = arrayOfValues.toPinString()
            }
        }
    }

    fun clearLast() {
        checkArrIsNotDummy {
            // Only a true result clears a circle, but the delete-button state is refreshed either
            // way.
            if (it) clearPrevCircle()
            checkDeleteBtnState()
        }
    }

    private fun checkDeleteBtnState() {
        checkArrIsNotDummy {
            deleteBtnAvailableLiveData.value = it
        }
    }

    fun clearAll() {
        clearAllCircles {
            // Indexes arrive in descending order, so circles clear from last to first.
            for (i in it) {
                clearCurrentCircleLiveData.value = i
            }

            checkDeleteBtnState()
        }
    }

    private fun fillNextCircle() {
        fillNextCircleLiveData.value = getFirstEmptyIndex()
    }

    private fun clearPrevCircle() {
        val lastNotEmptyIndex = getLastNotEmptyIndex()

        removeValueFromArray(lastNotEmptyIndex)

        clearCurrentCircleLiveData.value = lastNotEmptyIndex
    }

    private fun clearAllCircles(success: (List<Int>) -> Unit) {
        val single = Single.fromCallable {
            val listOfIndexes = arrayListOf<Int>()

            // Walks down from the last filled slot to 0, clearing every slot on the way; with
            // slots 0 to 2 filled, the list is [2, 1, 0], and with none filled it is [0].
            var index = getLastNotEmptyIndex()

            while (index != -1) {
                listOfIndexes.add(index)

                arrayOfValues[index] = String.empty()

                index--
            }

            listOfIndexes
        }

        execute(single = single, success = success)
    }

    private fun checkCodeReady(success: (Boolean) -> Unit) {
        val single = Single.fromCallable {
            !arrayOfValues.hasBlackElement()
        }

        execute(single = single, success = success)
    }

    private fun checkArrIsNotDummy(success: (Boolean) -> Unit) {
        val single = Single.fromCallable {
            !arrayOfValues.isDummy()
        }

        execute(single = single, success = success)
    }

    private fun putValueInArray(value: String) {
        arrayOfValues[getFirstEmptyIndex()] = value
    }

    private fun removeValueFromArray(index: Int) {
        arrayOfValues[index] = String.empty()
    }

    private fun getFirstEmptyIndex(): Int {
        // When every slot is filled, indexOf gives -1 and the result becomes 0.
        return arrayOfValues.indexOf(String.empty()).let {
            if (it == -1) {
                0
            } else {
                it
            }
        }
    }

    private fun getLastNotEmptyIndex(): Int {
        // Starting at 0 means an all-empty array reports index 0, not -1.
        var lastNotEmpty = 0

        arrayOfValues.forEachIndexed { index, s ->
            if (s.isNotEmpty()) {
                lastNotEmpty = index
            }
        }

        return lastNotEmpty
    }
}

/**
 * Concatenates the slots in index order, so slot 0 gives the first character.
 */
private fun <T> Array<T>.toPinString(): String {
    var pin = ""

    this.forEach {
        pin += it
    }

    return pin
}
