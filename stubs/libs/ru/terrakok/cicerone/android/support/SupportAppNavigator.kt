// Stand-in for ru.terrakok.cicerone.android.support.SupportAppNavigator (Cicerone navigation library):
// carries out commands with fragment transactions in one container of the activity, and with
// activity starts for screens that give an intent.
// Fragment screens opened with Forward go on the fragment back stack under their screen key.
// A Back with nothing left on that stack finishes the activity.
package ru.terrakok.cicerone.android.support

import android.content.ActivityNotFoundException
import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import ru.terrakok.cicerone.Navigator
import ru.terrakok.cicerone.commands.Back
import ru.terrakok.cicerone.commands.BackTo
import ru.terrakok.cicerone.commands.Command
import ru.terrakok.cicerone.commands.Forward
import ru.terrakok.cicerone.commands.Replace

open class SupportAppNavigator(
    private val activity: FragmentActivity,
    private val containerId: Int
) : Navigator {

    // Read when used: the navigator is created while the activity itself is being constructed.
    private val fragmentManager: FragmentManager
        get() = activity.supportFragmentManager

    override fun applyCommands(commands: Array<out Command>) {
        fragmentManager.executePendingTransactions()
        for (command in commands) {
            applyCommand(command)
            // commit() only queues the transaction: run it now, so that each command sees the
            // result of the previous one and the result is there when applyCommands returns.
            fragmentManager.executePendingTransactions()
        }
    }

    /** Called before a fragment transaction of the command is committed, e.g. to set animations. */
    protected open fun setupFragmentTransaction(
        command: Command,
        currentFragment: Fragment?,
        nextFragment: Fragment?,
        fragmentTransaction: FragmentTransaction?
    ) {
    }

    private fun applyCommand(command: Command) {
        when (command) {
            is Forward -> forward(command)
            is Replace -> replace(command)
            is BackTo -> backTo(command)
            is Back -> back()
        }
    }

    private fun forward(command: Forward) {
        val screen = command.screen as SupportAppScreen
        val intent = screen.getActivityIntent(activity)
        if (intent != null) {
            startActivity(intent)
        } else {
            showFragment(command, screen, true)
        }
    }

    private fun replace(command: Replace) {
        val screen = command.screen as SupportAppScreen
        val intent = screen.getActivityIntent(activity)
        if (intent != null) {
            startActivity(intent)
            activity.finish()
        } else if (fragmentManager.backStackEntryCount > 0) {
            fragmentManager.popBackStack()
            showFragment(command, screen, true)
        } else {
            showFragment(command, screen, false)
        }
    }

    private fun back() {
        if (fragmentManager.backStackEntryCount > 0) {
            fragmentManager.popBackStack()
        } else {
            activity.finish()
        }
    }

    private fun backTo(command: BackTo) {
        val key = command.screen?.screenKey
        val onStack = (0 until fragmentManager.backStackEntryCount).any { fragmentManager.getBackStackEntryAt(it).name == key }
        if (key == null || !onStack) {
            fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        } else {
            fragmentManager.popBackStack(key, 0)
        }
    }

    private fun showFragment(command: Command, screen: SupportAppScreen, addToBackStack: Boolean) {
        val fragment = screen.getFragment()
            ?: throw IllegalArgumentException("${screen.screenKey} gives neither a fragment nor an activity intent")
        val transaction = fragmentManager.beginTransaction()
        setupFragmentTransaction(command, fragmentManager.findFragmentById(containerId), fragment, transaction)
        transaction.replace(containerId, fragment)
        if (addToBackStack) {
            transaction.addToBackStack(screen.screenKey)
        }
        transaction.commit()
    }

    private fun startActivity(intent: Intent) {
        try {
            activity.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            // No installed app handles the intent: there is nothing to open.
        }
    }
}
