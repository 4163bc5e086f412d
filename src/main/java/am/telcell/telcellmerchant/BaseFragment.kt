/*
 * Base for fragments that inflate a layout chosen by each subclass and receive back presses from
 * the activity. By default they consume those presses and do nothing.
 */
package am.telcell.telcellmerchant

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import timber.log.Timber

abstract class BaseFragment : Fragment(), BackPressable {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Timber.d("Fragment: ${this.javaClass.simpleName} created")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Passing false means the view is not attached here, because the fragment manager attaches
        // it later. The container only supplies the layout parameters.
        return layoutInflater.inflate(layoutId, container, false)
    }

    /**
     * A subclass that does not override this swallows back presses. MainActivity falls back to its
     * own handling only when no BackPressable is shown.
     */
    override fun onBackPressed() {

    }

    @get:LayoutRes
    abstract val layoutId: Int
}
