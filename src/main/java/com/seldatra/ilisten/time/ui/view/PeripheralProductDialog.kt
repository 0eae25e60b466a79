/*
 * Shows product details in a bottom sheet that hosts a child fragment obtained from the router.
 * newInstance stores obj_id, obj_type and is_full in the arguments. onCreate reads is_full to pick
 * the theme, and onCreateDialog reads it again to apply full-screen mode. onStart makes the sheet
 * 80% of the screen height and expands it, and on tablets it also fixes the width. onViewCreated
 * embeds the detail fragment only on first creation.
 */
package com.seldatra.ilisten.time.ui.view

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.seldatra.android.common.util.DensityUtils
import com.seldatra.android.common.utils.ViewUtils
import app.common.util.DeviceUtils
import com.seldatra.ilisten.time.R
import com.seldatra.ilisten.time.databinding.TimDialogPeripheralProductBinding
import router.RouterHelper
import router.fragment

/**
 * 周边商品详情
 */
class PeripheralProductDialog : BottomSheetDialogFragment() {
    /**
     * Set in onCreateView; it is null before that point.
     */
    var binding: TimDialogPeripheralProductBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Missing arguments count as false. setStyle has to run here, before onCreateDialog builds
        // the dialog, for the chosen theme to apply.
        val isFull = arguments?.getBoolean("is_full") ?: false
        if (isFull) {
            setStyle(
                STYLE_NORMAL,
                R.style.AppTheme_BottomSheetDialog_FullScreen
            )
        } else {
            setStyle(STYLE_NORMAL, R.style.AppTheme_BottomSheetDialog)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)

        val isFull = arguments?.getBoolean("is_full") ?: false
        // Only the full-screen variant gets ViewUtils.setFullScreen.
        if (isFull) {
            ViewUtils.setFullScreen(dialog)
        }

        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = TimDialogPeripheralProductBinding.inflate(
            LayoutInflater.from(
                context
            )
        )
        // The close button only dismisses the dialog.
        binding.closeButton.setOnClickListener { this.dismiss() }
        this@PeripheralProductDialog.binding = binding
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // onStart runs after the dialog content is in place, so the material bottom-sheet
        // container can be found by its id.
        this.dialog?.also {
            // BottomSheetDialog
            val bottomSheet =
                it.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
            bottomSheet?.also { v ->
                val sheetBehavior = BottomSheetBehavior.from(v)
                // 设置高度（这里改为手机高度的 80%）
                val height = DensityUtils.getScreenSize(requireContext()).y
                // With a screen height of 2000 px, the sheet becomes 1600 px tall.
                v.layoutParams = v.layoutParams.also { lp -> lp.height = (height * 0.8).toInt() }
                // 初始状态设备为展开状态
                sheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
                // Opens fully expanded and skips the collapsed state, so dragging down does not
                // stop halfway.
                sheetBehavior.skipCollapsed = true
            }
        }

        // Pad 显示为固定宽度
        if (DeviceUtils.isPad(requireContext())) {
            // The width comes from a dimension resource and the height fills the window.
            dialog?.window?.setLayout(
                requireContext().resources.getDimensionPixelOffset(R.dimen.time_peripheral_dialog_max_width),
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // After recreation the child fragment manager restores the child fragment, so it is added
        // only when there is no saved state.
        if (savedInstanceState == null) {
            showProductFragment()
        }
    }

    /**
     * 查看商品详情
     */
    private fun showProductFragment() {
        // Passes along the same obj_id and obj_type the dialog was created with.
        val frg = RouterHelper.postcard("/order/frg/pp")
            .withString("obj_id", arguments?.getString("obj_id"))
            .withString("obj_type", arguments?.getString("obj_type"))
            .fragment()
        // If the router yields no fragment, the sheet stays empty.
        frg ?: return
        // commitNow runs the replace synchronously into the frgList container.
        childFragmentManager.beginTransaction()
            .replace(R.id.frgList, frg)
            .commitNow()
    }

    fun showDialog(manager: FragmentManager) {
        // Uses the class-name tag, so callers can find the dialog through getTagName.
        super.show(manager, TAG)
    }

    companion object {
        private val TAG = PeripheralProductDialog::class.simpleName
        fun getTagName(): String? {
            return TAG
        }

        /**
         * Arguments set here survive recreation, which is why onCreate and onCreateDialog read
         * is_full from them rather than from fields.
         */
        fun newInstance(objId: String, objType: String, isFull: Boolean): PeripheralProductDialog {
            return PeripheralProductDialog().also {
                it.arguments = Bundle().apply {
                    putString("obj_id", objId)
                    putString("obj_type", objType)
                    putBoolean("is_full", isFull)
                }
            }
        }
    }
}
