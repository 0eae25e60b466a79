/*
 * Renders a purchase bar from up to four BuyingInfo values, inflating only the ViewStub sections
 * that have data. setup picks the branch: an authorized entry shows the bought section alone;
 * otherwise the buying row and the tips row are inflated separately, each bound by a bind method
 * from its stub's inflate listener. Every bind method stores the entry's action in a view tag, and
 * the click handler reads it back to call IOrderService through RouterHelper. On the two buying
 * buttons, the caller's preClick runs first and can consume the click.
 */
package com.seldatra.ilisten.order

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.Html
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout

import androidx.core.content.ContextCompat
import androidx.core.view.isVisible

import com.seldatra.android.common.util.DensityUtils
import com.seldatra.ilisten.order.databinding.OrdViewBuyingBarBinding
import com.seldatra.ilisten.order.databinding.OrdViewBuyingBarSubBuyBinding
import com.seldatra.ilisten.order.databinding.OrdViewBuyingBarSubHasAuthBinding
import com.seldatra.ilisten.order.databinding.OrdViewBuyingBarSubTipsBinding
import com.seldatra.ilisten.service.IOrderService

import imageloader.IconLoader

import common.BuyingInfo
import router.RouterHelper

class BuyingBar : LinearLayout {
    /**
     * Each constructor assigns this, attaching the inflated layout to this view, so it is set once
     * construction finishes.
     */
    lateinit var binding: OrdViewBuyingBarBinding

    constructor(context: Context) : super(context) {
        binding = OrdViewBuyingBarBinding.inflate(LayoutInflater.from(context), this, true)
        setBackgroundColor(ContextCompat.getColor(context, android.R.color.transparent))
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        binding = OrdViewBuyingBarBinding.inflate(LayoutInflater.from(context), this, true)
        setBackgroundColor(ContextCompat.getColor(context, android.R.color.transparent))
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        binding = OrdViewBuyingBarBinding.inflate(LayoutInflater.from(context), this, true)
        setBackgroundColor(ContextCompat.getColor(context, android.R.color.transparent))
    }

    fun setup(
        buy: BuyingInfo?,
        vip: BuyingInfo?,
        tips: BuyingInfo?,
        hasAuth: BuyingInfo?,
        preClick: () -> Boolean
    ) {
        // With all four entries null, no stub is inflated and the bar shows nothing.
        if (buy == null && vip == null && tips == null && hasAuth == null) {
            return
        }
        // hasAuth takes precedence: buy, vip and tips are ignored when it is present.
        if (hasAuth != null) {
            // The listener is registered before inflate() because ViewStub calls it during inflate
            // with the new view. A stub inflates only once, so setup is meant to run once per bar.
            binding.areaBought.also { vs ->
                vs.setOnInflateListener { _, view ->
                    bindHasAuth(OrdViewBuyingBarSubHasAuthBinding.bind(view), hasAuth)
                }
                vs.inflate()
            }
            return
        }

        binding.areaBuying.setOnInflateListener { _, view ->
            val subBinding = OrdViewBuyingBarSubBuyBinding.bind(view)
            // Both calls fill the same sub-layout: vip fills the areaGreat group and buy fills the
            // areaRecommend group.
            bindBuy(subBinding, vip, preClick)
            bindVip(subBinding, buy, preClick)
        }
        binding.areaTips.setOnInflateListener { _, view ->
            val subBinding = OrdViewBuyingBarSubTipsBinding.bind(view)
            // roundCorner is true only when neither buy nor vip is present, so a tips row shown
            // alone gets the rounded corner.
            bindTips(subBinding, tips, buy == null && vip == null)
        }

        // One non-null entry is enough to inflate the row; the bind method given null hides its
        // own half.
        if (buy != null || vip != null) {
            binding.areaBuying.inflate()
        }
        if (tips != null) {
            binding.areaTips.inflate()
        }
    }

    fun bindBuy(
        binding: OrdViewBuyingBarSubBuyBinding,
        info: BuyingInfo?,
        preClick: () -> Boolean
    ) {
        info?.let {
            binding.txtGreatPrice.text = it.title
            binding.txtGreatPrice.isVisible = true
            // A non-empty subtitle is wrapped in <s> so that Html.fromHtml draws it struck
            // through; an empty or null one hides the view.
            info.subTitle?.takeIf { p -> p.isNotEmpty() }?.let { ori ->
                binding.txtGreatPrice0.text = Html.fromHtml("<s>$ori</s>")
                binding.txtGreatPrice0.isVisible = true
            } ?: run {
                binding.txtGreatPrice0.isVisible = false
            }

            binding.areaGreat.tag = it.action
            binding.areaGreat.isVisible = true
        } ?: run {
            binding.txtGreatPrice.isVisible = false
            binding.txtGreatPrice0.isVisible = false
            binding.areaGreat.isVisible = false
        }

        // The listener is set even when info is null. A true result from preClick consumes the
        // click, and only a String tag reaches renewOrder.
        binding.areaGreat.setOnClickListener { v ->
            if (!(preClick.invoke())) {
                if (v.tag is String) {
                    RouterHelper.getService(IOrderService::class.java).run {
                        renewOrder(v.context, v.tag as String, info?.orderInfo, true)
                    }
                }
            }
        }
    }

