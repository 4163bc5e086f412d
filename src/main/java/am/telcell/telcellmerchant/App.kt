/*
 * Keeps the application instance in a static field for getContext() and starts Koin with all
 * modules at process start.
 */
package am.telcell.telcellmerchant

import am.telcell.telcellmerchant.connector.KoinModulesConnector
import android.app.Application
import android.content.Context

class App : Application() {

    override fun onCreate() {
        super.onCreate()
        // Set before Koin starts; getContext() throws until then, as the field is lateinit.
        context = this
        KoinModulesConnector.startKoinAndConnectModules(this)
    }

    companion object {
        private lateinit var context: Context

        @JvmStatic
        fun getContext(): Context = context
    }
}
