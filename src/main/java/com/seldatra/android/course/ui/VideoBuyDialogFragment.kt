/*
 * Shows a full-screen purchase dialog for the video that is currently playing, and it cannot be
 * cancelled. isMember is taken from the playing item, and the current media id is pushed into
 * VideoBuyGoodsVM. Each Range the view model emits sets the cover, the buy button text and the
 * underlined price tip, based on whether the user is logged in, is subscribed and is a member. The
 * title and the tip's visibility are also set right away, before any Range arrives, so the
 * observer can later override that tip state.
 */
package com.seldatra.android.course.ui

import android.graphics.Paint
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.ViewModelProvider
import com.seldatra.android.course.R
import com.seldatra.android.course.viewmodel.VideoBuyGoodsVM
import com.seldatra.ilisten.base.BaseDialogFragment
import app.course.play.VideoPlayerManager
import app.player.config.Range
import app.base.utils.ImageUrls
import app.common.AppConstants
import app.common.util.DensityUtil
import app.image.loader.ImageRequest
import app.settings.SettingsAccessor
import app.util.CommonUtils
import unnamed.VideoBuyClickListener

class VideoBuyDialogFragment : BaseDialogFragment() {

    /**
     * True only when the playing item's count equals 3. It is false when nothing is playing.
     */
    var isMember = false

    private lateinit var mBuyGoodsVM: VideoBuyGoodsVM

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no frame and the full-screen style, and with isCancelable false, back and outside
        // taps do not close the dialog. Only mAdCloseImg dismisses it.
        setStyle(STYLE_NO_FRAME, R.style.FullScreenDialog)
        isCancelable = false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_video_buy_dialog_layout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

       val playItem = VideoPlayerManager.findPlayingItem()
        isMember = playItem?.count == 3

