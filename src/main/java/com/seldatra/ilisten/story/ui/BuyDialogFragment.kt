/*
 * Shows a full-screen purchase dialog, which cannot be cancelled, for the media item currently
 * held by PlayerManager. On view creation it reads that item to set isVip, sends the item's
 * storyId to BuyGoodsVM, and sets the initial title and tip visibility. When goodsResult succeeds,
 * it loads the cover and chooses the visible group, button text and tip from login state,
 * subscription state, isVip and the goods prices. It then wires the buy listeners. An error
 * dismisses the dialog; a success with null data dismisses it and routes to the account pay page.
 * The banner ad path uses the ad listener callbacks to switch between the ad view and a default
 * fallback block.
 */
package com.seldatra.ilisten.story.ui

import android.graphics.Paint
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.launcher.ARouter
import ad.request.AdRequest
import ad.listener.AdEventListener
import com.seldatra.android.ad.view.ADBannerView
import app.repository.Resource.ResourceStatus as Status
import app.image.loader.ImageRequest
import app.common.util.DensityUtil
import com.seldatra.ilisten.base.BaseDialogFragment
import com.seldatra.ilisten.base.widget.DrawableTextView
import app.common.AppConstants
import app.base.utils.ImageUrls
import app.stat.event.EventReporter
import app.settings.SettingsAccessor
import com.seldatra.ilisten.story.R
import app.story.callback.BuyDialogClickListener as VipBuyClickListener
import app.player.playback.PlayerManager
import com.seldatra.ilisten.story.repo.StoryRepo
import com.seldatra.ilisten.story.viewmodel.BuyGoodsVM
import app.story.model.PlayQueue
import com.lib.core.common.util.formatStoryPrice
import unnamed.BuyDialogClickListener

class BuyDialogFragment : BaseDialogFragment() {

    /**
     * True only when a current media item exists and its position2 is 2; onViewCreated sets it
     * before the observer or the title branch reads it.
     */
    var isVip = false
    private lateinit var mBuyGoodsVM: BuyGoodsVM

