/*
 * Shows a three-language picker and passes taps to LanguageViewModel. Observers are attached in
 * onViewCreated against viewLifecycleOwner. currentLangLiveData marks the active language row with
 * a selection icon. updateLangLiveData calls SystemTools.changeLanguage on the hosting activity
 * when its event carries content. Toolbar navigation and the back key both go to the view model's
 * onBackPressed.
 */
package am.telcell.telcellmerchant.language

import am.telcell.telcellmerchant.BaseFragment
import am.telcell.telcellmerchant.R
import am.telcell.telcellmerchant.utils.SystemTools

import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import org.koin.androidx.viewmodel.ext.android.getViewModel

class LanguageFragment : BaseFragment() {

    companion object {
        fun newInstance() = LanguageFragment()
    }

    override val layoutId = R.layout.fragment_language

    /**
     * Resolved through Koin on first access, not at construction.
     */
    private val viewModel by lazy { getViewModel<LanguageViewModel>() }

    /**
     * On view created
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers are registered before the click listeners, so the current-language mark can be
        // applied as soon as the view exists.
        setupLiveData()
        requireView().findViewById<Toolbar>(R.id.toolbar).apply {
            setNavigationOnClickListener {
                viewModel.onBackPressed()
            }
        }
        requireView().findViewById<TextView>(R.id.langHY).apply {
            setOnClickListener {
                // These codes are the same strings that setupCurrentLang matches, so a language
                // set here can be shown as selected.
                viewModel.setLang("hy")
            }
        }
        requireView().findViewById<TextView>(R.id.langRU).apply {
            setOnClickListener {
                viewModel.setLang("ru")
            }
        }
        requireView().findViewById<TextView>(R.id.langEN).apply {
            setOnClickListener {
                viewModel.setLang("en")
            }
        }
    }

    /**
     * Init all live datas
     */
    private fun setupLiveData() {
        viewModel.currentLangLiveData.observe(viewLifecycleOwner) {
            setupCurrentLang(it)
        }

        viewModel.updateLangLiveData.observe(viewLifecycleOwner) {
            // Reacts only when the event still holds content; an event with null content is
            // ignored.
            if (it.unreadedContent != null) {
                SystemTools.changeLanguage(activity)
            }
        }
    }

    /**
     * Set lang
     */
    private fun setupCurrentLang(lang: String) {
        // Icons are cleared on all three rows first, so only one row stays marked; switching from
        // "ru" to "en" removes RU's icon before EN's is set.
        requireView().findViewById<TextView>(R.id.langHY)
            .setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        requireView().findViewById<TextView>(R.id.langRU)
            .setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        requireView().findViewById<TextView>(R.id.langEN)
            .setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        // A code other than "hy", "ru" or "en" leaves all three rows unmarked.
        when (lang) {
            "hy" -> requireView().findViewById<TextView>(R.id.langHY)
                .setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_selected, 0)
            "ru" -> requireView().findViewById<TextView>(R.id.langRU)
                .setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_selected, 0)
            "en" -> requireView().findViewById<TextView>(R.id.langEN)
                .setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_selected, 0)
        }
    }

    /**
     * Handle on back pressed as fragment
     */
    override fun onBackPressed() = viewModel.onBackPressed()

}
