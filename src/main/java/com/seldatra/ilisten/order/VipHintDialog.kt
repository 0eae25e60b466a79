/*
 * Shows a VIP-expiry hint dialog built from a VipExp passed through arguments by newInstance, then
 * fills in the title, buy text and image, and plays audio when asked. onViewCreated reads the
 * argument, sets vipInfo and sends the show event; the track methods all pick their event name
 * from expireDays. A tap on the buy text or the image asks the order service to create an order
 * from vipInfo.link, and the close view or outer layout dismisses. showHint stores today's
 * midnight so callers can read it back through getLastHintTime.
 */
package com.seldatra.ilisten.order

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentManager

import app.common.util.PreferenceStore as PrefsUtil
import com.seldatra.android.player.SoundPlayer
import com.seldatra.ilisten.base.BaseDialogFragment
import com.seldatra.ilisten.base.widget.DrawableTextView
import com.seldatra.ilisten.service.IOrderService

import java.util.Calendar

import imageloader.IconLoader

import vip.VipHintInfo as VipExp

import common.ReferInfo
import router.RouterHelper

import tracker.EventTracker as Tracker

/**
 * Hint dialog built from a VipExp argument. Every way out goes through dismiss(), so each closing
 * after vipInfo is set sends a close event.
 */
class VipHintDialog : BaseDialogFragment(), View.OnClickListener {

    /**
     * Set only in onViewCreated, after the argument check passes; the track methods and onClick
     * read it without a guard, while dismiss checks isInitialized first.
     */
    lateinit var vipInfo: VipExp

    var layout: ConstraintLayout? = null
    var contentLayout: ConstraintLayout? = null
    var titleView: TextView? = null
    var closeView: AppCompatImageView? = null
    var vipImage: ImageView? = null
    var buyView: DrawableTextView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?): View {
        return inflater.inflate(R.layout.ord_dialog_vip_hint, container, false)
    }

    override fun onViewCreated(view: View) {
        // A missing or wrongly typed argument dismisses before vipInfo is set, so no close event
        // goes out and the return skips all view setup.
        val vo = (arguments?.getSerializable(KEY_VIP_EXP) as? VipExp) ?: run {
            dismiss()
            return
        }
        vipInfo = vo
        // Must follow the assignment above, because trackShow reads vipInfo.expireDays.
        trackShow()

        layout = view.findViewById(R.id.mLayout)
        contentLayout = view.findViewById(R.id.mContentLayout)

        titleView = view.findViewById(R.id.mVipHintTitleTv)
        closeView = view.findViewById(R.id.mVipHintCloseImg)
        vipImage = view.findViewById(R.id.mVipHintImg)
        buyView = view.findViewById(R.id.mVipBuy)

        layout?.setOnClickListener(this)
        // mContentLayout matches no branch in onClick, so a tap on it is taken as a no-op instead
        // of reaching a view beneath it.
        contentLayout?.setOnClickListener(this)
        closeView?.setOnClickListener(this)
        buyView?.setOnClickListener(this)
        vipImage?.setOnClickListener(this)

        // A null title shows as an empty string.
        titleView?.text = vipInfo.title ?: ""
        buyView?.text = vipInfo.buyText

        buyView?.let {
            BuyButtonHelper.setup(it)
        }

        vipImage?.let {
            val rb = IconLoader.load(vipInfo.imageUrl.orEmpty()).resize(
                it.measuredWidth, it.measuredHeight
            )
            // A negative expireDays picks the overdue drawable, and zero or more picks the
            // temporary one. With expireDays 0 this shows the temporary image, while trackShow,
            // which tests > 0, sends "homepage_overdue".
            rb.placeholder(
                if (vipInfo.expireDays < 0) {
                    R.drawable.ic_vip_hint_overdue
                } else {
                    R.drawable.ic_vip_hint_temporary
                }
            ).into(it)
        }

        if (vipInfo.playAudio) {
            vipInfo.audioUrl?.let {
                SoundPlayer.play(it, streamType = 3)
            }
        }
    }

    /**
     * Event name depends on expireDays > 0: 3 gives "homepage_temporary", while 0 or -2 gives
     * "homepage_overdue". The close and buy trackers use the same test.
     */
    fun trackShow() {
        Tracker.Builder(requireContext()).setEventName(
            if (vipInfo.expireDays > 0) {
                "homepage_temporary"
            } else {
                "homepage_overdue"
            }
        ).build().send()
    }

    fun trackCloseClick() {
        Tracker.Builder(requireContext()).setEventName(
            if (vipInfo.expireDays > 0) {
                "homepage_temporaryclose"
            } else {
                "homepage_overdueclose"
            }
        ).build().send()
    }

    fun trackBuyClick() {
        Tracker.Builder(requireContext()).setEventName(
            if (vipInfo.expireDays > 0) {
                "homepage_temporaryclick"
            } else {
                "homepage_overdueclick"
            }
        ).build().send()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.mLayout, R.id.mVipHintCloseImg -> {
                dismiss()
                return
            }
            // Runs only while attached to an activity; otherwise nothing happens and the dialog
            // stays open. The dismiss below also sends the close event, so a buy tap records both
            // a click and a close.
            R.id.mVipBuy, R.id.mVipHintImg -> {
                activity?.let {
                    trackBuyClick()
                    RouterHelper.serviceOrNull(IOrderService::class.java)?.createOrder(
                        v!!.context, vipInfo.link, ReferInfo("lq_popup"), true
                    )
                    dismiss()
                }
            }
        }
    }

    override fun dismiss() {
        // The guard covers the early dismiss in onViewCreated, where reading the unset lateinit
        // would throw.
        if (::vipInfo.isInitialized) trackCloseClick()
        super.dismiss()
    }

    fun showHint(manager: FragmentManager) {
        super.show(manager, "vip_hint")
        // The time is saved as soon as show is requested, whether or not the view later gets its
        // argument.
        saveHintTime()
    }

    fun saveHintTime() {
        // Truncates now to local midnight. A hint shown at 15:30 stores today's 00:00 in millis,
        // so stored values compare by day.
        Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }.let {
            PrefsUtil.getInstance().putLong(BUY_VIP_HINT, it.timeInMillis)
        }
    }

    companion object {
        private const val KEY_VIP_EXP = "vip_exp"
        private const val BUY_VIP_HINT = "BUY_VIP_HINT"

        /**
         * Returns 0 when no hint time has ever been saved.
         */
        fun getLastHintTime() = PrefsUtil.getInstance().getLong(BUY_VIP_HINT, 0L)

        /**
         * The only path that puts the VipExp into arguments; a dialog built without it dismisses
         * itself in onViewCreated.
         */
        fun newInstance(vo: VipExp) = VipHintDialog().apply {
            arguments = Bundle().apply {
                putSerializable(KEY_VIP_EXP, vo)
            }
        }
    }
}
