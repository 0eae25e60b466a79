/*
 * Shows the nickname and its rule in a confirm dialog; confirm passes the stored nickname on,
 * cancel just closes.
 */
package com.seldatra.ilisten.mine.ui.view

import android.content.Context
import android.content.DialogInterface
import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatDialog
import com.seldatra.ilisten.mine.databinding.MineUserEditNickReconfirmBinding

/** Asks to confirm a nickname change under the nickname rule; [onConfirm] gets the nickname. */
class ChangeNicknameDialog(
    context: Context,
    private val onConfirm: (DialogInterface, String) -> Unit
) : AppCompatDialog(context) {

    private val binding = MineUserEditNickReconfirmBinding.inflate(LayoutInflater.from(context))
    /**
     * Kept from show until confirm, so the callback gets the nickname that is displayed.
     */
    private var nickname: String = ""

    init {
        setContentView(binding.root)
        // Only cancel dismisses here; on confirm the callback decides whether to close.
        binding.btnCancel.setOnClickListener { dismiss() }
        binding.btnConfirm.setOnClickListener { onConfirm(this, nickname) }
    }

    fun show(nick: String?, rule: String?) {
        // A null nick becomes "", and that empty string is what confirm would send.
        nickname = nick.orEmpty()
        binding.tvTitleName.text = nickname
        binding.tvTitleHint.text = rule
        show()
    }
}
