/*
 * Lets a screen take over the back button instead of the activity.
 */
package am.telcell.telcellmerchant

interface BackPressable {
    fun onBackPressed()
}
