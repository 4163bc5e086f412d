// Stand-in for ru.terrakok.cicerone.commands.Back (Cicerone navigation library):
// closes the current screen, or the activity when no screen is left to go back to.
package ru.terrakok.cicerone.commands

class Back : Command
