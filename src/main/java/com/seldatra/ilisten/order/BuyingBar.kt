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
        // With all four infos null nothing is inflated and the bar keeps only its base layout.
        if (buy == null && vip == null && tips == null && hasAuth == null) {
            return
        }
        // An authorised state takes priority: only the has-auth stub is inflated and buy, vip and
        // tips are ignored.
        if (hasAuth != null) {
            binding.stubHasAuth.also { vs ->
                vs.setOnInflateListener { _, view ->
                    bindHasAuth(OrdViewBuyingBarSubHasAuthBinding.bind(view), hasAuth)
                }
                // The inflate listener is registered before inflate() because it fires during that
                // call; a ViewStub inflates only once, so a second setup call reaching an inflate
                // would throw.
                vs.inflate()
            }
            return
        }

        // These listeners run only if the matching stub is inflated below, so each sub-view is
        // bound exactly once, right after it is created.
        binding.stubBuy.setOnInflateListener { _, view ->
            val subBinding = OrdViewBuyingBarSubBuyBinding.bind(view)
            bindBuy(subBinding, vip, preClick)
            bindVip(subBinding, buy, preClick)
        }
        binding.stubTips.setOnInflateListener { _, view ->
            val subBinding = OrdViewBuyingBarSubTipsBinding.bind(view)
            // Rounded tip corners are requested only when no purchase row is shown above the tips.
            bindTips(subBinding, tips, buy == null && vip == null)
        }

        if (buy != null || vip != null) {
            binding.stubBuy.inflate()
        }
        if (tips != null) {
            binding.stubTips.inflate()
        }
    }

    fun bindBuy(
        binding: OrdViewBuyingBarSubBuyBinding,
        info: BuyingInfo?,
        preClick: () -> Boolean
    ) {
        info?.let {
            binding.tvBuyPrice.text = it.title
            binding.tvBuyPrice.isVisible = true
            // The subtitle is wrapped in <s> so it renders struck through; an empty or null
            // subtitle hides the view.
            info.subTitle?.takeIf { p -> p.isNotEmpty() }?.let { ori ->
                binding.tvBuyOriginPrice.text = Html.fromHtml("<s>$ori</s>")
                binding.tvBuyOriginPrice.isVisible = true
            } ?: run {
                binding.tvBuyOriginPrice.isVisible = false
            }

            binding.btnBuy.tag = it.action
            binding.btnBuy.isVisible = true
        } ?: run {
            binding.tvBuyPrice.isVisible = false
            binding.tvBuyOriginPrice.isVisible = false
            binding.btnBuy.isVisible = false
        }

        // The listener is attached even when info is null. A true result from preClick consumes
        // the click, and a non-String tag (such as a null action) does nothing.
        binding.btnBuy.setOnClickListener { v ->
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
            binding.tvVipPrice.text = it.title
            // vipType "K" switches the selected state, which picks the alternate styling for this
            // row.
            binding.tvVipPrice.isSelected = it.vipType == "K"
            binding.tvVipPrice.isVisible = true

            if (it.badge == 1) {
                binding.vipBadge.isSelected = it.vipType == "K"
                binding.vipBadge.isVisible = true
            } else {
                binding.vipBadge.isVisible = false
            }

            info.subTitle?.takeIf { p -> p.isNotEmpty() }?.let { ori ->
                binding.tvVipOriginPrice.text = Html.fromHtml("<s>$ori</s>")
                binding.tvVipOriginPrice.isSelected = it.vipType == "K"
                binding.tvVipOriginPrice.isVisible = true
            } ?: run {
                binding.tvVipOriginPrice.isVisible = false
            }

            binding.btnVip.isSelected = it.vipType == "K"
            binding.btnVip.tag = it.action
            binding.btnVip.isVisible = true
        } ?: run {
            binding.tvVipPrice.isVisible = false
            binding.tvVipOriginPrice.isVisible = false
            binding.btnVip.isVisible = false
            binding.vipBadge.isVisible = false
        }

        binding.btnVip.setOnClickListener { v ->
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
        // An empty title falls back to a formatted string naming the vip type, with "K" choosing
        // the kng variant.
        binding.tvTitle.text = info.title.ifEmpty {
            binding.root.context.getString(
                R.string.ord_buying_bar_has_auth_tips,
                binding.root.context.getString(
                    if (info.vipType == "K") R.string.ord_buying_vip_type_kng else R.string.ord_buying_vip_type_sty
                )
            )
        }
        binding.tvTitle.isSelected = (info.vipType == "K")
        // An empty subtitle leaves whatever text the layout already has.
        if (!info.subTitle.isNullOrEmpty()) {
            binding.tvSubTitle.text = info.subTitle
        }
        binding.tvSubTitle.isSelected = info.vipType == "K"
        binding.root.tag = info.action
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
            binding.tvTitle.text = it.title
            it.subTitle?.takeIf { tips -> tips.isNotEmpty() }?.let { tips ->
                binding.tvSubTitle.text = tips
                binding.tvSubTitle.isVisible = true
            } ?: run {
                binding.tvSubTitle.isVisible = false
            }
            it.icon?.takeIf { url -> url.isNotEmpty() }?.let { url ->
                IconLoader.load(url).into(binding.ivIcon)
                binding.ivIcon.isVisible = true
            } ?: run {
                binding.ivIcon.isVisible = false
            }

            // A bad colour string makes parseColor throw; runCatching swallows it and the layout's
            // background stays. A null bgColor uses the default colour.
            runCatching {
                // 背景色
                val bgColor = Color.parseColor(it.bgColor ?: "#1AFEDC42")
                if (roundCorner && it.cornerRadius != null) {
                    val cr = it.cornerRadius!!.toFloat()
                    binding.tipsContainer.background = GradientDrawable().also { gd ->
                        gd.setColor(bgColor)
                        // cornerRadii holds x/y pairs for top-left, top-right, bottom-right and
                        // bottom-left, so only the bottom-left corner is rounded, e.g.
                        // cornerRadius 8 gives 8f, 8f in the last pair.
                        gd.cornerRadii = floatArrayOf(0f, 0f, 0f, 0f, 0f, 0f, cr, cr)
                    }
                } else {
                    binding.tipsContainer.setBackgroundColor(bgColor)
                }
            }
            runCatching {
                // A null fontColor exits the block and keeps the layout's text colours.
                val fontColor = Color.parseColor(it.fontColor ?: return@runCatching)
                binding.tvTitle.setTextColor(fontColor)
                binding.tvSubTitle.setTextColor(fontColor)
                (binding.tvSubTitle.background as? GradientDrawable)?.run {
                    setStroke(DensityUtils.dp2px(0.5f), fontColor)
                }
            }
            binding.tipsContainer.tag = it.action
            binding.tipsContainer.setOnClickListener { v ->
                val tag = v.tag
                if (tag is String) {
                    RouterHelper.getService(IOrderService::class.java).run {
                        // A tips click passes no orderInfo, unlike the buy and vip buttons.
                        renewOrder(v.context, tag, null, true)
                    }
                }
            }
        } ?: run {
            binding.root.isVisible = false
        }
    }
}
