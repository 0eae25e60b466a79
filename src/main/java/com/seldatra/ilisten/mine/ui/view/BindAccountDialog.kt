package com.seldatra.ilisten.mine.ui.view

import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatDialog
import androidx.fragment.app.FragmentActivity
import app.account.AccountManager
import com.seldatra.ilisten.mine.databinding.MineUserEditAvatarSelectorItemsBinding
import com.seldatra.ilisten.mine.viewmodel.UserEditVM

/**
 * Changes the user's avatar: from the album or the camera; the head wear is for members (others
 * are sent to the membership page); the tips line leads to binding a mobile number.
 */
class BindAccountDialog(
    activity: FragmentActivity,
    private val viewModel: UserEditVM,
    private val callback: Callback
) : AppCompatDialog(activity) {

    interface Callback {
        fun onPayClick()

        fun onBindMobile(desc: String?)

        fun onAvatarSelected(avatarPath: String)
    }

    private val binding = MineUserEditAvatarSelectorItemsBinding.inflate(LayoutInflater.from(activity))
    private val picker = ImagePicker(activity, "avatar") { callback.onAvatarSelected(it) }

    init {
        setContentView(binding.root)
        binding.txtAvatarAlbum.setOnClickListener {
            dismiss()
            picker.pickFromAlbum()
        }
        binding.txtAvatarPhotos.setOnClickListener {
            dismiss()
            picker.takePhoto()
        }
        binding.txtHeadWear.setOnClickListener {
            dismiss()
            if (!AccountManager.isVip()) callback.onPayClick()
        }
        binding.txtTips.setOnClickListener {
            dismiss()
            callback.onBindMobile(binding.txtTips.text?.toString())
        }
    }
}
