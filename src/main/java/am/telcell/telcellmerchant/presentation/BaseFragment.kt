/*
 * Inflates the layout id each subclass returns from getLayoutId without attaching it to the
 * container, and ignores back presses unless overridden.
 */
package am.telcell.telcellmerchant.presentation

import am.telcell.telcellmerchant.BackPressable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.os.Bundle
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment

/**
 * The same base as am.telcell.telcellmerchant.BaseFragment for fragments that give their layout
 * through getLayoutId().
 */
abstract class BaseFragment : Fragment(), BackPressable {

    /**
     * Uses the fragment's own layoutInflater, not the one passed in.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        layoutInflater.inflate(getLayoutId(), container, false)

    override fun onBackPressed() {
    }

    @LayoutRes
    abstract fun getLayoutId(): Int
}
