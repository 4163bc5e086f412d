// Stand-in for ru.terrakok.cicerone.commands.Command (Cicerone navigation library):
// one navigation step that the Router sends and a Navigator carries out.
package ru.terrakok.cicerone.commands

interface Command
