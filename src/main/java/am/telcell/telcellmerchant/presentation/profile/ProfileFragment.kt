/*
 * Shows a merchant profile screen with the merchant's name, logo, bank account status and a menu,
 * each driven by LiveData from two view models. onViewCreated sets click listeners and subscribes
 * every view to its LiveData, then onStart asks the menu view model to build the menu. Choosing a
 * logo runs from a click to a storage permission check, then to a gallery activity, and then to
 * onActivityResult, which hands the result to the profile view model. Request codes link those
 * steps. Name editing switches on and off through nameEditableStatusLiveData.
 */
package am.telcell.telcellmerchant.presentation.profile

import am.telcell.telcellmerchant.BaseFragment
import am.telcell.telcellmerchant.R
import am.telcell.telcellmerchant.common.display.KeyboardManager
import am.telcell.telcellmerchant.common.display.ToastMaker
import am.telcell.telcellmerchant.navigation.Screens
import am.telcell.telcellmerchant.presentation.adapter.MenuAdapter
import am.telcell.telcellmerchant.utils.setVisibilityByFlag
import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import kotlinx.android.synthetic.main.fragment_profile.*
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Request code for the gallery activity. onActivityResult acts only when this code comes back with
 * RESULT_OK.
 */
private const val GALLERY_ACTIVITY_RESULT = 31
/**
 * Request code for the storage permission. permissionGranted maps it to launching the gallery.
 */
private const val GALLERY_PERMISSION = 36

class ProfileFragment : BaseFragment() {

    override val layoutId: Int = R.layout.fragment_profile

    private val profileViewModel: ProfileViewModel by viewModel()

