/*
 * Keeps the app language for a language screen: on creation it loads the current language into
 * currentLangLiveData, and setLang stores a new one, posts it to updateLangLiveData, then reloads
 * the current value.
 */
package am.telcell.telcellmerchant.language

import am.telcell.telcellmerchant.BaseViewModel
import am.telcell.telcellmerchant.Event
import am.telcell.telcellmerchant.utils.AnimatedRouter
import androidx.lifecycle.MutableLiveData

class LanguageViewModel(
    private val router: AnimatedRouter,
    private val languageInteractor: LanguageInteractor
) : BaseViewModel(), (Throwable, Int?) -> Unit {

    val currentLangLiveData: MutableLiveData<String> = MutableLiveData()
    val updateLangLiveData: MutableLiveData<Event<String>> = MutableLiveData()

    init {
        getCurrentLang { lang ->
            currentLangLiveData.value = lang
        }
    }

    fun setLang(lang: String) {
        setLang(lang) {
            updateLangLiveData.value = Event(lang)
            // Reads the value back from the interactor instead of reusing lang, so the shown
            // language is the one actually stored.
            getCurrentLang { current ->
                currentLangLiveData.value = current
            }
        }
    }

    private fun getCurrentLang(success: (String) -> Unit) {
        execute(languageInteractor.getCurrentLang()) {
            success(it)
        }
    }

    private fun setLang(lang: String, success: () -> Unit) {
        execute(languageInteractor.setLang(lang), this) {
            success()
        }
    }

    fun onBackPressed() {
        router.exit()
    }

    // Errors while changing the language are ignored.
    override fun invoke(t: Throwable, requestCode: Int?) {
    }
}