    /**
     * The underline span covers the whole string, from index 0 to its length; INCLUSIVE_EXCLUSIVE
     * means text inserted at the start would be underlined, but text appended at the end would
     * not.
     */
    private fun setUnderlineText(t: TextView, text: String) {
        val spannableString = SpannableString(text)
        spannableString.setSpan(
            UnderlineSpan(),
            0,
            spannableString.length,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        t.text = spannableString
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With isCancelable false, back presses and outside taps do not close the dialog; only the
        // close buttons, result handling or click listeners dismiss it.
        setStyle(STYLE_NO_FRAME, R.style.FullScreenDialog)
        isCancelable = false
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_single_pay_dialog_layout, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // The window is stretched in onResume, when the dialog's window exists; the safe calls
        // skip this when there is no dialog or window.
        dialog?.window?.apply {
            val attributes = attributes
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT
            attributes.height = WindowManager.LayoutParams.MATCH_PARENT
            setAttributes(attributes)
        }
    }

    /**
     * Nothing is written to outState, and super is not called, so the fragment saves no instance
     * state here.
     */
    override fun onSaveInstanceState(outState: Bundle) {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val playItem = PlayerManager.currentMedia
        isVip = playItem != null && playItem.position2 == 2

        mBuyGoodsVM = ViewModelProvider(this).get(BuyGoodsVM::class.java)

        // Statuses other than ERROR and SUCCESS fall into the empty else branch, so those updates
        // leave the layout as onViewCreated set it.
        mBuyGoodsVM.goodsResult.observe(this, Observer {
            when (it.status) {
                Status.ERROR -> this.dismiss()
                Status.SUCCESS -> {
                    val goods = it.data as PlayQueue?
                    if (goods == null) {
                        this.dismiss()
                        ARouter.getInstance().build("/order/pay")
                            .withString("action", "account")
                            .navigation()
                        return@Observer
                    }

                    // The cover URL is built from storyId; the image gets 10dp corners, converted
                    // to pixels, and shows the default cover drawable until it loads.
                    val coverUrl = ImageUrls.getSizedUrl(goods.storyId, 5)
                    ImageRequest.Builder(coverUrl).apply {
                        radius(DensityUtil.dpToPx(10f))
                        placeholderId = R.drawable.bg_cover_def
                    }.into(requireView().findViewById<AppCompatImageView>(R.id.mCoverImg))

                    // Worked case: logged in, not subscribed, isVip, price 300, originalPrice 500.
                    // grp_1 is shown, the tip shows originalPricePrefix plus 500 formatted and
                    // underlined, and the button shows vipPricePrefix plus 300 formatted.
                    if (SettingsAccessor.provider?.isLoggedIn == true) {
                        // When subscribed but not isVip, this branch changes nothing, so the
                        // layout stays as onViewCreated set it.
                        if (SettingsAccessor.provider?.isSubscribed == true) {
                            if (isVip) {
                                requireView().findViewById<Group>(R.id.grp_1).visibility =
                                    View.VISIBLE
                                requireView().findViewById<Button>(R.id.mBuyBtn).text =
                                    AppConstants.vipPricePrefix + formatStoryPrice(goods.price)
                                requireView().findViewById<TextView>(R.id.mBuyTipsTv)
                                    .visibility = View.GONE
                            }
                        } else if (isVip) {
                            requireView().findViewById<Group>(R.id.grp_1).visibility =
                                View.VISIBLE
                            // When price equals originalPrice there is no discount to show, so the
                            // tip is hidden and the button uses nonVipPricePrefix instead.
                            if (goods.price == goods.originalPrice) {
                                requireView().findViewById<TextView>(R.id.mBuyTipsTv)
                                    .visibility = View.GONE
                                requireView().findViewById<Button>(R.id.mBuyBtn).text =
                                    AppConstants.nonVipPricePrefix + formatStoryPrice(goods.price)
                            } else {
                                setUnderlineText(
                                    requireView().findViewById(R.id.mBuyTipsTv),
                                    AppConstants.originalPricePrefix + formatStoryPrice(goods.originalPrice)
                                )
                                requireView().findViewById<Button>(R.id.mBuyBtn)
                                    .text = AppConstants.vipPricePrefix + formatStoryPrice(goods.price)
                            }
                        } else {
                            // Logged in, not subscribed and not isVip: an adFlag of 1 shows the ad
                            // group and reports apg_viptjpopup; any other value shows grp_1 with
                            // the tip hidden. In both cases the button text becomes
                            // vipFreeBuyText.
                            if (goods.adFlag == 1) {
                                //show VipAd
                                showVipAd()
                                requireView().findViewById<Group>(R.id.grp_2).visibility =
                                    View.VISIBLE
                                activity?.let { EventReporter(it, "apg_viptjpopup").send() }
                            } else {
                                requireView().findViewById<Group>(R.id.grp_1).visibility =
                                    View.VISIBLE
                                requireView().findViewById<TextView>(R.id.mBuyTipsTv)
                                    .visibility = View.GONE
                            }

                            requireView().findViewById<Button>(R.id.mBuyBtn).text = AppConstants.vipFreeBuyText
                        }
                    } else {
                        // 非登录状态
                        if (isVip) {
                            requireView().findViewById<Group>(R.id.grp_1).visibility =
                                View.VISIBLE
                            // The logged-out path compares price with marketPrice, whereas the
                            // logged-in path compares it with originalPrice.
                            if (goods.price == goods.marketPrice) {
                                requireView().findViewById<Button>(R.id.mBuyBtn).text =
                                    AppConstants.nonVipPricePrefix + formatStoryPrice(goods.price)
                                requireView().findViewById<TextView>(R.id.mBuyTipsTv)
                                    .visibility = View.GONE
                            } else {
                                requireView().findViewById<Button>(R.id.mBuyBtn).text =
                                    AppConstants.vipPricePrefix + formatStoryPrice(goods.price)
                                setUnderlineText(
                                    requireView().findViewById(R.id.mBuyTipsTv),
                                    AppConstants.originalPricePrefix + formatStoryPrice(goods.marketPrice)
                                )
                            }
                        } else {
                            // Logged out and not isVip always takes the ad path, whatever adFlag
                            // holds.
                            showVipAd()
                            requireView().findViewById<Group>(R.id.grp_2).visibility =
                                View.VISIBLE
                            activity?.let { EventReporter(it, "apg_viptjpopup").send() }
                        }
                    }

                    // These listeners are attached on every successful result, whichever branch
                    // ran above; the integer passed to BuyDialogClickListener is 0 for the buy
                    // button, 1 for the tip and 2 for the single-buy link.
                    requireView().findViewById<Button>(R.id.mBuyBtn).setOnClickListener(
                        BuyDialogClickListener(
                            0,
                            goods,
                            this
                        )
                    )
                    requireView().findViewById<TextView>(R.id.mBuyTipsTv).setOnClickListener(
                        BuyDialogClickListener(
                            1,
                            goods,
                            this
                        )
                    )
                    // mVipBuy uses the aliased listener, which receives only the fragment and not
                    // the goods.
                    requireView().findViewById<DrawableTextView>(R.id.mVipBuy).setOnClickListener(
                        VipBuyClickListener(this)
                    )
                    requireView().findViewById<TextView>(R.id.mSingleBuy).setOnClickListener(
                        BuyDialogClickListener(
                            2,
                            goods,
                            this
                        )
                    )
                }
                else -> {}
            }
        })

        val mediaItem = PlayerManager.currentMedia
        // With no current media item, an empty goods id is sent.
        val goodsId = mediaItem?.storyId ?: ""
        // The id is assigned after the observer is registered, so any result the view model
        // produces from it reaches the handler above.
        mBuyGoodsVM.goodsIdInput.value = goodsId

        // These are the initial title and tip states; a successful result can later hide or
        // restyle the tip.
        if (isVip) {
            requireView().findViewById<TextView>(R.id.mTitleTv).text = AppConstants.buyTitle

            if (SettingsAccessor.provider?.isSubscribed == true) {
                requireView().findViewById<TextView>(R.id.mBuyTipsTv).visibility = View.GONE
            } else {
                requireView().findViewById<TextView>(R.id.mBuyTipsTv).visibility = View.VISIBLE
            }
        } else {
            requireView().findViewById<TextView>(R.id.mTitleTv).text = AppConstants.vipBuyTitle
            requireView().findViewById<TextView>(R.id.mBuyTipsTv).visibility = View.VISIBLE
        }
        // The paint flag underlines the tip text in every state, apart from any span that
        // setUnderlineText adds later.
        requireView().findViewById<TextView>(R.id.mBuyTipsTv).paint.flags =
            Paint.UNDERLINE_TEXT_FLAG

        // The plain ad close button only dismisses; the VIP single-buy close button reports
        // apg_viptjpopupgb first, then dismisses.
        requireView().findViewById<AppCompatImageView>(R.id.mAdCloseImg).setOnClickListener {
            this.dismiss()
        }
        requireView().findViewById<AppCompatImageView>(R.id.mVipSingleBuyCloseImg)
            .setOnClickListener {
                activity?.let { it1 -> EventReporter(it1, "apg_viptjpopupgb").send() }
                this.dismiss()
            }
    }

    private fun showVipAd() {
        //广告
        val adView = requireView().findViewById<ADBannerView>(R.id.mVipSingleBuyAd)
        // Age comes from the settings mode and falls back to 8 when there is no provider; the
        // request also carries a fixed position and the current storyId, which may be null.
        val adRequest = AdRequest.Builder().also {
            it.setAge(SettingsAccessor.provider?.mode ?: 8)
            it.position = "hd_playpageguide"
            it.audioId = PlayerManager.currentMedia?.storyId
        }.create()
        // The ad view is bound to this fragment's lifecycle and its listener is attached before
        // onLoadAd, so no callback fires before they are in place.
        adView.bindLifecycle(this)
        adView.attachListener(object : AdEventListener() {
            // onStart swaps the banner for the default block, whose click dismisses the dialog and
            // opens the account pay page; onStop swaps back.
            override fun onStart() {
                requireView().findViewById<ViewGroup>(R.id.mVipSingleBuyAd).visibility = View.GONE
                requireView().findViewById<Group>(R.id.grp_def_ad).visibility = View.VISIBLE
                requireView().findViewById<ConstraintLayout>(R.id.mVipSingleBuyDefaultAd)
                    .setOnClickListener {
                        this@BuyDialogFragment.dismiss()
                        ARouter.getInstance().build("/order/pay").withString("action", "account").navigation()
                    }
            }

            override fun onStop() {
                requireView().findViewById<ViewGroup>(R.id.mVipSingleBuyAd).visibility = View.VISIBLE
                requireView().findViewById<Group>(R.id.grp_def_ad).visibility = View.GONE
            }

            // The toast and the apg_ad2 report both run only while the fragment has an activity;
            // the toast also needs StoryRepo.appService to be non-null.
            override fun onMessage(path: String) {
                activity?.let {
                    StoryRepo.appService?.showToast(it, path, null)
                    EventReporter(it, "apg_ad2").send()
                }
            }
        })
        adView.onLoadAd(adRequest)
    }

    companion object {

        const val DEFAULT_FLAG = 0
    }
}