    private val profileMenuViewModel: ProfileMenuViewModel by viewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupListeners()
        setUpMerchantInfo()
        setupProfileMenu()
        setUpStatus()
        setupLiveData()
    }

    private fun setupLiveData() {
        profileViewModel.errorLiveData.observe(viewLifecycleOwner, Observer { event ->
            ToastMaker.makeToast(context, event.unreadedContent)
        })

        profileViewModel.progressLiveData.observe(viewLifecycleOwner, Observer {
            progressContainer.setVisibilityByFlag(it)
        })

        // When true, the field is enabled, the button shows a check icon, the keyboard opens and
        // the cursor moves to the end. When false, the field is disabled, the pen icon returns and
        // the keyboard hides. The button calls onEditNameClicked in both states, so this LiveData
        // alone sets which state the UI shows.
        profileViewModel.nameEditableStatusLiveData.observe(viewLifecycleOwner, Observer {
            merchantTitleTxt.isEnabled = it
            if (it) {
                editCompanyNameBtn.setImageResource(R.drawable.ic_check)
                KeyboardManager.requestKeyboard(merchantTitleTxt, context!!)
                // Puts the cursor after the last character so typing appends to the name. For
                // "Shop", whose length is 4, the cursor goes to index 4.
                merchantTitleTxt.setSelection(merchantTitleTxt.text.length)

            } else {
                editCompanyNameBtn.setImageResource(R.drawable.pen)
                KeyboardManager.hideKeyboardIn(this)
            }

        })
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so the menu is rebuilt each time the fragment returns to the
        // foreground. The observer from setupProfileMenu is already attached, because
        // onViewCreated comes before onStart.
        profileMenuViewModel.initMenu()
    }

    /*
 * This method is responsible for handling the Permission requests
 */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // An empty grantResults counts as denied. Only the first result is checked because each
        // request asks for a single permission.
        if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            permissionGranted(requestCode)
        } else {
            permissionDenied(requestCode)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when (requestCode) {
            // Canceled results and other request codes are ignored. data may be null and is passed
            // on unchanged.
            GALLERY_ACTIVITY_RESULT -> if (resultCode == Activity.RESULT_OK) profileViewModel.handleGalleryImage(
                data
            )

        }
    }

    private fun requestGalleryPermission(requestId: Int) {
        val permission = Manifest.permission.READ_EXTERNAL_STORAGE

        // If the permission is already granted, the system dialog is skipped and permissionGranted
        // is called directly, so both paths end in the same gallery launch.
        if (ContextCompat.checkSelfPermission(context!!, permission) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(arrayOf(permission), requestId)
        }
        else permissionGranted(requestId)
    }

    private fun permissionGranted(requestCode: Int) {
        when(requestCode) {
            GALLERY_PERMISSION -> {
                // The picked image comes back through onActivityResult under
                // GALLERY_ACTIVITY_RESULT.
                startActivityForResult(Screens.GalleryScreen().getActivityIntent(context), GALLERY_ACTIVITY_RESULT)
            }
        }
    }

    private fun permissionDenied(requestCode: Int) {

    }

    private fun setupListeners() {
        logoContainer.setOnClickListener {
            requestGalleryPermission(GALLERY_PERMISSION)
        }
        // The keyboard Done action submits the current text the same way as the edit button.
        // Returning true consumes the action, while other actions fall through to the default
        // handling.
        merchantTitleTxt.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                profileViewModel.onEditNameClicked(merchantTitleTxt.text.toString())
                true
            } else {
                false
            }
        }

        editCompanyNameBtn.setOnClickListener {
            profileViewModel.onEditNameClicked(merchantTitleTxt.text.toString())
        }
    }

    private fun setUpStatus() {
        // When attached, the arrow is hidden and the label, stroke and icon tint use the green
        // resources. Otherwise the arrow shows and the primary resources are used.
        profileMenuViewModel.bankAccountStatus.observe(viewLifecycleOwner, Observer { attached ->
            bankAttackArrow.setVisibilityByFlag(!attached)
            if (attached) {
                bankAccountStatusTxt.text = getString(R.string.attached)

                bankAccountStatusHolder.setBackgroundResource(R.drawable.green_stroke)
                bankAccountLabel.setTextColor(
                    ContextCompat.getColor(
                        context!!,
                        R.color.greenText
                    )
                )
                ImageViewCompat.setImageTintList(
                    bankAttachImage, ColorStateList.valueOf(
                        ContextCompat.getColor(context!!, R.color.greenIcon)
                    )
                )
            } else {
                bankAccountStatusTxt.text = getString(R.string.not_attached)

                bankAccountStatusHolder.setBackgroundResource(R.drawable.primary_stroke)
                bankAccountLabel.setTextColor(
                    ContextCompat.getColor(
                        context!!,
                        R.color.primaryText
                    )
                )
                ImageViewCompat.setImageTintList(
                    bankAttachImage, ColorStateList.valueOf(
                        ContextCompat.getColor(context!!, R.color.primaryIcon)
                    )
                )
            }
        })
    }

    private fun setupProfileMenu() {
        menuRv.layoutManager = LinearLayoutManager(context)
        // Each menu event replaces the adapter with a new one. A null unreadedContent leaves the
        // current list in place. Item clicks are forwarded to the menu view model.
        profileMenuViewModel.profileMenuLiveData.observe(viewLifecycleOwner, Observer { event ->
            event.unreadedContent?.let { menu ->
                menuRv.adapter =
                    MenuAdapter(menu, { data -> profileMenuViewModel.onProfileItemClicked(data) })
            }
        })
    }

    private fun setUpMerchantInfo() {
        editCompanyNameBtn.visibility = View.VISIBLE
        profileViewModel.merchantTitleLiveData.observe(viewLifecycleOwner, Observer {
            merchantTitleTxt.setText(it)
        })
        profileViewModel.merchantLogoLiveData.observe(viewLifecycleOwner, Observer {
            setMerchantLogo(it)
        })

        bankAccountStatusHolder.setOnClickListener { profileMenuViewModel.onStatusHolderClicked() }
    }


    /**
     * Makes the logo view visible before loading. Glide is bound to this fragment, so the load
     * follows the fragment's lifecycle.
     */
    private fun setMerchantLogo(logoImage: Bitmap) {
        logoMerchantImg.visibility = View.VISIBLE
        val requestBuilder = Glide
            .with(this)
            .load(logoImage)
        requestBuilder.into(logoMerchantImg)
    }

    companion object {
        fun newInstance(): Fragment {
            return ProfileFragment()
        }
    }
}
