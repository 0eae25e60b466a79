package com.seldatra.ilisten.story.ui.view

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatDialog
import com.seldatra.ilisten.story.databinding.DialogDaddyTreatLayoutBinding

/**
 * The treat dialog: a tip ([setTitle]) and one button ([setMessage] is its label; it goes to
 * sign-in when [isGoLogin], else to play). The fist area is the neutral choice, the close button
 * the secondary one.
 */
class TreatAlertDialog(context: Context, val isGoLogin: Boolean) : AppCompatDialog(context) {

    interface Listener {
        fun onPrimaryAction()
        fun onSecondaryAction()
        fun onNeutralAction()
        fun onDismiss()
    }

    private val binding = DialogDaddyTreatLayoutBinding.inflate(LayoutInflater.from(context))
    private var title: CharSequence? = null
    private var message: CharSequence? = null
    private var listener: Listener? = null

    fun setTitle(title: String): TreatAlertDialog {
        this.title = title
        return this
    }

    fun setMessage(message: String): TreatAlertDialog {
        this.message = message
        return this
    }

    fun setListener(listener: Listener): TreatAlertDialog {
        this.listener = listener
        return this
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.treatTitleTv.text = title
        binding.treatBtn.text = message
        binding.treatBtn.setOnClickListener {
            listener?.onPrimaryAction()
            dismiss()
        }
        binding.fistArea.setOnClickListener {
            listener?.onNeutralAction()
            dismiss()
        }
        binding.mCloseBtn.setOnClickListener {
            listener?.onSecondaryAction()
            dismiss()
        }
        setOnDismissListener { listener?.onDismiss() }
    }
}
