// Stand-in for ru.terrakok.cicerone.Screen (Cicerone navigation library):
// a navigation destination; its key names it in the back stack.
package ru.terrakok.cicerone

abstract class Screen {
    open val screenKey: String
        get() = javaClass.name
}
