// Stand-in for material-dialogs 0.9.x (com.afollestad.materialdialogs.MaterialDialog and its
// Builder), as presentation/CancelInvoiceDialog calls it: the served 0.9.6.0 needs Android support
// libraries that no registry here serves, and 3.x has another API. A dialog showing a custom view.
package com.afollestad.materialdialogs

import android.content.Context
import android.view.LayoutInflater
import android.view.Window
import android.widget.ScrollView
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatDialog

class MaterialDialog private constructor(builder: Builder) : AppCompatDialog(builder.context) {

    init {
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
        val view = LayoutInflater.from(context).inflate(builder.customViewRes, null)
        setContentView(if (builder.wrapInScrollView) ScrollView(context).apply { addView(view) } else view)
        setCancelable(builder.cancelable)
    }

    class Builder(val context: Context) {
        internal var customViewRes = 0
        internal var wrapInScrollView = false
        internal var cancelable = true

        fun customView(@LayoutRes layoutRes: Int, wrapInScrollView: Boolean) = apply {
            customViewRes = layoutRes
            this.wrapInScrollView = wrapInScrollView
        }

        fun cancelable(cancelable: Boolean) = apply { this.cancelable = cancelable }

        /** The dialog has no action buttons of its own, so there is nothing to dismiss automatically. */
        fun autoDismiss(dismiss: Boolean) = this

        fun build() = MaterialDialog(this)
    }
}
