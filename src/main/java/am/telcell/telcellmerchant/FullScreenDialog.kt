/*
 * Shows a dialog with no title that fills the window and wraps its content in a full-size frame
 * that can cancel the dialog on a tap. The background color is read once, when the content is
 * wrapped, so set it before setContentView. The touch flag is read on every touch, so it can
 * change at any time.
 */
package am.telcell.telcellmerchant

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatDialog
import androidx.core.content.res.ResourcesCompat

class FullScreenDialog(context: Context?) : AppCompatDialog(context, R.style.ThemeFullScreenDialog) {

    var cancelableOnTouch = true
    /**
     * This is a color resource id, not a color value. It is resolved against the dialog theme
     * inside wrap.
     */
    var backgroundColor = R.color.white

    init {
        // Window features must be requested before any content is added, which is why this runs in
        // the constructor.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Makes the window match the screen in both width and height.
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun setContentView(view: View) {
        super.setContentView(wrap(view))
    }

    private fun wrap(content: View): View {
        val resources = context.resources
        return FrameLayout(context).apply {
            addView(content, FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            ).apply {
                gravity = Gravity.CENTER
            })
            // The frame only receives touches the content does not consume, so a press on an area
            // the content ignores cancels the dialog. Returning false lets all other events pass
            // on.
            setOnTouchListener { view, event ->
                if (event.action == MotionEvent.ACTION_DOWN && cancelableOnTouch) {
                    cancel()
                    true
                } else {
                    false
                }

            }
            background = ColorDrawable(ResourcesCompat.getColor(resources, backgroundColor, context.theme))
        }
    }
}
