/*
 * Intro screen with Armenian, English and Russian labels and a login button. Label taps call
 * LanguageViewModel.setLang. Its current-language data dims all three labels and restores full
 * opacity on the matching one. Its update event sets the locale on the app resources and refreshes
 * the two visible texts. Login and back are passed to IntroViewModel.
 */
package am.telcell.telcellmerchant.authorization.view

import am.telcell.telcellmerchant.BaseFragment
import am.telcell.telcellmerchant.R
import am.telcell.telcellmerchant.language.LanguageViewModel

import android.content.res.Configuration
import android.content.res.Resources
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView

import java.util.Locale

import org.koin.androidx.viewmodel.ext.android.viewModel

class IntroFragment : BaseFragment() {

    override val layoutId: Int
        get() = R.layout.fragment_intro
    private val viewModel: IntroViewModel by viewModel()
    private val langViewModel: LanguageViewModel by viewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupListeners()
        setupLiveData()
    }

    /**
     * Both observers use viewLifecycleOwner, so they run only while the view exists, which the
     * requireView calls in their handlers depend on.
     */
    private fun setupLiveData() {
        langViewModel.currentLangLiveData.observe(viewLifecycleOwner) { currentLang ->
            setupCurrentLang(currentLang)
        }

        langViewModel.updateLangLiveData.observe(viewLifecycleOwner) { event ->
            val code = event.unreadedContent
            // A null content is skipped, so no locale change is made for it.
            code?.let { changeLang(code) }
        }
    }

    private fun changeLang(lang: String) {
        val myLocale = Locale(lang)//Set Selected Locale
        // This also changes the JVM-wide default locale, not just this screen.
        Locale.setDefault(myLocale)//set new locale as default
        // This throws if the fragment is not attached to a context.
        val context = context!!
        val res: Resources = context.resources
        val dm = res.displayMetrics
        // A copy of the configuration gets the new locale and replaces the resources'
        // configuration, so later getString calls return strings in that language.
        val conf = Configuration(res.configuration)
        conf.setLocale(myLocale)
        res.updateConfiguration(conf, dm)

        // Only the slogan and login button are reloaded; other texts change only after their views
        // are rebuilt.
        setTexts()
    }

    private fun setTexts() {
        requireView().findViewById<TextView>(R.id.sloganText).text =
            getString(R.string.text_slogan_main)
        requireView().findViewById<Button>(R.id.loginBtn).text =
            getString(R.string.sign_in_button_title)
    }

    private fun setupCurrentLang(lang: String) {
        // All labels start dimmed. For "en", English returns to 1.0 and the others stay at 0.36.
        // An unknown code leaves all three dimmed.
        requireView().findViewById<TextView>(R.id.armenian_tv).alpha = 0.36f
        requireView().findViewById<TextView>(R.id.english_tv).alpha = 0.36f
        requireView().findViewById<TextView>(R.id.russian_tv).alpha = 0.36f

        when (lang) {
            "hy" -> {
                requireView().findViewById<TextView>(R.id.armenian_tv).alpha = 1.0f
            }
            "en" -> {
                requireView().findViewById<TextView>(R.id.english_tv).alpha = 1.0f
            }
            "ru" ->
                requireView().findViewById<TextView>(R.id.russian_tv).alpha = 1.0f
        }
    }

    private fun setupListeners() {
        requireView().findViewById<TextView>(R.id.armenian_tv).setOnClickListener {
            langViewModel.setLang("hy")
        }

        requireView().findViewById<TextView>(R.id.russian_tv).setOnClickListener {
            langViewModel.setLang("ru")
        }

        requireView().findViewById<TextView>(R.id.english_tv).setOnClickListener {
            langViewModel.setLang("en")
        }

        requireView().findViewById<Button>(R.id.loginBtn).setOnClickListener {
            viewModel.onLoginClicked()
        }
    }

    override fun onBackPressed() {
        viewModel.onBackPressed()
    }

    companion object {
        fun newInstance(): IntroFragment {
            return IntroFragment()
        }
    }
}
