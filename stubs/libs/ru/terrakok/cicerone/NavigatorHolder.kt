// Stand-in for ru.terrakok.cicerone.NavigatorHolder (Cicerone navigation library):
// where an activity attaches its Navigator while it can navigate (between onResume and onPause).
package ru.terrakok.cicerone

interface NavigatorHolder {
    fun setNavigator(navigator: Navigator)
    fun removeNavigator()
}