    fun bindVip(
        binding: OrdViewBuyingBarSubBuyBinding,
        info: BuyingInfo?,
        preClick: () -> Boolean
    ) {
        info?.let {
            binding.txtRecomPrice.text = it.title
            // Here and below, the selected state is true only for vipType "K", so each child can
            // style that type differently.
            binding.txtRecomPrice.isSelected = it.vipType == "K"
            binding.txtRecomPrice.isVisible = true

            // The badge icon appears only when badge equals 1.
            if (it.badge == 1) {
                binding.icRecom.isSelected = it.vipType == "K"
                binding.icRecom.isVisible = true
            } else {
                binding.icRecom.isVisible = false
            }

            info.subTitle?.takeIf { p -> p.isNotEmpty() }?.let { ori ->
                binding.txtRecomPrice0.text = Html.fromHtml("<s>$ori</s>")
                binding.txtRecomPrice0.isSelected = it.vipType == "K"
                binding.txtRecomPrice0.isVisible = true
            } ?: run {
                binding.txtRecomPrice0.isVisible = false
            }

            binding.areaRecommend.isSelected = it.vipType == "K"
            binding.areaRecommend.tag = it.action
            binding.areaRecommend.isVisible = true
        } ?: run {
            binding.txtRecomPrice.isVisible = false
            binding.txtRecomPrice0.isVisible = false
            binding.areaRecommend.isVisible = false
            binding.icRecom.isVisible = false
        }

        binding.areaRecommend.setOnClickListener { v ->
            if (!(preClick.invoke())) {
                if (v.tag is String) {
                    RouterHelper.getService(IOrderService::class.java).run {
                        renewOrder(v.context, v.tag as String, info?.orderInfo, true)
                    }
                }
            }
        }

    }

    fun bindHasAuth(
        binding: OrdViewBuyingBarSubHasAuthBinding,
        info: BuyingInfo
    ) {
        // An empty title falls back to a formatted string whose argument names the type: the "kng"
        // string for "K", the "sty" string otherwise.
        binding.txtAuthLeft.text = info.title.ifEmpty {
            binding.root.context.getString(
                R.string.ord_buying_bar_has_auth_tips,
                binding.root.context.getString(
                    if (info.vipType == "K") R.string.ord_buying_vip_type_kng else R.string.ord_buying_vip_type_sty
                )
            )
        }
        binding.txtAuthLeft.isSelected = (info.vipType == "K")
        // A null or empty subtitle leaves whatever text the layout already holds.
        if (!info.subTitle.isNullOrEmpty()) {
            binding.txtAuthRight.text = info.subTitle
        }
        binding.txtAuthRight.isSelected = info.vipType == "K"
        binding.root.tag = info.action
        // This click skips preClick and ignores the tag, opening the order page with orderInfo and
        // vipType.
        binding.root.setOnClickListener { v ->
            RouterHelper.getService(IOrderService::class.java).openOrderPage(v.context, info.orderInfo, info.vipType, true)
        }
    }

    fun bindTips(
        binding: OrdViewBuyingBarSubTipsBinding,
        info: BuyingInfo?,
        roundCorner: Boolean
    ) {
        info?.let {
            binding.txtTips.text = it.title
            it.subTitle?.takeIf { tips -> tips.isNotEmpty() }?.let { tips ->
                binding.txtTipsSub.text = tips
                binding.txtTipsSub.isVisible = true
            } ?: run {
                binding.txtTipsSub.isVisible = false
            }
            it.icon?.takeIf { url -> url.isNotEmpty() }?.let { url ->
                IconLoader.load(url).into(binding.icTips)
                binding.icTips.isVisible = true
            } ?: run {
                binding.icTips.isVisible = false
            }

            // Color.parseColor throws IllegalArgumentException on a malformed string; runCatching
            // swallows it, so the previous background stays and binding continues.
            runCatching {
                // 背景色
                val bgColor = Color.parseColor(it.bgColor ?: "#1AFEDC42")
                if (roundCorner && it.cornerRadius != null) {
                    val cr = it.cornerRadius!!.toFloat()
                    binding.layout.background = GradientDrawable().also { gd ->
                        gd.setColor(bgColor)
                        // cornerRadii holds x,y pairs for the top-left, top-right, bottom-right
                        // and bottom-left corners, so only bottom-left is rounded. For example,
                        // cornerRadius 8 gives (8, 8) at that corner.
                        gd.cornerRadii = floatArrayOf(0f, 0f, 0f, 0f, 0f, 0f, cr, cr)
                    }
                } else {
                    binding.layout.setBackgroundColor(bgColor)
                }
            }
            runCatching {
                // A null fontColor leaves the block early, and the text keeps its layout colors.
                val fontColor = Color.parseColor(it.fontColor ?: return@runCatching)
                binding.txtTips.setTextColor(fontColor)
                binding.txtTipsSub.setTextColor(fontColor)
                (binding.txtTipsSub.background as? GradientDrawable)?.run {
                    // A 0.5dp outline in the font color is converted to pixels, and it is applied
                    // only when the subtitle's background is a GradientDrawable.
                    setStroke(DensityUtils.dp2px(context, 0.5f), fontColor)
                }
            }
            binding.layout.tag = it.action
            // Unlike the buying buttons, this click has no preClick gate and passes null as
            // orderInfo.
            binding.layout.setOnClickListener { v ->
                val tag = v.tag
                if (tag is String) {
                    RouterHelper.getService(IOrderService::class.java).run {
                        renewOrder(v.context, tag, null, true)
                    }
                }
            }
        } ?: run {
            // With null info the entire tips layout is hidden.
            binding.root.isVisible = false
        }
    }
}
