/*
 * Bottom sheet that hosts an order fragment for one object, chosen by obj_id and obj_type.
 * newInstance stores those values and is_full in the arguments. onCreate and onCreateDialog read
 * is_full to pick the full-screen or normal theme and window mode. onViewCreated loads the child
 * fragment on first creation, and onStart sizes the sheet each time it becomes visible.
 */
package com.seldatra.comic.view

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import com.google.android.material.R as MaterialR
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.seldatra.android.common.util.DensityUtils
import com.seldatra.android.common.utils.ViewUtils
import com.seldatra.comic.R
import com.seldatra.comic.databinding.ComicDialogPeripheralProductBinding
import com.seldatra.ilisten.base.R as BaseR
import app.common.util.DeviceUtils
import router.LoginGuard
import router.RouterHelper

class ComicPeripheralProductDialog : BottomSheetDialogFragment() {

    var binding: ComicDialogPeripheralProductBinding? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing arguments or a missing is_full key count as false.
        val isFull = arguments?.getBoolean("is_full") == true
        setStyle(
            STYLE_NORMAL,
            if (isFull) BaseR.style.AppTheme_BottomSheetDialog_FullScreen else BaseR.style.AppTheme_BottomSheetDialog
        )
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        val isFull = arguments?.getBoolean("is_full") == true
        if (isFull) {
            ViewUtils.setFullScreen(dialog)
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val viewBinding = ComicDialogPeripheralProductBinding.inflate(inflater)
        viewBinding.btnTipsClose.setOnClickListener {
            dismiss()
        }
        binding = viewBinding
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A saved state means the child fragment manager already restores the fragment, so it is
        // only added on first creation.
        if (savedInstanceState == null) {
            loadOrderFragment()
        }
    }

    override fun onStart() {
        super.onStart()

        val context = requireContext()
        val isTablet = DeviceUtils.isPad(context)
        dialog?.findViewById<View?>(MaterialR.id.design_bottom_sheet)?.let { bottomSheetView ->
            BottomSheetBehavior.from(bottomSheetView).apply {
                // Caps the sheet at 80% of screen height, e.g. 2400 px gives 1920; this runs on
                // every onStart.
                val maxHeight = DensityUtils.getScreenSize(context).y * 0.8
                bottomSheetView.capHeight(maxHeight.toInt())

                //强制展开
                state = BottomSheetBehavior.STATE_EXPANDED
                // With skipCollapsed set, dragging down from expanded goes straight to hidden and
                // never stops at the collapsed state.
                skipCollapsed = true
            }
        }

        // On tablets the window width comes from the dimen resource and the height matches the
        // parent; phones keep the theme's layout.
        if (isTablet) {
            //按自定义的宽度展示
            dialog?.window?.let { window ->
                //设置宽度
                val maxWidth =
                    resources.getDimensionPixelOffset(R.dimen.comic_reading_quick_area_tools_max_width)
                window.setLayout(maxWidth, ViewGroup.LayoutParams.MATCH_PARENT)
            }
        }
    }

    private fun loadOrderFragment() {
        val transaction = childFragmentManager.beginTransaction()
        // If LoginGuard returns no fragment, nothing is committed and the frgList area stays
        // empty.
        val fragment = LoginGuard.fragmentOf(
            RouterHelper.routeFor("/order/frg/pp")
                .withString("obj_id", arguments?.getString("obj_id"))
                .withString("obj_type", arguments?.getString("obj_type"))
        ) ?: return
        // commitNow runs the replace synchronously, so the fragment is in frgList before this
        // method returns.
        transaction.replace(R.id.frgList, fragment).commitNow()
    }

    fun showDialog(manager: FragmentManager) {
        super.show(manager, TAG)
    }

    companion object {
        /**
         * Nullable because simpleName is; showDialog also uses it as the fragment tag.
         */
        val TAG: String? = ComicPeripheralProductDialog::class.simpleName

        /**
         * Build the dialog here: every option is read from these arguments, which are kept when
         * the fragment is recreated.
         */
        fun newInstance(
            objId: String,
            objType: String,
            isFull: Boolean
        ): ComicPeripheralProductDialog {
            val dialog = ComicPeripheralProductDialog()
            dialog.arguments = Bundle().apply {
                putString("obj_id", objId)
                putString("obj_type", objType)
                this.putBoolean("is_full", isFull)
            }
            return dialog
        }
    }
}
