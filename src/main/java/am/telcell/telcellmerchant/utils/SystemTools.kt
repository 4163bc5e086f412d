package am.telcell.telcellmerchant.utils

import am.telcell.telcellmerchant.data.UserDataManager
import android.app.Activity
import java.util.Locale

object SystemTools {

    /**
     * Applies the saved language (pref "lng") to the activity's and the application's resources.
     * An activity whose content is already shown is recreated, so its texts are drawn again.
     */
    fun changeLanguage(activity: Activity?) {
        activity ?: return
        val locale = Locale(UserDataManager().getLang())
        val resources = activity.resources
        if (resources.configuration.locales[0] == locale) return
        Locale.setDefault(locale)
        for (res in listOf(resources, activity.applicationContext.resources)) {
            val configuration = res.configuration
            configuration.setLocale(locale)
            @Suppress("DEPRECATION")
            res.updateConfiguration(configuration, res.displayMetrics)
        }
        if (activity.window?.peekDecorView() != null) activity.recreate()
    }
}
