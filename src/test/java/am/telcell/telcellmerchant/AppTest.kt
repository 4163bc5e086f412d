package am.telcell.telcellmerchant

import android.os.Looper
import org.junit.After
import org.junit.BeforeClass
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.backend.Backend

/**
 * Runs the app (App from the manifest, Koin with every module) against the backend stand-in, one
 * per JVM, which the base-URL setting points at.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {

    val backend: Backend get() = sharedBackend

    @After
    fun stopApp() {
        stopKoin()
    }

    /** Lets the main looper and the app's background work run until the condition holds. */
    fun waitUntil(timeoutMs: Long = 10_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(20)
        }
    }

    companion object {
        private val sharedBackend: Backend by lazy {
            Backend().also {
                it.start()
                System.setProperty("merchant.baseUrl", it.baseUrl)
            }
        }

        /** Before the first App of the class is created. */
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            sharedBackend
        }
    }
}
