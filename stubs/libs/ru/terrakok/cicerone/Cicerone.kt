// Stand-in for ru.terrakok.cicerone.Cicerone (Cicerone navigation library):
// pairs a Router with the NavigatorHolder its commands go to.
package ru.terrakok.cicerone

class Cicerone<T : Router> private constructor(val router: T) {

    val navigatorHolder: NavigatorHolder
        get() = router.commandBuffer

    companion object {
        @JvmStatic
        fun <T : Router> create(router: T): Cicerone<T> = Cicerone(router)
    }
}
