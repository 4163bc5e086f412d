/*
 * Backs the settings screen: getMenuItems publishes a fixed menu to settingsLiveData, and
 * onItemClicked routes a tapped entry by its string id. The offer URL request sets
 * progressLiveData to true, then runs the repository call through the base class's execute. The
 * view model passes itself as the error callback, so a failure ends in invoke and a success ends
 * in the lambda; both clear progress. URLs and error text are wrapped in Event before being
 * posted.
 */
package am.telcell.telcellmerchant.home.settings

import am.telcell.telcellmerchant.BaseViewModel
import am.telcell.telcellmerchant.Event
import am.telcell.telcellmerchant.R
import am.telcell.telcellmerchant.navigation.Screens
import am.telcell.telcellmerchant.presentation.adapter.MenuItem
import am.telcell.telcellmerchant.repo.auth.offer.OfferRepository
import am.telcell.telcellmerchant.services.ResourceManager
import am.telcell.telcellmerchant.services.sharedpreferences.CHANGE_PIN_LUNCH
import am.telcell.telcellmerchant.services.sharedpreferences.PreferencesService
import am.telcell.telcellmerchant.utils.AnimatedRouter

import androidx.lifecycle.MutableLiveData

private const val LOGOUT_ITEM = "LOGOUT_ITEM"

private const val LANGUAGE_ITEM = "LANGUAGE_ITEM"

private const val RECREATE_PIN = "RECREATE_PIN"

private const val BANK_TRANSFER = "BANK_TRANSFER"

/**
 * Request code of the offer url request
 */
private const val OFFER_REQUEST_CODE = 1

/**
 * Implements Function2<Throwable, Int, Unit> so that this instance can be handed to execute as the
 * error handler for its own requests.
 */
class SettingsViewModel(
    private val router: AnimatedRouter,
    private val rm: ResourceManager,
    private val preferences: PreferencesService,
    private val offerRepository: OfferRepository
) : BaseViewModel(),
    Function2<Throwable, Int, Unit> {

    /**
     * LiveDatas
     */

    val settingsLiveData = MutableLiveData<List<MenuItem>>()
    val progressLiveData = MutableLiveData<Boolean>()
    val offerUrlLiveData = MutableLiveData<Event<String>>()
    val errorLiveData = MutableLiveData<Event<String>>()

    /**
     * Get menu items
     */
    fun getMenuItems() {
        // Only two entries are built, language and PIN change; the language entry also carries the
        // current_lang string as its fourth argument.
        settingsLiveData.value = listOf(
            MenuItem(
                LANGUAGE_ITEM,
                rm.getString(R.string.change_language_text),
                null,
                rm.getString(R.string.current_lang)
            ),
            MenuItem(
                RECREATE_PIN,
                rm.getString(R.string.change_pin),
                null
            )
        )
    }

    /**
     * On item clicked
     */
    fun onItemClicked(menuItem: MenuItem) {
        // An id with no branch here, such as any other constant, does nothing.
        when (menuItem.id) {
            LANGUAGE_ITEM -> router.navigateTo(Screens.LanguageSelectorScreen(), true)
            RECREATE_PIN -> {
                // The preference is written before the navigation call, so it is already stored
                // when the auth screen becomes the new root.
                preferences.putPreference(CHANGE_PIN_LUNCH, true)
                router.newRootScreen(Screens.AuthScreen())
            }
        }
    }

    /**
     * On back pressed
     */
    fun onBackPressed() = router.exit()

    /**
     * Show offer click
     */
    fun onShowOfferClicked() {
        // Set before the request starts; both the success lambda and invoke set it back to false.
        progressLiveData.value = true
        getOfferUrl { url ->
            progressLiveData.value = false
            offerUrlLiveData.value = Event(url)
        }
    }

    /**
     * Handle error
     */
    override fun invoke(error: Throwable, requestCode: Int) {
        // The same generic R.string.error message is posted whatever the throwable or request
        // code.
        progressLiveData.value = false
        errorLiveData.value = Event(rm.getString(R.string.error))
    }

    /**
     * Get offer url
     */
    private fun getOfferUrl(success: (offerUrl: String) -> Unit) =
        execute(offerRepository.getOfferUrl(), this, OFFER_REQUEST_CODE, success)

}
