// Stand-in for ru.terrakok.cicerone.android.support.SupportAppScreen (Cicerone navigation library):
// a screen shown either as a fragment (getFragment) or as an activity (getActivityIntent).
package ru.terrakok.cicerone.android.support

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import ru.terrakok.cicerone.Screen

abstract class SupportAppScreen : Screen() {

    open fun getFragment(): Fragment? = null

    open fun getActivityIntent(context: Context?): Intent? = null
}
