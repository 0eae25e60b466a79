/*
 * Shows a full-screen, frameless VIP hint dialog built from a VipWindowVO, with a title, a button
 * label and an image loaded from the object's image URL. The sign of hintType picks between the
 * "temporary" and "overdue" variants of each analytics event and of the image placeholder. The
 * dialog tracks an event when it is created, when the button or image is tapped, and when it is
 * dismissed. Tapping the button or image opens the object's link through the MainRepo service and
 * then closes the dialog.
 */
package com.seldatra.ilisten.hd.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout

import com.evmeria.android.ilisten.hd.R
import com.seldatra.ilisten.base.BaseDialogFragment
import com.seldatra.ilisten.base.widget.DrawableTextView
import com.seldatra.ilisten.hd.repo.MainRepo

import com.seldatra.ilisten.base.utils.ImageLoader
import core.base.ui.image.CImage
import core.base.data.stat.event.DMP
import core.base.data.model.vo.VipWindowVO

class VipHintDialog(private val windowVO: VipWindowVO, private val hintType: Int) : BaseDialogFragment(), View.OnClickListener {
    override fun onSetup() {}
    private var rootLayout: ConstraintLayout? = null
    private var contentLayout: ConstraintLayout? = null
    private var closeImage: AppCompatImageView? = null
    private var titleView: TextView? = null
    private var buyView: DrawableTextView? = null
    private var hintImage: ImageView? = null
    override fun onClick(v: View?) {
        // The backdrop and the close icon only dismiss the dialog, while the buy text and hint
        // image open the link. Any other id, including the content layout, falls through and does
        // nothing.
        when (v?.id) {
            R.id.mLayout,
            R.id.mVipHintCloseImg -> {
                dismiss()
            }
            R.id.mVipBuy,
            R.id.mVipHintImg -> {
                activity?.let {
                    activity?.let { a->
                        val eventName = if (hintType > 0) "homepage_temporaryclick" else "homepage_overdueclick"
                        // A positive hintType logs the temporary click event, while zero or
                        // negative logs the overdue one.
                        DMP(a, eventName).track()
                    }
                    val appService = MainRepo.buildService()
                    // A null link is passed as an empty string. The dismiss() that follows also
                    // tracks the close event, so one tap logs both a click event and a close
                    // event.
                    appService?.openUrl(it, windowVO.link ?: "", null)
                    dismiss()
                }
            }
            else -> {}
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_FRAME, R.style.FullScreenDialog)
        // The show event is logged in onCreate, so it is tracked once for each new fragment
        // instance.
        activity?.let {
            val eventName = if (hintType > 0) "homepage_temporary" else "homepage_overdue"
            DMP(it, eventName).track()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.dialog_vip_hint, container, false)
    }

    override fun onStart() {
        super.onStart()
        // The window is resized here because the dialog's window exists by onStart. Without
        // MATCH_PARENT on both sides, the full-screen style alone might not fill the screen.
        dialog?.window?.let { window ->
            val params = window.attributes
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            params.height = ViewGroup.LayoutParams.MATCH_PARENT
            window.attributes = params
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        rootLayout = view.findViewById(R.id.mLayout)
        contentLayout = view.findViewById(R.id.mContentLayout)
        titleView = view.findViewById(R.id.mVipHintTitleTv)
        closeImage = view.findViewById(R.id.mVipHintCloseImg)
        hintImage = view.findViewById(R.id.mVipHintImg)
        buyView = view.findViewById(R.id.mVipBuy)
        rootLayout?.let {
            it.setOnClickListener(this)
        }
        // The content area has a listener so that taps inside it hit the empty else branch instead
        // of reaching the root layout, which would dismiss the dialog.
        contentLayout?.let {
            it.setOnClickListener(this)
        }
        closeImage?.let { it.setOnClickListener(this) }
        buyView?.let { it.setOnClickListener(this) }
        hintImage?.let { it.setOnClickListener(this) }
        titleView?.text = windowVO.title ?: ""
        buyView?.text = windowVO.buttonText
        hintImage?.let { imageView ->
            val builder = CImage.Builder(windowVO.imageUrl ?: "")
            builder.size(imageView.measuredWidth, imageView.measuredHeight)
            // A negative hintType shows the overdue placeholder. Zero or positive shows the
            // temporary one.
            builder.placeholder = if (hintType < 0) R.drawable.ic_vip_hint_overdue else R.drawable.ic_vip_hint_temporary
            val request = builder.build()
            ImageLoader.instance.load(imageView, request)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun dismiss() {
        activity?.let {
            // The close event is tracked before super.dismiss() for every path that calls
            // dismiss(), including the buy and image taps.
            val eventName = if (hintType > 0) "homepage_temporaryclose" else "homepage_overdueclose"
            DMP(it, eventName).track()
        }

        super.dismiss()
    }
}
