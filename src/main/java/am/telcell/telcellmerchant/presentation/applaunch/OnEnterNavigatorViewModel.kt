package am.telcell.telcellmerchant.presentation.applaunch

import am.telcell.telcellmerchant.BaseViewModel
import am.telcell.telcellmerchant.domain.applaunch.GetStatusOnLaunchedUseCase
import am.telcell.telcellmerchant.entity.launch.FirstLaunch
import am.telcell.telcellmerchant.entity.launch.LaunchState
import androidx.lifecycle.MutableLiveData

class OnEnterNavigatorViewModel(
  private val getStatusOnLaunchedUseCase: GetStatusOnLaunchedUseCase
) : BaseViewModel(), (Throwable, Int?) -> Unit {

  /**
   * Provide first launch data for observer
   */
  var navigateFirstLaunchLiveData: MutableLiveData<Any>? = null

  /**
   * Provide default launch data for observer
   */
  var navigateDefaultLaunchLiveData: MutableLiveData<Any>? = null

  /**
   * Decide how to navigate for [LaunchState]
   */
  fun appLaunched() {
    // FirstLaunch gets its own route; every other launch state and any error lead to default
    // navigation.
    onAppLaunchNavigate {
      when (it) {
        FirstLaunch -> {
          // A fresh Any() acts as a one-shot signal; nothing is emitted while the LiveData field
          // is still null.
          navigateFirstLaunchLiveData?.value = Any()
        }
        else -> {
          navigateDefaultLaunchLiveData?.value = Any()
        }
      }
    }
  }

  /**
   * Navigate on app launched
   */
  private fun onAppLaunchNavigate(success: ((LaunchState) -> Unit)? = null) {
    // This view model is passed as its own error callback, which is handled in invoke.
    getStatusOnLaunchedUseCase.appLaunched()
      .execute(error = this, success = success)
  }

  /**
   * Navigate to default launch on error
   */
  override fun invoke(@Suppress("UNUSED_PARAMETER") t: Throwable, requestCode: Int?) {
    // Every error falls back to default navigation, whatever the request code.
    navigateDefaultLaunchLiveData?.value = Any()
  }
}
