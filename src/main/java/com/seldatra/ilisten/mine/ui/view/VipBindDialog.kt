/*
 * Shows a sheet of background options that depends on membership at creation time. Members get
 * album and camera picks through an ImagePicker whose resulting path goes to
 * Callback.onBackgroundSelected. Non-members are routed to onPayClick, and the tips line goes to
 * onBindMobile. Every tap dismisses the sheet first.
 */
package com.seldatra.ilisten.mine.ui.view

import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AppCompatDialog
import androidx.fragment.app.FragmentActivity
import app.account.AccountManager
import com.seldatra.ilisten.mine.databinding.MineUserEditBgSelectorItemsBinding
import com.seldatra.ilisten.mine.viewmodel.UserEditVM

/**
 * Changes the profile background, a members' option: members pick it from the album or the
 * camera, others are sent to the membership page; the tips line leads to binding a mobile number.
 */
class VipBindDialog(
    activity: FragmentActivity,
    private val viewModel: UserEditVM,
    private val callback: Callback
) : AppCompatDialog(activity) {

    interface Callback {
        fun onPayClick()

        fun onBindMobile(desc: String?)

        fun onBackgroundSelected(path: String)
    }

    private val binding = MineUserEditBgSelectorItemsBinding.inflate(LayoutInflater.from(activity))
    /**
     * The "background" name prefixes the cache files and registry keys this picker makes.
     */
    private val picker = ImagePicker(activity, "background") { callback.onBackgroundSelected(it) }

    init {
        setContentView(binding.root)
        // Membership is read once here; a change in status shows up only in a newly built dialog.
        val vip = AccountManager.isVip()
        binding.txtTipsVip.visibility = if (vip) View.GONE else View.VISIBLE
        binding.txtAlbum.setOnClickListener {
            dismiss()
            // Non-members tapping album or camera go to payment instead of picking.
            if (vip) picker.pickFromAlbum() else callback.onPayClick()
        }
        binding.txtPhotos.setOnClickListener {
            dismiss()
            if (vip) picker.takePhoto() else callback.onPayClick()
        }
        binding.txtTipsVip.setOnClickListener {
            dismiss()
            callback.onPayClick()
        }
        binding.txtTips.setOnClickListener {
            dismiss()
            // Passes the tips text on as the bind description; it may be null.
            callback.onBindMobile(binding.txtTips.text?.toString())
        }
    }
}
