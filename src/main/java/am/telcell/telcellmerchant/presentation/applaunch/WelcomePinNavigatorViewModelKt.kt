@file:JvmName("WelcomePinNavigatorViewModelKt")

package am.telcell.telcellmerchant.presentation.applaunch

/**
 * Tags the credentials load so that WelcomePinNavigatorViewModel.invoke can recognise its errors.
 */
const val AUTH_CREDENTIAL_CODE = 1