        mBuyGoodsVM = ViewModelProvider(this).get(VideoBuyGoodsVM::class.java)
        // A null range is ignored, which leaves the previous texts and click listeners in place.
        mBuyGoodsVM.goodsList.observe(this) { range: Range? ->
            if (range == null) return@observe

            // The cover URL comes from range.label and is drawn with a 10dp corner radius and a
            // placeholder.
            val imgUrl = ImageUrls.getCoverUrl(range.label, false)
            ImageRequest.Builder(imgUrl).apply {
                radius(DensityUtil.dp(10.0F))
                placeholder(R.drawable.default_video)
            }.into(requireView().findViewById(R.id.mCoverImg))

            // There are three branches: logged in and subscribed, logged in but not subscribed,
            // and not logged in. A subscribed user who is not a member gets no text change here.
            val loginProvider = SettingsAccessor.getProvider()
            if (loginProvider != null && loginProvider.isLoggedIn) {
                // The provider is read a second time to check the subscription.
                val loginProvider = SettingsAccessor.getProvider()
                if (loginProvider != null && loginProvider.isSubscribed) {
                    if (isMember) {
                        val mBuyBtn = requireView().findViewById<AppCompatButton>(R.id.mBuyBtn)
                        mBuyBtn.text =
                            AppConstants.vipPricePrefix + CommonUtils.formatPrice(range.duration)
                        val mBuyTipsTv = requireView().findViewById<TextView>(R.id.mBuyTipsTv)
                        mBuyTipsTv.visibility = View.GONE
                    }

                } else {
                    if (isMember) {
                        val mBuyBtn = requireView().findViewById<Button>(R.id.mBuyBtn)
                        val btnText: String
                        // Logged in but not subscribed: when duration equals end there is no
                        // discount. The button then shows the non-VIP price and the tip is hidden.
                        // Otherwise, with duration 990 and end 1990, the button shows the VIP
                        // prefix plus formatPrice(990) and the tip shows the underlined original
                        // prefix plus formatPrice(1990).
                        if (range.duration == range.end) {
                            val mBuyTipsTv = requireView().findViewById<TextView>(R.id.mBuyTipsTv)
                            mBuyTipsTv.visibility = View.GONE
                            btnText =
                                AppConstants.nonVipPricePrefix + CommonUtils.formatPrice(range.duration)
                        } else {
                            val mBuyTipsTv = requireView().findViewById<TextView>(R.id.mBuyTipsTv)
                            setUnderlineText(
                                mBuyTipsTv,
                                AppConstants.originalPricePrefix + CommonUtils.formatPrice(range.end)
                            )
                            btnText =
                                AppConstants.vipPricePrefix + CommonUtils.formatPrice(range.duration)
                        }
                        mBuyBtn.text = btnText
                    } else {
                        // A logged-in user who is not subscribed and not a member sees the
                        // underlined original price from range.end, and the button shows
                        // vipFreeBuyText.
                        val mBuyTipsTv = requireView().findViewById<TextView>(R.id.mBuyTipsTv)
                        setUnderlineText(
                            mBuyTipsTv,
                            AppConstants.originalPricePrefix + CommonUtils.formatPrice(range.end)
                        )
                        val mBuyBtn = requireView().findViewById<Button>(R.id.mBuyBtn)
                        mBuyBtn.text = AppConstants.vipFreeBuyText
                    }
                }
            } else {
                // The logged-out branches compare with, and show, range.start where the logged-in
                // branches use range.end.
                if (isMember) {
                    if (range.duration == range.start) {
                        val mBuyBtn = requireView().findViewById<AppCompatButton>(R.id.mBuyBtn)
                        mBuyBtn.text =
                            AppConstants.nonVipPricePrefix + CommonUtils.formatPrice(range.duration)
                        val mBuyTipsTv = requireView().findViewById<TextView>(R.id.mBuyTipsTv)
                        mBuyTipsTv.visibility = View.GONE
                    } else {
                        val mBuyBtn = requireView().findViewById<AppCompatButton>(R.id.mBuyBtn)
                        mBuyBtn.text =
                            AppConstants.vipPricePrefix + CommonUtils.formatPrice(range.duration)
                        val mBuyTipsTv = requireView().findViewById<TextView>(R.id.mBuyTipsTv)
                        setUnderlineText(
                            mBuyTipsTv,
                            AppConstants.originalPricePrefix + CommonUtils.formatPrice(range.start)
                        )
                    }
                } else {
                    val mBuyBtn = requireView().findViewById<Button>(R.id.mBuyBtn)
                    mBuyBtn.text = AppConstants.vipFreeBuyText
                    val mBuyTipsTv = requireView().findViewById<TextView>(R.id.mBuyTipsTv)
                    setUnderlineText(
                        mBuyTipsTv,
                        AppConstants.originalPricePrefix + CommonUtils.formatPrice(range.start)
                    )
                }
            }
            // The listeners are rebuilt for every emitted range, so clicks always carry the latest
            // Range. The first argument is 0 for the button and 1 for the tip.
            requireView().findViewById<AppCompatButton>(R.id.mBuyBtn)
                .setOnClickListener(VideoBuyClickListener(0, range, this))
            requireView().findViewById<TextView>(R.id.mBuyTipsTv)
                .setOnClickListener(VideoBuyClickListener(1, range, this))
        }
        // The view model receives the current media id, or an empty string when there is none.
        val id = VideoPlayerManager.getCurrentMediaId() ?: ""
        mBuyGoodsVM.videoIdLiveData.value = id
        // This runs once, when the view is created. Subscribed members start with the tip hidden,
        // while everyone else starts with it visible.
        if (isMember) {
            requireView().findViewById<TextView>(R.id.mTitleTv).text = AppConstants.vipBuyTitle
            val supplier = SettingsAccessor.getProvider()
            if (supplier != null && supplier.isSubscribed) {
                val mBuyTipsTv = requireView().findViewById<TextView>(R.id.mBuyTipsTv)
                mBuyTipsTv.visibility = View.GONE
            } else {
                val mBuyTipsTv = requireView().findViewById<TextView>(R.id.mBuyTipsTv)
                mBuyTipsTv.visibility = View.VISIBLE
            }
        } else {
            requireView().findViewById<TextView>(R.id.mTitleTv).text = AppConstants.buyTitle
            val mBuyTipsTv = requireView().findViewById<TextView>(R.id.mBuyTipsTv)
            mBuyTipsTv.visibility = View.VISIBLE
        }
        val mBuyTipsTv = requireView().findViewById<TextView>(R.id.mBuyTipsTv)
        val tp = mBuyTipsTv.paint
        // The underline flag is set on the tip's paint, so its text is underlined even when a
        // branch sets it without setUnderlineText.
        tp.flags = tp.flags or Paint.UNDERLINE_TEXT_FLAG

        requireView().findViewById<AppCompatImageView>(R.id.mAdCloseImg)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    dismiss()
                }
            })
    }

    // State is not saved for this dialog
    override fun onSaveInstanceState(outState: Bundle) {
    }

    override fun onResume() {
        super.onResume()
        val window = dialog?.window
        // This is applied in onResume, when the dialog's window exists. Writing the attributes
        // back is what makes the MATCH_PARENT sizes take effect.
        if (window != null) {//解决宽度不能填充全屏问题
            val params = window.attributes
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            params.height = ViewGroup.LayoutParams.MATCH_PARENT
            window.attributes = params
        }
    }

    /**
     * Sets the text with an UnderlineSpan that covers it from index 0 to its full length.
     */
    fun setUnderlineText(textView: TextView, text: String) {
        val modelDescription = SpannableString(text)
        modelDescription.setSpan(
            UnderlineSpan(),
            0,
            modelDescription.length,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        textView.text = modelDescription
    }

    companion object {
        const val NO_TYPE = 0
    }
}
